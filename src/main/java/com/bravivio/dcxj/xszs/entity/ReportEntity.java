/*
 * Holds one reported client: identity and contact, level and step, report and viewing counts, the
 * reporting broker, the premises reports in reportList, and buying preferences covering property
 * type, layout type, area, price range and size range. Most accessors pass fields through
 * unchanged. getHouseTypeStr, getBuildTypeStr and getThinkAreaStr return the placeholder 暂无 when
 * the stored text is null or empty, and getUserSexStr returns an empty string in that case.
 * getBuyHouseIntention combines those getters with the price and size bounds into one five-line
 * summary, and several fields are typed Object, so callers must check their runtime types.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serializable without a serialVersionUID; serialization also walks the nested broker and
 * reportList, so their types must be serializable too.
 */
public class ReportEntity implements Serializable {

    private String clientRemark;
    /**
     * Declared as Object, like clientCode, managerId, clientHeader, brokerCode, managerName,
     * brokerId and clientCodeName; whatever runtime type was stored comes back unchanged, so
     * callers check it with instanceof before casting.
     */
    private Object clientState;
    private int clientUserType;
    private int targetType;
    private String userName;
    private String clientLevelStr;
    private int clientStep;
    private String buildTypeStr;
    private int clientLevel;
    private String houseType;
    private String userPhone;
    private int clientRMemberId;
    private int clientReportCount;
    private int clientId;
    private String buildType;
    private Object clientCode;
    private int clientLookedCount;
    private Object managerId;
    private String thinkAreaStr;
    private String createTime;
    private String userNameLetter;
    private String clientDateTime;
    private Object clientHeader;
    private int memberId;
    private String invalidReason;
    private String houseTypeStr;
    private int userSex;
    private String userSexStr;
    private Object brokerCode;
    /**
     * Price and size bounds are text; getBuyHouseIntention shows a range only when both ends of a
     * pair are non-empty and never parses them as numbers.
     */
    private String thinkPriceMax;
    private String thinkPriceMin;
    private Object managerName;
    private String thinkSizeMin;
    private String thinkSizeMax;
    private String thinkArea;
    private Object brokerId;
    private BrokerEntity broker;
    private Object clientCodeName;
    private List<ReportPremisesEntity> reportList;

