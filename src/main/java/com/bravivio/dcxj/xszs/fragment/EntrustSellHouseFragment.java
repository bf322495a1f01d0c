/*
 * Lists sell-house entrust entries in a BravivioSwipeRefreshRecyclerView: the view calls getData
 * for each page, and the reply goes to loadData on success or to loadDone on failure. onRenderView
 * fills each row from an EntrustEntity, and the room text depends on the type's display string. A
 * tap opens EntrustHouseDetailActivity with the entity under "sell_house_info".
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.business.EntrustHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.EntrustEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 委托卖房发布的页面
 */
public class EntrustSellHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<EntrustEntity> {
    private BravivioSwipeRefreshRecyclerView<EntrustEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrust_sell_house, null);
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
    public void getData(final int page, final PageDataCallBack<EntrustEntity> callBack) {
        // The page number comes from the list view; the second argument is fixed at 1 for every
        // request.
        RequestServer.entrustSellHouseList(page, 1, new SimpleHttpCallBack<List<EntrustEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<EntrustEntity> entrustEntities) {
                super.onCallBackEntity(isSuccess, msg, entrustEntities);
                if (isSuccess) {
                    callBack.loadData(page, entrustEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(EntrustEntity obj, int position, int viewType) {
        return R.layout.item_entrust_sell_house;
    }

    @Override
    public void onRenderView(final EntrustEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // The city slot shows the entity's area, and the area slot shows the village name.
        holder.setTextView(R.id.tv_city, obj.getArea());
        holder.setTextView(R.id.tv_area, obj.getVillageName());
        holder.setTextView(R.id.tv_house_type, obj.getPremisesBuildTypeStr());
        // A null area shows as an empty string; otherwise it is formatted with the pattern "#.##"
        // and given the ㎡ unit.
        holder.setTextView(R.id.tv_house_acreage, obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡" : "");
        // 判断是否是车位、商铺、门面房、写字楼
        String type = obj.getPremisesBuildTypeStr();
        if (type. equals("车位")){
            // Parking spaces show zone and number, e.g. a floor number of 3 and a unit number of
            // 12 give "3区(座)12号".
            holder.setTextView(R.id.tv_house_room, obj.getFloorNumber() +"区(座)" +obj.getUnitNumber() + "号");
        }else if (type.equals("商铺") || type.equals("门面房") || type.equals("写字楼")){
            // Commercial types count rooms with 间, e.g. "2间1厅"; every other type uses 室, e.g.
            // "3室2厅".
            holder.setTextView(R.id.tv_house_room, obj.getRoom() +"间" +obj.getHall() + "厅");
        }else {
            holder.setTextView(R.id.tv_house_room, obj.getRoom() +"室" +obj.getHall() + "厅");
        }
        TextView tv_house_price = (TextView) holder.getView(R.id.tv_house_price);
        // Only the total price is shown, in red, e.g. 120 gives "价格 120万".
        tv_house_price.setText(Html.fromHtml("价格 <font color='#ff0000'>" + obj.getTotalPrice()+"万" + "</font>"));
        holder.onClick(R.id.ll_premises_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转详情
                getActivity(EntrustHouseDetailActivity.class).putExtra("sell_house_info",obj)
                        .startActivity();
            }
        });
    }
}
