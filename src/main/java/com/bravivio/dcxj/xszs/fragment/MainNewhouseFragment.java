/*
 * Lists the new-house premises tied to one broker, whose id comes from the fragment arguments.
 * getData fetches the whole list with brokerMajorPremises and reports it as a single page. Each
 * row shows cover, name, area with address, and unit price. Only the first row shows the recommend
 * tag. A tap on a row opens NewHouseDetailActivity with that premises id.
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
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

public class MainNewhouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<PremisesEntity> {

    private BravivioRecyclerView<PremisesEntity> recyclerView;
    public static final String EXTRA_BROKER_ID = "broker_id";
    private int brokerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is passed so its layout parameters apply. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_main_new_house, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The explicit default means a missing key yields broker id 0.
        brokerId = getArguments().getInt(EXTRA_BROKER_ID, 0);
        recyclerView = (BravivioRecyclerView<PremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        // brokerMajorPremises takes no page number, so every call fetches the full list.
        RequestServer.brokerMajorPremises(brokerId, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PremisesEntity> List) {
                super.onCallBackEntity(success, message, List);
                // The success flag is not checked. Whatever list arrives is reported as page 1
                // with true as the third argument, whatever page was asked for.
                callBack.loadData(1, List, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity adapterEntity, int position, int viewType) {
        return R.layout.item_main_newhouse;
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder viewHolder) {
        // Only row 0 shows the recommend tag; every other row hides it,
        // and row 0 sets it back to visible in case its view was recycled.
        if (position != 0) {
            viewHolder.setVisibility(R.id.tvRecommend, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.tvRecommend, View.VISIBLE);
        }
        viewHolder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.drawable.android_base_default_img);
        viewHolder.setTextView(R.id.tv_name, obj.getPremisesName());
        // Area and address are joined with no separator, so the area text directly precedes the
        // street address.
        viewHolder.setTextView(R.id.tv_address, obj.getArea() + obj.getPremisesAddress());
        // A price above 0 is placed between ¥ and 元/㎡; 0 or below shows 售价待定.
        if (obj.getPremisesPrice() > 0) {
            viewHolder.setTextView(R.id.tv_unit_price, "¥" + obj.getPremisesPrice() + "元/㎡");
        } else {
            viewHolder.setTextView(R.id.tv_unit_price, "售价待定");
        }

        viewHolder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same premises_id key as HouseFragment, so both lists open the same
                // detail screen the same way.
                getActivity(NewHouseDetailActivity.class)
                        .putExtra("premises_id", obj.getPremisesId())
                        .startActivity();
            }
        });
    }

}
