/*
 * Lists the areas of the city passed in the "city" extra and returns the one the user taps. The
 * whole list comes from one request. A tap sets the activity result and also posts the same Intent
 * on the default EventBus, then finishes; the Intent carries the action name "cityAreaAction", the
 * area text and its id.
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
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaActivity extends BravivioBaseSlidingActivity
        implements OnBravivioRecyclerDataListener<AreaEntity> {


    private BravivioRecyclerView<AreaEntity> recyclerView;
    private String city;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        if (getIntent().getExtras() != null) {
            // Stays null when no extras are present, and is sent as it stands to the area request.
            city = getIntent().getStringExtra("city");
        }
        initView();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<AreaEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<AreaEntity> callBack) {
        // The page argument is ignored. Every call fetches the full area list and reports it as
        // page 1.
        RequestServer.showCityArea(city, new SimpleHttpCallBack<List<AreaEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AreaEntity> areaEntities) {
                super.onCallBackEntity(isSuccess, message, areaEntities);
                callBack.loadData(1, areaEntities, true);
            }
        });
    }


    @Override
    public void onRenderView(final AreaEntity obj, int i, int i1, BravivioViewHolder holder) {
        if (obj != null) {
            holder.setTextView(R.id.tvSmallLease, obj.getArea());
        }

        LinearLayout llSmallLease = (LinearLayout) holder.findViewById(R.id.llSmallLease);
        llSmallLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "cityAreaAction");
                intent.putExtra("text", obj.getArea());
                intent.putExtra("id", obj.getAreaId());
                // Callers waiting for an activity result get result code 1. The EventBus post
                // gives subscribers the same Intent.
                setResult(1, intent);
                EventBus.getDefault().post(intent);
                finish();
            }
        });
    }

    @Override
    public int getItemViewLayout(AreaEntity obj, int i, int i1) {
        return R.layout.show_lease;
    }
}
