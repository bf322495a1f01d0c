/*
 * Lists rental listings for the lease type passed in LEASE_TYPE, with a search box, four filter
 * popups and paged loading. One params map holds every query condition. initData seeds it with a
 * lease-type key, onDefaultEvent writes each filter result into it, and getData adds page,
 * coordinates and keyword before calling RequestServer.showLeaseTypeInfo. onClickByESF opens the
 * popups preloaded from the selection fields, and each choice returns as an event that updates
 * those fields and params and reloads page 1. The first load waits for a location fix, and
 * onRenderView formats each row by build type and lease type.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.LeaseAreaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ZhgzuActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LeaseEntity> {
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> refreshRecyclerView;
    /**
     * Callers must put this int extra, because onCreate reads it from the intent extras at
     * start-up.
     */
    public static final String LEASE_TYPE = "lease_type";
    private EditText et_search;//搜索框
    private String searchResult;    //搜索的内容
    /**
     * Compared both with ordinals of CommEnums.leaseTypeEnum and with the literal values 3, 4 and
     * 5.
     */
    private int leaseType;
    private String areaId;          //区域id
    /**
     * The -1 defaults mean nothing is selected; these fields hold the latest popup choice so a
     * reopened popup shows it.
     */
    private int houseTypeId = -1;
    private int childSort = -1;

    private double latitude;
    private double longitude;
    /**
     * Index into the nearby distances, mapped to a distance value in onDefaultEvent.
     */
    private int nearbyIndex = -1;

    private String unitPrice;
    private String zuPrice;
    private int finishTypeId = -1;
    private int huxingId = -1;
    private String houseArea;
    private int bedroomId = -1;
    /**
     * Shared query conditions; entries persist across loads, so a filter stays in force until a
     * later event overwrites its key.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhgzu);
        leaseType = getIntent().getExtras().getInt(LEASE_TYPE);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        refreshRecyclerView = (BravivioSwipeRefreshRecyclerView<LeaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        // Each lease type seeds a different key: the two first branches send leaseType, the
        // recommended type sends isRecommend, the parking type sends premisesBuildType 3, and any
        // other value seeds nothing.
        if (leaseType == CommEnums.leaseTypeEnum.整租.ordinal()) {
            et_search.setHint("请搜索小区、房源标题、区域");
            params.put("leaseType", leaseType);
        } else if (leaseType == CommEnums.leaseTypeEnum.合租.ordinal()) {
            et_search.setHint("请搜索小区、房源标题、区域");
            params.put("leaseType", leaseType);
        } else if (leaseType == CommEnums.leaseTypeEnum.平台推荐.ordinal()) {
            et_search.setHint("请搜索平台推荐房屋");
            params.put("isRecommend", true);
        } else if (leaseType == CommEnums.leaseTypeEnum.车位.ordinal()) {
            et_search.setHint("请搜索车位");
            params.put("premisesBuildType", 3);
        }
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    // Page 1 is requested only after a successful fix, so the first request
                    // carries real coordinates.
                    refreshRecyclerView.loadData(1);
                }
            }
        });
    }

    private void initClick() {
        refreshRecyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    refreshRecyclerView.loadData(1);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    public void onClickByESF(View v) {
        // Each case builds a new popup menu, preloads it with the current selection fields and
        // shows it from the top of llHeadFilter.
        switch (v.getId()) {
            case R.id.llFilter:
                BravivioPopupMenu menu1 = BravivioPopupMenu.newInstance(context);
                // The third argument is 0 for lease types 0 and 1 and -1 for anything above 1.
                Apartment apartment = new Apartment(context, leaseType, leaseType > 1 ? -1 : 0);
                apartment.setObject(menu1);
                apartment.showSelectedIndex(houseTypeId, finishTypeId, huxingId, bedroomId, houseArea);

                // Lease type 4 gets a popup sized to its content; the others are fixed at half the
                // screen height, e.g. 960 px on a 1920 px screen.
                if (leaseType == 4) {
                    menu1.addItem(apartment).showFromTop(findViewById(R.id.llHeadFilter));
                } else {
                    menu1.addItem(apartment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.5)))
                            .showFromTop(findViewById(R.id.llHeadFilter));
                }
                break;

            case R.id.llFilterAddress:
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                LeaseAreaView areaView = new LeaseAreaView(context);
                areaView.setView(menu);
                areaView.showSelectedIndex(areaId, nearbyIndex);
                menu.addItem(areaView).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterPrice:
                BravivioPopupMenu menu2 = BravivioPopupMenu.newInstance(context);

                // A chosen house type of 4 or more picks mode 3 and the first price tip, otherwise
                // mode 2; with no house type chosen (-1) the mode is 2.
                ErShouFangPrice erShouFangPrice = new ErShouFangPrice(context, houseTypeId >= 4 ? 3 : 2);
                erShouFangPrice.setObject(menu2);
                erShouFangPrice.setPriceTip(houseTypeId >= 4 ? "租金 (元/月)" : "月租 (元/月)");

                erShouFangPrice.showSelectedIndex(unitPrice, zuPrice, "");
                menu2.addItem(erShouFangPrice).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterSort:
                BravivioPopupMenu menu3 = BravivioPopupMenu.newInstance(context);
                AllHouseSort allHouseSort = new AllHouseSort(context);
                allHouseSort.input(menu3, 1);
                allHouseSort.showSelectedIndex(childSort);
                menu3.addItem(allHouseSort).showFromTop(findViewById(R.id.llHeadFilter));
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LeaseEntity> callBack) {

        // The page is overwritten on each call, so a reload from any event or search resets it to
        // 1.
        params.put("page", page);

        params.put("lat", latitude);
        params.put("lng", longitude);
        // The keyword stays null until the first search, and the map keeps whatever was searched
        // last.
        params.put("key", searchResult);

        RequestServer.showLeaseTypeInfo(params, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String message, List<LeaseEntity> list) {
                super.onCallBackEntity(status, message, list);
                // The requested page is passed back, so paging follows the list's own requests.
                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public int getItemViewLayout(LeaseEntity obj, int position, int viewType) {
        return R.layout.item_shop_lease_view;
    }

    @Override
    public void onRenderView(final LeaseEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getHouseImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        // A null area shows nothing; otherwise it is formatted with the pattern #.## and followed
        // by the square-metre sign.
        holder.setTextView(R.id.tv_house_area, obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡" : "");
        holder.setTextView(R.id.tv_road, obj.getArea() + "  " + obj.getHouseAddress());
        holder.setTextView(R.id.tv_premises_name, obj.getVillageName());
        holder.setTextView(R.id.tv_shop_type, obj.getPremisesBuildTypeStr());
        holder.setVisibility(R.id.img_vr_label, StringUtils.isNotEmpty(obj.getVi()) ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.img_video_label, StringUtils.isNotEmpty(obj.getVideoFile()) ? View.VISIBLE : View.GONE);
        TextView view = (TextView) holder.getView(R.id.tv_money);
        // A positive price is grey, and build types above 3 pick their unit from amountUnit (0
        // gives the per-square-metre-per-day unit). A zero or negative price is shown in red as a
        // negotiable label.
        if (obj.getPrice() > 0) {
            view.setTextColor(Color.GRAY);
            if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                view.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + (obj.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
            } else {
                view.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + getString(R.string.rentUnit));
            }
        } else {
            view.setTextColor(getResourceColor(R.color.red));
            view.setText("租金面议");
        }
        // These lease types pick the text by build type. Type 3 gives layer, optional unit and
        // floor: layer 2, unit "B", floor 15 gives 2层B区15号, and an empty unit drops the middle
        // part. Types above 3 show rooms and halls, with a special label when both are -1.
        if (leaseType == CommEnums.leaseTypeEnum.整租.ordinal() || leaseType == 3 || leaseType == 4) {
            // Comparing through Integer.valueOf(3).equals keeps a null build type from being
            // unboxed.
            if (Integer.valueOf(3).equals(obj.getPremisesBuildType())) {
                holder.setTextView(R.id.tv_premises_type, obj.getLayerNumber() + "层" + (StringUtils.isEmpty(obj.getUnitNumber()) ? "" : (obj.getUnitNumber()) + "区") + obj.getFloorNumber() + "号");
            } else if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                if (obj.getRoom() == -1 && obj.getHall() == -1) {
                    holder.setTextView(R.id.tv_premises_type, "通间");
                } else {
                    holder.setTextView(R.id.tv_premises_type, obj.getRoom() + "间" + obj.getHall() + "大厅");
                }
            } else {
                holder.setTextView(R.id.tv_premises_type, obj.getRoom() + "室" + obj.getHall() + "厅");
            }
        } else if (leaseType == CommEnums.leaseTypeEnum.合租.ordinal()) {
            // Shared leases show the bedroom text, type 5 shows the compound name, and any other
            // type sets nothing here.
            holder.setTextView(R.id.tv_premises_type, obj.getBedroomStr());
        } else if (leaseType == 5) {
            holder.setTextView(R.id.tv_premises_type, obj.getVillageName());
        }

        holder.onClick(R.id.ll_lease_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(HouseLeaseDetailsActivity.class).putExtra("house_lease_id", obj.getHouseLeaseId()).startActivity();
            }
        });
        LinearLayout ll_tag_container = (LinearLayout) holder.getView(R.id.ll_tag_container);
        // Tag chips for the row are filled into its container from the listing's label value.
        PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container, obj.getLabel());
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Actions are matched against the names of CommEnums.ScreenEnum constants.
        if (CommEnums.ScreenEnum.位置.name().equals(action)) {//位置
            areaId = intent.getStringExtra("areaId");
            nearbyIndex = intent.getIntExtra("nearby", -1);
            // Index 0 or -1 clears the distance; 1 to 4 map to 3000, 5000, 7000 and 10000. Any
            // other index leaves the earlier distance in place.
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
            // The area id is sent even when null, which replaces any earlier area.
            params.put("area", areaId);
        } else if (CommEnums.ScreenEnum.总价.name().equals(action)) {//总价
            unitPrice = intent.getStringExtra("unitPrice");
            zuPrice = intent.getStringExtra("zuPrice");
            params.put("price", unitPrice);
            params.put("priceForDay", zuPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(action)) {//筛选
            houseTypeId = intent.getIntExtra("housetypeId", -1);
            finishTypeId = intent.getIntExtra("finishTypeId", -1);
            huxingId = intent.getIntExtra("huxingId", -1);
            houseArea = intent.getStringExtra("houseArea");
            bedroomId = intent.getIntExtra("bedroomId", -1);
            // Lease type 4 sends only houseArea. The others send all four ids, including -1 for
            // unchosen ones, and premisesBuildType here replaces the value seeded in initData.
            if (leaseType == 4) {
                params.put("houseArea", StringUtils.isEmpty(houseArea) ? "" : houseArea);
            } else {
                params.put("premisesBuildType", houseTypeId);
                params.put("finishType", finishTypeId);
                params.put("room", huxingId);
                params.put("bedroom", bedroomId);
            }

        } else if (CommEnums.ScreenEnum.排序.name().equals(action)) {//排序
            childSort = intent.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        // Every event reloads page 1 with the updated params, including actions that matched none
        // of the branches.
        refreshRecyclerView.loadData(1);
    }
}
