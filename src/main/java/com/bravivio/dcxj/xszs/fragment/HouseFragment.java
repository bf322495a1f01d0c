/*
 * Lists premises near one school. The school id comes from the fragment arguments. A one-off
 * location attempt stores coordinates, and only after it finishes is page 1 requested through
 * showSchoolPremisesDetails with those coordinates. Each row shows cover, name, recommend tag,
 * address, unit price and distance, and a tap opens NewHouseDetailActivity for that premises. The
 * latitude and longitude fields link the location callback to getData; they hold 0.0 until a
 * successful fix writes them.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * Description : 学校附近楼盘详情
 */
public class HouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<PremisesEntity> {

    /**
     * Argument key for the school id. onActivityCreated reads it from getArguments(), so the
     * fragment needs an arguments bundle; if the key is missing, Bundle.getInt yields 0.
     */
    public static final String EXTRA_SCHOOL_ID = "school_id";
    private int schoolId;
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;
    private double longitude;
    private double latitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premises_list_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        schoolId = getArguments().getInt(EXTRA_SCHOOL_ID);
        recyclerView = (BravivioSwipeRefreshRecyclerView<PremisesEntity>) getView(R.id.bravivioRecyclerView);
        recyclerView.setItemPadding(DensityUtils.dip2px(0.5f));
        recyclerView.setPageSize(10);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // The first load starts from the location callback below, so the request goes out only
        // after the location attempt ends.
        recyclerView.setAutoLoad(false);
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 marks a successful fix. A null location or any other code
                    // leaves the coordinates at their earlier values, 0.0 at first.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                    }
                }
                // This runs on both success and failure, so the list still loads when location
                // fails.
                recyclerView.loadData(1);
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        RequestServer.showSchoolPremisesDetails(schoolId, latitude, longitude, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PremisesEntity> p) {
                super.onCallBackEntity(success, message, p);
                if (success) {
                    // The requested page is ignored: the whole response is handed over as page 1,
                    // with true as the third argument. A call for page 2 still reports page 1.
                    callBack.loadData(1, p, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getPremisesName());
        // Both branches set the visibility, so a recycled row never keeps the tag from an earlier
        // item. A topIndex above 0 shows the tag.
        holder.setVisibility(R.id.tv_recommend, obj.getTopIndex() > 0 ? View.VISIBLE : View.GONE);
        holder.setTextView(R.id.tv_address, obj.getPremisesAddress());
        // A price above 0 is placed between ¥ and 元/㎡; 0 or below shows 售价待定.
        holder.setTextView(R.id.tv_unit_price, obj.getPremisesPrice() > 0 ? "¥" + obj.getPremisesPrice() + "元/㎡" : "售价待定");
        holder.setTextView(R.id.tv_distance, obj.getDistanceStr());
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(NewHouseDetailActivity.class)
                        .putExtra("premises_id", obj.getPremisesId())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity p, int position, int viewType) {
        return R.layout.item_sy_newhouse;
    }
}
