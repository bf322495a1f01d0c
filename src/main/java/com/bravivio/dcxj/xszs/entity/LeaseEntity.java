/*
 * Holds one rental listing as a flat Serializable bean whose fields are filled and read through
 * plain getters and setters, so a JSON mapper or a caller can populate it field by field. A few
 * getters shape output instead of returning the raw field: the dimension and area getters turn
 * null into an empty string, the water and electricity getters append a unit, and two URL getters
 * prefix ServerUrl.MAIN_URL. The three image fields are kept as Object and parsed with fastjson
 * into FileEntity lists on each call, and each list method treats parse failure its own way.
 * getInfos and getPriceInfos build display text from leaseType, premisesBuildType and the room,
 * floor and price fields, so those fields must be set before either is called.
 */
package com.bravivio.dcxj.xszs.entity;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.CommEnums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every setter stores its argument as given, with no validation and no link between related
 * fields; only the derived getters near the end combine fields.
 */
public class LeaseEntity implements Serializable {
    /**
     * The list reference passed to setLabel is stored directly, so later changes the caller makes
     * to that list are seen here.
     */
    private List<LabelEntity> label;
    private String villaTypeStr;
    private String buyAreaId;
    /**
     * areaMin and areaMax bound an area range and are separate from houseArea, the listing's own
     * size; nothing here checks that the minimum does not exceed the maximum.
     */
    private Double areaMin;
    private Double areaMax;
    private String buyCity;
    private String userSexStr;
    private Integer kitchen;
    /**
     * storeroom and basement, like userSex, businessState and amountUnit, are primitive int, so an
     * absent value reads back as 0 rather than null, unlike the Integer fields beside them.
     */
    private int storeroom;
    private int basement;
    private String unitNumber;
    private String roomNumber;
    private Integer leaseSex;
    private Integer bedroom;
    /**
     * applyMember holds the nested user object and applyMemberId a separate id; nothing here keeps
     * the two in step.
     */
    private UserEntity applyMember;
    private Integer applyMemberId;
    /**
     * Under JavaBean naming the accessors isDiscussPrice and setDiscussPrice expose this as the
     * property discussPrice, not isDiscussPrice; isRecommend follows the same rule.
     */
    private boolean isDiscussPrice;
    private Integer officeBuildType;
    private String officeBuildTypeStr;
    private Integer shopType;
    private String shopTypeStr;
    /**
     * floorNumber is joined with layerNumber by getInfos into the floor-and-number text used for
     * build type 3.
     */
    private String floorNumber;
    private Integer lookHouseCount;
    private String buyVillage;
    private Integer collectCount;
    private Double mamagePrice;
    private String leaseTypeStr;
    private String memberHeardImage;
    private String jobLookTime;
    private String weekendLookTime;
    private Double houseArea;
    private String provinces;
    private Integer houseType;
    private Integer memberId;
    private String identityTypeStr;
    private Integer consultReplyNumber;
    private String houseLeaseCodeName;
    private Integer direction;
    private String directionStr;
    private String areaId;
    private Integer viewNumber;
    /**
     * leaseState and leaseStateStr, like the other code and Str pairs here, are set independently;
     * no getter derives the text from the code.
     */
    private Integer leaseState;
    private String leaseStateStr;
    private Integer identityType;
    private Integer consultNumber;
    private String provincesId;
    /**
     * getInfos returns bedroomStr unchanged for a 合租 lease, and it is the only Str field either
     * derived getter reads.
     */
    private String bedroomStr;
    private Integer consultReplyRatio;
    private Integer villageId;
    private int userSex;
    /**
     * isCollect is an Integer with get and set accessors, so unlike the boolean is fields it keeps
     * the property name isCollect.
     */
    private Integer isCollect;
    private String contactPerson;
    private Double transferFee;
    private String businessIndustry;
    private int businessState;
    private String businessStateStr;
    private int amountUnit;
    /**
     * wide, high and deep are free text whose getters map null or empty to the empty string, so
     * callers can concatenate them without null checks.
     */
    private String wide;
    private String high;
    private String deep;
    private Integer toilet;
    private Integer rentalState;
    private Integer facadeRoomType;
    private String facadeRoomTypeStr;
    private Integer finishType;
    private String finishTypeStr;
    private String freeLeaseTime;
    private String minLeaseTime;
    private String vrCover;
    private String vi;
    private String videoFile;
    /**
     * electricity and water hold the bare rate; their unit text is added only when read.
     */
    private String electricity;
    private String water;
    private Integer rentalPayType;
    private String rentalPayTypeStr;
    private String leaseDateTime;
    private String villageName;
    private String houseAddress;
    private Integer minPrice;
    private Integer maxPrice;
    /**
     * premisesBuildType picks the wording in both derived getters: 3 gives floor and number, above
     * 3 gives 间 and 大厅, below 3 gives 室 and 厅, and 6 switches the price to a daily
     * per-square-metre rate.
     */
    private Integer premisesBuildType;
    private String premisesBuildTypeStr;
    private String buyArea;
    private String anotherDemand;
    private String contactPhone;
    /**
     * premisesImages, houseImages and outdoorImages are typed Object so they can hold JSON text or
     * an already parsed structure; the matching List getters parse them on every call and cache
     * nothing.
     */
    private Object premisesImages;
    private Integer layerNumber;
    private Integer sumLayerNumber;
    /**
     * room and hall are concatenated into getInfos text, where a null value appears as the word
     * null through string concatenation.
     */
    private Integer room;
    private Integer hall;
    private String buyTraffic;
    private String title;
    /**
     * getInfos compares leaseType with ordinals of CommEnums.leaseTypeEnum and with the literals 3
     * and 4, so stored values must follow that enum's order.
     */
    private Integer leaseType;
    private Double price;
    private String area;
    /**
     * houseImage is a single relative path used by getHouseImageUrl, separate from the houseImages
     * collection.
     */
    private String houseImage;
    private Object houseImages;
    private Object outdoorImages;
    private Integer leaseAttach;
    private String leaseAttachStr;
    private String specialLabel;
    private String streeName;
    private String describle;
    private Integer reservationNumber;
    private Integer reservationRatio;
    private String ownerPhone;
    private String ownerName;
    private Integer houseLeaseId;
    /**
     * village holds the nested village object while villageId, villageName and villageAddress are
     * separate flat fields; setting one does not update the others.
     */
    private VillageInfoEntity village;
    private String houseLeaseCode;
    private String villageAddress;
    private String city;
    private String leaseSexStr;
    private Integer reservationYesNubmer;
    private Integer rentalId;
    /**
     * facilityIds and facilityNames are two independent strings; nothing here checks that they
     * line up.
     */
    private String facilityIds;
    private String facilityNames;
    private boolean isRecommend;//是否推荐

