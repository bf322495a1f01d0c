package com.bravivio.dcxj.xszs.listener;

/**
 * 街道滑动回调
 */
public interface OnOptionsSelectStreetListener {
    /**
     * @param streetId   街道id
     * @param streetName 街道名
     */
    public void streetResult(String streetId, int streetName);
}
