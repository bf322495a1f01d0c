/*
 * Carries one premises record as a flat bean whose fields Gson fills from JSON by reflection, so
 * each field name is also the JSON key it is read from. The two static helpers parse either one
 * JSON object or a JSON array of them. Nested keys fill the list and entity fields, including
 * recommendPremises, which holds more instances of this same class. Apart from two getters that
 * put ServerUrl.MAIN_URL in front of a stored image path, each accessor only reads or writes one
 * field, with no checks and no derived state. Values therefore stay exactly as parsed until a
 * setter replaces them.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that id, and bytes written under the
 * earlier shape can no longer be read. Gson builds instances through the implicit no-argument
 * constructor, so any key missing from the JSON leaves a primitive field at 0 and a reference
 * field at null.
 */
public class PremisesEntity implements Serializable {
    /**
     * Typed Object, so Gson's generic mapping picks the runtime type: a JSON string becomes
     * String, a number becomes Double, an object becomes a Map and an array becomes a List.
     * Callers must test the type before casting.
     */
    private Object houseName;
    /**
     * Plain int flag, so a missing key reads as 0. Gson reads an int field as a number, so a JSON
     * true or false here makes the whole parse fail, while a numeric string such as "1" is still
     * accepted.
     */
    private int isNewUp;
    private int topIndex;
    /**
     * Boxed Integer rather than int, so a missing or JSON null key leaves it null instead of 0,
     * and callers can tell a value that was not sent from a real zero.
     */
    private Integer remainIntegral;
    private String branchCode;
    private String distanceStr;   // 距离

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    /**
     * Returns the boxed value as is. Assigning a null result to an int throws NullPointerException
     * through auto-unboxing.
     */
    public Integer getRemainIntegral() {
        return remainIntegral;
    }

