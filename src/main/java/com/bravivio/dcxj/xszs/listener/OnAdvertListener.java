/*
 * Callback that hands an int id to onAdvertClick when triggered.
 */
package com.bravivio.dcxj.xszs.listener;

public interface OnAdvertListener {
    public void onAdvertClick(int id);
}
