/*
 * Holds one broker's profile as a Serializable bean that Gson fills from server JSON, either as a
 * single object through StringFromData or as a list through arrayLabelEntityFromData. Gson matches
 * JSON keys to these field names by reflection, because no field carries a naming annotation, so
 * renaming a field changes which key it reads. The getters and setters only read and write fields.
 * The one derived value is getBrokerImageUrl, which joins ServerUrl.MAIN_URL with the stored image
 * path.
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
 * Any JSON key with no matching field is ignored, and any field whose key is missing keeps its
 * Java default: null for strings and lists, 0 for ints.
 */
public class BrokerEntity implements Serializable{

	private String descript;
	/**
	 * Gson matches this field by its exact name, so the JSON key must be "EasemobUserId" with a
	 * capital E, unlike the camel-case keys of the other fields.
	 */
	private String EasemobUserId;// 环信的账户名称
	private String invitePhone;// 邀请人手机号
	/**
	 * Stored as a string, while branchId and shopId are ints, so the JSON may send this either
	 * quoted or as a number only if Gson can coerce it into a String.
	 */
	private String servicesCityId; // 经纪人所在城市
	private String servicesArea; // 经纪人所在商圈
	
	/**
	 * The int fields stay 0 when the JSON omits them, so a 0 cannot be told apart from an absent
	 * value.
	 */
	private int brokerId;
	private int brokerState;
	private int age;
	private int brokerLabel;
	private int brokerLevel;
	private String above;
	private String brokerName;
	private String brokerManifesto;
	private int targetType;
	private String servicesAreaId;//经纪人所在商圈
	private String brokerCode;
	private String brokerEmail;
	private String servicesCity;
	private String brokerRecomend;
	private String brokerCodeName;
	private String brokerUnique;
	private int bindState;
	private String brokerImage;
	private String joinJobTime;
	private String userIDCard;
	private String shopName;
	private String userIDCardA;
	private int userSex;
	private String brokerPassword;
	private String brokerDateTime;
	private int brokerType;
	private String userIDCardB;
	/**
	 * Gson builds this list from a JSON array of objects, each mapped to RecommendEntity; it stays
	 * null when the key is absent, so callers must check for null before iterating.
	 */
	private List<RecommendEntity> recommond;// 推荐人
	private int count;
	private String brokerLevelStr;
	private int followRole;
	private int score;//经纪人的当前积分
	private String brokerPhone;
	private String equipRegisterId;//推送的唯一标识符
	private String userName;
	private int branchId;
	private int shopId;
	private int branchType;
	private String lastCity;
	private String lastLng;
	private int isRecommend;
	private String alias;
	private String lastLat;
	private String lastAddress;
	private String branchName;


	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getEasemobUserId() {
		return EasemobUserId;
	}

	/**
	 * The parameter name differs from the field only in the case of its first letter, so the bare
	 * assignment writes the field without needing "this.".
	 */
	public void setEasemobUserId(String easemobUserId) {
		EasemobUserId = easemobUserId;
	}


	public String getInvitePhone() {
		return invitePhone;
	}

	public void setInvitePhone(String invitePhone) {
		this.invitePhone = invitePhone;
	}

	public String getServicesCityId() {
		return servicesCityId;
	}

	public void setServicesCityId(String servicesCityId) {
		this.servicesCityId = servicesCityId;
	}

	public int getBrokerState() {
		return brokerState;
	}

	public void setBrokerState(int brokerState) {
		this.brokerState = brokerState;
	}

	public String getServicesArea() {
		return servicesArea;
	}

	public void setServicesArea(String servicesArea) {
		this.servicesArea = servicesArea;
	}



