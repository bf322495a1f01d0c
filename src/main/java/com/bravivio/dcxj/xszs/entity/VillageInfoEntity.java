/*
 * Holds one estate record as a bean of mostly String fields. Gson fills it by reflection and
 * matches each JSON key to a field name exactly, so renaming a field means that key is silently
 * dropped on parsing. The two static factories turn JSON object or array text into instances, and
 * the rest are plain accessors. Besides the parsed values it carries the *Str text fields, a
 * single SecondPremisesEntity and the isTitle/span pair, none of which this class computes.
 * getSecondHouse never hands back null.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区实体
 */
public class VillageInfoEntity implements Serializable {

    /**
     * Kept as Integer rather than int, so a record without this key reads back null instead of 0;
     * unboxing it without a check throws NullPointerException.
     */
    private Integer villageId;
    private Integer villageAreaId;
    /**
     * Counts, prices and ids from here on are Strings, and Gson stores a JSON number such as 35 as
     * the text "35", so callers must parse before doing arithmetic.
     */
    private String villageSaleHouseNumber;
    private String villageAroundShop;
    private String villageRentHouseNumber;
    /**
     * Date and time values stay as the text that arrived; no parsing or format check happens here.
     */
    private String villageEndTime;
    private String villageDetails;
    private String villageName;
    /**
     * Stored as text like the other numeric-looking fields, so a blank or malformed value makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String villageLng;
    private String villageAreas;
    private String villageDateTime;
    private String villageAddress;
    private String villagesDevelopers;
    private String villageCityId;
    private String villageAroundMedical;
    private String villageCodeName;
    private String villageAllFirstLetter;
    private String villageManagePrice;
    private String villageProvincesId;
    private String villageStreetId;
    private String villageAroundRecreation;
    private String villageAllLetter;
    private String villageProvinces;
    private String villageStreetName;
    private String villageParkingPrice;
    private String villageDetAddress;
    /**
     * Raw value only; villageGreeStr is set on its own, so updating one leaves the other
     * unchanged.
     */
    private String villageGree;
    private String villageAroundSchool;
    private String villageManageCompany;
    private String villageCity;
    private String villageCode;
    private String villageLat;
    private String villageArea;
    private String villageCapacityRatio;
    /**
     * Stays null after parsing when the key is absent; read it through getSecondHouse, which hides
     * that case.
     */
    private List<SecondPremisesEntity> secondHouse;//当前小区售房信息
    private String villageFirstLetter;
    private String villagePrice;
    private String villageAroundTraffic;
    /**
     * The *Str fields are not computed from villageGree, villageAreas, villageCapacityRatio or
     * villageManagePrice anywhere in this class; each is only as current as its last setter call
     * or matching JSON key.
     */
    private String villageGreeStr;
    private String villageAreasStr;
    private String villageCapacityRatioStr;
    private String villageManagePriceStr;
    /**
     * A single entry kept apart from the secondHouse list; nothing here links it to any element of
     * that list.
     */
    private SecondPremisesEntity secondPremisesEntity;
    /**
     * These initializers take effect because Gson builds instances through the implicit no-arg
     * constructor, so a JSON object without isTitle or span keys still yields false and 1. The
     * JSON key is the field name isTitle, not the bean property name title.
     */
    private boolean isTitle = false;
    private int span = 1;

    public String getVillageCapacityRatioStr() {
        return villageCapacityRatioStr;
    }

    public void setVillageCapacityRatioStr(String villageCapacityRatioStr) {
        this.villageCapacityRatioStr = villageCapacityRatioStr;
    }

    public String getVillageGreeStr() {
        return villageGreeStr;
    }

    public void setVillageGreeStr(String villageGreeStr) {
        this.villageGreeStr = villageGreeStr;
    }

    public String getVillageManagePriceStr() {
        return villageManagePriceStr;
    }

    public void setVillageManagePriceStr(String villageManagePriceStr) {
        this.villageManagePriceStr = villageManagePriceStr;
    }

    public String getVillageAreasStr() {
        return villageAreasStr;
    }

