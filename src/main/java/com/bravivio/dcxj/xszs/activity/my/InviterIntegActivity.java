/*
 * Shows invitation records with the total earned score, and offers a share popup to invite more
 * people. The list pulls pages through getData, which also rewrites the total label from the same
 * response. Each record is drawn through onRenderView with the layout from getItemViewLayout. The
 * share button opens a ShareView in a popup shown from the bottom over a mask.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.InviterIntegralEntity;
import com.bravivio.dcxj.xszs.entity.InviterPerJFEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.ShareView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 概述：邀请积分界面，展示邀请记录与总积分
 */
public class InviterIntegActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<InviterPerJFEntity> {
    private BravivioSwipeRefreshRecyclerView<InviterPerJFEntity> recyclerView;
    private TextView tvMyAllScore;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_integ);
        initView();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<InviterPerJFEntity>) getView(R.id.recyclerView);
        // This activity supplies both the pages and the row views to the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvMyAllScore = (TextView) getView(R.id.tvMyAllScore);
        // The share button is handled in onClick below.
        findViewById(R.id.tv_inviter_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the share case is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_inviter_share: //马上邀请
                if (AppUtils.islogin(context)) {
                    return;
                }
                // The popup is passed into the ShareView so the view and its container are linked.
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                menu.addItem(new ShareView(context, menu, 7, "注册“大城小家”获百元现金积分_您的朋友邀请您下载“大城小家”APP，注册成功后即可获得20-100元大城币现金积分。大城小家是您购新房、买卖二手房、房屋租赁、同城招商的首选", "", 0)).showFromBottomMask();
        }
    }


    @Override
    public void getData(int moreCount, final PageDataCallBack<InviterPerJFEntity> callBack) {
        // Fetches the page for moreCount with a fixed second argument of 0. The response carries
        // the total score and, under a nested list, the records.
        RequestServer.myScoreInfo(moreCount, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                if (success) {
                    InviterIntegralEntity entity = JSON.parseObject(data.toString(), InviterIntegralEntity.class);
                    List<InviterPerJFEntity> list = entity.getList().getList();
                    // An empty or null total shows 我赚的总积分: 0 rather than a blank, and the label is
                    // rewritten on every page that loads.
                    if (StringUtils.isNotEmpty(entity.getAllScore())) {
                        tvMyAllScore.setText("我赚的总积分: " + entity.getAllScore());
                    } else {
                        tvMyAllScore.setText("我赚的总积分: 0");
                    }
                    callBack.loadData(moreCount, list);
                } else {
                    // On failure loadDone is called and neither the list nor the total label
                    // changes.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(InviterPerJFEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.userHeadImg,obj.getMemberHeardImageUrl(),R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tvUserName, obj.getMemberLoginName());  // 用户名
            holder.setTextView(R.id.tvphonenumber, "手机号: " + obj.getMemberPhone());  // 手机号
            holder.setTextView(R.id.tvDateTime, "邀请时间: " + obj.getMemberDateTime());    // 时间
            // The score gets a plus sign, so 20 reads +20.
            holder.setTextView(R.id.tvScore, "+" + obj.getScore());    // 积分
        }
    }

    @Override
    public int getItemViewLayout(InviterPerJFEntity obj, int position, int viewType) {
        return R.layout.view_item_wd_inviter;
    }
}
