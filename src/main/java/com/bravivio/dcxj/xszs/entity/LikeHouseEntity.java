/*
 * Describes one favourited second-hand house listing as parsed from JSON with Gson: two static
 * helpers turn a JSON object or array string into entities, and the rest are plain accessors. Gson
 * fills the private fields by reflection, matching JSON keys to field names, so renaming a field
 * silently stops it from being filled. Image paths are stored relative; getPremisesImageUrl joins
 * the single cover path onto ServerUrl.MAIN_URL, while the premisesImages list is handed back as
 * set.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.android.base.entity.BaseEntity;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务说明：我的收藏 —— 我的房源
 */
public class LikeHouseEntity extends BaseEntity {
    private double price;
    /**
     * This is a boxed Double, unlike price: a missing area stays null rather than 0.0, and
     * unboxing the getter's result into a double then throws NullPointerException.
     */
    private Double houseArea;
    private int secondhandPremisesId;
    private int hall;
    private String houseAddress;
    private String villageAddress;
    private String villageName;
    private String city;
    private int room;
    private String type;
    private String typeStr;
    private String secondHandSaleStateStr;
    private String premisesBuildTypeStr;//物业用途
    private int toilet;
    private String premisesImage;
    private String finishTypeStr;
    private String identityTypeStr;//是否满2
    private String directionStr;    //朝向
    private List<LabelEntity> houseLabel;
    /**
     * The type is fully qualified to select the base library's FileEntity, because the simple name
     * FileEntity resolves to this package's own class, which NewsEntity uses.
     */
    private List<com.bravivio.android.base.entity.FileEntity> premisesImages;


    /**
     * A fresh Gson is created on each call; malformed JSON raises Gson's JsonSyntaxException, and
     * an empty string yields null.
     */
    public static LikeHouseEntity objectFromData(String str) {

        return new Gson().fromJson(str, LikeHouseEntity.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<LikeHouseEntity> element type that
     * erasure would lose, so Gson builds LikeHouseEntity elements rather than maps; for example
     * [{"room":3,"hall":2}] yields a one-element list with room 3 and hall 2, other numbers 0 and
     * strings null.
     */
    public static List<LikeHouseEntity> arrayFileEntityFromData(String str) {

        Type listType = new TypeToken<ArrayList<LikeHouseEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public int getSecondhandPremisesId() {
        return secondhandPremisesId;
    }

    public void setSecondhandPremisesId(int secondhandPremisesId) {
        this.secondhandPremisesId = secondhandPremisesId;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public List<LabelEntity> getHouseLabel() {
        return houseLabel;
    }

    public void setHouseLabel(List<LabelEntity> houseLabel) {
        this.houseLabel = houseLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Concatenates with no separator and no null check, so a house without a cover image gives the
     * prefix followed by the text null; callers that need the raw path use getPremisesImage.
     */
    public String getPremisesImageUrl() {
        return ServerUrl.MAIN_URL + premisesImage;
    }


    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public List<com.bravivio.android.base.entity.FileEntity> getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(List<com.bravivio.android.base.entity.FileEntity> premisesImages) {
        this.premisesImages = premisesImages;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getSecondHandSaleStateStr() {
        return secondHandSaleStateStr;
    }

    public void setSecondHandSaleStateStr(String secondHandSaleStateStr) {
        this.secondHandSaleStateStr = secondHandSaleStateStr;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public String getIdentityTypeStr() {
        return identityTypeStr;
    }

    public void setIdentityTypeStr(String identityTypeStr) {
        this.identityTypeStr = identityTypeStr;
    }

    public String getDirectionStr() {
        return directionStr;
    }

    public void setDirectionStr(String directionStr) {
        this.directionStr = directionStr;
    }
}
