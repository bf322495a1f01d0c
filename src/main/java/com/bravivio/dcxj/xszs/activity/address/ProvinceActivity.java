/*
 * Lists every province and opens CityActivtiy for the tapped one, forwarding the location flag and
 * the caller's action. The location row skips that step: it posts the device's current city on
 * EventBus directly and closes. onDefaultEvent closes this screen when a city-chosen action
 * arrives, so it does not remain behind CityActivtiy once a city has been picked there.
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
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ProvinceEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProvinceActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ProvinceEntity> {

    private TextView text_province_city;
    private BravivioRecyclerView<ProvinceEntity> recycler_province;
    private LinearLayout ll_location;

    /***
     * 是否显示定位内容
     */
    private boolean isShowLocation = true;

    /**
     * The caller's action is read under "lease_action" here. It is forwarded to CityActivtiy under
     * that class's own key, "lease_return_city".
     */
    public static final String EXTRA_RETURN_CITY_ACTION = "lease_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_province);
        if (getIntent().getExtras() != null) {
            // Uses the literal "isShowLocation", the same key written into the result Intents. If
            // there are extras but not this key, the flag becomes false.
            isShowLocation = getIntent().getExtras().getBoolean("isShowLocation");
        }
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    public void initView() {
        text_province_city = (TextView) getView(R.id.text_province_city);
        recycler_province =(BravivioRecyclerView) getView(R.id.recycler_province);
        ll_location =(LinearLayout) getView(R.id.ll_location);
    }

    private void initData() {
        String cityName = (String) OKHttpUtils.getFinalParams("city");
        text_province_city.setText(cityName);
        if (!isShowLocation) {
            ll_location.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        // The location button is looked up here rather than stored, as only its click is needed.
        findViewById(R.id.text_location_used).setOnClickListener(this);
        recycler_province.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.text_location_used) {
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    // Unlike CityActivtiy, this result has no "cityId" extra. Its action is always
                    // "chooseCity", whatever action the caller passed.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "chooseCity");
                        intent.putExtra("isShowLocation", isShowLocation);
                        intent.putExtra("cityName", aMapLocation.getCity());
                        EventBus.getDefault().post(intent);
                        finish();
                    }
                }
            });
        }
    }


    @Override
    public void onRenderView(final ProvinceEntity obj, int position, int viewtype, BravivioViewHolder holder) {
       // A null row gets no text and no click handler.
       if(obj!=null){
           holder.setTextView(R.id.text_province, obj.getProvince());
           holder.onClick(R.id.ll_province, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // If the caller passed no action, null is forwarded, and CityActivtiy then
                   // answers with "chooseCity".
                   getActivity(CityActivtiy.class)
                           .putExtra(CityActivtiy.EXTRA_PROVINCE_ID, obj.getProvinceId())
                           .putExtra(CityActivtiy.EXTRA_PROVINCE_NAME, obj.getProvince())
                           .putExtra(CityActivtiy.EXTRA_IS_SHOW_LOCATION, isShowLocation)
                           .putExtra(CityActivtiy.EXTRA_RETURN_CITY_ACTION, getIntent().getStringExtra(EXTRA_RETURN_CITY_ACTION))
                           .startActivity();
               }
           });
       }
    }

    @Override
    public void getData(int page, final PageDataCallBack<ProvinceEntity> callBack) {
        // One request fills the list; loadData is called without a page, unlike the paged
        // attention lists.
        RequestServer.showProvince(new SimpleHttpCallBack<List<ProvinceEntity>>() {
            @Override
            public void onCallBackEntity(boolean isResult, String message, List<ProvinceEntity> entity) {
                super.onCallBackEntity(isResult, message, entity);
                callBack.loadData(entity, true);
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Either action closes this screen after a city is returned. A null action would throw at
        // equals.
        if(action.equals("chooseCity")||action.equals("relase_return_city_action")){
            finish();
        }
    }

    @Override
    public int getItemViewLayout(ProvinceEntity object, int position, int viewType) {
        // Every province row uses one layout, the same one CityActivtiy uses for city rows, with
        // text_province and ll_province.
        return R.layout.view_item_province_viven;
    }
}
