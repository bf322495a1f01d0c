/*
 * Holds one second-level commodity category as a serializable bean in the middle of a three-level
 * tree. A CommodityClassifyEntity lists these in its children, and each of these lists
 * CommodityClassifyThreeLevelEntity items in its own. Unlike the third level it builds no image
 * URLs, so img and commodityClassifyImg are returned exactly as stored.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityClassifyTwoLevelEntity implements Serializable {


    private String code;

    private int id;
    private String commodityClassifyCode;
    private String commodityClassifyName;
    private String commodityClassifyImg;
    private String commodityClassifyCodeName;
    private String text;
    private String img;
    /**
     * leaf is a separate flag set by callers, and nothing here ties it to whether children is null
     * or empty.
     */
    private boolean leaf;
    /**
     * Kept as an int defaulting to 0, like commodityClassifyClass and attractInvestmentType, so an
     * unset value reads as 0 rather than null.
     */
    private int cclass;
    private int attractInvestmentType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCclass() {
        return cclass;
    }

    public void setCclass(int cclass) {
        this.cclass = cclass;
    }

    public int getCommodityClassifyClass() {
        return commodityClassifyClass;
    }

    public void setCommodityClassifyClass(int commodityClassifyClass) {
        this.commodityClassifyClass = commodityClassifyClass;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }

    private int commodityClassifyClass;

    /**
     * Null until setChildren runs. getChildren returns that same list reference, so a caller that
     * adds or removes items changes this entity's children directly.
     */
    private List<CommodityClassifyThreeLevelEntity> children;

    /**
     * Separate from id; the two setters write different fields and neither fills in the other.
     */
    private int commodityClassifyId;

    public int getCommodityClassifyId() {
        return commodityClassifyId;
    }

    public void setCommodityClassifyId(int commodityClassifyId) {
        this.commodityClassifyId = commodityClassifyId;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommodityClassifyImg() {
        return commodityClassifyImg;
    }

    public void setCommodityClassifyImg(String commodityClassifyImg) {
        this.commodityClassifyImg = commodityClassifyImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommodityClassifyCode() {
        return commodityClassifyCode;
    }

    public void setCommodityClassifyCode(String commodityClassifyCode) {
        this.commodityClassifyCode = commodityClassifyCode;
    }

    public String getCommodityClassifyCodeName() {
        return commodityClassifyCodeName;
    }

    public void setCommodityClassifyCodeName(String commodityClassifyCodeName) {
        this.commodityClassifyCodeName = commodityClassifyCodeName;
    }

    public int getAttractInvestmentType() {
        return attractInvestmentType;
    }

    public void setAttractInvestmentType(int attractInvestmentType) {
        this.attractInvestmentType = attractInvestmentType;
    }

    public List<CommodityClassifyThreeLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CommodityClassifyThreeLevelEntity> children) {
        this.children = children;
    }
}
