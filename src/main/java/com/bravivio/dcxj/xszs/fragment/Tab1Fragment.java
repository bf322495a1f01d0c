/*
 * Runs the home tab: a two-column list topped by an image banner and a two-page function menu,
 * followed by one ad block, section titles and premises cards. The list loads only after a city is
 * settled, either from the cached "city" final parameter or from a location fix, and only when
 * that city appears in openCity. getData fires two requests in parallel: the banner reply fills
 * advertData and list and redraws row 0, and the index reply builds the list body.
 * getItemViewLayout and onRenderView then pick a layout and fill each row. City changes chosen
 * elsewhere, and logins, arrive as EventBus actions in onDefaultEvent, which re-runs the same city
 * checks and reloads page 1.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.extend.glide.GlideApp;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.layout.BravivioTabBarLayout;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.homepage.ErShouFangActivity;
import com.bravivio.dcxj.xszs.activity.homepage.HomepageSearchActivity;
import com.bravivio.dcxj.xszs.activity.homepage.IntermediaryRcmdActivity;
import com.bravivio.dcxj.xszs.activity.homepage.LostFoundActivity;
import com.bravivio.dcxj.xszs.activity.homepage.NearbyPremisesActivity;
import com.bravivio.dcxj.xszs.activity.homepage.PrivateHouseActivity;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerDataActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SameCityRecruitBusinessActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SchoolPremisesActivity;
import com.bravivio.dcxj.xszs.activity.homepage.ShopOfficeBuildActivity;
import com.bravivio.dcxj.xszs.activity.homepage.XFActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeasesActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.whz.DownloadWhzActivity;
import com.bravivio.dcxj.xszs.adapter.WelcomePagerAdapter;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.IndexDataEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own list data source and row renderer once initClicK registers it on recyclerView.
 * It is also the single click listener for the header views and for every menu item built in
 * onRenderView, so onClick must cover the ids from both places.
 */
public class Tab1Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<Object>, View.OnClickListener {
    private ImageView img_bonus;
    private TextView tvCity;
    private TextView tvSearch;
    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    private BravivioTabBarLayout tabBarLayout;
    /**
     * Banner image URLs, filled in the same order as list, so a banner index can be used directly
     * as an index into list.
     */
    private List<String> advertData = new ArrayList<>();
    /**
     * Last successful banner reply, kept so a banner click can look up its jump type and target;
     * stays null until the first successful reply.
     */
    private List<AdvertEntity> list;
    /**
     * Cities that may load data; every check is a plain substring test against this whole string,
     * including the full-width comma between the names.
     */
    private String openCity = "合肥市，乌鲁木齐市";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params declared on the layout's root
        // element are not applied.
        return inflater.inflate(R.layout.fragment_main_1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before any view setup so city events are not missed; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // initView must run first because initData and initClicK both use the fields it assigns.
        initView();
        initData();
        initClicK();
    }

