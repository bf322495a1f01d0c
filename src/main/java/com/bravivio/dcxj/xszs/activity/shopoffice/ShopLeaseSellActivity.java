/*
 * Lists shop or office rentals near the user's location, with search, area, price, type and sort
 * filters. Every filter collects in the shared params map: initData sets the build type filter,
 * onDefaultEvent writes the results sent back by the popup views, and getData adds paging,
 * position and search key before each request. The first load starts only once a location fix
 * arrives, and every filter event reloads from page 1. onRenderView binds each LeaseEntity row and
 * opens the detail screen on tap.
 */
package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment1;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.LeaseAreaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 商铺和写字楼的其他页面公共类
 */
public class ShopLeaseSellActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LeaseEntity> {

    /**
     * Intent extra keys; the type defaults to 4 and the word type, which is only passed on to the
     * detail screen, to 0.
     */
    public static final String EXTRA_TYPE_ID = "shop_type_id";
    public static final String EXTRA_WORD_TYPE = "word_type";

    private EditText et_search;
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> recyclerView;
    private String searchResult;
    private String areaId;
    private int childSort = -1; //排序
    private int targetTypeId = -1; //商铺/写字楼类型
    private int finishTypeId = -1; //装修程度
    private int nearbyIndex = -1;
    private int bedroomId = -1;
    private String houseArea; //面积
    private String unitPrice;
    private String zuPrice;
    private TextView tv_release;
    private double longitude;
    private double latitude;
    /**
     * Kept for the life of the screen, so each filter value stays until a later event overwrites
     * it.
     */
    private Map<String, Object> params = new HashMap<>(); //参数
    private String targetTypeEnum;
    private int houseTypeId; // 4商铺,6写字楼
    private int wordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_lease_sell);
        houseTypeId = getIntent().getIntExtra(EXTRA_TYPE_ID, 4);
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE, 0);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
        tv_release = getView(R.id.tv_release);
    }

    private void initData() {
        // Compared with enum ordinals; a type matching neither branch sets no premisesBuildType
        // and leaves targetTypeEnum null.
        if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
            et_search.setHint("请搜索商业、商铺门面、区域");
            targetTypeEnum = "ShopTypeEnum";
            params.put("premisesBuildType", "4,5");
        } else if (houseTypeId == CommEnums.premisesBuildTypeEnum.写字楼.ordinal()) {
            et_search.setHint("搜索商业、写字楼、区域");
            targetTypeEnum = "OfficeBuildTypeEnum";
            params.put("premisesBuildType", 6);
        }

        // Only a non-null fix with error code 0 stores the position and loads page 1; otherwise
        // nothing loads until a search or filter event, and latitude and longitude stay 0.0.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        recyclerView.loadData(1);
                    }
                }
            }
        });
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs a logged-in user; otherwise the register dialog is shown
                // instead.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }

                getActivity(ReleaseShopLeaseActivity.class).startActivity();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the search action stores the key and reloads; returning false leaves the
                // editor's default handling in place.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = textView.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    /**
     * Each case builds a new popup, preselects the current filter values and shows it from the top
     * of llHeadFilter; the choice comes back as an onDefaultEvent action named after a ScreenEnum
     * value.
     */
    public void onClickByESF(View view) {
        switch (view.getId()) {
            case R.id.llFilterAddress: {
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                LeaseAreaView address = new LeaseAreaView(context);
                address.setView(menu);
                address.showSelectedIndex(areaId, nearbyIndex);
                menu.addItem(address);
                menu.showFromTop(findViewById(R.id.llHeadFilter));
                break;
            }
            case R.id.llFilterPrice: {
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // Type 6 gets price view type 3 and the "租金 (元/月)" tip; any other type gets 2 and
                // "月租（元/月）".
                int type = houseTypeId == 6 ? 3 : 2;
                ErShouFangPrice ershou = new ErShouFangPrice(context, type);
                ershou.setObject(menu);
                String priceStr = houseTypeId == 6 ? "租金 (元/月)" : "月租（元/月）";
                ershou.setPriceTip(priceStr);
                ershou.showSelectedIndex(unitPrice, zuPrice, "");
                menu.addItem(ershou);
                menu.showFromTop(findViewById(R.id.llHeadFilter));
                break;
            }
            case R.id.llFilter: {
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                Apartment1 apartment = new Apartment1(context, targetTypeEnum, 0);
                apartment.setObject(menu);
                apartment.showSelectedIndex(targetTypeId, finishTypeId, bedroomId, houseArea);
                // The filter popup is given half the screen height in pixels.
                menu.addItem(apartment, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (DensityUtils.getHeightInPx() * 0.5)));
                menu.showFromTop(findViewById(R.id.llHeadFilter));
                break;
            }
            case R.id.llFilterSort: {
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                AllHouseSort allhousesort = new AllHouseSort(context);
                allhousesort.input(menu, 1);
                allhousesort.showSelectedIndex(childSort);
                menu.addItem(allhousesort);
                menu.showFromTop(findViewById(R.id.llHeadFilter));
                break;
            }


        }
    }

    @Override
    public void getData(int page, PageDataCallBack<LeaseEntity> callBack) {
        // params is changed in place, so page, position and key overwrite the previous request's
        // values; the key stays null until the first search.
        params.put("page", page);
        params.put("searchType", 2);
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("key", searchResult);
        RequestServer.showShopOffice(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object objects) {
                super.onCallBack(isSuccess, msg, objects);
                if (isSuccess) {
                    // Only a successful response is parsed; on failure only loadDone is called,
                    // so the page gets no data.
                    List<LeaseEntity> leaseEntities = JSON.parseArray(objects.toString(), LeaseEntity.class);
                    callBack.loadData(page, leaseEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final LeaseEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getHouseImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_premises_name, obj.getVillageName());
        // Area is formatted with #.## and followed by the square-metre label.
        holder.setTextView(R.id.tv_house_area, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + getString(R.string.pingfangmi));
        holder.setTextView(R.id.tv_area, obj.getArea());
        holder.setTextView(R.id.tv_road, obj.getHouseAddress());
        holder.setTextView(R.id.tv_shop_type, obj.getPremisesBuildTypeStr());

        TextView tv_money = holder.getView(R.id.tv_money);
        // A null or non-positive price shows "租金面议" in red instead of an amount.
        if (obj.getPrice() != null && obj.getPrice() > 0) {
            tv_money.setTextColor(Color.GRAY);

            // Types above 3 use the amount unit, where 0 means per square metre per day and
            // anything else per month; lower types use the rentUnit string.
            if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                holder.setTextView(R.id.tv_money, NumberUtils.numberFormat(obj.getPrice(), "#.##") + (obj.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
            } else {
                holder.setTextView(R.id.tv_money, NumberUtils.numberFormat(obj.getPrice(), "#.##") + getString(R.string.rentUnit));
            }

        } else {
            tv_money.setTextColor(getResourceColor(R.color.red));
            holder.setTextView(R.id.tv_money, "租金面议");
        }

        LinearLayout ll_tag_container = holder.getView(R.id.ll_tag_container);
        // Tags come from the entity's label value.
        PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container, obj.getLabel());

        holder.onClick(R.id.ll_lease_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the lease id and this screen's word type.
                getActivity(HouseLeaseDetailsActivity.class)
                        .putExtra("house_lease_id", obj.getHouseLeaseId())
                        .putExtra("word_type", wordType)
                        .startActivity();
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (CommEnums.ScreenEnum.位置.name().equals(action)) {
            areaId = intent.getStringExtra("areaId");
            nearbyIndex = intent.getIntExtra("nearby", -1);
            // nearbyIndex 0 or -1 clears the distance, 1 to 4 map to 3000, 5000, 7000 and 10000,
            // and any other value keeps the previous distance; area is written in every case.
            if (nearbyIndex == 0 || nearbyIndex == -1) {
                params.put("distance", "");
            } else if (nearbyIndex == 1) {
                params.put("distance", 3000);
            } else if (nearbyIndex == 2) {
                params.put("distance", 5000);
            } else if (nearbyIndex == 3) {
                params.put("distance", 7000);
            } else if (nearbyIndex == 4) {
                params.put("distance", 10000);
            }
            params.put("area", areaId);
        } else if (CommEnums.ScreenEnum.总价.name().equals(action)) {
            unitPrice = intent.getStringExtra("unitPrice");
            zuPrice = intent.getStringExtra("zuPrice");
            // Both price keys are written even when the popup returned null.
            params.put("price", unitPrice);
            params.put("priceForDay", zuPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(action)) {
            targetTypeId = intent.getIntExtra("typeId", -1);
            finishTypeId = intent.getIntExtra("finishTypeId", -1);
            houseArea = intent.getStringExtra("houseArea");
            bedroomId = intent.getIntExtra("bedroomId", -1); //几房
            // Only the key for this screen's type is written, since houseTypeId is fixed for the
            // screen.
            if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
                params.put("shopType", targetTypeId);
            } else {
                params.put("officeBuildType", targetTypeId);
            }
            params.put("finishType", finishTypeId);
            params.put("bedroom", bedroomId);
            // An empty or null area is sent as "".
            params.put("houseArea", !StringUtils.isEmpty(houseArea) ? houseArea : "");
        } else if (CommEnums.ScreenEnum.排序.name().equals(action)) {
            childSort = intent.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        // Runs for every action that reaches this method, not only the four filters, and always
        // reloads from page 1.
        recyclerView.loadData(1);
    }

    @Override
    public int getItemViewLayout(LeaseEntity obj, int position, int viewType) {
        // All rows share one layout whatever their type.
        return R.layout.item_shop_lease_view;
    }
}
