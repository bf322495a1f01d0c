/*
 * Holds one property listing as a serializable bean: location ids with their names, layout counts,
 * owner and broker fields, prices, floor and estate data, a cover image path and an image list.
 * Each field has a plain getter and setter pair that reads or overwrites it without checks,
 * conversion or copying. The only computed value is the cover image address, which
 * getPremisesImageUrl builds on each call from ServerUrl.MAIN_URL and the stored path, so it
 * always follows the latest setPremisesImage call.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so default Java serialization writes every field, including the
 * premisesImages list and whatever elements it holds at that moment.
 */
public class HouseResourEntity implements Serializable {

    /**
     * Some identifiers here are strings (applyId, cityId, areaId, provincesId, brokerId), while
     * memberId, shopId, villageId and secondhandId are Integer, so comparisons and lookups must
     * use the matching type for each field.
     */
    private String applyId;
    /**
     * 标题
     */
    private String title;
    /**
     * Each location level is stored as an id plus a name (cityId/city, areaId/area,
     * provincesId/provinces), and each setter changes only its own field, so updating one half
     * leaves the other stale until it is set as well.
     */
    private String cityId;
    private String city;
    private String areaId;
    private String area;
    private String provincesId;
    private String provinces;
    private String houseProperty;
    /**
     * premisesBuildType and premisesBuildTypeStr are separate fields, and nothing here derives one
     * from the other, so setting the code leaves the text unchanged.
     */
    private Integer premisesBuildType;
    private String premisesBuildTypeStr;
    private String housePropertyType;
    /**
     * weekendLookTime, anotherLookTime and jobLookTime are plain strings with no parsing or format
     * check, so any text set here is kept exactly as given.
     */
    private String weekendLookTime;
    private String anotherLookTime;
    /**
     * The layout counts are Integer, so an unset count is null rather than 0; unboxing one into an
     * int, as in int r = getRoom(), throws NullPointerException while room is null.
     */
    private Integer room;
    private Integer hall;
    private Integer kitchen;
    private Integer toilet;
    private Integer storeroom;
    private Integer basement;
    private Integer studyRoom;
    private String describle;
    /**
     * direction is a bare Integer code; this class has no text field paired with it.
     */
    private Integer direction;
    /**
     * secondhandState and secondhandStateStr are stored independently, so a new code from
     * setSecondhandState does not refresh secondhandStateStr.
     */
    private Integer secondhandState;
    private String secondhandStateStr;
    /**
     * memberId and memberLoginName are independent fields, so a caller that changes one must set
     * the other itself to keep them consistent.
     */
    private Integer memberId;
    private String memberLoginName;
    private Integer finishType;
    /**
     * Owner fields are kept as given strings; no format check runs on ownerPhone or ownerSex.
     */
    private String ownerSex;
    private String ownerName;
    private String ownerPhone;
    private String roomNumber;
    private String unitNumber;
    private String brokerName; //带看经纪人
    private String stateComm; //注释
    private String brokerId;
    private String certificateType; //房产证类型
    /**
     * price and totalPrice are not linked to each other or to houseArea: setting price to 10000
     * with houseArea 90 does not set totalPrice to 900000, so each value needs its own setter
     * call.
     */
    private Double price; //单价
    private Double totalPrice; //总价
    /**
     * houseDateTime is an unparsed string, so any sorting or comparison by time has to parse it
     * first.
     */
    private String houseDateTime;
    private Integer secondhandId;
    /**
     * floorNumber is a String, while layerNumber and sumLayerNumber are Integer, so the three are
     * not interchangeable without conversion.
     */
    private String floorNumber;
    private Integer shopId;
    private String shopName;
    private String jobLookTime;
    private Double houseArea; //建筑面积
    private String villageAddress; //园区地址
    private String usufructYear; //产权年限
    /**
     * firstPay and monthPay are strings, not numbers, so any arithmetic on them needs parsing
     * first and fails on text that is not numeric.
     */
    private String firstPay; //首次付款比例
    private String ladderDoor;
    private String monthPay;
    /**
     * layerNumber is not checked against sumLayerNumber, so a layer of 12 in a 6-layer building is
     * accepted as set.
     */
    private Integer layerNumber;
    private Integer sumLayerNumber;
    private Integer villageId;
    private String villageName;
    /**
     * premisesImage holds only the stored path; getPremisesImageUrl adds the server prefix when
     * the full address is needed.
     */
    private String premisesImage;
    /**
     * Stays null until setViewNumber is called, since no default is assigned.
     */
    private Integer viewNumber;

