/*
 * Shows an advert banner above a paged list of LostEntity rows, where three selector fields
 * (lostType for the bottom tabs, goodType for the top tabs and mylostType for the personal tabs)
 * plus two search strings decide which RequestServer query getData runs. Tab clicks, search
 * actions, an EventBus "refresh" string and successful deletes each update that state and then
 * call loadData(1), which makes the recycler view call getData for page 1. onRenderView reads the
 * same fields to choose which row blocks to show, so each field has to be set before the reload it
 * triggers. The toolbar's alpha follows the collapse of the app bar.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.LostEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click, editor-action, app-bar offset and recycler data listener;
 * initView registers it with the recycler view and initClick registers it with the other widgets.
 */
public class LostFoundActivity extends BravivioBaseSlidingActivity implements AppBarLayout.OnOffsetChangedListener, TextView.OnEditorActionListener, OnBravivioRecyclerDataListener<LostEntity> {

    // 标题栏
    private Toolbar toolbar;
    // 可折叠头部
    private AppBarLayout appbarLayout;

    private LinearLayout ll_viewpager;
    /**
     * ll_header and ll_my_lost_info are switched by changeBotttomLineColor: the header is shown
     * for bottom tabs 1 to 3, and the personal panel replaces it for tab 4.
     */
    private LinearLayout ll_header;
    private LinearLayout ll_my_lost_info;

    /**
     * et_search fills searchResult for the public lists, and et_mylost_search fills
     * mylostSearchResult for the personal lists, so the two searches never overwrite each other.
     */
    private EditText et_search;
    private EditText et_mylost_search;

    // 初始tab信息
    private TextView tv_lost_top_tab1;
    private TextView tv_lost_top_tab2;
    private TextView tv_lost_top_tab3;

    // 上面的tab图标
    private View view_lost_top_tab1;
    private View view_lost_top_tab2;
    private View view_lost_top_tab3;
    private View view_lost_top_tab4;

    // 下面的tab图标
    private View view_lost_bottom_tab1;
    private View view_lost_bottom_tab2;
    private View view_lost_bottom_tab3;
    private View view_lost_bottom_tab4;

    // 我的失物信息三个tab标签
    private View view_my_lost_info_tab1;
    private View view_my_lost_info_tab2;
    private View view_my_lost_info_tab3;

    /**
     * loadData(1) on this view is how every state change refreshes the list; it reaches back into
     * getData below through the listener set in initView.
     */
    private BravivioSwipeRefreshRecyclerView<LostEntity> bravivioRecyclerView;

    // 广告实体
    private List<AdvertEntity> advertEntityList = new ArrayList<>();
    // 广告数据list
    private List<String> advertData = new ArrayList<>();

    // 下面tab图标类型
    private int lostType;
    // 上面的类型
    private int goodType = 1;
    // 我的失物中的三个tab类型
    private int mylostType;
    // 搜索结果
    private String searchResult;
    // 我的失物搜索
    private String mylostSearchResult;

