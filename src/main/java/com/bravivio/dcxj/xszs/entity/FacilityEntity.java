/*
 * Describes one facility item and builds instances from JSON text with Gson, either singly or as a
 * list. Gson matches JSON keys to these field names, so a renamed field stops receiving its value.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FacilityEntity {

    /**
     * facilityCity : 潍坊/黄岛
     * facilityName : 1234
     * facilityType : null
     * facilityIndex : 0
     * facilityCityId : null
     * facilityId : 7
     */

    private String facilityCity;   //所在城市
    private String facilityName;  //配套名称
    /**
     * Declared as Object so Gson accepts any JSON value here: null stays null, a number arrives as
     * a Double, a string as a String and an object as a map.
     */
    private Object facilityType;
    private String facilityIndex;
    private Object facilityCityId;
    /**
     * Primitive int, so a missing facilityId key leaves 0 rather than null.
     */
    private int facilityId;
    private String facilityDateTime;

    public static FacilityEntity objectFromData(String str) {

        // Returns null for null or empty input and throws JsonSyntaxException for malformed JSON;
        // each call builds a new Gson instance.
        return new Gson().fromJson(str, FacilityEntity.class);
    }

    public static List<FacilityEntity> arrayFacilityEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // FacilityEntity objects instead of maps.
        Type listType = new TypeToken<ArrayList<FacilityEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getFacilityCity() {
        return facilityCity;
    }

    public void setFacilityCity(String facilityCity) {
        this.facilityCity = facilityCity;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public Object getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(Object facilityType) {
        this.facilityType = facilityType;
    }

    public String getFacilityIndex() {
        return facilityIndex;
    }

    public void setFacilityIndex(String facilityIndex) {
        this.facilityIndex = facilityIndex;
    }

    public Object getFacilityCityId() {
        return facilityCityId;
    }

    public void setFacilityCityId(Object facilityCityId) {
        this.facilityCityId = facilityCityId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityDateTime() {
        return facilityDateTime;
    }

    public void setFacilityDateTime(String facilityDateTime) {
        this.facilityDateTime = facilityDateTime;
    }
}
