/*
 * Holds one top-level commodity category as a plain serializable bean and roots a three-level
 * tree. Its children list holds CommodityClassifyTwoLevelEntity items, and each of those lists
 * CommodityClassifyThreeLevelEntity items in turn. No method computes or checks anything, so every
 * value is whatever a caller or a deserializer last set.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityClassifyEntity implements Serializable {


    private String code;

    /**
     * Primitive int and boolean fields start at 0 and false, so an unset id cannot be told apart
     * from an id of 0.
     */
    private int id;
    private String commodityClassifyCode;
    private String commodityClassifyName;
    private String commodityClassifyImg;
    private String commodityClassifyCodeName;
    private String text;
    /**
     * img and commodityClassifyImg are separate fields, as are text and commodityClassifyName, and
     * setting one leaves the other untouched.
     */
    private String img;
    private boolean leaf;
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

    /**
     * Although it is declared below its accessors, this is the field they read and write. Field
     * order in the class has no effect on behaviour.
     */
    private int commodityClassifyClass;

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

    /**
     * Stays null until setChildren is called. The getter hands back the same list reference that
     * was set, so changes made through it show up in this entity.
     */
    private List<CommodityClassifyTwoLevelEntity> children;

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

    public List<CommodityClassifyTwoLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CommodityClassifyTwoLevelEntity> children) {
        this.children = children;
    }
}
