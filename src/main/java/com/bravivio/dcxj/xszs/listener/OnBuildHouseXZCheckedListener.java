/*
 * Callback receiving a string id and list position when checked.
 */
package com.bravivio.dcxj.xszs.listener;

public interface OnBuildHouseXZCheckedListener {
    public void onChecked(String id, int position);
}
