/*
 * Builds absolute endpoint addresses for a remote HTTP service as string fields, each formed by
 * appending a fixed relative path to a base address. The base addresses come from JVM system
 * properties, with built-in defaults, and are read once, when the class is first initialized. Java
 * runs static initializers in textual order, so every endpoint below captures the value SERVER_URL
 * held at that moment and never rebuilds itself later. Most endpoints are package-private, for
 * other classes in this package, while a few are public.
 */
package com.bravivio.dcxj.xszs.server;

public class ServerUrl {
    /**
     * No path is appended to this base in this class. It is public and not final, so any code can
     * reassign it, and the "xszs.main" property must be set before this class is first touched for
     * an override to take effect.
     */
    public static String MAIN_URL = System.getProperty("xszs.main", "https://cdn.example/");
    public static String SERVER_URL = System.getProperty("xszs.server", "https://api.example/service/");



    /**
     * Standalone address not derived from SERVER_URL, so overriding "xszs.server" leaves it
     * unchanged; its query string is part of the default text, and a value supplied through
     * "xszs.download" replaces the whole address, query included.
     */
    static final String downloadWhz = System.getProperty("xszs.download", "https://download.example/home/common/download/page?clientType=0");

    /**
     * Fields without final, like this one, can be reassigned by code in the same package, which
     * would repoint that one endpoint independently of the base; the fields marked final further
     * down are fixed once initialization finishes.
     */
    static String advert = SERVER_URL + "mobile/common/advert/showAdvert";
    static String homePage = SERVER_URL + "mobile/showsale/index/showIndexAdvert";
    static String showUserDemand = SERVER_URL + "mobile/showsale/userDemand/showUserDemand";

    static String memberRegister = SERVER_URL + "mobile/showsale/member/memberRegister";

    static String showNewsInfo = SERVER_URL + "mobile/showsale/info/showInfo";
    static String showUserCollect = SERVER_URL + "mobile/showsale/member/showUserCollect";//新房收藏
    static String reservationOwner = SERVER_URL + "mobile/second/reservationOwner";//预约屋主
    static String searchPremises = SERVER_URL + "mobile/saleshow/premises/searchPremises";
    static String addMemberCollect = SERVER_URL + "mobile/saleshow/premises/addMemberCollect";//二手房收藏
    static String isCollect = SERVER_URL + "mobile/saleshow/premises/isCollect";

    static String showPricePremises = SERVER_URL + "mobile/saleshow/premises/showPricePremises";//低价楼盘
    static String showRecommendPremises = SERVER_URL + "mobile/saleshow/premises/showRecommendPremises";//今日精选
    /**
     * Ends in the same segment as showRecommendPremises just above but sits under a different
     * directory, so the two fields reach different endpoints; tell them apart by the full path,
     * not by the last segment.
     */
    static String showRecommendPremisesData = SERVER_URL + "mobile/common/premises/showRecommendPremises";//经济人和楼盘共用
    static String showPremisesByType = SERVER_URL + "mobile/saleshow/premises/showPremisesByType";//楼盘分类
    static String showSecondHouseIndex = SERVER_URL + "mobile/second/showSecondHouseIndex";//推荐二手房
    static String showSecondHouseDetails = SERVER_URL + "mobile/second/showSecondHouseDetails";//二手房详情
    static String showSecondhandDetail = SERVER_URL + "mobile/showsale/member/showSecondhandDetail";//二手页面发布详情
    static String showEnums = SERVER_URL + "mobile/common/showEnums";//获取枚举配置信息
    static String showPremisesFacility = SERVER_URL + "mobile/common/showPremisesFacility";//获取楼盘配套设施
    static String showCityPrice = SERVER_URL + "mobile/common/showCityPrice";//获取城市平均价格
    static String showVillage = SERVER_URL + "mobile/common/showVillage";//小区列表

    /**
     * Paths under "address/" sit directly beneath the base, unlike the "mobile/" groups around
     * them, so only the base prefix applies with no extra directory.
     */
    static String showAreaByCity = SERVER_URL + "address/showAreaByCity";//获取城市地区列表

    static String showArea = SERVER_URL + "address/showArea";//获取二级地区列表

