/*
 * Holds one update post for a premises: its own id and code, the owning premises' id and code, a
 * timestamp string, text content and a list of image files, each passed through its accessors
 * unchanged. Unlike LikeHouseEntity and NewsEntity, it has no JSON helpers, so it is built through
 * its setters or by outside mapping.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：楼盘动态
 */
public class PremisesDynamicEntity implements Serializable {
    private String preDynamicDateTime;
    private String preDynamicContent;
    /**
     * The premises is referenced both by this code and by preDynamicPremisesId; neither setter
     * updates the other, so keep them in step when editing.
     */
    private String preDynamicPremisesCode;
    private String preDynamicCode;
    private int preDynamicId;
    private int preDynamicPremisesId;
    private List<FileEntity> preDynamicImages;

    public String getPreDynamicContent() {
        return preDynamicContent;
    }

    public void setPreDynamicContent(String preDynamicContent) {
        this.preDynamicContent = preDynamicContent;
    }

    public String getPreDynamicPremisesCode() {
        return preDynamicPremisesCode;
    }

    public void setPreDynamicPremisesCode(String preDynamicPremisesCode) {
        this.preDynamicPremisesCode = preDynamicPremisesCode;
    }

    public String getPreDynamicDateTime() {
        return preDynamicDateTime;
    }

    public void setPreDynamicDateTime(String preDynamicDateTime) {
        this.preDynamicDateTime = preDynamicDateTime;
    }

    public String getPreDynamicCode() {
        return preDynamicCode;
    }

    public void setPreDynamicCode(String preDynamicCode) {
        this.preDynamicCode = preDynamicCode;
    }

    public int getPreDynamicId() {
        return preDynamicId;
    }

    public void setPreDynamicId(int preDynamicId) {
        this.preDynamicId = preDynamicId;
    }

    public int getPreDynamicPremisesId() {
        return preDynamicPremisesId;
    }

    public void setPreDynamicPremisesId(int preDynamicPremisesId) {
        this.preDynamicPremisesId = preDynamicPremisesId;
    }

    /**
     * Returns the stored reference, which is null until set, so a caller's edits to the list
     * change this entity.
     */
    public List<FileEntity> getPreDynamicImages() {
        return preDynamicImages;
    }

    public void setPreDynamicImages(List<FileEntity> preDynamicImages) {
        this.preDynamicImages = preDynamicImages;
    }
}