    /**
     * Returns the same list reference that was set, or null if none was.
     */
    public List<ReportPremisesEntity> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportPremisesEntity> reportList) {
        this.reportList = reportList;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public int getClientStep() {
        return clientStep;
    }

    public void setClientStep(int clientStep) {
        this.clientStep = clientStep;
    }

    public BrokerEntity getBroker() {
        return broker;
    }

    public void setBroker(BrokerEntity broker) {
        this.broker = broker;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Counts are int and read as 0 when never set.
     */
    public int getClientReportCount() {
        return clientReportCount;
    }

    public void setClientReportCount(int clientReportCount) {
        this.clientReportCount = clientReportCount;
    }

    public Object getClientHeader() {
        return clientHeader;
    }

    public void setClientHeader(Object clientHeader) {
        this.clientHeader = clientHeader;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getClientRMemberId() {
        return clientRMemberId;
    }

    public void setClientRMemberId(int clientRMemberId) {
        this.clientRMemberId = clientRMemberId;
    }

    public Object getClientCodeName() {
        return clientCodeName;
    }

    public void setClientCodeName(Object clientCodeName) {
        this.clientCodeName = clientCodeName;
    }

    public int getClientLookedCount() {
        return clientLookedCount;
    }

    public void setClientLookedCount(int clientLookedCount) {
        this.clientLookedCount = clientLookedCount;
    }

    public Object getManagerName() {
        return managerName;
    }

    public void setManagerName(Object managerName) {
        this.managerName = managerName;
    }

    public String getHouseTypeStr() {
        // StringUtils.isNotEmpty is false for both null and "", so either gives 暂无, while a string
        // of spaces counts as non-empty and is returned as is; no getter exposes the raw field
        // without this fallback.
        return StringUtils.isNotEmpty(houseTypeStr) ? houseTypeStr : "暂无";
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public Object getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(Object brokerCode) {
        this.brokerCode = brokerCode;
    }

    /**
     * Same fallback as getHouseTypeStr; getBuyHouseIntention calls this getter, so the 房源 line of
     * the summary shows 暂无 when no type text is set.
     */
    public String getBuildTypeStr() {
        return StringUtils.isNotEmpty(buildTypeStr) ? buildTypeStr : "暂无";
    }

    public void setBuildTypeStr(String buildTypeStr) {
        this.buildTypeStr = buildTypeStr;
    }

    /**
     * Same fallback as the two getters above; it reads only thinkAreaStr, never thinkArea.
     */
    public String getThinkAreaStr() {
        return StringUtils.isNotEmpty(thinkAreaStr) ? thinkAreaStr : "暂无";
    }

    public void setThinkAreaStr(String thinkAreaStr) {
        this.thinkAreaStr = thinkAreaStr;
    }

    public String getUserNameLetter() {
        return userNameLetter;
    }

    public void setUserNameLetter(String userNameLetter) {
        this.userNameLetter = userNameLetter;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserSexStr() {
        // The fallback here is the empty string rather than 暂无, so callers never get null and can
        // show the value directly.
        return StringUtils.isNotEmpty(userSexStr) ? userSexStr : "";
    }

    public void setUserSexStr(String userSexStr) {
        this.userSexStr = userSexStr;
    }

    public Object getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Object brokerId) {
        this.brokerId = brokerId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getThinkPriceMin() {
        return thinkPriceMin;
    }

    public void setThinkPriceMin(String thinkPriceMin) {
        this.thinkPriceMin = thinkPriceMin;
    }

    public String getThinkPriceMax() {
        return thinkPriceMax;
    }

    public void setThinkPriceMax(String thinkPriceMax) {
        this.thinkPriceMax = thinkPriceMax;
    }

    public String getThinkSizeMin() {
        return thinkSizeMin;
    }

    public void setThinkSizeMin(String thinkSizeMin) {
        this.thinkSizeMin = thinkSizeMin;
    }

    public String getThinkSizeMax() {
        return thinkSizeMax;
    }

    public void setThinkSizeMax(String thinkSizeMax) {
        this.thinkSizeMax = thinkSizeMax;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getClientLevel() {
        return clientLevel;
    }

    public void setClientLevel(int clientLevel) {
        this.clientLevel = clientLevel;
    }

    /**
     * No fallback, unlike getHouseTypeStr: missing level text comes back as null.
     */
    public String getClientLevelStr() {
        return clientLevelStr;
    }

    public void setClientLevelStr(String clientLevelStr) {
        this.clientLevelStr = clientLevelStr;
    }

    public Object getManagerId() {
        return managerId;
    }

    public void setManagerId(Object managerId) {
        this.managerId = managerId;
    }

    public String getClientDateTime() {
        return clientDateTime;
    }

    public void setClientDateTime(String clientDateTime) {
        this.clientDateTime = clientDateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getClientCode() {
        return clientCode;
    }

    public void setClientCode(Object clientCode) {
        this.clientCode = clientCode;
    }

    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getClientRemark() {
        return clientRemark;
    }

    public void setClientRemark(String clientRemark) {
        this.clientRemark = clientRemark;
    }

    public Object getClientState() {
        return clientState;
    }

    public void setClientState(Object clientState) {
        this.clientState = clientState;
    }

    public int getClientUserType() {
        return clientUserType;
    }

    public void setClientUserType(int clientUserType) {
        this.clientUserType = clientUserType;
    }

    public String getThinkArea() {
        return thinkArea;
    }

    public void setThinkArea(String thinkArea) {
        this.thinkArea = thinkArea;
    }

    /**
     * Builds five labelled lines, 房源, 户型, 区域, 预算 and 面积, joined by \n with no trailing newline;
     * the result is never null.
     */
    public String getBuyHouseIntention() {
        String priceStr;
        // If either price bound is null or empty, the whole range becomes 暂无, so a single known
        // bound is never shown. Otherwise the bounds are joined with the character 一 and suffixed
        // with 万元, unvalidated and unreordered: min 100 and max 150 give 100一150万元.
        if (StringUtils.isEmpty(thinkPriceMin) || StringUtils.isEmpty(thinkPriceMax))
            priceStr = "暂无";
        else
            priceStr = thinkPriceMin + "一" + thinkPriceMax + "万元";

        String areaStr;
        // Same rule for size with the suffix ㎡: 80 and 120 give 80一120㎡, while a min of "" with a
        // max of 90 gives 暂无.
        if (StringUtils.isEmpty(thinkSizeMin) || StringUtils.isEmpty(thinkSizeMax))
            areaStr = "暂无";
        else
            areaStr = thinkSizeMin + "一" + thinkSizeMax + "㎡";

        // Goes through the Str getters rather than the fields, so the first three lines get the 暂无
        // fallback too; with every field unset, all five lines read 暂无.
        return "房源:" + getBuildTypeStr() + "\n" + "户型:" + getHouseTypeStr() + "\n" + "区域:" +
                getThinkAreaStr() + "\n" + "预算:" + priceStr + "\n" + "面积:" + areaStr;
    }
}
