/*
 * Holds one house-viewing request as a plain bean whose getters and setters only store and return
 * values. Unlike the commodity and commission entities, it does not implement Serializable.
 */
package com.bravivio.dcxj.xszs.entity;

/**
 * 说明：看房需求表
 *
 */
public class DemandEntity {

    private String areas;//区域
    private int demandId;
    private String city;//城市
    private String houseTypes;//户型 逗号区隔开
    /**
     * This single string carries a whole min-max range, so callers must split it themselves
     * because no parsing is done here.
     */
    private String priceMin;//价格区间 150000-250000
    private String details;//备注及其他需求
    /**
     * The follow-up status is kept as free text, and the class checks no allowed values.
     */
    private String types;      //跟进状态
    private String demandTime;//申请时间
    private int memberId;//申请人ID
    /**
     * brokerId and the broker object are set independently, so a caller can set only one or leave
     * them pointing at different brokers. An unset brokerId reads as 0.
     */
    private int brokerId;//接单人ID
    private BrokerEntity broker;//经纪人实体

    public String getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public BrokerEntity getBroker() {
        return broker;
    }

    public void setBroker(BrokerEntity broker) {
        this.broker = broker;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getDemandTime() {
        return demandTime;
    }

    public void setDemandTime(String demandTime) {
        this.demandTime = demandTime;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
