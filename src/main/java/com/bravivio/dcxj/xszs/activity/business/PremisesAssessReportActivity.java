/*
 * Report screen for one appraisal record, shown as a list with a fixed header, one row per score
 * item and a fixed footer. onCreate reads the record id from the intent and configures the list. A
 * single request in getData stores the whole record in the entity field for the header and feeds
 * its score details to the list as rows. The footer either closes the screen or, for logged-in
 * users, moves on to the lease form.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.entity.EvaluationEntity;
import com.bravivio.dcxj.xszs.entity.ScoreEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

/**
 * 房屋评估报告
 */
public class PremisesAssessReportActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScoreEntity> {
    /**
     * Intent key under which MyNeedBusinessActivty passes the record id.
     */
    public static final String EXTRA_ASSESS_ID = "assess_id";
    private BravivioRecyclerView<ScoreEntity> recyclerView;
    private int assessId;
    /**
     * Whole record from the last successful response; the header renderer reads it. While it is
     * null, the header's text views are left unset.
     */
    private EvaluationEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_assess_report);
        // A missing extra gives 0, which is still sent to assessRecordDetail.
        assessId = getIntent().getIntExtra(EXTRA_ASSESS_ID, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<ScoreEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        // One fixed header and one fixed footer surround the score rows. onRenderView and
        // getItemViewLayout tell them apart by view type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<ScoreEntity> callBack) {
        // The page argument is ignored: the whole score list arrives in one call.
        RequestServer.assessRecordDetail(assessId, new SimpleHttpCallBack<EvaluationEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, EvaluationEntity assessRecord) {
                super.onCallBackEntity(success, message, assessRecord);
                if (success) {
                    // Stored before loadData so the record is already in place when the list
                    // renders the header from it.
                    PremisesAssessReportActivity.this.entity = assessRecord;
                    callBack.loadData(assessRecord.getScoreDetail(), true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ScoreEntity entity, int position, int viewType) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_assess_detail_top;
        }
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_assess_detail_bottom;
        }
        return R.layout.item_assess_detail;
    }

    @Override
    public void onRenderView(ScoreEntity entity, int position, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (this.entity != null) {
                holder.setTextView(R.id.tv_village, this.entity.getVillageName());
                holder.setTextView(R.id.tv_house_info, this.entity.getRoom() + "室" + this.entity.getHall() + "厅" + this.entity.getToilet() + "卫/" + this.entity.getHouseArea() + "㎡/" + this.entity.getDirectionStr());
                holder.setTextView(R.id.tv_unit_money, "单价：" + this.entity.getHousePrice() + "元");
                // houseMoney is in ten-thousands of yuan, as the business list shows it.
                holder.setTextView(R.id.tv_evaluation_money, "估价：" + this.entity.getHouseMoney() + "万元");
            }
        }
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            // The sell action just closes the report and returns to the previous screen.
            holder.onClick(R.id.tv_sell, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            holder.onClick(R.id.tv_lease, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leasing needs a logged-in user. Otherwise the register dialog is shown and
                    // the report stays open.
                    if (AppUtils.getUser() == null) {
                        ToolUtils.showRegisterDialog(context);
                        return;
                    }
                    getActivity(ReleaseShopLeaseActivity.class).startActivity();
                    // Closes the report after starting the lease form, so the report is not left
                    // underneath it.
                    finish();
                }
            });
            return;
        }
        if (entity != null) {
            holder.setTextView(R.id.tv_title, entity.getTitle());
            holder.setTextView(R.id.tv_describe, entity.getText());
            // Appends "分" to the score, so 8 shows as "8分".
            holder.setTextView(R.id.tv_score, entity.getScore() + "分");

        }
    }
}