    public void setVillageAreasStr(String villageAreasStr) {
        this.villageAreasStr = villageAreasStr;
    }

    public SecondPremisesEntity getSecondPremisesEntity() {
        return secondPremisesEntity;
    }

    public void setSecondPremisesEntity(SecondPremisesEntity secondPremisesEntity) {
        this.secondPremisesEntity = secondPremisesEntity;
    }

    /**
     * The getter keeps the field's name while the setter is setTitle, so tools that go by getter
     * and setter names see a property called title.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getSpan() {
        return span;
    }

    /**
     * Accepts any int, zero and negatives included; no range check is made.
     */
    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * Parses one JSON object into a new instance, using a fresh Gson on each call. Nested
     * secondHouse arrays become SecondPremisesEntity lists in the same pass. Null input gives
     * null, and text that does not fit this class throws JsonSyntaxException.
     */
    public static VillageInfoEntity objectFromData(String str) {

        return new Gson().fromJson(str, VillageInfoEntity.class);
    }

    /**
     * Expects a JSON array: for example, [{"villageId":1},{"villageId":2}] gives a two-element
     * list. An object where the array should be throws JsonSyntaxException.
     */
    public static List<VillageInfoEntity> arrayFileEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // lose; passing ArrayList.class alone would leave each element as a Gson map rather than a
        // VillageInfoEntity.
        Type listType = new TypeToken<ArrayList<VillageInfoEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getVillageEndTime() {
        return villageEndTime;
    }

    public void setVillageEndTime(String villageEndTime) {
        this.villageEndTime = villageEndTime;
    }

    public String getVillageAreas() {
        return villageAreas;
    }

