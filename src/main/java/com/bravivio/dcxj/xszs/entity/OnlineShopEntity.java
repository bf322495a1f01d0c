/*
 * Holds a broker's online shop profile: two ids, shop and company names, a phone, years in the
 * job, a business district, summary and manifesto text, and a chat user id. Each accessor passes
 * its value through unchanged, except getBrokerImageUrl, which prefixes ServerUrl.MAIN_URL to the
 * stored avatar path.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * 业务说明：经纪人在线店铺实体类
 */
public class OnlineShopEntity implements Serializable {
    /**
     * brokerInfoId and brokerId are separate keys; nothing here relates one to the other.
     */
    private int brokerInfoId;
    private int brokerId;
    private String shopName;
    private int jobYear;
    private String businessDistrict;
    /**
     * These are held as single Strings, not lists; this class does no splitting, so any structure
     * inside them is for the caller to parse, and ids and names are not checked to line up.
     */
    private String majorPremisesIds;
    private String majorPremisesNames;
    private String brokerName;
    private String companyName;
    private String brokerPhone;
    private String brokerImage;
    private String summary;
    private String brokerManifesto;
    /**
     * The field name starts with a capital letter, so any name-based mapping, such as Gson's
     * default, looks for that exact key; renaming it to the usual lower-case form changes which
     * key is read.
     */
    private String EasemobUserId;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerImage() {
        return brokerImage;
    }

    /**
     * Plain concatenation with no separator; a null avatar path gives the prefix plus the text
     * null.
     */
    public String getBrokerImageUrl() {
        return ServerUrl.MAIN_URL + brokerImage;
    }
    public void setBrokerImage(String brokerImage) {
        this.brokerImage = brokerImage;
    }

    public String getEasemobUserId() {
        return EasemobUserId;
    }

    /**
     * No this. prefix is needed because the parameter differs from the field only in the case of
     * its first letter.
     */
    public void setEasemobUserId(String easemobUserId) {
        EasemobUserId = easemobUserId;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getBrokerInfoId() {
        return brokerInfoId;
    }

    public void setBrokerInfoId(int brokerInfoId) {
        this.brokerInfoId = brokerInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMajorPremisesIds() {
        return majorPremisesIds;
    }

    public void setMajorPremisesIds(String majorPremisesIds) {
        this.majorPremisesIds = majorPremisesIds;
    }

    public int getJobYear() {
        return jobYear;
    }

    public void setJobYear(int jobYear) {
        this.jobYear = jobYear;
    }

    public String getMajorPremisesNames() {
        return majorPremisesNames;
    }

    public void setMajorPremisesNames(String majorPremisesNames) {
        this.majorPremisesNames = majorPremisesNames;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerManifesto() {
        return brokerManifesto;
    }

    public void setBrokerManifesto(String brokerManifesto) {
        this.brokerManifesto = brokerManifesto;
    }

    public String getBusinessDistrict() {
        return businessDistrict;
    }

    public void setBusinessDistrict(String businessDistrict) {
        this.businessDistrict = businessDistrict;
    }
}
