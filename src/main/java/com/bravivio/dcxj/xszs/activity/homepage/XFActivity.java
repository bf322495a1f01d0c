/*
 * Shows the new-house home list in a swipe-refresh recycler: four fixed top rows (advert banner,
 * category menu, special offers, title) followed by pages of recommended premises. Three async
 * sources feed it. Adverts are requested in onCreate, and special-offer premises are requested in
 * initView and redrawn into row 2. A location fix starts the page-1 load, and getData sends the
 * stored coordinates with each page request. Scrolling sets the tab bar alpha from the offset of
 * row 0, and onClickByXF opens the category lists with per-category extras.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.layout.BravivioTabBarLayout;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.XFItemOneActivity;
import com.bravivio.dcxj.xszs.activity.search.ShowSearchResultActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 新房
 */
public class XFActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {

    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;

    /**
     * Both stay 0.0 until the first successful fix. The list is not loaded before then, since
     * auto-load is off and loadData is called only from the location callback.
     */
    private double latitude;
    private double longitude;
    private BravivioTabBarLayout tabBarLayout;
    /**
     * Filled by initPricePremises; only the first three are drawn in row 2.
     */
    private List<PremisesEntity> pricePremises = new ArrayList<>();
    /**
     * Indexed by banner position, so it must keep the same order as advertData.
     */
    private List<AdvertEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf);
        getAdvertData();
        initView();
        initData();
        initClick();
    }

    /**
     * Image URLs added in the same order as list, so banner index i matches list.get(i).
     */
    private List<String> advertData = new ArrayList<>();

    private void getAdvertData() {
        RequestServer.showAdvert(1, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AdvertEntity> advertEntities) {
                super.onCallBackEntity(isSuccess, message, advertEntities);
                if (isSuccess) {
                    // The whole list is replaced by the response before the URLs are appended to
                    // advertData.
                    list = advertEntities;
                    if (advertEntities != null && advertEntities.size() > 0) {
                        for (AdvertEntity advertEntity : advertEntities) {
                            advertData.add(advertEntity.getAdvertImageUrl());
                        }
                    }
                }
            }
        });
    }

    public void initView() {
        tabBarLayout = (BravivioTabBarLayout) getView(R.id.bravivioTabBar);
        recyclerView = (BravivioSwipeRefreshRecyclerView<PremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Four fixed top rows, matching group positions 0 to 3 in getItemViewLayout and
        // onRenderView.
        recyclerView.setTopFinalCount(4);
        // With auto-load off, the first page waits for the location fix in initData.
        recyclerView.setAutoLoad(false);
        initPricePremises();
    }

    private void initData() {
        BravivioMapUtils.getInstance(this).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Error code 0 marks a good fix; any other result leaves the list unloaded.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initClick() {
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha follows the screen y of row 0, capped at 255: if the row's top sits at y =
                // -100 the alpha is 100. Once row 0 is off screen and has no view, the bar is
                // fully opaque.
                if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int top = Math.abs(location[1]);
                    tabBarLayout.setBackgroundColorAlpha(Math.min(top, 255));
                } else {
                    tabBarLayout.setBackgroundColorAlpha(255);
                }
            }
        });
    }

    /**
     * Every category button opens the same list screen and differs only in advert_type,
     * premises_type and title.
     */
    public void onClickByXF(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                getActivity(ShowSearchResultActivity.class).startActivity();
                break;
            case R.id.lljust:
                getActivity(XFItemOneActivity.class).
                        putExtra("advert_type", 2)
                        .putExtra("premises_type", 1)
                        .putExtra("title", "刚需楼盘").startActivity();
                break;
            case R.id.llspecialoffer:
                getActivity(XFItemOneActivity.class).
                        putExtra("advert_type", 3)
                        .putExtra("premises_type", 2)
                        .putExtra("title", "特价楼盘").startActivity();
                break;
            case R.id.llpendingopening:
                getActivity(XFItemOneActivity.class).
                        putExtra("advert_type", 4)
                        .putExtra("premises_type", 3)
                        .putExtra("title", "待开盘").startActivity();
                break;
            case R.id.llgrouppurchase:
                getActivity(XFItemOneActivity.class).
                        putExtra("advert_type", 5)
                        .putExtra("premises_type", 4)
                        .putExtra("title", "团购优惠").startActivity();
                break;
            case R.id.llnewhousewhole:
                getActivity(XFItemOneActivity.class).
                        putExtra("advert_type", 7)
                        .putExtra("premises_type", 0)
                        .putExtra("title", "全部楼盘").startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<PremisesEntity> callBack) {
        RequestServer.showRecommendPremises(page, latitude, longitude, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<PremisesEntity> premisesEntities) {
                super.onCallBackEntity(isSuccess, message, premisesEntities);
                // Hands over the page and the entities whether or not the request succeeded, so a
                // failure passes the response as it is.
                callBack.loadData(page, premisesEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int groupPosition, int viewType) {
        // Maps the fixed top positions to their layouts; any other position falls through to the
        // premises item layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (groupPosition == 0) {
                return R.layout.item_home_advert_view;
            } else if (groupPosition == 1) {
                return R.layout.view_item_sy_xf_menu;
            } else if (groupPosition == 2) {
                return R.layout.view_item_sy_xf_special;
            } else if (groupPosition == 3) {
                return R.layout.view_item_sy_title;
            }
        }
        return R.layout.item_sy_newhouse;
    }

    @Override
    public void onRenderView(final PremisesEntity obj, final int groupPosition, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (groupPosition == 0) {
                LinearLayout llViewPager = (LinearLayout) holder.getView(R.id.llViewPager);
                // Removes the previous banner first so repeated renders do not stack several
                // banners.
                llViewPager.removeAllViews();
                MyAdvertView myAdvertView = new MyAdvertView(context, advertData);
                myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        // Looks up the tapped banner's advert by its index for the jump type and
                        // URL.
                        AppUtils.showAdvertConnect(XFActivity.this.context, list.get(i).getJumpType(), list.get(i).getAdvertUrl());
                    }
                });
                llViewPager.addView(myAdvertView);
            } else if (groupPosition == 2) {
                for (int i = 0; i < pricePremises.size(); i++) {
                    // Stops after index 2, so at most three offers fill the views named ivspecial1
                    // to ivspecial3.
                    if (i > 2) {
                        break;
                    }
                    Resources res = getResources();
                    // Finds the view id by its resource name, e.g. i = 0 gives "ivspecial1".
                    final int imageViewId = res.getIdentifier("ivspecial" + (i + 1), "id", getPackageName());
                    holder.displayImage(imageViewId, pricePremises.get(i).getPremisesImageUrl(), R.mipmap.logo);
                    // Each iteration keeps its own final id, so every image opens its own
                    // premises.
                    final int premisesId = pricePremises.get(i).getPremisesId();
                    holder.getView(imageViewId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity(NewHouseDetailActivity.class).putExtra("premises_id", premisesId).startActivity();
                        }
                    });
                }
            } else if (groupPosition == 3) {
                holder.setTextView(R.id.tv_realEstate, "新房优选");
            } else if (groupPosition == 1) {
                LinearLayout llJust = (LinearLayout) holder.getView(R.id.lljust);
                // The lljust entry is made visible only when there is no user, the user has no
                // phone, or the phone equals the fixed value compared here; otherwise it keeps its
                // layout visibility.
                if (AppUtils.getUser() == null || TextUtils.isEmpty(AppUtils.getUser().getMemberPhone()) || AppUtils.getUser().getMemberPhone().equals("13000000000")) {
                    if (llJust != null) {
                        llJust.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // For list items, tvRecommend is hidden on every item except position 0.
            if (groupPosition != 0) {
                holder.setVisibility(R.id.tvRecommend, View.GONE);
            }
            holder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_name, obj.getPremisesName());
            holder.setTextView(R.id.tv_address, obj.getArea() + obj.getPremisesAddress());
            // The recommend badge appears only when topIndex is above 0.
            holder.setVisibility(R.id.tv_recommend, (obj.getTopIndex() > 0) ? View.VISIBLE : View.GONE);
            holder.setTextView(R.id.tv_distance, obj.getDistanceStr());
            // A price of 12000 shows as "¥12000元/㎡"; a price of zero or less shows the
            // pending-price text.
            holder.setTextView(R.id.tv_unit_price, (obj.getPremisesPrice() > 0) ? "¥" + obj.getPremisesPrice() + "元/㎡" : "售价待定");
            holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
                }
            });
        }
    }

    /**
     * 特价楼盘
     */
    public void initPricePremises() {
        RequestServer.showPricePremises(new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<PremisesEntity> premisesEntities) {
                super.onCallBackEntity(isSuccess, message, premisesEntities);
                pricePremises.clear();
                // Offers are added only when the request succeeds and returns a list.
                if (isSuccess && premisesEntities != null) {
                    pricePremises.addAll(premisesEntities);
                }
                // Refreshes adapter position 2, the special-offer row (the top rows sit at 0 to 3).
                recyclerView.notifyItemChanged(2);
            }
        });
    }

}
