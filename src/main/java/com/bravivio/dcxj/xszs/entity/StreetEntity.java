/*
 * Holds one street record and serves as a picker row, with getPickerViewText returning streeName
 * as the label. The class has no Gson factories and does not implement Serializable, so it is
 * filled by whatever code constructs or deserializes it.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

public class StreetEntity implements IPickerViewData {

    /**
     * Reflection-based JSON mapping keys on these exact field names, so renaming streeTime or
     * streeName stops them from matching unless the data keys change too.
     */
    private String streeTime;
    /**
     * Prices, coordinates and the address are typed Object, so each holds whatever type the
     * producer put there (under Gson, a Double for a JSON number and a String for text). Callers
     * must check types before use.
     */
    private Object streetBusinessPrice;
    private String area;
    private Object wayLatitude;
    private Object streetPremisesPrice;
    private int streetId;
    private Object streetHousePrice;
    private String streeName;
    private Object wayLongitude;
    private Object wayAddress;
    private int streetType;
    private int areaId;

    public String getStreeTime() {
        return streeTime;
    }

    public void setStreeTime(String streeTime) {
        this.streeTime = streeTime;
    }

    public Object getStreetBusinessPrice() {
        return streetBusinessPrice;
    }

    public void setStreetBusinessPrice(Object streetBusinessPrice) {
        this.streetBusinessPrice = streetBusinessPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Object getWayLatitude() {
        return wayLatitude;
    }

    public void setWayLatitude(Object wayLatitude) {
        this.wayLatitude = wayLatitude;
    }

    public Object getStreetPremisesPrice() {
        return streetPremisesPrice;
    }

    public void setStreetPremisesPrice(Object streetPremisesPrice) {
        this.streetPremisesPrice = streetPremisesPrice;
    }

    public int getStreetId() {
        return streetId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public Object getStreetHousePrice() {
        return streetHousePrice;
    }

    public void setStreetHousePrice(Object streetHousePrice) {
        this.streetHousePrice = streetHousePrice;
    }

    public String getStreeName() {
        return streeName;
    }

    public void setStreeName(String streeName) {
        this.streeName = streeName;
    }

    public Object getWayLongitude() {
        return wayLongitude;
    }

    public void setWayLongitude(Object wayLongitude) {
        this.wayLongitude = wayLongitude;
    }

    public Object getWayAddress() {
        return wayAddress;
    }

    public void setWayAddress(Object wayAddress) {
        this.wayAddress = wayAddress;
    }

    public int getStreetType() {
        return streetType;
    }

    public void setStreetType(int streetType) {
        this.streetType = streetType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getPickerViewText() {
        return streeName;
    }
}
