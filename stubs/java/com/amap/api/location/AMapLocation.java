// Stand-in for the AMap location SDK's AMapLocation: one position fix with its address parts
// (province, city, district, address) and an error code (0 = success) with its text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    /**
     * This stub keeps district and address but gives no getter for them, unlike the SDK's
     * AMapLocation, which has getDistrict() and getAddress(); only toString() reads them here.
     */
    private String district;
    private String address;
    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(double latitude, double longitude, String province, String city, String district, String address) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String toString() {
        if (errorCode != 0) {
            return "AMapLocation[errorCode=" + errorCode + ", " + errorInfo + "]";
        }
        return "AMapLocation[" + getLatitude() + "," + getLongitude() + " " + province + city + district + " " + address + "]";
    }
}
