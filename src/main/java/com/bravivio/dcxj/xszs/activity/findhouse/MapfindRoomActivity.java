/*
 * Shows a house-finding map with three tabs (second-hand, new, rental) whose markers change with
 * the zoom level. On create, the map view and a one-shot, high-accuracy location request are set
 * up. The fix either centres the map on the user, when they are in the selected city, or starts a
 * keyword POI search in that city and centres on its first hit. When a camera move settles,
 * onCameraChangeFinish clears marker lists and loads data from RequestServer by zoom band:
 * district counts below 14, hot areas or new-house projects from 14 to 16, and estates from 16 up.
 * Each marker carries its entity, which onMarkerClick uses to zoom one band deeper or open a
 * bottom popup, while houseType and searchType hold the current tab for every loader.
 */
package com.bravivio.dcxj.xszs.activity.findhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.store.MapSearchActivity;
import com.bravivio.dcxj.xszs.entity.AreaHouseCountEntity;
import com.bravivio.dcxj.xszs.entity.HotAreaEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.VillagePremisesView;
import com.bravivio.dcxj.xszs.view.XFPremisesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找房
 */
public class MapfindRoomActivity extends BravivioBaseActivity implements AMapLocationListener, LocationSource,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {

    private static final String TAG = MapfindRoomActivity.class.getSimpleName();
    private AMap aMap; // 地图对象
    private MapView mapView;
    private AMapLocationClient aMapLocationClient = null;
    private AMapLocationClientOption aMapLocationClientOption = null;

