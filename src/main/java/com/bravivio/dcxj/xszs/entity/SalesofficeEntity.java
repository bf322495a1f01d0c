/*
 * Holds a sales office's address and its coordinates, which are kept as text.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：售楼处
 */
public class SalesofficeEntity implements Serializable {

    private String address;//地址
    /**
     * These text coordinates must be parsed to doubles before a map can use them, and parsing an
     * empty value throws NumberFormatException.
     */
    private String lat;//纬度（文本）
    private String lng;//经度（文本）

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
