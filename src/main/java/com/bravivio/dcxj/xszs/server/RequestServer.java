package com.bravivio.dcxj.xszs.server;

import com.bravivio.android.base.entity.DownloadWhzHttpCallBack;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.AppVersionEntity;
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.entity.AreaHouseCountEntity;
import com.bravivio.dcxj.xszs.entity.ArticleEntity;
import com.bravivio.dcxj.xszs.entity.BankEntity;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.entity.CityPriceEntity;
import com.bravivio.dcxj.xszs.entity.CommentEntity;
import com.bravivio.dcxj.xszs.entity.CommodityClassifyEntity;
import com.bravivio.dcxj.xszs.entity.DownloadEntity;
import com.bravivio.dcxj.xszs.entity.EntrustBuyhouseEntity;
import com.bravivio.dcxj.xszs.entity.EntrustEntity;
import com.bravivio.dcxj.xszs.entity.EvaluationEntity;
import com.bravivio.dcxj.xszs.entity.FacilityEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.entity.HotAreaEntity;
import com.bravivio.dcxj.xszs.entity.HouseResourEntity;
import com.bravivio.dcxj.xszs.entity.HouseTypeDetailEntity;
import com.bravivio.dcxj.xszs.entity.IndexDataEntity;
import com.bravivio.dcxj.xszs.entity.JsonBean;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.LostEntity;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.entity.NewsEntity;
import com.bravivio.dcxj.xszs.entity.OnlineShopEntity;
import com.bravivio.dcxj.xszs.entity.PremisesDynamicEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.PremisesFileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.entity.ProvinceEntity;
import com.bravivio.dcxj.xszs.entity.QuestionsEntity;
import com.bravivio.dcxj.xszs.entity.RecommendEntity;
import com.bravivio.dcxj.xszs.entity.RecruitBusinessEntity;
import com.bravivio.dcxj.xszs.entity.ReportEntity;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.entity.ScoreEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.StreetEntity;
import com.bravivio.dcxj.xszs.entity.SubwayEntity;
import com.bravivio.dcxj.xszs.entity.SubwaySecPremisesEntity;
import com.bravivio.dcxj.xszs.entity.SubwayStationEntity;
import com.bravivio.dcxj.xszs.entity.SupplierEntity;
import com.bravivio.dcxj.xszs.entity.SystemNotice;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;
import com.bravivio.dcxj.xszs.entity.VillageInfoEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能：  所有请求接口封装
 */

public class RequestServer extends ServerUrl {


    /*===============================注册登录个人中心===================================*/

    /**
     * 返回广告图片
     *
     * @param advertType 广告图片类型(1、中介加盟2、首页3、置业频道4、2手安家5、租赁6、第一张)
     * @param back
     */
    public static void showAdvert(int advertType, SimpleHttpCallBack<List<AdvertEntity>> back) {
        // A new map is built on every call, so requests never share parameters and callers cannot
        // change a request once it is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("advertType", advertType);
        // The int is boxed and goes into the map as-is. The server reads advertType as one code
        // from the list in the method doc.
        OKHttpUtils.getInstance().post(advert, map, back);
    }

    /**
     * 返回首页banner广告图片
     *
     * @param back
     */
    public static void showIndexAdvert(SimpleHttpCallBack<IndexDataEntity> back) {
        // No map is built here, so this request sends no parameters of its own. The two trailing
        // flags go to OKHttpUtils unchanged, and their meaning is set there.
        OKHttpUtils.getInstance().post(homePage, null, back, true, true);
    }

    /**
     * 显示用户找房
     *
     * @param back
     */
    public static void showUserDemand(SimpleHttpCallBack back) {
        // Like showIndexAdvert, this sends no parameters of its own. The server must work out
        // whose demands to return without any id from this method.
        OKHttpUtils.getInstance().post(showUserDemand, null, back, true, true);
    }

    /**
     * 会员注册接口
     *
     * @param memberLoginName 用户名
     * @param memberPwd       密码
     * @param memberPhone     手机号
     * @param code            验证码
     * @param userName        姓名
     * @param userIDCard      身份证号
     * @param invitePhone     邀请人手机号
     */
    public static void memberRegister(String memberLoginName, String memberPwd, String memberPhone, String code, String userName, String userIDCard, String invitePhone, SimpleHttpCallBack back) {
        // All seven values are sent even when null or empty. Optional fields such as invitePhone
        // are not left out here.
        Map<String, Object> map = new HashMap<>();
        map.put("memberLoginName", memberLoginName);
        map.put("memberPwd", memberPwd);
        map.put("memberPhone", memberPhone);
        map.put("code", code);
        map.put("userName", userName);
        map.put("userIDCard", userIDCard);
        // The parameter is named invitePhone but is sent under the key memberInvitePhone. That key
        // name is what the server expects.
        map.put("memberInvitePhone", invitePhone);
        OKHttpUtils.getInstance().post(memberRegister, map, back);
    }

    /**
     * 新闻列表接口
     *
     * @param page     页码
     * @param infoType 类型(1新闻,2公告)
     * @param back
     */
    public static void showInfo(int page, int infoType, SimpleHttpCallBack<List<NewsEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("infoType", infoType);
        // page is sent as given, with no check. Zero or negative pages reach the server unchanged.
        OKHttpUtils.getInstance().post(showNewsInfo, map, back, true, true);
    }

    /**
     * 用户收藏列表
     *
     * @param page 页数
     * @param type 类型(1新房2二手3租赁)
     */
    public static void showUserCollect(int page, int type, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        OKHttpUtils.getInstance().post(showUserCollect, map, back, true, true);
    }

    /**
     * 用户预约签看接口
     *
     * @param code              预约类型（预约  -1  ，签看   -2 ）
     * @param resMemberId       预约人ID
     * @param targetId          预约目标id， 写死的
     * @param targetType        目标类型（ 1 租房  楼盘签看      4 房经租  二手房签看，5  二手房预约委托租房  6 经纪人预约委托出租）
     * @param ownerMemberId     房经纪人id
     * @param owner             房经纪人昵称
     * @param ownerPhone        房经纪人电话
     * @param reservationDate   预约时间（签看写座机时间格式： 2017-05-08 ）
     * @param resContent        预约内容
     * @param memberName        预约人姓名
     * @param memberPhone       预约人电话
     */
    public static void reservationOwner(String code, int resMemberId, int targetId, int targetType,
                                        int ownerMemberId, String owner, String ownerPhone,
                                        String reservationDate, String resContent, String memberName,
                                        String memberPhone, SimpleHttpCallBack back) {
        // Every argument is sent, including the owner strings and dates. reservationDate is passed
        // through as text, and the caller must format it the way the method doc shows.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("resMemberId", resMemberId);
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        map.put("ownerMemberId", ownerMemberId);
        map.put("owner", owner);
        map.put("ownerPhone", ownerPhone);
        map.put("reservationDate", reservationDate);
        map.put("resContent", resContent);
        map.put("memberName", memberName);
        map.put("memberPhone", memberPhone);
        // Posted without the two trailing flags. This call uses OKHttpUtils's shorter post
        // overload, unlike the list queries above.
        OKHttpUtils.getInstance().post(reservationOwner, map, back);
    }


    /*=================================额外=====================================*/

    /**
     * 返回搜索数据
     *
     * @param page      页码，每页10条
     * @param longitude 经度
     * @param latitude  纬度
     * @param back
     */
    public static void searchPremises(int page, double longitude, double latitude, String key, SimpleHttpCallBack<List<PremisesEntity>> back) {
        // Coordinates are sent as doubles. key may be null; the map keeps the null entry, and
        // OKHttpUtils decides whether it is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("key", key);
        OKHttpUtils.getInstance().post(searchPremises, map, back, true, true);
    }

    /**
     * 添加收藏
     *
     * @param targetType
     * @param targetId
     * @param back
     */
    public static void addMemberCollect(int targetType, int targetId, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetType", targetType);
        map.put("targetId", targetId);
        OKHttpUtils.getInstance().post(addMemberCollect, map, back);
    }

    /**
     * 是否收藏了
     *
     * @param targetType
     * @param back
     */
    public static void isCollect(int targetType, SimpleHttpCallBack back) {
        // targetId is always sent as 0 here. Only targetType comes from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("targetType", targetType);
        map.put("targetId", 0);
        OKHttpUtils.getInstance().post(isCollect, map, back);
    }

    /**
     * 关注地区楼盘列表接口
     *
     * @param back
     */
    public static void showPricePremises(SimpleHttpCallBack<List<PremisesEntity>> back) {
        OKHttpUtils.getInstance().post(showPricePremises, null, back, true, true);
    }

    /**
     * 推荐地区楼盘列表接口
     *
     * @param page      页码
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void showRecommendPremises(int page, double latitude, double longitude, SimpleHttpCallBack<List<PremisesEntity>> back) {
        // The parameter order is latitude then longitude, the reverse of searchPremises. Callers
        // must match each method's own order.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        OKHttpUtils.getInstance().post(showRecommendPremises, map, back, true, true);
    }

    /**
     * 推荐地区楼盘数据
     *
     * @param page  页码
     * @param citys 地区名
     */
    public static void showRecommendPremisesData(int page, String citys, SimpleHttpCallBack<List<PremisesEntity>> back) {
        // The parameter is citys but the key is area. The server reads the region name from area.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("area", citys);
        OKHttpUtils.getInstance().post(showRecommendPremisesData, map, back, true, true);
    }

