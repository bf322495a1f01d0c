/*
 * Wraps an AMapLocationClient that is created on the first startLocation call and set up for a
 * single high-accuracy location with address. Each call adds its listener to waiting and starts
 * the client. onLocationChanged, registered as the client's listener, passes the result to every
 * listener waiting at that moment and empties the list. The shared instance from getInstance and
 * each instance from newInstance keep their own client and waiting list.
 */
package com.bravivio.base.map.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravivio.base.map.listener.OnBravivioLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德单次定位的封装。
 * getInstance 返回共用的实例，newInstance 返回新的实例；
 * startLocation 发起一次单次定位，结果在主线程回调给本次传入的监听一次。
 * 同一实例上尚未回调的多个请求由下一次定位结果一并回调。
 */
public class BravivioMapUtils implements AMapLocationListener {
    private static final String TAG = "BravivioMapUtils";
    private static BravivioMapUtils instance;

    private final Context context;
    private AMapLocationClient locationClient;
    /** 等待定位结果的监听 */
    private final List<OnBravivioLocationListener> waiting = new ArrayList<>();

    private BravivioMapUtils(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the shared
        // instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized BravivioMapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BravivioMapUtils(context);
        }
        return instance;
    }

    public static BravivioMapUtils newInstance(Context context) {
        return new BravivioMapUtils(context);
    }

    public void startLocation(OnBravivioLocationListener listener) {
        if (locationClient == null) {
            // 高德要求在创建定位客户端之前声明隐私政策已展示并同意（用户在启动时的协议页已同意）
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            try {
                locationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                Log.e(TAG, "定位客户端创建失败", e);
                // On failure the listener is not queued and is never called, and locationClient
                // stays null, so the next call tries to create it again.
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        waiting.add(listener);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Log.i(TAG, "onLocationChanged: " + location);
        // The list is copied and cleared before any listener runs, so a listener that calls
        // startLocation again is queued for the next result instead of being called from this loop
        // or changing the list being iterated.
        List<OnBravivioLocationListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (OnBravivioLocationListener listener : listeners) {
            listener.onLocation(location);
        }
    }
}
