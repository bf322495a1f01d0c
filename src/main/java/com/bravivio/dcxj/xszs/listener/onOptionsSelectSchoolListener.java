/*
 * Callback receiving a school id string and an int schoolName.
 */
package com.bravivio.dcxj.xszs.listener;

public interface onOptionsSelectSchoolListener {
   public void showSchoolName(String schoolId,int schoolName);
}