    /**
     * 返回楼盘信息
     *
     * @param page         页码
     * @param premisesType 楼盘类型  1住宅，2别墅，4酒店式公寓，8公寓，16写字楼，32商铺
     */
    public static void showPremisesByType(int page, int premisesType, String key,
                                          String roomCount, String distance, String houseSort,
                                          String areaId, String wayName, String schoolName,
                                          SimpleHttpCallBack<List<PremisesEntity>> back) {
        // Every filter string is sent even when null. The map passes nulls along instead of
        // leaving the keys out.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Going by the method doc, premisesType values are powers of two (1, 2, 4, 8, 16, 32). A
        // combined value such as 3 would mean 1|2.
        map.put("premisesType", premisesType);
        map.put("roomCount", roomCount);
        map.put("distance", distance);
        map.put("houseSort", houseSort);
        map.put("areaId", areaId);
        map.put("wayName", wayName);
        map.put("key", key);
        map.put("schoolName", schoolName);
        OKHttpUtils.getInstance().post(showPremisesByType, map, back, true, true);
    }

    /**
     * 二手房（楼盘）首页接口
     * searchType  1 证券列表，2 小区列表，3 热点区域， 4 附近小区
     * @param back
     */
    public static void showSecondHouseIndex(Map<String, Object> map, SimpleHttpCallBack back) {
        // The caller's map is passed straight through. The caller owns every key, including
        // searchType.
        OKHttpUtils.getInstance().post(showSecondHouseIndex, map, back, true, true);
    }

    /**
     * 商铺办公
     * type = 0 //  全部  ，type =1 // 商铺，// type = 2 办公
     * @param back
     */
    public static void showShopOffice(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(showSecondHouseIndex, map, back, true, true);
    }

    /**
     * 本小区证券列表
     * @param back
     */
    public static void showVillageSecondHouseList(int page,int searchType, int villageId, SimpleHttpCallBack back) {
        // Posts to the same endpoint as showSecondHouseIndex. Here the map is built from page,
        // searchType and villageId instead of being supplied by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchType", searchType);
        map.put("villageId", villageId);
        OKHttpUtils.getInstance().post(showSecondHouseIndex, map, back, true, true);
    }

    /**
     * 附近小区
     * @param back
     */
    public static void showNewHouseList(int page,String distance,double lat,double lng,SimpleHttpCallBack<List<PremisesEntity>> back) {
        // Shares the showSecondHouseIndex endpoint with searchType fixed at 0. Position is sent
        // under lat and lng, not latitude and longitude.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchType", 0);
        map.put("distance", distance);
        map.put("lat", lat);
        map.put("lng", lng);
        OKHttpUtils.getInstance().post(showSecondHouseIndex, map, back, true, true);
    }

    /**
     * 主页有证券房源列表显示接口 brokerId 经纪人ID  searchType 固定传 8
     * @param back
     */
    public static void mainVillager(int page,int searchType, int brokerId,String city,SimpleHttpCallBack<List<SecondPremisesEntity>> back) {
        // Per the method doc, the server expects searchType 8 here. The caller passes it, because
        // it is not fixed in this method.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchType", searchType);
        map.put("brokerId", brokerId);
        map.put("city",city);
        OKHttpUtils.getInstance().post(showSecondHouseIndex, map, back, true, true);
    }

    /**
     * 二手房、楼盘详细接口
     * secondhandPremisesId 房源id
     * @param back
     */
    public static void showSecondHouseDetails(int secondhandPremisesId, SimpleHttpCallBack<SecondPremisesEntity> back) {
        // Goes to showSecondHouseDetails with secondhandPremisesId. secondhandInfo further down
        // sends the same key to a different endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("secondhandPremisesId", secondhandPremisesId);
        OKHttpUtils.getInstance().post(showSecondHouseDetails, map, back, true, true);
    }

    /**
     * 证券交易中的楼盘详细接口
     * secondhandId 房源id
     * @param back
     */
    public static void showSecondhandDetail(int secondhandId, SimpleHttpCallBack<SecondPremisesEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("secondhandId", secondhandId);
        OKHttpUtils.getInstance().post(showSecondhandDetail, map, back);
    }

    /*=======================================================================*/


    /**
     * 获取枚举接口
     *
     * @param enumName 枚举名称
     *                 SchoolGenus 所属
     *                 SchoolType 学校类型
     *                 LoopLine 环线枚举
     */
    public static void showEnums(String enumName, SimpleHttpCallBack<List<FlagEntity>> back) {

        // Uses the flag pair (true, false), unlike most list queries, which pass (true, true).
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", enumName);
        OKHttpUtils.getInstance().post(showEnums, map, back, true, false);
    }

    /**
     * 楼盘列表配套设施接口
     *
     * @param city               显示城市
     * @param premisesBuildType ,//1学校配套，2条幅展示，4 交通配套，8交通配套，16交通配套
     * @param back
     */
    public static void showPremisesFacility(String city, int premisesBuildType, SimpleHttpCallBack<List<FacilityEntity>> back) {
        // Going by the method doc, premisesBuildType is a bit value (1, 2, 4, 8, 16). A single
        // call may carry several types combined.
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("premisesBuildType", premisesBuildType);
        OKHttpUtils.getInstance().post(showPremisesFacility, map, back, true, false);
    }

    /**
     * 显示城市价格
     *
     * @param priceBuildType
     * @param back
     */
    public static void showCityPrice(int priceBuildType, SimpleHttpCallBack<List<CityPriceEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("priceBuildType", priceBuildType);
        OKHttpUtils.getInstance().post(showCityPrice, map, back, true, true);
    }

    /**
     * 检索该城市的小区
     *
     * @param villageName 小区名称， 不传就表示全部查询
     * @param city        城市
     * @param latitude    纬度
     * @param longitude   经度
     * @param back
     */
    public static void showVillage(String villageName, String city, double latitude,
                                   double longitude, SimpleHttpCallBack<List<VillageInfoEntity>> back) {
        // userType and userId are added here, not taken from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("villageName", villageName);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // User type 8 is fixed here and in every other request that sends a userType or targetType
        // for the current member.
        map.put("userType", 8);
        // Reads the logged-in member at call time. If AppUtils.getUser() returns null, this throws
        // a NullPointerException before any request is made.
        map.put("userId", AppUtils.getUser().getMemberId());
        map.put("city", city);
        OKHttpUtils.getInstance().post(showVillage, map, back, true, true);
    }

    /**
     * 显示城市规划分区
     *
     * @param cityName
     * @param back
     */
    public static void showAreaByCity(String cityName, SimpleHttpCallBack<List<AreaEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        OKHttpUtils.getInstance().post(showAreaByCity, map, back, true, true);
    }

    /**
     * 用户需求保存
     *
     * @param brokerId      经纪人Id
     * @param priceMin      最低价格
     * @param houseTypes    房屋类型
     * @param areas         区域
     * @param types         居室类型
     * @param details       详情
     * @param back
     */
    public static void addUserDemand(int brokerId, String priceMin, String houseTypes,
                                     String areas, String types, String details, SimpleHttpCallBack back) {
        // priceMin is a String, so any formatting or units are up to the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", brokerId);
        map.put("priceMin", priceMin);
        map.put("houseTypes", houseTypes);
        map.put("areas", areas);
        map.put("types", types);
        map.put("details", details);
        OKHttpUtils.getInstance().post(addUserDemand,map,back,true,true);
    }

    /**
     * 街道分区
     */
    public static void getStreetAare(String area, int streetType,SimpleHttpCallBack<List<StreetEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("area", area);
        map.put("streetType", streetType);
        OKHttpUtils.getInstance().post(getStreetAare,map,back,true,true);
    }

    /**
     * 显示城市地铁
     */
    public static void showCitySubway(SimpleHttpCallBack<List<SubwayEntity>> back){
        HashMap<String,Object> map=new HashMap<>();
        // An empty map is passed instead of null, unlike showIndexAdvert. Both send no parameters
        // of their own.
        OKHttpUtils.getInstance().post(showCitySubway,map,back,true,false);
    }

    /**
     * 地铁站点
     * @param wayId 地铁分区id
     */
    public static void showSubwayStation(int wayId,SimpleHttpCallBack<List<SubwayStationEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("wayId",wayId);
        OKHttpUtils.getInstance().post(showSubwayStation,map,back,true,false);
    }

    /**
     * 显示找房需求
     */
    public static void showDemandHouse(SimpleHttpCallBack<List<SecondPremisesEntity>> back){
        HashMap<String,Object> map=new HashMap<>();
        OKHttpUtils.getInstance().post(showDemandHouse,map,back,true,true);
    }

    /**
     * 显示需求楼盘
     */
    public static void showDemandPremises(SimpleHttpCallBack<List<PremisesEntity>> back){
        HashMap<String,Object> map=new HashMap<>();
        OKHttpUtils.getInstance().post(showDemandPremises,map,back,true,true);
    }


    /**
     * 根据地区显示学校
     *  @param schoolAreaId
     *例：123
     * @param schoolType
     * 例：1 小学，2 中学，3 小学；传 -1 表示不限类型
     */
    public static void showSchoolByArea(String schoolAreaId,int schoolType,SimpleHttpCallBack<List<SchoolEntity>> back){
        // schoolAreaId is a String even though the doc example is numeric. It is sent as text.
        Map<String,Object> map=new HashMap<>();
        map.put("schoolAreaId",schoolAreaId);
        // Passing -1 leaves schoolType out of the map entirely. The server then applies no type
        // filter, and every other value, including 0, is sent.
        if (schoolType!=-1)
        map.put("schoolType",schoolType);
        OKHttpUtils.getInstance().post(showSchoolByArea,map,back,true,true);
    }

    /**
     * 显示省份
     * @param back
     */
    public static void showProvince(SimpleHttpCallBack<List<ProvinceEntity>> back){
        HashMap<String,Object> map=new HashMap<>();
        OKHttpUtils.getInstance().post(showProvince,map,back,true,true);
    }

    /**
     * 显示城市
     * @param provinceId
     * @param back
     */
    public static void showCity(String provinceId, SimpleHttpCallBack<List<CityEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("provinceId",provinceId);
        OKHttpUtils.getInstance().post(showCity,map,back,true,true);
    }