    static String addUserDemand = SERVER_URL + "mobile/showsale/userDemand/addUserDemand";//添加用户需求
    static String getStreetAare = SERVER_URL + "mobile/common/street/getStreetAare";//获取街道区域
    static String showCitySubway = SERVER_URL + "mobile/subway/showCitySubway";//获取地铁线路
    static String showSubwayStation = SERVER_URL + "mobile/subway/showSubwayStation";//获取地铁站
    static String showDemandHouse = SERVER_URL + "mobile/showsale/userDemand/showDemandHouse";//二手房匹配
    static String showDemandPremises = SERVER_URL + "mobile/showsale/userDemand/showDemandPremises";//保障楼盘匹配
    static String showSchoolByArea = SERVER_URL + "mobile/school/showSchoolByArea";//根据地区获取当前地区学校列表

    static String showProvince = SERVER_URL + "address/showProvince";//省列表
    static String showCity = SERVER_URL + "address/showCity";//获取限定城市的列表，用于切换城市

    static String memberLogin = SERVER_URL + "mobile/showsale/member/memberLogin";//注册登录


    static String showPremisesDetails = SERVER_URL + "mobile/common/premises/showPremisesDetails";//楼盘详情

    static String showHouseTypeDetails = SERVER_URL + "mobile/common/houseType/showHouseTypeDetails";//楼盘户型详情

    static String sendCode = SERVER_URL + "mobile/common/sendCode";//发送验证码
    /**
     * Although final, this value is computed at run time from a non-constant field, so it is not a
     * compile-time constant and is not inlined into classes that read it; they fetch it from this
     * class at run time.
     */
    static final String findCode = SERVER_URL + "mobile/common/findCode";//找回密码发送验证码
    static String forgetPwd = SERVER_URL + "mobile/showsale/member/forgetPwd";//忘记密码
    static String modifyMemberInfo = SERVER_URL + "mobile/showsale/member/modifyMemberInfo";//修改用户信息
    static String addPremieseNotice = SERVER_URL + "mobile/saleshow/premises/addPremieseNotice";//楼盘信息通知
    static String enrollPremisesGroup = SERVER_URL + "mobile/saleshow/premises/enrollPremisesGroup";//报名团购看房
    static String addUserScore = SERVER_URL + "mobile/common/addUserScore";//获取积分


    /**
     * This block's lease and rental fields, along with refreshLease, refreshRental and
     * setRentalState further down, all share the "mobile/showsale/premisesLease/" prefix, so a
     * change to that directory on the service side affects each of them.
     */
    static String showHouseLeaseIndex = SERVER_URL + "mobile/showsale/premisesLease/showHouseLeaseIndex";//租房首页数据
    static String showHouseRentalIndex = SERVER_URL + "mobile/showsale/premisesLease/showHouseRentalIndex";//求租首页数据
    static String showHouseLeaseDetails = SERVER_URL + "mobile/showsale/premisesLease/showHouseLeaseDetails";//租房详情
    static String setLeaseState = SERVER_URL + "mobile/showsale/premisesLease/setLeaseState";//出租状态设置
    static String showPremisestRentalDetails = SERVER_URL + "mobile/showsale/premisesLease/showPremisestRentalDetails";//求租详情
    static String publishLease = SERVER_URL + "mobile/showsale/premisesLease/publishLease";//发布出租信息
    static String publishHouseRental = SERVER_URL + "mobile/showsale/premisesLease/publishHouseRental";//发布求租信息
    static String showMemberGroup = SERVER_URL + "mobile/showsale/member/showMemberGroup";//我的团购信息列表
    /**
     * This field and myScoreInfo further down carry matching trailing notes but point at different
     * paths, so they are separate endpoints.
     */
    static String showMemberScore = SERVER_URL + "mobile/showsale/member/showMemberScore";//我的积分
    static String showSchoolPremises = SERVER_URL + "mobile/saleshow/premises/showSchoolPremises";//学区
    static String showSchoolPremisesDetails = SERVER_URL + "mobile/saleshow/premises/showSchoolPremisesDetails";//学区详情
    static String showMemberInfo = SERVER_URL + "mobile/common/member/showMemberInfo";//经济人详情
    static String showSchoolVillageSecondHand = SERVER_URL + "mobile/second/showSchoolVillageSecondHand";//学区二手房
    static String showSubwayPremises = SERVER_URL + "mobile/saleshow/premises/showSubwayPremises";//地铁楼盘
    static String showSubwayVillageSecondHand = SERVER_URL + "mobile/second/showSubwayVillageSecondHand";//地铁二手房
    static String showSubwayPremisesDatails = SERVER_URL + "mobile/saleshow/premises/showSubwayPremisesDatails";//地铁详情
    static String showShop = SERVER_URL + "mobile/showsale/branch/showShop";//获取员工签约门店
    static String showBranchBorker = SERVER_URL + "mobile/showsale/branch/showBranchBorker";//获取门店下员工
    /**
     * The path carries a "V2" suffix that the field name lacks; requests go to the V2 endpoint
     * regardless of the name.
     */
    static String showBranceRecommondDetails = SERVER_URL + "mobile/showsale/branch/showBranceRecommondDetailsV2";//门店推荐房源详情
    static String showBorkerRecommondDetails = SERVER_URL + "mobile/showsale/branch/showBorkerRecommondDetails";//门店经纪人下推荐房源详情
    static String publishSecondHouse = SERVER_URL + "mobile/second/publishSecondHouse";//发布二手房

