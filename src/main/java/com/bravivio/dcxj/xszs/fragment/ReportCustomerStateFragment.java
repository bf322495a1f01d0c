/*
 * Shows a paged list of reported customers filtered by the int state passed in the fragment
 * arguments, and opens a detail screen when a row is tapped. The list widget calls getData per
 * page with that state, and onRenderView fills each row. The fragment also listens on the default
 * EventBus for String events and reloads from page 1 on ACTION_REFRESH_DATA, so other screens can
 * ask it to refresh. It registers in onActivityCreated and unregisters in onDestroy.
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
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerDetailsActivity;
import com.bravivio.dcxj.xszs.entity.ReportEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportCustomerStateFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ReportEntity> {

    private BravivioSwipeRefreshRecyclerView<ReportEntity> recyclerView;
    /**
     * Argument key for the state filter. The creator must supply arguments, since getArguments()
     * is read without a null check.
     */
    public final static String EXTRA_REPORT_STATE = "report_state";
    /**
     * String event that any code can post on the default EventBus to make each registered instance
     * reload.
     */
    public static final String ACTION_REFRESH_DATA = "refresh_data";
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_customer_state, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second onActivityCreated on the same instance from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        state = getArguments().getInt(EXTRA_REPORT_STATE);
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ReportEntity> callBack) {
        // The returned list is handed to callBack for the requested page without checking success.
        RequestServer.reportCustomerStateList(page, state, new SimpleHttpCallBack<List<ReportEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ReportEntity> reportEntities) {
                super.onCallBackEntity(success, msg, reportEntities);
                callBack.loadData(page, reportEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ReportEntity obj, int position, int viewType) {
        return R.layout.item_report_customer;
    }

    @Override
    public void onRenderView(final ReportEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // Sex 0 gets the man avatar; every other value gets the woman avatar.
        holder.displayImage(R.id.img_header, obj.getUserSex() == 0 ? R.mipmap.icon_report_man_head : R.mipmap.icon_report_woman_head);
        holder.setTextView(R.id.tv_user_name_sex, obj.getUserName() + "  " + obj.getUserSexStr());
        holder.setTextView(R.id.tv_report_level, obj.getClientLevelStr());
        holder.setTextView(R.id.tv_user_phone, obj.getUserPhone());
        holder.setTextView(R.id.tv_report_time, "报备时间：" + obj.getCreateTime());
        holder.onClick(R.id.ll_report_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ReportCustomerDetailsActivity.class)
                        .putExtra("details_id", obj.getClientRMemberId())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String msg) {
        if (ACTION_REFRESH_DATA.equals(msg)) {
            //通知刷新
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard means a fragment whose onActivityCreated never ran does not try to unregister
        // from a bus that does not know it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
