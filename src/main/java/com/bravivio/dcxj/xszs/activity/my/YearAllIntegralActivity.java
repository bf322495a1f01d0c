/*
 * Lists the logged-in member's points by type, showing each type's yearly and overall totals in
 * one table. initView takes the member id from the stored user and registers the list. getData
 * requests that member's scores and delivers them as a single complete page. onRenderView fills
 * each row and keeps the header block only on the first row.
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

public class YearAllIntegralActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScoreEntity> {


    private BravivioRecyclerView<ScoreEntity> recyclerView;
    /**
     * Stays 0 when no user is stored, and 0 is then sent as the member id.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_all_integral);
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

    @Override
    public void getData(int page, final PageDataCallBack<ScoreEntity> callBack) {
        // page is not used; every row comes from this one request.
        RequestServer.showMemberScore(id, new SimpleHttpCallBack<List<ScoreEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ScoreEntity> object) {
                super.onCallBackEntity(success, message, object);
                if (success) {
                    callBack.loadData(1, object, true);
                } else {
                    callBack.loadDone();
                }
            }
        });

    }

    @Override
    public void onRenderView(ScoreEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // Each row's layout includes the llTop header, and hiding it beyond position 0 makes it
        // appear once, above the first row.
        if (position != 0) {
            holder.setVisibility(R.id.llTop, View.GONE);
        }
        if (entity != null) {
            holder.setTextView(R.id.tvType, entity.getName());
            holder.setTextView(R.id.tvNumber, entity.getYear());
            holder.setTextView(R.id.tvAllNumb, entity.getAll());
        }

    }

    @Override
    public int getItemViewLayout(ScoreEntity entity, int position, int viewType) {
        // Row layout that carries both the llTop header block and the type, year and total
        // columns.
        return R.layout.view_item_wd_totalintegral;
    }
}
