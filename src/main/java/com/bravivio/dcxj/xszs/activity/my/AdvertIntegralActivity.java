/*
 * Lists the user's advert score records in a paged swipe-refresh list and shows their running
 * total. The list calls getData for each page. getData asks RequestServer.myScoreInfo for that
 * page, parses the reply with fastjson into AdvertJFEntity, writes the total into tvMyAllScore and
 * passes the inner list to the page callback. onRenderView and getItemViewLayout then draw each
 * record in view_item_wd_inviter, showing premises image, name, advert text, click time and
 * "+score".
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
import com.bravivio.dcxj.xszs.entity.AdvertJFEntity;
import com.bravivio.dcxj.xszs.entity.AdvertScoreEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 广告积分记录
 */
public class AdvertIntegralActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<AdvertScoreEntity> {

    private BravivioSwipeRefreshRecyclerView<AdvertScoreEntity> recyclerView;
    private TextView tvMyAllScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_integral);
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvMyAllScore = getView(R.id.tvMyAllScore);

    }


    @Override
    public void getData(int page, final PageDataCallBack<AdvertScoreEntity> callBack) {
        // The total label is rewritten on every successful page load, so it shows the figure from
        // the latest reply.
        RequestServer.myScoreInfo(page, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object entity) {
                super.onCallBack(result, msg, entity);
                if (result) {
                    AdvertJFEntity scoreEntity = JSON.parseObject(entity.toString(), AdvertJFEntity.class);
                    // A null or empty total from the server is shown as "0" rather than left
                    // blank.
                    if (StringUtils.isNotEmpty(scoreEntity.getAllScore())) {
                        tvMyAllScore.setText("我赚的总积分: " + scoreEntity.getAllScore());
                    } else {
                        tvMyAllScore.setText("我赚的总积分: 0");
                    }
                    // The records sit two levels down: getList() returns a wrapper whose own
                    // getList() holds this page's entries.
                    final List<AdvertScoreEntity> list = scoreEntity.getList().getList();
                    callBack.loadData(page, list);
                } else {
                    // On failure, loadDone ends the loading state without adding rows, and the
                    // total label is left unchanged.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(AdvertScoreEntity entity, int position, int type, BravivioViewHolder holder) {
        // Null entries are skipped, so the row's views keep their previous content.
        if (entity != null) {
            holder.displayImage(R.id.userHeadImg, entity.getPremisesImageUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tvUserName, entity.getPremisesName());
            holder.setTextView(R.id.tvphonenumber, "广告词: " + entity.getPremisesAdvert());
            holder.setTextView(R.id.tvDateTime, "点广告时间: " + entity.getScoreDateTime());
            holder.setTextView(R.id.tvScore, "+" + entity.getScore());
        }
    }

    @Override
    public int getItemViewLayout(AdvertScoreEntity entity, int position, int type) {
        return R.layout.view_item_wd_inviter;
    }
}
