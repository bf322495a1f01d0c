/*
 * Models the detailed record of one house type, parsed from JSON with Gson: prices, area, floor
 * height, room counts, state codes with their text forms, images, labels and a nested list of
 * other house types. Two static factories turn a JSON string into one instance or into a list;
 * every other method is a plain getter or setter that reads or overwrites a field without checks.
 * Gson matches JSON keys to field names exactly, because no field carries an annotation, so
 * renaming a field silently stops it from being filled. Primitive fields stay 0 when a key is
 * absent, while boxed, string and list fields stay null.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike HouseTypeEntity, this class does not implement Serializable, so it cannot go through
 * default Java serialization as it stands.
 */
public class HouseTypeDetailEntity {

    /**
     * A primitive double, so an absent JSON key leaves 0.0, which cannot be told apart from a real
     * zero height.
     */
    private double floorHeight;
    private String houseTypeStateStr;
    /**
     * Boxed Double here, null when absent; HouseTypeEntity declares housePrice as a primitive
     * double, so passing getHousePrice() from here into its setter unboxes and throws
     * NullPointerException whenever this value is null.
     */
    private Double housePrice;//户型原始价格
    private Double houseArea;
    /**
     * Filled only from JSON or its setter; it is not computed from housePrice or houseArea.
     */
    private double houseTypeStartPrice;//总价

    /**
     * 方向
     */
    private int direction;


    private int onSaleNumber;
    private String premisesCode;
    private int kitchenCount;
    private String houseTypeDetails;
    /**
     * Declared as Object, so Gson fills it with its own generic types (maps for JSON objects,
     * lists for arrays, Double for numbers, String, Boolean), and callers must check and cast the
     * result before use.
     */
    private Object houseTypeTeamWork;

    private int premisesId;
    private int roomCount;
    private int finishType;
    private String houseTypeDateTime;
    private String houseTypeCode;
    /**
     * finishTypeStr and directionStr are text fields kept beside the finishType and direction
     * codes; no method here keeps each pair in step.
     */
    private String finishTypeStr;
    private int houseTypeId;
    private String houseTypeImage;
    private String directionStr;
    private String houseTypeName;
    private int dealNumber;
    private int toiletCount;
    private String preferential;
    private int hallCount;
    private int houseTypeState;
    private String houseTypeCodeName;
    /**
     * FileEntity resolves to this package here, since there is no import. HouseTypeEntity imports
     * com.bravivio.android.base.entity.FileEntity, so the two image lists may hold different
     * classes.
     */
    private List<FileEntity> houseTypeImages;
    /**
     * The field name is spelled houseTypeLable, and Gson reads the JSON key with that same
     * spelling.
     */
    private List<LabelEntity> houseTypeLable;

    /**
     * Gson parses each element of this nested array into a full HouseTypeEntity, including that
     * class's own image and label lists.
     */
    private List<HouseTypeEntity> anotherHouseType;
    /**
     * Builds a new Gson on every call. Malformed JSON throws JsonSyntaxException, and a null or
     * empty string yields null, so callers must check the result before use.
     */
    public static HouseTypeDetailEntity objectFromData(String str) {
        return new Gson().fromJson(str, HouseTypeDetailEntity.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson creates
     * HouseTypeDetailEntity elements instead of generic maps. A two-object array gives a
     * two-element list, and a top-level JSON object instead of an array throws
     * JsonSyntaxException.
     */
    public static List<HouseTypeDetailEntity> arrayHouseTypeEntityFromData(String str) {
        Type listType = new TypeToken<ArrayList<HouseTypeDetailEntity>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public double getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(double floorHeight) {
        this.floorHeight = floorHeight;
    }

    public String getHouseTypeStateStr() {
        return houseTypeStateStr;
    }

    public void setHouseTypeStateStr(String houseTypeStateStr) {
        this.houseTypeStateStr = houseTypeStateStr;
    }

    public Double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(Double housePrice) {
        this.housePrice = housePrice;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public double getHouseTypeStartPrice() {
        return houseTypeStartPrice;
    }

    public void setHouseTypeStartPrice(double houseTypeStartPrice) {
        this.houseTypeStartPrice = houseTypeStartPrice;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getOnSaleNumber() {
        return onSaleNumber;
    }

    public void setOnSaleNumber(int onSaleNumber) {
        this.onSaleNumber = onSaleNumber;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    public int getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(int kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public String getHouseTypeDetails() {
        return houseTypeDetails;
    }

    public void setHouseTypeDetails(String houseTypeDetails) {
        this.houseTypeDetails = houseTypeDetails;
    }

    public List<FileEntity> getHouseTypeImages() {
        return houseTypeImages;
    }

    public void setHouseTypeImages(List<FileEntity> houseTypeImages) {
        this.houseTypeImages = houseTypeImages;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getFinishType() {
        return finishType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public Object getHouseTypeTeamWork() {
        return houseTypeTeamWork;
    }

    public void setHouseTypeTeamWork(Object houseTypeTeamWork) {
        this.houseTypeTeamWork = houseTypeTeamWork;
    }

    public String getHouseTypeDateTime() {
        return houseTypeDateTime;
    }

    public void setHouseTypeDateTime(String houseTypeDateTime) {
        this.houseTypeDateTime = houseTypeDateTime;
    }

    public String getHouseTypeCode() {
        return houseTypeCode;
    }

    public void setHouseTypeCode(String houseTypeCode) {
        this.houseTypeCode = houseTypeCode;
    }

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getHouseTypeImage() {
        return houseTypeImage;
    }

    public void setHouseTypeImage(String houseTypeImage) {
        this.houseTypeImage = houseTypeImage;
    }

    public String getDirectionStr() {
        return directionStr;
    }

    public void setDirectionStr(String directionStr) {
        this.directionStr = directionStr;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public int getDealNumber() {
        return dealNumber;
    }

    public void setDealNumber(int dealNumber) {
        this.dealNumber = dealNumber;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public List<LabelEntity> getHouseTypeLable() {
        return houseTypeLable;
    }

    public void setHouseTypeLable(List<LabelEntity> houseTypeLable) {
        this.houseTypeLable = houseTypeLable;
    }

    public int getHallCount() {
        return hallCount;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public int getHouseTypeState() {
        return houseTypeState;
    }

    public void setHouseTypeState(int houseTypeState) {
        this.houseTypeState = houseTypeState;
    }

    public String getHouseTypeCodeName() {
        return houseTypeCodeName;
    }

    public void setHouseTypeCodeName(String houseTypeCodeName) {
        this.houseTypeCodeName = houseTypeCodeName;
    }

    public List<HouseTypeEntity> getAnotherHouseType() {
        return anotherHouseType;
    }

    public void setAnotherHouseType(List<HouseTypeEntity> anotherHouseType) {
        this.anotherHouseType = anotherHouseType;
    }
}
