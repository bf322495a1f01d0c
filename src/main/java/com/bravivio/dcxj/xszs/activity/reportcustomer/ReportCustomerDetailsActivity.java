/*
 * Loads one report by the id passed under EXTRA_REPORT_DETAILS_ID and fills a details screen from
 * the response. showDetails makes the request and, on success with a non-null entity, binds the
 * customer and broker fields, then builds one row per premises through showReportPremises. Each
 * premises row gets a bar of step cells from showReportStep and a collapsible timeline of broker
 * actions from showLookHouse. The broker and premises sections are hidden when their data is
 * missing, and a clientStep of 4 swaps the tips block for the invalid-reason block.
 */
package com.bravivio.dcxj.xszs.activity.reportcustomer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.BrokerActionEntity;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.ReportEntity;
import com.bravivio.dcxj.xszs.entity.ReportPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

public class ReportCustomerDetailsActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_REPORT_DETAILS_ID = "details_id";
    private TextView tv_user_name_sex, tv_report_level, tv_user_phone,
            tv_report_time, tv_buyhouse_intention, tv_report_remarks,
            tv_broker_user_name, tv_broker_user_phone, tv_invalid_reason;
    private int reportDetailsId;

    private LinearLayout ll_customer_broker, ll_look_see, ll_look_container, ll_import_tips, ll_invalid_reason;
    private ImageView img_header, img_broker_header;

    /**
     * Label sets for showReportStep: state1 for sale premises with four cells, state2 reordered
     * for sale premises with six cells, and state3 for lease premises, where only the first two
     * labels are used.
     */
    private String[] state1 = {"报备", "带看", "成交", "结佣", "无效"};
    private String[] state2 = {"报备", "审核", "带看", "成交", "结佣", "无效"};
    private String[] state3 = {"报备", "带看", "审核", "结佣", "无效"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_customer_details);
        // A missing extra gives id 0, and that id is still requested.
        reportDetailsId = getIntent().getIntExtra(EXTRA_REPORT_DETAILS_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_user_name_sex = getView(R.id.tv_user_name_sex);
        tv_report_level = getView(R.id.tv_report_level);
        tv_user_phone = getView(R.id.tv_user_phone);
        tv_report_time = getView(R.id.tv_report_time);
        tv_buyhouse_intention = getView(R.id.tv_buyhouse_intention);
        tv_report_remarks = getView(R.id.tv_report_remarks);

        tv_broker_user_name = getView(R.id.tv_broker_user_name);
        tv_broker_user_phone = getView(R.id.tv_broker_user_phone);
        tv_invalid_reason = getView(R.id.tv_invalid_reason);
        ll_customer_broker = getView(R.id.ll_customer_broker);
        ll_look_see = getView(R.id.ll_look_see);
        ll_look_container = getView(R.id.ll_look_container);
        ll_import_tips = getView(R.id.ll_import_tips);
        ll_invalid_reason = getView(R.id.ll_invalid_reason);
        img_header = getView(R.id.img_header);
        img_broker_header = getView(R.id.img_broker_header);
    }

    private void initData() {
        showDetails();
    }

    private void showDetails() {
        showProgress("加载中……");
        RequestServer.reportDetailsInfo(reportDetailsId, new SimpleHttpCallBack<ReportEntity>() {
            @Override
            public void onCallBackEntity(boolean s, String msg, ReportEntity entity) {
                super.onCallBackEntity(s, msg, entity);
                hideProgress();
                // On failure or a null entity nothing is bound and the layout keeps its defaults;
                // the progress is hidden in every case.
                if (s && entity != null) {
                    // No URL is given; the header icon depends only on sex: 0 uses the man icon,
                    // any other value the woman icon.
                    ImageUtils.displayImage(img_header, "", entity.getUserSex() == 0 ? R.mipmap.icon_report_man_head : R.mipmap.icon_report_woman_head);
                    tv_user_name_sex.setText(entity.getUserName() + "  " + entity.getUserSexStr());
                    tv_report_level.setText(entity.getClientLevelStr());
                    tv_user_phone.setText(entity.getUserPhone());
                    tv_report_time.setText("报备时间：" + entity.getCreateTime());
                    tv_buyhouse_intention.setText(entity.getBuyHouseIntention());
                    tv_report_remarks.setText(entity.getClientRemark());
                    BrokerEntity broker = entity.getBroker();
                    if (broker != null) {
                        ImageUtils.displayImage(img_broker_header, broker.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                        tv_broker_user_name.setText(broker.getBrokerName());
                        tv_broker_user_phone.setText(broker.getBrokerPhone());
                    } else ll_customer_broker.setVisibility(View.GONE);
                    List<ReportPremisesEntity> list = entity.getReportList();
                    if (list != null && list.size() > 0) {
                        showReportPremises(list);
                    } else ll_look_see.setVisibility(View.GONE);
                    tv_invalid_reason.setText(entity.getInvalidReason());
                    // The reason text is set above regardless; step 4 decides only which of the
                    // two blocks is visible.
                    if (entity.getClientStep() != 4) {
                        ll_import_tips.setVisibility(View.VISIBLE);
                        ll_invalid_reason.setVisibility(View.GONE);
                    } else {
                        ll_import_tips.setVisibility(View.GONE);
                        ll_invalid_reason.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void showReportPremises(List<ReportPremisesEntity> list) {
        // Clears earlier rows so that another call does not duplicate them.
        ll_look_container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (ReportPremisesEntity entity : list) {
                // Inflated with a null parent, so the item root's layout_ attributes are not
                // applied; addView gives it default params instead.
                View view = LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.item_report_premises,
                                null);
                TextView tv_premises_name = view.findViewById(R.id.tv_premises_name);
                LinearLayout ll_step = view.findViewById(R.id.ll_step);
                LinearLayout ll_showContent = view.findViewById(R.id.ll_showContent);
                final LinearLayout ll_report_step = view.findViewById(R.id.ll_report_step);
                final ImageView img_arrow = view.findViewById(R.id.img_arrow);
                ImageView imgTag = view.findViewById(R.id.imgTag);
                tv_premises_name.setText(entity.getPremisesName());
                // Sale type 0 gets the sale tag; any other value gets the live tag.
                imgTag.setImageResource(entity.getPremisesSaleType() == 0 ? R.mipmap.icon_sale : R.mipmap.icon_live);
                showReportStep(ll_step, entity);
                List<BrokerActionEntity> actions = entity.getActions();
                if (actions != null && actions.size() > 0) {
                    // With no actions, ll_report_step keeps whatever the item layout defines.
                    showLookHouse(actions, ll_report_step);
                }
                ll_showContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow rotation is the toggle state: 180 means collapsed, and any
                        // other rotation counts as expanded, so the first tap collapses the steps
                        // unless the layout starts at 180.
                        if (img_arrow.getRotation() != 180F) {
                            img_arrow.setRotation(180F);
                            ll_report_step.setVisibility(View.GONE);
                        } else {
                            img_arrow.setRotation(0F);
                            ll_report_step.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ll_look_container.addView(view);
            }
        }
    }

    private void showReportStep(LinearLayout ll_step, ReportPremisesEntity entity) {
        if (entity != null) {
            ll_step.removeAllViews();
            int reprotSet = entity.getReprotSet();
            int premisesSaleType = entity.getPremisesSaleType();
            int clientStep = entity.getClientStep();
            // reprotSet 2 gives six cells and any other value four; for sale premises with four
            // cells, state1 supplies labels for indexes 0 to 3.
            int itemCount = reprotSet == 2 ? 6 : 4;
            for (int i = 0; i < itemCount; i++) {
                View view = View.inflate(context, R.layout.item_report_client_step, null);
                TextView tv_report_state = view.findViewById(R.id.tv_report_state);
                ImageView img_state = view.findViewById(R.id.img_state);
                LinearLayout ll_state = view.findViewById(R.id.ll_state);
                LinearLayout ll_client_step_single = view.findViewById(R.id.ll_client_step_single);
                // The connector after the last cell is hidden so the bar ends at the final cell.
                ll_state.setVisibility(i == itemCount - 1 ? View.GONE : View.VISIBLE);
                if (premisesSaleType == 0) {//销售房源
                    // With 6 cells the labels read 报备, 带看, 成交, 审核, 结佣, 无效. Cell 3 takes the review
                    // label, and cells 1 and 2 shift forward by one. For example, i=1 uses
                    // state2[2]=带看.
                    if (reprotSet == 2) {
                        if (i == 3) tv_report_state.setText(state2[1]);
                        else if (i > 0 && i < 3) tv_report_state.setText(state2[i + 1]);
                        else tv_report_state.setText(state2[i]);
                    } else {
                        tv_report_state.setText(state1[i]);
                    }
                } else if (premisesSaleType == 1) {//租赁房源
                    // Lease premises label only cells 0 and 1, with 报备 and 带看; later cells, and
                    // every cell for sale types other than 0 and 1, keep the layout's default
                    // text.
                    if (i <= 1) {
                        tv_report_state.setText(state3[i]);
                    }
                }
                // Highlighting rules by step. Step 4 highlights nothing. Step 5 highlights cells 0
                // and 1, and step 6 highlights cells 0 to 3. Any other step highlights cells 0
                // through clientStep: for example, step 2 highlights three cells, a negative step
                // highlights none, and a step at or above itemCount highlights all.
                if (clientStep != 4) {
                    if (clientStep == 5) {
                        if (i < 2) {
                            img_state.setImageResource(R.mipmap.img_click);
                            tv_report_state.setTextColor(context.getResources().getColor(R.color.report_state));
                            ll_state.setBackgroundColor(context.getResources().getColor(R.color.report_state));
                        }
                    } else if (clientStep == 6) {
                        if (i < 4) {
                            img_state.setImageResource(R.mipmap.img_click);
                            tv_report_state.setTextColor(context.getResources().getColor(R.color.report_state));
                            ll_state.setBackgroundColor(context.getResources().getColor(R.color.report_state));
                        }
                    } else {
                        if (i <= clientStep) {
                            img_state.setImageResource(R.mipmap.img_click);
                            tv_report_state.setTextColor(context.getResources().getColor(R.color.report_state));
                            ll_state.setBackgroundColor(context.getResources().getColor(R.color.report_state));
                        }
                    }
                }
                // Zero width, WRAP_CONTENT height and weight 1, so the cells share the row width
                // equally.
                ll_client_step_single.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
                ll_step.addView(view);
            }
        }
    }

    //带看记录
    private void showLookHouse(List<BrokerActionEntity> actions, LinearLayout ll_report_step) {
        // Clears earlier entries before the timeline is rebuilt from actions.
        ll_report_step.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_house_look, null);
            TextView tv_actionTypeStr = view.findViewById(R.id.tv_actionTypeStr);
            TextView tv_actionTime = view.findViewById(R.id.tv_actionTime);
            ImageView img_center = view.findViewById(R.id.img_center);
            View view_top = view.findViewById(R.id.view_top);
            View view_bottom = view.findViewById(R.id.view_bottom);
            tv_actionTime.setText(actions.get(i).getActionTime());
            tv_actionTypeStr.setText(actions.get(i).getActionTypeStr());
            // A single action shows only the top line. With several, the first shows only the
            // bottom line, the last only the top, and middle entries both. Only the first or sole
            // entry gets the selected circle and blue text.
            if (actions.size() == 1) {
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.GONE);
                img_center.setImageResource(R.mipmap.icon_select_circle);
                tv_actionTime.setTextColor(context.getResources().getColor(R.color.colorBlue));
                tv_actionTypeStr.setTextColor(context.getResources().getColor(R.color.colorBlue));
            } else if (i == 0) {
                img_center.setImageResource(R.mipmap.icon_select_circle);
                view_top.setVisibility(View.GONE);
                view_bottom.setVisibility(View.VISIBLE);
                tv_actionTime.setTextColor(context.getResources().getColor(R.color.colorBlue));
                tv_actionTypeStr.setTextColor(context.getResources().getColor(R.color.colorBlue));
            } else if (i == actions.size() - 1) {
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.GONE);
            } else {
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
            }
            ll_report_step.addView(view);
        }
    }


    private void initListener() {
    }

}