    /**
     * 登录
     * @param nameOrPhone 用户名/手机号
     * @param memberPwd 密码
     * @param back
     */
    public static void memberLogin(String nameOrPhone, String memberPwd, SimpleHttpCallBack<UserEntity> back){
        // The password is put into the map as given; nothing is hashed in this method.
        Map<String,Object> map=new HashMap<>();
        map.put("nameOrPhone",nameOrPhone);
        map.put("memberPwd",memberPwd);
        OKHttpUtils.getInstance().post(memberLogin,map,back);
    }

    /**
     * 楼盘详情
     * @param premisesId
     * @param back
     */
    public static void showPremisesDetails(int premisesId,SimpleHttpCallBack<PremisesEntity> back){
        Map<String,Object> map=new HashMap<>();
        map.put("premisesId",premisesId);
        OKHttpUtils.getInstance().post(showPremisesDetails,map,back,true,true);
    }

    /**
     * 户型详情
     * @param houseTypeId
     * @param back
     */
    public static void showHouseTypeDetails(int houseTypeId,SimpleHttpCallBack<HouseTypeDetailEntity> back){
        Map<String,Object> map=new HashMap<>();
        map.put("houseTypeId",houseTypeId);
        OKHttpUtils.getInstance().post(showHouseTypeDetails,map,back,true,true);
    }

    /**
     * 发送验证码接口
     * @param phone
     * @param type 1 注册 2修改
     * @param back
     */
    public static void sendCode(String phone,int type,SimpleHttpCallBack back){
        // Per the method doc, type 1 requests a code for registration and 2 for changing details.
        // Other values are sent unchecked.
        Map<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        map.put("type",type);
        OKHttpUtils.getInstance().post(sendCode,map,back);
    }

    /**
     * 忘记密码-检查手机
     * @param phone
     * @param back
     */
    public static void findCode(String phone,SimpleHttpCallBack back){
        Map<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        OKHttpUtils.getInstance().post(findCode,map,back);
    }

    /**
     * 忘记密码
     * @param nameOrPhone 用户名/手机号
     * @param memberPwd 密码
     * @param code 验证码
     * @param back
     */
    public static void forgetPwd(String nameOrPhone,String memberPwd,String code,SimpleHttpCallBack back){
        // Uses the same nameOrPhone and memberPwd keys as memberLogin, plus the code from
        // sendCode.
        Map<String,Object> map=new HashMap<>();
        map.put("nameOrPhone",nameOrPhone);
        map.put("memberPwd",memberPwd);
        map.put("code",code);
        OKHttpUtils.getInstance().post(forgetPwd,map,back);
    }

    /**
     * 注册成功后修改登录信息
     * @param back
     */
    public static void modifyMemberInfo(Map<String, Object> map,SimpleHttpCallBack<UserEntity> back) {
        // The caller's map is posted unchanged. The reply is parsed as a UserEntity.
        OKHttpUtils.getInstance().post(modifyMemberInfo,map,back);
    }

    /**
     * 创建购房计划或关注购房小组
     *
     * @param code       0 关注 -1 预约 -2 签看
     * @param premisesId 楼盘id
     *                   评盘编号
     *                   经纪人ID
     */
    public static void addPremieseNotice(String code, int premisesId, String premisesCode, int preNotMemberId,
                                         String targetPhone, int premisesNoticeType, SimpleHttpCallBack back) {
        // code is a String here, as in reservationOwner. Per the method doc, 0, -1 and -2 must be
        // passed as text.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("premisesId", premisesId);
        map.put("premisesCode", premisesCode);
        map.put("preNotMemberId", preNotMemberId);
        map.put("targetPhone", targetPhone);
        map.put("premisesNoticeType", premisesNoticeType);
        OKHttpUtils.getInstance().post(addPremieseNotice, map, back);
    }


    /**
     * 报名购房小组
     *
     * @param code
     * @param premisesId
     * @param premisesCode
     * @param targetPhone
     * @param back
     */
    public static void enrollPremisesGroup(String code, int premisesId, String premisesCode, String targetPhone, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("premisesId", premisesId);
        map.put("premisesCode", premisesCode);
        map.put("targetPhone", targetPhone);
        OKHttpUtils.getInstance().post(enrollPremisesGroup, map, back);
    }

    /**
     * 增加积分
     *
     * @param targetId    用户ID
     * @param targetType  用户类型
     * @param score       分数
     * @param toTargetId  楼盘ID
     * @param toTargetType 楼盘类型
     * @param scoreType   积分类型   >0的都是加积分
     *                  1注册,
     *                  2登录,
     *                  3分享,
     *                  4签到,
     *                  5关注小区,//括楼盘24，一手房25，二手房26，租房27
     *                  6浏览楼盘,//包括楼盘24，一手房25，二手房26，租房27
     *                  7收藏,//包括楼盘24，一手房25，二手房26，租房27
     *                  8邀请注册,
     *                  9成交楼盘,
     *                  10评论楼盘,//包括楼盘24，一手房25，二手房26，租房27
     *                  11约看楼盘,
     *                  12关注贝壳房产公众号,
     *                  13提供小区信息,
     *                  14二手屋勘察有奖,
     *                  15实名认证
     * @param shareType    0微信好友，1微信朋友圈,2微博，3QQ,4 QQ空间
     * @param shareTitle 分享标题
     * @param back
     */
    public static void addUserScore(int targetId, int targetType, int score, int toTargetId, int toTargetType, int scoreType, int shareType, String shareTitle, SimpleHttpCallBack back) {
        // The six core fields are always sent. Only shareType and shareTitle are optional.
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        map.put("score", score);
        map.put("toTargetId", toTargetId);
        map.put("toTargetType", toTargetType);
        map.put("scoreType", scoreType);
        // Only positive shareType values are sent. Going by the method doc, 0 is WeChat friend,
        // and since 0 is never sent here, the server receives no shareType for it.
        if (shareType > 0) {
            map.put("shareType", shareType);
        }
        // isNotEmpty skips both null and "". A string of spaces is not empty and is sent.
        if (StringUtils.isNotEmpty(shareTitle)) {
            map.put("shareTitle", shareTitle);
        }
        OKHttpUtils.getInstance().post(addUserScore, map, back);
    }

    /**
     * 租赁首页
     * @param map
     *      code	选填	String	已发布，已过期，租赁查询需要传code=1，其它不需要传 Y/N
     *      city	必填	String	城市
     *      latitude	是	String	经度
     *      longitude	是	String	纬度
     *      leaseType	是	int	0 整租  1合租
     *      page   是	int	页数
     */
    public static void showLeaseTypeInfo(Map<String, Object> map, SimpleHttpCallBack<List<LeaseEntity>> back) {
        // The caller builds the map. Per the method doc, code=1 is only needed for lease queries,
        // and city, coordinates, leaseType and page are required.
        OKHttpUtils.getInstance().post(showHouseLeaseIndex, map, back, true, true);
    }

    /**
     * 租赁首页-新
     * code	       //已发布，已过期，租赁查询需要传code=1，其它不需要传 Y/N
     * city	           //必填	String	城市
     * latitude	   //是	String	经度
     * longitude	   //是	String	纬度
     * leaseType   // 是	int	0 整租  1合租
     * orderType   // 是	int	 1最新发布  2价格由低到高    3价格由高到低    4距离(离我最近)
     * floorType   // 楼层  1底层，2低楼层，3中楼层，4高楼层
     * rentalHouseClass //租金 1不限，2两千以下，3两千至四千，4四千至七千，5七千以上，6自定义
     * rentalMaxMoney //租金上线
     * rentalMinMoney //租金下线
     * houseAreaClass //面积 0 不限，1四十以下，2四十至六十，3六十至八十，4八十至一百，5百至一百二十，6一百二十以上，7自定义
     * houseAreaMaxMoney // 房屋面积上线
     * houseAreaMinMoney //房屋面积下线
     * lat      //纬度
     * lng      //经度
     * villageId //小区id
     * paymentType //支付方式（付款方式） 1 月付，3 季付， 6 半年付， 12 年付
     * life       //寿命    1  超过 10年， 2  3-10年，  3  2-3年，4   低于2年
     * refurbish //装修    0 全部 1毛坯，2普通装修，4中等装修，8精装修
     */
    public static void showHouseRentalIndex(Map<String, Object> map, SimpleHttpCallBack<List<LeaseEntity>> back) {
        // The caller supplies every filter. rentalHouseClass 6 and houseAreaClass 7 are the custom
        // options, which rely on the matching min/max keys being set as well.
        OKHttpUtils.getInstance().post(showHouseRentalIndex, map, back, true, true);
    }

    /**
     * 租赁详情
     *
     * @param houseLeaseId
     * @param back
     */
    public static void showHouseLeaseDetails(int houseLeaseId, SimpleHttpCallBack<LeaseEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("houseLeaseId", houseLeaseId);
        // Posted without the trailing flags, unlike showPremisestRentalDetails, which passes
        // (true, true).
        OKHttpUtils.getInstance().post(showHouseLeaseDetails, map, back);
    }

    /**
     * 设置租赁状态
     *
     * @param houseLeaseId ID
     * @param state        状态
     *                     <p>
     *                     0 已驳回 ，1 已租赁  ，2 审核上架， 4 已下架， 8 未通过，16 待审核，32 己发布，
     * @param back
     */
    public static void setLeaseState(int houseLeaseId, int state, SimpleHttpCallBack back) {
        // Going by the method doc, state values are powers of two except 0. One call sends one
        // state code.
        Map<String, Object> map = new HashMap<>();
        map.put("houseLeaseId", houseLeaseId);
        map.put("state", state);
        OKHttpUtils.getInstance().post(setLeaseState, map, back);
    }

    /**
     * 出租详情
     *
     * @param rentalId
     * @param back
     */
    public static void showPremisestRentalDetails(int rentalId, SimpleHttpCallBack<LeaseEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("rentalId", rentalId);
        OKHttpUtils.getInstance().post(showPremisestRentalDetails, map, back, true, true);
    }


