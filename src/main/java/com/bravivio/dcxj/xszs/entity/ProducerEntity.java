/*
 * Carries one supplier's entry together with the commodity it offers: supplier contact and
 * address, commodity identity, classification and market, description, intended floor-area range,
 * and lists of images, licences and specs. Every accessor reads or writes a single field directly;
 * the only derived value is getCommodityClassifyImgUrl, which prefixes the stored image path with
 * ServerUrl.MAIN_URL. The default flag is exposed through two getter/setter pairs over the same
 * field, and the licence image list through two getters returning the same reference. Instances
 * are mutable and share nothing with other objects beyond the list references they are handed.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID declared, so the JVM derives one from the class shape and
 * adding or removing members changes it; serializing an instance also needs the FileEntity and
 * SpecsEntity elements of its lists to be serializable.
 */
public class ProducerEntity implements Serializable {

    private List<FileEntity> manufacturerLicenseImg;//营业执照图片
    private String manufacturerPhone;//供应商电话
    private String manufacturerName;//供应商名称
    /**
     * The ID fields here are int, so a value that was never set reads as 0 rather than null, and 0
     * cannot be told apart from a real ID of 0.
     */
    private int supplierManufacturerId;//供应商ID
    private String commodityName;//商品名称
    private int commoditySId;//商品ID
    /**
     * The classification ID, name and icon path are three independent fields; setting one does not
     * update the others, so they stay consistent only if callers set them together.
     */
    private int commodityClassifyId;//商品分类ID
    /**
     * Kept as the raw text it was given; no date parsing or format check happens in this class.
     */
    private String enterDatetime; //入驻时间
    private int attrInveSupplierId;//招商入驻ID
    private String manufacturerAddr;//供应商地址
    /**
     * Both isDefault/setDefault and isIsDefault/setIsDefault read and write this one field, so a
     * value written through either pair is seen by both getters.
     */
    private boolean isDefault;//是否推荐
    private String commodityClassifyName;//商品分类名称
    private String commodityClassifyImg;//商品分类图标
    private int commodityMId;//集市ID
    private String commodityMallTypeStr;//集市类型名称
    /**
     * The numeric code and commodityMallTypeStr are set separately and neither is derived from the
     * other, so they can disagree if only one is updated.
     */
    private int commodityMallType;//集市类别
    private String suitableCrowd;//适宜人群
    private String commodityDescription;//商品描述
    /**
     * Min and max are stored independently with no ordering enforced, and an unset bound reads as
     * 0.
     */
    private int intendedAreaMin;//意向签约面积(起)
    private int intendedAreaMax;//意向签约面积(止)
    private String intendedMall;//意向商场
    private String commodityBrand;//产品品牌
    private List<FileEntity> commodityImgs;//商品图片
    private List<FileEntity> licenceImgs;//证照图片
    /**
     * Null until set; like the image lists, the list reference is stored and returned as given,
     * not copied.
     */
    private List<SpecsEntity> spec;//商品规格


    public String getCommodityBrand() {
        return commodityBrand;
    }

    public void setCommodityBrand(String commodityBrand) {
        this.commodityBrand = commodityBrand;
    }

    public String getCommodityDescription() {
        return commodityDescription;
    }

    public void setCommodityDescription(String commodityDescription) {
        this.commodityDescription = commodityDescription;
    }

    public int getCommodityMId() {
        return commodityMId;
    }

    public void setCommodityMId(int commodityMId) {
        this.commodityMId = commodityMId;
    }

    public String getCommodityMallTypeStr() {
        return commodityMallTypeStr;
    }

    public void setCommodityMallTypeStr(String commodityMallTypeStr) {
        this.commodityMallTypeStr = commodityMallTypeStr;
    }

    public int getCommodityMallType() {
        return commodityMallType;
    }

    public void setCommodityMallType(int commodityMallType) {
        this.commodityMallType = commodityMallType;
    }

    public String getSuitableCrowd() {
        return suitableCrowd;
    }

