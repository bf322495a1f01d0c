/*
 * Shows a house's position on an AMap map and, on request, its nearby places of one kind. setPoint
 * stores the coordinates; once onActivityCreated has built the map, showPoint clears it, pins the
 * house and centres the camera. String events from EventBus pick a category in onNearbyEvent,
 * which starts an asynchronous POI search around the stored point. onPoiSearched then swaps the
 * old nearby markers for new ones, fills the list under the map and fits the camera. onDestroyView
 * sets aMap to null, and the later paths check for that null.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.dcxj.xszs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 详情页的位置地图：以房源坐标为中心显示地图；
 * 收到 "education"、"traffic"、"shopping"、"hospital"、"restaurant" 事件时，
 * 搜索该坐标周边 3 公里内的这类地点，标在地图上并按距离列在地图下面。
 */
public class MapFragment extends BravivioBaseFragment implements PoiSearch.OnPoiSearchListener {
    /** 周边搜索半径（米） */
    public static final int NEARBY_RADIUS = 3000;
    /** 每类最多显示的地点数 */
    private static final int NEARBY_COUNT = 10;

    private double latitude;
    private double longitude;
    private MapView mapView;
    private AMap aMap;
    private TextView tvNearbyTitle;
    private LinearLayout llNearby;
    /** 当前显示的周边类别的名称，如"医院" */
    private String nearbyName;
    private final List<Marker> nearbyMarkers = new ArrayList<>();

    /**
     * 设置房源坐标；可以在添加到页面之前调用
     */
    public void setPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Before the map exists, the values are only stored and onActivityCreated draws them
        // later, so this call may come before or after the view is built.
        if (aMap != null) {
            showPoint();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView = getView(R.id.mapView);
        tvNearbyTitle = getView(R.id.tvNearbyTitle);
        llNearby = getView(R.id.llNearby);
        // The MapView receives onCreate with the saved state before getMap is called, ahead of the
        // resume, pause, save and destroy forwarding below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(true);
        showPoint();
        // The check prevents a second register call when the activity is created again for the
        // same fragment, because EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 地图中心移到房源坐标，并标出房源
     */
    private void showPoint() {
        // clear removes every marker, including the nearby ones, so the tracked list is emptied
        // too and never holds removed markers.
        aMap.clear();
        nearbyMarkers.clear();
        LatLng point = new LatLng(latitude, longitude);
        // An anchor of (0.5, 1) puts the pin's bottom centre on the point; the camera then zooms
        // to level 15 over 500 milliseconds.
        aMap.addMarker(new MarkerOptions().position(point).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15), 500, null);
    }

    /**
     * 详情页的周边按钮：教育、交通、购物、医院、餐饮
     */
    @Subscribe
    public void onNearbyEvent(String event) {
        String category;
        // Each known event maps to an AMap POI type name for the query and a short label for the
        // title. Any other String posted on EventBus returns here and changes nothing.
        switch (event) {
            case "education":
                category = "科教文化服务";
                nearbyName = "学校";
                break;
            case "traffic":
                category = "交通设施服务";
                nearbyName = "交通";
                break;
            case "shopping":
                category = "购物服务";
                nearbyName = "购物";
                break;
            case "hospital":
                category = "医疗保健服务";
                nearbyName = "医院";
                break;
            case "restaurant":
                category = "餐饮服务";
                nearbyName = "餐饮";
                break;
            default:
                return;
        }
        if (aMap == null) return;
        // The empty keyword and empty city leave the category and the bound as the only filters,
        // and the page size caps results at ten.
        PoiSearch.Query query = new PoiSearch.Query("", category, "");
        query.setPageSize(NEARBY_COUNT);
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            // The bound is a circle of 3000 metres around the house point.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), NEARBY_RADIUS));
            poiSearch.setOnPoiSearchListener(this);
            // The results arrive later in onPoiSearched; if building the search fails, the error
            // is only printed and nothing on screen changes.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores results after the view is destroyed or when the code is not success. Otherwise it
     * replaces the previous category's markers and rows, so the screen shows the latest completed
     * search.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 页面已关闭时不再显示
        if (aMap == null || code != AMapException.CODE_AMAP_SUCCESS) return;
        for (Marker marker : nearbyMarkers) {
            marker.remove();
        }
        nearbyMarkers.clear();
        llNearby.removeAllViews();
        List<PoiItem> pois = poiResult.getPois();
        tvNearbyTitle.setVisibility(View.VISIBLE);
        if (pois.isEmpty()) {
            // With no places, for hospitals the title reads 周边3公里内暂无医院, because 3000 / 1000 is
            // integer division giving 3, and the camera returns to the house at zoom 15.
            tvNearbyTitle.setText("周边" + NEARBY_RADIUS / 1000 + "公里内暂无" + nearbyName);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15), 500, null);
            return;
        }
        // For example, four schools give the title 周边学校（3公里内4个）.
        tvNearbyTitle.setText("周边" + nearbyName + "（" + NEARBY_RADIUS / 1000 + "公里内" + pois.size() + "个）");
        // The bounds start with the house point, so the house stays in view along with every
        // place.
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(new LatLng(latitude, longitude));
        for (PoiItem poi : pois) {
            LatLng latLng = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_nearby_poi)));
            marker.setObject(poi);
            nearbyMarkers.add(marker);
            bounds.include(latLng);
            llNearby.addView(nearbyRow(poi));
        }
        // A padding of 60 pixels keeps the edge markers off the map border.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 60), 500, null);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    /**
     * 周边地点一行：名称，下面是地址和距离
     */
    private View nearbyRow(PoiItem poi) {
        TextView row = new TextView(context);
        // Converts 12 dp into pixels for the current screen, and the vertical padding is half of
        // that, 6 dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTextColor(getResources().getColor(R.color.map_nearby_text));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setText(poi.getTitle() + "\n" + poi.getSnippet() + " · " + distanceText(poi.getDistance()));
        return row;
    }

    /**
     * 距离文字：不到 1 公里按米，否则按公里保留一位小数，如 "850米"、"1.2公里"
     */
    static String distanceText(int metres) {
        // Under 1000 metres the value is kept whole, so 850 gives 850米.
        if (metres < 1000) {
            return metres + "米";
        }
        // Float division followed by one decimal place turns 1234 into 1.234, shown as 1.2公里;
        // Locale.CHINA fixes the dot as the separator.
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000f);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) mapView.onDestroy();
        // Setting aMap to null is the signal that the guards in setPoint, onNearbyEvent and
        // onPoiSearched check, so late search results and later calls leave the destroyed map
        // alone.
        aMap = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