    static String publishDelegateSellHouse = SERVER_URL + "mobile/showsale/member/publishDelegateSellHouse";//接受委托卖房
    static String publishDelegateBuyHouse = SERVER_URL + "mobile/showsale/member/publishDelegateBuyHouse";//接受委托求房
    static String estimateHouse = SERVER_URL + "mobile/showsale/member/estimateHouse";//房屋评估
    static String estimateShop = SERVER_URL + "mobile/showsale/member/estimateShop";//商铺评估
    static String showCityByName = SERVER_URL + "address/showCityByName";//根据城市名称获取城市
    static String myScoreInfo = SERVER_URL + "mobile/showsale/member/myScoreInfo";//我的积分
    static String showMemberRental = SERVER_URL + "mobile/showsale/member/showMemberRental";//我的求租
    static String delMemberRental = SERVER_URL + "mobile/showsale/member/delMemberRental";//删除我的求租
    static String showMemberLease = SERVER_URL + "mobile/showsale/member/showMemberLease";//我的出租
    static String delMemberLease = SERVER_URL + "mobile/showsale/member/delMemberLease";//删除我的出租
    static String customVillage = SERVER_URL + "mobile/second/customVillage";// 录入小区
    static String addAdvice = SERVER_URL + "mobile/common/advice/addAdvice";//意见反馈
    static String showMyNotice = SERVER_URL + "mobile/common/notice/showMyNotice";//获取我的消息
    static String delegateSellHouseList = SERVER_URL + "mobile/showsale/member/delegateSellHouseList";//我的委托卖房
    static String delegateBuyHouseList = SERVER_URL + "mobile/showsale/member/delegateBuyHouseList";//我的委托买房
    static String showBrokerInfo = SERVER_URL + "mobile/common/broker/showBrokerInfo";//获取经纪人动态详情
    static String showPremisesDynamicList = SERVER_URL + "mobile/common/premises/showPremisesDynamicList";//楼盘动态列表
    static final String getEasemobUser = SERVER_URL + "mobile/common/getEasemobUser";//获取环信用户
    /**
     * Public and final, and the only endpoint here that ends in a query parameter with no value,
     * so callers append the value directly: appending "1" yields SERVER_URL +
     * "mobile/sysset/jumpXieYi?set=1". Plain string concatenation does no URL encoding, so a value
     * containing reserved characters must be encoded by the caller.
     */
    public static final String jumpXieYi = SERVER_URL + "mobile/sysset/jumpXieYi?set=";//协议
    static final String showAroundShop = SERVER_URL + "mobile/common/shop/showAroundShop";//查询附近商铺
    static final String shopInfo = SERVER_URL + "mobile/common/shop/shopInfo";//查看店铺信息
    static final String assessRecord = SERVER_URL + "mobile/showsale/member/assessRecord";//楼市评估记录
    static final String assessRecordDetail = SERVER_URL + "mobile/showsale/member/assessRecordDetail";//楼市评估记录详情
    static final String getCityArea = SERVER_URL + "mobile/common/getCityArea";//获取市级地区
    static final String getHotArea = SERVER_URL + "mobile/common/getHotArea";//获取区级热门板块
    static final String getVillageByHotArea = SERVER_URL + "mobile/common/getVillageByHotArea";//根据热门板块获取小区
    /**
     * The field name and the path differ: this points to "mobile/second/userMemberSecondHand", so
     * a search of routes or logs by the field name will not find it.
     */
    static final String myhouseResourceList = SERVER_URL + "mobile/second/userMemberSecondHand";//我的房源(二手和楼盘共用)
    static final String setSecondhandState = SERVER_URL + "mobile/second/setSecondhandState";//我的房源二手房设置状态
    static final String setDelegateBuyState = SERVER_URL + "mobile/showsale/member/setDelegateBuyState";//我的房源委托买房设置状态
    static final String setDelegateSaleState = SERVER_URL + "mobile/showsale/member/setDelegateSaleState";//我的房源委托卖房设置状态
    /**
     * Also named apart from its path, which ends in "articleDataList".
     */
    static final String showLifeTreasure = SERVER_URL + "mobile/showsale/article/articleDataList";//生活宝典列表
    static final String articleInfo = SERVER_URL + "mobile/showsale/article/articleInfo";//生活宝典详情

