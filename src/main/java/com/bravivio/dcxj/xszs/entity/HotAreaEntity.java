/*
 * Describes one hot-block marker for the map search, with the block name, a listing count and a
 * position.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：地图找房——热点板块（板块标注）
 */
public class HotAreaEntity implements Serializable {

    private String name;//板块名称
    /**
     * This is a primitive int, so a missing count reads as 0, whereas the district marker's count
     * is a nullable Integer.
     */
    private int count;//房源数
    /**
     * The coordinates default to 0.0 when absent.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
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
