/*
 * Shows the user's share history as a list of rewarded shares, together with the total points
 * earned. onCreate registers the activity as the list's data listener, and the list then calls
 * getData for each page. getData asks the server for score info, updates the total label from that
 * response and passes the page's items back through the callback. onRenderView draws each item
 * into the row layout from getItemViewLayout, choosing the share target by matching an integer
 * against enum ordinals.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ShareIntegralEntity;
import com.bravivio.dcxj.xszs.entity.ShareJFItemEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：分享积分
 */

public class ShareIntegralActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ShareJFItemEntity> {

    /**
     * Paged swipe-refresh list whose rows are filled by this activity's onRenderView.
     */
    private BravivioSwipeRefreshRecyclerView<ShareJFItemEntity> recyclerView;
    /**
     * Total-points label, rewritten from each successful page response.
     */
    private TextView tvMyAllScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_integral);
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Makes this activity the list's data source, so the list reaches getData and onRenderView
        // through this registration.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvMyAllScore = getView(R.id.tvMyAllScore);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ShareJFItemEntity> callBack) {
        // The page number is forwarded as given; the second argument is fixed at 1.
        RequestServer.myScoreInfo(page, 1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                if (isSuccess) {
                    // The response arrives as a plain Object and is parsed again from its string
                    // form with fastjson; the items sit one level down, in the list held by the
                    // entity's list field.
                    ShareIntegralEntity integralEntity = JSON.parseObject(object.toString(), ShareIntegralEntity.class);
                    List<ShareJFItemEntity> peoplesList = integralEntity.getList().getList();
                    // StringUtils.isNotEmpty treats both null and "" as empty, so a missing total
                    // shows as 0 rather than as "null".
                    if (StringUtils.isNotEmpty(integralEntity.getAllScore())) {
                        tvMyAllScore.setText("我赚的总积分: " + integralEntity.getAllScore());
                    } else {
                        tvMyAllScore.setText("我赚的总积分: " + "0");
                    }
                    // The requested page number is passed back with the two-argument loadData,
                    // instead of the fixed page 1 and completion flag used by the single-request
                    // lists.
                    callBack.loadData(page, peoplesList);
                } else {
                    // On failure no items are delivered and the total label keeps its previous
                    // text.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(ShareJFItemEntity entity, int position, int viewType, BravivioViewHolder holder) {
        if (entity != null) {
            holder.setTextView(R.id.tvUserName, entity.getShareTitle());
            holder.setTextView(R.id.tvDateTime, "分享时间: " + entity.getTime());
            holder.setTextView(R.id.tvScore, "+" + entity.getScore());
            // Share types are compared with enum ordinals, so the mapping follows the declaration
            // order of ShareTyepEnum; for example, if QQ is declared first, a shareType of 0
            // selects the QQ icon and label.
            int shareType = entity.getShareType();
            // A shareType that matches none of the four constants leaves the icon and target line
            // as they were.
            if (CommEnums.ShareTyepEnum.QQ.ordinal() == shareType) {
                holder.displayImage(R.id.userHeadImg, R.mipmap.qq);
                // The target label uses the constant's name(), so renaming a constant changes the
                // text the user sees.
                holder.setTextView(R.id.tvphonenumber, "分享至: " + CommEnums.ShareTyepEnum.QQ.name());
            } else if (CommEnums.ShareTyepEnum.微信聊天.ordinal() == shareType) {
                holder.displayImage(R.id.userHeadImg, R.mipmap.wechat);
                holder.setTextView(R.id.tvphonenumber, "分享至: " + CommEnums.ShareTyepEnum.微信聊天.name());
            } else if (CommEnums.ShareTyepEnum.朋友圈.ordinal() == shareType) {
                holder.displayImage(R.id.userHeadImg, R.mipmap.wxfriends);
                holder.setTextView(R.id.tvphonenumber, "分享至: " + CommEnums.ShareTyepEnum.朋友圈.name());
            } else if (CommEnums.ShareTyepEnum.新浪微博.ordinal() == shareType) {
                holder.displayImage(R.id.userHeadImg, R.mipmap.sinaweibo);
                holder.setTextView(R.id.tvphonenumber, "分享至: " + CommEnums.ShareTyepEnum.新浪微博.name());
            }

        }
    }

    @Override
    public int getItemViewLayout(ShareJFItemEntity entity, int position, int viewType) {
        // Reuses the inviter row layout; the share fields go into its user name, date, score,
        // phone number and head image views.
        return R.layout.view_item_wd_inviter;
    }
}
