/*
 * Carries one school record decoded from JSON by Gson, with counts, prices, location text and an
 * image path, and also serves as a picker row through IPickerViewData. The two static factories
 * turn a JSON object string or a JSON array string into instances. Gson fills fields by
 * reflection, matching JSON keys to the field names exactly, so renaming a field silently stops it
 * from being filled. The only derived values are the image address, built from ServerUrl.MAIN_URL
 * plus the stored path, and the picker label, which is the school name.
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

public class SchoolEntity implements Serializable, IPickerViewData {

    /**
     * Like every field here, this stays at its Java default when the JSON lacks the key: 0 for int
     * fields and null for references. A 0 count therefore cannot tell an absent key from a real
     * zero.
     */
    private int villageCount;
    private int premisesCount;
    private int premisesSecondCount;
    private String schoolProId;
    private String schoolName;
    private int schoolSellHouseNumber;
    private int schoolAvgPrice;
    private String schoolSpecialtyIds;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a number arrives as a Double,
     * text as a String and a nested object as a map. Callers must check the type before casting,
     * unlike the int sell counts beside it.
     */
    private Object schoolRentHouseNumber;
    private int schoolSellSecHouseNumber;
    private String schoolAliasName;
    private int schoolCityId;
    private int schoolStartPrice;
    private String schoolCity;
    /**
     * Coordinates are kept as text here, so any map arithmetic needs parsing first; SubwayEntity
     * keeps its wayLongitude and wayLatitude as doubles instead.
     */
    private String schoolLongitude;
    private int schoolAreaId;
    private Object schoolStreetId;
    private String schoolLatitude;
    private String schoolDateTime;
    private Object schoolCode;
    private String schoolAddress;
    private int schoolType;
    private String schoolStreet;
    private String schoolArea;
    private int schoolVillageNumber;
    private String schoolSpecialtyNames;
    private String schoolPro;
    private String schoolImage;
    private int schoolId;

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

    /**
     * Decodes a single JSON object with a fresh, default-configured Gson; malformed input throws
     * Gson's JsonSyntaxException rather than returning an empty entity.
     */
    public static SchoolEntity objectFromData(String str) {

        return new Gson().fromJson(str, SchoolEntity.class);
    }

    public static List<SchoolEntity> arraySchoolEntityFromData(String str) {

        // The anonymous TypeToken subclass captures ArrayList<SchoolEntity> past erasure. With
        // ArrayList.class alone, Gson would fill the list with generic maps, and reading an
        // element as SchoolEntity would then fail with a ClassCastException.
        Type listType = new TypeToken<ArrayList<SchoolEntity>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getSchoolProId() {
        return schoolProId;
    }

    public void setSchoolProId(String schoolProId) {
        this.schoolProId = schoolProId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolSellHouseNumber() {
        return schoolSellHouseNumber;
    }

    public void setSchoolSellHouseNumber(int schoolSellHouseNumber) {
        this.schoolSellHouseNumber = schoolSellHouseNumber;
    }

    public int getSchoolAvgPrice() {
        return schoolAvgPrice;
    }

    public void setSchoolAvgPrice(int schoolAvgPrice) {
        this.schoolAvgPrice = schoolAvgPrice;
    }

    public String getSchoolSpecialtyIds() {
        return schoolSpecialtyIds;
    }

    public void setSchoolSpecialtyIds(String schoolSpecialtyIds) {
        this.schoolSpecialtyIds = schoolSpecialtyIds;
    }

    public Object getSchoolRentHouseNumber() {
        return schoolRentHouseNumber;
    }

    public void setSchoolRentHouseNumber(Object schoolRentHouseNumber) {
        this.schoolRentHouseNumber = schoolRentHouseNumber;
    }

    public int getSchoolSellSecHouseNumber() {
        return schoolSellSecHouseNumber;
    }

    public void setSchoolSellSecHouseNumber(int schoolSellSecHouseNumber) {
        this.schoolSellSecHouseNumber = schoolSellSecHouseNumber;
    }

    public String getSchoolAliasName() {
        return schoolAliasName;
    }

    public void setSchoolAliasName(String schoolAliasName) {
        this.schoolAliasName = schoolAliasName;
    }

    public int getSchoolCityId() {
        return schoolCityId;
    }

    public void setSchoolCityId(int schoolCityId) {
        this.schoolCityId = schoolCityId;
    }

    public int getSchoolStartPrice() {
        return schoolStartPrice;
    }

    public void setSchoolStartPrice(int schoolStartPrice) {
        this.schoolStartPrice = schoolStartPrice;
    }

    public String getSchoolCity() {
        return schoolCity;
    }

    public void setSchoolCity(String schoolCity) {
        this.schoolCity = schoolCity;
    }

    public String getSchoolLongitude() {
        return schoolLongitude;
    }

    public void setSchoolLongitude(String schoolLongitude) {
        this.schoolLongitude = schoolLongitude;
    }

    public int getSchoolAreaId() {
        return schoolAreaId;
    }

    public void setSchoolAreaId(int schoolAreaId) {
        this.schoolAreaId = schoolAreaId;
    }

    public Object getSchoolStreetId() {
        return schoolStreetId;
    }

    public void setSchoolStreetId(Object schoolStreetId) {
        this.schoolStreetId = schoolStreetId;
    }

    public String getSchoolLatitude() {
        return schoolLatitude;
    }

    public void setSchoolLatitude(String schoolLatitude) {
        this.schoolLatitude = schoolLatitude;
    }

    public String getSchoolDateTime() {
        return schoolDateTime;
    }

    public void setSchoolDateTime(String schoolDateTime) {
        this.schoolDateTime = schoolDateTime;
    }

    public Object getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(Object schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolStreet() {
        return schoolStreet;
    }

    public void setSchoolStreet(String schoolStreet) {
        this.schoolStreet = schoolStreet;
    }

    public String getSchoolArea() {
        return schoolArea;
    }

    public void setSchoolArea(String schoolArea) {
        this.schoolArea = schoolArea;
    }

    public int getSchoolVillageNumber() {
        return schoolVillageNumber;
    }

    public void setSchoolVillageNumber(int schoolVillageNumber) {
        this.schoolVillageNumber = schoolVillageNumber;
    }

    public String getSchoolSpecialtyNames() {
        return schoolSpecialtyNames;
    }

    public void setSchoolSpecialtyNames(String schoolSpecialtyNames) {
        this.schoolSpecialtyNames = schoolSpecialtyNames;
    }

    public String getSchoolPro() {
        return schoolPro;
    }

    public void setSchoolPro(String schoolPro) {
        this.schoolPro = schoolPro;
    }

    public String getSchoolImage() {
        return schoolImage;
    }

    /**
     * Joins the base address and the stored path with no separator added, so the stored path must
     * already fit directly onto MAIN_URL. A null schoolImage gives the base followed by the text
     * "null", since Java string concatenation renders null that way.
     */
    public String getSchoolImageUrl() {
        return ServerUrl.MAIN_URL + schoolImage;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public String getPickerViewText() {
        return schoolName;
    }
}
