/*
 * Holds one second-hand listing near a subway line as a plain Serializable bean. Each private
 * field has a getter and setter that read or write it unchanged, and getPremisesImageUrl is the
 * only accessor that derives a value.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * Description of SubwaySecPremisesEntity地铁二手小区事实体
 */
@SuppressWarnings("unused")
public class SubwaySecPremisesEntity implements Serializable {

	/**
	 * 二手房id
	 */
	private int secondhandPremisesId;
	/**
	 * 标题
	 */
	private String title;

	/**
	 * 小区地址
	 */
	private String villageAddress;

	/**
	 * 厅数
	 */
	private int hall;

	/**
	 * Kept as text, separate from houseArea, which carries the size as a number.
	 */
	private String area;

	/**
	 * 面积
	 */
	private Double houseArea;

	/**
	 * 房子总价
	 */
	private double totalPrice;
	/**
	 * 街道名称
	 */
	private String streeName;

	private String wayName;
	/**
	 * 户型图片
	 */
	private String premisesImage;
	/**
	 * 小区名称
	 */
	private String villageName;
	/**
	 * 房间数
	 */
	private int room;

	public int getSecondhandPremisesId() {
		return secondhandPremisesId;
	}

	public void setSecondhandPremisesId(int secondhandPremisesId) {
		this.secondhandPremisesId = secondhandPremisesId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVillageAddress() {
		return villageAddress;
	}

	public void setVillageAddress(String villageAddress) {
		this.villageAddress = villageAddress;
	}

	public int getHall() {
		return hall;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Returns the boxed Double, so it is null until set, and assigning it to a primitive double
	 * then throws NullPointerException.
	 */
	public Double getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(Double houseArea) {
		this.houseArea = houseArea;
	}

	public String getStreeName() {
		return streeName;
	}

	public void setStreeName(String streeName) {
		this.streeName = streeName;
	}

	public String getWayName() {
		return wayName;
	}

	public void setWayName(String wayName) {
		this.wayName = wayName;
	}

	public String getPremisesImage() {
		return premisesImage;
	}

	/**
	 * Builds a full address by appending the stored relative image path to ServerUrl.MAIN_URL.
	 * With no path set, Java string concatenation appends the text null instead of failing.
	 */
	public String getPremisesImageUrl() {
		return ServerUrl.MAIN_URL + premisesImage;
	}

	public void setPremisesImage(String premisesImage) {
		this.premisesImage = premisesImage;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	/**
	 * A primitive, so an unset price reads as 0.0 rather than null.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
