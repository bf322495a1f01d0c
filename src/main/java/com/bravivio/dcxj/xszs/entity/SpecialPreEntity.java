/*
 * Holds one JSON record decoded by Gson through two static factories, one for a single object and
 * one for an array. Unlike most of its neighbours it implements neither Serializable nor
 * IPickerViewData, so it cannot go through Java serialization as it stands.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpecialPreEntity {

    /**
     * Index, color and date all arrive as strings, so any numeric ordering, color parsing or date
     * handling happens outside this class.
     */
    private String specialPreIndex;
    private String specialPreName;
    /**
     * These three Object fields take whatever JSON type the server sends: Gson makes numbers
     * Double, strings String and nested objects maps. specialCityId is therefore not an int even
     * when the JSON holds a whole number.
     */
    private Object specialType;
    private Object specialCity;
    private Object specialCityId;
    private int specialPreId;
    private String specialPreColor;
    private String specialPreDateTime;

    public static SpecialPreEntity objectFromData(String str) {

        return new Gson().fromJson(str, SpecialPreEntity.class);
    }

    public static List<SpecialPreEntity> arraySpecialPreEntityFromData(String str) {

        // TypeToken keeps the element type available at runtime; without it, each list entry would
        // come back as a map instead of a SpecialPreEntity.
        Type listType = new TypeToken<ArrayList<SpecialPreEntity>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getSpecialPreIndex() {
        return specialPreIndex;
    }

    public void setSpecialPreIndex(String specialPreIndex) {
        this.specialPreIndex = specialPreIndex;
    }

    public String getSpecialPreName() {
        return specialPreName;
    }

    public void setSpecialPreName(String specialPreName) {
        this.specialPreName = specialPreName;
    }

    public Object getSpecialType() {
        return specialType;
    }

    public void setSpecialType(Object specialType) {
        this.specialType = specialType;
    }

    public Object getSpecialCity() {
        return specialCity;
    }

    public void setSpecialCity(Object specialCity) {
        this.specialCity = specialCity;
    }

    public Object getSpecialCityId() {
        return specialCityId;
    }

    public void setSpecialCityId(Object specialCityId) {
        this.specialCityId = specialCityId;
    }

    public int getSpecialPreId() {
        return specialPreId;
    }

    public void setSpecialPreId(int specialPreId) {
        this.specialPreId = specialPreId;
    }

    public String getSpecialPreColor() {
        return specialPreColor;
    }

    public void setSpecialPreColor(String specialPreColor) {
        this.specialPreColor = specialPreColor;
    }

    public String getSpecialPreDateTime() {
        return specialPreDateTime;
    }

    public void setSpecialPreDateTime(String specialPreDateTime) {
        this.specialPreDateTime = specialPreDateTime;
    }
}
