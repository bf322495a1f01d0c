/*
 * Lets the user pick a residential compound on a map and sends the choice back through EventBus.
 * The activity reads a city and an optional starting coordinate from the intent, then sets up the
 * map and a one-shot, high-accuracy location client. Enabling the map's location layer makes the
 * map call activate, which starts locating. When a fix arrives, the camera moves to the passed
 * coordinate (or to the fix when both are 0) and a pin is added. Each time the camera stops, a 500
 * m nearby search for 住宅 runs around the map centre, while a typed keyword runs a city-wide
 * search; both feed onPoiSearched, which fills the list.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择小区位置
 */
public class AddVillageAddressActivity extends BravivioBaseSlidingActivity implements AMap.OnCameraChangeListener,
        LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener,
        OnBravivioRecyclerDataListener<PoiItem> {
    private static final String TAG = AddVillageAddressActivity.class.getSimpleName();
    /**
     * Intent extra keys a caller uses to pass the search city and a starting latitude and
     * longitude; leaving both coordinates out reads them as 0.
     */
    public static final String EXTRA_CHOOSE_CITY = "choose_city";
    public static final String EXTRA_CHOOSE_LATITUDE = "choose_latitude";
    public static final String EXTRA_CHOOSE_LONGITUDE = "choose_longitude";
    private AMap aMap;
    private MapView mapView;
    /**
     * City that limits every POI query built here; getStringExtra gives null when the caller omits
     * it.
     */
    private String currCity;
    /**
     * Starting point from the intent; onLocationChanged treats the pair 0/0 as "no start point"
     * and uses the device fix instead.
     */
    private double latitude;
    private double longitude;
    /**
     * Pin created when a location arrives; it carries no coordinate and is instead placed by
     * screen pixels at the map centre after every camera stop.
     */
    private Marker locationMarker;
    private PoiSearch poiSearch;
    /**
     * Replaced on every keyword search and every camera stop, so only the latest search keeps this
     * reference.
     */
    private PoiSearch.Query query;
    private EditText et_search;
    private BravivioRecyclerView<PoiItem> recyclerView;
    private String searchResult;
    /**
     * 定位参数
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 用于定位的类*
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Latest non-empty POI result; getData hands this list to the recycler, so it must be set
     * before recyclerView.loadData(1) runs.
     */
    List<PoiItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_village_address);
        setSlideEnable(false);
        currCity = getIntent().getStringExtra(EXTRA_CHOOSE_CITY);
        latitude = getIntent().getDoubleExtra(EXTRA_CHOOSE_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_CHOOSE_LONGITUDE, 0);
        // The AMap location SDK requires the privacy show/agree flags to be set before an
        // AMapLocationClient is constructed, so these calls must stay ahead of initLocation.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        mapView = (MapView) getView(R.id.map);
        // MapView needs the activity lifecycle forwarded to it; onResume, onPause and onDestroy
        // are forwarded further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null)
            aMap = mapView.getMap();
        initLocation();
        initView();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setLocationSource(this);// 设置定位监听
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否返回最新的定位信息
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (BravivioRecyclerView<PoiItem>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action falls through and
                // returns false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        SoftkeyboardUtils.closeKeyboard(AddVillageAddressActivity.this);
                        searchResult = v.getText().toString();
                        // An empty box starts no search, so the list keeps its previous results.
                        if (StringUtils.isNotEmpty(searchResult)) {
                            // Keyword search restricted to type 住宅 inside currCity; page size 20
                            // and no page request beyond this, so at most 20 results are shown.
                            query = new PoiSearch.Query(searchResult, "住宅", currCity);
                            query.setPageSize(20);
                            try {
                                poiSearch = new PoiSearch(context, query);
                                poiSearch.setOnPoiSearchListener(AddVillageAddressActivity.this);
                                poiSearch.searchPOIAsyn();
                            } catch (AMapException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Converts the new centre to screen pixels so the pin can be pinned visually to the middle
        // of the map after each pan or zoom.
        Point screenPosition = aMap.getProjection().toScreenLocation(
                cameraPosition.target);
        if (locationMarker != null) {
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        LatLng latLng = cameraPosition.target;
         // An empty keyword combined with the 500 m bound below lists every 住宅 within 500 metres
         // of the centre; this also runs after the initial animateCamera from onLocationChanged.
         query = new PoiSearch.Query("", "住宅", currCity);
        query.setPageSize(20);
        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            //设置搜索范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Starts the one-shot location; the progress dialog stays up until onPoiSearched hides it,
        // and the passed OnLocationChangedListener is not kept.
        mLocationClient.startLocation();
        showProgress("正在获取位置信息中，请稍后…");
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LatLng cameraLatLng;
        // Example: a caller passing 0/0 gets the device fix; a caller passing 30.2/120.1 gets that
        // point, and the fix only triggers the move.
        if (latitude == 0 && longitude == 0) {
            cameraLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            cameraLatLng = new LatLng(latitude, longitude);
        }
        // Zoom level 16 over 1000 ms; when the animation ends, onCameraChangeFinish runs the
        // nearby search.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraLatLng, 16), 1000, null);
        addPositionMarker(cameraLatLng);
    }

    private void addPositionMarker(LatLng locationLatlng) {
        // Each call adds another marker and keeps only the newest in locationMarker; anchor
        // 0.5/0.5 centres the icon on its point.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.purple_pin))));
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Hides the dialog from activate on any outcome, including an empty or failed search.
        hideProgress();
        if (poiResult == null || poiResult.getQuery() == null) {
            return;
        }
        List<PoiItem> pois = poiResult.getPois(); //取得poiItem数据
        // Empty results leave data and the list as they were.
        if (pois.size() == 0) {
            return;
        } else {
            data = pois;
            // Reloading page 1 makes the list call getData, which hands over the data just stored.
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public int getItemViewLayout(PoiItem object, int viewType, int position) {
        return R.layout.item_add_village_address;
    }

    @Override
    public void getData(int page, PageDataCallBack<PoiItem> callBack) {
        // Ignores the page number and returns the whole list with the second argument true; with
        // no data the callback is never called.
        if (data != null && data.size()>0) {
            callBack.loadData(data,true);
        }
    }

    @Override
    public void onRenderView(final PoiItem obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.setTextView(R.id.tvVillageName, obj.getTitle());
            holder.setTextView(R.id.tvAddress, obj.getSnippet());
            holder.onClick(R.id.llVillageItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent event = new Intent();
                    // The Intent is only an EventBus payload: EXTRA_DO_ACTION marks it for
                    // receivers, the snippet is the address and the title is the compound name.
                    event.putExtra("EXTRA_DO_ACTION", AddVillageActivity.EXTRA_ADRESS_ACTION);
                    event.putExtra(AddVillageActivity.EXTRA_ADRESS, obj.getSnippet());
                    event.putExtra(AddVillageActivity.EXTRA_VILLAGE_NAME, obj.getTitle());
                    event.putExtra(AddVillageActivity.EXTRA_ADRESS_LATITUDE, obj.getLatLonPoint().getLatitude());
                    event.putExtra(AddVillageActivity.EXTRA_ADRESS_LONGITUDE, obj.getLatLonPoint().getLongitude());

                    EventBus.getDefault().post(event);
                    // The screen closes right after posting, so a receiver gets the choice once
                    // the user taps an item.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super so the map releases its resources with the activity.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

}
