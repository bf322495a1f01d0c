/*
 * Callback receiving line and station id strings and an int stationName.
 */
package com.bravivio.dcxj.xszs.listener;

/**
 * 地铁站滑动后回调
 */
public interface onOptionsSelectSubwayListener {
    public void showSubwayResult(String lineId,String stationId,int stationName);
}
