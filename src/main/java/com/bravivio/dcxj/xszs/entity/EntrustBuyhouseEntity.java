/*
 * Holds one member's commission to buy a house as a serializable bean that only stores and returns
 * values. Every field uses a boxed or String type, so any value never set reads as null rather
 * than 0. Several facts come in pairs that no method keeps in sync: a coded value with a text
 * label, a name with an id, and a minimum with a maximum.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

//会员委托买房数据表实体
public class EntrustBuyhouseEntity implements Serializable {
    private Integer delegateId;//委托ID
    /**
     * houseMinArea and houseMaxArea are independent Doubles, and nothing requires the minimum to
     * be at most the maximum. Either may be null, and unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double houseMinArea;//面积区间最小值
    private Double houseMaxArea;//面积区间最大值
    /**
     * The budget bounds follow the same rule as the area bounds: there is no order check and they
     * are null when unset. They are Integer rather than Double, so no fractional amount can be
     * stored.
     */
    private Integer budgetMinPrice;//预算
    private Integer budgetMaxPrice;//预算
    private String area;//区域
    /**
     * Name and code are stored side by side for both area and city. Setting area leaves areaId as
     * it was, so the two can disagree.
     */
    private String areaId;//区域编号
    private String city;//城市
    private String cityId;//城市编号
    /**
     * Kept as one comma-separated string, so several chosen types are joined before setHouseGenre
     * and split after getHouseGenre.
     */
    private String houseGenre;//房屋类型 多选逗号分隔
    /**
     * This coded value is paired with premisesBuildTypeStr, but the label is not derived from the
     * code. A caller that changes one has to update the other to keep them matching.
     */
    private Integer premisesBuildType;//小区类型
    /**
     * room, hall, toilet and studyRoom are separate counts with no upper bound. An Integer left
     * unset is null, which differs from a count of 0.
     */
    private Integer room;//室
    private Integer hall;//厅
    private Integer toilet;//卫
    private Integer studyRoom;//书房
    /**
     * Uses the same pairing as premisesBuildType: finishTypeStr holds the label and is filled
     * separately.
     */
    private Integer finishType;//装修类型
    /**
     * Stored as text with no parsing, so its format is whatever the writer used.
     */
    private String delegateDateTime;//委托时间
    private Integer memberId;//会员id
    private String userSex;//联系人性别
    private String userName;//联系人姓名
    private String userPhone;//联系人电话
    /**
     * delegateState and delegateBuyState are two separate Integer codes, with stateComm as free
     * text beside them. No method checks their values or relates one to the other.
     */
    private Integer delegateState;//委托状态
    private String stateComm;//状态备注
    private String shopId;//门店Id
    private String shopName;//门店名称
    private String villageName;//小区名称
    private String villageId;//小区ID
    private String brokerName;//经纪人名称
    /**
     * Here brokerId is a String, while DemandEntity keeps its brokerId as an int, so copying
     * between the two needs a conversion.
     */
    private String brokerId;//经纪人ID
    private String premisesBuildTypeStr;//小区类型
    private String finishTypeStr;//装修类型
    private Integer delegateBuyState;//购房状态
    private String villageAddress;//地址

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public Integer getDelegateBuyState() {
        return delegateBuyState;
    }

    public void setDelegateBuyState(Integer delegateBuyState) {
        this.delegateBuyState = delegateBuyState;
    }

    public Integer getStudyRoom() {
        return studyRoom;
    }

    public void setStudyRoom(Integer studyRoom) {
        this.studyRoom = studyRoom;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Double getHouseMaxArea() {
        return houseMaxArea;
    }

    public void setHouseMaxArea(Double houseMaxArea) {
        this.houseMaxArea = houseMaxArea;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getBudgetMinPrice() {
        return budgetMinPrice;
    }

    public void setBudgetMinPrice(Integer budgetMinPrice) {
        this.budgetMinPrice = budgetMinPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public Integer getFinishType() {
        return finishType;
    }

    public void setFinishType(Integer finishType) {
        this.finishType = finishType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(Integer delegateId) {
        this.delegateId = delegateId;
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

    public Integer getBudgetMaxPrice() {
        return budgetMaxPrice;
    }

    public void setBudgetMaxPrice(Integer budgetMaxPrice) {
        this.budgetMaxPrice = budgetMaxPrice;
    }

    public String getDelegateDateTime() {
        return delegateDateTime;
    }

    public void setDelegateDateTime(String delegateDateTime) {
        this.delegateDateTime = delegateDateTime;
    }

    public Integer getDelegateState() {
        return delegateState;
    }

    public void setDelegateState(Integer delegateState) {
        this.delegateState = delegateState;
    }

    public Integer getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(Integer premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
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

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getHouseGenre() {
        return houseGenre;
    }

    public void setHouseGenre(String houseGenre) {
        this.houseGenre = houseGenre;
    }

    public Double getHouseMinArea() {
        return houseMinArea;
    }

    public void setHouseMinArea(Double houseMinArea) {
        this.houseMinArea = houseMinArea;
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

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }
}