    public void setRemainIntegral(Integer remainIntegral) {
        this.remainIntegral = remainIntegral;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this entity. It is null when the key was absent.
     */
    public List<ZhiygwEntity> getFieldBrokerZygw() {
        return fieldBrokerZygw;
    }

    public void setFieldBrokerZygw(List<ZhiygwEntity> fieldBrokerZygw) {
        this.fieldBrokerZygw = fieldBrokerZygw;
    }

    public List<AncryEntity> getFieldBrokerAcry() {
        return fieldBrokerAcry;
    }

    public void setFieldBrokerAcry(List<AncryEntity> fieldBrokerAcry) {
        this.fieldBrokerAcry = fieldBrokerAcry;
    }

    /**
     * Object-typed like houseName, so a JSON number read here arrives as Double: 1 comes back as
     * 1.0.
     */
    public Object getFinishStandard() {
        return finishStandard;
    }

    public void setFinishStandard(Object finishStandard) {
        this.finishStandard = finishStandard;
    }

    public String getGroupImg() {
        return groupImg;
    }

    /**
     * Joins the two parts by plain string concatenation with no separator, so a stored path of
     * img/a.png yields MAIN_URL followed directly by img/a.png. When groupImg is null, the result
     * ends in the literal text null.
     */
    public String getGroupImgUrl() {
        return ServerUrl.MAIN_URL + groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Parses one JSON object into a new instance. Gson returns null for null or empty input. It
     * throws JsonSyntaxException for malformed text or for a value it cannot coerce, such as 2.5
     * for an int field.
     */
    public static PremisesEntity objectFromData(String str) {

        // A fresh Gson with default settings is built on every call. JSON keys must therefore
        // match field names exactly, and no naming policy or custom adapter applies.
        return new Gson().fromJson(str, PremisesEntity.class);
    }

    /**
     * Parses a JSON array into a list with one instance per element, in array order. An empty
     * array gives an empty list, and null input gives null.
     */
    public static List<PremisesEntity> arrayPremisesEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic argument at runtime. Passing
        // ArrayList.class alone would lose it to erasure, and Gson would then fill the list with
        // maps instead of PremisesEntity objects.
        Type listType = new TypeToken<ArrayList<PremisesEntity>>() {
        }.getType();

        // The list returned is the ArrayList named in the token, exposed as List. A top-level JSON
        // object instead of an array fails with JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }

    public Object getHouseName() {
        return houseName;
    }

    public void setHouseName(Object houseName) {
        this.houseName = houseName;
    }

    /**
     * Holds FileEntity elements built from the JSON array under the key premisesAction.
     * premisesSaleAction and premisesImages use the same element type under their own keys.
     */
    public List<FileEntity> getPremisesAction() {
        return premisesAction;
    }

    public void setPremisesAction(List<FileEntity> premisesAction) {
        this.premisesAction = premisesAction;
    }

    public List<FileEntity> getPremisesSaleAction() {
        return premisesSaleAction;
    }

    public void setPremisesSaleAction(List<FileEntity> premisesSaleAction) {
        this.premisesSaleAction = premisesSaleAction;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getStreeName() {
        return streeName;
    }

    public void setStreeName(String streeName) {
        this.streeName = streeName;
    }

    public String getPremisesStartTime() {
        return premisesStartTime;
    }

    public void setPremisesStartTime(String premisesStartTime) {
        this.premisesStartTime = premisesStartTime;
    }

    /**
     * premisesRoomMin and premisesRoomMax are stored independently, as are premisesAreaMin and
     * premisesAreaMax. Nothing here keeps the minimum at or below the maximum, so any pairing
     * comes straight from the JSON.
     */
    public int getPremisesRoomMin() {
        return premisesRoomMin;
    }

    public void setPremisesRoomMin(int premisesRoomMin) {
        this.premisesRoomMin = premisesRoomMin;
    }

    /**
     * Gson reads this as an int: JSON 12000, 12000.0 or the string "12000" all give 12000. A value
     * of 12000.5, or one above 2147483647, makes parsing fail.
     */
    public int getPremisesPrice() {
        return premisesPrice;
    }

    public void setPremisesPrice(int premisesPrice) {
        this.premisesPrice = premisesPrice;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Uses the same concatenation as getGroupImgUrl, applied to premisesImage. The raw path is
     * still available through getPremisesImage.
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

    /**
     * premisesBuildType, premisesBuildTypeStr and premisesBuildTypes are three separate fields,
     * and setting one leaves the others unchanged. Code that changes the number must also set the
     * text if both are displayed.
     */
    public int getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(int premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getPremisesAreaMin() {
        return premisesAreaMin;
    }

    public void setPremisesAreaMin(int premisesAreaMin) {
        this.premisesAreaMin = premisesAreaMin;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getPremisesRoomMax() {
        return premisesRoomMax;
    }

    public void setPremisesRoomMax(int premisesRoomMax) {
        this.premisesRoomMax = premisesRoomMax;
    }

    public int getPremisesAreaMax() {
        return premisesAreaMax;
    }

    public void setPremisesAreaMax(int premisesAreaMax) {
        this.premisesAreaMax = premisesAreaMax;
    }

    public String getPremisesAdvert() {
        return premisesAdvert;
    }

    public void setPremisesAdvert(String premisesAdvert) {
        this.premisesAdvert = premisesAdvert;
    }

    /**
     * The field, getter and setter all use the spelling premisesLable, which is also the JSON key
     * Gson looks for. Renaming only the field stops it from being filled.
     */
    public List<LabelEntity> getPremisesLable() {
        return premisesLable;
    }

    public void setPremisesLable(List<LabelEntity> premisesLable) {
        this.premisesLable = premisesLable;
    }

    public String getPremisesAddress() {
        return premisesAddress;
    }

    public void setPremisesAddress(String premisesAddress) {
        this.premisesAddress = premisesAddress;
    }

    public List<HouseTypeEntity> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<HouseTypeEntity> houseTypes) {
        this.houseTypes = houseTypes;
    }

    /**
     * Backs the JSON key a with a list of FieldEntity. Field b has the same element type and is
     * read from key b.
     */
    public List<FieldEntity> getA() {
        return a;
    }

    public void setA(List<FieldEntity> a) {
        this.a = a;
    }

    public List<FieldEntity> getB() {
        return b;
    }

    public void setB(List<FieldEntity> b) {
        this.b = b;
    }

    public List<FileEntity> getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(List<FileEntity> premisesImages) {
        this.premisesImages = premisesImages;
    }

    public String getPremisesBuyEndTime() {
        return premisesBuyEndTime;
    }

    public void setPremisesBuyEndTime(String premisesBuyEndTime) {
        this.premisesBuyEndTime = premisesBuyEndTime;
    }

    /**
     * Each element is a full PremisesEntity parsed by the same reflective rules as the outer
     * object, so each can carry its own recommendPremises list.
     */
    public List<PremisesEntity> getRecommendPremises() {
        return recommendPremises;
    }

    public void setRecommendPremises(List<PremisesEntity> recommendPremises) {
        this.recommendPremises = recommendPremises;
    }

    public String getPremisesBuyTime() {
        return premisesBuyTime;
    }

    public void setPremisesBuyTime(String premisesBuyTime) {
        this.premisesBuyTime = premisesBuyTime;
    }

    /**
     * The getter uses an is prefix but the type is int, so compare the value against numbers
     * rather than treating it as a boolean.
     */
    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public int getPremisesSaleSchedule() {
        return premisesSaleSchedule;
    }

    public void setPremisesSaleSchedule(int premisesSaleSchedule) {
        this.premisesSaleSchedule = premisesSaleSchedule;
    }

    public int getProspectiveClientNumber() {
        return prospectiveClientNumber;
    }

    public void setProspectiveClientNumber(int prospectiveClientNumber) {
        this.prospectiveClientNumber = prospectiveClientNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPremisesMaxYear() {
        return premisesMaxYear;
    }

    public void setPremisesMaxYear(String premisesMaxYear) {
        this.premisesMaxYear = premisesMaxYear;
    }

    public String getPremisesDetails() {
        return premisesDetails;
    }

    public void setPremisesDetails(String premisesDetails) {
        this.premisesDetails = premisesDetails;
    }

    public String getGroupDetails() {
        return groupDetails;
    }

    public void setGroupDetails(String groupDetails) {
        this.groupDetails = groupDetails;
    }

    public int getPremisesHouseCount() {
        return premisesHouseCount;
    }

    public void setPremisesHouseCount(int premisesHouseCount) {
        this.premisesHouseCount = premisesHouseCount;
    }

    public int getPremisesStartPrice() {
        return premisesStartPrice;
    }

    public void setPremisesStartPrice(int premisesStartPrice) {
        this.premisesStartPrice = premisesStartPrice;
    }

    public String getPremisesJoinEndTime() {
        return premisesJoinEndTime;
    }

    public void setPremisesJoinEndTime(String premisesJoinEndTime) {
        this.premisesJoinEndTime = premisesJoinEndTime;
    }

    public String getGroupBack() {
        return groupBack;
    }

    public void setGroupBack(String groupBack) {
        this.groupBack = groupBack;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Kept as String, so a JSON number here is read as its text: 2.5 arrives as "2.5". This class
     * does no numeric parsing on it.
     */
    public String getPremisesManagePrice() {
        return premisesManagePrice;
    }

    public void setPremisesManagePrice(String premisesManagePrice) {
        this.premisesManagePrice = premisesManagePrice;
    }

    /**
     * Unlike premisesManagePrice, this price is Object, so a JSON number here comes back as Double
     * and a JSON string as String.
     */
    public Object getPremisesShopPrice() {
        return premisesShopPrice;
    }

    public void setPremisesShopPrice(Object premisesShopPrice) {
        this.premisesShopPrice = premisesShopPrice;
    }

    public String getAroundRecreation() {
        return aroundRecreation;
    }

    public void setAroundRecreation(String aroundRecreation) {
        this.aroundRecreation = aroundRecreation;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getGroupTimeMax() {
        return groupTimeMax;
    }

    public void setGroupTimeMax(String groupTimeMax) {
        this.groupTimeMax = groupTimeMax;
    }

    public String getPremisesManageType() {
        return premisesManageType;
    }

    public void setPremisesManageType(String premisesManageType) {
        this.premisesManageType = premisesManageType;
    }

    public Object getCardPercentage() {
        return cardPercentage;
    }

    public void setCardPercentage(Object cardPercentage) {
        this.cardPercentage = cardPercentage;
    }

    public int getPremisesHoldArea() {
        return premisesHoldArea;
    }

    public void setPremisesHoldArea(int premisesHoldArea) {
        this.premisesHoldArea = premisesHoldArea;
    }

    public Object getBranchCodeName() {
        return branchCodeName;
    }

    public void setBranchCodeName(Object branchCodeName) {
        this.branchCodeName = branchCodeName;
    }

    public Object getTipsMessage() {
        return tipsMessage;
    }

    public void setTipsMessage(Object tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public String getPremisesManageCompany() {
        return premisesManageCompany;
    }

    public void setPremisesManageCompany(String premisesManageCompany) {
        this.premisesManageCompany = premisesManageCompany;
    }

    public Object getPremisesCooperType() {
        return premisesCooperType;
    }

    public void setPremisesCooperType(Object premisesCooperType) {
        this.premisesCooperType = premisesCooperType;
    }

    /**
     * saleState and saleStateStr are each filled from their own key, and nothing in this class
     * derives one from the other.
     */
    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public Object getPremisesCommission() {
        return premisesCommission;
    }

    public void setPremisesCommission(Object premisesCommission) {
        this.premisesCommission = premisesCommission;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getGroupTimeMin() {
        return groupTimeMin;
    }

    public void setGroupTimeMin(String groupTimeMin) {
        this.groupTimeMin = groupTimeMin;
    }

    public String getAroundMedical() {
        return aroundMedical;
    }

    public void setAroundMedical(String aroundMedical) {
        this.aroundMedical = aroundMedical;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    /**
     * Returns whatever Gson's generic Object mapping produced for the JSON key type, so callers
     * must check the runtime class before using it.
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getPremisesSupportKF() {
        return premisesSupportKF;
    }

    public void setPremisesSupportKF(String premisesSupportKF) {
        this.premisesSupportKF = premisesSupportKF;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getPremisesDateTime() {
        return premisesDateTime;
    }

    public void setPremisesDateTime(String premisesDateTime) {
        this.premisesDateTime = premisesDateTime;
    }

    public String getFinishType() {
        return finishType;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAroundSchool() {
        return aroundSchool;
    }

    public void setAroundSchool(String aroundSchool) {
        this.aroundSchool = aroundSchool;
    }

    public int getPremisesActionSchedule() {
        return premisesActionSchedule;
    }

    public void setPremisesActionSchedule(int premisesActionSchedule) {
        this.premisesActionSchedule = premisesActionSchedule;
    }

    public Object getMainHouseType() {
        return mainHouseType;
    }

    public void setMainHouseType(Object mainHouseType) {
        this.mainHouseType = mainHouseType;
    }

    public String getPremisesJoinStartTime() {
        return premisesJoinStartTime;
    }

    public void setPremisesJoinStartTime(String premisesJoinStartTime) {
        this.premisesJoinStartTime = premisesJoinStartTime;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }


    /**
     * premisesArea is a double, while premisesAreaMin, premisesAreaMax and premisesHoldArea are
     * ints. Only this one keeps a fractional part such as 88.5; the int fields reject it.
     */
    public double getPremisesArea() {
        return premisesArea;
    }

    public void setPremisesArea(double premisesArea) {
        this.premisesArea = premisesArea;
    }

    /**
     * This ratio is Object, while premisesFDCCommRatio is a primitive double. A missing key gives
     * null here but 0.0 there.
     */
    public Object getPremisesDCXJCommRatio() {
        return premisesDCXJCommRatio;
    }

    public void setPremisesDCXJCommRatio(Object premisesDCXJCommRatio) {
        this.premisesDCXJCommRatio = premisesDCXJCommRatio;
    }

    public String getAroundShop() {
        return aroundShop;
    }

    public void setAroundShop(String aroundShop) {
        this.aroundShop = aroundShop;
    }

    public int getPremisesAdvertScore() {
        return premisesAdvertScore;
    }

    public void setPremisesAdvertScore(int premisesAdvertScore) {
        this.premisesAdvertScore = premisesAdvertScore;
    }

    public Object getPremisesCrowdType() {
        return premisesCrowdType;
    }

    public void setPremisesCrowdType(Object premisesCrowdType) {
        this.premisesCrowdType = premisesCrowdType;
    }

    public String getAroundTraffic() {
        return aroundTraffic;
    }

    public void setAroundTraffic(String aroundTraffic) {
        this.aroundTraffic = aroundTraffic;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Boxed Double, like premisesCapacityRatio, so a missing key stays null. Unboxing a null
     * result into a double throws NullPointerException.
     */
    public Double getPremisesGreenRatio() {
        return premisesGreenRatio;
    }

    public void setPremisesGreenRatio(Double premisesGreenRatio) {
        this.premisesGreenRatio = premisesGreenRatio;
    }

    public String getPremisesPhone() {
        return premisesPhone;
    }

    public void setPremisesPhone(String premisesPhone) {
        this.premisesPhone = premisesPhone;
    }

    public String getPremisesTypeNames() {
        return premisesTypeNames;
    }

    public void setPremisesTypeNames(String premisesTypeNames) {
        this.premisesTypeNames = premisesTypeNames;
    }

    public int getPremisesCarportCount() {
        return premisesCarportCount;
    }

    public void setPremisesCarportCount(int premisesCarportCount) {
        this.premisesCarportCount = premisesCarportCount;
    }

    public int getIsNewUp() {
        return isNewUp;
    }

    public void setIsNewUp(int isNewUp) {
        this.isNewUp = isNewUp;
    }

    public int getCooperateBrokerNumber() {
        return cooperateBrokerNumber;
    }

    public void setCooperateBrokerNumber(int cooperateBrokerNumber) {
        this.cooperateBrokerNumber = cooperateBrokerNumber;
    }

    public String getPremisesCodeName() {
        return premisesCodeName;
    }

    public void setPremisesCodeName(String premisesCodeName) {
        this.premisesCodeName = premisesCodeName;
    }

    public String getSaleStateStr() {
        return saleStateStr;
    }

    public void setSaleStateStr(String saleStateStr) {
        this.saleStateStr = saleStateStr;
    }

    public Object getPremisesBuildTypes() {
        return premisesBuildTypes;
    }

    public void setPremisesBuildTypes(Object premisesBuildTypes) {
        this.premisesBuildTypes = premisesBuildTypes;
    }

    /**
     * Primitive double, so a missing key and a JSON null both leave 0.0, which cannot be told
     * apart from a real coordinate of zero. The same holds for premisesLongitude.
     */
    public double getPremisesLatitude() {
        return premisesLatitude;
    }

    public void setPremisesLatitude(double premisesLatitude) {
        this.premisesLatitude = premisesLatitude;
    }

    public int getIsHotSale() {
        return isHotSale;
    }

    public void setIsHotSale(int isHotSale) {
        this.isHotSale = isHotSale;
    }

    public Double getPremisesCapacityRatio() {
        return premisesCapacityRatio;
    }

    public void setPremisesCapacityRatio(Double premisesCapacityRatio) {
        this.premisesCapacityRatio = premisesCapacityRatio;
    }

    public String getPremisesDevelopers() {
        return premisesDevelopers;
    }

    public void setPremisesDevelopers(String premisesDevelopers) {
        this.premisesDevelopers = premisesDevelopers;
    }

    public String getMainCheckTime() {
        return mainCheckTime;
    }

    public void setMainCheckTime(String mainCheckTime) {
        this.mainCheckTime = mainCheckTime;
    }

    public double getPremisesLongitude() {
        return premisesLongitude;
    }

    public void setPremisesLongitude(double premisesLongitude) {
        this.premisesLongitude = premisesLongitude;
    }

    public String getPremisesSellAddress() {
        return premisesSellAddress;
    }

    public void setPremisesSellAddress(String premisesSellAddress) {
        this.premisesSellAddress = premisesSellAddress;
    }

    public double getPremisesFDCCommRatio() {
        return premisesFDCCommRatio;
    }

    public void setPremisesFDCCommRatio(double premisesFDCCommRatio) {
        this.premisesFDCCommRatio = premisesFDCCommRatio;
    }

    public String getPremisesTypes() {
        return premisesTypes;
    }

    public void setPremisesTypes(String premisesTypes) {
        this.premisesTypes = premisesTypes;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * The five notice fields are separate ints read from their own keys, each 0 when absent.
     * Setting one does not affect the others.
     */
    public int getEnrollNotice() {
        return enrollNotice;
    }

    public void setEnrollNotice(int enrollNotice) {
        this.enrollNotice = enrollNotice;
    }

    public int getAdvertNotice() {
        return advertNotice;
    }

    public void setAdvertNotice(int advertNotice) {
        this.advertNotice = advertNotice;
    }

    public int getPriceNotice() {
        return priceNotice;
    }

    public void setPriceNotice(int priceNotice) {
        this.priceNotice = priceNotice;
    }

    public int getDiscountsNotice() {
        return discountsNotice;
    }

    public void setDiscountsNotice(int discountsNotice) {
        this.discountsNotice = discountsNotice;
    }

    public int getOpenNotice() {
        return openNotice;
    }

    public void setOpenNotice(int openNotice) {
        this.openNotice = openNotice;
    }

    public List<SalesofficeEntity> getSalesoffice() {
        return salesoffice;
    }

    public void setSalesoffice(List<SalesofficeEntity> salesoffice) {
        this.salesoffice = salesoffice;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    /**
     * A single nested object that Gson parses into a PremisesDynamicEntity. It is null when the
     * key is missing or the JSON value is null.
     */
    public PremisesDynamicEntity getPremisesLastNewDynamic() {
        return premisesLastNewDynamic;
    }

    public void setPremisesLastNewDynamic(PremisesDynamicEntity premisesLastNewDynamic) {
        this.premisesLastNewDynamic = premisesLastNewDynamic;
    }

    /**
     * The fields are declared after all the accessors. Gson and Java serialization match fields by
     * name, not by position, so their order here has no effect on parsing.
     */
    private List<FieldEntity> a;

    private String premisesSellAddress;
    private List<FileEntity> premisesSaleAction;
    /**
     * Primitive double, so a quoted number such as "0.03" is parsed, but a non-numeric string
     * makes the whole parse fail.
     */
    private double premisesFDCCommRatio;
    private String recommendReason;
    private Object premisesDCXJCommRatio;
    private int premisesActionSchedule;
    private Double premisesCapacityRatio;
    private String premisesCode;
    private int premisesSaleSchedule;
    private Object finishStandard;
    private String groupBack;
    private double premisesArea;
    private String premisesStartTime;
    private String premisesDateTime;
    private int prospectiveClientNumber;
    private String premisesMaxYear;
    private String groupDetails;
    private List<HouseTypeEntity> houseTypes;
    private int premisesRoomMin;
    /**
     * Object-typed: getType returns whatever Gson's generic mapping produced for the key type.
     */
    private Object type;
    private String premisesManagePrice;     // 物业费
    private Object premisesShopPrice;
    private String premisesTypeNames;
    private int premisesCarportCount;

    /**
     * Gson parses each element of this array as a ZhiygwEntity. The next field, fieldBrokerAcry,
     * uses AncryEntity in the same way.
     */
    private List<ZhiygwEntity> fieldBrokerZygw;

    private List<AncryEntity> fieldBrokerAcry;
    private String premisesPhone;
    private String groupImg;
    private String wayName;
    private String tag;
    private int recommend;
    private String area;

    private String premisesDevelopers;  // 开发商
    private String mainCheckTime;     // 交收时间
    private String aroundSchool;          // 周边学校

    private String areaId;              // 片区id
    private Double premisesGreenRatio;         // 绿化率


    private String streeName;
    private String title;
    private String villageName;


    /**
     * An integer price separate from premisesPrice. Each is read from its own key, and the class
     * never compares them.
     */
    private int premisesStartPrice;
    private String groupTitle;          // 拼团标题
    private int premisesPrice;
    private List<FileEntity> premisesAction;
    private String premisesJoinEndTime;
    private String advantage;
    private List<SalesofficeEntity> salesoffice;
    private String aroundMedical;
    private String city;
    private int premisesRoomMax;
    private List<FieldEntity> b;
    private String finishType;
    private String aroundShop;
    private String premisesDetails;  // 项目简介
    private String premisesBuyEndTime;
    private String premisesBuyTime;
    private int cooperateBrokerNumber;
    private int openNotice;  // 开盘通知
    private int enrollNotice;  // 报名通知
    private int advertNotice;  // 广告通知
    private int priceNotice;  // 价格通知
    private int discountsNotice;  // 折扣通知

    private int isCollect;
    private String premisesTypes;

    /**
     * Object-typed, unlike premisesBuildType and premisesBuildTypeStr, so an array sent here
     * arrives as a List and an object as a Map.
     */
    private Object premisesBuildTypes;
    private String aroundRecreation;
    private String premisesAddress;
    private String streetId;
    private int isSpread;
    private List<FileEntity> premisesImages;
    private String premisesJoinStartTime;
    private String groupTimeMin;
    private int premisesAreaMin;
    /**
     * Primitive int, so a record without this key gets 0. This field alone cannot tell a missing
     * id from one that is really zero.
     */
    private int premisesId;
    private int premisesHoldArea;
    private Object mainHouseType;
    private int premisesAdvertScore;
    private String aroundTraffic;
    private Object branchCodeName;
    private String premisesManageCompany;
    private Object premisesCooperType;
    private String groupTimeMax;
    private int premisesHouseCount;
    private Object tipsMessage;

    private Object cardPercentage;
    private Object premisesCommission;
    private Object premisesCrowdType;
    private String premisesCodeName;
    private int premisesAreaMax;
    private String premisesAdvert;
    /**
     * A list of this same class. Each element is built with the same defaults, so a missing nested
     * key also leaves 0 or null there.
     */
    private List<PremisesEntity> recommendPremises;
    private int premisesBuildType;
    private List<LabelEntity> premisesLable;
    private String premisesImage;
    private String premisesName;
    private String premisesManageType;
    private String cityId;
    private double premisesLatitude;
    private String premisesSupportKF;
    private String premisesBuildTypeStr;
    private int saleState;
    private double premisesLongitude;
    private int isHotSale;
    private String saleStateStr;
    /**
     * A single nested object, unlike the list fields around it, and null when absent.
     */
    private PremisesDynamicEntity premisesLastNewDynamic;

    /**
     * branchId is an int, branchCode a String and branchCodeName an Object. This class neither
     * links nor checks them against each other.
     */
    private int branchId;
    private String province;
    private String provinceId;

}