    static final String articleLike = SERVER_URL + "mobile/showsale/article/articleLike";//生活宝典点赞
    static final String articleComment = SERVER_URL + "mobile/showsale/article/articleComment";//生活宝典评论
    static final String articleComments = SERVER_URL + "mobile/showsale/article/articleComments";//生活宝典评论列表
    static final String brokerMajorPremises = SERVER_URL + "mobile/common/premises/brokerMajorPremises";//经纪人主营楼盘
    /**
     * Not final, unlike its neighbours, so code in this package may reassign it after
     * initialization.
     */
    static String perimeterPremisesList = SERVER_URL + "mobile/broker/premises/perimeterPremisesList";//周边楼盘列表
    static final String showCitySquare = SERVER_URL + "mobile/common/showCitySquare";//城市广场
    static final String publishPropertry = SERVER_URL + "mobile/showsale/lost/publishPropertry";//发布失物信息
    static final String publishGratitude = SERVER_URL + "mobile/showsale/lost/publishGratitude";//发布寻人启事信息
    static final String gratitudeList = SERVER_URL + "mobile/showsale/lost/gratitudeList";//寻人启示列表
    static final String propertryList = SERVER_URL + "mobile/showsale/lost/propertryList";//失物招领列表
    static final String propertryDetail = SERVER_URL + "mobile/showsale/lost/propertryDetail";//失物招领详情
    static final String gratitudeDetail = SERVER_URL + "mobile/showsale/lost/gratitudeDetail";//寻人启事详情
    static final String delLost = SERVER_URL + "mobile/showsale/lost/delLost";//删除失物招领
    static final String delGratitude = SERVER_URL + "mobile/showsale/lost/delGratitude";//删除寻人启事
    /**
     * Here recruitTabInfo and recruitTabInfoDetails map to "attrInveList" and "attrInveInfo". The
     * rest of this block uses its path segment as its name, except enterCommoditySupermarketSpec,
     * whose path ends in "enterCommoditySSpec".
     */
    static final String recruitTabInfo = SERVER_URL + "mobile/saleshow/attrInve/attrInveList";//招商列表
    static final String recruitTabInfoDetails = SERVER_URL + "mobile/saleshow/attrInve/attrInveInfo";//招商详情
    static final String supplierInfo = SERVER_URL + "mobile/saleshow/attrInve/supplierInfo";//供应商详情
    static final String supplierEnroll = SERVER_URL + "mobile/saleshow/attrInve/supplierEnroll";//申请入驻
    static final String enterCommodityS = SERVER_URL + "mobile/saleshow/attrInve/enterCommodityS";//添加编辑超市商品
    static final String enterCommoditySupermarketSpec = SERVER_URL + "mobile/saleshow/attrInve/enterCommoditySSpec";//添加编辑超市商品规格
    static final String supplierDelCommodity = SERVER_URL + "mobile/saleshow/attrInve/supplierDelCommodity";//供应商删除商品
    static final String supplierCommodityList = SERVER_URL + "mobile/saleshow/attrInve/supplierCommodityList";//供应商商品列表
    static final String supplierCommodityInfo = SERVER_URL + "mobile/saleshow/attrInve/supplierCommodityInfo";//供应商商品详情
    static final String commodityClassfiy = SERVER_URL + "mobile/saleshow/attrInve/commodityClassfiy";//超市添加/编辑商品时获取商品类目层级
    static final String enterManufacturer = SERVER_URL + "mobile/saleshow/attrInve/enterManufacturer";//添加编辑供应商商品厂家
    static final String manufacturerList = SERVER_URL + "mobile/saleshow/attrInve/manufacturerList";//商品厂家
    static final String delManufacturer = SERVER_URL + "mobile/saleshow/attrInve/delManufacturer";//删除供应商厂家
    static final String manufacturerDefault = SERVER_URL + "mobile/saleshow/attrInve/manufacturerDefault";//设置供应商厂家默认
    static final String delCommoditySSpec = SERVER_URL + "mobile/saleshow/attrInve/delCommoditySSpec";//删除超市规格信息
    static final String enterCommodityMall = SERVER_URL + "mobile/saleshow/attrInve/enterCommodityMall";//添加编辑商城商品
    static final String commodityEnroll = SERVER_URL + "mobile/saleshow/attrInve/commodityEnroll";//招商报名
    static final String checkVersion = SERVER_URL + "mobile/sysset/checkVersion";//检测最新版本
    static final String selectData = SERVER_URL + "mobile/common/selectData";//查询对应枚举信息
    static final String secondhandInfo = SERVER_URL + "mobile/broker/recommend/secondhandInfo";//经纪人动态二手房推荐
    static final String leaseInfo = SERVER_URL + "mobile/broker/recommend/leaseInfo";//经纪人动态出租推荐
    static final String applySecondHouse = SERVER_URL + "mobile/second/applySecondHouse";//预约看房
    static final String refurbishTime = SERVER_URL + "mobile/second/refurbishTime";//自动刷新时间
    static final String questionDataList = SERVER_URL + "mobile/showsale/center/questionDataList";//问题列表
    static final String questionInfo = SERVER_URL + "mobile/showsale/center/questionInfo";//问题详情
    static final String jobInfo = SERVER_URL + "mobile/broker/jobInfo";// 就业数据统计
    static final String brokerFieldPremisesList = SERVER_URL + "mobile/common/premises/brokerFieldPremisesList";// 经纪人专属楼盘
    static final String refreshLease = SERVER_URL + "mobile/showsale/premisesLease/refreshLease";// 刷新出租信息
    static final String refreshRental = SERVER_URL + "mobile/showsale/premisesLease/refreshRental";// 刷新求租信息
    static final String setRentalState = SERVER_URL + "mobile/showsale/premisesLease/setRentalState";// 求租状态设置
    /**
     * These client fields are named for their purpose, while their paths end in the generic
     * segments "save", "page" and "info" under "mobile/showsale/client/".
     */
    static final String reportCustomerSave = SERVER_URL + "mobile/showsale/client/save";// 报备客户
    static final String reportCustomerStateList = SERVER_URL + "mobile/showsale/client/page";// 报备状态列表
    static final String reportDetailsInfo = SERVER_URL + "mobile/showsale/client/info";// 报备详情
    /**
     * The bank card endpoints are split across two directories: checking and resetting live under
     * "mobile/broker/customer/", while binding lives under "mobile/showsale/member/", so a path
     * change for one group does not carry over to the other.
     */
    static final String checkBankCard = SERVER_URL + "mobile/broker/customer/checkBankCard";// 验证银行卡信息
    static final String bindBankCard = SERVER_URL + "mobile/showsale/member/bindBankCard";// 银行卡绑定
    static final String resetBankCard = SERVER_URL + "mobile/broker/customer/resetBankCard";// 更换银行卡
    static final String premisesFiles = SERVER_URL + "mobile/saleshow/premises/premisesFiles";// 楼盘文件
    /**
     * The path ends in "soldOut", which does not match the field name; look this endpoint up by
     * its path when tracing server routes.
     */
    static final String cancellationAccount = SERVER_URL + "mobile/showsale/member/soldOut";// 账号注销
}
