/*
 * Models one hot tag entry with its city, label, colour, click count and timestamp, and parses it
 * from JSON with Gson, singly or as a list. Gson fills fields by name, so the JSON keys must match
 * these field names exactly, as in the sample above.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotTagEntity {

    /**
     * "hotTagCity":"长沙",
     * "hotTag":"热门",
     * "clientType":1,
     * "hotTagCityId":"1111",
     * "hotTagClickNumber":3,
     * "hotTagColor":"#FF0000",
     * "hotTagDateTime":"dfsf",
     * "hotTagId":2
     */

    private String hotTagCity;
    private String hotTag;
    private int clientType;
    private String hotTagCityId;
    /**
     * Primitive int, so a missing count parses as 0, and a count beyond Integer.MAX_VALUE makes
     * parsing fail.
     */
    private int hotTagClickNumber;
    /**
     * Colour is kept as text such as the sample "#FF0000"; nothing here validates or converts it.
     */
    private String hotTagColor;
    private String hotTagDateTime;
    private int hotTagId;

    public static HotTagEntity objectFromData(String str) {

        // Yields null for null or empty input and throws JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(str, HotTagEntity.class);
    }

    public static List<HotTagEntity> arrayHotTagEntityFromData(String str) {

        // The TypeToken subclass keeps ArrayList<HotTagEntity> at runtime, so elements are built
        // as HotTagEntity rather than maps.
        Type listType = new TypeToken<ArrayList<HotTagEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getHotTagClickNumber() {
        return hotTagClickNumber;
    }

    public void setHotTagClickNumber(int hotTagClickNumber) {
        this.hotTagClickNumber = hotTagClickNumber;
    }

    public String getHotTagCity() {
        return hotTagCity;
    }

    public void setHotTagCity(String hotTagCity) {
        this.hotTagCity = hotTagCity;
    }

    public String getHotTagCityId() {
        return hotTagCityId;
    }

    public void setHotTagCityId(String hotTagCityId) {
        this.hotTagCityId = hotTagCityId;
    }

    public String getHotTagDateTime() {
        return hotTagDateTime;
    }

    public void setHotTagDateTime(String hotTagDateTime) {
        this.hotTagDateTime = hotTagDateTime;
    }

    public String getHotTag() {
        return hotTag;
    }

    public void setHotTag(String hotTag) {
        this.hotTag = hotTag;
    }

    public String getHotTagColor() {
        return hotTagColor;
    }

    public void setHotTagColor(String hotTagColor) {
        this.hotTagColor = hotTagColor;
    }

    public int getHotTagId() {
        return hotTagId;
    }

    public void setHotTagId(int hotTagId) {
        this.hotTagId = hotTagId;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
