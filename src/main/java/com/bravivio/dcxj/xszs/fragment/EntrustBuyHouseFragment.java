/*
 * Lists buy-house entrust requests in a BravivioSwipeRefreshRecyclerView that drives paging: the
 * view calls getData with a page number and a PageDataCallBack, and the fragment answers through
 * that callback. For each loaded entity the view asks getItemViewLayout for the row layout and
 * onRenderView to fill it. A tap on a row opens EntrustHouseDetailActivity with that entity.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.business.EntrustHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.EntrustBuyhouseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 委托买房发布的页面
 */
public class EntrustBuyHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<EntrustBuyhouseEntity> {
    /**
     * Must be found in initView before initListener registers this fragment as its data source.
     */
    private BravivioSwipeRefreshRecyclerView<EntrustBuyhouseEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrust_buy_house, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<EntrustBuyhouseEntity> callBack) {
        RequestServer.delegateBuyHouseList(page, new SimpleHttpCallBack<List<EntrustBuyhouseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<EntrustBuyhouseEntity> entrustEntities) {
                super.onCallBackEntity(isSuccess, msg, entrustEntities);
                // Success hands the page and its list to loadData; failure calls loadDone and adds
                // no rows.
                if (isSuccess){
                    callBack.loadData(page,entrustEntities);
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(EntrustBuyhouseEntity obj, int position, int viewType) {
        // Every row uses the same layout, whatever the entity or view type.
        return R.layout.item_entrust_buy_house_view;
    }

    @Override
    public void onRenderView(final EntrustBuyhouseEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_city,obj.getCity());
        holder.setTextView(R.id.tv_area,obj.getArea());
        holder.setTextView(R.id.tv_house_type,obj.getPremisesBuildTypeStr());
        // Area is shown as a range, e.g. a minimum of 80 and a maximum of 120 give "80 - 120㎡".
        holder.setTextView(R.id.tv_house_acreage,obj.getHouseMinArea() + " - " + obj.getHouseMaxArea() +"㎡");
        holder.setTextView(R.id.tv_renovation_type,obj.getFinishTypeStr());
        // 判断是否是车位、商铺、写字楼/门面房
        if (obj.getPremisesBuildType().intValue() > 2){
            holder.setVisibility(R.id.tv_house_room, View.GONE);
        }else {
            holder.setVisibility(R.id.tv_house_room, View.VISIBLE);
            holder.setTextView(R.id.tv_house_room,obj.getRoom() +"室" +obj.getHall() + "厅");
        }
        TextView tv_house_price = (TextView) holder.getView(R.id.tv_house_price);
        // The budget range is rendered from HTML so that only the numbers and 万 show in red, e.g.
        // 100 and 150 give "价格 100 - 150万".
        tv_house_price.setText(Html.fromHtml("价格 <font color='#ff0000'>" +obj.getBudgetMinPrice()+" - " + obj.getBudgetMaxPrice() + "万</font>"));
        holder.onClick(R.id.ll_premises_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entity is passed under "buy_house_info", a different key from the one
                // the sell list uses.
                getActivity(EntrustHouseDetailActivity.class).putExtra("buy_house_info",obj)
                        .startActivity();
            }
        });
    }
}
