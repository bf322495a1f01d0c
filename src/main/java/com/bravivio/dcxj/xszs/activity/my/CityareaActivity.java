/*
 * Lists the districts of one city and returns the one the user taps to the calling activity. The
 * city name comes from the "city" intent extra. getData sends it to RequestServer.showAreaByCity
 * and hands the whole reply to the list as a single page. Tapping a row's llProvince puts that
 * row's text in the "cityArea" extra, sets result code 1 and finishes.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CityareaActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<AreaEntity> {

    private String city;
    private BravivioRecyclerView<AreaEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityarea);
        initView();
    }

    private void initView() {
        // A missing "city" extra leaves city null, and that null is what getData then sends.
        city = getIntent().getStringExtra("city");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);

    }


    @Override
    public void getData(int page, final PageDataCallBack<AreaEntity> callBack) {
        // The page number is not passed on; each request sends only the city.
        RequestServer.showAreaByCity(city, new SimpleHttpCallBack<List<AreaEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<AreaEntity> areaEntities) {
                super.onCallBackEntity(success, msg, areaEntities);
                // On failure loadDone is called instead of loadData, so the list stops waiting.
                if (success) {
                    // The reply is delivered as page 1, whatever page the list asked for.
                    callBack.loadData(1, areaEntities, true);
                } else {
                    callBack.loadDone();
                }
            }
        });

    }

    @Override
    public void onRenderView(AreaEntity entity, int position, int type, final BravivioViewHolder holder) {
        if (entity != null) {
            holder.setTextView(R.id.tvProvince, entity.getArea());

            final LinearLayout llProvince = holder.findViewById(R.id.llProvince);
            llProvince.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The returned value is read back from the row's TextView at tap time, so it
                    // is the district name as displayed.
                    TextView text = holder.findViewById(R.id.tvProvince);
                    Intent intent = new Intent();
                    intent.putExtra("cityArea", text.getText().toString());
                    setResult(1, intent);
                    finish();

                }
            });
        }
    }

    @Override
    public int getItemViewLayout(AreaEntity entity, int position, int type) {
        return R.layout.view_item_province;
    }


}
