/*
 * Lists second-hand sale entrustments in a paged, pull-to-refresh list and lets a logged-in user
 * start a new one. The list asks this activity for pages through getData, and for each row's
 * layout and content through getItemViewLayout and onRenderView. Tapping a row opens its detail
 * screen with the row's entity. Tapping tvRecord needs a logged-in user, otherwise the
 * registration dialog is shown.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.business.EntrustHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity;
import com.bravivio.dcxj.xszs.entity.EntrustEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.List;

/**
 * 概述：二手房委托出售预览
 */
public class EntrustSellHouseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<EntrustEntity> {
    private BravivioSwipeRefreshRecyclerView<EntrustEntity> recyclerView;
    private TextView tvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_sell_house);
        initView();
        initClick();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        tvRecord = getView(R.id.tvRecord);

    }

    private void initClick() {
        // This activity supplies both the pages and the row views to the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user the registration dialog is shown; otherwise the entrust form opens
                // with tempType 1.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                } else {
                    getActivity(SellHouseEntrustActivity.class).putExtra("tempType", 1).startActivity();
                }
            }
        });
    }

    @Override
    public void getData(int moreCount, final PageDataCallBack<EntrustEntity> callBack) {
        // Fetches the page for moreCount with a fixed second argument of 1. On success the records
        // go to the list under the same moreCount; on failure loadDone is called with no data.
        RequestServer.entrustSellHouseList(moreCount, 1, new SimpleHttpCallBack<List<EntrustEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EntrustEntity> listRecord) {
                super.onCallBackEntity(success, message, listRecord);
                if (success) {
                    callBack.loadData(moreCount, listRecord);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final EntrustEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // A null row is left as the layout draws it.
        if (obj != null) {
            holder.setTextView(R.id.tv_city, obj.getArea()); // 城市
            holder.setTextView(R.id.tv_area, obj.getVillageName()); // 小区名称
            holder.setTextView(R.id.tv_house_type, obj.getPremisesBuildTypeStr()); // 房屋类型
            holder.setTextView(R.id.tv_house_acreage, obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡" : ""); // 面积
            String type = obj.getPremisesBuildTypeStr(); // 房屋类型
            // getPremisesBuildTypeStr() may be null; a row with no type string falls through to
            // the 室厅 layout.
            if ("车位".equals(type)) {
                // A parking space reuses floor and unit numbers as zone and space number, for
                // example floor 3 and unit 12 read 3区(座)12号.
                holder.setTextView(R.id.tv_house_room, obj.getFloorNumber() + "区(座)" + obj.getUnitNumber() + "号"); // 车位楼层区号
            } else if ("商铺".equals(type) || "门面房".equals(type) || "写字楼".equals(type)) {
                // Shops, storefronts and offices count rooms as 间 instead of the 室 used for homes.
                holder.setTextView(R.id.tv_house_room, obj.getRoom() + "间" + obj.getHall() + "厅");  // 间
            } else {
                holder.setTextView(R.id.tv_house_room, obj.getRoom() + "室" + obj.getHall() + "厅"); // 住宅室厅
            }
            TextView priceTv = holder.getView(R.id.tv_house_price); // 出售价格
            // Only the price and its 万 unit are coloured red; the label 价格 keeps the default
            // colour.
            priceTv.setText(Html.fromHtml("价格 <font color='#ff0000'>" + obj.getTotalPrice() + "万</font>"));
            // 列表项点击事件
            holder.onClick(R.id.ll_premises_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obj is final so the listener opens the detail screen with this row's own
                    // entity.
                    getActivity(EntrustHouseDetailActivity.class).putExtra("sell_house_info", obj).startActivity();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(EntrustEntity obj, int position, int viewType) {
        // Every row uses the same layout, whatever its type.
        return R.layout.item_entrust_sell_house;
    }
}
