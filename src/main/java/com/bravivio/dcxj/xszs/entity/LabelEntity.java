/*
 * Holds one tag's text and its colour.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：标签
 */
public class LabelEntity implements Serializable {

    private String name;//标签名称
    /**
     * Despite its name, this field carries the colour, for example #FF0000 for a red tag; an empty
     * value means the default.
     */
    private String type;//标签颜色 #RRGGBB，空为默认

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
