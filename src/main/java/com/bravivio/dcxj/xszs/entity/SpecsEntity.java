/*
 * Serializable bean for one spec entry: ids, a name, a description, a double price, a list of
 * FileEntity images and a separate fileBasePath string.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class SpecsEntity implements Serializable {
    /**
     * Kept apart from the image list; no method here joins it to the entries of commoditySImgs, so
     * any full address must be built by the caller.
     */
    private String fileBasePath;
    private String commoditySDescription;
    private int commoditySId;
    private String commoditySName;
    /**
     * Held by reference in both directions, so a caller that changes the returned list changes
     * this object. Serializing this object requires each FileEntity to be serializable.
     */
    private List<FileEntity> commoditySImgs;
    private double commoditySPrice;
    private int commoditySSId;

    public int getCommoditySSId() {
        return commoditySSId;
    }

    public void setCommoditySSId(int commoditySSId) {
        this.commoditySSId = commoditySSId;
    }

    public String getFileBasePath() {
        return fileBasePath;
    }

    public void setFileBasePath(String fileBasePath) {
        this.fileBasePath = fileBasePath;
    }

    public double getCommoditySPrice() {
        return commoditySPrice;
    }

    public void setCommoditySPrice(double commoditySPrice) {
        this.commoditySPrice = commoditySPrice;
    }

    public int getCommoditySId() {
        return commoditySId;
    }

    public void setCommoditySId(int commoditySId) {
        this.commoditySId = commoditySId;
    }

    public String getCommoditySDescription() {
        return commoditySDescription;
    }

    public void setCommoditySDescription(String commoditySDescription) {
        this.commoditySDescription = commoditySDescription;
    }

    public String getCommoditySName() {
        return commoditySName;
    }

    public void setCommoditySName(String commoditySName) {
        this.commoditySName = commoditySName;
    }

    public List<FileEntity> getCommoditySImgs() {
        return commoditySImgs;
    }

    public void setCommoditySImgs(List<FileEntity> commoditySImgs) {
        this.commoditySImgs = commoditySImgs;
    }

}
