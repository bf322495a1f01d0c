/*
 * Lists property developments near the device, optionally filtered by search text. The list's
 * auto-load is off until the AMap location callback reports a fix with error code 0. Then the
 * coordinates are stored, hasLocation is set and page 1 is loaded. The search key stores the text
 * and reloads only once a location exists. getData sends page, search text and coordinates to the
 * server, and onRenderView fills each row and opens the detail screen on tap.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.LabelEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;

import java.util.List;

/**
 * Description :附近楼盘
 */

public class NearbyPremisesActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {

    private EditText et_search;
    private String searchResult;
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;
    private double latitude;
    private double longitude;
    private boolean hasLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_premises);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
        // Auto-load is off so the list does not request pages with the 0.0 default coordinates
        // before a fix arrives.
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        //定位成功后再加载列表
        BravivioMapUtils.newInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // A null location or a non-zero error code is ignored, so the list stays unloaded;
                // this code makes no retry.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    hasLocation = true;
                    recyclerView.setAutoLoad(true);
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);

        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is stored even without a location, so the first load after a fix
                    // already uses it. Until the first search action, searchResult is null.
                    searchResult = et_search.getText().toString();
                    if (hasLocation) {
                        recyclerView.loadData(1);
                    }
                }
                // Returning false leaves the keyboard's own handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        RequestServer.showNearbyPresmises(page, searchResult, latitude, longitude, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<PremisesEntity> premisesEntities) {
                super.onCallBackEntity(isSuccess, message, premisesEntities);
                // The list is passed to the callback whatever isSuccess is, so each page request
                // always gets an answer.
                callBack.loadData(page, premisesEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int position, int viewType) {
        return R.layout.item_premises_view;
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.imgPremisePic, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_premises_name, obj.getPremisesName());
            holder.setTextView(R.id.tv_distance, obj.getDistanceStr());
            holder.setTextView(R.id.tv_premises_address, obj.getArea() + "\t\t\t\t" + obj.getPremisesAddress());

            // A price of 0 or below is shown as "售价待定" rather than as a number.
            if (obj.getPremisesPrice() > 0) {
                holder.setTextView(R.id.tv_premises_price, "单价：" + NumberUtils.numberFormat(obj.getPremisesPrice(), "#.##") + "元/㎡");
            } else {
                holder.setTextView(R.id.tv_premises_price, "售价待定");
            }
            holder.setTextView(R.id.tv_house_type, obj.getPremisesBuildTypeStr());
            // The area range is shown as "面积：min-max㎡"; for example 80 and 120 give "面积：80-120㎡".
            holder.setTextView(R.id.tv_hosue_acreage, "面积：" + obj.getPremisesAreaMin() + "-" + obj.getPremisesAreaMax() + "㎡");
            // The tv_house element of this shared row layout is always hidden in this list.
            holder.setVisibility(R.id.tv_house, View.GONE);

            holder.onClick(R.id.llPremisesDetails, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the new-house detail screen for that premises id.
                    getActivity(NewHouseDetailActivity.class)
                            .putExtra("premises_id", obj.getPremisesId())
                            .startActivity();
                }
            });

            LinearLayout tf = (LinearLayout) holder.getView(R.id.ll_tag_container);
            List<LabelEntity> labels = obj.getPremisesLable();
            // The row's tag container and label list are handed to PremisesTagUtils to lay out the
            // tags.
            PremisesTagUtils.getInstance(context).showSecondListTag(tf, labels);
        }
    }
}