    /**
     * 发布租赁
     *
     * @param back
     */
    public static void publishLease(Map<String, Object> map, SimpleHttpCallBack back) {
        // The caller owns the whole map; nothing is added here.
        OKHttpUtils.getInstance().post(publishLease, map, back);
    }

    /**
     * 发布出租
     *
     * @param map
     * @param back
     */
    public static void publishHouseRental(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishHouseRental, map, back);
    }

    /**
     * 获取购房小组
     *
     * @param page     页码
     * @param memberId ID
     * @param back
     */
    public static void showMemberGroup(int page, int memberId, SimpleHttpCallBack<List<PremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("memberId", memberId);
        OKHttpUtils.getInstance().post(showMemberGroup, map, back);
    }

    /**
     * 获得用户积分
     *
     * @param memberId ID
     * @param back
     */
    public static void showMemberScore(int memberId, SimpleHttpCallBack<List<ScoreEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        OKHttpUtils.getInstance().post(showMemberScore, map, back);
    }

    /**
     * 学校楼盘列表接口
     *
     * @param page 页码
     * @param back
     */
    public static void showSchoolPremises(int page, SimpleHttpCallBack<List<SchoolEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // A null value is stored on purpose. HashMap allows null values, so the name key exists
        // with no text, and OKHttpUtils decides how it goes out.
        map.put("name", null);
        OKHttpUtils.getInstance().post(showSchoolPremises, map, back);
    }

    /**
     * 学校楼盘详情
     *
     * @param schoolId
     * @param latitude
     * @param longitude
     * @param back
     */
    public static void showSchoolPremisesDetails(int schoolId, double latitude, double longitude, SimpleHttpCallBack<List<PremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        OKHttpUtils.getInstance().post(showSchoolPremisesDetails, map, back);
    }

    /**
     * 学校下的小区二手房接口
     *
     * @param schoolId 学校ID
     * @param back
     */
    public static void showSchoolVillageSecondHand(int schoolId, SimpleHttpCallBack<List<SubwaySecPremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        OKHttpUtils.getInstance().post(showSchoolVillageSecondHand, map, back);
    }

    /**
     * 会员信息接口
     *
     * @param memberId ID
     * @param back
     */
    public static void showMemberInfo(int memberId, SimpleHttpCallBack<UserEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        OKHttpUtils.getInstance().post(showMemberInfo, map, back);
    }

    /**
     * 地铁楼盘接口
     *
     * @param page 页码
     * @param name 搜索
     * @param back
     */
    public static void showSubwayPremises(int page, String name, SimpleHttpCallBack<List<SubwayEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("name", name);
        OKHttpUtils.getInstance().post(showSubwayPremises, map, back);
    }

    /**
     * 地铁线下的小区二手房接口
     *
     * @param wayId 地铁线ID
     * @param back
     */
    public static void showSubwayVillageSecondHand(int wayId, SimpleHttpCallBack<List<SubwaySecPremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("wayId", wayId);
        OKHttpUtils.getInstance().post(showSubwayVillageSecondHand, map, back);
    }

    /**
     * 地铁位置楼盘接口
     *
     * @param wayId 地铁线ID
     * @param back
     */
    public static void showSubwayPremisesDatails(int wayId, SimpleHttpCallBack<List<PremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("wayId", wayId);
        OKHttpUtils.getInstance().post(showSubwayPremisesDatails, map, back);
    }

    /**
     * 商铺列表
     *
     * @param page 页码
     * @param key      搜索
     * @param back
     */
    public static void showShop(int page, String key, SimpleHttpCallBack<List<MapSearchEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(showShop,map,back,true,true);
    }

    /**
     * 支行下的会员接口
     *
     * @param page    页码
     * @param key 搜索关键字
     * @param back
     */
    public static void showBranchBorker(int page, String key, SimpleHttpCallBack<List<BrokerEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(showBranchBorker, map, back);
    }


    /**
     * 支行下的推荐接口
     *
     * @param page    页码
     * @param shopId 店铺ID
     * @param back
     */
    public static void showBranceRecommondDetails(int page, int shopId,int becommendType, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("shopId", shopId);
        map.put("becommendType",becommendType);
        OKHttpUtils.getInstance().post(showBranceRecommondDetails,map,back,true,true);
    }


    /**
     * 经纪人的推荐接口
     *
     * @param page    页码
     * @param brokerId 经纪人ID
     * @param back
     */
    public static void showBorkerRecommondDetails(int page, int brokerId,int becommendType, SimpleHttpCallBack<List<RecommendEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("brokerId", brokerId);
        map.put("becommendType",becommendType);
        OKHttpUtils.getInstance().post(showBorkerRecommondDetails, map, back);
    }


    /**
     * 发布二手房
     *
     * @param back
     */
    public static void publishSecondHouse(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishSecondHouse, map, back);
    }

    /**
     * 委托卖房
     *
     */
    public static void publishDelegateSellHouse(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishDelegateSellHouse, map, back);
    }

    /**
     * 委托购房
     *
     */
    public static void publishDelegateBuyHouse(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishDelegateBuyHouse, map, back);
    }


    /**
     * 二手房评估
     * @param    city    String    是    城市
     * @param    villageId    int    是    小区ID
     * @param    villageName    String    是    小区名称
     * @param    floorNumber    String    是    楼层
     * @param    unitNumber    String    是    单元
     * @param    roomNumber    String    是    门牌号
     * @param    houseArea    String    是    房屋面积
     * @param    room    int    是    室
     * @param    hall    int    是    厅
     * @param    toilet    int    是    卫生间
     * @param    direction    int    是    朝向
     * @param    floor    int    是    楼层
     * @param    maxFloor    int    是    总楼层
     * @param    targetType    int    是    用户类型
     * @param    targetId    int    是    用户成员ID
     */
    public static void estimateHouse(String city,int villageId,String villageName,String floorNumber,String unitNumber,
                                     String roomNumber,String houseArea,int room,int hall,int toilet,int direction,int floor,
                                     int maxFloor,String giveArea,String decorateMoney,int decorateYearLen,int ventilation,int position,int landscape,int noise, SimpleHttpCallBack back) {
        // Every argument is sent, plus two values this method fills in itself.
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);//是    城市
        map.put("villageId", villageId);//是    小区ID
        map.put("villageName", villageName);//是    小区名称
        map.put("floorNumber", floorNumber);//否    楼层
        map.put("unitNumber", unitNumber);//否    单元
        map.put("roomNumber", roomNumber);//否    门牌号
        map.put("houseArea", houseArea);//是    房屋面积
        map.put("room", room);//是    室
        map.put("hall", hall);//是    厅
        map.put("toilet", toilet);//是    卫生间
        map.put("direction", direction);//是    朝向
        map.put("floor", floor);//是    楼层
        map.put("maxFloor", maxFloor);//是    总楼层
        // The user type is fixed at 8 here. The javadoc lists targetType and targetId, but neither
        // is a parameter.
        map.put("targetType",8);//否    用户类型 ,
        // Reads the logged-in member when the call is made. A null user throws here.
        map.put("targetId",AppUtils.getUser().getMemberId());//否    用户成员ID
        map.put("giveArea",giveArea);//赠送面积
        map.put("decorateMoney",decorateMoney);//装修金额
        // Going by the trailing comment, decorateYearLen is in months. For example, two years is
        // 24.
        map.put("decorateYearLen",decorateYearLen);//装修年限(月)
        map.put("ventilation",ventilation);//通风情况（1很通风 2一般 3较差）
        map.put("position",position);//楼层
        map.put("landscape",landscape);//景观（1很好 2景观一般 3无景观
        map.put("noise",noise);//噪音（1无噪音 2有噪音）
        OKHttpUtils.getInstance().post(estimateHouse, map, back);
    }

    /**
     * 二手房评估
     * city        是    城市
     * area        否    房屋所在地区
     * street      否    房屋所在街道
     * village     否    小区
     * houseArea   否    房屋面积
     * floor       是    楼层
     * sumFloor    是    总楼层
     * room'       是    室
     * hall        是    厅
     * toilet      是    卫生间
     * direction   否    朝向
     * type        是    1商铺 2公寓 3写字楼
     */
    public static void estimateShop(String city,String area,String street,String village,
                                     double houseArea,String floor,String sumFloor, String room,
                                    String hall,String toilet, int direction,int type, SimpleHttpCallBack back) {
        // houseArea is a double while the other sizes are Strings. It is sent under houseArea as a
        // boxed Double.
        Map<String, Object> map = new HashMap<>();
        map.put("area", area);
        map.put("city", city);//是    城市
        map.put("street", street);//是    街道
        map.put("village", village);//是    小区名称
        map.put("houseArea", houseArea);//是    房屋面积
        map.put("floor", floor);//是    楼层
        map.put("sumFloor", sumFloor);//是    总楼层
        map.put("room", room);//是    室
        map.put("hall", hall);//是    厅
        map.put("toilet", toilet);//是    卫生间
        map.put("direction", direction);//是    朝向
        map.put("type", type);//是    1商铺 2公寓 3写字楼
        OKHttpUtils.getInstance().post(estimateShop, map, back);
    }


    /**
     * 通过城市名称返回城市
     * @param cityName  城市名称
     */
    public static void showCityByName(String cityName, SimpleHttpCallBack<CityEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        OKHttpUtils.getInstance().post(showCityByName, map, back);
    }

    /**
     * 积分列表
     * @param page     页数
     * @param stype      类型1获得2消费
     */
    public static void myScoreInfo(int page,int stype,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("stype", stype);
        // Uses the (true, false) flag pair, like showEnums and showArea.
        OKHttpUtils.getInstance().post(myScoreInfo,map,back,true,false);
    }
    /**
     * 我的出租列表
     * @param page     页数
     */
    public static void showMemberRental(int page,SimpleHttpCallBack<List<LeaseEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(showMemberRental,map,back,true,true);
    }

    /**
     * 我的出租删除
     * @param ids    租赁or出租id
     */
    public static void delMemberRental(int ids,SimpleHttpCallBack back) {
        // ids is a single int despite the plural name. Each call removes one record.
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        OKHttpUtils.getInstance().post(delMemberRental,map,back);
    }
    /**
     * 我的租赁列表
     * @param page     页数
     */
    public static void showMemberLease(int page,SimpleHttpCallBack<List<LeaseEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(showMemberLease,map,back,true,true);
    }

    /**
     * 我的租赁删除
     * @param ids     租赁or出租id
     */
    public static void delMemberLease(int ids,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        OKHttpUtils.getInstance().post(delMemberLease,map,back);
    }


      /**
     * 分区列表
     */
    public static void showArea(SimpleHttpCallBack<List<AreaEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        // The city id comes from OKHttpUtils's final parameter "city", not from an argument. It
        // reflects whatever was stored there before the call.
        map.put("cityId", OKHttpUtils.getFinalParams("city"));
        OKHttpUtils.getInstance().post(showArea,map,back,true,false);
    }

    /**
     * 区域列表
     */
    public static void showCityArea(String cityId, SimpleHttpCallBack<List<AreaEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        // Both null and "" fall back to the stored "city" value. Only a non-empty string is sent
        // as given.
        if(StringUtils.isEmpty(cityId)) {
            map.put("cityId", OKHttpUtils.getFinalParams("city"));
        } else {
            map.put("cityId", cityId);
        }
        // Uses the same showArea endpoint as showArea(), but with the (true, true) flags.
        OKHttpUtils.getInstance().post(showArea,map,back,true,true);
    }

    /**
     * 自定义小区
     */
    public static void baoCunVillage(int villageId,String villageName,String villageAddress,double villageLng,double villageLat,
                                     String villageCity,String villageCityId,String villageArea,String villageAreaId,String villageProvinces,String villageProvincesId,
                                     SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        // villageId is sent only when 0 or greater. Passing -1 leaves the key out, which the
        // server can treat as a new village.
        if (villageId > -1) {
            map.put("villageId",villageId);
        }
        map.put("villageName",villageName);
        map.put("villageAddress",villageAddress);
        map.put("villageLng",villageLng);
        map.put("villageLat",villageLat);
        map.put("villageCity",villageCity);
        map.put("villageCityId",villageCityId);
        map.put("villageArea",villageArea);
        map.put("villageAreaId",villageAreaId);
        map.put("villageProvinces",villageProvinces);
        map.put("villageProvincesId",villageProvincesId);
        // The owner is always the current member with user type 8.
        map.put("userType",8);
        map.put("userId",AppUtils.getUser().getMemberId());
        OKHttpUtils.getInstance().post(customVillage,map,back);
    }

    /**
     * 反馈 adviceContent  内容
     * targetId  用户成员ID
     * targetType    用户类型
     * adviceType    建议类型
     */
    public static void comfirmFeedback(String adviceContent,int adviceType, String contact, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("adviceContent",adviceContent);
        // targetType 8 and targetId are taken from the current user, not the caller.
        map.put("targetType",8);
        map.put("targetId",AppUtils.getUser().getMemberId());
        map.put("adviceType",adviceType);
        map.put("contact",contact);
        OKHttpUtils.getInstance().post(addAdvice,map,back);
    }
    /**
     * 我的通知
     * page  页码
     * targetId  用户成员ID
     * targetType    用户类型
     * noticeType    通知类型
     */
    public static void showMyNotice(int page, int noticeType, SimpleHttpCallBack<List<SystemNotice>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        // Notices are always for the logged-in member. There is no way to ask for another user's
        // notices.
        map.put("targetId",AppUtils.getUser().getMemberId());
        map.put("targetType",8);
        map.put("noticeType",noticeType);
        OKHttpUtils.getInstance().post(showMyNotice,map,back,true,true);
    }

    /**
     * 委托卖房
     * @param tempType 0是卖房1是租房
     */
    public static void entrustSellHouseList(int page, int tempType,SimpleHttpCallBack<List<EntrustEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("tempType",tempType);
        // Per the method doc, tempType 0 lists sales and 1 lists rentals from the same endpoint.
        OKHttpUtils.getInstance().post(delegateSellHouseList,map,back,true,true);
    }

    /**
     * 委托买房
     */
    public static void delegateBuyHouseList(int page, SimpleHttpCallBack<List<EntrustBuyhouseEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        OKHttpUtils.getInstance().post(delegateBuyHouseList,map,back,true,true);
    }

    /**
     * brokerId :  //经纪人ID
     * @param brokerId
     */
    public static void showBrokerInfo(int brokerId,SimpleHttpCallBack<BrokerEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId",brokerId);
        OKHttpUtils.getInstance().post(showBrokerInfo,map,back,true,true);
    }

    /**
     * premisesCode  评盘id
     * @param premisesCode
     */
    public static void showPremisesDynamicList(String premisesCode,SimpleHttpCallBack<List<PremisesDynamicEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("premisesCode",premisesCode);
        OKHttpUtils.getInstance().post(showPremisesDynamicList,map,back,true,true);
    }

    /**
     * userId string	经纪人ID
     */
    public static void getEasemobUser(String userId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        // userId is a String here, unlike the int ids elsewhere. It is sent as text.
        OKHttpUtils.getInstance().post(getEasemobUser,map,back);
    }
    /**
     * latitude 纬度 longitude 经度 distance 距离
     */
    public static void showAroundShop(double latitude,
                                           double longitude,int distance,SimpleHttpCallBack<List<MapSearchEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        // distance is an int. Its unit is whatever the server uses.
        map.put("distance",distance);
        OKHttpUtils.getInstance().post(showAroundShop,map,back);
    }

    /**
     * shopId 店铺ID
     */
    public static void shopInfo(int shopId,SimpleHttpCallBack<MapSearchEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId",shopId);
        OKHttpUtils.getInstance().post(shopInfo,map,back);
    }

    /**
     * 评估记录
     * targetType 用户类型(8)
     * targetId 用户id
     */
    public static void showEvaluationRecord(SimpleHttpCallBack<List<EvaluationEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        // The record list is always for the current member with type 8.
        map.put("targetType",8);
        map.put("targetId",AppUtils.getUser().getMemberId());
        OKHttpUtils.getInstance().post(assessRecord,map,back);
    }
    /**
     * 评估记录详情
     * assessRecordId 记录id
     */
    public static void assessRecordDetail(int assessRecordId,SimpleHttpCallBack<EvaluationEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("assessRecordId",assessRecordId);
        OKHttpUtils.getInstance().post(assessRecordDetail,map,back);
    }

    /**
     * 城市数据
     */
    public static void getCityArea(int showCount ,SimpleHttpCallBack<List<AreaHouseCountEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        // showCount caps how many items the server returns. It is sent unchecked.
        map.put("showCount",showCount);
        OKHttpUtils.getInstance().post(getCityArea,map,back);
    }

    /**
     * 热点板块
     */
    public static void getHotArea(String areaId, String distance,double latitude,double longitude,int showCount,
                                  SimpleHttpCallBack<List<HotAreaEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        // areaId and distance are Strings, while latitude and longitude are doubles.
        map.put("areaId",areaId);
        map.put("distance",distance);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("showCount",showCount);
        OKHttpUtils.getInstance().post(getHotArea,map,back);
    }

    /**
     * 热点相应的小区
     */
    public static void getVillageByHotArea(String hotAreaId, String distance,double latitude,double longitude,int showCount,
                                  SimpleHttpCallBack<List<VillageByHotAreaEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("hotAreaId",hotAreaId);
        map.put("distance",distance);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("showCount",showCount);
        OKHttpUtils.getInstance().post(getVillageByHotArea,map,back);
    }

    /**
     * 房源资源管理
     * @param page 页码
     */
    public static void myhouseResourceList(int page, SimpleHttpCallBack<List<HouseResourEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(myhouseResourceList, map, back, true, true);
    }
    /**
     * 二手房状态修改
     * secondhandId 房源id
     * secondhandState 状态（1已遗失，2已删除，4待审核，8审核通过，16已下架，32已成交）
     * stateComm  修改备注（没有可以不用传）
     */
    public static void setSecondhandState(int secondhandId, int secondhandState, String stateComm, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("secondhandId", secondhandId);
        // Per the method doc, state codes are powers of two from 1 to 32.
        map.put("secondhandState", secondhandState);
        // A null stateComm is kept in the map. Per the method doc, the server accepts it being
        // absent.
        map.put("stateComm", stateComm);
        OKHttpUtils.getInstance().post(setSecondhandState, map, back);
    }
    /**
     * 委托买房状态修改
     * @param delegateId 房源id
     * @param delegateBuyState 状态 4、待审核,8、审核通过,32、未通过(已经删除),128、已成交
     * @param stateComm   修改备注（没有可以不用传）
     */
    public static void setDelegateBuyState(int delegateId, int delegateBuyState, String stateComm, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("delegateId", delegateId);
        // Per the method doc, codes are 4, 8, 32 and 128. They are not consecutive.
        map.put("delegateBuyState", delegateBuyState);
        map.put("stateComm", stateComm);
        OKHttpUtils.getInstance().post(setDelegateBuyState, map, back);
    }

    /**
     * 委托卖房状态修改
     * @param delegateId 房源id
     * @param delegateState 状态 4、待审核,8、审核通过,32、未通过(已经删除),128、已成交
     * @param stateComm   修改备注（没有可以不用传）
     */
    public static void setDelegateSaleState(int delegateId, int delegateState, String stateComm, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("delegateId", delegateId);
        map.put("delegateState", delegateState);
        map.put("stateComm", stateComm);
        OKHttpUtils.getInstance().post(setDelegateSaleState, map, back);
    }

    /**
     * 检索小区列表
     * key 搜索关键字
     * searchType  seachType=1，搜索跳转类型，1跳转楼盘，2其它页面
     * villageShowCount  villageShowCount=1，可以返回楼盘和小区，0只返回小区
     */
    public static void showdata(String key, int searchType, int villageShowCount, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("searchType", searchType);
        map.put("villageShowCount", villageShowCount);
        // Posts to showVillage but with key, searchType and villageShowCount. This is a different
        // parameter set from showVillage().
        OKHttpUtils.getInstance().post(showVillage, map, back);
    }

    /**
     * 显示生活百宝
     * page 第几页
     */
    public static void showLifeTreasure(int page, SimpleHttpCallBack<List<ArticleEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(showLifeTreasure, map, back,true, true);
    }


    /**
     * 生活百宝详情
     * articleId 文章ID
     */
    public static void articleInfo(int articleId, SimpleHttpCallBack<ArticleEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        OKHttpUtils.getInstance().post(articleInfo, map, back);
    }

    /**
     * 点赞
     * likeId 文章ID或评论ID
     * likeObject 点赞对象(1:文章 2: 评论)
     * likeType 点赞(1:))/取消点赞)
     */
    public static void articleLike(int likeId,int likeObject,int likeType,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("likeId",likeId);
        map.put("likeObject",likeObject);
        // Per the method doc, likeType switches between liking and unliking. The same endpoint
        // handles both.
        map.put("likeType",likeType);
        OKHttpUtils.getInstance().post(articleLike, map, back);
    }

    /**
     * 评论列表
     * page 页数
     * articleId 文章ID
     */
    public static void articleComments(int page, int articleId, SimpleHttpCallBack<List<CommentEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("articleId", articleId);
        OKHttpUtils.getInstance().post(articleComments, map, back);
    }

    /**
     * 回复用户
     * articleId 文章ID
     * commId 评论ID (不填表示评论文章)
     * replyName 此参数暂时无用
     * commentContent 评论内容
     */
    public static void articleComment(int articleId,int commId, String replyName, String commentContent, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        // commId is an int and is always sent. Per the method doc, an absent id means a comment on
        // the article, so callers pick the value that stands for "none".
        map.put("commId", commId);
        map.put("replyName", replyName);
        map.put("commentContent", commentContent);
        OKHttpUtils.getInstance().post(articleComment, map, back);
    }
    /**
     * 经纪人主营楼盘接口
     * brokerId 经济人id
     */
    public static void brokerMajorPremises(int brokerId,SimpleHttpCallBack<List<PremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", brokerId);
        OKHttpUtils.getInstance().post(brokerMajorPremises, map, back);
    }
    /**
     * 附近楼盘
     *  @param     page
     *  @param     key       搜索关键字   可不传
     *
     * @param     lat    纬度
     * @param     lng   经度
     */
    public static void showNearbyPresmises(int page,String key,double lat,double lng,SimpleHttpCallBack<List<PremisesEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        map.put("lat", lat);
        map.put("lng", lng);
        // The coordinates are sent as lat and lng, and key may be null.
        OKHttpUtils.getInstance().post(perimeterPremisesList, map, back);
    }

    /**
     * 免费刊登
     */
    public static void showCitySquare(SimpleHttpCallBack<List<FlagEntity>> back) {
        // Sends no parameters, with the (true, false) flags.
        OKHttpUtils.getInstance().post(showCitySquare, null, back, true, false);
    }

    /**
     * 失物认领发布
     *
     */
    public static void publishPropertry(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishPropertry, map, back);
    }

    /**
     * 寻主发布
     */
    public static void publishGratitude(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(publishGratitude, map, back);
    }

    /**
     * 失物列表
     * page   int	页码
     * key    string	搜索关键字
     * lostType  int	搜索类型(0全部,1拾取,2:丢失)
     * resType    int	枚举(0:全部 1:平台丢弃 2:个人丢弃 4:平台捡到 8:个人捡到)
     */
    public static void propertryList(int page,String key,int lostType,int resType,SimpleHttpCallBack<List<LostEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        map.put("lostType", lostType);
        // Per the method doc, resType values are 0 or powers of two (1, 2, 4, 8). Per the method
        // doc, 0 means all, and the other codes may be combined.
        map.put("resType", resType);
        OKHttpUtils.getInstance().post(propertryList, map, back,true,true);
    }

    /**
     * userId int	会员id
     * key
     * string	搜索关键字
     * page
     * int	页码
     */
    public static void showMylostInfo(int page, int lostType,String key,SimpleHttpCallBack<List<LostEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        map.put("lostType", lostType);
        // Same endpoint as propertryList, with userId added to narrow the list to the current
        // member. resType is not sent.
        map.put("userId",AppUtils.getUser().getMemberId());
        OKHttpUtils.getInstance().post(propertryList, map, back,true,true);
    }

    /**
     * key 搜索关键字
     * page     页码
     */
    public static void gratitudeList(int page, String key, SimpleHttpCallBack<List<LostEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        OKHttpUtils.getInstance().post(gratitudeList, map, back,true,true);
    }

    /**
     * key 搜索关键字
     * page     页码
     * userId int	会员id
     */
    public static void showMyGratitudeList(int page,String key,SimpleHttpCallBack<List<LostEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        // Same endpoint as gratitudeList, narrowed to the logged-in member's id.
        map.put("userId",AppUtils.getUser().getMemberId());
        OKHttpUtils.getInstance().post(gratitudeList, map, back,true,true);
    }

    /**
     * lostId 失物ID
     */
    public static void propertryDetail(int lostId,SimpleHttpCallBack<LostEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("lostId", lostId);
        OKHttpUtils.getInstance().post(propertryDetail, map, back,true,true);
    }

    /**
     * gratitudeId 寻主ID
     */
    public static void gratitudeDetail(int gratitudeId,SimpleHttpCallBack<LostEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("gratitudeId", gratitudeId);
        OKHttpUtils.getInstance().post(gratitudeDetail, map, back,true,true);
    }

    /**
     * lostId   失物id
     */
    public static void delLost(int lostId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("lostId", lostId);
        OKHttpUtils.getInstance().post(delLost, map, back);
    }

    /**
     * gratitudeId   寻主id
     */
    public static void delGratitude(int gratitudeId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("gratitudeId", gratitudeId);
        OKHttpUtils.getInstance().post(delGratitude, map, back);
    }

    /**
     * page 页数     //  1 代表招商赁    2  招商委 道
     * key   搜索关键字
     * attractInvestmentType   // 信息招商赁， 也可以通过 attractInvestmentType 查询
     * 写死就好了
     */
    public static void recruiTabInfo(int page, int attractInvestmentType, String key, SimpleHttpCallBack<List<RecruitBusinessEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("key", key);
        map.put("attractInvestmentType", attractInvestmentType);
        OKHttpUtils.getInstance().post(recruitTabInfo, map, back,true,true);
    }

    /**
     * attractInvestmentId   招商id
     */
    public static void recruitTabInfoDetails(int attractInvestmentId,SimpleHttpCallBack<RecruitBusinessEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("attractInvestmentId", attractInvestmentId);
        OKHttpUtils.getInstance().post(recruitTabInfoDetails, map, back,true,true);
    }

    /**
     * userId   会员ID
     */
    public static void supplierInfo(int userId,SimpleHttpCallBack<SupplierEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        OKHttpUtils.getInstance().post(supplierInfo, map, back,true,true);
    }

    /**
     *
     * @param map
     *  attractInvestmentType       无视
     *  attrTag        String	    标签名称
     *  attrType       string 		标签分类  1.事务，2:品牌
     * 	businessArea   string		日常营业额
     * 	businessStaff  string		公司/商行 名字
     * 	businessTime   string		营业时间
     * 	businessType   int	online	线上/线下  1/2
     * 	initialInvestment string	年营业额
     * 	isAuth int	是否认证  0未认证 1已认证
     * 	legalMan  string	法人
     * 	legalPhone string	联系方式
     * 	opening stirng	开户行
     * 	organizationCode  string	组织机构代码
     * 	trueName  string	真实姓名
     * 	userType  int		用户类型：1：会员企业，2：门店（不写就行）
     * 	userId int	用户id
     * 	file  file/file/file..			身份证正反面/企业法人营业执照/组织机构代码证 (第一张为身份证正面, 第二张为身份证反面, 第三张为营业执照, 第四种为组织机构代码证)
     */
    public static void supplierEnroll(Map<String, Object> map, SimpleHttpCallBack<SupplierEntity> back) {
        // The caller's map must include files in the order the method doc gives: ID front, ID
        // back, business licence, then organisation code certificate.
        OKHttpUtils.getInstance().post(supplierEnroll, map, back);
    }

    /**
     *specName	属性名称
     * specVal	属性值 分割
     * |SpecName:属性名称:属性值:以“,”分割|
     * |spu:spu编码:数字/其它:以“,”分割|
     * |skuName:sku编码:数字/其它:以“,”分割|
     * |market:市场价:数字/其它:以“,”分割|
     * |price:销售价:数字/其它:以“,”分割|
     * |cost:进货价:数字/其它:以“,”分割|
     * |status:启用/是否默认:0停用 1启用:以“,”分割|
     * |isDefault:启用/是否默认:0否 1是:以“,”分割|
     * supplierSId	供应商商品规格ID
     * 每次调用商品中心大商城的客户端时要进行改接口的调用 传入供应商商品规格ID
     */
    public static void supplierSpecs(Map<String, Object> map, SimpleHttpCallBack back) {
        // Per the method doc, this is posted to the enterCommoditySupermarketSpec endpoint, with
        // the supplier spec id supplied by the caller.
        OKHttpUtils.getInstance().post(enterCommoditySupermarketSpec, map, back);
    }

    /**
     * commodityMallT	商城商品类型(1:大容器商品 2:大小超市商品
     * commodityId	商城商品id
     * 删除大小超市
     */
    public static void supplierDelCommodity(int commodityMallT,int commodityId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityMallT", commodityMallT);
        map.put("commodityId", commodityId);
        OKHttpUtils.getInstance().post(supplierDelCommodity, map, back);
    }

    /**
     * page   页码
     * attrInveSupplierId	供应商ID
     * commodityMallT	商城商品类型(1:大容器商品 2:大小超市商品
     * 供应商商品列表
     */
    public static void supplierCommodityList(int page, int attrInveSupplierId,int commodityMallT,SimpleHttpCallBack<List<ProducerEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("attrInveSupplierId", attrInveSupplierId);
        map.put("commodityMallT", commodityMallT);
        OKHttpUtils.getInstance().post(supplierCommodityList, map, back,true,true);
    }

    /**
     * commodityMallT	商城商品类型(1:大容器商品 2:大小超市商品
     * commodityId	商城商品id
     */
    public static void supplierCommodityInfo(int commodityMallT,int commodityId, SimpleHttpCallBack<ProducerEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityMallT", commodityMallT);
        map.put("commodityId", commodityId);
        OKHttpUtils.getInstance().post(supplierCommodityInfo, map, back,true,true);
    }
    /**
     * attractInvestmentType	商品代码
     * checkedIds	已选择分类id使用逗号分割(第一个可以不传)
     * 供应商 添加产品 分类
     */
    public static void commodityClassfiy(int attractInvestmentType,String checkedIds,SimpleHttpCallBack<List<CommodityClassifyEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("attractInvestmentType",attractInvestmentType);
        // checkedIds is a comma-separated string. Null is kept in the map when nothing is
        // selected.
        map.put("checkedIds", checkedIds);
        OKHttpUtils.getInstance().post(commodityClassfiy, map, back);
    }

    /**
     * manufacturerName	生产厂家名称
     * manufacturerProvince	生产商所在省份
     * manufacturerAddress	生产商详细地址
     * manufacturerLng	生产商所在地-经度
     * manufacturerLat	生产商所在地-纬度
     * supplierId	独立供应商ID
     * 提交厂家信息
     */
    public static void enterManufacturer(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(enterManufacturer, map, back);
    }

    /**
     * attrInveSupplierId	独立供应商ID
     * page   页码
     * 独立供应商厂家列表
     */
    public static void manufacturerList(int page, int attrInveSupplierId,SimpleHttpCallBack<List<ProducerEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("attrInveSupplierId", attrInveSupplierId);
        OKHttpUtils.getInstance().post(manufacturerList, map, back);
    }

    /**
     * supplierManufacturerId	供应商厂家ID
     * 删除厂家
     */
    public static void delManufacturer(int supplierManufacturerId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("supplierManufacturerId", supplierManufacturerId);
        OKHttpUtils.getInstance().post(delManufacturer, map, back);
    }

    /**
     * attrInveSupplierId	独立供应商ID
     * 获取默认产地厂家
     */
    public static void manufacturerDefault(int attrInveSupplierId,SimpleHttpCallBack<ProducerEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("attrInveSupplierId", attrInveSupplierId);
        OKHttpUtils.getInstance().post(manufacturerDefault, map, back);
    }


    /**
     * 大商城提交身份信息
     * commodityName	商品名称
     * barCode	商品条形码
     * 第二步
     * commodityClassifyId	一级分类id
     * commoditySName	系列名称
     * merchantMallT	大商城类型 (1:大容器内 2:大容器外)
     * merchantSupplierId	供应商id
     * commodityPp	品牌id
     * attrInveSupplierId	供应商ID
     * commodityPc	产地厂家id
     * specName	规格名称以","分割
     * skuIds	规格值以"-"分割
     * 第三步
     * skuJson	规格参数
     */
    public static void enterCommodityS(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(enterCommodityS, map, back);
    }

    /**
     * 删除规格
     * commoditySSId	
     */
    public static void delCommoditySSpec(int commoditySSId,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("commoditySSId", commoditySSId);
        OKHttpUtils.getInstance().post(delCommoditySSpec, map, back);
    }

    /**
     * 供应商提交
     * commId	商品id
     */
    public static void enterCommodityMall(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(enterCommodityMall, map, back);
    }
    /**
     * 供应商商品提交
     * commId	商品id
     */
    public static void commodityEnroll(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(commodityEnroll, map, back);
    }

    /**
     * 主页方法  checkVersion  后面是版本号
     */
    public static void checkVersion(String version,SimpleHttpCallBack<AppVersionEntity> back){
        Map<String,Object> map=new HashMap<>();
        map.put("version", version);
        // optType is always 0. Only the version string changes between calls.
        map.put("optType", 0);
        OKHttpUtils.getInstance().post(checkVersion,map,back);
    }

    /**
     *数据加载
     * @param back
     */
    public static void selectData(SimpleHttpCallBack<List<JsonBean>> back){
        // Sends an empty map; the reply is parsed as a list of JsonBean.
        HashMap<String,Object>map=new HashMap<>();
        OKHttpUtils.getInstance().post(selectData,map,back);
    }

    /**
     * 房源详情方法
     * secondhandPremisesId
     */
    public static void secondhandInfo(int secondhandPremisesId,SimpleHttpCallBack<SecondPremisesEntity>  back){
        Map<String,Object>map=new HashMap<>();
        map.put("secondhandPremisesId",secondhandPremisesId);
        // Uses the same key as showSecondHouseDetails but a different endpoint, and passes the
        // (true, true) flags.
        OKHttpUtils.getInstance().post(secondhandInfo,map,back,true,true);
    }
    /**
     * 租赁详情方法
     * houseLeaseId
     */
    public static void leaseInfo(int houseLeaseId,SimpleHttpCallBack<LeaseEntity>  back){
        Map<String,Object>map=new HashMap<>();
        map.put("houseLeaseId",houseLeaseId);
        OKHttpUtils.getInstance().post(leaseInfo,map,back,true,true);
    }

    /**
     * 入驻二手房列表
     * @param map
     *     villageId	小区ID
     * 	 price	证券价格
     * 	 areaInterval	面积区间
     * 	 houseLayout	房型
     * 	 description	房源描述
     * 	 secondhandAddress	详细地址
     * 	 secondhandLng	房源经度
     * 	 secondhandLat	房源纬度
     * 	 secondhandCity	房源市
     * 	 secondhandCityId	房源市ID
     * 	 secondhandArea	房源区
     * 	 secondhandAreaId	房源区ID
     * 	 secondhandProvinces	房源省份
     * 	 secondhandProvincesId	房源省份ID
     * 	 secondhandState	房源状态（1已遗失，2已删除，4待审核，8审核通过，16已预约出),
     * 	 secondhandTtitle	证券标题
     * 	 secondhandTag	证券标签
     * 	 secondhandPremisesId	楼盘ID
     * 	 secondhandFloor .json	楼层
     * 	 orientation	朝向
     * 	 usableArea	套内面积
     * 	 buildingArea	建筑面积
     * 	 houseUse	房屋用途
     * 	 inveSecondhandLev	楼栋单位
     * 	 houseCertificate	【产权证】1有，2没有
     * 	 usableArea	使用面积
     * 	 secondhandType	房源类型  1商铺  2 公寓/写字楼
     * 	 houseType	【尚未售环节】【存量房房型】1普通住宅，2公寓
     * 	 trusteeMember	委托人先通过userID来查询信息，后期再在会员信息接口中添加对应委托人手机
     * 	 openingSince.json	起售日期
     * 	 projectProperties	建筑类型
     * 	 openingSince.json	现售许可证
     * 	 userId	会员ID
     * 	 file(可以为多)	文件：房源现场照片，房屋照片，房产证照片，报告照片,与室内相册解析
     */
    public static void applySecondHouse(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(applySecondHouse, map, back);
    }

    /**
     * 刷新证券时间
     * secondhandId
     */
    public static void refurbishTime(String secondhandId,SimpleHttpCallBack back) {
        Map<String,Object>map=new HashMap<>();
        // secondhandId is a String here, while setSecondhandState takes an int for the same key.
        map.put("secondhandId",secondhandId);
        OKHttpUtils.getInstance().post(refurbishTime,map,back);
    }

    /**
     * page 第几页
     * key关键字
     */
    public static void questionDataList(int page,String key ,SimpleHttpCallBack<List<QuestionsEntity>> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("page",page);
        map.put("key",key);
        OKHttpUtils.getInstance().post(questionDataList,map,back,true,true);
    }

    /**
     * id问题的id
     * @param id
     */
    public static void questionInfo(int id, SimpleHttpCallBack<QuestionsEntity> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("id",id);
        OKHttpUtils.getInstance().post(questionInfo,map,back);
    }

    /**
     * 店铺信息
     * brokerId	经纪人Id
     */
    public static void jobInfo(int brokerId, SimpleHttpCallBack<OnlineShopEntity> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("brokerId",brokerId);
        OKHttpUtils.getInstance().post(jobInfo,map,back,true,true);
    }

    /**
     * 公盘楼盘列表
     * brokerId	经纪人Id
     * targetType	楼盘类型(8:租房 16:二手房)
     */
    public static void brokerFieldPremisesList(int brokerId, SimpleHttpCallBack<List<SecondPremisesEntity>> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("brokerId",brokerId);
        // 24 is 8 | 16, meaning both the rental (8) and second-hand (16) types from the method
        // doc. Both are requested in one call.
        map.put("targetType",24);
        OKHttpUtils.getInstance().post(brokerFieldPremisesList,map,back,true,true);
    }

    /**
     * houseLeaseId
     * @param houseLeaseId
     */
    public static void refreshLease(int houseLeaseId, SimpleHttpCallBack back) {
        Map<String,Object>map=new HashMap<>();
        map.put("houseLeaseId",houseLeaseId);
        OKHttpUtils.getInstance().post(refreshLease,map,back);
    }

    /**
     * houseRentalId
     * @param houseRentalId
     */
    public static void refreshRental(int houseRentalId, SimpleHttpCallBack back) {
        Map<String,Object>map=new HashMap<>();
        map.put("houseRentalId",houseRentalId);
        OKHttpUtils.getInstance().post(refreshRental,map,back);
    }

    /**
     * houseRentalId
     * state  1 已删除   2成交
     * @param houseRentalId
     */
    public static void setRentalState(int houseRentalId,int state, SimpleHttpCallBack back) {
        Map<String,Object>map=new HashMap<>();
        map.put("houseRentalId",houseRentalId);
        // Per the method doc, state 1 means deleted and 2 means closed. These differ from the
        // lease and second-hand state codes.
        map.put("state",state);
        OKHttpUtils.getInstance().post(setRentalState,map,back);
    }

