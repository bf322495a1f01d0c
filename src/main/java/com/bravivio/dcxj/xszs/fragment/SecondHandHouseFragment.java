/*
 * Shows the second-hand listings tied to one school, whose id comes from the fragment arguments,
 * and opens the detail screen for a tapped row. getData fetches the whole set in one request
 * regardless of the page asked for and hands it to the list as page 1. onActivityCreated
 * configures padding and page size before setting the listener, and onRenderView fills each row.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SubwaySecPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 地铁学校 二手房
 */
public class SecondHandHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SubwaySecPremisesEntity> {

    private BravivioSwipeRefreshRecyclerView<SubwaySecPremisesEntity> recyclerView;
    /**
     * Argument key for the school id. It is read with getInt, so a missing value becomes 0.
     */
    public static final String EXTRA_SCHOOL_ID = "school_id";
    private int schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premises_list_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        schoolId = getArguments().getInt(EXTRA_SCHOOL_ID);

        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.bravivioRecyclerView);
        // Half a dip between rows, converted to pixels for the current screen density.
        recyclerView.setItemPadding(DensityUtils.dip2px(0.5f));
        recyclerView.setPageSize(10);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(SubwaySecPremisesEntity obj, int position, int viewType) {
        return R.layout.view_item_sy_esf_content;
    }

    @Override
    public void getData(int page, final PageDataCallBack<SubwaySecPremisesEntity> callBack) {
        // The page argument is not sent, because the request is keyed only by schoolId. Each call
        // returns the same full list, which is always loaded as page 1 with the extra flag set to
        // true.
        RequestServer.showSchoolVillageSecondHand(schoolId, new SimpleHttpCallBack<List<SubwaySecPremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<SubwaySecPremisesEntity> list) {
                super.onCallBackEntity(success, msg, list);
                if (success) {
                    callBack.loadData(1, list,true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final SubwaySecPremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // The row layout has a status block and a house type label that this list does not fill,
        // so both are hidden.
        holder.setVisibility(R.id.ll_status_space, View.GONE);
        holder.setVisibility(R.id.tv_house_type, View.GONE);
        holder.displayImage(R.id.imgintermediary, obj.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tvintermediary, obj.getTitle());
        holder.setTextView(R.id.tvintermediary1, obj.getVillageName());
        // Area and address share one line, separated by two tab characters.
        holder.setTextView(R.id.tvStreet, obj.getArea() + "\t\t" + obj.getVillageAddress());
        holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万");
        holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
        // For example, room 3 and hall 2 gives "3室2厅".
        holder.setTextView(R.id.tvintermediary3, obj.getRoom()+ "室"+obj.getHall()+"厅");
        holder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are keyed by secondhandPremisesId under the extra "second_premises_id".
                getActivity(SecondPremisesDetailActivity.class).putExtra("second_premises_id", obj.getSecondhandPremisesId()).startActivity();
            }
        });
    }
}
