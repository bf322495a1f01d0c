package com.bravivio.dcxj.xszs.activity.chat;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.SystemNotice;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SystemNotice> {

    private BravivioSwipeRefreshRecyclerView<SystemNotice> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);

        initView();

        initClick();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<SystemNotice>) getView(R.id.recyclerView);
    }

    private void initClick() {
        // After this call the list loads pages itself through getData and renders rows through
        // onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);


    }

    @Override
    public void getData(int page, final PageDataCallBack<SystemNotice> callBack) {
        // The value 0 is what sets this request apart from the 4 and 5 sent by the other notice
        // screens.
        RequestServer.showMyNotice(page,0, new SimpleHttpCallBack<List<SystemNotice>>() {

            @Override
            public void onCallBackEntity(boolean success, String msg, List<SystemNotice> returnEntity) {
                super.onCallBackEntity(success, msg, returnEntity);
                // The received list goes to the pager whether or not the request succeeded.
                callBack.loadData(returnEntity);
            }

        });
    }

    @Override
    public int getItemViewLayout(SystemNotice obj, int index, int viewType) {
        // All rows share the notice layout regardless of viewType.
        return R.layout.item_system_notice_view;
    }

    @Override
    public void onRenderView(final SystemNotice obj, int index, int viewType, BravivioViewHolder holder) {
        // A null item stays blank and gets no click handler.
        if (obj != null) {
            holder.setTextView(R.id.tvTime, obj.getNoticeDateTime());
            holder.setTextView(R.id.tvTitle, obj.getNoticeTitle());
            holder.setTextView(R.id.tvContent, obj.getNoticeContent());

            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens the new-house detail keyed by targetId under "premises_id", and
                    // any type other than 0 or 1 ignores the tap.
                    if (obj.getNoticeJumpType() == 0) {         //跳转到新房详情页
                        getActivity(NewHouseDetailActivity.class)
                                .putExtra("premises_id", obj.getTargetId())
                                .startActivity();
                    } else if (obj.getNoticeJumpType() == 1) {      //跳转到手机网页
                        AIntent.startBrowser(context, "http://"+obj.getNoticeUrl());
                    }
                }
            });
        }
    }
}