    public Integer getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(Integer viewNumber) {
        this.viewNumber = viewNumber;
    }

    /**
     * The setter keeps the caller's list object and the getter returns that same object, so
     * changes made through either reference show up in this entity.
     */
    private List<FileEntity> premisesImages;

    public List<FileEntity> getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(List<FileEntity> premisesImages) {
        this.premisesImages = premisesImages;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLadderDoor() {
        return ladderDoor;
    }

    public void setLadderDoor(String ladderDoor) {
        this.ladderDoor = ladderDoor;
    }

    public String getJobLookTime() {
        return jobLookTime;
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

    public void setJobLookTime(String jobLookTime) {
        this.jobLookTime = jobLookTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(String firstPay) {
        this.firstPay = firstPay;
    }

    public String getUsufructYear() {
        return usufructYear;
    }

    public void setUsufructYear(String usufructYear) {
        this.usufructYear = usufructYear;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public Integer getFinishType() {
        return finishType;
    }

    public void setFinishType(Integer finishType) {
        this.finishType = finishType;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getStateComm() {
        return stateComm;
    }

    public void setStateComm(String stateComm) {
        this.stateComm = stateComm;
    }

    public Integer getSecondhandState() {
        return secondhandState;
    }

    public void setSecondhandState(Integer secondhandState) {
        this.secondhandState = secondhandState;
    }

    public String getSecondhandStateStr() {
        return secondhandStateStr;
    }

    public void setSecondhandStateStr(String secondhandStateStr) {
        this.secondhandStateStr = secondhandStateStr;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getBasement() {
        return basement;
    }

    public void setBasement(Integer basement) {
        this.basement = basement;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setKitchen(Integer kitchen) {
        this.kitchen = kitchen;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public Integer getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(Integer premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getHousePropertyType() {
        return housePropertyType;
    }

    public void setHousePropertyType(String housePropertyType) {
        this.housePropertyType = housePropertyType;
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

    public Integer getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(Integer storeroom) {
        this.storeroom = storeroom;
    }

    public Integer getSecondhandId() {
        return secondhandId;
    }

    public void setSecondhandId(Integer secondhandId) {
        this.secondhandId = secondhandId;
    }

    public Integer getStudyRoom() {
        return studyRoom;
    }

    public void setStudyRoom(Integer studyRoom) {
        this.studyRoom = studyRoom;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Joins ServerUrl.MAIN_URL and premisesImage by plain string concatenation and adds no
     * separator, so any slash must already end MAIN_URL or start the path; while premisesImage is
     * null, the result is MAIN_URL followed by the text "null".
     */
    public String getPremisesImageUrl() {
        return ServerUrl.MAIN_URL + premisesImage;
    }

    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public String getHouseDateTime() {
        return houseDateTime;
    }

    public void setHouseDateTime(String houseDateTime) {
        this.houseDateTime = houseDateTime;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getWeekendLookTime() {
        return weekendLookTime;
    }

    public void setWeekendLookTime(String weekendLookTime) {
        this.weekendLookTime = weekendLookTime;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public Integer getSumLayerNumber() {
        return sumLayerNumber;
    }

    public void setSumLayerNumber(Integer sumLayerNumber) {
        this.sumLayerNumber = sumLayerNumber;
    }

    public String getMemberLoginName() {
        return memberLoginName;
    }

    public void setMemberLoginName(String memberLoginName) {
        this.memberLoginName = memberLoginName;
    }

    public String getAnotherLookTime() {
        return anotherLookTime;
    }

    public void setAnotherLookTime(String anotherLookTime) {
        this.anotherLookTime = anotherLookTime;
    }

    public Integer getLayerNumber() {
        return layerNumber;
    }

    public void setLayerNumber(Integer layerNumber) {
        this.layerNumber = layerNumber;
    }

    public String getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(String monthPay) {
        this.monthPay = monthPay;
    }

    public String getHouseProperty() {
        return houseProperty;
    }

    public void setHouseProperty(String houseProperty) {
        this.houseProperty = houseProperty;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }
}
