/*
 * Holds one city price entry as a plain bean with a getter and setter for each field and no
 * derived values. Unlike the other entities shown, it does not implement Serializable, so it
 * cannot be written through Java object serialization.
 */
package com.bravivio.dcxj.xszs.entity;

public class CityPriceEntity  {

	 /**
	  * priceId, orderIndex, priceBuildType and priceType are ints that default to 0 when the
	  * source omits them; the city and name fields stay null instead.
	  */
	 private int priceId ;
	 private String city;
	 private String priceDisplay;
	 private String priceDateTime;
	 private String priceMeaning;
	 /**
	  * Three numbered name slots, stored separately and never combined by this class.
	  */
	 private String priceName1;
	 private String cityId;
	 private String priceName3;
	 /**
	  * Stored only; this class does not sort by it, so any ordering must be done by the caller.
	  */
	 private int orderIndex ;
	 private String priceName2;
	 private int priceBuildType;

	 private int priceType ;
	
	public String getPriceDisplay() {
		return priceDisplay;
	}
	public void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}
	public String getPriceDateTime() {
		return priceDateTime;
	}
	public void setPriceDateTime(String priceDateTime) {
		this.priceDateTime = priceDateTime;
	}
	public String getPriceMeaning() {
		return priceMeaning;
	}
	public void setPriceMeaning(String priceMeaning) {
		this.priceMeaning = priceMeaning;
	}
	public String getPriceName1() {
		return priceName1;
	}
	public void setPriceName1(String priceName1) {
		this.priceName1 = priceName1;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getPriceName3() {
		return priceName3;
	}
	public void setPriceName3(String priceName3) {
		this.priceName3 = priceName3;
	}
	public int getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	public String getPriceName2() {
		return priceName2;
	}
	public void setPriceName2(String priceName2) {
		this.priceName2 = priceName2;
	}
	public int getPriceBuildType() {
		return priceBuildType;
	}
	public void setPriceBuildType(int priceBuildType) {
		this.priceBuildType = priceBuildType;
	}
	public int getPriceType() {
		return priceType;
	}
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
	public int getPriceId() {
		return priceId;
	}
	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	
	
	
}
