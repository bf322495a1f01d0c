/*
 * Shows a broker's profile and a paged list of the houses that broker recommends, with tabs for
 * second-hand and rental houses. onCreate reads the broker id and binds views. initData then
 * attaches the adapter to the shared list before showBroker and the first loadRecommend request
 * run. The scroll listener asks for the next page when the list reaches its bottom, and changeTab
 * resets the list and paging state before reloading page 1. recommendType, page, isLoading and
 * isLastPage are shared by these paths. Each request captures the tab it was made for, so late
 * replies for a previous tab are dropped.
 */
package com.bravivio.dcxj.xszs.activity.zhojie;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.adapter.RecommendAdapter;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.RecommendEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 诚信经纪人详情：经纪人资料，以及他推荐的二手房、租房（分页）
 */
public class HonestBrokerDetActivity extends BravivioBaseSlidingActivity {

    //经纪人id
    public static final String EXTRA_ID = "id";
    //推荐类型（becommendType，即推荐记录的 recommendType）：11二手房 15租房
    private static final int RECOMMEND_SECOND_HOUSE = 11;
    private static final int RECOMMEND_LEASE_HOUSE = 15;

    /**
     * Defaults to 0 when the intent has no id, and that 0 is still sent with both requests.
     */
    private int brokerId;
    /**
     * Filled by the profile reply. Until then the call button does nothing and the chat button
     * shows a toast.
     */
    private String brokerPhone, easemobUserId;

