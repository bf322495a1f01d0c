/*
 * Lists the second-hand listings attached to one broker, whose id comes from the fragment
 * arguments, and opens the detail screen for a tapped row. It uses the plain BravivioRecyclerView
 * rather than the swipe-refresh variant. getData loads everything in one request and passes it in
 * as page 1, and onRenderView fills each row from the entity.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

public class SettledInSecondHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    /**
     * Assigned in initView and must exist before the list asks for data.
     */
    private BravivioRecyclerView<SecondPremisesEntity> recyclerView;
    /**
     * Argument key for the broker id. A missing value falls back to 0, which is sent to the server
     * as is.
     */
    public static final String EXTRA_BROKER_ID = "brokerId";

    private int brokerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settledin_second_house, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        brokerId = getArguments().getInt(EXTRA_BROKER_ID, 0);
        // initView must come first because initListener uses the recyclerView it assigns.
        initView();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // The requested page is ignored because the call is keyed only by brokerId. Its result is
        // passed on as page 1 with the flag true whatever success is.
        RequestServer.brokerFieldPremisesList(brokerId, new SimpleHttpCallBack<List<SecondPremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<SecondPremisesEntity> secondPremisesEntities) {
                super.onCallBackEntity(success, msg, secondPremisesEntities);
                callBack.loadData(1, secondPremisesEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity obj, int position, int viewType) {
        return R.layout.item_main_village;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // The base library's default image is the placeholder passed for rows whose url gives no
        // image.
        holder.displayImage(R.id.imgintermediary, obj.getPremisesImageUrl(), R.drawable.android_base_default_img);
        holder.setTextView(R.id.tvintermediary, obj.getTitle());
        holder.setTextView(R.id.tvintermediary1, obj.getVillageName());
        holder.setTextView(R.id.tvStreet, obj.getVillageAddress());
        holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万");
        // Room and hall counts use the app's string resources, so the wording follows the device
        // locale.
        holder.setTextView(R.id.tvintermediary3, obj.getRoom() + getString(R.string.room) + obj.getHall() + getString(R.string.hall));
        holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
        holder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SecondPremisesDetailActivity.class)
                        .putExtra("second_premises_id", obj.getSecondhandPremisesId())
                        .startActivity();
            }
        });
    }
}
