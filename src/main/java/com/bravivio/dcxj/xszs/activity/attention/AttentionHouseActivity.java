/*
 * Shows the user's followed new-house listings in a swipe-refresh list, paged from showUserCollect
 * with type code 2. A tap opens the house's detail. A long press offers an unfollow through
 * addMemberCollect with the same code, followed by a reload from page 1. A posted "refresh" string
 * also reloads.
 */
package com.bravivio.dcxj.xszs.activity.attention;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttentionHouseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {

    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_house);
        isEvent = true;
        initView();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }
    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        // On success the result is parsed as a JSON array for this page; on failure loadDone stops
        // loading.
        RequestServer.showUserCollect(page, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isResult, String message, Object object) {
                super.onCallBack(isResult, message, object);
                if (isResult) {
                    List<PremisesEntity> data = JSON.parseArray(object.toString(), PremisesEntity.class);
                    callBack.loadData(page, data);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity object, int position, int viewType) {
        return R.layout.view_item_xf_allhouses;
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_name, obj.getPremisesName());
            holder.setTextView(R.id.tv_address, obj.getArea() + obj.getPremisesAddress());
            // A positive price shows as yuan per square metre; for example 12000 becomes
            // "¥12000元/㎡". A price of zero or less shows "售价待定".
            holder.setTextView(R.id.tv_unit_price, obj.getPremisesPrice() > 0 ? "¥" + obj.getPremisesPrice() + "元/㎡" : "售价待定");
            // Both branches set the badge, so a reused row view does not keep the previous item's
            // state.
            if (obj.getTopIndex() > 0) {
                holder.setVisibility(R.id.tv_recommend, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_recommend, View.GONE);
            }
            // The returned row view also receives the long-press menu below.
            View view = holder.onClick(R.id.llRecommend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
                }
            });
            BravivioPopupMenu.newInstance(context).addItem("取消关注", new OnBravivioMenuClick() {
                @Override
                public void onClick(BravivioMenuItem item, View view) {
                    RequestServer.addMemberCollect(2, obj.getPremisesId(), new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isResult, String message, Object object) {
                            super.onCallBack(isResult, message, object);
                            // The message is shown either way; only a successful unfollow reloads
                            // from page 1.
                            ToastUtils.showToastLong(context, message);
                            if (isResult) {
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }).bindLongClick(view);
        }
    }

    @Subscribe
    public void onEvent(String action) {
        if ("refresh".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
