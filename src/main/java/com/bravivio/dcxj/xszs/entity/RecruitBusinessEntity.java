/*
 * Describes one site offered for business recruitment: its name, type and state (each as a numeric
 * code plus display text), the responsible broker's ID, name, phone and icon, two address and
 * coordinate sets, images, layout zones, commodity classification IDs and names, and publish and
 * opening times. Every accessor reads or writes one field directly, except getCoverUrl and
 * getManagerIconUrl, which build an address by prefixing a stored path with ServerUrl.MAIN_URL.
 * Instances are mutable and hold whatever list references callers hand them.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the computed one changes when members change;
 * serializing an instance also serializes the images and layout lists, whose element types must be
 * serializable too.
 */
public class RecruitBusinessEntity implements Serializable {

    private String name;//招商地点名称

    private int attractInvestmentId;//ID

    private int attractInvestmentType;//招商类型ID

    private String attractInvestmentTypeStr;//招商类型

    private int attInveRelationId;//招商地点相关ID

    /**
     * The state code and attractInvestmentStateStr are independent fields, as are
     * attractInvestmentType and its Str; updating one never updates its partner.
     */
    private int attractInvestmentState;//状态

    private String attractInvestmentStateStr;//状态

    private int managerId;//经纪人ID

    private String managerName;//经纪人姓名

    private String managerPhone;//经纪人电话

    private List<FileEntity> images;//招商地点图片列表

    /**
     * Holds only the path; getCoverUrl adds the base address, and the same split applies to
     * managerIcon and getManagerIconUrl.
     */
    private String cover;//招商封面图片

    /**
     * Kept apart from investmentAddress, each with its own lng and lat pair below; neither address
     * or coordinate set is derived from the other.
     */
    private String businessAddress;

    private String investmentAddress;//招商地点地址

    /**
     * Coordinates are held as strings, so callers must parse them before numeric use; no parsing
     * or range check happens in this class.
     */
    private String investmentLng;

    private String investmentLat;

    private String businessLng;

    private String businessLat;

    private String managerIcon;

    /**
     * An int, so an area that was never set reads as 0.
     */
    private int area;//地区

    private String publishDatetime;//发布时间

    private String operator;//操作人

    private String openDatetime;//开盘时间

    private List<BusinessZoneEntity> layout;

    /**
     * IDs and names are each carried as one string rather than a list; this class does not split
     * or parse them, nor check that IDs and names line up.
     */
    private String commodityClassifyIds;

    private String commodityClassifyNames;


    public String getCommodityClassifyIds() {
        return commodityClassifyIds;
    }

    public void setCommodityClassifyIds(String commodityClassifyIds) {
        this.commodityClassifyIds = commodityClassifyIds;
    }

    public String getCommodityClassifyNames() {
        return commodityClassifyNames;
    }

    public void setCommodityClassifyNames(String commodityClassifyNames) {
        this.commodityClassifyNames = commodityClassifyNames;
    }

    public List<BusinessZoneEntity> getLayout() {
        return layout;
    }

    public void setLayout(List<BusinessZoneEntity> layout) {
        this.layout = layout;
    }

    public int getAttractInvestmentState() {
        return attractInvestmentState;
    }

    public void setAttractInvestmentState(int attractInvestmentState) {
        this.attractInvestmentState = attractInvestmentState;
    }

    public String getInvestmentLat() {
        return investmentLat;
    }

    public void setInvestmentLat(String investmentLat) {
        this.investmentLat = investmentLat;
    }

    public String getManagerIcon() {
        return managerIcon;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL and managerIcon with nothing in between; a null icon yields
     * the base followed by the text null, so this never returns null.
     */
    public String getManagerIconUrl() {
        return ServerUrl.MAIN_URL + managerIcon;
    }

    public void setManagerIcon(String managerIcon) {
        this.managerIcon = managerIcon;
    }

    public String getBusinessLat() {
        return businessLat;
    }

    public void setBusinessLat(String businessLat) {
        this.businessLat = businessLat;
    }

    public String getInvestmentAddress() {
        return investmentAddress;
    }

    public void setInvestmentAddress(String investmentAddress) {
        this.investmentAddress = investmentAddress;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getAttractInvestmentTypeStr() {
        return attractInvestmentTypeStr;
    }

    public void setAttractInvestmentTypeStr(String attractInvestmentTypeStr) {
        this.attractInvestmentTypeStr = attractInvestmentTypeStr;
    }

    public int getAttInveRelationId() {
        return attInveRelationId;
    }

    public void setAttInveRelationId(int attInveRelationId) {
        this.attInveRelationId = attInveRelationId;
    }

    public String getOpenDatetime() {
        return openDatetime;
    }

    public void setOpenDatetime(String openDatetime) {
        this.openDatetime = openDatetime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getInvestmentLng() {
        return investmentLng;
    }

    public void setInvestmentLng(String investmentLng) {
        this.investmentLng = investmentLng;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Same concatenation as getManagerIconUrl, applied to cover: a base B and cover c.jpg give
     * Bc.jpg.
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getBusinessLng() {
        return businessLng;
    }

    public void setBusinessLng(String businessLng) {
        this.businessLng = businessLng;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getAttractInvestmentStateStr() {
        return attractInvestmentStateStr;
    }

    public void setAttractInvestmentStateStr(String attractInvestmentStateStr) {
        this.attractInvestmentStateStr = attractInvestmentStateStr;
    }

    public int getAttractInvestmentId() {
        return attractInvestmentId;
    }

    public void setAttractInvestmentId(int attractInvestmentId) {
        this.attractInvestmentId = attractInvestmentId;
    }

    public int getAttractInvestmentType() {
        return attractInvestmentType;
    }

    public void setAttractInvestmentType(int attractInvestmentType) {
        this.attractInvestmentType = attractInvestmentType;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    /**
     * Returns the stored list reference itself, which is null if setImages was never called;
     * getLayout behaves the same way.
     */
    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }
}
