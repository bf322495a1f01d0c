/*
 * Shows a paged, searchable list of second-hand premises that the user can narrow with filter,
 * location, price and sort popups. Every query value lives in the shared params map. The location
 * callback adds coordinates, onDefaultEvent writes each popup's choice, and getData adds page,
 * search type and key before sending the whole map to RequestServer.showSecondHouseIndex. Entries
 * are only added or overwritten, so a choice stays in effect until a new one replaces it. Each
 * event and each search action reloads from page 1, and onRenderView fills one row per entity,
 * picking the third text line by building type.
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
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ErShouFangActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {
    private EditText et_search;
    /**
     * Text of the last submitted search. getData sends it as "key", and it is null until the first
     * search.
     */
    private String searchResult;
    private BravivioRecyclerView<SecondPremisesEntity> recyclerView;
    /**
     * Request parameters reused by every page request. Entries are never removed here, so filters,
     * coordinates and the search key carry over between loads.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Current popup selections, where -1 means nothing chosen, matching the default that
     * onDefaultEvent reads from the intent. They are passed back to the popups so the last choice
     * shows as selected.
     */
    private int childSort = -1;
    private int houseTypeId = -1;
    private int finishTypeId = -1;
    private int huxingId = -1;
    /**
     * Price and area choices kept as strings; null until one is received in onDefaultEvent.
     */
    private String totalPrice;
    private String unitPrice;
    private String houseArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershoufang);
        isEvent = true;
        initView();
        initClick();
        //定位
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On success (error code 0) the coordinates go into params. Only requests sent
                // after the fix carry lat and lng, and a failed fix leaves them out.
                BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                    @Override
                    public void onLocation(AMapLocation aMapLocation) {
                        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                            // 可在其中解析amapLocation获取相应内容。
                            params.put("lat", aMapLocation.getLatitude());//纬度
                            params.put("lng", aMapLocation.getLongitude());//经度
                        }
                    }
                });
            }
        }).start();
    }

    public void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (BravivioRecyclerView<SecondPremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initClick() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);

                }
                return true;
            }
        });
    }

    //筛选按钮的点击(区域、户型等)
    public void onClickByESF(View v) {
        switch (v.getId()) {
            // The filter popup gets the current house type, finish type, layout and area so the
            // earlier choice appears selected. The fourth index is passed as -1, and the panel
            // takes half the screen height.
            case R.id.llFilter:
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                Apartment apartment = new Apartment(context, CommEnums.leaseTypeEnum.整租.ordinal(), -1);
                apartment.setObject(popupMenu);
                apartment.showSelectedIndex(houseTypeId, finishTypeId, huxingId, -1, houseArea);
                popupMenu.addItem(apartment,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.5)))
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            // Opens the location panel at half the screen height, anchored below the same header
            // view as the other popups.
            case R.id.llFilterAddress:
                BravivioPopupMenu popupMenuAddress = BravivioPopupMenu.newInstance(context);
                popupMenuAddress.addItem(new TypeFilterPanel(context,popupMenuAddress),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.5)))
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            // The price panel is shown the stored unit and total price, with an empty string as
            // the middle value.
            case R.id.llFilterPrice:
                BravivioPopupMenu popupMenuPrice = BravivioPopupMenu.newInstance(context);
                ErShouFangPrice price = new ErShouFangPrice(context, 1);
                price.setObject(popupMenuPrice);
                price.showSelectedIndex(unitPrice, "", totalPrice);
                popupMenuPrice.addItem(price).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            // The sort panel receives its popup and 0, then marks childSort, the sort id last
            // received in onDefaultEvent.
            case R.id.llFilterSort:
                BravivioPopupMenu popupMenuSort = BravivioPopupMenu.newInstance(context);
                AllHouseSort sort = new AllHouseSort(context);
                sort.input(popupMenuSort, 0);
                sort.showSelectedIndex(childSort);
                popupMenuSort.addItem(sort).showFromTop(findViewById(R.id.llHeadFilter));
                break;

        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // These three entries overwrite their earlier values, and everything else already in the
        // map goes with every page. searchType is always 1 here, and key is null before any
        // search.
        params.put("page", page);
        params.put("searchType", 1);
        params.put("key", searchResult);
        RequestServer.showSecondHouseIndex(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object list) {
                super.onCallBack(success, message, list);
                // On success the payload is turned into text and parsed as a JSON array of
                // SecondPremisesEntity, then handed over as the given page. On failure loadDone
                // ends loading without adding rows.
                if (success) {
                    List<SecondPremisesEntity> datas = JSON.parseArray(list.toString(), SecondPremisesEntity.class);
                    callBack.loadData(page, datas);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity premisesEntity, int position, int viewType) {
        // Every row uses the same layout, whatever the entity or view type.
        return R.layout.view_item_sy_esf_content;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.imgintermediary, entity.getPremisesImageUrl(), R.mipmap.logo);
        // Empty or null text fields are shown as empty strings.
        holder.setTextView(R.id.tvintermediary, StringUtils.isNotEmpty(entity.getTitle()) ? entity.getTitle() : "");
        holder.setTextView(R.id.tvintermediary1, StringUtils.isNotEmpty(entity.getVillageName()) ? entity.getVillageName() : "");
        holder.setTextView(R.id.tvStreet,
                (StringUtils.isNotEmpty(entity.getArea()) ? entity.getArea() : "")
                        + "  " + (StringUtils.isNotEmpty(entity.getVillageAddress()) ? entity.getVillageAddress() : ""));
        holder.setTextView(R.id.tv_house_type, StringUtils.isNotEmpty(entity.getPremisesBuildTypeStr()) ? entity.getPremisesBuildTypeStr() : "");//房屋类型
        // Total price and area are formatted with the #.## pattern and get their unit appended. A
        // null value leaves the field empty.
        holder.setTextView(R.id.tvintermediary2, entity.getTotalPrice() != null ? (NumberUtils.numberFormat(entity.getTotalPrice(), "#.##") + "万")
                : "");
        holder.setTextView(R.id.tvintermediary4, entity.getHouseArea() != null ? (NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡") : "");
        // The third text line depends on premisesBuildType. Below 3 it shows rooms and halls; 3
        // shows floor number with "区" and unit number; 5 shows floor and room numbers; any other
        // value above 3 shows room, hall and toilet counts. For example, type 1 with room 3 and
        // hall 2 gives "3" plus the room string, then "2" plus the hall string, and a null count
        // is left out.
        if (entity.getPremisesBuildType() < 3) {
            holder.setTextView(R.id.tvintermediary3,
                    (entity.getRoom() != null ? (entity.getRoom() + getString(R.string.room)) : "")
                            + (entity.getHall() != null ? (entity.getHall() + getString(R.string.hall)) : ""));
        } else if (entity.getPremisesBuildType() == 3) {
            holder.setTextView(R.id.tvintermediary3,
                    (StringUtils.isNotEmpty(entity.getFloorNumber()) ? (entity.getFloorNumber() + "区") : "")
                            + (StringUtils.isNotEmpty(entity.getUnitNumber()) ? (entity.getUnitNumber() + getString(R.string.houseAppraItem20)) : ""));
        } else if (entity.getPremisesBuildType() > 3) {
            if (entity.getPremisesBuildType() == 5) {
                holder.setTextView(R.id.tvintermediary3,
                        (StringUtils.isNotEmpty(entity.getFloorNumber()) ? (entity.getFloorNumber() + getString(R.string.tung)) : "")
                                + (StringUtils.isNotEmpty(entity.getRoomNumber()) ? (entity.getRoomNumber() + getString(R.string.houseAppraItem20)) : ""));
            } else {
                // If room, hall, toilet and storeroom are all -1, the unit is shown as an
                // open-plan space. A null count is not -1.
                if (Integer.valueOf(-1).equals(entity.getRoom()) && Integer.valueOf(-1).equals(entity.getHall())
                        && Integer.valueOf(-1).equals(entity.getToilet()) && Integer.valueOf(-1).equals(entity.getStoreroom())) {
                    holder.setTextView(R.id.tvintermediary3, "通间");
                } else {
                    // Counts are joined without null checks. Room 2, hall 1 and toilet 1 give "2",
                    // the between string, "1", the bighall string, "1" and the toilet string.
                    holder.setTextView(R.id.tvintermediary3,
                            entity.getRoom() + getString(R.string.between)
                                    + entity.getHall() + getString(R.string.bighall)
                                    + entity.getToilet() + getString(R.string.toilet));
                }

            }
        }
        //VR标签
        holder.setVisibility(R.id.img_vr_label, StringUtils.isNotEmpty(entity.getVi()) ? View.VISIBLE : View.GONE);
        //视频标签
        holder.setVisibility(R.id.img_video_label, StringUtils.isNotEmpty(entity.getVideoFile()) ? View.VISIBLE : View.GONE);

        holder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with this row's entity id under "second_premises_id".
                // The entity is captured per bind, so a reused holder opens the entity it was last
                // bound to.
                getActivity(SecondPremisesDetailActivity.class)
                        .putExtra("second_premises_id", entity.getSecondhandPremisesId())
                        .startActivity();
            }
        });
        //标签栏目
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_tag_container);
        // The tag row is filled from the entity's label by PremisesTagUtils.
        PremisesTagUtils.getInstance(context).showSecondListTag(ll, entity.getLabel());
    }


    @Override
    public void onDefaultEvent(String flag, Intent intent) {
        // A flag that equals a CommEnums.ScreenEnum name picks a branch. That branch copies intent
        // extras into fields and params. The flag string must match the enum name exactly.
        super.onDefaultEvent(flag, intent);
        if (CommEnums.ScreenEnum.位置.name().equals(flag)) {//位置
            String distance = intent.getStringExtra("distance");
            String areaId = intent.getStringExtra("areaId");
            int subWayId = intent.getIntExtra("subWayId", -1);
            int schoolIds = intent.getIntExtra("schoolIds", -1);
            params.put("distance", distance);
            // An empty or missing area id is sent as "" rather than null.
            params.put("area", StringUtils.isEmpty(areaId) ? "" : areaId);
            params.put("subWay", subWayId);
            params.put("schoolIds", schoolIds);
        } else if (CommEnums.ScreenEnum.总价.name().equals(flag)) {//总价
            // Both prices are kept in fields so the price popup can show them again. Unit price is
            // sent as "price" and total price as "totalPrice".
            unitPrice = intent.getStringExtra("unitPrice");
            totalPrice = intent.getStringExtra("totalPrice");
            params.put("price", unitPrice);
            params.put("totalPrice", totalPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(flag)) {//筛选
            // Extras default to -1 when absent. House type is sent as premisesBuildType and the
            // layout id as room.
            houseTypeId = intent.getIntExtra("housetypeId", -1);
            finishTypeId = intent.getIntExtra("finishTypeId", -1);
            huxingId = intent.getIntExtra("huxingId", -1);
            houseArea = intent.getStringExtra("houseArea");
            params.put("premisesBuildType", houseTypeId);
            params.put("finishType", finishTypeId);
            params.put("room", huxingId);
            params.put("houseArea", StringUtils.isEmpty(houseArea) ? "" : houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(flag)) {//排序
            // The chosen sort id is kept for the sort popup and sent as houseSortId.
            childSort = intent.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        } else if ("sendAction".equals(flag)) {
            recyclerView.loadData(1);
        }
        // Runs after every branch, including an unknown flag, so any event reloads from page 1
        // with the current params.
        recyclerView.loadData(1);
    }

}
