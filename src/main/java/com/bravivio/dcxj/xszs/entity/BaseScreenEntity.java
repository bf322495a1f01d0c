/*
 * Models one filter option: display is the text shown, meaning is the value sent on, screenType
 * tags which filter it belongs to, and isCheck marks it as selected. The static helpers work over
 * option lists: stamp a screenType on each, join the meanings or display texts of every element,
 * or keep only the selected ones. Every helper treats an element as selected only when isCheck
 * equals 1. Lists are joined with a plain comma and no spaces.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaseScreenEntity<T> implements Serializable {
    private String display;     //显示的名称
    private String meaning;     //含义
    private Integer screenType; //筛选类型
    /**
     * Starts at 0, so a new option is unselected until isCheck is set to 1; any value other than 1
     * also counts as unselected.
     */
    private Integer isCheck = 0;     //是否被选择

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Integer getScreenType() {
        return screenType;
    }

    public void setScreenType(Integer screenType) {
        this.screenType = screenType;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }


    /**
     * 将list中的每一个元素的screentType设置为type
     *
     * @param list
     * @param type
     */
    public static void putListScreenType(List<? extends BaseScreenEntity> list, int type) {
        // The list must not be null, since iterating a null list throws NullPointerException.
        for (BaseScreenEntity ele : list) {
            ele.setScreenType(type);
        }
    }

    /**
     * 获取筛选实体list中ids英文逗号隔开
     *
     * @param list
     */
    public static String getListIds(List<? extends BaseScreenEntity> list) {
        // Joins every element's meaning, checked or not. For example, meanings "3" and "7" give
        // "3,7". StringUtils.join writes a null meaning as an empty string, so "3" and null give
        // "3,".
        if (list != null && list.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (BaseScreenEntity ele : list) {
                ids.add(ele.getMeaning());
            }
            return StringUtils.join(ids, ",");
        } else {
            // Null or empty input returns null here, while getSelectedIds returns "" for the same
            // input.
            return null;
        }
    }

    /**
     * The same as getListIds, but for display texts. The parameter is List<BaseScreenEntity>, not
     * a wildcard, so a subclass-typed list will not compile here without a cast.
     */
    public static String getListNames(List<BaseScreenEntity> list) {
        if (list != null && list.size() > 0) {
            List<String> names = new ArrayList<>();
            for (BaseScreenEntity ele : list) {
                names.add(ele.getDisplay());
            }
            return StringUtils.join(names, ",");
        } else {
            return null;
        }
    }

    /**
     * 获得list中被选择的项
     *
     * @param list
     * @return
     */
    public static List<BaseScreenEntity> getSelected(List<? extends BaseScreenEntity> list) {
        // Null or empty input gives null, but a non-empty list with nothing selected gives an
        // empty list, so callers have to handle both results.
        if (list != null && list.size() > 0) {
            List<BaseScreenEntity> ret = new ArrayList<>();
            for (BaseScreenEntity ele : list) {
                if (ele.getIsCheck() == 1) {
                    ret.add(ele);
                }
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * 获得被选择项的ids
     *
     * @param list
     * @return
     */
    public static String getSelectedIds(List<? extends BaseScreenEntity> list) {
        // Null input, empty input and a list with nothing selected all give "". For example,
        // isCheck values 1, 0, 1 with meanings a, b, c give "a,c".
        if (list != null && list.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (BaseScreenEntity ele : list) {
                if (ele.getIsCheck() == 1) {
                    ids.add(ele.getMeaning());
                }
            }
            return StringUtils.join(ids, ",");
        } else {
            return "";
        }
    }

    /**
     * 获得被选择项的names
     *
     * @param list
     * @return
     */
    public static String getSelectedNames(List<? extends BaseScreenEntity> list) {
        // Works like getSelectedIds but collects display texts, so the same selection gives its
        // names in list order.
        if (list != null && list.size() > 0) {
            List<String> names = new ArrayList<>();
            for (BaseScreenEntity ele : list) {
                if (ele.getIsCheck() == 1) {
                    names.add(ele.getDisplay());
                }
            }
            return StringUtils.join(names, ",");
        } else {
            return "";
        }
    }
}