    private void initView() {
        img_bonus = getView(R.id.img_bonus);
        tvCity = getView(R.id.tvCity);
        tvSearch = getView(R.id.tv_search);
        tabBarLayout = getView(R.id.bravivioTabBar);
        // The title bar starts fully transparent over the banner, and the scroll listener in
        // initClicK raises its alpha as the first row scrolls away.
        tabBarLayout.setBackgroundColorAlpha(0);
        recyclerView = getView(R.id.bravivioRecyclerView);
        // Auto-loading stays off until a city is confirmed from a chooseCity event; until then,
        // loading starts only from the explicit loadData(1) calls after a city check passes.
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        GlideApp.with(context).load(R.mipmap.icon_bonus).into(img_bonus);
        // 获取首页切换的缓存
        String city = (String) OKHttpUtils.getFinalParams("city");
        if (StringUtils.isNotEmpty(city)) {
            tvCity.setText(city);
            // For example, a cached city equal to one of the two names inside openCity is found by
            // contains, so page 1 loads; any other city only shows the notice below.
            if (openCity.contains(city)) {
                recyclerView.loadData(1);
            } else {
                // For a city that is not open, the label still shows it but no data is requested,
                // so the list stays empty until the user picks another city through tvCity.
                DialogUtils.alert(context, "温馨提示", "当前城市暂未开通，请选择已开通城市：\n安徽省合肥市\n新疆省乌鲁木齐市", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // 首次进入定位
            ((MainActivity) getActivity()).location(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    // An error code of 0 means the fix succeeded; a null result or any other code
                    // goes to locationError.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        tvCity.setText(aMapLocation.getCity());
                        if (openCity.contains(aMapLocation.getCity())) {
                            //获取定位位置提交后台
                            OKHttpUtils.addFinalParams("city", aMapLocation.getCity());
                            recyclerView.loadData(1);
                        } else {
                            DialogUtils.alert(context, "温馨提示", "当前城市暂未开通，请选择已开通城市：\n安徽省合肥市\n新疆省乌鲁木齐市", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // 定位失败提示定位
                        locationError();

                    }
                }
            });
        }
    }

    //　定位失败
    private void locationError() {
        // Confirming opens the system location settings screen; what happens on return is handled
        // in onActivityResult.
        DialogUtils.confirm(context, "温馨提示", "定位失败，请检查网络或GPS定位服务是否打开？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent locationIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 1 is the only code onActivityResult acts on, and it ties the return
                // from the settings screen to openLocation.
                startActivityForResult(locationIntent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 1 triggers a new location attempt, because the settings
        // screen does not report whether location was actually turned on.
        switch (requestCode) {
            case 1:
                openLocation();
                break;
        }
    }

    // 重新定位并确认当前城市
    private void openLocation() {
        // Locates again after the settings screen and asks the user to confirm the city. Unlike
        // initData, it does not check openCity, and on confirm it also stores the province.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_location_utils, null);
        final TextView tv_location_city = (TextView) view.findViewById(R.id.tv_location_city);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    tv_location_city.setText(aMapLocation.getCity());
                    builder.setView(view);
                    // The dialog is shown only after a successful fix, so the listeners below are
                    // attached to a dialog that is already visible and are captured by reference.
                    final AlertDialog show = builder.show();
                    // Touches outside the dialog do not close it, so the user must choose confirm
                    // or cancel.
                    show.setCanceledOnTouchOutside(false);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming caches the city and province, updates the label and
                            // reloads page 1; cancelling leaves everything unchanged.
                            OKHttpUtils.addFinalParams("city", aMapLocation.getCity());
                            OKHttpUtils.addFinalParams("province", aMapLocation.getProvince()); // 传定位所在省
                            tvCity.setText(aMapLocation.getCity());
                            recyclerView.loadData(1);
                            show.dismiss();
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                } else {
                    // On a failed second attempt, only a message is shown and no dialog appears,
                    // so the city must be picked by hand.
                    alert("定位失败，请手动选择当前城市");
                }

            }
        });
    }

    // 初始化点击事件
    private void initClicK() {
        // The first two adapter positions are fixed top views: position 0 is the banner and
        // position 1 is the function menu. getItemViewLayout, onRenderView and the span lookup all
        // rely on this count of 2.
        recyclerView.setTopFinalCount(2);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvCity.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        img_bonus.setOnClickListener(this);
        // Two columns: full-width rows take both spans, and premises cards take one each.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findViewByPosition returns null once row 0 is recycled off screen, which is why
                // the else branch forces full opacity.
                if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                    // 根据滚动距离设置标题栏透明度
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    int[] loc = new int[2];
                    view.getLocationOnScreen(loc);
                    // The alpha follows the vertical screen offset of row 0, capped at 255. For
                    // example, a top edge at -120 gives alpha 120, and at -400 the value is
                    // clamped to 255.
                    int offsetY = Math.abs(loc[1]);
                    tabBarLayout.setBackgroundColorAlpha(Math.min(offsetY, 255));
                } else {
                    // 首项已滚出屏幕，标题栏不透明
                    tabBarLayout.setBackgroundColorAlpha(255);
                }
            }

        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with data [index block, title, P1, P2, P3]: positions 0 and 1 are top
                // views with span 2, position 2 (index block) and position 3 (title) have span 2,
                // P1 and P2 share one row, and P3 sits alone in the left column.
                if (position < recyclerView.getTopFinalCount()) {
                    return 2;
                } else if (recyclerView.getData().get(recyclerView.convertPosition(position)) instanceof AdvertEntity) {
                    return 2;
                } else if (recyclerView.getData().get(recyclerView.convertPosition(position)) instanceof IndexDataEntity) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        // The layout manager is set only after its span lookup is attached, so the first layout
        // pass already uses the right spans.
        recyclerView.setLayoutManager(manager);
    }


    @Override
    public void onClick(View v) {
        // The three header ids are registered in initClicK, and the ll_ menu ids are registered on
        // both menu pages in onRenderView; every other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.img_bonus:
                // 首页header点击事件
                getActivity(ReportCustomerDataActivity.class).startActivity();
                break;
            case R.id.tvCity:
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.tv_search:
                getActivity(HomepageSearchActivity.class).startActivity();
                break;
            case R.id.ll_newHouse:
                getActivity(XFActivity.class).startActivity();
                break;
            case R.id.ll_secondHand:
                getActivity(ErShouFangActivity.class).startActivity();
                break;
            case R.id.ll_lease:
                getActivity(HouseLeasesActivity.class).startActivity();
                break;
            case R.id.ll_openDisc:
                getActivity(ShopOfficeBuildActivity.class).startActivity();
                break;
            case R.id.ll_crowdFunding:
                getActivity(SameCityRecruitBusinessActivity.class).startActivity();
                break;
            case R.id.ll_schoolDistrict:
                getActivity(SchoolPremisesActivity.class).startActivity();
                break;
            case R.id.ll_metro:
                getActivity(NearbyPremisesActivity.class).startActivity();
                break;
            case R.id.ll_recommend:
                // This entry requires a logged-in user; without one, a register dialog is shown
                // and the method returns before opening the screen.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                getActivity(LostFoundActivity.class).startActivity();
                break;
            case R.id.ll_intermediary_recommendation:
                getActivity(IntermediaryRcmdActivity.class).startActivity();
                break;
            case R.id.ll_privateHousing_exploration:
                getActivity(PrivateHouseActivity.class).startActivity();
                break;
            case R.id.ll_whz:
                // If the package checked by checkPackInfo is installed, that app is launched
                // directly; otherwise the download screen opens instead.
                if (AppUtils.checkPackInfo(context, "com.dcxj.decoration")) {
                    Intent packageIntent = context.getPackageManager().getLaunchIntentForPackage("com.dcxj.decoration");
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, in which case the tap does nothing.
                    if (packageIntent != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than
                        // stacking it on this one.
                        packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(packageIntent);
                    }
                } else {
                    getActivity(DownloadWhzActivity.class).startActivity();
                }
                break;
        }
    }

    /**
     * Fills advertData with image URLs and keeps the raw list for click lookups, then redraws the
     * banner row, which may have been rendered before this reply arrived.
     */
    private void getAdvertData() {
        // 滚动多图数据请求
        RequestServer.showAdvert(0, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuceess, String errorInfo, List<AdvertEntity> entity) {
                super.onCallBackEntity(isSuceess, errorInfo, entity);
                // A failed reply changes nothing, so the previous banner images and click targets
                // stay in place.
                if (isSuceess) {
                    list = entity;
                    // Clearing before refilling keeps repeated page-1 loads from appending
                    // duplicate URLs; a null or empty reply leaves advertData empty, and row 0
                    // then shows the logo.
                    advertData.clear();
                    if (entity != null && entity.size() > 0) {
                        for (AdvertEntity item : entity) {
                            advertData.add(item.getAdvertImageUrl());
                        }
                    }
                    recyclerView.notifyItemChanged(0);
                }
            }
        });
    }

    // 热门房源 ，小广告，大广告
    @Override
    public void getData(int page, final PageDataCallBack<Object> callBack) {
        // 广告图数据请求
        getAdvertData();
        // 热门房源数据请求
        RequestServer.showIndexAdvert(new SimpleHttpCallBack<IndexDataEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuceess, String errorInfo, IndexDataEntity entity) {
                super.onCallBackEntity(isSuceess, errorInfo, entity);
                // On a null entity callBack is never called, and on failure only loadDone is
                // called, so the list keeps whatever it showed before.
                if (isSuceess && entity != null) {
                    // The flat list is the index entity, then for each section its title followed
                    // by that section's premises. For example, two sections of three premises each
                    // give 1 + 2 × (1 + 3) = 9 items after the two top rows.
                    List<AdvertEntity> entities = entity.getAdvertPresmsies();
                    //　把head,advert 和 title 单独放在 List集合中
                    List<Object> newEntities = new ArrayList<>();
                    newEntities.add(entity);
                    for (AdvertEntity item : entities) {
                        // Each section title is given render type 1 before it is added to the
                        // list.
                        item.setRenderType(1);
                        newEntities.add(item);
                        List<PremisesEntity> premisesEntities = item.getPremises();
                        newEntities.addAll(premisesEntities);
                    }
                    // Always reports page 1 regardless of the page argument, so every load
                    // replaces the list with this single page.
                    callBack.loadData(1, newEntities, true);
                } else if (!isSuceess) {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object o, int position, int viewType) {
        // Top views are chosen by position alone, since their data object is not used. A top-view
        // position other than 0 or 1 falls through to the premises layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (position == 0) {
                return R.layout.item_home_advert_view;
            } else if (position == 1) {
                return R.layout.view_item_sy_menu;
            }
        } else {
            // In the body, the layout is chosen by data type: section titles and the ad block get
            // their own layouts, and anything else, namely premises, gets the content layout.
            if (o instanceof AdvertEntity) {
                return R.layout.view_item_sy_title;
            } else if (o instanceof IndexDataEntity) {
                return R.layout.view_item_sy_advertisement;
            }
        }
        return R.layout.view_item_sy_content;
    }

    @Override
    public void onRenderView(Object object, int position, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // 滚动多图
            if (position == 0) {
                LinearLayout llViewPager = holder.getView(R.id.llViewPager);
                // Row 0 is redrawn whenever the banner reply arrives, so the old banner view is
                // removed first; otherwise banners would stack inside llViewPager.
                llViewPager.removeAllViews();
                if (advertData != null && advertData.size() > 0) {
                    // A fresh banner view is built from the current URLs on every render of row 0.
                    MyAdvertView myAdvertView = new MyAdvertView(context, advertData);
                    llViewPager.addView(myAdvertView);
                    myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The banner position indexes list directly, which works because
                            // advertData was built from list in the same order.
                            if (list != null && list.size() > 0) {
                                AppUtils.showAdvertConnect(context, list.get(position).getJumpType(), list.get(position).getAdvertUrl());
                            }
                        }
                    });
                } else {
                    // With no banner URLs, the logo is shown as the background of the empty
                    // container instead.
                    llViewPager.setBackgroundResource(R.mipmap.logo);
                }
                // 首页功能菜单 -- viewPage
            } else if (position == 1) {
                ViewPager vp = holder.getView(R.id.viewPager);
                LinearLayout ll_indicator = holder.getView(R.id.ll_indicator);
                // The indicator row is rebuilt on each render, so exactly two dots exist for
                // onPageSelected to read.
                ll_indicator.removeAllViews();
                List<View> viewList = new ArrayList<>();
                // Both menu pages are inflated from the same layout, and visibility alone decides
                // which entries each page shows.
                for (int i = 0; i < 2; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_function_view, null);
                    LinearLayout ll_newHouse = (LinearLayout) view.findViewById(R.id.ll_newHouse);
                    LinearLayout ll_secondHand = (LinearLayout) view.findViewById(R.id.ll_secondHand);
                    LinearLayout ll_lease = (LinearLayout) view.findViewById(R.id.ll_lease);
                    LinearLayout ll_openDisc = (LinearLayout) view.findViewById(R.id.ll_openDisc);
                    LinearLayout ll_crowdFunding = (LinearLayout) view.findViewById(R.id.ll_crowdFunding);
                    LinearLayout ll_schoolDistrict = (LinearLayout) view.findViewById(R.id.ll_schoolDistrict);
                    LinearLayout ll_metro = (LinearLayout) view.findViewById(R.id.ll_metro);
                    LinearLayout ll_intermediary_recommendation = (LinearLayout) view.findViewById(R.id.ll_intermediary_recommendation);
                    LinearLayout ll_privateHousing_exploration = (LinearLayout) view.findViewById(R.id.ll_privateHousing_exploration);
                    LinearLayout ll_recommend = (LinearLayout) view.findViewById(R.id.ll_recommend);
                    LinearLayout ll_whz = (LinearLayout) view.findViewById(R.id.ll_whz);
                    // Page 0 shows every entry except school district (GONE); page 1 shows only
                    // school district. GONE removes an entry from the layout, while INVISIBLE
                    // keeps its space, so page 1's hidden entries still hold their slots.
                    ll_newHouse.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    ll_secondHand.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_lease.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_openDisc.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_crowdFunding.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_schoolDistrict.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                    ll_metro.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_intermediary_recommendation.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_privateHousing_exploration.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_recommend.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_whz.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    // Every entry on both pages gets this fragment as its listener, so onClick
                    // dispatches them by id regardless of which page they sit on.
                    ll_newHouse.setOnClickListener(this);
                    ll_secondHand.setOnClickListener(this);
                    ll_lease.setOnClickListener(this);
                    ll_openDisc.setOnClickListener(this);
                    ll_crowdFunding.setOnClickListener(this);
                    ll_schoolDistrict.setOnClickListener(this);
                    ll_metro.setOnClickListener(this);
                    ll_recommend.setOnClickListener(this);
                    ll_intermediary_recommendation.setOnClickListener(this);
                    ll_privateHousing_exploration.setOnClickListener(this);
                    ll_whz.setOnClickListener(this);
                    viewList.add(view);
                    // 设置 小圆点
                    ImageView indicator = new ImageView(context);
                    // Dots are 20 × 20 pixels with a 20-pixel left margin; the first dot starts
                    // selected to match page 0.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                    layoutParams.setMargins(20, 0, 0, 0);
                    indicator.setLayoutParams(layoutParams);
                    indicator.setImageResource(i == 0 ? R.mipmap.icon_point_selected : R.mipmap.icon_point_default);
                    ll_indicator.addView(indicator);
                }
                vp.setAdapter(new WelcomePagerAdapter(viewList));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The loop is fixed at 2, matching the two dots added above; it marks only
                        // the dot at the selected page as selected.
                        for (int i = 0; i < 2; i++) {
                            ImageView checkImg = (ImageView) ll_indicator.getChildAt(i);
                            checkImg.setImageResource(i == position ? R.mipmap.icon_point_selected : R.mipmap.icon_point_default);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } else {
            // A section title shows the title and content text of its AdvertEntity.
            if (object instanceof AdvertEntity) {
                AdvertEntity t = (AdvertEntity) object;
                holder.setTextView(R.id.tv_realEstate, t.getAdvertTitle());
                holder.setTextView(R.id.tv_realEstate1, t.getAdvertContent());
            } else if (object instanceof IndexDataEntity) {
                IndexDataEntity adData = (IndexDataEntity) object;
                // The ad block has four fixed slots: index 0 is the large ad, and indexes 1 to 3
                // are the small ads. A slot with no matching entry falls back to the logo.
                final List<AdvertEntity> advertUrl = adData.getAdvertUrl();
                ImageView iv_daAdvertisement = (ImageView) holder.getView(R.id.iv_daAdvertisement);
                ImageView iv_XiaoAdvertisement1 = (ImageView) holder.getView(R.id.iv_XiaoAdvertisement1);
                ImageView iv_XiaoAdvertisement2 = (ImageView) holder.getView(R.id.iv_XiaoAdvertisement2);
                ImageView iv_XiaoAdvertisement3 = (ImageView) holder.getView(R.id.iv_XiaoAdvertisement3);

                // 大广告
                if (advertUrl.size() > 0) {
                    holder.displayImage(R.id.iv_daAdvertisement, advertUrl.get(0).getAdvertImageUrl(), R.mipmap.logo);
                    iv_daAdvertisement.setEnabled(true);
                    holder.onClick(R.id.iv_daAdvertisement, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showAdvertConnect(context, advertUrl.get(0).getJumpType(), advertUrl.get(0).getAdvertContent());
                        }
                    });
                } else {
                    holder.displayImage(R.id.iv_daAdvertisement, R.mipmap.logo);
                    // Disabling the view stops a click listener attached during an earlier bind of
                    // this recycled holder from firing on an empty slot.
                    iv_daAdvertisement.setEnabled(false);
                }
                // 小广告
                if (advertUrl.size() > 1) {
                    holder.displayImage(R.id.iv_XiaoAdvertisement1, advertUrl.get(1).getAdvertImageUrl(), R.mipmap.logo);
                    iv_XiaoAdvertisement1.setEnabled(true);
                    holder.onClick(R.id.iv_XiaoAdvertisement1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showAdvertConnect(context, advertUrl.get(1).getJumpType(), advertUrl.get(1).getAdvertContent());
                        }
                    });
                } else {
                    holder.displayImage(R.id.iv_XiaoAdvertisement1, R.mipmap.logo);
                    iv_XiaoAdvertisement1.setEnabled(false);
                }

                if (advertUrl.size() > 2) {
                    holder.displayImage(R.id.iv_XiaoAdvertisement2, advertUrl.get(2).getAdvertImageUrl(), R.mipmap.logo);
                    iv_XiaoAdvertisement2.setEnabled(true);
                    holder.onClick(R.id.iv_XiaoAdvertisement2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showAdvertConnect(context, advertUrl.get(2).getJumpType(), advertUrl.get(2).getAdvertContent());
                        }
                    });
                } else {
                    holder.displayImage(R.id.iv_XiaoAdvertisement2, R.mipmap.logo);
                    iv_XiaoAdvertisement2.setEnabled(false);
                }

                if (advertUrl.size() > 3) {
                    holder.displayImage(R.id.iv_XiaoAdvertisement3, advertUrl.get(3).getAdvertImageUrl(), R.mipmap.logo);
                    iv_XiaoAdvertisement3.setEnabled(true);
                    holder.onClick(R.id.iv_XiaoAdvertisement3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showAdvertConnect(context, advertUrl.get(3).getJumpType(), advertUrl.get(3).getAdvertContent());
                        }
                    });
                } else {
                    holder.displayImage(R.id.iv_XiaoAdvertisement3, R.mipmap.logo);
                    iv_XiaoAdvertisement3.setEnabled(false);
                }
            } else if (object instanceof PremisesEntity) {
                final PremisesEntity entity = (PremisesEntity) object;
                if (entity != null) {
                    holder.setTextView(R.id.tvName, entity.getPremisesName());
                    // Area and address are joined with no separator between them.
                    holder.setTextView(R.id.tvAddress, entity.getArea()+ entity.getPremisesAddress());
                    holder.displayImage(R.id.imgIcon, entity.getPremisesImageUrl(), R.mipmap.logo);
                    // A price above zero is shown with a ¥ prefix and a per-square-metre suffix;
                    // zero or a negative price shows the placeholder text instead.
                    if (entity.getPremisesPrice() > 0) {
                        holder.setTextView(R.id.tvPrice, "¥" + entity.getPremisesPrice() + "元/㎡");
                    } else {
                        holder.setTextView(R.id.tvPrice, "售价待定");
                    }
                    LinearLayout ll_tag_container = (LinearLayout) holder.getView(R.id.ll_tag_container);
                    // The label tags are drawn into this container by PremisesTagUtils.
                    PremisesTagUtils.getInstance(context).showHomePageTag(ll_tag_container, entity.getPremisesLable());
                    holder.onClick(R.id.flHouseContent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the detail screen with the premises id under the
                            // "premises_id" key.
                            getActivity(NewHouseDetailActivity.class).putExtra("premises_id", entity.getPremisesId()).startActivity();
                        }
                    });
                }
            }
        }
    }

    // 选城市 EventBus 传值
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("chooseCity".equals(action)) {
            // The dialog is offered only when the sender sets isShowLocation; otherwise the event
            // is ignored.
            boolean isShowLocation = intent.getExtras().getBoolean("isShowLocation");
            if (isShowLocation) {
                final String cityNames = intent.getStringExtra("cityName");
                String city = (String) OKHttpUtils.getFinalParams("city");
                // Choosing the city that is already cached does nothing, so no dialog and no
                // reload occur.
                if (!cityNames.equals(city)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View view = LayoutInflater.from(context).inflate(R.layout.layout_location_utils, null);
                    final TextView tv_location_city = (TextView) view.findViewById(R.id.tv_location_city);
                    final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                    final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                    builder.setView(view);
                    // The dialog is shown before the city text is set and the listeners are
                    // attached; both take effect on the already visible dialog.
                    final AlertDialog show = builder.show();
                    tv_location_city.setText(cityNames);
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the location paths, a manually chosen city is not checked
                            // against openCity before it is cached and loaded.
                            OKHttpUtils.addFinalParams("city", cityNames);
                            // Tells another tab, through a plain string event, to refresh for the
                            // new city.
                            EventBus.getDefault().post("refreshTab3DataAction");   // eventBus传值，刷新tab3页面的数据
                            tvCity.setText(cityNames);
                            // Auto-loading is switched on only here, after a manual city choice,
                            // and then page 1 is reloaded.
                            recyclerView.setAutoLoad(true);
                            recyclerView.loadData(1);
                            show.dismiss();
                        }
                    });
                }
            }
        } else if (action.equals("login_success")) {
            // 重新登陆定位
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        tvCity.setText(aMapLocation.getCity());
                        if (openCity.contains(aMapLocation.getCity())) {
                            OKHttpUtils.addFinalParams("city", aMapLocation.getCity());
                            recyclerView.loadData(1);
                        } else {
                            DialogUtils.alert(context, "温馨提示", "当前城市暂未开通，请选择已开通城市：\n安徽省合肥市\n新疆省乌鲁木齐市", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        locationError();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated so the bus stops delivering events to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
