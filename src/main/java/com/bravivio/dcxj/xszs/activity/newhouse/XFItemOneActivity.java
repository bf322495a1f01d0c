/*
 * Lists property entries for one premises type, with an ad banner, keyword search, filter popups
 * and endless scrolling. onCreate reads the advert type, premises type and title from the Intent,
 * builds the list, loads the banner and starts location, and the location callback issues the
 * first list request. Reaching the end of the list, the search key and filter events all go
 * through showData. showData writes into one shared params map and tracks the last requested page
 * and an end-of-data flag. Filter events are copied into params and reload from page 1, so choices
 * carry over to later pages and searches.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.adapter.XFItemOneAdapter;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class XFItemOneActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_PREMISES_TYPE = "premises_type";
    public static final String EXTRA_PREMISES_NAME = "title";
    public static final String EXTRA_ADVERT_TYPE = "advert_type";
    private XFItemOneAdapter adapter;
    private LinearLayout llViewPager;
    private EditText et_search;
    /**
     * Banner image URLs, filled from the advert response in the same order as its entities, so a
     * banner position also indexes that response list.
     */
    private List<String> advertData = new ArrayList<>();
    private int advertType, premisesType, schoolIds;
    private String premisesName, unitPrice, houseArea;
    /**
     * These four selections start at -1, the same default used when a filter event lacks the id,
     * and are passed back to the popups when they are reopened.
     */
    private int childSort = -1;//排序
    private int houseTypeId = -1;//房屋类型
    private int finishTypeId = -1;
    private int huxingId = -1;
    private String searchResult;
    private RecyclerView recyclerView;
    /**
     * Last page requested, set before its response arrives; it is 0 until the first load, so page
     * + 1 asks for page 1, and a failed request rolls it back by one.
     */
    private int page;
    private LinearLayout llHeadFilter;
    private int subWayId;
    /**
     * Set when a page comes back empty; blocks requests above page 1 until a page-1 load clears
     * it.
     */
    private boolean noMore;
    /**
     * Query sent on every list request; entries persist between calls, so lat/lng and filter
     * values stay until overwritten, while page, searchType and key are rewritten on each request.
     */
    private Map<String, Object> params = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfitem_one);
        // Requires the launching Intent to carry an extras bundle; an absent int extra reads as 0
        // and an absent title leaves premisesName null.
        advertType = getIntent().getExtras().getInt(EXTRA_ADVERT_TYPE);
        premisesType = getIntent().getExtras().getInt(EXTRA_PREMISES_TYPE);
        premisesName = getIntent().getStringExtra(EXTRA_PREMISES_NAME);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        llViewPager = getView(R.id.llViewPager);
        et_search = getView(R.id.et_search);
        llHeadFilter = getView(R.id.id_stickynavlayout_screenview);
        recyclerView = getView(R.id.id_stickynavlayout_recyclerview);

        adapter = new XFItemOneAdapter();
        // A vertical LinearLayoutManager, so the scroll listener takes its LinearLayoutManager
        // branch.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


    }

    private void initData() {
        setTitle(premisesName);
        showAdvert();

        // The list request waits for this callback so coordinates can go into params; a non-null
        // location with a non-zero error code still loads the list without lat/lng, while a null
        // location starts no request here.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {//定位成功
                        params.put("lat", location.getLatitude());
                        params.put("lng", location.getLongitude());
                    }
                    // Right after creation page is 0, so this asks for page 1.
                    showData(page + 1);
                }
            }
        });

    }

    private void showAdvert() {
        RequestServer.showAdvert(advertType, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // On success the banner view is added even when the advert list is empty; on
                // failure no banner is added.
                if (success) {
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity advertEntity : data) {
                            advertData.add(advertEntity.getAdvertImageUrl());
                        }
                    }
                    MyAdvertView myAdvertView = new MyAdvertView(context, advertData);
                    llViewPager.addView(myAdvertView);
                    myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // position indexes data directly, which lines up because advertData
                            // was built from data in the same order.
                            AppUtils.showAdvertConnect(context, data.get(position).getJumpType(), data.get(position).getAdvertUrl());
                        }
                    });
                }
            }
        });
    }


    private void initClick() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                        lastVisibleItemPosition = findMax(lastVisibleItemPositions);
                    }
                    // Example: with 20 items loaded, last visible position 19 equals 20 - 1, so
                    // the next page is requested. With an empty list the last visible position is
                    // -1 (NO_POSITION), which equals 0 - 1, so that case also asks for the next
                    // page.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        showData(page + 1);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //3 为 IME_ACTION_SEARCH
                if (actionId == 3) {
                    // Stored so later page loads and filter reloads keep sending the same key; an
                    // empty box stores an empty string.
                    searchResult = v.getText().toString();

                    showData(1);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Returns the largest of the per-span last positions, e.g. {4, 7, 6} gives 7; assumes at least
     * one span, since positions[0] is read first.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 请求数据
     *
     * @param page 页数
     */
    private void showData(final int page) {
        // Drops a repeat request for the page already requested, except page 1, which always
        // refetches so search and filter changes take effect. Example: page is 3 and a second idle
        // scroll asks for 3 again, so it returns.
        if (this.page == page && this.page != 1) {
            return;
        }
        if (page != 1 && noMore) {
            return;
        }
        // Recorded before the request so the guard above drops duplicates while this request is in
        // flight.
        this.page = page;
        if (page == 1) {
            noMore = false;
        }

        params.put("page", page);
        params.put("searchType", 0);
        // A premisesType of 0 leaves the key out; a nonzero type, once put, stays in the shared
        // map.
        if (premisesType != 0) {
            params.put("premisesType", premisesType);
        }
        // searchResult is null until the first search, so key is put as null until then.
        params.put("key", searchResult);
        RequestServer.showSecondHouseIndex(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                if (success) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        adapter.getList().clear();
                    }
                    // data's string form is parsed as a JSON array of PremisesEntity.
                    List<PremisesEntity> array = JSON.parseArray(data.toString(), PremisesEntity.class);
                    adapter.getList().addAll(array);
                    adapter.notifyDataSetChanged();
                    // The page comparison ignores an empty result for a page that a newer request
                    // has since replaced, so only the latest request can mark the end.
                    if (array.isEmpty() && XFItemOneActivity.this.page == page) {
                        noMore = true;
                    }
                } else if (XFItemOneActivity.this.page == page) {
                    // Rolls back so the page can be retried, e.g. a failed page 3 leaves page at 2
                    // and the next end-of-list scroll asks for 3 again; skipped if another request
                    // moved page in the meantime.
                    XFItemOneActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * 二手房标题筛选
     */
    public void onClickByESF(View view) {
        // Each case opens a popup panel anchored at the filter header, 30% of the screen height
        // tall; the price, filter and sort panels are given the stored selection first.
        switch (view.getId()) {
            case R.id.llFilterAddress://地址筛选
                BravivioPopupMenu bravivioPopupMenu2 = BravivioPopupMenu.newInstance(context);
                TypeFilterPanel typeFilterPanel = new TypeFilterPanel(context, bravivioPopupMenu2);
                bravivioPopupMenu2.addItem(typeFilterPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3))).showFromTop(llHeadFilter);
                break;
            case R.id.llFilter://筛选
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                Apartment apartment = new Apartment(context, CommEnums.leaseTypeEnum.整租.ordinal(), -1);
                apartment.setObject(bravivioPopupMenu);
                apartment.showSelectedIndex(houseTypeId, finishTypeId, huxingId, -1, houseArea);
                bravivioPopupMenu.addItem(apartment, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3))).showFromTop(llHeadFilter);
                break;
            case R.id.llFilterPrice://二手房价格
                BravivioPopupMenu bravivioPopupMenu1 = BravivioPopupMenu.newInstance(context);
                ErShouFangPrice price = new ErShouFangPrice(context, 0);
                price.setObject(bravivioPopupMenu1);
                price.showSelectedIndex(unitPrice, "", "");
                bravivioPopupMenu1.addItem(price, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3))).showFromTop(llHeadFilter);
                break;
            case R.id.llFilterSort://排序
                BravivioPopupMenu bravivioPopupMenu3 = BravivioPopupMenu.newInstance(context);
                AllHouseSort allHouseSort = new AllHouseSort(context);
                allHouseSort.input(bravivioPopupMenu3, 0);
                allHouseSort.showSelectedIndex(childSort);
                bravivioPopupMenu3.addItem(allHouseSort, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3))).showFromTop(llHeadFilter);
                break;
        }
    }

    @Override
    public void onDefaultEvent(String eventName, Intent actionData) {
        super.onDefaultEvent(eventName, actionData);
        // Events are matched by ScreenEnum constant name, and every event, matched or not, ends by
        // reloading page 1.
        if (CommEnums.ScreenEnum.位置.name().equals(eventName)) {
            String distance = actionData.getStringExtra("distance");
            String area = actionData.getStringExtra("areaId");
            subWayId = actionData.getIntExtra("subWayId", -1);
            schoolIds = actionData.getIntExtra("schoolIds", -1);
            params.put("distance", distance);
            // A missing area is sent as an empty string rather than null; subway and school ids
            // default to -1 when their extras are absent.
            params.put("area", StringUtils.isEmpty(area) ? "" : area);
            params.put("subWay", subWayId);
            params.put("schoolIds", schoolIds);//学校id
        } else if (CommEnums.ScreenEnum.总价.name().equals(eventName)) {
            // Also kept in a field so the price panel is given it when reopened.
            unitPrice = actionData.getStringExtra("unitPrice");
            params.put("price", unitPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(eventName)) {
            // Ids default to -1 when absent; the fields are passed to Apartment.showSelectedIndex
            // the next time the panel opens.
            houseTypeId = actionData.getIntExtra("housetypeId", -1);
            finishTypeId = actionData.getIntExtra("finishTypeId", -1);
            huxingId = actionData.getIntExtra("huxingId", -1);
            houseArea = actionData.getStringExtra("houseArea");
            params.put("premisesBuildType", houseTypeId);
            params.put("finishType", finishTypeId);
            params.put("room", huxingId);
            params.put("houseArea", StringUtils.isEmpty(houseArea) ? "" : houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(eventName)) {
            childSort = actionData.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        // Loading page 1 clears noMore and replaces the list with results for the new filters.
        showData(1);
    }
}