    public void setVillageAreas(String villageAreas) {
        this.villageAreas = villageAreas;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public Integer getVillageAreaId() {
        return villageAreaId;
    }

    public void setVillageAreaId(Integer villageAreaId) {
        this.villageAreaId = villageAreaId;
    }

    public String getVillageDateTime() {
        return villageDateTime;
    }

    public void setVillageDateTime(String villageDateTime) {
        this.villageDateTime = villageDateTime;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(String villageLat) {
        this.villageLat = villageLat;
    }

    public String getVillageStreetId() {
        return villageStreetId;
    }

    public void setVillageStreetId(String villageStreetId) {
        this.villageStreetId = villageStreetId;
    }

    public String getVillageCityId() {
        return villageCityId;
    }

    public void setVillageCityId(String villageCityId) {
        this.villageCityId = villageCityId;
    }

    public String getVillageCodeName() {
        return villageCodeName;
    }

    public void setVillageCodeName(String villageCodeName) {
        this.villageCodeName = villageCodeName;
    }

    public String getVillageManageCompany() {
        return villageManageCompany;
    }

    public void setVillageManageCompany(String villageManageCompany) {
        this.villageManageCompany = villageManageCompany;
    }

    public String getVillageDetails() {
        return villageDetails;
    }

    public void setVillageDetails(String villageDetails) {
        this.villageDetails = villageDetails;
    }

    public String getVillageCapacityRatio() {
        return villageCapacityRatio;
    }

    public void setVillageCapacityRatio(String villageCapacityRatio) {
        this.villageCapacityRatio = villageCapacityRatio;
    }

    public String getVillageStreetName() {
        return villageStreetName;
    }

    public void setVillageStreetName(String villageStreetName) {
        this.villageStreetName = villageStreetName;
    }

    public String getVillageManagePrice() {
        return villageManagePrice;
    }

    public void setVillageManagePrice(String villageManagePrice) {
        this.villageManagePrice = villageManagePrice;
    }

    public String getVillageCity() {
        return villageCity;
    }

    public void setVillageCity(String villageCity) {
        this.villageCity = villageCity;
    }

    public String getVillageAllLetter() {
        return villageAllLetter;
    }

    public void setVillageAllLetter(String villageAllLetter) {
        this.villageAllLetter = villageAllLetter;
    }

    public String getVillageParkingPrice() {
        return villageParkingPrice;
    }

    public void setVillageParkingPrice(String villageParkingPrice) {
        this.villageParkingPrice = villageParkingPrice;
    }

    public String getVillageAroundSchool() {
        return villageAroundSchool;
    }

    public void setVillageAroundSchool(String villageAroundSchool) {
        this.villageAroundSchool = villageAroundSchool;
    }

    public String getVillageAroundShop() {
        return villageAroundShop;
    }

    public void setVillageAroundShop(String villageAroundShop) {
        this.villageAroundShop = villageAroundShop;
    }

    public String getVillageRentHouseNumber() {
        return villageRentHouseNumber;
    }

    public void setVillageRentHouseNumber(String villageRentHouseNumber) {
        this.villageRentHouseNumber = villageRentHouseNumber;
    }


    public String getVillageGree() {
        return villageGree;
    }

    public void setVillageGree(String villageGree) {
        this.villageGree = villageGree;
    }

    public String getVillageFirstLetter() {
        return villageFirstLetter;
    }

    public void setVillageFirstLetter(String villageFirstLetter) {
        this.villageFirstLetter = villageFirstLetter;
    }

    public String getVillageAroundMedical() {
        return villageAroundMedical;
    }

    public void setVillageAroundMedical(String villageAroundMedical) {
        this.villageAroundMedical = villageAroundMedical;
    }

    public String getVillageArea() {
        return villageArea;
    }

    public void setVillageArea(String villageArea) {
        this.villageArea = villageArea;
    }

    public String getVillageDetAddress() {
        return villageDetAddress;
    }

    public void setVillageDetAddress(String villageDetAddress) {
        this.villageDetAddress = villageDetAddress;
    }

    public String getVillageAroundTraffic() {
        return villageAroundTraffic;
    }

    public void setVillageAroundTraffic(String villageAroundTraffic) {
        this.villageAroundTraffic = villageAroundTraffic;
    }

    public String getVillageAllFirstLetter() {
        return villageAllFirstLetter;
    }

    public void setVillageAllFirstLetter(String villageAllFirstLetter) {
        this.villageAllFirstLetter = villageAllFirstLetter;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getVillageLng() {
        return villageLng;
    }

    public void setVillageLng(String villageLng) {
        this.villageLng = villageLng;
    }

    public String getVillageAroundRecreation() {
        return villageAroundRecreation;
    }

    public void setVillageAroundRecreation(String villageAroundRecreation) {
        this.villageAroundRecreation = villageAroundRecreation;
    }

    public String getVillagesDevelopers() {
        return villagesDevelopers;
    }

    public void setVillagesDevelopers(String villagesDevelopers) {
        this.villagesDevelopers = villagesDevelopers;
    }

    public String getVillageSaleHouseNumber() {
        return villageSaleHouseNumber;
    }

    public void setVillageSaleHouseNumber(String villageSaleHouseNumber) {
        this.villageSaleHouseNumber = villageSaleHouseNumber;
    }

    public String getVillageProvincesId() {
        return villageProvincesId;
    }

    public void setVillageProvincesId(String villageProvincesId) {
        this.villageProvincesId = villageProvincesId;
    }

    public String getVillagePrice() {
        return villagePrice;
    }

    public void setVillagePrice(String villagePrice) {
        this.villagePrice = villagePrice;
    }

    public String getVillageProvinces() {
        return villageProvinces;
    }

    public void setVillageProvinces(String villageProvinces) {
        this.villageProvinces = villageProvinces;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * Returns the stored list itself when it has entries, so changes made through it reach this
     * entity. When the field is null or empty it returns a new empty ArrayList on each call, and
     * items added to that result are lost. Example: with secondHouse null, getSecondHouse().add(x)
     * followed by getSecondHouse().size() gives 0.
     */
    public List<SecondPremisesEntity> getSecondHouse() {
        if (secondHouse != null && secondHouse.size() > 0) {
            return secondHouse;
        }
        return new ArrayList<>();
    }

    /**
     * Stores the reference given, null included; because the getter masks null, callers cannot
     * tell null from an empty list through it.
     */
    public void setSecondHouse(List<SecondPremisesEntity> secondHouse) {
        this.secondHouse = secondHouse;
    }
}
