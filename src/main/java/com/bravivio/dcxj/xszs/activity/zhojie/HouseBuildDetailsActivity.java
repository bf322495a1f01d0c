/*
 * Shows a store passed in through the intent, the store's brokers fetched from the server, and a
 * paged list of the houses the store recommends, with tabs for second-hand and rental houses.
 * initData fills the header from the intent's store object and sets shopId. showBrokers and
 * loadRecommend send that shopId, so initData runs before either request. Paging works through the
 * shared recommendType, page, isLoading and isLastPage. The scroll listener asks for the next page
 * at the bottom, changeTab resets state and reloads page 1, and replies for a tab that is no
 * longer selected are discarded. Tapping a broker opens HonestBrokerDetActivity with that broker's
 * id.
 */
package com.bravivio.dcxj.xszs.activity.zhojie;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.adapter.RecommendAdapter;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.entity.RecommendEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 门店详情：门店信息、门店的经纪人，以及门店推荐的二手房、租房（分页）
 */
public class HouseBuildDetailsActivity extends BravivioBaseSlidingActivity {

    //门店实体
    public static final String EXTRA_DATA = "data";
    //推荐类型（becommendType，即推荐记录的 recommendType）：11二手房 15租房
    private static final int RECOMMEND_SECOND_HOUSE = 11;
    private static final int RECOMMEND_LEASE_HOUSE = 15;

    /**
     * Null when the intent carries no store object; the header, phone and map actions then stay
     * inactive.
     */
    private MapSearchEntity storeEntity;
    /**
     * Copied from the store object in initData. Without one it stays 0, and 0 is then sent with
     * both requests.
     */
    private int shopId;

