/*
 * Holds one name, value and unit row of a building's extra parameters, with all three stored as
 * text.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：楼盘“更多参数”的一行
 */
public class FieldEntity implements Serializable {

    private String markName;//参数名称
    private String value;//参数值
    /**
     * The unit is kept apart from the value, so the value can be shown or compared without it.
     */
    private String unit;//单位

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