    /**
     * setContentView must come before initView so getView can find the views, and initClick must
     * follow initView because it uses the et_search, et_mylost_search and appbarLayout fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_found);
        fullScreen(true);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        toolbar = getView(R.id.toolbar);
        appbarLayout = getView(R.id.appbarLayout);
        ll_viewpager = getView(R.id.ll_viewpager);
        ll_header = getView(R.id.ll_header);

        ll_my_lost_info = getView(R.id.ll_my_lost_info);

        et_search = getView(R.id.et_search);
        et_mylost_search = getView(R.id.et_mylost_search);

        tv_lost_top_tab1 = getView(R.id.tv_lost_top_tab1);
        tv_lost_top_tab2 = getView(R.id.tv_lost_top_tab2);
        tv_lost_top_tab3 = getView(R.id.tv_lost_top_tab3);

        view_lost_top_tab1 = getView(R.id.view_lost_top_tab1);
        view_lost_top_tab2 = getView(R.id.view_lost_top_tab2);
        view_lost_top_tab3 = getView(R.id.view_lost_top_tab3);
        view_lost_top_tab4 = getView(R.id.view_lost_top_tab4);
        view_lost_bottom_tab1 = getView(R.id.view_lost_bottom_tab1);
        view_lost_bottom_tab2 = getView(R.id.view_lost_bottom_tab2);
        view_lost_bottom_tab3 = getView(R.id.view_lost_bottom_tab3);
        view_lost_bottom_tab4 = getView(R.id.view_lost_bottom_tab4);

        view_my_lost_info_tab1 = getView(R.id.view_my_lost_info_tab1);
        view_my_lost_info_tab2 = getView(R.id.view_my_lost_info_tab2);
        view_my_lost_info_tab3 = getView(R.id.view_my_lost_info_tab3);

        bravivioRecyclerView = getView(R.id.bravivioRecyclerView);
        // Without this registration no page is ever requested, because getData and onRenderView
        // are only reached through this listener.
        bravivioRecyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        showAdvert();
    }

    private void initClick() {
        // All tab containers and the back button route to onClick, which tells them apart by view
        // id.
        findViewById(R.id.ll_lost_finish).setOnClickListener(this);
        findViewById(R.id.ll_lost_top_tab1).setOnClickListener(this);
        findViewById(R.id.ll_lost_top_tab2).setOnClickListener(this);
        findViewById(R.id.ll_lost_top_tab3).setOnClickListener(this);
        findViewById(R.id.ll_lost_top_tab4).setOnClickListener(this);

        findViewById(R.id.ll_lost_bottom_tab1).setOnClickListener(this);
        findViewById(R.id.ll_lost_bottom_tab2).setOnClickListener(this);
        findViewById(R.id.ll_lost_bottom_tab3).setOnClickListener(this);
        findViewById(R.id.ll_lost_bottom_tab4).setOnClickListener(this);
        findViewById(R.id.ll_my_lost_info_tab1).setOnClickListener(this);
        findViewById(R.id.ll_my_lost_info_tab2).setOnClickListener(this);
        findViewById(R.id.ll_my_lost_info_tab3).setOnClickListener(this);

        et_search.setOnEditorActionListener(this);
        // This field gets its own inline listener, rather than the activity's onEditorAction, so
        // that its text is stored in mylostSearchResult and not in searchResult.
        et_mylost_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning false leaves the action
                // unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mylostSearchResult = et_mylost_search.getText().toString();
                    bravivioRecyclerView.loadData(1);
                }
                return false;
            }
        });
        appbarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Requests the adverts with code 13 and, on a non-empty success, rebuilds the banner from
     * their image URLs.
     */
    private void showAdvert() {
        RequestServer.showAdvert(13, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AdvertEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess) {
                    // The list is replaced even when it is null or empty, while the banner is
                    // rebuilt only for a non-empty list.
                    advertEntityList = entity;
                    if (entity != null && entity.size() > 0) {
                        // Clearing first keeps repeated loads from adding URLs twice; the URLs are
                        // added in list order, so banner position N lines up with
                        // advertEntityList.get(N) in the click handler.
                        advertData.clear();
                        for (AdvertEntity advertEntity2 : entity) {
                            advertData.add(advertEntity2.getAdvertImageUrl());
                        }
                        // Removing the old views keeps at most one banner inside the container.
                        ll_viewpager.removeAllViews();
                        MyAdvertView advertView = new MyAdvertView(context, advertData);
                        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                AppUtils.showAdvertConnect(context, advertEntityList.get(position).getJumpType(), advertEntityList.get(position).getAdvertUrl());
                            }
                        });
                        ll_viewpager.addView(advertView);
                    }
                }
            }
        });
    }


    /**
     * Each tab case sets its type field before calling the highlight method, because that method
     * reloads the list and getData reads the field. For example, tapping top tab 4 sets goodType
     * to 3, so the next getData calls gratitudeList.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_lost_finish:
                finish();
                break;

            case R.id.ll_lost_top_tab1:
                goodType = 0;
                chanTopLineColor(view_lost_top_tab1);
                break;
            case R.id.ll_lost_top_tab2:
                goodType = 1;
                chanTopLineColor(view_lost_top_tab2);
                break;
            case R.id.ll_lost_top_tab3:
                goodType = 2;
                chanTopLineColor(view_lost_top_tab3);
                break;
            case R.id.ll_lost_top_tab4:
                goodType = 3;
                chanTopLineColor(view_lost_top_tab4);
                break;

            case R.id.ll_my_lost_info_tab1:
                mylostType = 0;
                changeTopMyLostInfoLineColor(view_my_lost_info_tab1);
                break;
            case R.id.ll_my_lost_info_tab2:
                mylostType = 1;
                changeTopMyLostInfoLineColor(view_my_lost_info_tab2);
                break;
            case R.id.ll_my_lost_info_tab3:
                mylostType = 2;
                changeTopMyLostInfoLineColor(view_my_lost_info_tab3);
                break;

            case R.id.ll_lost_bottom_tab1:
                lostType = 0;
                changeBotttomLineColor(view_lost_bottom_tab1);
                break;
            case R.id.ll_lost_bottom_tab2:
                lostType = 1;
                changeBotttomLineColor(view_lost_bottom_tab2);
                break;
            case R.id.ll_lost_bottom_tab3:
                lostType = 2;
                changeBotttomLineColor(view_lost_bottom_tab3);
                // Bottom tab 3 also opens LostPropertyActivity after the highlight and reload,
                // leaving lostType at 2 in this screen.
                getActivity(LostPropertyActivity.class).startActivity();
                break;
            case R.id.ll_lost_bottom_tab4:
                lostType = 3;
                changeBotttomLineColor(view_lost_bottom_tab4);
                break;
        }
    }

    /**
     * Clears all three personal-tab indicators, colours the chosen one and reloads page 1;
     * mylostType only changes the query while lostType is 3.
     */
    private void changeTopMyLostInfoLineColor(View view) {
        view_my_lost_info_tab1.setBackground(null);
        view_my_lost_info_tab2.setBackground(null);
        view_my_lost_info_tab3.setBackground(null);
        view.setBackgroundColor(Color.parseColor("#26A89C"));
        bravivioRecyclerView.loadData(1);
    }

    /**
     * Same pattern for the four top indicators, with goodType already set by the caller.
     */
    private void chanTopLineColor(View view) {
        view_lost_top_tab1.setBackground(null);
        view_lost_top_tab2.setBackground(null);
        view_lost_top_tab3.setBackground(null);
        view_lost_top_tab4.setBackground(null);
        view.setBackgroundColor(Color.parseColor("#26A89C"));
        bravivioRecyclerView.loadData(1);
    }

    /**
     * Highlights the chosen bottom indicator, then either switches to the personal panel (lostType
     * 3) or back to the public header, reloading page 1 in both cases.
     */
    private void changeBotttomLineColor(View view) {
        view_lost_bottom_tab1.setBackground(null);
        view_lost_bottom_tab2.setBackground(null);
        view_lost_bottom_tab3.setBackground(null);
        view_lost_bottom_tab4.setBackground(null);
        view.setBackgroundColor(Color.parseColor("#26A89C"));
        if (lostType == 3) {
            // When AppUtils.islogin returns true, the method returns after the highlight, so the
            // panels and the list stay as they were.
            if (AppUtils.islogin(context)) {
                return;
            }
            ll_header.setVisibility(View.GONE);
            ll_my_lost_info.setVisibility(View.VISIBLE);
            bravivioRecyclerView.loadData(1);
        } else {
            ll_header.setVisibility(View.VISIBLE);
            ll_my_lost_info.setVisibility(View.GONE);
            bravivioRecyclerView.loadData(1);
            // The first three top-tab labels use one wording set for lostType 0 and another for
            // every other value; goodType is not reset, so the selected top tab carries over.
            tv_lost_top_tab1.setText(lostType == 0 ? "招领人" : "寻人");
            tv_lost_top_tab2.setText(lostType == 0 ? "招领物" : "寻物");
            tv_lost_top_tab3.setText(lostType == 0 ? "招领宠物" : "寻宠物");
        }
    }

    /**
     * 悬浮头部变换
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The alpha is the collapsed fraction of the app bar. For example, an offset of -150 with
        // a scroll range of 300 gives 0.5; a fully expanded bar (0) is transparent and a fully
        // collapsed one is opaque.
        float alpha = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(alpha);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is stored as typed, including an empty string, and page 1 is reloaded with it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchResult = et_search.getText().toString();
            bravivioRecyclerView.loadData(1);
        }
        return false;
    }

    @Subscribe
    public void onEvent(String value) {
        // Every String posted on the bus arrives here, but only "refresh" reloads the list.
        if ("refresh".equals(value)) {
            bravivioRecyclerView.loadData(1);
        }
    }

    /**
     * Chooses the query from the selectors. lostType 3 with mylostType 2 calls
     * showMyGratitudeList, and other mylostType values call showMylostInfo. Otherwise goodType 3
     * calls gratitudeList, and the rest call propertryList, e.g. lostType 1 with goodType 2 gives
     * propertryList(page, searchResult, 1, 2).
     */
    @Override
    public void getData(int currentPage, PageDataCallBack<LostEntity> pageDataCallBack) {
        SimpleHttpCallBack httpCallBack = new SimpleHttpCallBack<List<LostEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<LostEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess) {
                    pageDataCallBack.loadData(currentPage, entity);
                } else {
                    // On failure loadDone ends the loading state without adding rows.
                    pageDataCallBack.loadDone();
                }
            }
        };
        if (lostType == 3) {
            if (mylostType == 2) {
                RequestServer.showMyGratitudeList(currentPage, mylostSearchResult, httpCallBack);
            } else {
                RequestServer.showMylostInfo(currentPage, mylostType, mylostSearchResult, httpCallBack);
            }
        } else {
            if (goodType == 3) {
                RequestServer.gratitudeList(currentPage, searchResult, httpCallBack);
            } else {
                RequestServer.propertryList(currentPage, searchResult, lostType, goodType, httpCallBack);
            }
        }
    }

    /**
     * Every row uses the same layout, so the bind step must set each block's visibility itself.
     */
    @Override
    public int getItemViewLayout(LostEntity entity, int position, int viewType) {
        return R.layout.item_lost_found;
    }

    @Override
    public void onRenderView(LostEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // Row views are recycled, so each branch below sets the visibility of all four optional
        // blocks again instead of relying on their previous state.
        holder.displayImage(R.id.img_item, entity.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, entity.getTitle());
        holder.setTextView(R.id.tv_describe, entity.getDescription());
        holder.setTextView(R.id.tv_time, entity.getLostDatetime());
        holder.setTextView(R.id.tv_money, entity.getRewardAmount() + "RMB");

        // A non-empty gratitude date replaces the lost date written just above.
        if (StringUtils.isNotEmpty(entity.getGratitudeDatetime())) {
            holder.setTextView(R.id.tv_time, entity.getGratitudeDatetime());
        }
        if (lostType == 3) {
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.setVisibility(R.id.ll_good, View.GONE);
            holder.setVisibility(R.id.tv_current_thank, View.GONE);
            holder.setVisibility(R.id.ll_offer_reward, View.GONE);
            // On the personal list, mylostType 0 keeps only the delete button, 1 shows either the
            // reward block or the thanks label depending on whether the amount is "-1", and 2 adds
            // the ll_good block.
            switch (mylostType) {
                case 0:
                    break;
                case 1:
                    if (entity.getRewardAmount().equals("-1")) {
                        holder.setVisibility(R.id.ll_offer_reward, View.GONE);
                        holder.setVisibility(R.id.tv_current_thank, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.ll_offer_reward, View.VISIBLE);
                        holder.setVisibility(R.id.tv_current_thank, View.GONE);
                    }
                    break;
                case 2:
                    holder.setVisibility(R.id.ll_good, View.VISIBLE);
                    break;
            }

        } else {
            holder.setVisibility(R.id.tv_delete, View.GONE);
            holder.setVisibility(R.id.ll_good, View.GONE);
            holder.setVisibility(R.id.tv_current_thank, View.GONE);
            holder.setVisibility(R.id.ll_offer_reward, View.GONE);
            // On the public list, goodType 3 shows the ll_good block; otherwise, rows are checked
            // for a reward only when lostType is not 0.
            if (goodType == 3) {
                holder.setVisibility(R.id.ll_good, View.VISIBLE);
            }
            // 招领类不显示悬赏
            else if (lostType != 0) {
                if (entity.getRewardAmount().equals("-1")) {
                    holder.setVisibility(R.id.ll_offer_reward, View.GONE);
                    holder.setVisibility(R.id.tv_current_thank, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.ll_offer_reward, View.VISIBLE);
                    holder.setVisibility(R.id.tv_current_thank, View.GONE);
                    // The reward tip wording depends only on whether the top tab is the first one
                    // (goodType 0).
                    if (goodType == 0) {
                        holder.setTextView(R.id.tv_reward_tip, "录人悬赏");
                    } else {
                        holder.setTextView(R.id.tv_reward_tip, "失物悬赏");
                    }
                }
            }
        }
        // The id passed to delete follows the same mylostType test that delete uses to pick its
        // endpoint, so a gratitude id always goes to delGratitude and a lost id to delLost.
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(mylostType == 2 ? entity.getGratitudeId() : entity.getLostId());
            }
        });
        holder.onClick(R.id.ll_lost_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 marks a gratitude id and 0 a lost id, for the detail screen. It is set
                // from mylostType on the personal list and from goodType on the public one.
                int id;
                int type = 0;
                if (lostType == 3) {
                    if (mylostType != 2) {
                        id = entity.getLostId();
                    } else {
                        id = entity.getGratitudeId();
                        type = 1;
                    }
                } else {
                    if (goodType != 3) {
                        id = entity.getLostId();
                    } else {
                        id = entity.getGratitudeId();
                        type = 1;
                    }
                }
                // The first title needs lostType 0 with goodType 0, the second lostType 1 with
                // goodType 0, and anything else, including the personal list (lostType 3), gets
                // the third.
                String title = lostType == 0 && goodType == 0 ? "招领人详情" : lostType == 1 && goodType == 0 ? "寻人详情" : "失物详情";
                getActivity(LostFoundDetailActivity.class).putExtra("type", type).putExtra("id", id).putExtra("title", title).startActivity();
            }
        });
    }

    /**
     * Shows progress, then deletes through the endpoint chosen by mylostType as read at click
     * time. The callback always shows the server message and hides progress, and reloads page 1
     * only on success.
     */
    private void delete(int lostId) {
        showProgress("删除……");
        SimpleHttpCallBack httpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                toast(message);
                hideProgress();
                if (isSuccess) {
                    bravivioRecyclerView.loadData(1);
                }
            }
        };
        if (mylostType == 2) {
            RequestServer.delGratitude(lostId, httpCallBack);
        } else {
            RequestServer.delLost(lostId, httpCallBack);
        }
    }
}
