/*
 * Carries one delegation record as a flat set of fields, each with a plain getter and setter. No
 * method computes, checks or links values. Keeping related fields consistent, such as an id and
 * its display text, is up to whoever fills the object. Every field is a String or a boxed number,
 * so an unset value reads as null instead of 0. Because all of these types are serializable, the
 * whole object can pass through Java serialization.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * Serializable works because each field type (String, Integer, Double) is itself serializable;
 * adding a field of a non-serializable type would make writing the object throw
 * NotSerializableException.
 */
public class EntrustEntity implements Serializable {


    /**
     * Display text for the finish type; no code here derives it from an id, so it stays whatever
     * the producer set.
     */
    private String finishTypeStr;//"装修类型"
    private String secondhandStateStr;//"二手房状态"
    private String premisesBuildTypeStr;//"商品房建筑类型"
    private String storeroom;//"储物间"
    private String villageAddress;//"小区街道"
    private String hall;//"大厅"
    private String studyRoom;//"书房"
    /**
     * Numeric area kept apart from the String area field below; setting one never updates the
     * other, so callers must fill and read the one they rely on.
     */
    private Double houseArea;//面积
    private String describle;//描述
    /**
     * Stored as raw text with no parsing, so its format is whatever the sender supplied.
     */
    private String delegateDateTime;//委托时间
    /**
     * Held as an Integer code; unboxing it to int while it is unset throws NullPointerException.
     */
    private Integer direction;//朝向
    private String basement;//"地下室"
    private String areaId;//"area_id"
    /**
     * villageId is an Integer while areaId and cityId are Strings, so comparing ids across these
     * fields needs a conversion first.
     */
    private Integer villageId;//"小区Id"
    private String area;//"面积"
    private String roomNumber;//"楼栋号"
    /**
     * Integer, while floorNumber and layerNumber are Strings: checking a floor against the total
     * needs parsing, e.g. floorNumber "7" becomes 7 and is then compared with sumLayerNumber 18,
     * with a null check on both sides.
     */
    private Integer sumLayerNumber;//"一层总楼层"
    /**
     * Ids held in one String; how several ids are separated is set by the producer, and
     * facilityStr holds the matching names independently.
     */
    private String facilityIds;//"小区配套Id"
    private String toilet;//"卫生间"
    private String floorNumber;//"楼层号"
    private String layerNumber;//"门牌号"
    private Integer delegateId;//"委托Id"
    private Integer memberId;//"用户Id"
    private String villageName;//"小区名称"
    private String room;//"房室
    /**
     * Integer total, so only whole values fit; the budget bounds below are Strings and need
     * parsing before any numeric comparison with it.
     */
    private Integer totalPrice;//"总价
    /**
     * No meaning is attached to this code in the class; it is stored and returned unchanged.
     */
    private String memberCode;
    private String secondhandPremisesId;//"二手房id"
    private String cityId;//"城市id"
    private String brokerId;//"经纪人id"
    private String city;//"城市"
    /**
     * Nothing checks that this stays at or below budgetMaxPrice; both are text.
     */
    private String budgetMinPrice;//"预算最小价格"
    private String unitNumber;//"单元号"
    private String shopId;//"商铺二手房编号/租房编号"
    private String userName;//"委托人"
    private String brokerName;//"经纪人名称"
    private String userPhone;//"委托人手机号"
    private String stateComm;//"用户角色"
    private String budgetMaxPrice;//"预算最大价格"
    private String facilityStr;//"小区配套名称"
    /**
     * The setter does no range check, so a value outside the listed types is stored as given.
     */
    private Integer tempType;//"委托类型 1 租房委托 2 卖房委托 3买房委托 4商铺租售 5房产相关"
    /**
     * Code such as switch (getDelegateState()) unboxes the value and throws NullPointerException
     * when the state was never set, so test for null first.
     */
    private Integer delegateState;//"委托状态11审核中1193成功1194失败1195取消11在售11投诉中"*
    /**
     * Id form of the build type; premisesBuildTypeStr holds its text separately, and neither
     * setter touches the other.
     */
    private String premisesBuildType;//"商品房建筑类型id"
    private String shopName;//"商铺名称"
    private String userSex;//"委托人性别"

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public String getSecondhandStateStr() {
        return secondhandStateStr;
    }

    public void setSecondhandStateStr(String secondhandStateStr) {
        this.secondhandStateStr = secondhandStateStr;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(String storeroom) {
        this.storeroom = storeroom;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getStudyRoom() {
        return studyRoom;
    }

    public void setStudyRoom(String studyRoom) {
        this.studyRoom = studyRoom;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getDescrible() {
        return describle;
    }

    /**
     * The parameter spelling differs from the field, but the value is assigned to describle, which
     * getDescrible returns.
     */
    public void setDescrible(String describble) {
        this.describle = describble;
    }

    public String getDelegateDateTime() {
        return delegateDateTime;
    }

    public void setDelegateDateTime(String delegateDateTime) {
        this.delegateDateTime = delegateDateTime;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getBasement() {
        return basement;
    }

    public void setBasement(String basement) {
        this.basement = basement;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Integer getSumLayerNumber() {
        return sumLayerNumber;
    }

    public void setSumLayerNumber(Integer sumLayerNumber) {
        this.sumLayerNumber = sumLayerNumber;
    }

    public String getFacilityIds() {
        return facilityIds;
    }

    public void setFacilityIds(String facilityIds) {
        this.facilityIds = facilityIds;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getLayerNumber() {
        return layerNumber;
    }

    public void setLayerNumber(String layerNumber) {
        this.layerNumber = layerNumber;
    }

    public Integer getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(Integer delegateId) {
        this.delegateId = delegateId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Returns null until setTotalPrice is called, so assigning the result to an int throws
     * NullPointerException.
     */
    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getSecondhandPremisesId() {
        return secondhandPremisesId;
    }

    public void setSecondhandPremisesId(String secondhandPremisesId) {
        this.secondhandPremisesId = secondhandPremisesId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBudgetMinPrice() {
        return budgetMinPrice;
    }

    public void setBudgetMinPrice(String budgetMinPrice) {
        this.budgetMinPrice = budgetMinPrice;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getStateComm() {
        return stateComm;
    }

    public void setStateComm(String stateComm) {
        this.stateComm = stateComm;
    }

    public String getBudgetMaxPrice() {
        return budgetMaxPrice;
    }

    public void setBudgetMaxPrice(String budgetMaxPrice) {
        this.budgetMaxPrice = budgetMaxPrice;
    }

    public String getFacilityStr() {
        return facilityStr;
    }

    public void setFacilityStr(String facilityStr) {
        this.facilityStr = facilityStr;
    }

    public Integer getTempType() {
        return tempType;
    }

    public void setTempType(Integer tempType) {
        this.tempType = tempType;
    }

    public Integer getDelegateState() {
        return delegateState;
    }

    public void setDelegateState(Integer delegateState) {
        this.delegateState = delegateState;
    }

    public String getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(String premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserSex() {
        return userSex;
    }

    /**
     * Sex is free text here; nothing limits it to a fixed set of values.
     */
    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
