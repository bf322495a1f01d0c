/*
 * Holds a province's id and name, both as text.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：省份
 */
public class ProvinceEntity implements Serializable {

    /**
     * The id is a String, so codes with leading zeros keep their form.
     */
    private String provinceId;//省份id
    private String province;//省份名称

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
