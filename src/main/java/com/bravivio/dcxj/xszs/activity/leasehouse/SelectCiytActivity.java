/*
 * Lets the user pick a city, either from a list fetched for the id in the launching intent or from
 * the device's current location. The choice goes back to the caller through setResult on one
 * shared intent with action "action", with the city name under "city". Result code 1 means a city
 * was picked from the list, and 2 means the located city was chosen. Location starts as soon as
 * the views are set up, and a successful fix fills city and tvCity.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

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
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

public class SelectCiytActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    private BravivioRecyclerView<Object> recyclerView;
    /**
     * Parent id from the "id" extra, sent to showCity to get the cities to list.
     */
    private String cityId;
    private TextView tvCity;
    /**
     * Stays null until a location fix succeeds, so choosing the location before then returns a
     * null city.
     */
    private String city;
    /**
     * One intent is reused by both result paths, so a "city" extra set later overwrites any
     * earlier one.
     */
    private Intent intent = new Intent("action");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ciyt);
        initView();
    }

    private void initView() {
        cityId = getIntent().getStringExtra("id");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvCity = (TextView) findViewById(R.id.tvCity);
        locationAddress();
    }

    private void locationAddress() {
        //定位
        BravivioMapUtils.newInstance(this).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // In AMap, error code 0 marks a successful fix. Failed fixes are ignored, and the
                // label keeps its previous text.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    tvCity.setText(city);
                }
            }
        });
    }

    /**
     * Returns result code 2 with the located city, which may still be null, then closes the
     * screen.
     */
    public void onClickLocation(View view) {
        intent.putExtra("city", city);
        setResult(2, intent);
        finish();
    }

    @Override
    public void getData(int page, final PageDataCallBack<Object> callBack) {
        // The page argument is ignored. Every load delivers the whole city list as page 1.
        RequestServer.showCity(cityId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CityEntity> cityEntities) {
                super.onCallBackEntity(isSuccess, message, cityEntities);
                // On failure loadData is never called; loadDone ends the loading state instead.
                if (isSuccess) {
                    // The entities are copied into a List<Object> because the list view is typed
                    // on Object.
                    List<Object> objects = new ArrayList<>();
                    for (CityEntity cityEntity : cityEntities) {
                        objects.add(cityEntity);
                    }
                    callBack.loadData(1, objects);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }


    @Override
    public void onRenderView(Object item, int position, int viewType, final BravivioViewHolder holder) {
        // Items that are null or not CityEntity leave the row unfilled.
        if (item != null) {
            if (item instanceof CityEntity) {
                holder.setTextView(R.id.tvProvince, ((CityEntity) item).getCity());
                ((LinearLayout) holder.findViewById(R.id.llProvince)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the name back from the row's text view, then returns it with
                        // result code 1.
                        TextView textView = (TextView) holder.findViewById(R.id.tvProvince);
                        tvCity.setText(textView.getText().toString());
                        intent.putExtra("city", textView.getText().toString());
                        setResult(1, intent);
                        finish();
                    }
                });
            }


        }
    }

    @Override
    public int getItemViewLayout(Object item, int position, int viewType) {
        return R.layout.view_item_province;
    }
}
