// Stand-in for the AMap location SDK's AMapLocationClient. There is no location device here: each
// startLocation() reports one fix, read from the system property "xszs.location"
// ("lat,lng,province,city,district,address"; default a point in 合肥市, 安徽省), to the listener on
// the main thread. An unreadable setting is reported as a failed fix (error code 1). As in the
// SDK, a client can only be made after the privacy notice was shown and agreed to.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "xszs.location";
    static final String DEFAULT_LOCATION = "31.820591,117.227239,安徽省,合肥市,蜀山区,安徽省合肥市蜀山区潜山路与东流路交口";

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("定位隐私合规：请先调用 updatePrivacyShow 与 updatePrivacyAgree");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Each call gives one fix, and onceLocation and the mode are ignored; the SDK keeps locating
     * until stopLocation unless onceLocation is set.
     */
    public void startLocation() {
        if (destroyed) return;
        final AMapLocation location = readSetting(option.needAddress);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    static AMapLocation readSetting(boolean needAddress) {
        String value = System.getProperty(SETTING, DEFAULT_LOCATION);
        String[] parts = value.split(",", 6);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (!needAddress) {
                return new AMapLocation(latitude, longitude, null, null, null, null);
            }
            return new AMapLocation(latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
        } catch (RuntimeException e) {
            return new AMapLocation(1, "定位失败：无法解析定位设置 " + SETTING + "=" + value);
        }
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
