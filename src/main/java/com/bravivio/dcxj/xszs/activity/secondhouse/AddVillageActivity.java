/*
 * Collects a new residential community's name, region and street address and submits it to the
 * server. Choosing a region in the picker stores its province, city and area ids and names, and
 * starts an async POI search in that city; the first hit sets currentCity and its coordinates.
 * Those are handed to AddVillageAddressActivity when the name row is tapped. That screen's reply,
 * delivered as an EXTRA_ADRESS_ACTION event, fills the name, the address and the coordinates used
 * on save. A successful save posts a villageAction event carrying the name and closes the screen.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 小区添加
 */
public class AddVillageActivity extends BravivioBaseSlidingActivity implements PoiSearch.OnPoiSearchListener {

    public static String EXTRA_ADRESS_ACTION = "adress_action";
    public static String EXTRA_ADRESS = "adress";
    public static String EXTRA_ADRESS_LATITUDE = "adress_latitude";
    public static String EXTRA_ADRESS_LONGITUDE = "adress_longitude";
    public static String EXTRA_VILLAGE_NAME = "village_name";

    /**
     * Region ids and names are set together in the picker callback and sent with the save request.
     */
    private String provinceIds;//省
    private String provinces;

    private String cityIds;//市
    private String citys;

    private String areaIds;//镇
    private String areas;

    private TextView tvVillageName;
    private TextView tvVillageArea;
    private EditText etVillageAddress;

    /**
     * Coordinates of the chosen address; only the address event sets them, so they stay 0.0 if the
     * address is typed by hand.
     */
    private double latitude;
    private double longitude;

    /**
     * Center passed to the address picker, taken from the first POI hit in the chosen city; these
     * are null and 0.0 until that search returns.
     */
    private String currentCity;
    private double currentLatitude;
    private double currentLongitude;
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_village);
        isEvent = true;
        initView();

    }

    private void initView() {//初始化View
        tvVillageName = getView(R.id.tvVillageName);
        tvVillageArea = getView(R.id.tvVillageArea);
        etVillageAddress = getView(R.id.etVillageAddress);
    }

    /**
     * Click handler for the name row, the area row and the save button, dispatched by view id.
     */
    public void onClickVillage(View view) {
        switch (view.getId()) {
            case R.id.llVillageName://小区名称
                // A region is required first because the address picker is centered on that city's
                // POI search; if the search has not yet returned, null and zero coordinates are
                // passed.
                if (StringUtils.isEmpty(tvVillageArea.getText().toString())) {
                    ToastUtils.showToastLong(context, "请选择城市");
                    return;
                }
                getActivity(AddVillageAddressActivity.class)
                        .putExtra("choose_city", currentCity)
                        .putExtra("choose_latitude", currentLatitude)
                        .putExtra("choose_longitude", currentLongitude)
                        .startActivity();
                break;
            case R.id.llVillageArea://所在地区
                ViewUtils.closeKeyboard(view);
                BravivioPickerView.getInstance().showCityForServer(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(final String provinceId, String province, final String cityId, String city, final String areaId, String area) {
                        provinceIds = provinceId;
                        provinces = province;
                        cityIds = cityId;
                        citys = city;
                        areaIds = areaId;
                        areas = area;
                        tvVillageArea.setText(province + " " + city + " " + area);
                        // Each new region restarts the POI search, so currentCity follows the
                        // latest selection once its search answers.
                        searchCity(city);
                    }
                });
                break;
            case R.id.btnBaocun://保存
                confirm();
                break;
        }
    }

    private void searchCity(String citys) {
        // Searches the 小区 category in the given city with no keyword; only the first hit is used,
        // so two per page is enough.
        PoiSearch.Query query = new PoiSearch.Query("", "小区", citys);
        query.setPageSize(2);// 设置每页最多返回多少条poiitem
        try {
            poiSearch = new PoiSearch(context, query);
            poiSearch.searchPOIAsyn();
            poiSearch.setOnPoiSearchListener(this);
        } catch (AMapException e) {
            // A failed search is only logged, and the current* fields keep their previous values.
            e.printStackTrace();
        }
    }

    private void confirm() {
        final String villageName = tvVillageName.getText().toString();
        final String villageArea = tvVillageArea.getText().toString();
        final String villageAddress = etVillageAddress.getText().toString();
        // Checks run in screen order and stop at the first empty field with a toast.
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请输入小区名称");
            return;
        }
        if (StringUtils.isEmpty(villageArea)) {
            ToastUtils.showToastLong(context, "请选择所在地区");
            return;
        }
        if (StringUtils.isEmpty(villageAddress)) {
            ToastUtils.showToastLong(context, "请输入详细地址");
            return;
        }
        RequestServer.baoCunVillage(-1, villageName, villageAddress, longitude, latitude, citys, cityIds, areas, areaIds, provinces, provinceIds, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object resultObject) {
                super.onCallBack(isSuccess, message, resultObject);
                // The server message is shown whether or not the save succeeded; only success
                // notifies listeners and closes the screen.
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "villageAction");
                    intent.putExtra("villageName", villageName);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String action, Intent msg) {
        super.onDefaultEvent(action, msg);
        // Only the address picker's reply is handled; getDoubleExtra falls back to 0 when a
        // coordinate is missing.
        if (EXTRA_ADRESS_ACTION.equals(action)) {
            if (msg.getExtras() != null) {
                String adress = msg.getStringExtra(EXTRA_ADRESS);
                String villageName = msg.getStringExtra(EXTRA_VILLAGE_NAME);
                latitude = msg.getDoubleExtra(EXTRA_ADRESS_LATITUDE, 0);
                longitude = msg.getDoubleExtra(EXTRA_ADRESS_LONGITUDE, 0);
                etVillageAddress.setText(adress);
                tvVillageName.setText(villageName);
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // On an error code or a null result, the previous center is kept.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        // An empty result list also leaves the previous center in place.
        if (pois != null && pois.size() > 0) {
            this.currentCity = pois.get(0).getCityName();
            this.currentLatitude = pois.get(0).getLatLonPoint().getLatitude();
            this.currentLongitude = pois.get(0).getLatLonPoint().getLongitude();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