//    ---------------------------------------------------------参数填写----------------------------------------------------------------------------
    // 客户类别   	buyType  asda      	buyType 2	  	买新房	 （ 全款   buyMethod 2, 按揭  buyMethod 1 ）
                                    //     buyType 4	   	买二手房	 （ 全款   buyMethod 1, 按揭  buyMethod 2 ）
                                    //     buyType 8	  	买商铺	 （ 全款   buyMethod 1, 按揭  buyMethod 2 ）
                                    // rentType  asdas  	rentType 2	  	租新房  
                                    //     rentType 4  	   	租二手房
                                    //     rentType 8  	   	租公寓  
                                    //     rentType 16		    租写字楼
                                    //     rentType 32	  	    租商铺
                                    // 投资方式	investType  asd      	不作为
                                    //                      租赁
                                    //                      出售
                                    //                      购置
                                    //                      开店
                                    //                      其它
                                    //                      商铺租赁
                                    //                      物业租赁
                                    //                      转让
                                    //                      合作
                                    //                      合同能源管理
                                    //                      混合所有制
                                    //                      PPP
                                    // 客户状态	userState  		        	未跟进 1	           
                                    //            	电话沟通中	2	未跟进不要传递参数
                                    //            	电话沟通无效	4	 
                                    //            	电话已联系	8	 
                                    //            	微信沟通中	16	 
                                    //            	微信沟通无效	32	 
                                    //            	微信已联系	64	 
                                    //            	邮箱沟通中	128 	 
                                    //            	邮箱沟通无效	256	 
                                    //            	邮箱已联系	512	
                                    // 是否购房	isBuyHouse		            	是否  1  表示否， 2 表示 是
                                    // 购房原因	buyHouseWhy  asdas  	buyType(buyType,rentType)已经包含了
                                    // 接待时间	receptionTime  		        	不作为参数
                                    // 接待房源	receptionHouse  		        不作为参数
                                    // 经纪人	brokerId  		            	经纪人id
                                    // 报备客户类型	type 'asdasd'		            1意向楼盘（有楼盘,投资...） 2订单楼盘  根据楼盘的事商业还是住宅 （商业要传 iscommercial	为true(选填), isPublicized 40（楼盘中公盘的标识（public）的值） premisesId 具体某个楼盘
                                    // 区域	areas  		                b辅助，不需要传了， 不作为参数
                                    // 部门	departments  		            部门 id
                                    // 购买类别	buyType  		lmbField  期望投资
                                    // 输入内容	name  		                客户姓名
                                    // 性别	sex  			                男  1   女 2 
                                    // 真实姓名	name  			            名字要传， 因为是供应商的名称
                                    // 客户电话	phone  			            固定电话（供应商的联系方式）
                                    // 手机号码	telphone  			        手机号
                                    // 证件类别	idType  			        身份证  0  户口本 1
                                    // 证件号码	idCard  			        证件号码
                                    // 生日	birthday  			            年/月/日
                                    // 详细地址	address  			        手机号
                                    // 公司名称	companyName  			    公司名称
                                    // 部门	department  			        部门
                                    // 公司地址	companyAddress  			公司地址
                                    // 微信号	Wechat  			        微信号
                                    // 电子邮槽	Email  			            电子邮槽
                                    // 客户来源	channel  			         前期电话随访 1
                                    //                      网站   2
                                    //                      转介绍   3
                                    //                      陌拜   4
                                    //                      驻守   5
                                    //                      物料获取   6
                                    //                      扫街   7
                                    // 行业类别	bussinessType  			            房产  1       金融  2   教育  4  机器人  8 现市场行情分析 2 后期更新   (行业类别区分各个行业的类别 ，比如 房产     写字楼    租赁等不同类别)
                                    // 备注	comment  			          不做
                                    // 最低房价	priceMin  			      保底价格， 计算说金额的是这一栏 
                                    // 国籍	zcountry  			          中国地址（中国地址）
                                    // 归属地	zregion  			          省份
                                    // 户籍	pcountry  			          中国地址（中国地址）
                                    // 市	pcity  			              城市     省地址为： 北京
                                    // 现居地	bcountry  			        中国地址（中国地址）
                                    // bprovince  			        城市    市
                                    //
                                    // bcity  			            市
                                    //
                                    // floorNum  			        意向楼层
                                    //
                                    // fareBegin  			        预算范围区间开始（购房预算保底价）
                                    //
                                    // fareEnd  			           预算范围区间结尾（购房预算最高价）
                                    //
                                    // lmbCheckId  			        品牌意向类型（即区域意向系数）  就是枚举的值
                                    //
                                    // lmbCheckId  			        品牌意向类型（即区域意向系数）  就是枚举的值

    /**
     * 报备客户保存
     * @param map
     * @param back
     */
    public static void reportCustomerSave(Map<String, Object> map, SimpleHttpCallBack back) {
        // The caller builds the whole map, following the parameter notes above. buyType and
        // rentType are bit values (2, 4, 8, …).
        OKHttpUtils.getInstance().post(reportCustomerSave,map,back);
    }

    /**
     * 报备客户状态列表
     * page 页码
     * step 报备步骤
     */
    public static void reportCustomerStateList(int page, int step, SimpleHttpCallBack<List<ReportEntity>> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("page",page);
        map.put("step",step);
        // step is sent as an int. Which step numbers exist is decided by the server.
        OKHttpUtils.getInstance().post(reportCustomerStateList,map,back);
    }

    /**
     * 报备客户详情
     * clientRMemberId 报备客户id
     */
    public static void reportDetailsInfo(int clientRMemberId, SimpleHttpCallBack<ReportEntity> back) {
        Map<String,Object>map=new HashMap<>();
        map.put("clientRMemberId",clientRMemberId);
        OKHttpUtils.getInstance().post(reportDetailsInfo,map,back);
    }

    /**
     * 查看是否绑定银行卡    brokerId  会员id
     * @param back
     */
    public static void checkBankCard(SimpleHttpCallBack<List<BankEntity>> back){
        Map<String,Object>map=new HashMap<>();
        // The broker id comes from the stored final parameter "memberId", not from an argument or
        // AppUtils.getUser().
        map.put("brokerId",OKHttpUtils.getFinalParams("memberId"));
        OKHttpUtils.getInstance().post(checkBankCard,map,back);
    }


    /**
     * 绑定银行卡
     * userId	    会员ID - 会员表主键
     * realName	    真实姓名
     * cardNumber	银行卡号
     * bankName	    银行卡所属银行
     * phone	    银行预留号码
     * branches	    支行名称
     * @param back
     */
    public static void bindBankCard(String cardNumber,String bankName,String phone,String realName,String branches,SimpleHttpCallBack back){
        Map<String,Object>map=new HashMap<>();
        // The user id is read from the stored "memberId" final parameter. resetBankCard reads the
        // same value.
        map.put("userId", OKHttpUtils.getFinalParams("memberId"));
        map.put("cardNumber",cardNumber);
        map.put("bankName",bankName);
        map.put("phone",phone);
        map.put("realName",realName);
        map.put("branches",branches);
        OKHttpUtils.getInstance().post(bindBankCard,map,back);
    }

    /**
     * 修改银行卡
     * cardId	    银行卡Id
     * realName	    真实姓名
     * cardNumber	银行卡号
     * bankName	    银行卡所属银行
     * phone	    银行预留号码
     * branches	    支行名称
     * @param back
     */
    public static void resetBankCard(int cardId,String cardNumber,String bankName,String phone,String realName,String branches,SimpleHttpCallBack back){
        Map<String,Object>map=new HashMap<>();
        // cardId picks the card to change, and userId is still sent alongside it.
        map.put("cardId", cardId);
        map.put("userId", OKHttpUtils.getFinalParams("memberId"));
        map.put("realName", realName);
        map.put("cardNumber",cardNumber);
        map.put("bankName",bankName);
        map.put("phone",phone);
        map.put("branches",branches);
        OKHttpUtils.getInstance().post(resetBankCard,map,back);
    }


    /**
     * 文件列表
     * @param premisesId    楼盘ID
     * @param back
     */
    public static void premisesFiles(int premisesId,SimpleHttpCallBack<List<PremisesFileEntity>> back){
        Map<String,Object>map=new HashMap<>();
        map.put("premisesId", premisesId);
        OKHttpUtils.getInstance().post(premisesFiles,map,back);
    }

    /**
     * 下载apk
     * @param back
     */
    public static void downloadWhz(DownloadWhzHttpCallBack<DownloadEntity> back){
        // A fixed absolute address (ServerUrl.downloadWhz) is used with GET, not POST, so changing
        // the base server does not move this download.
        OKHttpUtils.getInstance().get(downloadWhz, back);
    }
    /**
     * 注销
     */
    public static void cancellationAccount(Map<String,Object>map, SimpleHttpCallBack back){
        // The caller's map is posted unchanged; this method adds nothing.
        OKHttpUtils.getInstance().post(cancellationAccount,map,back);
    }

}
