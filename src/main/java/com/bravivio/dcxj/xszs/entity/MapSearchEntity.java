/*
 * Carries one map-search result as a flat set of fields shared by several kinds of hit: a
 * residential area with coordinates and price, a premises with a build type and sale state, and a
 * shop or branch with its brokers. The class does not record which of these groups are filled, so
 * unset fields keep Java defaults, null for objects and 0 for numbers. type and typeStr label the
 * result, but nothing here ties them to each other or to the filled fields. It is Serializable,
 * but Java serialization succeeds only when the runtime values of shopImages, shopLogo and the
 * brokers list are themselves serializable.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：地图找房 ——搜素
 */
public class MapSearchEntity implements Serializable {
    /**
     * id and name are the generic identity of the hit, separate from villageId, shopId and
     * branchId; the class never copies one into another.
     */
    private int id;
    private String name;
    private int type;
    /**
     * Stored as a double, so an unset coordinate reads as 0.0 and cannot be told apart from a real
     * zero; latitude behaves the same way.
     */
    private double longitude;
    private String shopCodeName;
    private String shopTelephone;
    /**
     * Declared as Object, so its runtime type is whatever the producer put there; the getter
     * returns it with no cast or conversion.
     */
    private Object shopImages;
    private String shopDetails;
    private int villageId;
    private String villageAddress;
    private double latitude;
    private int count;
    private String city;
    private String typeStr;
    private int shopId;
    private String shopCode;
    private String shopName;
    /**
     * Shop coordinates form a third coordinate pair beside longitude/latitude and
     * villageLng/villageLat; no getter here chooses between them.
     */
    private double shopLatitude;
    private double shopLongitude;
    /**
     * Unlike the other coordinate pairs these are Strings, so numeric use needs parsing, for
     * example with Double.parseDouble, which throws NullPointerException for null and
     * NumberFormatException for non-numeric text.
     */
    private String villageLng;
    private String villageLat;
    /**
     * This price is a whole number, so the field cannot hold a fractional part.
     */
    private int villagePrice;
    private int shopRentOut;
    private int shopSell;
    private int premisesBuildType;//--普通住宅1、酒店式公寓2
    private String saleStateStr;//--销售中、待售
    private int saleState;//--正在销售--1，待售--0
    private String premisesCode;//--楼盘编号
    private String premisesBuildTypeStr;
    private String villageName;
    /**
     * This field decides how branchId is read; since 0 is also the int default, an unset
     * branchType cannot be told apart from the 0 case.
     */
    private int branchType;//--中介公司0 或 银行网点1
    private int branchId;//--中介公司或银行id
    private String shopAddress;//--银行网点地址
    private String area;//--所属区域：高新区、雁塔区、城北
    private String shopDateTime;//--创建时间
    private String branchCode;//--编码
    /**
     * These ids are Strings, while shopId, villageId and branchId are ints, so comparing across
     * them needs a conversion.
     */
    private String areaId;//--所属区域id：区域1、区域2
    private String cityId;//--城市id：城市1、城市2
    private String provinceId;//--所属省id：省1、省2
    private String branchName;//--中介公司名称
    private String province;//--所属省：省1、省2
    private Object shopLogo;//--营业执照
    /**
     * The getter returns the same list reference that was set; it is null when no brokers were
     * supplied, so check for null before iterating.
     */
    private List<BrokerEntity> brokers;//--门店经纪人

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getShopDetails() {
        return shopDetails;
    }

    public void setShopDetails(String shopDetails) {
        this.shopDetails = shopDetails;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getShopCodeName() {
        return shopCodeName;
    }

    public void setShopCodeName(String shopCodeName) {
        this.shopCodeName = shopCodeName;
    }

    public String getShopTelephone() {
        return shopTelephone;
    }

    public void setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
    }

    public Object getShopImages() {
        return shopImages;
    }

    public void setShopImages(Object shopImages) {
        this.shopImages = shopImages;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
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

    public double getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(double shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShopDateTime() {
        return shopDateTime;
    }

    public void setShopDateTime(String shopDateTime) {
        this.shopDateTime = shopDateTime;
    }

    /**
     * shopSell and shopRentOut are bare ints defaulting to 0, so an absent value reads as 0.
     */
    public int getShopSell() {
        return shopSell;
    }

    public void setShopSell(int shopSell) {
        this.shopSell = shopSell;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Object getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(Object shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * Concatenation applies String.valueOf to shopLogo: a String path is appended as is, any other
     * object contributes its toString output, and a null logo appends the text null; no separator
     * is inserted.
     */
    public String getShopLogoUrl() {
        return ServerUrl.MAIN_URL + shopLogo;
    }

    public List<BrokerEntity> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<BrokerEntity> brokers) {
        this.brokers = brokers;
    }

    public int getShopRentOut() {
        return shopRentOut;
    }

    public void setShopRentOut(int shopRentOut) {
        this.shopRentOut = shopRentOut;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * premisesBuildTypeStr is stored separately and never derived from this code, so the two can
     * disagree if they are set apart.
     */
    public int getPremisesBuildType() {
        return premisesBuildType;
    }

    public void setPremisesBuildType(int premisesBuildType) {
        this.premisesBuildType = premisesBuildType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    /**
     * The int code and saleStateStr are set independently; nothing here derives one from the
     * other.
     */
    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPremisesCode() {
        return premisesCode;
    }

    public void setPremisesCode(String premisesCode) {
        this.premisesCode = premisesCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPremisesBuildTypeStr() {
        return premisesBuildTypeStr;
    }

    public void setPremisesBuildTypeStr(String premisesBuildTypeStr) {
        this.premisesBuildTypeStr = premisesBuildTypeStr;
    }

    public String getSaleStateStr() {
        return saleStateStr;
    }

    public void setSaleStateStr(String saleStateStr) {
        this.saleStateStr = saleStateStr;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public String getVillageLng() {
        return villageLng;
    }

    public void setVillageLng(String villageLng) {
        this.villageLng = villageLng;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(String villageLat) {
        this.villageLat = villageLat;
    }

    public int getVillagePrice() {
        return villagePrice;
    }

    public void setVillagePrice(int villagePrice) {
        this.villagePrice = villagePrice;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
