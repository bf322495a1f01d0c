/*
 * Holds the fields of one house valuation record: location, layout, floors, orientation,
 * decoration and surroundings, price fields and a list of score entries. Fields and accessors are
 * interleaved, which has no effect because Java members may be declared in any order. Most fields
 * have a getter and setter that only store and return the value. Every field is boxed or a
 * reference, so unset values read as null.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluationEntity implements Serializable{

    /**
     * Integer here, while EntrustEntity keeps hall as a String, so copying between the two classes
     * needs a conversion.
     */
    private Integer position;//楼栋位置Id
    private Integer hall;//客厅

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<ScoreEntity> getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(List<ScoreEntity> scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    /**
     * Java serialization of this object fails unless the list instance and each ScoreEntity in it
     * are serializable.
     */
    private List<ScoreEntity> scoreDetail;//评估因素
    private String cityName;//城市名称

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    /**
     * Only getters exist for these three, so code outside the class cannot set them through a
     * method call.
     */
    private Integer assessId;//"估价记录ID",
    /**
     * Separate from houseMoney below; nothing here keeps the two prices equal.
     */
    private Double housePrice;//"申请单总价",
    private Double houseArea;//"申请单基数面积",

    public Integer getAssessId() {
        return assessId;
    }

    public Double getHousePrice() {
        return housePrice;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    private String cityId;//"申请区域ID"

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getDirectionStr() {
        return directionStr;
    }

    public void setDirectionStr(String directionStr) {
        this.directionStr = directionStr;
    }

    /**
     * Numeric direction and its text form are stored independently; setDirection does not update
     * directionStr.
     */
    private Integer direction;//"开间朝向",
    private String directionStr;//"开间朝向"

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getLandscape() {
        return landscape;
    }

    public void setLandscape(Integer landscape) {
        this.landscape = landscape;
    }

    public String getGiveArea() {
        return giveArea;
    }

    public void setGiveArea(String giveArea) {
        this.giveArea = giveArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getVentilation() {
        return ventilation;
    }

    public void setVentilation(Integer ventilation) {
        this.ventilation = ventilation;
    }

    public Integer getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(Integer roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Integer getDecorateYearLen() {
        return decorateYearLen;
    }

    public void setDecorateYearLen(Integer decorateYearLen) {
        this.decorateYearLen = decorateYearLen;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public Integer getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Integer floorNumber) {
        this.floorNumber = floorNumber;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public String getDecorateMoney() {
        return decorateMoney;
    }

    public void setDecorateMoney(String decorateMoney) {
        this.decorateMoney = decorateMoney;
    }

    public String getNuitNumber() {
        return nuitNumber;
    }

    public void setNuitNumber(String nuitNumber) {
        this.nuitNumber = nuitNumber;
    }

    public Integer getNoise() {
        return noise;
    }

    public void setNoise(Integer noise) {
        this.noise = noise;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Double getHouseMoney() {
        return houseMoney;
    }

    public void setHouseMoney(Double houseMoney) {
        this.houseMoney = houseMoney;
    }

    public Integer getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(Integer maxFloor) {
        this.maxFloor = maxFloor;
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

    /**
     * landscape, ventilation and noise are Integer values whose meaning is fixed by whoever fills
     * them; no code here maps them to text.
     */
    private Integer landscape;//"景观"
    /**
     * decorateMoney and giveArea are Strings while houseMoney is a Double, so any sum of prices or
     * areas needs parsing first.
     */
    private String decorateMoney;//"装潢价格",
    private Integer room;//"房间数",
    private String giveArea;//"赠送面积",
    private String city;//"城市",
    private Integer ventilation;//"通风"
    /**
     * The field and its accessors all use the spelling nuitNumber, so code reading the unit number
     * must call getNuitNumber.
     */
    private String nuitNumber;//"单元号",
    private Integer decorateYearLen;//"装潢年限",
    /**
     * floorNumber, floor and maxFloor are three separate Integers; no check keeps floor within
     * maxFloor, e.g. floor 12 with maxFloor 10 is stored without complaint.
     */
    private Integer floorNumber;//"楼层位置",
    private Integer noise;//"噪音情况",
    private Integer villageId;//"小区ID",
    private Integer maxFloor;//"楼盘总层数",
    private Integer floor;//"楼层",
    private Double houseMoney;//"房子总价(万)"
    private Integer roomNumber;//"居室。一房、二房",
    private Integer toilet;//"厕所"
    private Integer targetType;//"户型类型 1 商品房 2 在售 3 出租",
    private Integer targetId;//"户型Id",
    private String villageName;//"小区名称"

}
