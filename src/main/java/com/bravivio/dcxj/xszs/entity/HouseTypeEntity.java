/*
 * Models one house type as a serializable bean filled from JSON by Gson, with the same pair of
 * static factories as HouseTypeDetailEntity and a subset of its fields. objectFromData parses a
 * single object and arrayHouseTypeEntityFromData parses a JSON array into a list. The other
 * methods get and set fields without checks, except getHouseTypeImageUrl, which builds the full
 * image address from ServerUrl.MAIN_URL and the stored path each time it is called. Gson maps JSON
 * keys to the field names exactly, so renaming a field stops it from being filled.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.android.base.entity.FileEntity;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so default Java serialization also has to handle houseTypeTeamWork and both lists,
 * and it succeeds only if the objects they hold at that moment are serializable.
 */
public class HouseTypeEntity implements Serializable {

    private String houseTypeStateStr;
    /**
     * A primitive double, so a missing JSON key gives 0.0 rather than null, and setHousePrice
     * cannot take a null Double without throwing NullPointerException on unboxing.
     */
    private double housePrice;
    /**
     * Boxed, so unlike housePrice this value stays null when the key is absent.
     */
    private Double houseArea;
    /**
     * Set only from JSON or its setter; it is not derived from housePrice or houseArea.
     */
    private double houseTypeStartPrice;

    /**
     * 方向
     */
    private int direction;


    private int onSaleNumber;
    private String premisesCode;
    private int kitchenCount;
    private String houseTypeDetails;
    /**
     * Declared as Object, so Gson fills it with generic maps, lists, numbers or strings, and
     * callers must cast it after checking its type.
     */
    private Object houseTypeTeamWork;

    private int premisesId;
    private int roomCount;
    private int finishType;
    private String houseTypeDateTime;
    private String houseTypeCode;

    private int houseTypeId;
    private String houseTypeImage;
    private String houseTypeName;
    private int dealNumber;
    private int toiletCount;
    private String preferential;
    private int hallCount;
    /**
     * houseTypeState and houseTypeStateStr are set separately, so changing the code does not
     * update its text.
     */
    private int houseTypeState;
    private String houseTypeCodeName;
    /**
     * FileEntity here is the imported com.bravivio.android.base.entity class, not the one in this
     * package.
     */
    private List<FileEntity> houseTypeImages;
    private List<LabelEntity> houseTypeLable;


    /**
     * Creates a new Gson per call; malformed JSON throws JsonSyntaxException, and a null or empty
     * string returns null.
     */
    public static HouseTypeEntity objectFromData(String str) {
        return new Gson().fromJson(str, HouseTypeEntity.class);
    }

    /**
     * The TypeToken subclass preserves ArrayList<HouseTypeEntity> at runtime, so the list holds
     * typed entities instead of maps; the input must be a JSON array, or Gson throws.
     */
    public static List<HouseTypeEntity> arrayHouseTypeEntityFromData(String str) {
        Type listType = new TypeToken<ArrayList<HouseTypeEntity>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public String getHouseTypeStateStr() {
        return houseTypeStateStr;
    }

    public void setHouseTypeStateStr(String houseTypeStateStr) {
        this.houseTypeStateStr = houseTypeStateStr;
    }

    public double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(double housePrice) {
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

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getHouseTypeImage() {
        return houseTypeImage;
    }

    /**
     * Plain concatenation with no separator added, so a path of "a.jpg" is appended directly after
     * MAIN_URL; while houseTypeImage is null, the result ends in the text "null".
     */
    public String getHouseTypeImageUrl() {
        return ServerUrl.MAIN_URL + houseTypeImage;
    }

    public void setHouseTypeImage(String houseTypeImage) {
        this.houseTypeImage = houseTypeImage;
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


    /**
     * Returns the same list object that Gson or setHouseTypeImages stored, so callers that modify
     * it change this entity's data.
     */
    public List<FileEntity> getHouseTypeImages() {
        return houseTypeImages;
    }

    public void setHouseTypeImages(List<FileEntity> houseTypeImages) {
        this.houseTypeImages = houseTypeImages;
    }

    public List<LabelEntity> getHouseTypeLable() {
        return houseTypeLable;
    }

    public void setHouseTypeLable(List<LabelEntity> houseTypeLable) {
        this.houseTypeLable = houseTypeLable;
    }
}
