/*
 * Lists the current member's point records as one unpaged list whose first row also carries a
 * header. initView reads the member id, and getData fetches all records for that id in one
 * request. onRenderView sets the header's visibility and fills each row's name, year and total
 * fields.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ScoreEntity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import java.util.List;

public class NowMonthIntegActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScoreEntity> {

    private BravivioRecyclerView<ScoreEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_month_integ);
        initView();
    }


    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        UserEntity userEntity = AppUtils.getUser();
        if (userEntity != null) {
            id = userEntity.getMemberId();
        }

    }

    /**
     * Stays at its default of 0 when initView finds no stored user, and that 0 is then sent to the
     * server as is.
     */
    private int id;

    @Override
    public void getData(int i, final PageDataCallBack<ScoreEntity> callBack) {
        // The page argument i is ignored, so the full score list is fetched every time.
        RequestServer.showMemberScore(id, new SimpleHttpCallBack<List<ScoreEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ScoreEntity> scoreEntities) {
                super.onCallBackEntity(success, msg, scoreEntities);
                if (success) {
                    // Always loaded as the final page 1; on failure nothing is loaded and only
                    // loadDone is called.
                    callBack.loadData(1, scoreEntities, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ScoreEntity scoreEntity, int i, int i1) {
        return R.layout.view_item_wd_monthintegral;
    }

    @Override
    public void onRenderView(ScoreEntity scoreEntity, int i, int i1, BravivioViewHolder viewHolder) {
        // Hides the header on every row but the first, and shows it again on the first row.
        if (i != 0) {
            // Rows are recycled, so visibility must be set in both branches; setting only GONE
            // would leave a recycled first row without its header.
            viewHolder.setVisibility(R.id.llTop, View.GONE);

        } else {
            viewHolder.setVisibility(R.id.llTop, View.VISIBLE);
        }
        // The header visibility is set before this null check, so a null item at position 0 still
        // shows the header.
        if (scoreEntity == null) {
            return;
        }
        // The record's name fills the tvType view.
        viewHolder.setTextView(R.id.tvType, scoreEntity.getName());
        // The value from getYear goes into the tvNumber view, and getAll fills tvAllNumb.
        viewHolder.setTextView(R.id.tvNumber, scoreEntity.getYear());
        viewHolder.setTextView(R.id.tvAllNumb, scoreEntity.getAll());
    }

}
