/*
 * Shows the cities of one province as a letter-grouped list and hands the user's choice back by
 * posting an Intent on EventBus, then closing. onCreate reads the province id, the location flag
 * and the caller's action from the launching Intent before the views are set up. getData,
 * getItemViewLayout, onRenderView and getLetter are the list callbacks that fetch, lay out, draw
 * and group the cities. Both a tap on an open city and a successful location lookup end in
 * setBackParams.
 */
package com.bravivio.dcxj.xszs.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CityActivtiy extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CityEntity>, OnBravivioLetterListener<CityEntity> {

    private TextView text_province_city;
    private TextView text_location_used;
    private BravivioLetterRecyclerView<CityEntity> recycler_province;
    private LinearLayout ll_location;

    /***
     * 是否显示定位内容
     */
    private boolean isShowLocation = true;

    public static final String EXTRA_IS_SHOW_LOCATION = "is_show_location";
    public static final String EXTRA_PROVINCE_ID = "province_id";
    public static final String EXTRA_PROVINCE_NAME = "province_name";
    /**
     * Key for an action name chosen by the caller; setBackParams returns it as EXTRA_DO_ACTION and
     * falls back to "chooseCity" when it is empty. ProvinceActivity forwards its own
     * "lease_action" extra under this key.
     */
    public static final String EXTRA_RETURN_CITY_ACTION = "lease_return_city";

    /**
     * 传递过来的操作类型
     */
    private String action;

    private String provinceId;// 省份ID

    private String provinceName;// 省份名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_city);
        if (getIntent().getExtras() != null) {
            // If the Intent has extras but no EXTRA_IS_SHOW_LOCATION, getBoolean gives false, so
            // the location row is hidden. The default of true only survives when there are no
            // extras at all.
            isShowLocation = getIntent().getExtras().getBoolean(EXTRA_IS_SHOW_LOCATION);
            action = getIntent().getExtras().getString(EXTRA_RETURN_CITY_ACTION);
        }
        // These are read outside the extras check; a missing id stays null and is passed unchanged
        // to showCity.
        provinceId = getIntent().getStringExtra(EXTRA_PROVINCE_ID);
        provinceName = getIntent().getStringExtra(EXTRA_PROVINCE_NAME);
        initView();
        initData();
        initClick();
    }

    public void initView() {
        setTitle("选择城市");
        text_province_city = (TextView) getView(R.id.text_province_city);
        text_location_used = (TextView) getView(R.id.text_location_used);
        recycler_province = (BravivioLetterRecyclerView) getView(R.id.recycler_province);
        ll_location = (LinearLayout) getView(R.id.ll_location);
    }

    private void initData() {
        // The top line shows the city currently stored in the shared request params under "city".
        // The cast expects that value to be a String.
        String cityName = (String) OKHttpUtils.getFinalParams("city");
        text_province_city.setText(cityName);
        if (!isShowLocation) {
            ll_location.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        text_location_used.setOnClickListener(this);
        recycler_province.setOnBravivioLetterListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.text_location_used) {
            // The lookup is asynchronous and a result is accepted only when the error code is 0.
            // On failure nothing is posted and the screen stays open. A located city has no id, so
            // "-1" is sent in its place.
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        setBackParams(aMapLocation.getCity(), "-1");
                    }
                }
            });
        }
    }


    @Override
    public void getData(int page, final PageDataCallBack<CityEntity> callBack) {
        // The page argument is ignored and the callback is always told page 1, so the whole
        // province loads in one request. The entity is passed on even when isResult is false.
        RequestServer.showCity(provinceId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isResult, String message, List<CityEntity> entity) {
                super.onCallBackEntity(isResult, message, entity);
                callBack.loadData(1, entity, true);
            }
        });

    }

    @Override
    public int getItemViewLayout(CityEntity object, int position, int viewtype) {
        // Header rows are told apart from city rows by comparing viewtype with the LetterView
        // ordinal.
        if (viewtype == BravivioViewTypeEnum.LetterView.ordinal()) {
            return R.layout.android_base_item_letter;
        }
        return R.layout.view_item_province_viven;
    }

    @Override
    public void onRenderView(final CityEntity obj, int position, int viewtype, BravivioViewHolder holder) {
        if (viewtype == BravivioViewTypeEnum.LetterView.ordinal()) {
            holder.setTextView(R.id.android_base_tvLetter, getLetter(obj));
        } else {
            holder.setTextView(R.id.text_province, obj.getCity());
            holder.onClick(R.id.ll_province, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A city whose getCityOpen is 0 only shows a toast and the screen stays open;
                    // any other value returns the city.
                    if (obj.getCityOpen() == 0) {
                        ToastUtils.showToastLong(context, "此城市未开通");
                    } else {
                        setBackParams(obj.getCity(), obj.getCityId());
                    }
                }
            });

        }
    }

    @Override
    public String getLetter(CityEntity rowObject) {
        // Groups by the first character, upper-cased; for example "bj" gives "B". An empty value
        // throws at substring.
        String letter = rowObject.getCityAllFirstLetter().substring(0, 1).toUpperCase();
        return letter;
    }

    /***
     * 设置返回值
     *
     * @param cityName 城市名称
     * @param cityId   城市ID
     */
    private void setBackParams(String cityName, String cityId) {
        Intent intent = new Intent();
        // The result carries the action, the location flag, the city name and the id ("-1" for a
        // located city). ProvinceActivity's onDefaultEvent finishes on the default "chooseCity".
        intent.putExtra("EXTRA_DO_ACTION", StringUtils.isNotEmpty(action) ? action : "chooseCity");
        intent.putExtra("isShowLocation", isShowLocation);
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityId", cityId);
        // The result is posted before finish, so listeners still open beneath this screen receive
        // it.
        EventBus.getDefault().post(intent);
        finish();
    }
}
