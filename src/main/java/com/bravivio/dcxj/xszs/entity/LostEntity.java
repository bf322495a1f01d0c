/*
 * One class serves two boards, lost-and-found and good-deed thanks. It has a separate id and a
 * separate date field for each board, so code must read the pair that matches the board being
 * shown. It also carries type codes, contact data, a list of images and a cover whose relative
 * path getCoverUrl turns into a full address.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：失物招领 / 好人榜
 */
public class LostEntity implements Serializable {

    /**
     * Both ids are primitives, so one that was never set reads as 0.
     */
    private int lostId;//失物招领id
    private int gratitudeId;//好人榜id
    private String title;//标题
    private String description;//描述
    private String cover;//封面（相对路径）
    /**
     * Each image is a FileEntity, whose getFilePathUrl gives its full address.
     */
    private List<FileEntity> images;//图片
    private String lostDatetime;//发布时间
    private String gratitudeDatetime;//发布时间（好人榜）
    /**
     * Kept as text in a fixed pattern, so time comparisons need parsing.
     */
    private String receiveTime;//拾到/丢失时间 yyyy-MM-dd HH:mm:ss
    /**
     * Kept as text because of a special value: "-1" means thanks in person rather than a sum, so
     * compare the string before parsing it as money.
     */
    private String rewardAmount;//酬谢金额，-1 为当面重谢
    private int lostType;//1 寻人
    /**
     * A three-way code: 0 is a person, 1 is an item, and any other value is a pet, so an unknown
     * code reads as a pet.
     */
    private int resType;//0 人，1 物品，其他为宠物
    private String toUser;//感谢对象
    private String contactName;//联系人
    private String contactPhone;//联系电话
    /**
     * A free-text place, with no coordinates stored.
     */
    private String address;//地点

    public int getLostId() {
        return lostId;
    }

    public void setLostId(int lostId) {
        this.lostId = lostId;
    }

    public int getGratitudeId() {
        return gratitudeId;
    }

    public void setGratitudeId(int gratitudeId) {
        this.gratitudeId = gratitudeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prefixes ServerUrl.MAIN_URL to the relative cover path, the same rule the images use. A null
     * cover yields the base followed by the text null.
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    public String getLostDatetime() {
        return lostDatetime;
    }

    public void setLostDatetime(String lostDatetime) {
        this.lostDatetime = lostDatetime;
    }

    public String getGratitudeDatetime() {
        return gratitudeDatetime;
    }

    public void setGratitudeDatetime(String gratitudeDatetime) {
        this.gratitudeDatetime = gratitudeDatetime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getLostType() {
        return lostType;
    }

    public void setLostType(int lostType) {
        this.lostType = lostType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
