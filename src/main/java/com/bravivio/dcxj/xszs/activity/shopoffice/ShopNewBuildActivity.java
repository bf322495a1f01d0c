/*
 * Shows a paged, filterable list of shop or office premises. onCreate reads the building type and
 * word type from the intent, and initData sets the search hint and the premisesBuildType request
 * value. initData then starts a location request, and its callback triggers the first load. One
 * params map holds every filter: the search box and onDefaultEvent (the choices made in the popup
 * panels) write into it and reload page 1, and getData sends the whole map with the page number.
 * Keys are only added or overwritten, so each filter stays in force until replaced.
 */
package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment1;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own list data source: the recycler view calls getItemViewLayout, getData and
 * onRenderView on this activity.
 */
public class ShopNewBuildActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {

    /**
     * 写字楼/商铺
     */
    public static final String EXTRA_TYPE = "shop_type";
    /**
     * 类型
     */
    public static final String EXTRA_WORD_TYPE = "word_type";
    /**
     * 写字楼/商铺
     */
    private int houseTypeId;
    /**
     * 类型
     */
    private int wordType;

    private EditText et_search;
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;
    /**
     * Request parameters shared by initData, the location callback, onDefaultEvent and getData;
     * every reload sends all filters chosen so far.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Last chosen sort id, -1 until a sort event arrives; it is handed back to the sort panel so
     * the panel shows the current choice.
     */
    private int childSort = -1;
    //装修
    private int finishTypeId = -1;
    /**
     * Set by the location filter event, -1 when the event intent has no value.
     */
    private int subWayId;
    private int schoolIds;
    /**
     * Area text from the filter event, kept so the filter panel can preselect it when it is
     * reopened.
     */
    private String houseArea;
    /**
     * Search text sent as the key parameter; null until a search is submitted.
     */
    private String searchResult;
    /**
     * Price choice from the price event, kept so the price panel can preselect it when it is
     * reopened.
     */
    private String unitPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_new_build);
        // Defaults to 0 when the extra is absent; initData compares it with enum ordinals, and a
        // value that matches neither leaves premisesBuildType unset.
        houseTypeId = getIntent().getIntExtra(EXTRA_TYPE, 0);
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE, 0);
        isEvent = true;
        // initView must run first, because initData and initClick use the views it looks up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
            et_search.setHint("请搜索商业、商铺门面、区域");
            // Shops send the string "4,5", while offices send the number 6.
            params.put("premisesBuildType", "4,5");
        } else if (houseTypeId == CommEnums.premisesBuildTypeEnum.写字楼.ordinal()) {
            et_search.setHint("搜索商业、写字楼、区域");
            params.put("premisesBuildType", 6);
        }
        // The list is not loaded here; the first load happens in the location callback. lat and
        // lng are added only when the fix has error code 0, and a null location starts no load.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        params.put("lat", aMapLocation.getLatitude());
                        params.put("lng", aMapLocation.getLongitude());
                    }
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text still reloads, with key sent as an empty string.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    /**
     * Opens one filter popup below llHeadFilter for the tapped header. Choices made in the panels
     * are not applied here; params change only in onDefaultEvent.
     */
    public void onClickByESF(View view) {
        switch (view.getId()) {
            case R.id.llFilter:
                //户型
                BravivioPopupMenu popupFilterType = BravivioPopupMenu.newInstance(context);
                Apartment1 llFilterType = new Apartment1(context, "不显示类型", -1);
                llFilterType.setObject(popupFilterType);
                // Preselects the current finish type and area, so the reopened panel shows the
                // active filter.
                llFilterType.showSelectedIndex(-1, finishTypeId, -1,houseArea);
                // The panel is half as tall as DensityUtils.getHeightInPx() returns, for example
                // 960 for 1920.
                popupFilterType.addItem(llFilterType, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.5)))
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterAddress:
                //位置
                BravivioPopupMenu popupFilterAddress = BravivioPopupMenu.newInstance(context);
                TypeFilterPanel llFilterAddress = new TypeFilterPanel(context, popupFilterAddress);
                popupFilterAddress.addItem(llFilterAddress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (DensityUtils.getHeightInPx() * 0.5)))
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterPrice:
                //总价
                BravivioPopupMenu popupTotalPrice = BravivioPopupMenu.newInstance(context);
                // A houseTypeId of 6 gives panel mode 3 and a per-day rent label; any other value
                // gives mode 0 and a monthly label.
                ErShouFangPrice llFilterPrice = new ErShouFangPrice(context, houseTypeId == 6 ? 3 : 0);
                llFilterPrice.setObject(popupTotalPrice);
                llFilterPrice.setPriceTip(houseTypeId == 6 ? "租金 (元/m²/天)" : "月租（元/㎡）");
                llFilterPrice.showSelectedIndex(unitPrice, "", "");
                popupTotalPrice.addItem(llFilterPrice).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterSort:
                //排序
                BravivioPopupMenu popupFilterSort = BravivioPopupMenu.newInstance(context);
                AllHouseSort llFilterSort = new AllHouseSort(context);
                llFilterSort.input(popupFilterSort, 0);
                // Preselects the last sort id, which is -1 before any sort is chosen.
                llFilterSort.showSelectedIndex(childSort);
                popupFilterSort.addItem(llFilterSort).showFromTop(findViewById(R.id.llHeadFilter));
                break;
        }
    }

    @Override
    public int getItemViewLayout(PremisesEntity entity, int position, int viewType) {
        return R.layout.item_shop_new_build_view;
    }

    @Override
    public void getData(int page, PageDataCallBack<PremisesEntity> callBack) {
        // page, searchType and key are rewritten on every call, so the shared map carries both the
        // filters and the current paging state.
        params.put("page", page);
        params.put("searchType", 0);
        params.put("key", searchResult);
        RequestServer.showShopOffice(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                // On failure only loadDone is called, so the list gets no data for this page.
                if (isSuccess) {
                    // The success payload is parsed as a JSON array of PremisesEntity and returned
                    // with its page number.
                    List<PremisesEntity> premisesEntities = JSON.parseArray(data.toString(), PremisesEntity.class);
                    callBack.loadData(page, premisesEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.img_premises, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_premises_name, obj.getPremisesName());
            holder.setTextView(R.id.tv_premises_area, obj.getArea());
            holder.setTextView(R.id.tv_premises_address, obj.getPremisesAddress());
            holder.setTextView(R.id.tv_premises_type, obj.getPremisesBuildTypeStr());
            holder.setTextView(R.id.tv_distance, obj.getDistanceStr());
            TextView textView = (TextView) holder.getView(R.id.tv_premises_price);
            // Type 6 shows the price with pattern #.## or 面议, in the view's current color. Other
            // types are drawn gray, or in red with 售价待定 when the price is not positive.
            if (obj.getPremisesBuildType() == 6) {
                if (obj.getPremisesPrice() > 0) {
                    textView.setText(String.valueOf(NumberUtils.numberFormat(obj.getPremisesPrice(), "#.##") + "元/㎡"));
                } else {
                    textView.setText("面议");
                }
            } else {
                textView.setTextColor(Color.GRAY);
                if (obj.getPremisesPrice() > 0) {
                    textView.setText(String.valueOf(NumberUtils.numberFormat(obj.getPremisesPrice(), "#.##") + "元/㎡"));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.red));
                    textView.setText("售价待定");
                }
            }
            //是否是置顶显示
            if (obj.getTopIndex() > 0) {
                // Both branches set visibility, so a reused row does not keep the previous item's
                // tag state.
                holder.setVisibility(R.id.tv_recommend, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_recommend, View.GONE);
            }
            holder.onClick(R.id.ll_premise_detail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // wordType from this screen's intent is passed on with the premises id.
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id",
                            obj.getPremisesId()).putExtra("word_type", wordType).startActivity();
                }
            });
        }
    }

    /**
     * Receives a panel choice that is named by a ScreenEnum value. Each branch writes only its own
     * keys, and every event reloads page 1 with the combined params, whether or not it matched a
     * branch.
     */
    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        String distance;
        String areaId;
        int childSortId;
        if (CommEnums.ScreenEnum.位置.name().equals(event)) {
            distance = intent.getStringExtra("distance");
            areaId = intent.getStringExtra("areaId");
            subWayId = intent.getIntExtra("subWayId", -1);
            schoolIds = intent.getIntExtra("schoolIds", -1);
            params.put("distance", distance);
            // A missing or empty areaId is sent as an empty string, not as null.
            params.put("area", StringUtils.isEmpty(areaId) ? "" : areaId);
            params.put("subWay", subWayId);
            params.put("schoolIds", schoolIds);
        } else if (CommEnums.ScreenEnum.总价.name().equals(event)) {
            unitPrice = intent.getStringExtra("unitPrice");
            params.put("price", unitPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(event)) {
            // Stays -1 when the event has no finish type, and -1 is then sent as is.
            finishTypeId = intent.getIntExtra("finishTypeId", -1);
            houseArea = intent.getStringExtra("houseArea");
            params.put("finishType", finishTypeId);
            params.put("houseArea", StringUtils.isEmpty(houseArea) ? "" : houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(event)) {
            childSortId = intent.getIntExtra("childSortId", -1);
            childSort = childSortId;
            // The chosen sort is stored in childSort for the panel and sent as houseSortId.
            params.put("houseSortId", childSortId);
        }
        recyclerView.loadData(1);
    }
}
