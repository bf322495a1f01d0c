package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdvertEntity implements Serializable {

    private String advertContent;
    private String advertEndTime;
    private int advertId;
    private String advertImage;
    private String advertStartTime;
    private String advertTitle;
    private int advertIndex;
    private String topTime;
    private int type;
    private String typeStr;
    private String advertDateTime;
    private String city;
    private String cityId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * any number, a LinkedTreeMap for an object, a List for an array, or null. pronviceId,
     * premisesCodeName and premisesCodeNames work the same way.
     */
    private Object pronvice;
    private int clientType;
    private int advertisementType;
    private Object premisesCodeName;
    private Object premisesCodeNames;
    private Object pronviceId;
    private int jumpType;
    private String advertUrl;
    private String advertLinkUrl;
    /**
     * Filled from a nested JSON array in the same parse, with each element built as a
     * PremisesEntity.
     */
    private List<PremisesEntity> premises;
    private int renderType;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A new Gson is created on every call. A null input gives null, and malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public static AdvertEntity objectFromData(String str) {

        return new Gson().fromJson(str, AdvertEntity.class);
    }

    public static List<AdvertEntity> arrayAdvertEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<AdvertEntity> past
        // erasure. With a raw List, Gson would build LinkedTreeMap elements and not AdvertEntity
        // objects.
        Type listType = new TypeToken<ArrayList<AdvertEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public Object getPronvice() {
        return pronvice;
    }

    public void setPronvice(Object pronvice) {
        this.pronvice = pronvice;
    }

    public Object getPremisesCodeNames() {
        return premisesCodeNames;
    }

    public void setPremisesCodeNames(Object premisesCodeNames) {
        this.premisesCodeNames = premisesCodeNames;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAdvertLinkUrl() {
        return advertLinkUrl;
    }

    public void setAdvertLinkUrl(String advertLinkUrl) {
        this.advertLinkUrl = advertLinkUrl;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getAdvertDateTime() {
        return advertDateTime;
    }

    public void setAdvertDateTime(String advertDateTime) {
        this.advertDateTime = advertDateTime;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(String advertStartTime) {
        this.advertStartTime = advertStartTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getPronviceId() {
        return pronviceId;
    }

    public void setPronviceId(Object pronviceId) {
        this.pronviceId = pronviceId;
    }

    public String getAdvertEndTime() {
        return advertEndTime;
    }

    public void setAdvertEndTime(String advertEndTime) {
        this.advertEndTime = advertEndTime;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public Object getPremisesCodeName() {
        return premisesCodeName;
    }

    public void setPremisesCodeName(Object premisesCodeName) {
        this.premisesCodeName = premisesCodeName;
    }

    public int getAdvertIndex() {
        return advertIndex;
    }

    public void setAdvertIndex(int advertIndex) {
        this.advertIndex = advertIndex;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getAdvertContent() {
        return advertContent;
    }

    public String getAdvertContentUrl() {
        return "http://" + advertContent;
    }

    public void setAdvertContent(String advertContent) {
        this.advertContent = advertContent;
    }

    public List<PremisesEntity> getPremises() {
        return premises;
    }

    public void setPremises(List<PremisesEntity> premises) {
        this.premises = premises;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    /**
     * The stored image path is appended directly to ServerUrl.MAIN_URL, so any slash between them
     * has to come from one of the two strings.
     */
    public String getAdvertImageUrl() {
        return ServerUrl.MAIN_URL + advertImage;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAdvertUrl() {
        if (jumpType == 0 && StringUtils.isNotEmpty(advertUrl)) {
            if (advertUrl.startsWith("http://") || advertUrl.startsWith("https://")) {
                return advertUrl;
            } else {
                return "http://" + advertUrl;
            }
        }
        // For any other jumpType, or a null or empty advertUrl, the stored value is returned
        // unchanged.
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}
