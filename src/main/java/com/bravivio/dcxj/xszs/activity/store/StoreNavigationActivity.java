/*
 * Shows a map that locates the user once, loads nearby stores for whatever area the camera settles
 * on, and lets the user open a store's details and plan a driving route to it. onCreate sets up
 * the map and a one-shot location client. A successful fix either centres the camera on the user,
 * when the fixed city equals the stored "city" parameter, or runs a POI search in that city and
 * centres on the first hit. Each finished camera move above zoom 10 requests stores for the
 * visible area and adds one labelled marker per store. Tapping a marker, or a "refreshMap" event,
 * opens a bottom panel, and a "StoreInfoAction" event starts a driving route search from the last
 * fix to the store.
 */
package com.bravivio.dcxj.xszs.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.DrivingRouteOverlay;
import com.bravivio.dcxj.xszs.view.StoreInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店导航
 */
public class StoreNavigationActivity extends BravivioBaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMultiPointClickListener, LocationSource, RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient aMapLocationClient = null; //定位发起端
    private AMapLocationClientOption aMapLocationClientOption = null; //定位参数
    /**
     * City name read from the shared request parameters; it is compared with the fixed city and
     * used as the region of the fallback POI search.
     */
    private String locationCity;
    /**
     * Coordinates of the last successful fix; they stay 0 until onLocationChanged succeeds and are
     * the start point of every route search.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * While true, onCameraChangeFinish requests no stores; showClickView sets it, and closing the
     * panel or a successful fix clears it.
     */
    private boolean noLocationPic;

    /**
     * Fallback search started in onLocationChanged when the user is outside locationCity; its
     * result arrives in onPoiSearched.
     */
    private PoiSearch poiSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_navigation);
        isEvent = true;
        locationCity = (String) OKHttpUtils.getFinalParams("city");
        // Privacy consent is recorded here, before initView constructs the AMapLocationClient,
        // because the location SDK requires it before a client is created.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);

        mapView = getView(R.id.mapView);
        // The saved state goes to the MapView before getMap so the map is restored along with the
        // activity.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // initView comes first because it configures aMap and starts location, while initClick
        // only wires the search button.
        initView();
        initClick();
    }

    private void initView() {
        // Shows the scale bar, the my-location button and the compass on the map.
        UiSettings settings = aMap.getUiSettings();
        settings.setScaleControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setCompassEnabled(true);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        // Construction can throw; the exception is only printed.
        try {
            aMapLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        aMapLocationClientOption = new AMapLocationClientOption();
        // The listener is attached before startLocation so that the single fix reaches
        // onLocationChanged.
        aMapLocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置为单次定位
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocationLatest(true);
        //设置返回地址信息
        aMapLocationClientOption.setNeedAddress(true);
        // 设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // 启动定位
        aMapLocationClient.startLocation();
        // 绑定地图变化回调函数
        aMap.setOnCameraChangeListener(this);
        //海量点点击回调
        aMap.setOnMultiPointClickListener(this);
        //marker点击回调
        aMap.setOnMarkerClickListener(this);
    }


    private void initClick() {

        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with search type "门店" (store).
                getActivity(MapSearchActivity.class).putExtra("search_type", "门店").startActivity();

            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a usable fix; any other code falls through to the log below and
            // leaves the camera where it is.
            if (amapLocation.getErrorCode() == 0) {
                // Clearing the flag lets the camera move below trigger a store request.
                noLocationPic = false;
                currentLatitude = amapLocation.getLatitude();//获取纬度
                currentLongitude = amapLocation.getLongitude();//获取经度
                // Same city: zoom 15 on the user over 500 ms and drop the centre pin there. Other
                // city: search for "楼盘" inside locationCity and centre on that result instead.
                if (locationCity.equals(amapLocation.getCity())) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 15);
                    aMap.animateCamera(cameraUpdate, 500, null);
                    inMapAddMarkerCenter(amapLocation.getLatitude(), amapLocation.getLongitude());
                } else {
                    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
                    PoiSearch.Query query = new PoiSearch.Query("楼盘", "", locationCity);
                    // Two results per page are enough, because onPoiSearched only uses the first
                    // one.
                    query.setPageSize(2);
                    try {
                        poiSearch = new PoiSearch(this, query);
                        poiSearch.setOnPoiSearchListener(this);
                        poiSearch.searchPOIAsyn();
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                //输出定位错误码和错误信息
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }


    //在指定坐标添加中心marker
    private void inMapAddMarkerCenter(double latitude, double longitude) {
        // Anchor 0.5, 0.5 centres the pin image on the coordinate; each call adds a new marker.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Once a store has been opened in showClickView this flag stays true until its panel is
        // closed or the next successful location fix, so camera moves caused by focusing on a
        // store do not trigger new store requests.
        if (!noLocationPic) {
            // farLeft and nearRight are diagonal corners of the visible region, so the area spans
            // the rectangle between them. For example, about 2 km by 3 km gives about 6,000,000
            // square metres, cut to an int.
            VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
            LatLng topLeft = visibleRegion.farLeft;
            LatLng bottomRight = visibleRegion.nearRight;
            int area = (int) AMapUtils.calculateArea(topLeft, bottomRight);
            Log.e("TAG", "topLeftLatitude: " + topLeft.latitude);
            Log.e("TAG", "topLeftLongitude: " + topLeft.longitude);
            Log.e("TAG", "bottomRightLatitude: " + bottomRight.latitude);
            Log.e("TAG", "bottomRightLongitude: " + bottomRight.longitude);
            Log.e("TAG", "area: " + area);
            // At zoom 10 or below no stores are requested, so a zoomed-out view never asks the
            // server for a whole region.
            if (cameraPosition.zoom > 10) {
                getNearbyStroeInfo(cameraPosition.target.latitude, cameraPosition.target.longitude, area);
            }
        }
    }

    //获取周边门店信息
    private void getNearbyStroeInfo(double latitude, double longitude, int area) {
        // The server gets the camera centre and the visible area. On success each returned store
        // becomes one marker, and an empty or null list adds nothing.
        RequestServer.showAroundShop(latitude, longitude, area, new SimpleHttpCallBack<List<MapSearchEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String entityJson, List<MapSearchEntity> mapStoreEntities) {
                super.onCallBackEntity(success, entityJson, mapStoreEntities);
                if (success) {
                    if (mapStoreEntities != null && mapStoreEntities.size() > 0) {
                        for (MapSearchEntity mapStoreEntity : mapStoreEntities) {
                            // A fresh item_store view is inflated per store and labelled with its
                            // name; BitmapDescriptorFactory.fromView turns it into the marker's
                            // icon image.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_store, null);
                            ((TextView) view.findViewById(R.id.tv_area)).setText(mapStoreEntity.getShopName());
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromView(view))
                                    .position(new LatLng(mapStoreEntity.getShopLatitude(), mapStoreEntity.getShopLongitude())));
                            // The entity is attached so that onMarkerClick can read it back and
                            // open that store's panel.
                            marker.setObject(mapStoreEntity);

                        }
                    }
                }
            }
        });

    }

    /**
     * Intentionally empty; stores load only when a move finishes.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        // The entity is read from the clicked point and its panel opened; returning true marks the
        // click as handled.
        MapSearchEntity mapStoreEntity = (MapSearchEntity) multiPointItem.getObject();
        showClickView(mapStoreEntity);
        return true;
    }

    private void showClickView(MapSearchEntity mapStoreEntity) {
        // The flag is set before the camera animates, so the move to the store does not fetch
        // stores. The map then shrinks to full width and 40% of screen height to make room for the
        // panel; on a 1920 px tall screen that is 768 px.
        noLocationPic = true;
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = (int) (DensityUtils.getWidthInPx() * 1.0);
        layoutParams.height = (int) (DensityUtils.getHeightInPx() * 0.4);
        mapView.setLayoutParams(layoutParams);
        //实现显示指定点
        LatLng clickLatLng = new LatLng(mapStoreEntity.getShopLatitude(), mapStoreEntity.getShopLongitude());
        // The camera moves to the store at zoom 15 over 500 ms.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(clickLatLng, 15);

        aMap.animateCamera(cameraUpdate, 500, null);
        //让view显示出来
        BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
        // The panel holds a StoreInfoView for this store and slides up from the bottom with a
        // mask; of the listener's callbacks only close does anything.
        bravivioPopupMenu.addItem(new StoreInfoView(context, mapStoreEntity, bravivioPopupMenu)).setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
            @Override
            public void onBeforeShow(BravivioPopupMenu bravivioPopupMenu) {

            }

            @Override
            public void onAfterShow(BravivioPopupMenu bravivioPopupMenu) {

            }

            @Override
            public void onItemClick(BravivioMenuItem bravivioMenuItem) {

            }

            @Override
            public void onBeforeClose(BravivioPopupMenu bravivioPopupMenu) {

            }

            @Override
            public void close(BravivioPopupMenu bravivioPopupMenu) {
                // Closing clears the flag, restores the map to full screen height and recentres on
                // the same store over 1000 ms. Because the flag is already cleared, that move's
                // finish loads stores for the new view.
                noLocationPic = false;
                ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
                layoutParams.width = (int) (DensityUtils.getWidthInPx() * 1.0);
                layoutParams.height = (int) (DensityUtils.getHeightInPx() * 1.0);
                mapView.setLayoutParams(layoutParams);
                //实现显示指定点
                LatLng clickLatLng = new LatLng(mapStoreEntity.getShopLatitude(), mapStoreEntity.getShopLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(clickLatLng, 15);

                aMap.animateCamera(cameraUpdate, 1000, null);
            }
        }).showFromBottomMask();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called when the map enables its location layer or the my-location button is used; it
        // restarts the single-fix request so a new fix re-centres the map.
        if (aMapLocationClient != null) {
            aMapLocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);

        // The store's coordinates come from the intent extras, and a drive route is planned from
        // the last fix to them, with mode 0 and no waypoints, avoid areas or avoid roads.
        if ("StoreInfoAction".equals(action)) {
            double shopLatitude = intent.getExtras().getDouble("storeLatitude");
            double shopLongitude = intent.getExtras().getDouble("storeLongitude");
            RouteSearch routeSearch = null;
            try {
                routeSearch = new RouteSearch(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            routeSearch.setRouteSearchListener(this);

            LatLonPoint mStartPoint = new LatLonPoint(currentLatitude, currentLongitude);//起点，
            LatLonPoint mEndPoint = new LatLonPoint(shopLatitude, shopLongitude);//终点，
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        } else if ("refreshMap".equals(action)) {
            // The store arrives serialized under "data" inside the "bundle" extra; a null entity
            // opens no panel.
            Bundle bundle = intent.getBundleExtra("bundle");
            MapSearchEntity mapStoreEntity = (MapSearchEntity) bundle.getSerializable("data");
            if (mapStoreEntity != null)
                showClickView(mapStoreEntity);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // A null result or one without paths is ignored, and the map is left unchanged.
        if (driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) {
            return;
        }
        // Only the first returned path is drawn.
        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
        // Clearing removes every overlay, so the store markers and the centre pin disappear along
        // with any earlier route.
        aMap.clear();// 清理地图上的所有覆盖物
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(context,
                aMap, drivePath, driveRouteResult.getStartPos(),
                driveRouteResult.getTargetPos(), null);
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        // Any previous drawing of this overlay is removed before the route is added; zoomToSpan
        // then fits the camera to the whole route.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers added without an object, such as the centre pin, return null and open no panel.
        // Returning false leaves the map's default marker handling in place.
        MapSearchEntity mapStoreEntity = (MapSearchEntity) marker.getObject();
        if (mapStoreEntity != null) {
            showClickView(mapStoreEntity);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The MapView is destroyed, then the location client is stopped before it is destroyed.
        mapView.onDestroy();
        /**停止定位*/
		aMapLocationClient.stopLocation();
		/**销毁定位客户端*/
		aMapLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive onResume and onPause from the activity to resume and pause its
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView add its own state to the bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or an empty POI list leaves the camera where it is.
        ArrayList<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
        if (pois != null && pois.size() > 0) {
            pois.get(0).getCityName();

            // The first POI's coordinates are used just like a same-city fix: zoom 15 over 500 ms,
            // then a centre pin.
            double mShowLatitude = pois.get(0).getLatLonPoint().getLatitude();
            double mShowLongitude = pois.get(0).getLatLonPoint().getLongitude();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mShowLatitude, mShowLongitude), 15);
            aMap.animateCamera(cameraUpdate, 500, null);
            inMapAddMarkerCenter(mShowLatitude, mShowLongitude);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