    public void setSuitableCrowd(String suitableCrowd) {
        this.suitableCrowd = suitableCrowd;
    }

    public int getIntendedAreaMin() {
        return intendedAreaMin;
    }

    public void setIntendedAreaMin(int intendedAreaMin) {
        this.intendedAreaMin = intendedAreaMin;
    }

    public int getIntendedAreaMax() {
        return intendedAreaMax;
    }

    public void setIntendedAreaMax(int intendedAreaMax) {
        this.intendedAreaMax = intendedAreaMax;
    }

    public String getIntendedMall() {
        return intendedMall;
    }

    public void setIntendedMall(String intendedMall) {
        this.intendedMall = intendedMall;
    }

    public List<FileEntity> getCommodityImgs() {
        return commodityImgs;
    }

    public void setCommodityImgs(List<FileEntity> commodityImgs) {
        this.commodityImgs = commodityImgs;
    }

    public List<FileEntity> getLicenceImgs() {
        return licenceImgs;
    }

    public void setLicenceImgs(List<FileEntity> licenceImgs) {
        this.licenceImgs = licenceImgs;
    }

    public String getCommodityClassifyImg() {
        return commodityClassifyImg;
    }

    /**
     * Joins ServerUrl.MAIN_URL and the stored path by plain concatenation with no separator added
     * or removed, so a base B and path p.png give Bp.png; a null path is appended as the text
     * null, so the result itself is never null.
     */
    public String getCommodityClassifyImgUrl() {
        return ServerUrl.MAIN_URL + commodityClassifyImg;
    }

    public void setCommodityClassifyImg(String commodityClassifyImg) {
        this.commodityClassifyImg = commodityClassifyImg;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }

    public int getCommodityClassifyId() {
        return commodityClassifyId;
    }

    public void setCommodityClassifyId(int commodityClassifyId) {
        this.commodityClassifyId = commodityClassifyId;
    }

    public int getCommoditySId() {
        return commoditySId;
    }

    public void setCommoditySId(int commoditySId) {
        this.commoditySId = commoditySId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getEnterDatetime() {
        return enterDatetime;
    }

    public void setEnterDatetime(String enterDatetime) {
        this.enterDatetime = enterDatetime;
    }

    public int getAttrInveSupplierId() {
        return attrInveSupplierId;
    }

    public void setAttrInveSupplierId(int attrInveSupplierId) {
        this.attrInveSupplierId = attrInveSupplierId;
    }

    public String getManufacturerAddr() {
        return manufacturerAddr;
    }

    public void setManufacturerAddr(String manufacturerAddr) {
        this.manufacturerAddr = manufacturerAddr;
    }

    /**
     * Second accessor pair over the same flag as isDefault/setDefault, exposing the property under
     * the name isDefault as well as default.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public int getSupplierManufacturerId() {
        return supplierManufacturerId;
    }

    public void setSupplierManufacturerId(int supplierManufacturerId) {
        this.supplierManufacturerId = supplierManufacturerId;
    }

    public String getManufacturerPhone() {
        return manufacturerPhone;
    }

    public void setManufacturerPhone(String manufacturerPhone) {
        this.manufacturerPhone = manufacturerPhone;
    }

    public List<FileEntity> getManufacturerLicenseImg() {
        return manufacturerLicenseImg;
    }

    /**
     * Returns the very same list reference as getManufacturerLicenseImg; no base address is
     * applied to the FileEntity items here, unlike getCommodityClassifyImgUrl.
     */
    public List<FileEntity> getManufacturerLicenseImgUrl() {
        return manufacturerLicenseImg;
    }

    public void setManufacturerLicenseImg(List<FileEntity> manufacturerLicenseImg) {
        this.manufacturerLicenseImg = manufacturerLicenseImg;
    }

    public List<SpecsEntity> getSpec() {
        return spec;
    }

    public void setSpec(List<SpecsEntity> spec) {
        this.spec = spec;
    }
}
