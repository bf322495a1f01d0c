/*
 * Subclasses implement cityInfo, receiving province, city and area ids plus their names.
 */
package com.bravivio.dcxj.xszs.listener;

/**
 * 滑动选择城市结果回调
 */
public abstract class OnOptionsSelectResultListener {
   public abstract void cityInfo(String provinceId, String cityId, String areaId, String provinceName, String cityName, String areaName);
}