    public List<LabelEntity> getLabel() {
        return label;
    }

    public void setLabel(List<LabelEntity> label) {
        this.label = label;
    }

    public String getVillaTypeStr() {
        return villaTypeStr;
    }

    public void setVillaTypeStr(String villaTypeStr) {
        this.villaTypeStr = villaTypeStr;
    }

    public String getBuyAreaId() {
        return buyAreaId;
    }

    public void setBuyAreaId(String buyAreaId) {
        this.buyAreaId = buyAreaId;
    }

    public Double getAreaMin() {
        return areaMin;
    }

    public void setAreaMin(Double areaMin) {
        this.areaMin = areaMin;
    }

    public Double getAreaMax() {
        return areaMax;
    }

    public void setAreaMax(Double areaMax) {
        this.areaMax = areaMax;
    }

    public String getBuyCity() {
        return buyCity;
    }

    public void setBuyCity(String buyCity) {
        this.buyCity = buyCity;
    }

    public String getUserSexStr() {
        return userSexStr;
    }

    public void setUserSexStr(String userSexStr) {
        this.userSexStr = userSexStr;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setKitchen(Integer kitchen) {
        this.kitchen = kitchen;
    }

    public int getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(int storeroom) {
        this.storeroom = storeroom;
    }

    public int getBasement() {
        return basement;
    }

    public void setBasement(int basement) {
        this.basement = basement;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Integer getLeaseSex() {
        return leaseSex;
    }

    public void setLeaseSex(Integer leaseSex) {
        this.leaseSex = leaseSex;
    }

    public Integer getBedroom() {
        return bedroom;
    }

    public void setBedroom(Integer bedroom) {
        this.bedroom = bedroom;
    }

    public UserEntity getApplyMember() {
        return applyMember;
    }

    public void setApplyMember(UserEntity applyMember) {
        this.applyMember = applyMember;
    }

    public Integer getApplyMemberId() {
        return applyMemberId;
    }

    public void setApplyMemberId(Integer applyMemberId) {
        this.applyMemberId = applyMemberId;
    }

    public boolean isDiscussPrice() {
        return isDiscussPrice;
    }

    public void setDiscussPrice(boolean discussPrice) {
        isDiscussPrice = discussPrice;
    }

    public Integer getOfficeBuildType() {
        return officeBuildType;
    }

    public void setOfficeBuildType(Integer officeBuildType) {
        this.officeBuildType = officeBuildType;
    }

    public String getOfficeBuildTypeStr() {
        return officeBuildTypeStr;
    }

    public void setOfficeBuildTypeStr(String officeBuildTypeStr) {
        this.officeBuildTypeStr = officeBuildTypeStr;
    }

    public Integer getShopType() {
        return shopType;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public String getShopTypeStr() {
        return shopTypeStr;
    }

    public void setShopTypeStr(String shopTypeStr) {
        this.shopTypeStr = shopTypeStr;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public Integer getLookHouseCount() {
        return lookHouseCount;
    }

    public void setLookHouseCount(Integer lookHouseCount) {
        this.lookHouseCount = lookHouseCount;
    }

    public String getBuyVillage() {
        return buyVillage;
    }

    public void setBuyVillage(String buyVillage) {
        this.buyVillage = buyVillage;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }

    public Double getMamagePrice() {
        return mamagePrice;
    }

    public void setMamagePrice(Double mamagePrice) {
        this.mamagePrice = mamagePrice;
    }

    public String getLeaseTypeStr() {
        return leaseTypeStr;
    }

    public void setLeaseTypeStr(String leaseTypeStr) {
        this.leaseTypeStr = leaseTypeStr;
    }

    public String getMemberHeardImage() {
        return memberHeardImage;
    }

    public void setMemberHeardImage(String memberHeardImage) {
        this.memberHeardImage = memberHeardImage;
    }

    public String getJobLookTime() {
        return jobLookTime;
    }

    public void setJobLookTime(String jobLookTime) {
        this.jobLookTime = jobLookTime;
    }

    public String getWeekendLookTime() {
        return weekendLookTime;
    }

    public void setWeekendLookTime(String weekendLookTime) {
        this.weekendLookTime = weekendLookTime;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public Integer getHouseType() {
        return houseType;
    }

    public void setHouseType(Integer houseType) {
        this.houseType = houseType;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getIdentityTypeStr() {
        return identityTypeStr;
    }

    public void setIdentityTypeStr(String identityTypeStr) {
        this.identityTypeStr = identityTypeStr;
    }

    public Integer getConsultReplyNumber() {
        return consultReplyNumber;
    }

    public void setConsultReplyNumber(Integer consultReplyNumber) {
        this.consultReplyNumber = consultReplyNumber;
    }

    public String getHouseLeaseCodeName() {
        return houseLeaseCodeName;
    }

    public void setHouseLeaseCodeName(String houseLeaseCodeName) {
        this.houseLeaseCodeName = houseLeaseCodeName;
    }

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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Integer getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(Integer viewNumber) {
        this.viewNumber = viewNumber;
    }

    public Integer getLeaseState() {
        return leaseState;
    }

    public void setLeaseState(Integer leaseState) {
        this.leaseState = leaseState;
    }

    public String getLeaseStateStr() {
        return leaseStateStr;
    }

    public void setLeaseStateStr(String leaseStateStr) {
        this.leaseStateStr = leaseStateStr;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public Integer getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(Integer consultNumber) {
        this.consultNumber = consultNumber;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getBedroomStr() {
        return bedroomStr;
    }

    public void setBedroomStr(String bedroomStr) {
        this.bedroomStr = bedroomStr;
    }

    public Integer getConsultReplyRatio() {
        return consultReplyRatio;
    }

    public void setConsultReplyRatio(Integer consultReplyRatio) {
        this.consultReplyRatio = consultReplyRatio;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public Double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(Double transferFee) {
        this.transferFee = transferFee;
    }

    public String getBusinessIndustry() {
        return businessIndustry;
    }

    public void setBusinessIndustry(String businessIndustry) {
        this.businessIndustry = businessIndustry;
    }

    public int getBusinessState() {
        return businessState;
    }

    public void setBusinessState(int businessState) {
        this.businessState = businessState;
    }

    public String getBusinessStateStr() {
        return businessStateStr;
    }

    public void setBusinessStateStr(String businessStateStr) {
        this.businessStateStr = businessStateStr;
    }

    public int getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(int amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getWide() {
        // isNotEmpty treats null and the zero-length string alike but keeps whitespace, so a
        // single space comes back unchanged.
        return StringUtils.isNotEmpty(wide) ? wide : "";
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getHigh() {
        return StringUtils.isNotEmpty(high) ? high : "";
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getDeep() {
        // Same rule as getWide: null or empty becomes the empty string, anything else is returned
        // as stored.
        return StringUtils.isNotEmpty(deep) ? deep : "";
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public Integer getRentalState() {
        return rentalState;
    }

    public void setRentalState(Integer rentalState) {
        this.rentalState = rentalState;
    }

    public Integer getFacadeRoomType() {
        return facadeRoomType;
    }

    public void setFacadeRoomType(Integer facadeRoomType) {
        this.facadeRoomType = facadeRoomType;
    }

    public String getFacadeRoomTypeStr() {
        return facadeRoomTypeStr;
    }

    public void setFacadeRoomTypeStr(String facadeRoomTypeStr) {
        this.facadeRoomTypeStr = facadeRoomTypeStr;
    }

    public Integer getFinishType() {
        return finishType;
    }

    public void setFinishType(Integer finishType) {
        this.finishType = finishType;
    }

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public String getFreeLeaseTime() {
        return freeLeaseTime;
    }

    public void setFreeLeaseTime(String freeLeaseTime) {
        this.freeLeaseTime = freeLeaseTime;
    }

    public String getMinLeaseTime() {
        return minLeaseTime;
    }

    public void setMinLeaseTime(String minLeaseTime) {
        this.minLeaseTime = minLeaseTime;
    }

    public String getVrCover() {
        return vrCover;
    }

    public void setVrCover(String vrCover) {
        this.vrCover = vrCover;
    }

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getElectricity() {
        // With electricity set to 0.6 this returns 0.6元/度, and with null or empty it returns the
        // empty string; since the read value differs from the stored one, passing it back to
        // setElectricity would append the unit a second time.
        return StringUtils.isNotEmpty(electricity) ? electricity + "元/度" : "";
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getWater() {
        // Same pattern with the unit 元/立方米: water 3 reads back as 3元/立方米, and null or empty reads
        // back as the empty string.
        return StringUtils.isNotEmpty(water) ? water + "元/立方米" : "";
    }

    public void setWater(String water) {
        this.water = water;
    }

    public Integer getRentalPayType() {
        return rentalPayType;
    }

    public void setRentalPayType(Integer rentalPayType) {
        this.rentalPayType = rentalPayType;
    }

    public String getRentalPayTypeStr() {
        return rentalPayTypeStr;
    }

    public void setRentalPayTypeStr(String rentalPayTypeStr) {
        this.rentalPayTypeStr = rentalPayTypeStr;
    }

    public String getLeaseDateTime() {
        return leaseDateTime;
    }

    public void setLeaseDateTime(String leaseDateTime) {
        this.leaseDateTime = leaseDateTime;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Integer getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(Integer premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getBuyArea() {
        return buyArea;
    }

    public void setBuyArea(String buyArea) {
        this.buyArea = buyArea;
    }

    public String getAnotherDemand() {
        return anotherDemand;
    }

    public void setAnotherDemand(String anotherDemand) {
        this.anotherDemand = anotherDemand;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Returns the raw Object exactly as set, for callers that pass it on unparsed;
     * getPremisesImagesList gives the typed items.
     */
    public Object getPremisesImages() {
        return premisesImages;
    }

    /**
     * Parses premisesImages with two attempts, so the field may hold JSON text, a fastjson
     * JSONArray or another object fastjson can serialize.
     */
    public List<FileEntity> getPremisesImagesList() {
        // A new list is built on every call, so changes to the returned list never reach
        // premisesImages.
        List<FileEntity> list = new ArrayList<>();
        try {
            // A null field skips parsing entirely and yields an empty list.
            if (premisesImages != null) {
                // toString gives valid JSON when the field holds JSON text or a fastjson
                // JSONArray, which is what parseArray needs here.
                list.addAll(JSON.parseArray(premisesImages.toString(), FileEntity.class));
            }
        } catch (Exception e) {
            // The first failure is only printed; addAll did not run, so the list is still empty
            // when the second attempt starts.
            e.printStackTrace();
            // fall back to serializing the raw object before parsing
            try {
                // toJSONString serializes whatever object the field holds, such as a Java List of
                // maps whose toString is not JSON, and the result is parsed again; the field is
                // non-null here because only the guarded block can throw.
                list.addAll(JSON.parseArray(JSON.toJSONString(premisesImages), FileEntity.class));
            } catch (Exception e1) {
                // A second failure is also swallowed, so parsing never throws out of this method
                // and the result is an empty list when both attempts fail.
                e1.printStackTrace();
            }
        }
        return list;
    }

    public void setPremisesImages(Object premisesImages) {
        this.premisesImages = premisesImages;
    }

    public Integer getLayerNumber() {
        return layerNumber;
    }

    public void setLayerNumber(Integer layerNumber) {
        this.layerNumber = layerNumber;
    }

    public Integer getSumLayerNumber() {
        return sumLayerNumber;
    }

    public void setSumLayerNumber(Integer sumLayerNumber) {
        this.sumLayerNumber = sumLayerNumber;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public String getBuyTraffic() {
        return buyTraffic;
    }

    public void setBuyTraffic(String buyTraffic) {
        this.buyTraffic = buyTraffic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(Integer leaseType) {
        this.leaseType = leaseType;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getArea() {
        return StringUtils.isNotEmpty(area) ? area : "";
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseImage() {
        return houseImage;
    }

    /**
     * Raw houseImages as set; getHouseImagesList gives the parsed form.
     */
    public Object getHouseImages() {
        return houseImages;
    }

    public List<FileEntity> getHouseImagesList() {
        List<FileEntity> list = new ArrayList<>();
        if (houseImages != null) {
            // Unlike the other two list getters there is no catch here, so a parse error
            // propagates to the caller; a null field still yields an empty list.
            list.addAll(JSON.parseArray(houseImages.toString(), FileEntity.class));
        }
        return list;
    }

    public void setHouseImages(Object houseImages) {
        this.houseImages = houseImages;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public Object getOutdoorImages() {
        return outdoorImages;
    }

    /**
     * Parses outdoorImages like getPremisesImagesList, but its fallback parses the same text again
     * instead of reserializing the object.
     */
    public List<FileEntity> getOutdoorImagesList() {
        List<FileEntity> list = new ArrayList<>();
        try {
            if (outdoorImages != null) {
                list.addAll(JSON.parseArray(outdoorImages.toString(), FileEntity.class));
            }
        } catch (Exception e) {
            // Reaching the catch means outdoorImages was non-null, since only the guarded block
            // can throw, so the toString calls below cannot hit a null.
            e.printStackTrace();
            // The same text is parsed once more when it is non-empty; an exception from this
            // second parse is not caught and leaves the method.
            if (StringUtils.isNotEmpty(outdoorImages.toString())) {
                list.addAll(JSON.parseArray(outdoorImages.toString(), FileEntity.class));
            }
        }
        return list;
    }

    public void setOutdoorImages(Object outdoorImages) {
        this.outdoorImages = outdoorImages;
    }

    public Integer getLeaseAttach() {
        return leaseAttach;
    }

    public void setLeaseAttach(Integer leaseAttach) {
        this.leaseAttach = leaseAttach;
    }

    public String getLeaseAttachStr() {
        return leaseAttachStr;
    }

    public void setLeaseAttachStr(String leaseAttachStr) {
        this.leaseAttachStr = leaseAttachStr;
    }

    public String getSpecialLabel() {
        return specialLabel;
    }

    public void setSpecialLabel(String specialLabel) {
        this.specialLabel = specialLabel;
    }

    public String getStreeName() {
        return streeName;
    }

    public void setStreeName(String streeName) {
        this.streeName = streeName;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public Integer getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(Integer reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public Integer getReservationRatio() {
        return reservationRatio;
    }

    public void setReservationRatio(Integer reservationRatio) {
        this.reservationRatio = reservationRatio;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getHouseLeaseId() {
        return houseLeaseId;
    }

    public void setHouseLeaseId(Integer houseLeaseId) {
        this.houseLeaseId = houseLeaseId;
    }

    public VillageInfoEntity getVillage() {
        return village;
    }

    public void setVillage(VillageInfoEntity village) {
        this.village = village;
    }

    public String getHouseLeaseCode() {
        return houseLeaseCode;
    }

    public void setHouseLeaseCode(String houseLeaseCode) {
        this.houseLeaseCode = houseLeaseCode;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLeaseSexStr() {
        return leaseSexStr;
    }

    public void setLeaseSexStr(String leaseSexStr) {
        this.leaseSexStr = leaseSexStr;
    }

    public Integer getReservationYesNubmer() {
        return reservationYesNubmer;
    }

    public void setReservationYesNubmer(Integer reservationYesNubmer) {
        this.reservationYesNubmer = reservationYesNubmer;
    }

    public Integer getRentalId() {
        return rentalId;
    }

    public void setRentalId(Integer rentalId) {
        this.rentalId = rentalId;
    }

    public String getFacilityIds() {
        return facilityIds;
    }

    public void setFacilityIds(String facilityIds) {
        this.facilityIds = facilityIds;
    }

    public String getFacilityNames() {
        return facilityNames;
    }

    public void setFacilityNames(String facilityNames) {
        this.facilityNames = facilityNames;
    }

    public String getMemberHeardImageUrl() {
        // No separator is inserted, so memberHeardImage must be a path that fits directly after
        // MAIN_URL; a null path yields MAIN_URL followed by the text null.
        return ServerUrl.MAIN_URL + memberHeardImage;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * The stored field keeps its is prefix while the setter drops it, matching the isRecommend
     * getter under JavaBean naming.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getHouseImageUrl() {
        // Same joining rule as getMemberHeardImageUrl, applied to the single houseImage path.
        return ServerUrl.MAIN_URL + houseImage;
    }

    // Layout summary: floor/number or room/hall for whole-lease and types 3/4, bedroom text for shared lease
    public String getInfos() {
        // leaseType decides first: when it is neither 整租's ordinal nor 3 nor 4, the result is
        // bedroomStr for 合租 and the empty string otherwise. Otherwise premisesBuildType decides: 3
        // gives floorNumber层layerNumber号, above 3 gives room间hall大厅, anything else room室hall厅. For
        // example 整租 with premisesBuildType 1, room 2 and hall 1 gives 2室1厅. leaseType must be
        // non-null, and premisesBuildType too on the second branch, or unboxing throws
        // NullPointerException.
        return leaseType.intValue() != CommEnums.leaseTypeEnum.整租.ordinal() && leaseType.intValue() != 3
                && leaseType.intValue() != 4
                ? leaseType.intValue() == CommEnums.leaseTypeEnum.合租.ordinal() ? bedroomStr : ""
                : premisesBuildType.intValue() == 3 ? floorNumber + "层" + layerNumber + "号"
                : premisesBuildType.intValue() > 3 ? room + "间" + hall + "大厅"
                : room + "室" + hall + "厅";
    }

    // Build type 6 is priced per square metre per day, everything else per month
    public String getPriceInfos() {
        // Build type 6 with a price of 0 or less gives 面议 instead of a rate; every other build
        // type formats price with the pattern #.## and appends 元/月 with no sign check.
        // premisesBuildType must be non-null, and for type 6 price must be too, since both are
        // unboxed here.
        return premisesBuildType.intValue() == 6
                ? price.doubleValue() > 0.0 ? NumberUtils.numberFormat(price, "#.##") + "元/㎡/天"
                : "面议" : NumberUtils.numberFormat(price, "#.##") + "元/月";
    }
}