    private CircleImageView cir_head;
    private TextView tv_name, tv_level, tv_shop, tv_city, tv_manifesto, tv_count, tv_tab_second, tv_tab_lease;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    /**
     * Shared with the adapter by reference, so every change to it is followed by
     * notifyDataSetChanged. It holds the second-hand or rental house objects, not the
     * RecommendEntity wrappers.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Chooses which recommendation list is requested, and is the value each reply is compared
     * against to detect a tab change.
     */
    private int recommendType = RECOMMEND_SECOND_HOUSE;
    /**
     * The last page that loaded successfully; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * isLoading blocks further scroll-triggered requests while one is outstanding. isLastPage
     * stops paging once an empty page arrives, and changeTab clears it.
     */
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honest_broker_det);
        setTitle("经纪人详情");
        brokerId = getIntent().getIntExtra(EXTRA_ID, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_name = getView(R.id.tv_name);
        tv_level = getView(R.id.tv_level);
        tv_shop = getView(R.id.tv_shop);
        tv_city = getView(R.id.tv_city);
        tv_manifesto = getView(R.id.tv_manifesto);
        tv_count = getView(R.id.tv_count);
        tv_tab_second = getView(R.id.tv_tab_second);
        tv_tab_lease = getView(R.id.tv_tab_lease);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        adapter = new RecommendAdapter();
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is attached before any request goes out, so every reply has an adapter to
        // notify.
        recyclerView.setAdapter(adapter);
        showBroker();
        showTab();
        loadRecommend(1);
    }

    //经纪人资料
    private void showBroker() {
        RequestServer.showBrokerInfo(brokerId, new SimpleHttpCallBack<BrokerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, BrokerEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    brokerPhone = entity.getBrokerPhone();
                    easemobUserId = entity.getEasemobUserId();
                    ImageUtils.displayImage(cir_head, entity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getBrokerName());
                    tv_level.setText(entity.getBrokerLevelStr());
                    tv_shop.setText(entity.getShopName());
                    tv_city.setText(StringUtils.defaultString(entity.getServicesCity()) + " " + StringUtils.defaultString(entity.getServicesArea()));
                    tv_manifesto.setText(entity.getBrokerManifesto());
                    tv_count.setText("在售房源 " + entity.getCount() + " 套");
                } else {
                    toast(message);
                }
            }
        });
    }

    /**
     * 加载一页推荐房源；第 1 页替换列表，之后的页追加，返回空页说明已经到底
     */
    private void loadRecommend(final int loadPage) {
        isLoading = true;
        // Captured so the reply can tell whether the tab changed while the request was in flight.
        final int type = recommendType;
        RequestServer.showBorkerRecommondDetails(loadPage, brokerId, type, new SimpleHttpCallBack<List<RecommendEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<RecommendEntity> data) {
                super.onCallBackEntity(success, message, data);
                // Cleared before the tab check, so it is reset whatever happens to the reply
                // afterwards.
                isLoading = false;
                // 切换了 tab 后返回的旧结果不再使用
                if (type != recommendType) {
                    return;
                }
                // On failure the list, page and isLastPage stay as they were, so reaching the
                // bottom again retries the same page number.
                if (success) {
                    // Page 1 replaces the list. A tab change has already cleared it, but this also
                    // covers the initial load.
                    if (loadPage == 1) {
                        list.clear();
                    }
                    if (data != null) {
                        // Each record adds at most one row: its second-hand house if present,
                        // otherwise its rental house. Records with neither are skipped, so three
                        // records where one has neither give two rows.
                        for (RecommendEntity entity : data) {
                            if (entity.getSecondHouse() != null) {
                                list.add(entity.getSecondHouse());
                            } else if (entity.getLeaseHouse() != null) {
                                list.add(entity.getLeaseHouse());
                            }
                        }
                    }
                    // Only an empty or missing page ends paging. For example, a page of 3 items
                    // keeps isLastPage false, the next bottom scroll asks for page + 1, and an
                    // empty reply then sets it true.
                    isLastPage = data == null || data.size() == 0;
                    // Updated only on success, so page always names the last page that actually
                    // loaded.
                    page = loadPage;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initClick() {
        tv_tab_second.setOnClickListener(this);
        tv_tab_lease.setOnClickListener(this);
        findViewById(R.id.ll_call_phone).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        //滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // canScrollVertically(1) turns false once the list cannot move further down.
                // isLoading is set synchronously inside loadRecommend, so repeated scroll events
                // send no second request until the reply arrives.
                if (!view.canScrollVertically(1) && !isLoading && !isLastPage) {
                    loadRecommend(page + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_second:
                changeTab(RECOMMEND_SECOND_HOUSE);
                break;
            case R.id.tv_tab_lease:
                changeTab(RECOMMEND_LEASE_HOUSE);
                break;
            case R.id.ll_call_phone:
                // Does nothing until the profile reply has supplied a phone number.
                if (StringUtils.isNotEmpty(brokerPhone)) {
                    ToolUtils.callPhone(context, brokerPhone);
                }
                break;
            case R.id.ll_chat:
                // A signed-out user gets the register dialog before the chat id is even checked.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                if (StringUtils.isEmpty(easemobUserId)) {
                    toast("该经纪人暂未开通在线咨询");
                    return;
                }
                // The broker's chat id is passed to the chat screen under the key "userId".
                getActivity(ChatActivity.class).putExtra("userId", easemobUserId).startActivity();
                break;
        }
    }

    private void changeTab(int type) {
        // Tapping the tab that is already active is ignored, so its list and paging are not reset.
        if (recommendType == type) {
            return;
        }
        recommendType = type;
        // The list is cleared and redrawn at once, so the old tab's rows disappear before the new
        // page arrives.
        isLastPage = false;
        list.clear();
        adapter.notifyDataSetChanged();
        showTab();
        loadRecommend(1);
    }

    private void showTab() {
        // The active tab gets the accent color and the other gets the normal text color. Both are
        // recomputed from recommendType on each call.
        tv_tab_second.setTextColor(recommendType == RECOMMEND_SECOND_HOUSE ? getColorAccent() : getResourceColor(R.color.own_text));
        tv_tab_lease.setTextColor(recommendType == RECOMMEND_LEASE_HOUSE ? getColorAccent() : getResourceColor(R.color.own_text));
    }
}
