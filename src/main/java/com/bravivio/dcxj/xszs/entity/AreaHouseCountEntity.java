/*
 * Describes one district marker for the map search, with a name, a listing count and a position.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：地图找房——行政区域房源数（区域标注）
 */
public class AreaHouseCountEntity implements Serializable {

    private String area;//区域名称
    /**
     * This is a boxed Integer, unlike the primitive coordinates, so an absent count stays null,
     * and unboxing it to int then throws NullPointerException.
     */
    private Integer count;//房源数（新房为楼盘数）
    /**
     * The primitive doubles default to 0.0 when absent.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
