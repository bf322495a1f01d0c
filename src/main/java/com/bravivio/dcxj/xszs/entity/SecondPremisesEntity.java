/*
 * Carries one second-hand property listing as a bean: price, layout counts, location, building
 * details, owner and contact data, viewing statistics, and nested lists of images, labels, similar
 * houses and brokers, each behind a plain getter and setter. Many coded fields sit beside a Str
 * field with a display label, and the two are set independently. A few getters derive display
 * values from stored fields. The Object image fields are parsed from JSON into FileEntity lists,
 * and the premises image path is joined to the server base URL. Floor numbers are shown only when
 * positive, and getInfos builds a one-line layout summary chosen by the building type. None of
 * these getters cache; each call recomputes from the current field values.
 */
package com.bravivio.dcxj.xszs.entity;

import com.alibaba.fastjson.JSON;
import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


/**
 * Implementing Serializable means Java serialization walks every field, including the nested
 * entity lists and the two Object image fields, so each value stored there must itself be
 * serializable or writing the object fails with NotSerializableException.
 */
public class SecondPremisesEntity implements Serializable {
    /**
     * Nearly every field is a boxed type, so an unset value is null rather than zero. The
     * floor-number display getters test for null, while getInfos unboxes premisesBuildType
     * directly and so needs it set.
     */
    private Integer secondhandPremisesId;
    private String title;
    private String describle;
    private Double price;
    /**
     * room, hall and toilet feed getInfos. For residential types, room 3 and hall 2 read as 3室2厅,
     * and a null count is concatenated as the text null.
     */
    private Integer room;
    private Integer hall;
    private Integer toilet;
    private Integer basement;
    private Integer kitchen;
    private Integer studyRoom;// 书房数量*
    private Integer storeroom;   //储藏室数量*
    private Integer viewNumber;//查看数量
    private Integer collectCount;//收藏数量
    /**
     * 预约数量，客源预约
     */
    private Integer reservationNumber;
    private Integer reservationYesNubmer;
    private Integer consultNumber;
    private Integer consultReplyNumber;
    private String vi;//VR地址
    private String year;//近几年房
    private Integer finishType;//装修程度 0毛坯 1简装 2普装 3中装 4精装 5豪装
    private Integer direction;//房子朝向
    private String contactPerson;//联系人
    private String contactPhone;//手机号码
    private String provincesId;//省份id
    private String provinces;//省份  *
    private String cityId;//城市id
    private String city; //城市  *
    private String areaId;//区域id
    private String area; //区域  *
    private Integer streetId;//街道id
    private String streeName; //街道  *
    private String villageAddress;//小区地址
    private String aroundSchool; //学区  *
    private String aroundTraffic;//交通
    private String aroundMedical;//医疗
    private String aroundRecreation;//娱乐
    private Integer villageId;
    /**
     * getInfos picks its summary from this code. Any value below 3, the -1 code included, gives
     * the room-and-hall form, and 3 gives the block-and-unit form. 6 gives the room, hall and
     * toilet form, and any other value above 3 gives the block-and-room form.
     */
    private Integer premisesBuildType;//建筑类型 -1全部 0住宅 1公寓 2平房 3写字楼 4门市/商铺 5其它
    private String villageName;//小区名称
    /**
     * getInfos places this string before 区 for office buildings and before 栋 for most other types
     * above 3.
     */
    private String floorNumber;//楼号或弄号，格式：XX号楼或XX弄
    private String roomNumber;
    private String unitNumber;//单元  *
    private Integer officeBuildType;//写字楼类型 0商务写字楼 1商务公寓 2酒店写字楼
    /**
     * Coded fields such as officeBuildType, facadeRoomType, shopType, carType, isUnique,
     * usufructYear, housePropertyType, certificateType, houseProperty, identityType and finishType
     * each have a Str twin with its own setter. Nothing here derives the label from the code, so
     * both must be filled by whoever builds the object.
     */
    private String officeBuildTypeStr;
    private Integer facadeRoomType;//沿街商铺类型
    private String facadeRoomTypeStr;
    private Integer shopType;//门面类型
    private String shopTypeStr;
    private String villaTypeStr;//独栋别墅
    /**
     * Primitive int, unlike the other codes, so it reads 0 when never set and can never be null.
     */
    private int carType;//车库类型  *
    private String carTypeStr;//车库类型
    /**
     * Kept as a path; getPremisesImageUrl prefixes it with the server base URL to form the full
     * address.
     */
    private String premisesImage;//楼盘图片
    private String facilityIds;//配套id
    /**
     * getLayerNumberStr shows only values above zero, so floor 0 and basement floors stored as
     * negatives display as an empty string.
     */
    private Integer layerNumber;//楼层编号 负数为负层
    private String ladderDoor;//梯户数
    private String houseAddress;//楼盘地址
    private Double houseArea;//建筑面积
    private Double villageAreas;
    /**
     * Kept apart from price, firstPay and monthPay; the class computes none of these from another
     * or from houseArea, so each holds only what was set.
     */
    private Double totalPrice;
    private Double firstPay;//首付
    private Double monthPay;//首月还款
    private Integer isUnique;//是否唯一住宅：0是 1不是  -1全部
    private String isUniqueStr;//是否唯一住宅：0是 1不是
    private Integer secondHandSaleState;//二手房状态
    private String secHouCodeName;//二手房状态
    private String secondHandHouseCode;//二手房编码