    private ImageView img_back;
    private TextView tv_ershoufang, tv_xinfang, tv_zufang;
    private View line_ershoufang, line_xinfang, line_zufang;
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Current tab as a number: 0 second-hand, 1 new, 2 rental. The tab clicks always set it
     * together with searchType. It starts at 0, matching the default searchType. It is sent with
     * the district, hot-area and estate requests and picks the count suffix.
     */
    private int houseType;
    /**
     * Markers of the district-count layer, each holding an AreaHouseCountEntity; emptied only by
     * deleteAreaHouseMarker.
     */
    private List<Marker> areaHousesList = new ArrayList<>();
    /**
     * Holds both hot-area markers and new-house project markers, since showHotArea and
     * showXinfangHotArea both add here, so one deleteHotAreaMarker call clears either kind.
     */
    private List<Marker> hotAreaList = new ArrayList<>();
    /**
     * Estate markers added by showVillageByHotArea; emptied by deleteVillageMarker.
     */
    private List<Marker> villageList = new ArrayList<>();
    /**
     * Tab label matching houseType; passed to MapSearchActivity and compared in onDefaultEvent to
     * decide how to read the event's payload.
     */
    private String searchType = "二手房";
    private PoiSearch poiSearch;
    /**
     * City taken from the shared request parameters; onLocationChanged compares it with the fix's
     * city name.
     */
    private String selectCity;
    /**
     * Lets only the first successful showNewHouse response after a refreshMap event move the
     * camera and open the popup; onDefaultEvent sets it back to true.
     */
    private boolean isShowOnce = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapfind_room);
        isEvent = true;

        // Both privacy calls must run before initData constructs the AMapLocationClient, which the
        // location SDK requires.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        mapView = (MapView) getView(R.id.mapView);
        mapView.onCreate(savedInstanceState); // 此方法必须调用
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Order matters: initView fills the view fields that initData puts into textViews and
        // initClick attaches listeners to.
        initView();
        initData();
        initClick();
    }


    private void initView() {
        // Cast to String; the stored parameter is assumed to be the city name that the location
        // SDK reports.
        selectCity = (String) OKHttpUtils.getFinalParams("city");
        img_back = getView(R.id.img_back);
        tv_ershoufang = getView(R.id.tv_ershoufang);
        tv_xinfang = getView(R.id.tv_xinfang);
        tv_zufang = getView(R.id.tv_zufang);
        line_ershoufang = getView(R.id.line_ershoufang);
        line_xinfang = getView(R.id.line_xinfang);
        line_zufang = getView(R.id.line_zufang);
    }

    private void initData() {
        // Tab order here is the set setTextviewColor greys out before highlighting the chosen tab.
        textViews.add(tv_ershoufang);
        textViews.add(tv_xinfang);
        textViews.add(tv_zufang);
        //地图设定
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // With this source set, the map calls activate when the location layer is enabled.
        aMap.setLocationSource(this);//设置定位监听
        //初始化定位

        try {
            // The constructor declares a checked exception, which is only printed here.
            aMapLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化AMapLocationClientOption对象
        aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位回调监听
        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location with latest fix means startLocation delivers a single result to
        // onLocationChanged and then stops.
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocationLatest(true);
        // Address info is needed because onLocationChanged reads getCity from the fix.
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();

        // Camera and marker listeners come last, after the map and location setup, and drive the
        // whole zoom-based marker flow.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    private void initClick() {
        img_back.setOnClickListener(this);
        tv_ershoufang.setOnClickListener(this);
        tv_xinfang.setOnClickListener(this);
        tv_zufang.setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
    }

    /**
     * Greys every tab and hides all three underline views, then colours the chosen tab orange and
     * shows its underline. lineView must be the underline of the same tab.
     */
    private void setTextviewColor(TextView textView, View lineView) {
        for (TextView item : textViews) {
            item.setTextColor(Color.GRAY);
            line_ershoufang.setVisibility(View.GONE);
            line_xinfang.setVisibility(View.GONE);
            line_zufang.setVisibility(View.GONE);
        }
        textView.setTextColor(getResources().getColor(R.color.colorOrange));
        lineView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the cases below only add tab and navigation
        // behaviour.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                // Starts the search screen with the current tab label so it searches the matching
                // house type.
                getActivity(MapSearchActivity.class)
                        .putExtra("search_type", searchType)
                        .startActivity();
                break;
            case R.id.tv_ershoufang:
                searchType = "二手房";
                // Tab switches request district counts for the new type at once, without waiting
                // for a camera move.
                houseType = 0;
                setTextviewColor(tv_ershoufang, line_ershoufang);
                aMap.setMyLocationEnabled(true);
                showAreaHouseCount();
                break;
            case R.id.tv_xinfang:
                searchType = "新房";
                houseType = 1;
                setTextviewColor(tv_xinfang, line_xinfang);
                aMap.setMyLocationEnabled(true);
                showAreaHouseCount();
                break;
            case R.id.tv_zufang:
                searchType = "租房";
                houseType = 2;
                setTextviewColor(tv_zufang, line_zufang);
                aMap.setMyLocationEnabled(true);
                showAreaHouseCount();
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is the SDK's success value; failed or null fixes are ignored and
        // leave the map as it is.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.e(TAG, "onLocationChanged: 1");
                // Same city: zoom 11 gives a city-wide view centred on the user, and a pin marks
                // the spot.
                if (selectCity.equals(aMapLocation.getCity())) {
                    Log.e(TAG, "onLocationChanged: 2");
                    aMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 11),
                            1000, null);
                    inMapAddMarkerCenter(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    // Different city: a keyword POI search limited to selectCity with two results
                    // per page; onPoiSearched centres on the first hit instead.
                    PoiSearch.Query query = new PoiSearch.Query("楼盘", "", selectCity);
                    //关键字查询
                    query.setPageSize(2);// 设置每页最多返回多少条poiitem
                    //配置查询
                    try {
                        poiSearch = new PoiSearch(this, query);
                        poiSearch.setOnPoiSearchListener(this);
                        poiSearch.searchPOIAsyn();
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Adds a plain pin centred on the point. It is kept in no list, so the delete methods never
     * remove it; only aMap.clear in activate does.
     */
    private void inMapAddMarkerCenter(double latitude, double longitude) {
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.purple_pin)));

    }

    /**
     * 展示整个城市中各个区域的楼盘数
     */
    private void showAreaHouseCount() {
        // Each call adds a full new set of district markers and appends them to areaHousesList;
        // callers remove the earlier set first with deleteAreaHouseMarker.
        RequestServer.getCityArea(houseType, new SimpleHttpCallBack<List<AreaHouseCountEntity>>() {
            // Runs once the district request finishes; on failure or an empty list no markers are
            // added.
            @Override
            public void onCallBackEntity(boolean success, String msg, List<AreaHouseCountEntity> data) {
                super.onCallBackEntity(success, msg, data);
                if (success) {
                    if (data != null && data.size() > 0) {
                        for (AreaHouseCountEntity entity : data) {
                            View markerView = LayoutInflater.from(context).inflate(R.layout.item_area_house_count, null);
                            TextView area = (TextView) markerView.findViewById(R.id.tv_area);
                            TextView houseCount = (TextView) markerView.findViewById(R.id.tv_house_count);
                            area.setText(entity.getArea());
                            if (entity.getCount() != null) {
                                // Below 10000 the count is shown in full, for example 9500 becomes
                                // "9500套" on the second-hand or rental tab, while type 1 uses the
                                // new-project suffix.
                                if (entity.getCount() >= 10000) {
                                    // Counted in ten-thousands, so 25000 shows as "2.5万套".
                                    double val = entity.getCount() / 10000.0;

                                    houseCount.setText(houseType==0||houseType==2?NumberUtils.numberFormat(val, "#.##") + "万套"
                                            : NumberUtils.numberFormat(val, "#.##") + "万新盘");
                                } else {
                                    houseCount.setText(houseType==0||houseType==2? NumberUtils.numberFormat(Double.valueOf(entity.getCount()), "#.##")+ "套"
                                            : NumberUtils.numberFormat(Double.valueOf(entity.getCount()), "#.##")+ "新盘");
                                }
                            }
                            // The marker is centred on the district's coordinates because the
                            // anchor is (0.5, 0.5).
                            LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
                            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .position(latLng)
                                    .icon(markerIcon));
                            // The entity stored on the marker is what onMarkerClick switches on,
                            // so it must be set for every marker added.
                            marker.setObject(entity);
                            areaHousesList.add(marker);
                        }
                    }
                }
            }
        });

    }

    /**
     * Called by the map when the location layer turns on. It removes every marker and overlay from
     * the map and asks for a fresh one-shot fix.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        /**
         * 激活定位
         */
        if (aMapLocationClient != null) {
            //清除之前添加的Marker
            aMap.clear();

            //定位
            aMapLocationClient.startLocation();
        }
    }

    /**
     * Nothing to undo; the location client is stopped only in onDestroy.
     */
    @Override
    public void deactivate() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The zoom of the settled camera picks which layer is shown; the bands are below 14, from
        // 14 to below 16, and 16 and up.
        float zoom = cameraPosition.zoom;
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLng nearLeft = visibleRegion.farLeft;
        LatLng nearRight = visibleRegion.nearRight;
        // Half the straight-line distance in metres between the far-left and near-right corners of
        // the visible region, sent as the search radius. For example, a 6000 m diagonal gives
        // "3000".
        int distance = (int) (AMapUtils.calculateLineDistance(nearLeft, nearRight) / 2);
        // Below 14 every layer is removed and only district counts are loaded again.
        if (zoom < 14) {
            deleteHotAreaMarker();
            deleteVillageMarker();
            deleteAreaHouseMarker();
            showAreaHouseCount();
        } else if (zoom >= 14 && zoom < 16) {
            deleteVillageMarker();
            deleteAreaHouseMarker();
            deleteHotAreaMarker();
            // On the new-house tab this band shows project markers with prices instead of hot-area
            // counts; both go into hotAreaList.
            if (houseType == 1) {
                showXinfangHotArea(String.valueOf(distance), cameraPosition.target.latitude, cameraPosition.target.longitude);
            } else {
                showHotArea(null, String.valueOf(distance), cameraPosition.target.latitude, cameraPosition.target.longitude);
            }

        } else if (zoom >= 16) {
            // At 16 and up, district markers are left in place. On the new-house tab nothing is
            // cleared or loaded, so the project markers from the middle band stay visible.
            if (houseType != 1) {
                deleteHotAreaMarker();
                deleteVillageMarker();
                showVillageByHotArea(null, String.valueOf(distance), cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        }
    }

    /**
     * Removes each district marker from the map, frees it, then empties the list so the next load
     * starts from zero; an empty list is skipped.
     */
    private void deleteAreaHouseMarker() {
        if (areaHousesList != null && areaHousesList.size() > 0) {
            for (Marker item : areaHousesList) {
                item.remove();
                item.destroy();
            }
            areaHousesList.clear();
        }
    }

    /**
     * Same as deleteAreaHouseMarker for hotAreaList, which also covers the new-house project
     * markers.
     */
    private void deleteHotAreaMarker() {
        if (hotAreaList != null && hotAreaList.size() > 0) {
            for (Marker item : hotAreaList) {
                item.remove();
                item.destroy();
            }
            hotAreaList.clear();
        }

    }

    /**
     * Same steps for the estate markers in villageList.
     */
    private void deleteVillageMarker() {
        if (villageList != null && villageList.size() > 0) {
            for (Marker item : villageList) {
                item.remove();
                item.destroy();
            }
            villageList.clear();
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The entity type stored with setObject tells which layer the marker belongs to.
        if (marker.getObject() instanceof AreaHouseCountEntity) {
            AreaHouseCountEntity bean = (AreaHouseCountEntity) marker.getObject();
            //放大到该行政区域，展示其下的热点板块
            deleteAreaHouseMarker();
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            aMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(latLng, 14),
                    1000, null);
        } else if (marker.getObject() instanceof HotAreaEntity) {
            HotAreaEntity bean = (HotAreaEntity) marker.getObject();
            // Ending at zoom 16 makes onCameraChangeFinish load estates around the hot area,
            // except on the new-house tab.
            deleteHotAreaMarker();
            //放大到该板块，展示其下的小区
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            aMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(latLng, 16),
                    1000, null);
        } else if (marker.getObject() instanceof VillageByHotAreaEntity) {
            //弹出小区的列表
            VillageByHotAreaEntity bean = (VillageByHotAreaEntity) marker.getObject();
            // Estate markers don't change zoom band; they shrink the map and open the estate's
            // listing popup.
            showVillage(bean);
        } else if (marker.getObject() instanceof PremisesEntity) {
            //新房点击显示房源信息
            PremisesEntity premisesEntity = (PremisesEntity) marker.getObject();
            // Project markers only open a detail popup for that project and leave the map
            // unchanged.
            BravivioPopupMenu.newInstance(context).addItem(new XFPremisesView(context, premisesEntity))
                    .showFromBottomMask();
        }
        // Returning false lets the SDK's default marker-click handling run as well.
        return false;
    }

    private void showVillage(VillageByHotAreaEntity bean) {
        // The map shrinks to 40% of the screen height so that it stays visible above the 60%-high
        // popup added below.
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = (int) (DensityUtils.getWidthInPx() * 1);
        layoutParams.height = (int) (DensityUtils.getHeightInPx() * 0.4);
        mapView.setLayoutParams(layoutParams);
        LatLng latLng = new LatLng(bean.getVillageLat(), bean.getVillageLng());
        // The zoom-16 animation ends in onCameraChangeFinish, which reloads estates around this
        // estate on the second-hand and rental tabs.
        aMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(latLng, 16),
                1000, null);
        BravivioPopupMenu.newInstance(context).setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
            @Override
            public void onBeforeShow(BravivioPopupMenu dialog) {

            }

            @Override
            public void onAfterShow(BravivioPopupMenu dialog) {

            }

            @Override
            public void onItemClick(BravivioMenuItem item) {

            }

            @Override
            public void onBeforeClose(BravivioPopupMenu dialog) {

            }

            // When the popup closes, the map goes back to full screen size and is centred on the
            // same estate again at zoom 16.
            @Override
            public void close(BravivioPopupMenu dialog) {
                ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
                layoutParams.width = (int) (DensityUtils.getWidthInPx() * 1);
                layoutParams.height = (int) (DensityUtils.getHeightInPx() * 1);
                mapView.setLayoutParams(layoutParams);
                LatLng latLng = new LatLng(bean.getVillageLat(), bean.getVillageLng());
                aMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(latLng, 16),
                        1000, null);
            }
        }).addItem(new VillagePremisesView(context, bean, houseType), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.6))).showFromBottomMask();
    }

    /**
     * 展示这个板块内的新房楼盘名称
     *
     * @param distance  屏幕可见范围距离中心点有多远 单位 M
     * @param latitude  屏幕中心点纬度
     * @param longitude 屏幕中心点经度
     */
    private void showXinfangHotArea(String distance, double latitude/*纬度*/, double longitude/*经度*/) {
        // The response fills hotAreaList, so a later move into another zoom band clears these
        // project markers along with hot areas.
        RequestServer.showNewHouseList(-1,
                distance,
                latitude,
                longitude,
                new SimpleHttpCallBack<List<PremisesEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean success, String msg, List<PremisesEntity> data) {
                        super.onCallBackEntity(success, msg, data);
                        if (success) {
                            if (data != null && data.size() > 0) {
                                for (PremisesEntity item : data) {
                                    View markerView = LayoutInflater.from(context).inflate(R.layout.item_xinfang_premises_view, null);
                                    TextView area = (TextView) markerView.findViewById(R.id.tv_area);
                                    TextView houseCount = (TextView) markerView.findViewById(R.id.tv_house_count);
                                    area.setText(item.getPremisesName());
                                    // The label shows the project's average price per square
                                    // metre, taken as given from the entity.
                                    houseCount.setText("均价" + item.getPremisesPrice() + "元/㎡");
                                    LatLng latLng = new LatLng(item.getPremisesLatitude(), item.getPremisesLongitude());
                                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
                                    Marker marker = aMap.addMarker(new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .position(latLng)
                                            .icon(markerIcon));
                                    marker.setObject(item);
                                    hotAreaList.add(marker);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 展示 该行政区域下的热点板块有多少房源
     *
     * @param keyword   整个城市传空
     * @param distance  屏幕可见范围距离中心点有多远 单位 M
     * @param latitude  屏幕中心点纬度
     * @param longitude 屏幕中心点经度
     */
    private void showHotArea(String keyword, String distance, double latitude/*纬度*/, double longitude/*经度*/) {
        // keyword is passed through as is; the only caller passes null. The current houseType
        // filters the counts.
        RequestServer.getHotArea(keyword,
                distance/*距离*/,
                latitude/*纬度*/,
                longitude/*经度*/,
                houseType,
                new SimpleHttpCallBack<List<HotAreaEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean success, String msg, List<HotAreaEntity> data) {
                        super.onCallBackEntity(success, msg, data);
                        if (success) {
                            if (data != null && data.size() > 0) {
                                for (HotAreaEntity item : data) {
                                    View markerView = LayoutInflater.from(context).inflate(R.layout.item_hot_area_count, null);
                                    TextView area = (TextView) markerView.findViewById(R.id.tv_area);
                                    TextView houseCount = (TextView) markerView.findViewById(R.id.tv_house_count);
                                    area.setText(item.getName());
                                    // The hot-area count always uses the unit suffix, even when
                                    // houseType is 2.
                                    houseCount.setText(item.getCount() + "套");
                                    LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
                                    Marker marker = aMap.addMarker(new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .position(latLng)
                                            .icon(markerIcon));
                                    marker.setObject(item);
                                    hotAreaList.add(marker);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 加载该板块下的小区并展示在地图上
     */
    private void showVillageByHotArea(String keyword, String distance, double latitude/*纬度*/, double longitude/*经度*/) {
        // Results go into villageList, which the 14-to-16 and below-14 bands clear.
        RequestServer.getVillageByHotArea(keyword,
                distance/*距离*/,
                latitude/*纬度*/,
                longitude/*经度*/,
                houseType,
                new SimpleHttpCallBack<List<VillageByHotAreaEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean success, String msg, List<VillageByHotAreaEntity> data) {
                        super.onCallBackEntity(success, msg, data);
                        if (success) {
                            if (data != null && data.size() > 0) {
                                // Marker views are inflated and added to the map on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // data is read inside the Runnable, so it is the same list
                                        // the callback received.
                                        for (VillageByHotAreaEntity item : data) {
                                            View markerView = LayoutInflater.from(context).inflate(R.layout.item_village_count, null);
                                            TextView area = (TextView) markerView.findViewById(R.id.tv_area);
                                            TextView houseCount = (TextView) markerView.findViewById(R.id.tv_house_count);
                                            area.setText(item.getVillageName());
                                            // The estate count is shown in brackets, for example
                                            // 12 becomes "(12套)".
                                            houseCount.setText("(" + item.getCount() + "套)");
                                            LatLng latLng = new LatLng(item.getVillageLat(), item.getVillageLng());
                                            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
                                            Marker marker = aMap.addMarker(new MarkerOptions()
                                                    .anchor(0.5f, 0.5f)
                                                    .position(latLng)
                                                    .icon(markerIcon));
                                            marker.setObject(item);
                                            villageList.add(marker);

                                        }
                                    }
                                });

                            }
                        }
                    }
                });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Only the "refreshMap" action is handled. Its intent must carry a bundle named "bundle"
        // whose "data" entry matches the current tab's entity type.
        if ("refreshMap".equals(action)) {
            if (searchType.equals("新房")) {
                //新房
                isShowOnce = true;
                PremisesEntity premisesEntity = (PremisesEntity) intent.getBundleExtra("bundle").getSerializable("data");
                showNewHouse(premisesEntity.getPremisesId());

            } else if (searchType.equals("二手房")
                    || searchType.equals("租房")) {
                //二手房或租房
                VillageByHotAreaEntity bean = (VillageByHotAreaEntity) intent.getBundleExtra("bundle").getSerializable("data");
                // For second-hand and rental, a missing estate is ignored; otherwise the same
                // estate popup as a marker click is shown.
                if (bean != null)
                    showVillage(bean);
            }
        }
    }

    /**
     * 单独展示一个新房楼盘
     */
    private void showNewHouse(int id) {
        RequestServer.showPremisesDetails(id, new SimpleHttpCallBack<PremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, PremisesEntity data) {
                super.onCallBackEntity(success, msg, data);
                if (success) {
                    // Only the first success after the flag is reset acts, so repeated responses
                    // don't stack popups. Zoom 14 puts the map in the band that loads new-house
                    // projects.
                    if (isShowOnce) {
                        isShowOnce = false;
                        LatLng latLng = new LatLng(data.getPremisesLatitude(), data.getPremisesLongitude());
                        aMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(latLng, 14),
                                1000, null);
                        BravivioPopupMenu.newInstance(context).addItem(new XFPremisesView(context, data)).showFromBottomMask();
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it to resume, pause, save and
        // free the map.
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Location is stopped before the client is destroyed.
        aMapLocationClient.stopLocation();
        aMapLocationClient.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or no POIs leaves the map where it is.
        if (poiResult == null) {
            return;
        }

        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois == null || pois.isEmpty()) {
            return;
        }

        // Only the first POI is used, and its coordinates become the city-wide view at zoom 11, as
        // in the same-city case.
        String cityName = pois.get(0).getCityName();
        double latitude = pois.get(0).getLatLonPoint().getLatitude();
        double longitude = pois.get(0).getLatLonPoint().getLongitude();
        Log.e(TAG, "onPoiSearched: " + cityName);
        Log.e(TAG, "onPoiSearched: " + latitude);
        Log.e(TAG, "onPoiSearched: " + longitude);

        Log.e(TAG, "onPoiSearched: 3");
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 11), 1000, null);
        inMapAddMarkerCenter(latitude, longitude);
    }

    /**
     * Single-item POI searches aren't used, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
