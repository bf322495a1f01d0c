package com.bravivio.base.map.listener;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调：每次 startLocation 回调一次，在主线程。
 * 定位失败时 location 的 getErrorCode() 不为 0，由调用方判断。
 */
public interface OnBravivioLocationListener {
    /**
     * Called once per request. Every listener waiting on the same result receives the same
     * location object.
     */
    void onLocation(AMapLocation location);
}
