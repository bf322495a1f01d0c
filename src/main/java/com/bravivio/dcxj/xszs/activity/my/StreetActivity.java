/*
 * Lets the user pick a street within the city area supplied by the caller, and returns the choice
 * as the activity result. initView reads the area from the "cityArea" extra. getData fetches every
 * street for that area in one request. onRenderView sets up each row so that a tap sends the
 * street name back under "street" with result code 1 and closes the screen.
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
import com.bravivio.dcxj.xszs.entity.StreetEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 描述：按街道查询
 */

public class StreetActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<StreetEntity> {


    private BravivioRecyclerView<StreetEntity> recyclerView;
    /**
     * Null when the caller did not supply the "cityArea" extra, in which case null is sent with
     * the request.
     */
    private String cityArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street);
        initView();
    }

    private void initView() {
        cityArea = getIntent().getStringExtra("cityArea");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<StreetEntity> callBack) {
        // The page argument is not used; the whole list is requested at once, with a fixed second
        // argument of 0.
        RequestServer.getStreetAare(cityArea, 0, new SimpleHttpCallBack<List<StreetEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<StreetEntity> object) {
                super.onCallBackEntity(isSuccess, message, object);
                if (isSuccess) {
                    // The true flag marks the data as complete so no further pages are requested;
                    // on failure only loadDone is called.
                    callBack.loadData(1, object, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(StreetEntity entity, int position, int viewType, final BravivioViewHolder holder) {
        if (entity != null) {
            holder.setTextView(R.id.tvProvince, entity.getStreeName());
            LinearLayout llProvince = (LinearLayout) holder.findViewById(R.id.llProvince);
            // A new listener is attached on every bind, replacing the one left from the row's
            // previous entity.
            llProvince.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read back from the row's text view at click time, so the result
                    // is the text the row shows, which onRenderView set from getStreeName.
                    TextView tvTitle = (TextView) holder.findViewById(R.id.tvProvince);
                    Intent intent = new Intent();
                    intent.putExtra("street", tvTitle.getText().toString());
                    // The caller receives result code 1 and the "street" extra once finish returns
                    // control to it.
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(StreetEntity entity, int position, int viewType) {
        // Shares the province row layout, whose tvProvince and llProvince views hold the street
        // name and the click area.
        return R.layout.view_item_province;
    }
}
