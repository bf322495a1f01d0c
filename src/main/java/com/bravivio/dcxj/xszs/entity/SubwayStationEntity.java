/*
 * Describes a subway line or station with its prices, listing counts and location, and turns JSON
 * text into these objects through Gson. The two static factories create a fresh Gson on each call
 * and fill fields by matching JSON keys to the private field names, so renaming a field changes
 * which key it reads. Everything else is plain getters and setters with no checks.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ofSubwayStationEntity地铁站实体
 */
@SuppressWarnings("unused")
public class SubwayStationEntity {

    /**
     * cityId : 360100
     * wayAvgPrice : 11510
     * wayDateTime : 2016-04-08
     */

    /**
     * 城市名称
     */
    private String city;
    /**
     * 城市Id
     */
    private String cityId;
    /**
     * 地铁站平均价格
     */
    private double wayAvgPrice;
    /**
     * 小区数量
     */
    private int wayVillageNumber;
    /**
     * 起始价格
     */
    private double wayStartPrice;
    /**
     * 道路类型
     */
    private int wayType;
    /**
     * wayStreetName：地铁线路名称
     */
    private String wayStreetName;
    /**
     * wayRentHouseNumber：租房房源数
     */
    private int wayRentHouseNumber;

    /**
     * 经度
     */
    private Object wayLongitude;
    /**
     * 纬度
     */
    private Object wayLatitude;

    /**
     * 地铁图片
     */
    private String wayImage;
    /**
     * 省份
     */
    private String wayPro;
    /**
     * 省份ID
     */
    private String wayProId;
    /**
     * 名称
     */
    private String name;
    /**
     * parentWay：0
     */
    private int parentWay;
    /**
     * wayAreaId：12100001
     */
    private int wayAreaId;

    /**
     * wayAliasName：2号线
     */
    private String wayAliasName;
    /**
     * wayStreetId：12009999
     */
    private int wayStreetId;
    /**
     * wayId：12100800
     */
    private int wayId;
    /**
     * wayDateTime：2013-04-24
     */
    private String wayDateTime;
    /**
     * waySellHouseNumber：新房房源数 12
     */
    private int waySellHouseNumber;
    /**
     * waySellSecHouseNumber：二手房房源数 12
     */
    private int waySellSecHouseNumber;
    /**
     * wayArea：地铁站区域
     */
    private String wayArea;
    /**
     * wayAddress：地铁站地址
     */
    private Object wayAddress;


    /**
     * Parses one JSON object into an entity. Gson returns null for null or empty input and throws
     * JsonSyntaxException for malformed text. Keys with no matching field are ignored, and fields
     * with no matching key keep their defaults: 0 for numbers and null for objects.
     */
    public static SubwayStationEntity objectFromData(String str) {

        return new Gson().fromJson(str, SubwayStationEntity.class);
    }

    public static List<SubwayStationEntity> arraySubwayStationEntityFromData(String str) {

        // The anonymous TypeToken subclass records the full generic type
        // ArrayList<SubwayStationEntity>. With only a raw List class, Gson would have no element
        // type and would build maps instead of entities.
        Type listType = new TypeToken<ArrayList<SubwayStationEntity>>() {
        }.getType();

        // Expects a JSON array; for example, [{...},{...}] gives a two-element list, while a lone
        // object instead of an array makes Gson throw.
        return new Gson().fromJson(str, listType);
    }

    /**
     * 二手房房源数
     */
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

    /**
     * Typed as String although the sample value 360100 is a number; Gson's string handling accepts
     * a JSON number here and stores its text.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returned as the raw text, such as 2016-04-08, and nothing here parses it into a date.
     */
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

    /**
     * Declared as Object, so the runtime type depends on the JSON: Gson yields a Double for a
     * number, a String for a string and a map for an object. Callers must check the type before
     * casting.
     */
    public Object getWayLongitude() {
        return wayLongitude;
    }

    public void setWayLongitude(Object wayLongitude) {
        this.wayLongitude = wayLongitude;
    }

    public double getWayStartPrice() {
        return wayStartPrice;
    }

    public void setWayStartPrice(double wayStartPrice) {
        this.wayStartPrice = wayStartPrice;
    }

    /**
     * Object for the same reason as the coordinates, and a missing key leaves it null.
     */
    public Object getWayAddress() {
        return wayAddress;
    }

    public void setWayAddress(Object wayAddress) {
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

    public Object getWayLatitude() {
        return wayLatitude;
    }

    public void setWayLatitude(Object wayLatitude) {
        this.wayLatitude = wayLatitude;
    }

    public String getWayImage() {
        return wayImage;
    }

    public void setWayImage(String wayImage) {
        this.wayImage = wayImage;
    }

    /**
     * Primitive double, so a missing price reads as 0.0 and cannot be told apart from a real zero.
     */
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

    /**
     * Stays 0 when the key is absent, matching the sample value 0, so absence and that value look
     * the same.
     */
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
}
