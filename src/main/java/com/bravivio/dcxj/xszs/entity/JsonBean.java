/*
 * Holds the province, city and district tree used by the three-level region picker, whether it is
 * parsed from the server reply or from the asset file. Each province lists its cities and each
 * city lists its districts, and all ids are strings. Only the top level implements
 * IPickerViewData, so labels for cities and districts come from their name getters.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：省 → 市 → 区（selectData 的回复，或 assets/BRCity.json）
 */
public class JsonBean implements IPickerViewData, Serializable {

    private String provinceId;//省份id
    private String province;//省份
    private List<CityBean> city;//该省的城市

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The label for the first picker column is the province name.
     */
    @Override
    public String getPickerViewText() {
        return province;
    }

    /**
     * A plain Serializable holder whose label comes from getCity, not from a picker interface.
     */
    public static class CityBean implements Serializable {

        private String cityId;//城市id
        private String city;//城市
        private List<AreaBean> areas;//该市的区域

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<AreaBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreaBean> areas) {
            this.areas = areas;
        }
    }

    /**
     * The leaf of the tree, which has no child list.
     */
    public static class AreaBean implements Serializable {

        private String areaId;//区域id
        private String area;//区域

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
