/*
 * Models one recommendation posted by a broker and builds it from JSON with Gson: StringFromData
 * parses a JSON object into one instance, and arrayLabelEntityFromData parses a JSON array into a
 * list. Gson fills fields by name through reflection, so JSON keys must match the field names for
 * values to land; the nested broker and the new, lease and second-hand targets are filled the same
 * way.
 */
package com.bravivio.dcxj.xszs.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendEntity implements Serializable {
    /**
     * Creates a new Gson per call; keys with no matching field are ignored, missing keys leave
     * fields at null or 0, a null input gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static RecommendEntity StringFromData(String str){
        return new Gson().fromJson(str, RecommendEntity.class);
    }

    public static List<RecommendEntity> arrayLabelEntityFromData(String str) {
        // The anonymous TypeToken subclass keeps the ArrayList<RecommendEntity> type argument at
        // run time; without it Gson would build the elements as generic maps instead of
        // RecommendEntity objects.
        Type listType = new TypeToken<ArrayList<RecommendEntity>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }
    /**
     * 推荐内容
     */
    private String recommendCode;
    /**
     * 推荐标签
     */
    private String recommendIndex;
    /**
     * 推荐ID
     */
    private int recommendId;
    /**
     * 发布经纪人ID
     */
    private int recommendBrokerId;
    /**
     * 发布经纪人
     */
    private BrokerEntity broker;
    /**
     * 推荐类型
     */
    private int recommendType;
    /**
     * 推荐标题
     */
    private String recommendTitle;
    /**
     * 发布时间
     */
    private String recommendTime;
    /**
     * 推荐目标的CODE
     */
    private String recommendTargetCode;
    /**
     * 新房
     */
    private PremisesEntity premises;
    /**
     * 租房
     */
    private LeaseEntity leaseHouse;
    /**
     * 二手房
     */
    private SecondPremisesEntity secondHouse;


    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(String recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public int getRecommendBrokerId() {
        return recommendBrokerId;
    }

    public void setRecommendBrokerId(int recommendBrokerId) {
        this.recommendBrokerId = recommendBrokerId;
    }

    public BrokerEntity getBroker() {
        return broker;
    }

    public void setBroker(BrokerEntity broker) {
        this.broker = broker;
    }

    /**
     * An absent type in the JSON reads as 0.
     */
    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendTargetCode() {
        return recommendTargetCode;
    }

    public void setRecommendTargetCode(String recommendTargetCode) {
        this.recommendTargetCode = recommendTargetCode;
    }

    /**
     * Null when the source had no premises object, as with getLeaseHouse and getSecondHouse; this
     * class does not tie which target is filled to recommendType.
     */
    public PremisesEntity getPremises() {
        return premises;
    }

    public void setPremises(PremisesEntity premises) {
        this.premises = premises;
    }

    public LeaseEntity getLeaseHouse() {
        return leaseHouse;
    }

    public void setLeaseHouse(LeaseEntity leaseHouse) {
        this.leaseHouse = leaseHouse;
    }

    public SecondPremisesEntity getSecondHouse() {
        return secondHouse;
    }

    public void setSecondHouse(SecondPremisesEntity secondHouse) {
        this.secondHouse = secondHouse;
    }
}
