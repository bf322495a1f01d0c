/*
 * Holds one tagged place entry of the kind given by squareType, with plain accessors for each
 * field, and serves as a picker item. The picker label comes only from the text field. The three
 * squareName fields and squareMeaning never reach the picker through this class.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 热门商圈 、企业 、学校 、交通
 */

public class FlagEntity implements IPickerViewData {

    /**
     * "{\"id\": \"172\",
     * 商圈id
     * \"cityId\": \"123\",
     * 城市id
     * \"orderIndex\": 12,
     * 排序序号 0开始
     * \"squareName1\": \"自由大道商圈\",
     * 商圈1名称
     * \"squareName2\": \"国家级经济开发区商圈\",
     * 商圈2名称
     * \"squareId\": 173,
     * 商圈id
     * \"squareName3\": \"园区商圈\",
     * 商圈3名称
     * \"city\": \"天津\",
     * 城市名称
     * \"squareDisplay\": \"1\",
     * 是否显示 1 可用 0 不可用 暂时没有用到
     * \"squareType\": 1,
     * 1 热门商圈名称2 企业 3 学校 4 交通
     * \"squareMeaning\":”商圈意义”
     * \"text\": \"阿斯顿\"
     * }
     */

    private int id;
    /**
     * cityId is a String while id, squareId and orderIndex are ints, so these ids compare only
     * after conversion.
     */
    private String cityId;
    /**
     * A primitive int reads 0 when never set, so an unset order cannot be told apart from the
     * first position.
     */
    private int orderIndex;
    private String squareName1;
    private String squareName2;
    private int squareId;
    private String squareName3;
    private String city;
    /**
     * Kept as the String flag from the data, not a boolean; comparing it with "1" needs equals,
     * not ==.
     */
    private String squareDisplay;
    /**
     * Defaults to 0 when unset, which is outside the four types listed above.
     */
    private int squareType;
    private String squareMeaning;
    private String text;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSquareMeaning() {
        return squareMeaning;
    }

    public void setSquareMeaning(String squareMeaning) {
        this.squareMeaning = squareMeaning;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getSquareType() {
        return squareType;
    }

    public void setSquareType(int squareType) {
        this.squareType = squareType;
    }

    public String getSquareDisplay() {
        return squareDisplay;
    }

    public void setSquareDisplay(String squareDisplay) {
        this.squareDisplay = squareDisplay;
    }

    public String getSquareName1() {
        return squareName1;
    }

    public void setSquareName1(String squareName1) {
        this.squareName1 = squareName1;
    }

    public String getSquareName2() {
        return squareName2;
    }

    public void setSquareName2(String squareName2) {
        this.squareName2 = squareName2;
    }

    public int getSquareId() {
        return squareId;
    }

    public void setSquareId(int squareId) {
        this.squareId = squareId;
    }

    public String getSquareName3() {
        return squareName3;
    }

    public void setSquareName3(String squareName3) {
        this.squareName3 = squareName3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    /**
     * Returns text rather than any squareName field; a null text gives the picker a null label.
     */
    @Override
    public String getPickerViewText() {
        return text;
    }
}
