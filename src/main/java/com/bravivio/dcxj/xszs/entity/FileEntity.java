/*
 * Describes one file of a building, such as an image, a video or a VR tour, with its type and
 * position codes. It also carries two list-only fields used when the files are shown in grouped
 * rows. getFilePathUrl turns the stored relative path into a full address.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * 业务说明：文件（图片、视频、VR）
 */
public class FileEntity implements Serializable {

    private String filePath;//文件路径（相对路径）
    private String jumpPath;//跳转地址（VR看房）
    /**
     * A numeric code whose display name is held in fileTypeStr; the two are set independently.
     */
    private int fileType;//文件类型
    private String fileTypeStr;//文件类型名称
    private String fileSuffix;//文件后缀
    private int premisesId;//楼盘id
    private int premisesFileId;//楼盘文件id
    /**
     * A value of 0 marks the VR tour position, and jumpPath is the field that carries a VR link.
     */
    private int premisesPosition;//图片位置，0 为VR看房
    private String premisesPositionStr;//图片位置名称
    /**
     * Defaults to 0 when never set, which reads as the first group rather than the -1 non-group
     * value.
     */
    private int position;//列表中分组的序号，-1 为非分组行（仅界面使用）
    private int viewType;//列表行类型（仅界面使用）

    public String getFilePath() {
        return filePath;
    }

    /**
     * Prefixes ServerUrl.MAIN_URL to the relative path, so a path of img/1.jpg becomes the base
     * followed by img/1.jpg. getFilePath still returns the raw path.
     */
    public String getFilePathUrl() {
        return ServerUrl.MAIN_URL + filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getPremisesFileId() {
        return premisesFileId;
    }

    public void setPremisesFileId(int premisesFileId) {
        this.premisesFileId = premisesFileId;
    }

    public int getPremisesPosition() {
        return premisesPosition;
    }

    public void setPremisesPosition(int premisesPosition) {
        this.premisesPosition = premisesPosition;
    }

    public String getPremisesPositionStr() {
        return premisesPositionStr;
    }

    public void setPremisesPositionStr(String premisesPositionStr) {
        this.premisesPositionStr = premisesPositionStr;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
