/*
 * Holds one city's settings as a Serializable bean. All fields are plain values except
 * businessBrokers, which stores a JSON array as raw text. getBusinessBrokersList parses that text
 * with fastjson into BrokerEntity objects each time it is called, so the raw string stays the only
 * stored copy. Setting the string through setBusinessBrokers is the only way to change what the
 * list getter returns.
 */
package com.bravivio.dcxj.xszs.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CityEntity implements Serializable{

	private int id;
	/**
	 * cityOpen and cityOpenStr, like cityHot and cityHotStr, are set independently; nothing in
	 * this class derives the text form from the other value.
	 */
	private int cityOpen;
	private String cityId;
	private String city;
	private String businessPhone1;
	private String businessPhone2;
	private String cityHot;
	private String cityOpenStr;
	private String cityHotStr;
	private String cityAllLetter;
	private String cityAllFirstLetter;			
	private String provinceId; 
	private String businessAddress;			
	/**
	 * Kept as unparsed JSON text; getBusinessBrokersList turns it into broker objects on demand.
	 */
	private String businessBrokers;			
	
	private String delegateBuyPhone;
    private String delegateSalePhone;
    /**
     * A boolean flag whose getter follows the is-prefix form isDelegateSaleOpen, while the two
     * phone numbers beside it are plain strings.
     */
    private boolean delegateSaleOpen;
    
    
	public String getBusinessBrokers() {
		return businessBrokers;
	}

	/**
	 * A fresh ArrayList is built on every call, so adding to or removing from the result never
	 * touches businessBrokers. A null or empty string yields an empty list rather than null.
	 * Otherwise fastjson parses the text as an array of BrokerEntity, and malformed text throws a
	 * fastjson JSONException out of this method.
	 */
	public List<BrokerEntity> getBusinessBrokersList() {
		List<BrokerEntity> datas = new ArrayList<BrokerEntity>();
		if (StringUtils.isNotEmpty(businessBrokers)) {
			datas.addAll(JSON.parseArray(businessBrokers, BrokerEntity.class));
		}
		return datas;
	}

	public void setBusinessBrokers(String businessBrokers) {
		this.businessBrokers = businessBrokers;
	}

	public boolean isDelegateSaleOpen() {
		return delegateSaleOpen;
	}

	public void setDelegateSaleOpen(boolean delegateSaleOpen) {
		this.delegateSaleOpen = delegateSaleOpen;
	}

	public String getBusinessPhone1() {
		return businessPhone1;
	}

	public void setBusinessPhone1(String businessPhone1) {
		this.businessPhone1 = businessPhone1;
	}

	public String getBusinessPhone2() {
		return businessPhone2;
	}

	public void setBusinessPhone2(String businessPhone2) {
		this.businessPhone2 = businessPhone2;
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public String getDelegateBuyPhone() {
		return delegateBuyPhone;
	}

	public void setDelegateBuyPhone(String delegateBuyPhone) {
		this.delegateBuyPhone = delegateBuyPhone;
	}

	public String getDelegateSalePhone() {
		return delegateSalePhone;
	}

	public void setDelegateSalePhone(String delegateSalePhone) {
		this.delegateSalePhone = delegateSalePhone;
	}

	public String getCityAllFirstLetter() {
		return cityAllFirstLetter;
	}

	public void setCityAllFirstLetter(String cityAllFirstLetter) {
		this.cityAllFirstLetter = cityAllFirstLetter;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityHot() {
		return cityHot;
	}

	public void setCityHot(String cityHot) {
		this.cityHot = cityHot;
	}

	public int getCityOpen() {
		return cityOpen;
	}

	public void setCityOpen(int cityOpen) {
		this.cityOpen = cityOpen;
	}

	public String getCityAllLetter() {
		return cityAllLetter;
	}

	public void setCityAllLetter(String cityAllLetter) {
		this.cityAllLetter = cityAllLetter;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityHotStr() {
		return cityHotStr;
	}

	public void setCityHotStr(String cityHotStr) {
		this.cityHotStr = cityHotStr;
	}

	public String getCityOpenStr() {
		return cityOpenStr;
	}

	public void setCityOpenStr(String cityOpenStr) {
		this.cityOpenStr = cityOpenStr;
	}

}
