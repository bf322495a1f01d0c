/*
 * Lists server notices page by page, sending the value 4 with every request. Rows are rendered
 * with the shared notice layout. When initClick registers this activity as the list's data
 * listener, the list fetches pages through getData and draws each row through onRenderView.
 * Tapping a row opens a new-house detail page or the notice URL in a browser, depending on the
 * jump type.
 */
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

public class PremisesDyncActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SystemNotice> {

    private BravivioSwipeRefreshRecyclerView<SystemNotice> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_dync);
        initView();
        initClick();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<SystemNotice>) getView(R.id.recyclerView);
    }

    private void initClick() {
        // Registration hands paging to the list, which then calls back into getData,
        // getItemViewLayout and onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);


    }

    @Override
    public void getData(int page, final PageDataCallBack<SystemNotice> callBack) {
        // The value 4 is the only thing that sets this request apart from HuodongDialogActivity
        // (5).
        RequestServer.showMyNotice(page,4, new SimpleHttpCallBack<List<SystemNotice>>() {

            @Override
            public void onCallBackEntity(boolean success, String msg, List<SystemNotice> returnEntity) {
                super.onCallBackEntity(success, msg, returnEntity);
                // Whatever list the callback received is passed on to the pager, even when the
                // request failed.
                callBack.loadData(returnEntity);
            }

        });
    }

    @Override
    public int getItemViewLayout(SystemNotice obj, int index, int viewType) {
        // One layout serves every notice regardless of viewType.
        return R.layout.item_system_notice_view;
    }

    @Override
    public void onRenderView(final SystemNotice obj, int index, int viewType, BravivioViewHolder holder) {
        // A null item gets no text and no click handler.
        if (obj != null) {
            holder.setTextView(R.id.tvTime, obj.getNoticeDateTime());
            holder.setTextView(R.id.tvTitle, obj.getNoticeTitle());
            holder.setTextView(R.id.tvContent, obj.getNoticeContent());

            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens the new-house detail keyed by targetId under "premises_id".
                    // Type 1 opens the URL exactly as stored. Any other type ignores the tap.
                    if (obj.getNoticeJumpType() == 0) {         //跳转到新房详情页
                        getActivity(NewHouseDetailActivity.class)
                                .putExtra("premises_id", obj.getTargetId())
                                .startActivity();
                    } else if (obj.getNoticeJumpType() == 1) {      //跳转到手机网页
                        AIntent.startBrowser(context, obj.getNoticeUrl());
                    }
                }
            });
        }
    }

}
