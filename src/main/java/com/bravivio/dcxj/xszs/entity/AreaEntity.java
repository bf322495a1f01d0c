/*
 * Holds one area record, with static helpers that parse one object or a JSON array through a new
 * Gson instance each call. It keeps two identifiers, the int id and the String areaId, plus a
 * cityId, and neither identifier is derived from the other. The letter fields and renderType are
 * stored exactly as they arrive.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaEntity {

    private int id;
    private String area;
    private String areaAllLetter;
    private int schoolDistrict;
    private String cityId;
    private String areaAllFirstLetter;
    private String areaId;
    private int renderType;

    /**
     * A null input gives null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static AreaEntity objectFromData(String str) {

        return new Gson().fromJson(str, AreaEntity.class);
    }

    public static List<AreaEntity> arrayAreaEntityFromData(String str) {

        // The TypeToken subclass keeps the element type so Gson builds AreaEntity objects and not
        // generic maps.
        Type listType = new TypeToken<ArrayList<AreaEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getAreaAllLetter() {
        return areaAllLetter;
    }

    public void setAreaAllLetter(String areaAllLetter) {
        this.areaAllLetter = areaAllLetter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getSchoolDistrict() {
        return schoolDistrict;
    }

    public void setSchoolDistrict(int schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaAllFirstLetter() {
        return areaAllFirstLetter;
    }

    public void setAreaAllFirstLetter(String areaAllFirstLetter) {
        this.areaAllFirstLetter = areaAllFirstLetter;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