    private LinearLayout ll_brokers;
    private TextView tv_brokers_title, tv_tab_second, tv_tab_lease;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private List<Object> list = new ArrayList<>();
    private int recommendType = RECOMMEND_SECOND_HOUSE;
    private int page = 1;
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_build_details);
        // A missing extra yields null here, which initData and onClick both check for.
        storeEntity = (MapSearchEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        ll_brokers = getView(R.id.ll_brokers);
        tv_brokers_title = getView(R.id.tv_brokers_title);
        tv_tab_second = getView(R.id.tv_tab_second);
        tv_tab_lease = getView(R.id.tv_tab_lease);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Without a store object, the title and header views keep their layout defaults.
        if (storeEntity != null) {
            shopId = storeEntity.getShopId();
            setTitle(storeEntity.getShopName());
            ImageView img_cover = getView(R.id.img_cover);
            ImageUtils.displayImage(img_cover, storeEntity.getShopLogoUrl(), R.mipmap.logo);
            ((TextView) getView(R.id.tv_shop_name)).setText(storeEntity.getShopName());
            ((TextView) getView(R.id.tv_branch_name)).setText(storeEntity.getBranchName());
            ((TextView) getView(R.id.tv_address)).setText("地址：" + StringUtils.defaultString(storeEntity.getShopAddress()));
            ((TextView) getView(R.id.tv_house_count)).setText("在售房源 " + storeEntity.getCount() + " 套");
        }
        adapter = new RecommendAdapter();
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        showBrokers();
        showTab();
        loadRecommend(1);
    }

    //门店的经纪人
    private void showBrokers() {
        RequestServer.shopInfo(shopId, new SimpleHttpCallBack<MapSearchEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, MapSearchEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // A reply without a broker list leaves the title and broker row untouched.
                if (success && entity != null && entity.getBrokers() != null) {
                    List<BrokerEntity> brokers = entity.getBrokers();
                    tv_brokers_title.setText("服务经纪人(" + brokers.size() + "人)");
                    // Cleared before inflating, so the row shows only this reply's brokers.
                    ll_brokers.removeAllViews();
                    // broker is final, so each click listener keeps the broker it was created for.
                    for (final BrokerEntity broker : brokers) {
                        // With attachToRoot false, ll_brokers only supplies layout parameters; the
                        // view is added explicitly further down.
                        View view = LayoutInflater.from(context).inflate(R.layout.item_store_info_brokers_view, ll_brokers, false);
                        ImageView cir_broker_head = view.findViewById(R.id.cir_broker_head);
                        TextView tv_broker_name = view.findViewById(R.id.tv_broker_name);
                        ImageUtils.displayImage(cir_broker_head, broker.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                        tv_broker_name.setText(broker.getBrokerName());
                        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity(HonestBrokerDetActivity.class).putExtra(HonestBrokerDetActivity.EXTRA_ID, broker.getBrokerId()).startActivity();
                            }
                        });
                        ll_brokers.addView(view);
                    }
                }
            }
        });
    }

    /**
     * 加载一页推荐房源；第 1 页替换列表，之后的页追加，返回空页说明已经到底
     */
    private void loadRecommend(final int loadPage) {
        // Set synchronously so scroll events that arrive before the reply send no second request.
        isLoading = true;
        // Captured so the reply can tell whether the tab changed while the request was in flight.
        final int type = recommendType;
        // This callback is untyped, so the reply body is parsed by hand below.
        RequestServer.showBranceRecommondDetails(loadPage, shopId, type, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // Cleared before the tab check, so it is reset whatever happens to the reply
                // afterwards.
                isLoading = false;
                // 切换了 tab 后返回的旧结果不再使用
                if (type != recommendType) {
                    return;
                }
                // On failure the list, page and isLastPage stay as they were, so the next bottom
                // scroll retries the same page.
                if (success) {
                    if (loadPage == 1) {
                        list.clear();
                    }
                    // data is printed and parsed as a JSON array of RecommendEntity. Null data
                    // gives a null list, which is treated like an empty page.
                    List<RecommendEntity> recommends = data == null ? null : JSON.parseArray(data.toString(), RecommendEntity.class);
                    if (recommends != null) {
                        // Each record adds at most one row: its second-hand house if present,
                        // otherwise its rental house. Records with neither are skipped.
                        for (RecommendEntity entity : recommends) {
                            if (entity.getSecondHouse() != null) {
                                list.add(entity.getSecondHouse());
                            } else if (entity.getLeaseHouse() != null) {
                                list.add(entity.getLeaseHouse());
                            }
                        }
                    }
                    // Only an empty or missing page ends paging. A page of 3 items keeps
                    // isLastPage false, so the next bottom scroll still asks for page + 1.
                    isLastPage = recommends == null || recommends.size() == 0;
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
        findViewById(R.id.ll_map_navigation).setOnClickListener(this);
        //滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Fires once the list cannot scroll further down, provided no request is
                // outstanding and no empty page has arrived for this tab.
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
                // Needs both a store object and a non-empty phone number; otherwise the tap does
                // nothing.
                if (storeEntity != null && StringUtils.isNotEmpty(storeEntity.getShopTelephone())) {
                    ToolUtils.callPhone(context, storeEntity.getShopTelephone());
                }
                break;
            case R.id.ll_map_navigation:
                if (storeEntity != null) {
                    // Latitude, longitude and address all come from the intent's store object, not
                    // from the broker reply.
                    AIntent.startLocationInMap(context, storeEntity.getShopLatitude(), storeEntity.getShopLongitude(), storeEntity.getShopAddress());
                }
                break;
        }
    }

    private void changeTab(int type) {
        // Tapping the tab that is already active is ignored, so its list and paging are not reset.
        if (recommendType == type) {
            return;
        }
        recommendType = type;
        // Paging restarts for the new tab, and the old rows are cleared and redrawn before its
        // first page arrives.
        isLastPage = false;
        list.clear();
        adapter.notifyDataSetChanged();
        showTab();
        loadRecommend(1);
    }

    private void showTab() {
        // The active tab gets the accent color and the other gets the normal text color, both
        // recomputed from recommendType.
        tv_tab_second.setTextColor(recommendType == RECOMMEND_SECOND_HOUSE ? getColorAccent() : getResourceColor(R.color.own_text));
        tv_tab_lease.setTextColor(recommendType == RECOMMEND_LEASE_HOUSE ? getColorAccent() : getResourceColor(R.color.own_text));
    }
}
