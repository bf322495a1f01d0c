/*
 * Holds one third-level commodity category as a serializable bean. It has no children field, so
 * the tree built from the first- and second-level entities ends at this class. Besides plain
 * getters and setters, it adds two URL helpers that prefix stored image paths with
 * ServerUrl.MAIN_URL, and a checked flag that starts false.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

public class CommodityClassifyThreeLevelEntity implements Serializable {


    private String code;

    private int id;
    private String commodityClassifyCode;
    private String commodityClassifyName;
    private String commodityClassifyImg;
    private String commodityClassifyCodeName;
    private String text;
    private String img;
    private boolean leaf;
    private int cclass;
    private int ch;
    /**
     * Starts false for each new instance and changes only through setChecked.
     */
    private boolean checked;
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

    /**
     * Joins ServerUrl.MAIN_URL and img with no separator added, so an img of "x/a.png" yields
     * MAIN_URL followed directly by "x/a.png". If img is null, Java string concatenation appends
     * the word null, so a missing img still yields a non-null string.
     */
    public String getImgUrl() {
        return ServerUrl.MAIN_URL+img;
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
     * Read and written by the accessors above its declaration, and like the other int fields it is
     * 0 until set.
     */
    private int commodityClassifyClass;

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

    /**
     * Joins the same way as getImgUrl but uses commodityClassifyImg. The two paths are
     * independent, so either URL can be built while the other field is unset.
     */
    public String getCommodityClassifyImgUrl() {
        return ServerUrl.MAIN_URL+commodityClassifyImg;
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

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getAttractInvestmentType() {
        return attractInvestmentType;
    }

    public void setAttractInvestmentType(int attractInvestmentType) {
        this.attractInvestmentType = attractInvestmentType;
    }
}
