/*
 * Plain Serializable bean for a village listed under a hot area: name, address, id, coordinates,
 * prices and a count. Each field has a getter and setter and there is no logic.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

public class VillageByHotAreaEntity implements Serializable {

    /**
     * Unit price as text, alongside the separate Integer villagePrice declared below.
     */
    private String villagePriceM;//单价
    private String villageAddress;
    /**
     * The boxed Integer and Double fields stay null when unset, and unboxing them into int or
     * double throws NullPointerException.
     */
    private Integer villageId;
    /**
     * Longitude; its latitude partner villageLat is declared after the accessors, at the end of
     * the class.
     */
    private Double villageLng;
    private Integer count;

    public String getVillagePriceM() {
        return villagePriceM;
    }

    public void setVillagePriceM(String villagePriceM) {
        this.villagePriceM = villagePriceM;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public Double getVillageLng() {
        return villageLng;
    }

    public void setVillageLng(Double villageLng) {
        this.villageLng = villageLng;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(Double villageLat) {
        this.villageLat = villageLat;
    }

    public Integer getVillagePrice() {
        return villagePrice;
    }

    public void setVillagePrice(Integer villagePrice) {
        this.villagePrice = villagePrice;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * Declaring fields after the methods does not affect Gson or Java serialization, which both
     * read fields by name.
     */
    private Double villageLat;

    private Integer villagePrice;

    private String villageName;
}
