/*
 * Holds broker values (id, name, phone, image, branch) tied to a target by targetId and
 * targetType, along with field date, type, score and expiry values. Besides plain accessors, it
 * builds a full image address by prefixing ServerUrl.MAIN_URL. It also offers a static Gson round
 * trip that copies any object into another class by matching field names.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;

import java.io.Serializable;

public class ZhiygwEntity implements Serializable {
    private String brokerPhone;
    /**
     * The int fields default to 0 when unset or missing from JSON, so a real 0 cannot be told
     * apart from an absent value.
     */
    private int fieldBrokerId;
    private String branchName;
    private int brokerId;
    private String brokerName;
    private String brokerImage;
    private int targetId;
    private int targetType;
    private int fieldType;
    private String fieldDate;
    private int useScore;
    private String expireDate;
    /**
     * Gson uses this field's capitalised name as the JSON key, while the accessors expose a
     * property named easemobUserId.
     */
    private String EasemobUserId;
    /**
     * When Gson fills this Object field, a JSON object arrives as a map and its numbers as Double;
     * fromModelToEntity can turn such a value into a typed class.
     */
    private Object targetModel;
    private String fieldTypeStr;

    public String getFieldTypeStr() {
        return fieldTypeStr;
    }

    public void setFieldTypeStr(String fieldTypeStr) {
        this.fieldTypeStr = fieldTypeStr;
    }

    public Object getTargetModel() {
        return targetModel;
    }

    public void setTargetModel(Object targetModel) {
        this.targetModel = targetModel;
    }

    public int getFieldBrokerId() {
        return fieldBrokerId;
    }

    public void setFieldBrokerId(int fieldBrokerId) {
        this.fieldBrokerId = fieldBrokerId;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public String getBrokerImage() {
        return brokerImage;
    }

    /**
     * Joins ServerUrl.MAIN_URL and brokerImage as they are, with no separator added; when
     * brokerImage is null the result ends in the text "null".
     */
    public String getBrokerImageUrl() {
        return ServerUrl.MAIN_URL + brokerImage;
    }

    public void setBrokerImage(String brokerImage) {
        this.brokerImage = brokerImage;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getFieldDate() {
        return fieldDate;
    }

    public void setFieldDate(String fieldDate) {
        this.fieldDate = fieldDate;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getEasemobUserId() {
        return EasemobUserId;
    }

    public void setEasemobUserId(String easemobUserId) {
        EasemobUserId = easemobUserId;
    }

    /**
     * Copies by serialising m to JSON and parsing it back as clazz, so values move across only
     * where field names match, and unmatched fields keep their defaults. Example: a map holding
     * villageId 3, passed with VillageInfoEntity.class, yields an entity with villageId 3 and span
     * 1. A null m serialises to the text null and comes back as null.
     */
    public static <B> B fromModelToEntity(Object m, Class<B> clazz) {
        Gson gson = new Gson();
        String jsonModel = gson.toJson(m);
        return gson.fromJson(jsonModel, clazz);
    }
}
