/*
 * Carries one record decoded by Gson, with counts, prices, coordinates, address text and an image
 * path, and serves as a picker row labelled by name. objectFromData decodes a single JSON object
 * and arraySubwayEntityFromData decodes a JSON array. Gson fills fields by reflection, using the
 * field names as keys, so renaming a field stops it from being filled. getWayImageUrl derives an
 * address from ServerUrl.MAIN_URL and wayImage.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubwayEntity implements Serializable, IPickerViewData {

    /**
     * city and cityId are text while wayAreaId and wayStreetId are ints, so comparing these ids
     * with each other needs a conversion first.
     */
    private String city;
    private String cityId;
    /**
     * Missing keys leave ints at 0 and strings at null, so a 0 in parentWay or wayType may mean
     * either a real zero or an absent key.
     */
    private int parentWay;
    private int wayType;
    private String name;
    private int wayStreetId;
    private String wayAliasName;
    private int wayRentHouseNumber;
    private String wayArea;
    private int wayAreaId;
    private String wayProId;
    private String wayStreetName;
    private int wayId;
    /**
     * Coordinates and wayAvgPrice are doubles here, while SchoolEntity stores its coordinates as
     * strings. Gson accepts a JSON number or a numeric string for these fields, and any other text
     * fails decoding.
     */
    private double wayLongitude;
    private int wayStartPrice;
    private String wayAddress;
    private double wayLatitude;
    private String wayImage;
    private double wayAvgPrice;
    private String wayPro;
    private String wayDateTime;
    private int wayVillageNumber;
    private int waySellHouseNumber;
    private int waySellSecHouseNumber;
    private int premisesCount;
    private int premisesSecondCount;
    private int villageCount;

    public int getVillageCount() {
        return villageCount;
    }

    public void setVillageCount(int villageCount) {
        this.villageCount = villageCount;
    }

    public int getPremisesCount() {
        return premisesCount;
    }

    public void setPremisesCount(int premisesCount) {
        this.premisesCount = premisesCount;
    }

    public int getPremisesSecondCount() {
        return premisesSecondCount;
    }

    public void setPremisesSecondCount(int premisesSecondCount) {
        this.premisesSecondCount = premisesSecondCount;
    }

    public static SubwayEntity objectFromData(String str) {

        // Decodes one JSON object with a default-configured Gson; malformed JSON throws
        // JsonSyntaxException instead of returning an empty entity.
        return new Gson().fromJson(str, SubwayEntity.class);
    }

    public static List<SubwayEntity> arraySubwayEntityFromData(String str) {

        // The anonymous subclass pins ArrayList<SubwayEntity> as the runtime type. With a raw
        // ArrayList class, Gson would fill the list with maps, and reading elements as
        // SubwayEntity would throw ClassCastException.
        Type listType = new TypeToken<ArrayList<SubwayEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getWaySellSecHouseNumber() {
        return waySellSecHouseNumber;
    }

    public void setWaySellSecHouseNumber(int waySellSecHouseNumber) {
        this.waySellSecHouseNumber = waySellSecHouseNumber;
    }

    public int getWayAreaId() {
        return wayAreaId;
    }

    public void setWayAreaId(int wayAreaId) {
        this.wayAreaId = wayAreaId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getWayDateTime() {
        return wayDateTime;
    }

    public void setWayDateTime(String wayDateTime) {
        this.wayDateTime = wayDateTime;
    }

    public String getWayStreetName() {
        return wayStreetName;
    }

    public void setWayStreetName(String wayStreetName) {
        this.wayStreetName = wayStreetName;
    }

    public int getWayId() {
        return wayId;
    }

    public void setWayId(int wayId) {
        this.wayId = wayId;
    }

    public double getWayLongitude() {
        return wayLongitude;
    }

    public void setWayLongitude(double wayLongitude) {
        this.wayLongitude = wayLongitude;
    }

    public int getWayStartPrice() {
        return wayStartPrice;
    }

    public void setWayStartPrice(int wayStartPrice) {
        this.wayStartPrice = wayStartPrice;
    }

    public String getWayAddress() {
        return wayAddress;
    }

    public void setWayAddress(String wayAddress) {
        this.wayAddress = wayAddress;
    }

    public int getWaySellHouseNumber() {
        return waySellHouseNumber;
    }

    public void setWaySellHouseNumber(int waySellHouseNumber) {
        this.waySellHouseNumber = waySellHouseNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getWayLatitude() {
        return wayLatitude;
    }

    public void setWayLatitude(double wayLatitude) {
        this.wayLatitude = wayLatitude;
    }

    public String getWayImage() {
        return wayImage;
    }

    /**
     * Plain concatenation with no separator, so the stored path must already fit directly onto
     * MAIN_URL. A null wayImage produces the base followed by the text "null".
     */
    public String getWayImageUrl() {
        return ServerUrl.MAIN_URL + wayImage;
    }

    public void setWayImage(String wayImage) {
        this.wayImage = wayImage;
    }

    public double getWayAvgPrice() {
        return wayAvgPrice;
    }

    public void setWayAvgPrice(double wayAvgPrice) {
        this.wayAvgPrice = wayAvgPrice;
    }

    public String getWayPro() {
        return wayPro;
    }

    public void setWayPro(String wayPro) {
        this.wayPro = wayPro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWayVillageNumber() {
        return wayVillageNumber;
    }

    public void setWayVillageNumber(int wayVillageNumber) {
        this.wayVillageNumber = wayVillageNumber;
    }

    public int getParentWay() {
        return parentWay;
    }

    public void setParentWay(int parentWay) {
        this.parentWay = parentWay;
    }

    public int getWayType() {
        return wayType;
    }

    public void setWayType(int wayType) {
        this.wayType = wayType;
    }

    public int getWayStreetId() {
        return wayStreetId;
    }

    public void setWayStreetId(int wayStreetId) {
        this.wayStreetId = wayStreetId;
    }

    public String getWayAliasName() {
        return wayAliasName;
    }

    public void setWayAliasName(String wayAliasName) {
        this.wayAliasName = wayAliasName;
    }

    public int getWayRentHouseNumber() {
        return wayRentHouseNumber;
    }

    public void setWayRentHouseNumber(int wayRentHouseNumber) {
        this.wayRentHouseNumber = wayRentHouseNumber;
    }

    public String getWayArea() {
        return wayArea;
    }

    public void setWayArea(String wayArea) {
        this.wayArea = wayArea;
    }

    public String getWayProId() {
        return wayProId;
    }

    public void setWayProId(String wayProId) {
        this.wayProId = wayProId;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
