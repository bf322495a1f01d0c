/*
 * Holds one Serializable record tying a broker (id, name, phone, image, branch, chat user id) to a
 * target given by targetId and targetType, with fieldType, fieldDate, expireDate and useScore.
 * Only getBrokerImageUrl derives a value; the rest are plain accessors.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

public class AncryEntity implements Serializable{

    private int fieldType;
    private String expireDate;
    private String fieldDate;
    private String brokerImage;
    /**
     * The capital E makes the field name EasemobUserId, so name-based mappers such as Gson read it
     * from a key spelled exactly that way, not from a lowercase one.
     */
    private String EasemobUserId;
    /**
     * Stored separately from brokerId and is not derived from it anywhere in this class.
     */
    private int fieldBrokerId;
    private String brokerPhone;
    private String brokerName;
    private int targetId;
    private String branchName;
    private int targetType;
    private int useScore;
    private int brokerId;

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
     * Prefixes ServerUrl.MAIN_URL directly onto the stored path with no separator, the same way
     * AdvertEntity builds its image URL.
     */
    public String getBrokerImageUrl(){
        return ServerUrl.MAIN_URL+brokerImage;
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
        // The parameter differs from the field only in case, so this assignment reaches the field
        // without needing this.
        EasemobUserId = easemobUserId;
    }
}
