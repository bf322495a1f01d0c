/*
 * Lists new-development premises from RequestServer.showDemandPremises in a swipe-refresh recycler
 * that uses the same container layout as the second-hand list. onActivityCreated wires up the list
 * and registers this fragment as its data listener. The list then calls getData for entities,
 * getItemViewLayout for the row layout and onRenderView to fill each row. Tapping a row opens
 * NewHouseDetailActivity with that premises' id.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * @Description: 我的发布中--找房需求
 */
public class PrivateNewHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<PremisesEntity> {
    private BravivioRecyclerView<PremisesEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_private_erhouse_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (BravivioSwipeRefreshRecyclerView<PremisesEntity>) getView().findViewById(R.id.bravivioRecyclerView);
        // Row spacing of 0.5 dp is converted to pixels for the screen density.
        recyclerView.setItemPadding(DensityUtils.dip2px(0.5f));
        recyclerView.setPageSize(10);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(PremisesEntity bean, int position, int type) {
        return R.layout.view_item_xf_allhouses;
    }

    @Override
    public void onRenderView(final PremisesEntity entity, int position, int type, BravivioViewHolder holder) {
        // A null entity is skipped: no image, text, tag visibility or click handler is set for
        // that row.
        if (entity != null) {
            holder.displayImage(R.id.img_cover, entity.getPremisesImageUrl(), R.drawable.android_base_default_img);
            holder.setTextView(R.id.tv_name, entity.getPremisesName());//楼盘名称

            holder.setTextView(R.id.tv_address, entity.getPremisesAddress());//所在区域

            // A positive price is shown as-is between ¥ and 元/㎡, with no number formatting. Zero
            // or a negative price shows 售价待定 instead.
            if (entity.getPremisesPrice() > 0) {
                holder.setTextView(R.id.tv_unit_price, "¥" + entity.getPremisesPrice() + "元/㎡");
            } else {
                holder.setTextView(R.id.tv_unit_price, "售价待定");
            }
            // A positive top index marks the premises as recommended and shows the tag. Both
            // branches set visibility, so each row gets its own state.
            if (entity.getTopIndex() > 0) {
                holder.setVisibility(R.id.tv_recommend, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_recommend, View.GONE);
            }
            holder.onClick(R.id.llRecommend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is final so the click can read its id and pass it to the detail
                    // screen under premises_id.
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id", entity.getPremisesId()).startActivity();
                }
            });
        }


    }

    @Override
    public void getData(int requestCode, final PageDataCallBack<PremisesEntity> callBack) {
        // The list's request code is not forwarded, so every result is delivered as page 1 with
        // the third loadData argument true.
        RequestServer.showDemandPremises(new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PremisesEntity> entitys) {
                super.onCallBackEntity(success, message, entitys);
                if (!success) {
                    callBack.loadDone();
                }
                callBack.loadData(1, entitys, true);

            }
        });
    }




}
