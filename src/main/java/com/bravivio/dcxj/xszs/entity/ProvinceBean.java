/*
 * Holds a general picker option: a long id and a display name, both set once in the constructor,
 * with no setters.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 业务说明：通用单列选项（id 和显示名称）
 */
public class ProvinceBean implements IPickerViewData {

    /**
     * Read back through getId once the user picks a row.
     */
    private long id;//选项id
    private String name;//显示名称

    /**
     * 后两个参数（说明、其他）调用方都传 null，不保存
     */
    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
