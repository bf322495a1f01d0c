/*
 * Represents a member account: identity, phone and email, location, ID card images, broker links,
 * housing preferences and a customer-type code. Gson builds instances from JSON through the two
 * static factories, matching JSON keys to the private field names exactly. The class is
 * Serializable, so the whole object can be passed on as a unit. getMemberHeardImageUrl is the only
 * accessor that derives a value; the rest store and return fields unchanged.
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
 * Description of UserEntity用户实体
 */
@SuppressWarnings({"serial", "unused"})
public class UserEntity implements Serializable {


    /**
     * userName : sample
     * alias : Sample
     * score : 1
     * memberUnique : 10000000000001
     * memberPhone : 10000000000
     * memberPhoneValidate : 0
     * memberId : 5
     * memberDateTime : 2014-11-18 09：24：21
     */
    /**
     * 别名
     */
    private String alias;

    // Primitive int, so a missing id reads as 0.
    private int memberId;
    /**
     * 环信帐号Id
     */
    private String EasemobUserId;
    private String userName;
    // Kept as the raw server string; the sample uses full-width colons, so a standard HH:mm:ss
    // pattern would not parse it.
    private String memberDateTime;
    private int score;
    // Stored as a String because a 14-digit value like the sample exceeds the int range.
    private String memberUnique;
    private String memberPhone;
    // A numeric flag, 0 in the sample; a missing key also leaves it at 0.
    private int memberPhoneValidate;

    /**
     * memberPwd : ********
     * memberCode : null
     * memberLoginName :
     * memberHeardImage :
     * memberBrokerId : null
     * memeberIdentityType : 0
     * thinkVillageId : 0
     * userSex : 0
     * userIDCard :
     * userIDCardA :
     * userIDCardB :
     */


    private String memberPwd;
    // A JSON null, as in the sample, leaves this field null through Gson.
    private String memberCode;
    private String memberLoginName;
    // A relative image path that getMemberHeardImageUrl prefixes with the server address.
    private String memberHeardImage;
    /**
     * 经纪人ID
     */
    private String memberBrokerId;
    // Held as a String even though the sample value is the number 0. Gson stores the number's
    // text, so comparisons must use the string form, e.g. "0".equals(...).
    private String memeberIdentityType;
    /**
     * 邀请码
     */
    private String memberInvitePhone;
    /**
     * 经纪人编码
     */
    private String memberBrokerCode;
    /**
     * 心仪小区id
     */
    private int thinkVillageId;

    // An int code, 0 both in the sample and when the key is missing.
    private int userSex;
    private String userIDCard;
    private String userIDCardA;
    // Like userIDCardA, this holds an image path that is returned exactly as stored, so callers
    // build any full address themselves.
    private String userIDCardB;

    /**
     * 身份变更是否审核完成 0 没有审核请求 1审核中 2 身份变更成功',
     */
    private int memberEmailValidate;
    /**
     * 省ID
     */
    private String provinceId;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 城市ID
     */
    private int cityId;
    /**
     * 地区
     */
    private String area;
    /**
     * 地区ID
     */
    private int areaId;

    /**
     * 用户需求价格范围
     */

    private String thinkPrice;

    /**
     * 用户需求户型
     */

    private String thinkHouseType;
    /**
     * 用户需求地区
     */

    private String thinkArea;
    /**
     * 用户需求层高
     */
    private String thinkHouseHeight;
    /**
     * 朝向
     */
    private String thinkHouseLebel;
    /**
     * 用户需求楼层
     */
    private String thinkHouseFloor;
    /**
     * 邮箱
     */
    private String memberEmail;
    // Landline number, kept as text like the other phone fields.
    private String memberPlanePhone;
    /**
     * 用户需求板块地区
     */

    private String thinkAreaName;

    /**
     * 用户需求的户型名称
     */

    private String thinkHouseTypeName;

    /**
     * 需求描述:毛坯房
     */
    private String thinkContent;