    private Integer usufructYear;//产权年限
    private String usufructYearStr;//产权年限
    private Integer housePropertyType;//产权类型
    private String housePropertyTypeStr;//产权类型
    private Integer certificateType;//产证类型
    private String certificateTypeStr;//产证类型

    private Double villageGree;
    private String villageImages;
    private String villageRecImages;

    private Integer memberId;
    private Integer userSex;
    private String jobLookTime;
    private String weekendLookTime;
    private String anotherLookTime;
    private String ownerSex;
    private Integer lookHouseCount;
    private Integer secHouRecommondType;
    /**
     * Total floor count of the building. getSumLayerNumberStr hides it when it is null or not
     * positive.
     */
    private Integer sumLayerNumber;
    /**
     * Stored as given, like reservationRatio; nothing in this class derives either ratio from
     * consultNumber, consultReplyNumber or reservationNumber.
     */
    private Double consultReplyRatio;
    private Double reservationRatio;
    private String houseDateTime;
    private String houseBuildTime;
    private String houseSpecial;//房子特色
    /**
     * Declared as Object, so it accepts whatever form the source supplies. getHouseImagesList
     * turns it into FileEntity items by parsing its toString text as a JSON array.
     */
    private Object houseImages;//室内图片
    /**
     * Read in typed form through getOutdoorImagesList, by the same toString-and-parse path as
     * houseImages.
     */
    private Object outdoorImages;//小区外图片
    private String ownerName;
    private String ownerPhone;
    private Integer isCollect;//是否收藏
    private String premisesBuildTypeStr;//建筑类型
    private Integer identityType;//身份类型 业主自住 业主投资 业主赠与 中介
    private Integer houseProperty;//使用性质 0商住两用  1普通住宅  2别墅
    private String housePropertyStr;//使用性质
    private String identityTypeStr;//身份类型
    private String directionStr;//房子朝向 多个逗号分隔
    private String finishTypeStr;//装修程度
    /**
     * A typed list, unlike houseImages and outdoorImages, so it is returned as stored with no
     * parsing step.
     */
    private List<FileEntity> premisesImages;
    private VillageInfoEntity villageInfo;
    private List<LikeHouseEntity> likeHouse;
    private List<LabelEntity> label;
    private String vrCover;
    private Integer applyMemberId;
    private List<ZhiygwEntity> fieldBrokerZygw;
    private List<AncryEntity> fieldBrokerAcry;
    private String videoFile;
    private Double houseType;//户型*
    private Double villageParkingPrice;//车位费*
    private Double villageManagePrice;//物业费*
    private String villageManageCompany;//物业公司*
    private String villageEndTime;//交付时间

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getVrCover() {
        return vrCover;
    }

