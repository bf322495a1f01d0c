/*
 * Callback receiving an int id and a header string on select.
 */
package com.bravivio.dcxj.xszs.listener;

public interface OnSelectListener {
   public void onSelect(int id,String header);
}