    /**
     * 客户的类型(
     * 1自住：该客户购房目地为自住。业务人员在跟进时需根据最终成交地址和付款方式进行计算利息。（利息公司交或客户交，市场有一半左右，而且根据付款方式和成交地址计算公式均不相同。）
     * 2投资：该客户购房目地为投资。业务人员在跟进时需根据最终成交地址和付款方式进行计算利息。（利息公司交或客户交，市场有一半左右，而且根据付款方式和成交地址计算公式均不相同。）
     * 3租客：该客户为租客。业务人员在跟进时，不仅要计算利息，还得计算业绩。（房租*13%=业绩{房租为签约时租房的一年的房租}）
     * 4业主：该客户为业主。业务人员在跟进时，不仅要计算利息，还得计算业绩。（租金*13%=业绩）
     * 5其他：未知类型。业务人员在跟进时需根据最终成交地址和付款方式进行计算利息。（利息公司交或客户交，市场有一半左右，而且根据付款方式和成交地址计算公式均不相同。）
     * 6租房：（利息公司交或客户交，市场有一半左右，而且根据付款方式和成交地址计算公式均不相同）
     * 7售房：
     * <p/>
     * ）
     */
    private String thinkType;


    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getEasemobUserId() {
        return EasemobUserId;
    }

    // Writes the capitalised field EasemobUserId. Because Gson matches by field name, the JSON key
    // must be spelled EasemobUserId, with a capital E, to fill it.
    public void setEasemobUserId(String easemobUserId) {
        EasemobUserId = easemobUserId;
    }

    // Parses one JSON object. Gson returns null for null or empty input, throws
    // JsonSyntaxException on malformed text and leaves unmatched fields at their defaults.
    public static UserEntity objectFromData(String str) {

        return new Gson().fromJson(str, UserEntity.class);
    }