	public int getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}

	public String getBrokerPhone() {
		return brokerPhone;
	}

	public void setBrokerPhone(String brokerPhone) {
		this.brokerPhone = brokerPhone;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getBrokerLabel() {
		return brokerLabel;
	}

	public void setBrokerLabel(int brokerLabel) {
		this.brokerLabel = brokerLabel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getBrokerLevel() {
		return brokerLevel;
	}

	public void setBrokerLevel(int brokerLevel) {
		this.brokerLevel = brokerLevel;
	}

	public String getAbove() {
		return above;
	}

	public void setAbove(String above) {
		this.above = above;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public String getBrokerManifesto() {
		return brokerManifesto;
	}

	public void setBrokerManifesto(String brokerManifesto) {
		this.brokerManifesto = brokerManifesto;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getServicesAreaId() {
		return servicesAreaId;
	}

	public void setServicesAreaId(String servicesAreaId) {
		this.servicesAreaId = servicesAreaId;
	}

	public String getBrokerCode() {
		return brokerCode;
	}

	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}

	public String getBrokerEmail() {
		return brokerEmail;
	}

	public void setBrokerEmail(String brokerEmail) {
		this.brokerEmail = brokerEmail;
	}

	public String getServicesCity() {
		return servicesCity;
	}

	public void setServicesCity(String servicesCity) {
		this.servicesCity = servicesCity;
	}

	public String getBrokerRecomend() {
		return brokerRecomend;
	}

	public void setBrokerRecomend(String brokerRecomend) {
		this.brokerRecomend = brokerRecomend;
	}

	public String getBrokerCodeName() {
		return brokerCodeName;
	}

	public void setBrokerCodeName(String brokerCodeName) {
		this.brokerCodeName = brokerCodeName;
	}

	public String getBrokerUnique() {
		return brokerUnique;
	}

	public void setBrokerUnique(String brokerUnique) {
		this.brokerUnique = brokerUnique;
	}

	public int getBindState() {
		return bindState;
	}

	public void setBindState(int bindState) {
		this.bindState = bindState;
	}

	public String getBrokerImage() {
		return brokerImage;
	}

	/**
	 * The result is plain string concatenation with no separator added, so MAIN_URL plus
	 * "img/a.jpg" gives MAIN_URL immediately followed by "img/a.jpg", and any slash must already
	 * be in one of the two parts. When brokerImage is null, Java appends the text "null".
	 */
	public String getBrokerImageUrl(){
		return ServerUrl.MAIN_URL+brokerImage;
	}
	public void setBrokerImage(String brokerImage) {
		this.brokerImage = brokerImage;
	}

	public String getJoinJobTime() {
		return joinJobTime;
	}

	public void setJoinJobTime(String joinJobTime) {
		this.joinJobTime = joinJobTime;
	}

	public String getUserIDCard() {
		return userIDCard;
	}

	public void setUserIDCard(String userIDCard) {
		this.userIDCard = userIDCard;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getUserIDCardA() {
		return userIDCardA;
	}

	public void setUserIDCardA(String userIDCardA) {
		this.userIDCardA = userIDCardA;
	}

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public String getBrokerPassword() {
		return brokerPassword;
	}

	public void setBrokerPassword(String brokerPassword) {
		this.brokerPassword = brokerPassword;
	}

	public String getBrokerDateTime() {
		return brokerDateTime;
	}

	public void setBrokerDateTime(String brokerDateTime) {
		this.brokerDateTime = brokerDateTime;
	}

	public int getBrokerType() {
		return brokerType;
	}

	public void setBrokerType(int brokerType) {
		this.brokerType = brokerType;
	}

	public String getUserIDCardB() {
		return userIDCardB;
	}

	public void setUserIDCardB(String userIDCardB) {
		this.userIDCardB = userIDCardB;
	}

	public List<RecommendEntity> getRecommond() {
		return recommond;
	}

	public void setRecommond(List<RecommendEntity> recommond) {
		this.recommond = recommond;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBrokerLevelStr() {
		return brokerLevelStr;
	}

	public void setBrokerLevelStr(String brokerLevelStr) {
		this.brokerLevelStr = brokerLevelStr;
	}

	public int getFollowRole() {
		return followRole;
	}

	public void setFollowRole(int followRole) {
		this.followRole = followRole;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getLastLng() {
		return lastLng;
	}

	public void setLastLng(String lastLng) {
		this.lastLng = lastLng;
	}

	public String getEquipRegisterId() {
		return equipRegisterId;
	}

	public void setEquipRegisterId(String equipRegisterId) {
		this.equipRegisterId = equipRegisterId;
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

	public int getBranchType() {
		return branchType;
	}

	public void setBranchType(int branchType) {
		this.branchType = branchType;
	}

	/**
	 * A new Gson is built on each call. Gson returns null for null or empty input and throws
	 * JsonSyntaxException for malformed JSON, so callers get either a filled entity, null, or an
	 * exception.
	 */
	public static BrokerEntity StringFromData(String str) {
		Gson gson = new Gson();
		return gson.fromJson(str, BrokerEntity.class);
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
	 * erasure would leave Gson only a raw List, and its elements would come back as generic maps
	 * instead of BrokerEntity objects. Input that is a single JSON object rather than an array
	 * makes Gson throw.
	 */
	public static List<BrokerEntity> arrayLabelEntityFromData(String str) {
		Type listType = new TypeToken<ArrayList<BrokerEntity>>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(str, listType);
	}

	public String getLastCity() {
		return lastCity;
	}

	public void setLastCity(String lastCity) {
		this.lastCity = lastCity;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLastLat() {
		return lastLat;
	}

	public void setLastLat(String lastLat) {
		this.lastLat = lastLat;
	}

	public String getLastAddress() {
		return lastAddress;
	}

	public void setLastAddress(String lastAddress) {
		this.lastAddress = lastAddress;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
