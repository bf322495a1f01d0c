/*
 * Shows the cities fetched for the id in the launching intent and, when the user taps one, posts
 * the choice on EventBus and closes. Unlike the activity-result city picker, it returns no result.
 * The posted Intent carries "cityName" under EXTRA_DO_ACTION and the name under "city", so
 * subscribers tell this event apart by that action extra.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCiytHouseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    private BravivioRecyclerView<Object> recyclerView;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ciyt_house);
        initView();
    }

    private void initView() {
        // Parent id from the "id" extra; showCity uses it to choose the cities.
        cityId = getIntent().getStringExtra("id");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<Object> callBack) {
        // The page argument is ignored, and the full list is always delivered as page 1.
        RequestServer.showCity(cityId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CityEntity> cityEntities) {
                super.onCallBackEntity(isSuccess, message, cityEntities);
                if (isSuccess) {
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
    public void onRenderView(Object item, int position, int viewType, BravivioViewHolder holder) {
        if (item != null) {
            if (item instanceof CityEntity) {
                // Held as final so the click listener can read the city straight from the entity.
                final CityEntity cityEntity = (CityEntity) item;
                holder.setTextView(R.id.tvProvince, cityEntity.getCity());
                ((LinearLayout) holder.findViewById(R.id.llProvince)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This Intent starts nothing; it only carries the extras through EventBus.
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "cityName");
                        intent.putExtra("city", cityEntity.getCity());
                        // Posted before finish, so subscribers registered at that moment receive
                        // the city before this screen closes.
                        EventBus.getDefault().post(intent);
                        finish();
                    }
                });
            }


        }
    }

    @Override
    public int getItemViewLayout(Object item, int position, int viewType) {
        // Uses the same row layout as SelectCiytActivity, so both screens share the tvProvince and
        // llProvince ids.
        return R.layout.view_item_province;
    }
}
