/*
 * Describes one business zone record loaded from JSON, mostly through plain field accessors. Three
 * getters derive values instead of returning fields. Two of them join ServerUrl.MAIN_URL with a
 * stored image path. getFormatCutOffTime shortens cutOffTime to its first ten characters and
 * writes that shorter value back into the field, so it changes what getCutOffTime returns
 * afterwards.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BusinessZoneEntity implements Serializable{
    private String support; //商圈亮点简介
    private String managerIcon;//物业经理图像
    private String managerName; //物业经理姓名
    private String cutOffTime; //截止日期
    private String commodityClassifyNames; //经营类别
    private String clearingFrom; //清场方式
    /**
     * A boolean named isDelete gets the accessor pair isIsDelete and setIsDelete, and bean-based
     * mappers derive the property name from these accessor names.
     */
    private boolean isDelete;  //是否删除
    private String cover; //封面图
    private String commodityClassifyIds;//经营类别
    /**
     * area is an int while rent is a String, so rent may carry units or ranges that area cannot.
     */
    private int area; //面积
    private String name;  //名字
    private String managerPhone; //物业经理电话
    private String rent; //租金
    private int attractInvestmentId; //招商类别
    private int attInveLayoutId;
    private String demand;

    /**
     * Left null when the source data has no images, so callers must check for null before
     * iterating.
     */
    private List<FileEntity> images;


    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getManagerIcon() {
        return managerIcon;
    }

    /**
     * Same concatenation rule as getCoverUrl: no separator is inserted, and a null managerIcon
     * yields MAIN_URL followed by "null".
     */
    public String getManagerIconUrl(){
        return ServerUrl.MAIN_URL+managerIcon;
    }
    public void setManagerIcon(String managerIcon) {
        this.managerIcon = managerIcon;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }
    /**
     * For a non-empty value the field itself is overwritten with characters 0 to 9. A 19-character
     * value becomes its 10-character prefix, and a second call then leaves it unchanged, since
     * substring(0,10) of a 10-character string is the whole string. A null or empty value is
     * returned as is. A non-empty value shorter than 10 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getFormatCutOffTime(){
        if (StringUtils.isNotEmpty(cutOffTime)) {
            cutOffTime= cutOffTime.substring(0,10);
        }
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getCommodityClassifyNames() {
        return commodityClassifyNames;
    }

    public void setCommodityClassifyNames(String commodityClassifyNames) {
        this.commodityClassifyNames = commodityClassifyNames;
    }

    public String getClearingFrom() {
        return clearingFrom;
    }

    public void setClearingFrom(String clearingFrom) {
        this.clearingFrom = clearingFrom;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getCover() {
        return cover;
    }
    /**
     * Builds the cover image address by prefixing MAIN_URL to the stored relative path, with no
     * slash added between the two.
     */
    public String getCoverUrl(){
        return ServerUrl.MAIN_URL+cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCommodityClassifyIds() {
        return commodityClassifyIds;
    }

    public void setCommodityClassifyIds(String commodityClassifyIds) {
        this.commodityClassifyIds = commodityClassifyIds;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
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

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public int getAttractInvestmentId() {
        return attractInvestmentId;
    }

    public void setAttractInvestmentId(int attractInvestmentId) {
        this.attractInvestmentId = attractInvestmentId;
    }

    public int getAttInveLayoutId() {
        return attInveLayoutId;
    }

    public void setAttInveLayoutId(int attInveLayoutId) {
        this.attInveLayoutId = attInveLayoutId;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }
}