    public void setVrCover(String vrCover) {
        this.vrCover = vrCover;
    }

    /**
     * Returns the raw stored value, whatever its form; callers needing FileEntity items use
     * getHouseImagesList.
     */
    public Object getHouseImages() {
        return houseImages;
    }

    /**
     * Builds a new list on each call, so changes to the result never reach the field. A null field
     * gives an empty list.
     */
    public List<FileEntity> getHouseImagesList() {
        List<FileEntity> files=new ArrayList<>();
        // Any parse failure, such as text that is not a JSON array or elements that do not map to
        // FileEntity, is caught and printed. The list then comes back empty, because addAll runs
        // only after parseArray returns.
        try {
            if (houseImages!=null){
                // fastjson maps each array element to a FileEntity in array order. For example, a
                // field whose text is a two-element JSON array yields a list of size two.
                files.addAll(JSON.parseArray(houseImages.toString(),FileEntity.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return files ;
    }

    public void setHouseImages(Object houseImages) {
        this.houseImages = houseImages;
    }

    public Object getOutdoorImages() {
        return outdoorImages;
    }

    /**
     * Mirrors getHouseImagesList for the outdoor field. Null gives an empty list, a parse error is
     * printed and also gives an empty list, and each call returns a fresh list.
     */
    public List<FileEntity> getOutdoorImagesList() {
        List<FileEntity> files=new ArrayList<>();
        try {
            if (outdoorImages!=null) {
                files.addAll(JSON.parseArray(outdoorImages.toString(), FileEntity.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  files;
    }
    public void setOutdoorImages(Object outdoorImages) {
        this.outdoorImages = outdoorImages;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getFacadeRoomTypeStr() {
        return facadeRoomTypeStr;
    }

    public void setFacadeRoomTypeStr(String facadeRoomTypeStr) {
        this.facadeRoomTypeStr = facadeRoomTypeStr;
    }

    public String getVillaTypeStr() {
        return villaTypeStr;
    }

    public void setVillaTypeStr(String villaTypeStr) {
        this.villaTypeStr = villaTypeStr;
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

    public Integer getFacadeRoomType() {
        return facadeRoomType;
    }

    public void setFacadeRoomType(Integer facadeRoomType) {
        this.facadeRoomType = facadeRoomType;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    /**
     * Returns 0 rather than null when carType was never set, because the field is primitive.
     */
    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public Integer getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(Integer isUnique) {
        this.isUnique = isUnique;
    }

    public String getIsUniqueStr() {
        return isUniqueStr;
    }

    public void setIsUniqueStr(String isUniqueStr) {
        this.isUniqueStr = isUniqueStr;
    }

    public String getShopTypeStr() {
        return shopTypeStr;
    }

    public void setShopTypeStr(String shopTypeStr) {
        this.shopTypeStr = shopTypeStr;
    }

    public Integer getShopType() {
        return shopType;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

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

    public String getVillageEndTime() {
        return villageEndTime;
    }

    public void setVillageEndTime(String villageEndTime) {
        this.villageEndTime = villageEndTime;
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

    public String getAroundMedical() {
        return aroundMedical;
    }

    public void setAroundMedical(String aroundMedical) {
        this.aroundMedical = aroundMedical;
    }

    public Integer getSecondHandSaleState() {
        return secondHandSaleState;
    }

    public void setSecondHandSaleState(Integer secondHandSaleState) {
        this.secondHandSaleState = secondHandSaleState;
    }

    public String getJobLookTime() {
        return jobLookTime;
    }

    public void setJobLookTime(String jobLookTime) {
        this.jobLookTime = jobLookTime;
    }

    public String getVillageManageCompany() {
        return villageManageCompany;
    }

    public void setVillageManageCompany(String villageManageCompany) {
        this.villageManageCompany = villageManageCompany;
    }

    public String getHouseSpecial() {
        return houseSpecial;
    }

    public void setHouseSpecial(String houseSpecial) {
        this.houseSpecial = houseSpecial;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVillageImages() {
        return villageImages;
    }

    public void setVillageImages(String villageImages) {
        this.villageImages = villageImages;
    }

    public Double getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(Double firstPay) {
        this.firstPay = firstPay;
    }

    public Double getVillageManagePrice() {
        return villageManagePrice;
    }

    public void setVillageManagePrice(Double villageManagePrice) {
        this.villageManagePrice = villageManagePrice;
    }

    public String getFacilityIds() {
        return facilityIds;
    }

    public void setFacilityIds(String facilityIds) {
        this.facilityIds = facilityIds;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public Integer getFinishType() {
        return finishType;
    }

    public void setFinishType(Integer finishType) {
        this.finishType = finishType;
    }

    public Integer getReservationYesNubmer() {
        return reservationYesNubmer;
    }

    public void setReservationYesNubmer(Integer reservationYesNubmer) {
        this.reservationYesNubmer = reservationYesNubmer;
    }

    public String getAroundSchool() {
        return aroundSchool;
    }

    public void setAroundSchool(String aroundSchool) {
        this.aroundSchool = aroundSchool;
    }

    public String getSecondHandHouseCode() {
        return secondHandHouseCode;
    }

    public void setSecondHandHouseCode(String secondHandHouseCode) {
        this.secondHandHouseCode = secondHandHouseCode;
    }

    public Integer getSecHouRecommondType() {
        return secHouRecommondType;
    }

    public void setSecHouRecommondType(Integer secHouRecommondType) {
        this.secHouRecommondType = secHouRecommondType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Double getVillageGree() {
        return villageGree;
    }

    public void setVillageGree(Double villageGree) {
        this.villageGree = villageGree;
    }

    public String getSecHouCodeName() {
        return secHouCodeName;
    }

    public void setSecHouCodeName(String secHouCodeName) {
        this.secHouCodeName = secHouCodeName;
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

    public Integer getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(Integer reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public Double getHouseType() {
        return houseType;
    }

    public void setHouseType(Double houseType) {
        this.houseType = houseType;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getHousePropertyType() {
        return housePropertyType;
    }

    public void setHousePropertyType(Integer housePropertyType) {
        this.housePropertyType = housePropertyType;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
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

    public Integer getSecondhandPremisesId() {
        return secondhandPremisesId;
    }

    public void setSecondhandPremisesId(Integer secondhandPremisesId) {
        this.secondhandPremisesId = secondhandPremisesId;
    }

    public Integer getConsultReplyNumber() {
        return consultReplyNumber;
    }

    public void setConsultReplyNumber(Integer consultReplyNumber) {
        this.consultReplyNumber = consultReplyNumber;
    }

    public Integer getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(Integer storeroom) {
        this.storeroom = storeroom;
    }

    public Integer getStudyRoom() {
        return studyRoom;
    }

    public void setStudyRoom(Integer studyRoom) {
        this.studyRoom = studyRoom;
    }

    public Double getVillageAreas() {
        return villageAreas;
    }

    public void setVillageAreas(Double villageAreas) {
        this.villageAreas = villageAreas;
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

    public String getStreeName() {
        return streeName;
    }

    public void setStreeName(String streeName) {
        this.streeName = streeName;
    }

    public String getAroundTraffic() {
        return aroundTraffic;
    }

    public void setAroundTraffic(String aroundTraffic) {
        this.aroundTraffic = aroundTraffic;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Joins ServerUrl.MAIN_URL and the stored path by plain concatenation with no separator added,
     * so the stored value must already fit onto the base. A null path yields the base followed by
     * the text null.
     */
    public String getPremisesImageUrl() {
        return ServerUrl.MAIN_URL + premisesImage;
    }

    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }

    public String getVillageRecImages() {
        return villageRecImages;
    }

    public void setVillageRecImages(String villageRecImages) {
        this.villageRecImages = villageRecImages;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAroundRecreation() {
        return aroundRecreation;
    }

    public void setAroundRecreation(String aroundRecreation) {
        this.aroundRecreation = aroundRecreation;
    }

    public Integer getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(Integer viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public Double getVillageParkingPrice() {
        return villageParkingPrice;
    }

    public void setVillageParkingPrice(Double villageParkingPrice) {
        this.villageParkingPrice = villageParkingPrice;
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

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public Integer getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(Integer consultNumber) {
        this.consultNumber = consultNumber;
    }

    public Double getReservationRatio() {
        return reservationRatio;
    }

    public void setReservationRatio(Double reservationRatio) {
        this.reservationRatio = reservationRatio;
    }

    public String getWeekendLookTime() {
        return weekendLookTime;
    }

    public void setWeekendLookTime(String weekendLookTime) {
        this.weekendLookTime = weekendLookTime;
    }

    public Double getConsultReplyRatio() {
        return consultReplyRatio;
    }

    public void setConsultReplyRatio(Double consultReplyRatio) {
        this.consultReplyRatio = consultReplyRatio;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getHouseBuildTime() {
        return houseBuildTime;
    }

    public void setHouseBuildTime(String houseBuildTime) {
        this.houseBuildTime = houseBuildTime;
    }

    public Integer getSumLayerNumber() {
        return sumLayerNumber;
    }

    /**
     * Returns the total floor count as text only when it is set and positive: 18 gives "18", while
     * null, 0 or -1 give "". Callers can therefore show or drop the value without their own null
     * check.
     */
    public String getSumLayerNumberStr() {
        // The null test must come first; && short-circuits, so the > comparison never unboxes a
        // null Integer.
        if (sumLayerNumber!=null&&sumLayerNumber>0)return String.valueOf(sumLayerNumber);
        return "";
    }

    public void setSumLayerNumber(Integer sumLayerNumber) {
        this.sumLayerNumber = sumLayerNumber;
    }

    public Integer getLayerNumber() {
        return layerNumber;
    }
    /**
     * Same rule as getSumLayerNumberStr for the listing's own floor: 5 gives "5", while a basement
     * floor stored as -2, floor 0 or null give "".
     */
    public String getLayerNumberStr() {
        if (layerNumber!=null&&layerNumber>0)return String.valueOf(layerNumber);
        return "";
    }

    public void setLayerNumber(Integer layerNumber) {
        this.layerNumber = layerNumber;
    }

    public String getAnotherLookTime() {
        return anotherLookTime;
    }

    public void setAnotherLookTime(String anotherLookTime) {
        this.anotherLookTime = anotherLookTime;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public Double getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(Double monthPay) {
        this.monthPay = monthPay;
    }

    public Integer getHouseProperty() {
        return houseProperty;
    }

    public void setHouseProperty(Integer houseProperty) {
        this.houseProperty = houseProperty;
    }

    public String getHousePropertyStr() {
        return housePropertyStr;
    }

    public void setHousePropertyStr(String housePropertyStr) {
        this.housePropertyStr = housePropertyStr;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public Integer getApplyMemberId() {
        return applyMemberId;
    }

    public void setApplyMemberId(Integer applyMemberId) {
        this.applyMemberId = applyMemberId;
    }

    public String getIdentityTypeStr() {
        return identityTypeStr;
    }

    public void setIdentityTypeStr(String identityTypeStr) {
        this.identityTypeStr = identityTypeStr;
    }

    public String getLadderDoor() {
        return ladderDoor;
    }

    public void setLadderDoor(String ladderDoor) {
        this.ladderDoor = ladderDoor;
    }

    public String getDirectionStr() {
        return directionStr;
    }

    public void setDirectionStr(String directionStr) {
        this.directionStr = directionStr;
    }

    public String getFinishTypeStr() {
        return finishTypeStr;
    }

    public void setFinishTypeStr(String finishTypeStr) {
        this.finishTypeStr = finishTypeStr;
    }

    public String getHousePropertyTypeStr() {
        return housePropertyTypeStr;
    }

    public void setHousePropertyTypeStr(String housePropertyTypeStr) {
        this.housePropertyTypeStr = housePropertyTypeStr;
    }

    public String getUsufructYearStr() {
        return usufructYearStr;
    }

    public void setUsufructYearStr(String usufructYearStr) {
        this.usufructYearStr = usufructYearStr;
    }

    public Integer getUsufructYear() {
        return usufructYear;
    }

    public void setUsufructYear(Integer usufructYear) {
        this.usufructYear = usufructYear;
    }

    public String getCertificateTypeStr() {
        return certificateTypeStr;
    }

    public void setCertificateTypeStr(String certificateTypeStr) {
        this.certificateTypeStr = certificateTypeStr;
    }

    public Integer getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(Integer certificateType) {
        this.certificateType = certificateType;
    }

    public Integer getLookHouseCount() {
        return lookHouseCount;
    }

    public void setLookHouseCount(Integer lookHouseCount) {
        this.lookHouseCount = lookHouseCount;
    }

    public List<FileEntity> getPremisesImages() {
        return premisesImages;
    }

    public void setPremisesImages(List<FileEntity> premisesImages) {
        this.premisesImages = premisesImages;
    }

    /**
     * Returns the nested village object as stored. Nothing here creates a default, so it is null
     * until setVillageInfo is called with a value.
     */
    public VillageInfoEntity getVillageInfo() {
        return villageInfo;
    }

    public void setVillageInfo(VillageInfoEntity villageInfo) {
        this.villageInfo = villageInfo;
    }

    public List<LikeHouseEntity> getLikeHouse() {
        return likeHouse;
    }

    public void setLikeHouse(List<LikeHouseEntity> likeHouse) {
        this.likeHouse = likeHouse;
    }

    public List<LabelEntity> getLabel() {
        return label;
    }

    public void setLabel(List<LabelEntity> label) {
        this.label = label;
    }

    /**
     * Builds a one-line layout summary whose shape depends on premisesBuildType. The three
     * top-level tests cover every non-null value, so the initial empty string is always replaced
     * once the code is set. A null premisesBuildType throws NullPointerException at the first
     * comparison when it is unboxed.
     */
    public String getInfos() {
        String infos = "";
        // Codes 0 to 2 and the -1 code land here. For example, room 2 and hall 1 give 2室1厅.
        if (this.premisesBuildType <3){//住宅、公寓、平房
            infos = this.room + "室" + this.hall + "厅";
        }else if (this.premisesBuildType == 3){//写字楼
            // For code 3, floorNumber and unitNumber are concatenated as they are: "A" and "12"
            // give A区( 座 )12号, and a null part appears as the text null.
            infos = this.floorNumber  + "区( 座 )" + this.unitNumber + "号";
        }else if(this.premisesBuildType >3){//门市，其它
            // Code 6 is split off before the general case for codes above 3 and reuses the three
            // count fields. For example, room 3, hall 1 and toilet 2 give 3间1大厅2卫.
            if (this.premisesBuildType== 6){
                infos =   this.room + "间" + this.hall + "大厅" + this.toilet + "卫" ;
            } else {
                // Other codes above 3, such as 4 and 5, pair floorNumber with roomNumber instead
                // of unitNumber. For example, "2" and "105" give 2栋( 座 )105号.
                infos = this.floorNumber  + "栋( 座 )" + this.roomNumber + "号";
            }
        }
        return infos;
    }

}
