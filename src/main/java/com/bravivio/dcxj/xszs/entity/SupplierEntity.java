/*
 * Carries the details a supplier enters when applying to be recruited, as a Serializable bean of
 * strings and ints. Image fields hold relative server paths. Two helpers turn the front ID card
 * and licence paths into full addresses by prefixing ServerUrl.MAIN_URL, and the other accessors
 * read and write fields unchanged.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * 申请招募供应商时，填写的供应商信息。
 */
public class SupplierEntity implements Serializable{
	/**
     * contactPhone : 10000000000
     * department : bbb
     * idCardBImg : /commons/anon/files_live_Admin_20160828_643637636086404143.png
     * idCardFImg : /commons/anon/files_live_Admin_20160828_643637630746427650.png
     * licenseImg : /commons/anon/files_live_Admin_20160828_643637629215093463.png
     * contactSex : 0
     * userType : 1
     * telephone : 0000-00000000
     * attrInveSupplierId : 1
     * licenseName : 示例物业管理有限公司
     * contactName : sample
     * licenseNum : 00000000xxxxxxxxx
     * attrInveSupplierType : 1
     * userId : 1
     */

    private String contactPhone;
    private String department;
    /**
     * Like the other image fields, holds a relative path of the /commons/anon/... form seen in the
     * sample, not a full address.
     */
    private String idCardBImg;
    private String idCardFImg;
    private String licenseImg;
    /**
     * An int code; an unset value reads as 0, the same as the sample value.
     */
    private int contactSex;
    private int userType;
    /**
     * Landline in a form like 0000-00000000, so it is kept as text.
     */
    private String telephone;
    /**
     * Primitive ints, so ids and types left unset read as 0 rather than null; the same holds for
     * userId below.
     */
    private int attrInveSupplierId;
    private String licenseName;
    private String contactName;
    /**
     * A String, which keeps any letters and leading zeros that a numeric type would lose.
     */
    private String licenseNum;
    private int attrInveSupplierType;
    private int userId;

    public int getAttrInveSupplierId() {
        return attrInveSupplierId;
    }

    public void setAttrInveSupplierId(int attrInveSupplierId) {
        this.attrInveSupplierId = attrInveSupplierId;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getIdCardFImg() {
        return idCardFImg;
    }

    /**
     * Concatenates the base address and the stored path, so a null path gives the base followed by
     * the text null.
     */
    public String getIdCardFImgUrl(){
        return ServerUrl.MAIN_URL+idCardFImg;
    }
    public void setIdCardFImg(String idCardFImg) {
        this.idCardFImg = idCardFImg;
    }

    public String getIdCardBImg() {
        return idCardBImg;
    }

    public void setIdCardBImg(String idCardBImg) {
        this.idCardBImg = idCardBImg;
    }

    public int getContactSex() {
        return contactSex;
    }

    public void setContactSex(int contactSex) {
        this.contactSex = contactSex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAttrInveSupplierType() {
        return attrInveSupplierType;
    }

    public void setAttrInveSupplierType(int attrInveSupplierType) {
        this.attrInveSupplierType = attrInveSupplierType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLicenseImg() {
        return licenseImg;
    }
    /**
     * Built the same way as getIdCardFImgUrl, but from licenseImg.
     */
    public String getLicenseImgUrl(){
        return ServerUrl.MAIN_URL+licenseImg;
    }
    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
