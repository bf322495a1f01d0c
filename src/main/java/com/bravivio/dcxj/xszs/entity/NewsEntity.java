/*
 * Represents one news item parsed from JSON with Gson, through two static helpers, one for a
 * single object and one for an array. Accessors return fields as stored, except getInfoLinkUrl,
 * which prefixes ServerUrl.SERVER_URL rather than the MAIN_URL that other entities' image getters
 * use.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务说明：资讯实体类
 */
public class NewsEntity {

    private String infoDateTime;
    private String infoLinkUrl;
    private String infoAuthor;
    private String infoTitle;
    private int infoType;
    private int infoId;
    private List<FileEntity> infoImages;

    public static NewsEntity objectFromData(String str) {

        return new Gson().fromJson(str, NewsEntity.class);
    }

    /**
     * The TypeToken subclass preserves the element type through erasure, so each array element
     * becomes a NewsEntity; an empty string gives null rather than an empty list.
     */
    public static List<NewsEntity> arrayNewsEntityFromData(String str) {

        Type listType = new TypeToken<ArrayList<NewsEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getInfoDateTime() {
        return infoDateTime;
    }

    public void setInfoDateTime(String infoDateTime) {
        this.infoDateTime = infoDateTime;
    }

    public int getInfoType() {
        return infoType;
    }
    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * The getter and setter are asymmetric: the setter stores the raw path and the getter adds the
     * prefix, so passing a getter result back into the setter doubles the prefix, and a.html then
     * reads as prefix+prefix+a.html.
     */
    public String getInfoLinkUrl() {
        return ServerUrl.SERVER_URL + infoLinkUrl;
    }

    public void setInfoLinkUrl(String infoLinkUrl) {
        this.infoLinkUrl = infoLinkUrl;
    }

    public String getInfoAuthor() {
        return infoAuthor;
    }

    public void setInfoAuthor(String infoAuthor) {
        this.infoAuthor = infoAuthor;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public List<FileEntity> getInfoImages() {
        return infoImages;
    }

    public void setInfoImages(List<FileEntity> infoImages) {
        this.infoImages = infoImages;
    }
}