    public static List<UserEntity> arrayUserEntityFromData(String str) {

        // The TypeToken subclass keeps the element type, so Gson builds UserEntity objects rather
        // than maps for each array element.
        Type listType = new TypeToken<ArrayList<UserEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    // The province id is text, unlike the int city and area ids.
    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    // The price range is kept as free text, and nothing here parses bounds from it.
    public String getThinkPrice() {
        return thinkPrice;
    }

    public void setThinkPrice(String thinkPrice) {
        this.thinkPrice = thinkPrice;
    }

    // cityId and areaId are ints while provinceId is a String, so a non-numeric JSON value for
    // these two keys makes Gson throw.
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getThinkHouseType() {
        return thinkHouseType;
    }

    public void setThinkHouseType(String thinkHouseType) {
        this.thinkHouseType = thinkHouseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getThinkAreaName() {
        return thinkAreaName;
    }

    public void setThinkAreaName(String thinkAreaName) {
        this.thinkAreaName = thinkAreaName;
    }

    public String getThinkHouseHeight() {
        return thinkHouseHeight;
    }

    public void setThinkHouseHeight(String thinkHouseHeight) {
        this.thinkHouseHeight = thinkHouseHeight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getThinkHouseFloor() {
        return thinkHouseFloor;
    }

    public void setThinkHouseFloor(String thinkHouseFloor) {
        this.thinkHouseFloor = thinkHouseFloor;
    }

    // Int, 0 both in the sample and when the key is absent.
    public int getThinkVillageId() {
        return thinkVillageId;
    }

    public void setThinkVillageId(int thinkVillageId) {
        this.thinkVillageId = thinkVillageId;
    }

    public String getMemberPwd() {
        return memberPwd;
    }

    public void setMemberPwd(String memberPwd) {
        this.memberPwd = memberPwd;
    }

    // Returns null when the server sent null, as in the sample.
    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }


    public String getMemberUnique() {
        return memberUnique;
    }

    public void setMemberUnique(String memberUnique) {
        this.memberUnique = memberUnique;
    }

    public int getMemberPhoneValidate() {
        return memberPhoneValidate;
    }

    public void setMemberPhoneValidate(int memberPhoneValidate) {
        this.memberPhoneValidate = memberPhoneValidate;
    }

    // The customer type is a digit code held as text, for example "3" for a tenant, so compare it
    // as a string.
    public String getThinkType() {
        return thinkType;
    }

    public void setThinkType(String thinkType) {
        this.thinkType = thinkType;
    }

    public String getThinkHouseLebel() {
        return thinkHouseLebel;
    }

    public void setThinkHouseLebel(String thinkHouseLebel) {
        this.thinkHouseLebel = thinkHouseLebel;
    }

    public String getMemberInvitePhone() {
        return memberInvitePhone;
    }

    public void setMemberInvitePhone(String memberInvitePhone) {
        this.memberInvitePhone = memberInvitePhone;
    }

    public String getMemberLoginName() {
        return memberLoginName;
    }

    public void setMemberLoginName(String memberLoginName) {
        this.memberLoginName = memberLoginName;
    }

    public String getMemberHeardImage() {
        return memberHeardImage;
    }

    // Appends the stored head-image path to ServerUrl.MAIN_URL, so a null path yields the base
    // followed by the text null.
    public String getMemberHeardImageUrl() {
        return ServerUrl.MAIN_URL + memberHeardImage;
    }

    public void setMemberHeardImage(String memberHeardImage) {
        this.memberHeardImage = memberHeardImage;
    }

    public String getUserIDCard() {
        return userIDCard;
    }

    public void setUserIDCard(String userIDCard) {
        this.userIDCard = userIDCard;
    }

    // The broker id is a String, and the sample shows it may be null, so check it before use.
    public String getMemberBrokerId() {
        return memberBrokerId;
    }

    public void setMemberBrokerId(String memberBrokerId) {
        this.memberBrokerId = memberBrokerId;
    }

    public String getThinkArea() {
        return thinkArea;
    }

    public void setThinkArea(String thinkArea) {
        this.thinkArea = thinkArea;
    }

    public String getMemberBrokerCode() {
        return memberBrokerCode;
    }

    public void setMemberBrokerCode(String memberBrokerCode) {
        this.memberBrokerCode = memberBrokerCode;
    }

    public String getThinkHouseTypeName() {
        return thinkHouseTypeName;
    }

    public void setThinkHouseTypeName(String thinkHouseTypeName) {
        this.thinkHouseTypeName = thinkHouseTypeName;
    }

    public String getThinkContent() {
        return thinkContent;
    }

    public void setThinkContent(String thinkContent) {
        this.thinkContent = thinkContent;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserIDCardA() {
        return userIDCardA;
    }

    public void setUserIDCardA(String userIDCardA) {
        this.userIDCardA = userIDCardA;
    }

    public String getMemberPlanePhone() {
        return memberPlanePhone;
    }

    public void setMemberPlanePhone(String memberPlanePhone) {
        this.memberPlanePhone = memberPlanePhone;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    // The accessor names keep the field's spelling memeber, which Gson also relies on to match the
    // JSON key.
    public String getMemeberIdentityType() {
        return memeberIdentityType;
    }

    public void setMemeberIdentityType(String memeberIdentityType) {
        this.memeberIdentityType = memeberIdentityType;
    }





    public String getMemberDateTime() {
        return memberDateTime;
    }

    public void setMemberDateTime(String memberDateTime) {
        this.memberDateTime = memberDateTime;
    }

    public String getUserIDCardB() {
        return userIDCardB;
    }

    public void setUserIDCardB(String userIDCardB) {
        this.userIDCardB = userIDCardB;
    }

    // Holds the identity-change review state described on the field, not an email check. A missing
    // key reads as 0, the same as no pending request.
    public int getMemberEmailValidate() {
        return memberEmailValidate;
    }

    public void setMemberEmailValidate(int memberEmailValidate) {
        this.memberEmailValidate = memberEmailValidate;
    }


    // Primitive int score, 0 when absent.
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
