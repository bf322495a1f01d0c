/*
 * Lists shop or office listings in a paged recycler view, filtered by a search box and four popup
 * filter panels. The house type from the intent picks the search hint, the enum name given to the
 * filter panel, and the premisesBuildType sent to the server. All request parameters live in one
 * shared map. initData and the location callback seed it, filter events arriving through
 * onDefaultEvent overwrite keys in it, and getData adds the page and search key before each
 * request. Each filter event and each search action reloads from page 1, and the current
 * selections are kept in fields so a reopened panel shows them.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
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
import com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment1;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SecondTargetActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    /**
     * Intent key for the house type. It is compared with premisesBuildTypeEnum ordinals in
     * initData and onDefaultEvent.
     */
    public static final String EXTRA_TYPE_ID = "shop_type_id";

    /**
     * Intent key for wordType, which is only passed on to SecondPremisesDetailActivity when a row
     * is tapped.
     */
    public static final String EXTRA_WORD_TYPE = "word_type";

    private BravivioSwipeRefreshRecyclerView<SecondPremisesEntity> recyclerView;

    /**
     * Request parameters reused by every getData call. Keys are overwritten and never removed, so
     * each filter stays in effect until a later event replaces it.
     */
    private Map<String, Object> params = new HashMap<>();

    private EditText et_search;

    /**
     * Text of the last submitted search. It is null until the first search action and is sent as
     * "key".
     */
    private String searchResult;

    private int houseTypeId;

    private int wordType;

    /**
     * Enum name handed to the Apartment1 filter panel. It stays null when houseTypeId matches
     * neither the shop nor the office ordinal.
     */
    private String targetTypeEnum;

    /**
     * Current selections. -1 is both the initial value and the default read when an event lacks
     * the extra, and the popups receive these values to mark what is selected.
     */
    private int childSort = -1;

    private int targetTypeId = -1;

    private int finishTypeId = -1;

    /**
     * Last values from filter events, kept so the price and filter popups are preselected when
     * they reopen.
     */
    private String houseArea;

    private String totalPrice;

    private String unitPrice;

    /**
     * Set from the location event and copied into params; nothing else reads it.
     */
    private int subWayId;

    private int schoolIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_target);
        // Without the extra the house type is 4; without word_type, wordType is 0.
        houseTypeId = getIntent().getIntExtra(EXTRA_TYPE_ID, 4);
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE, 0);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_search = getView(R.id.et_search);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        // Shops send the string "4,5" and offices send the number 6. Any other type adds no
        // premisesBuildType and leaves the hint unchanged.
        if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
            et_search.setHint("请搜索商业、商铺门面、区域");
            targetTypeEnum = "ShopTypeEnum";
            params.put("premisesBuildType", "4,5");
        } else if (houseTypeId == CommEnums.premisesBuildTypeEnum.写字楼.ordinal()) {
            et_search.setHint("搜索商业、写字楼、区域");
            targetTypeEnum = "OfficeBuildTypeEnum";
            params.put("premisesBuildType", 6);
        }

        // Location arrives asynchronously, so requests made before it carry no lat/lng. Only a
        // non-null result with error code 0 adds them, and later reloads pick them up.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    //定位成功
                    if (aMapLocation.getErrorCode() == 0) {
                        params.put("lat", aMapLocation.getLatitude());
                        params.put("lng", aMapLocation.getLongitude());
                    }
                }
            }
        });
    }

    private void initClick() {
        findViewById(R.id.tv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商业发布界面
                getActivity(SellHouseEntrustActivity.class).putExtra("tempType",2).startActivity();
            }
        });

        //  搜索框监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action stores the text and restarts at page 1. Returning false
                // leaves every action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = textView.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    public void onClickByESF(View view) {
        BravivioPopupMenu popupMenu;
        LinearLayout.LayoutParams layoutParams;
        // Panels given these params span the full width and half of DensityUtils.getHeightInPx(),
        // truncated by the int cast: a value of 1921 gives 960. Only the address and filter panels
        // use them; the sort and price panels are added without them.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		(int) (DensityUtils.getHeightInPx() * 0.5));
        switch (view.getId()) {
            case R.id.llFilterAddress:
                //地址类型
                popupMenu = BravivioPopupMenu.newInstance(context);
                TypeFilterPanel typeFilterPanel = new TypeFilterPanel(context, popupMenu);
                popupMenu.addItem(typeFilterPanel, layoutParams).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterSort:
                //排序类型
                popupMenu = BravivioPopupMenu.newInstance(context);
                AllHouseSort sort = new AllHouseSort(context);
                sort.input(popupMenu, 0);
                sort.showSelectedIndex(childSort);
                popupMenu.addItem(sort).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterPrice:
                //价格
                popupMenu = BravivioPopupMenu.newInstance(context);
                ErShouFangPrice price = new ErShouFangPrice(context,1);
                price.setObject(popupMenu);
                price.showSelectedIndex(unitPrice, "", totalPrice);
                popupMenu.addItem(price).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilter:
                //筛选
                popupMenu = BravivioPopupMenu.newInstance(context);
                Apartment1 apartment = new Apartment1(context, targetTypeEnum, -1);
                apartment.setObject(popupMenu);
                apartment.showSelectedIndex(targetTypeId, finishTypeId, -1, houseArea);
                popupMenu.addItem(apartment, layoutParams)
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // page, searchType and key are written into the shared map on every call, so a refresh
        // also resends every filter collected so far.
        params.put("page", page);
        params.put("searchType", 1);
        params.put("key", searchResult);
        RequestServer.showShopOffice(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String errorCode, Object val) {
                super.onCallBack(success, errorCode, val);
                if (success) {
                    // The response value is turned into text and parsed as a JSON array of
                    // SecondPremisesEntity.
                    List<SecondPremisesEntity> list = JSON.parseArray(val.toString(), SecondPremisesEntity.class);
                    callBack.loadData(page, list);
                } else {
                    // On failure, loadDone ends the load without adding items.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity itemData, int position, int viewType) {
        return R.layout.view_item_sy_esf_content;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        //设置图片和标题
        holder.displayImage(R.id.imgintermediary, obj.getPremisesImageUrl(), R.mipmap.logo);
        // Missing text fields are shown as empty strings instead of null.
        holder.setTextView(R.id.tvintermediary, StringUtils.isNotEmpty(obj.getTitle()) ? obj.getTitle() : "");
        //设置小区名称
        holder.setTextView(R.id.tvintermediary1, StringUtils.isNotEmpty(obj.getVillageName()) ? obj.getVillageName() : "");
        //设置位置
        holder.setTextView(R.id.tvStreet, (StringUtils.isNotEmpty(obj.getArea()) ? obj.getArea() : "")
                + "  " + (StringUtils.isNotEmpty(obj.getVillageAddress()) ? obj.getVillageAddress() : ""));

        //房子类型
        holder.setTextView(R.id.tv_house_type, StringUtils.isNotEmpty(obj.getPremisesBuildTypeStr()) ? obj.getPremisesBuildTypeStr() : "");
        //总价
        holder.setTextView(R.id.tvintermediary2, obj.getTotalPrice() != null ? NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万" : "");
        //设置面积
        holder.setTextView(R.id.tvintermediary4, obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡" : "");
        //设置房屋类型 几室几厅几卫
        if (obj.getPremisesBuildType() > 3) {
            // tvintermediary3 is filled only for build types above 3. Type 5 shows the floor and
            // room numbers with their string suffixes; the others show a room layout.
            if (obj.getPremisesBuildType() == 5) {
                holder.setTextView(R.id.tvintermediary3, (StringUtils.isNotEmpty(obj.getFloorNumber()) ? (obj.getFloorNumber() + getString(R.string.tung)) : "")
                        + (StringUtils.isNotEmpty(obj.getRoomNumber()) ? (obj.getRoomNumber() + getString(R.string.houseAppraItem20)) : ""));
            } else {
                // Integer.valueOf(-1).equals tolerates null fields. Only when room, hall, toilet
                // and storeroom are all -1 is the fixed label shown. Otherwise each non-null count
                // among room, hall and toilet is joined with its suffix; for example, room 2, hall
                // 1 and toilet null give two parts.
                if (Integer.valueOf(-1).equals(obj.getRoom()) && Integer.valueOf(-1).equals(obj.getHall())
                        && Integer.valueOf(-1).equals(obj.getToilet()) && Integer.valueOf(-1).equals(obj.getStoreroom())) {
                    holder.setTextView(R.id.tvintermediary3, "通间");
                } else {
                    holder.setTextView(R.id.tvintermediary3, (obj.getRoom() != null ? (obj.getRoom() + getString(R.string.between)) : "") + (obj.getHall() != null ? (obj.getHall() + getString(R.string.bighall)) : "") + (obj.getToilet() != null ? (obj.getToilet() + getString(R.string.toilet)) : ""));
                }

            }
        }
        // Tapping the row opens the detail screen with the listing id and the wordType this
        // activity was started with.
        holder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SecondPremisesDetailActivity.class).putExtra("second_premises_id", obj.getSecondhandPremisesId())
                        .putExtra("word_type",wordType)
                        .startActivity();
            }
        });

        // PremisesTagUtils builds the tag views for the listing's label into this container.
        LinearLayout ll_tag_container = (LinearLayout) holder.getView(R.id.ll_tag_container);
        PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container,obj.getLabel());
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        if (CommEnums.ScreenEnum.位置.name().equals(eventName)) {
            String distance = intent.getStringExtra("distance");
            String areaId = intent.getStringExtra("areaId");
            subWayId = intent.getIntExtra("subWayId", -1);
            schoolIds = intent.getIntExtra("schoolIds", -1);
            params.put("distance", distance);
            // A null or empty area id is sent as an empty string. subWay and schoolIds are sent as
            // -1 when their extras are missing.
            params.put("area", StringUtils.isEmpty(areaId)?"":areaId);
            params.put("subWay", subWayId);
            params.put("schoolIds",schoolIds);
        } else if (CommEnums.ScreenEnum.总价.name().equals(eventName)) {
            unitPrice = intent.getStringExtra("unitPrice");
            totalPrice = intent.getStringExtra("totalPrice");
            params.put("price", unitPrice);
            params.put("totalPrice", totalPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(eventName)) {
            targetTypeId = intent.getIntExtra("typeId", -1);
            finishTypeId = intent.getIntExtra("finishTypeId", -1);
            houseArea = intent.getStringExtra("houseArea");
            // The type id goes under shopType for shops and under officeBuildType for every other
            // house type.
            if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
                params.put("shopType", targetTypeId);
            } else {
                params.put("officeBuildType", targetTypeId);
            }
            params.put("finishType", finishTypeId);
            params.put("houseArea", StringUtils.isEmpty(houseArea)?"":houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(eventName)) {
            // The sort choice is sent as houseSortId and kept so the sort popup is preselected.
            childSort = intent.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        recyclerView.loadData(1);
    }
}
