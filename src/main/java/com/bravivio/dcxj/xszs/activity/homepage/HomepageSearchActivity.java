/*
 * Search screen that lists new homes, second-hand homes or rentals, chosen from a popup, with
 * keyword search, filter popups and paged loading. The first page loads once a successful location
 * fix arrives. After that, a keyword search, a module switch or a filter result reloads page 1.
 * Every request goes through getData, which adds the page, module, keyword and coordinates to the
 * shared params map and parses the response into the entity class for the current module.
 * getItemViewLayout and onRenderView then choose the layout and the rendering by that entity
 * class. Filter popups are opened by onClickByESF, and their choices come back through
 * onDefaultEvent, which updates both the fields and params.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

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
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.LeaseAreaView;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The recycler view calls back into this activity for paged data, item layouts and item rendering.
 * Items are held as plain Objects, so one list can carry any of the three entity types.
 */
public class HomepageSearchActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {


    private EditText et_search;
    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    /**
     * Module selector: 0 new homes, 1 second-hand, 2 rentals. It is 0 until a popup item sets it,
     * and getData, the filter popups and onDefaultEvent all branch on it.
     */
    private int searchType;
    private TextView tvSelectType;

    private String areaId;//租房区域id
    private int nearbyIndex = -1;//租房附近
    /**
     * Query map shared by every request. getData overwrites page, searchType, key, lat and lng on
     * each call. Filter keys put here by onDefaultEvent stay until a module switch clears the map,
     * so later pages and keyword searches keep the active filters.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Stays null until the first search or module switch, so requests made before then send a null
     * key.
     */
    private String searchResult;
    /**
     * Both coordinates stay 0.0 until a location fix with error code 0 arrives.
     */
    private double longitude;
    private double latitude;
    /**
     * Current filter selections, where -1 or an empty string means nothing is chosen. They are
     * handed back to the filter views through showSelectedIndex so a reopened popup shows the
     * previous choice.
     */
    private int childSort = -1;
    private int houseTypeId = -1;
    private int finishTypeId = -1;
    private int huxingId = -1;
    private String houseArea;
    private String unitPrice;
    private String totalPrice;
    /**
     * setDefaultValue does not reset this field or nearbyIndex, so both keep their values across
     * module switches.
     */
    private int bedroomId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search);

        isEvent = true;
        // initView has to run first, because the location callback and the editor listener both
        // use the views it looks up.
        initView();
        initData();
        initClick();
    }


    private void initView() {
        et_search=getView(R.id.et_search);
        tvSelectType=getView(R.id.tvSelectType);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        // Only a non-null location with error code 0 stores the coordinates and triggers the first
        // load. Any other result leaves the list empty until the user searches or switches
        // modules.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        recyclerView.loadData(1);//定位 回调成功时，进行第一次数据加载
                    }
                }
            }
        });
    }

    private void initClick() {
        findViewById(R.id.llSelectType).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        //设置搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, but the listener returns true for every action,
                // so it consumes all editor actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Empty text is stored as "" rather than left unchanged, so clearing the box
                    // and searching removes the keyword from the next request.
                    if(StringUtils.isNotEmpty(v.getText().toString())){
                        searchResult=v.getText().toString();
                    }else{
                        searchResult="";
                    }
                    //搜索框查询
                    recyclerView.loadData(1);
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.llSelectType:
                // Each menu item repeats the same steps: set the module, drop the keyword, clear
                // params, reset the filter fields, relabel, and reload page 1. params is cleared
                // before loadData so the new module's request carries no filter keys from the
                // previous module. The text in et_search itself is not cleared.
                BravivioPopupMenu.newInstance(getContext())
                        .addItem("新房", new OnBravivioMenuClick() {

                            @Override
                            public void onClick(BravivioMenuItem menuItem, View view) {
                                searchType=0;

                                searchResult="";//切换模块，清空了之前的搜索结果
                                params.clear();//切换模块，清空之前的模块筛选结果
                                setDefaultValue();//设置切换后的筛选结果
                                tvSelectType.setText("新房");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("二手房", new OnBravivioMenuClick() {

                            @Override
                            public void onClick(BravivioMenuItem menuItem, View view) {
                                searchType=1;
                                searchResult="";//切换模块，清空了之前的搜索结果
                                params.clear();//切换模块，清空之前的模块筛选结果
                                setDefaultValue();
                                tvSelectType.setText("二手房");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("租房", new OnBravivioMenuClick() {

                            @Override
                            public void onClick(BravivioMenuItem menuItem, View view) {
                                searchType=2;
                                searchResult="";
                                params.clear();
                                setDefaultValue();
                                tvSelectType.setText("租房");
                                recyclerView.loadData(1);
                            }
                        })
                        .showAnchorRight(view);
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    /**
     * Resets the selections that the filter popups read back. areaId becomes "" rather than null.
     */
    private void setDefaultValue() {
        childSort = -1;
        houseTypeId = -1;
        finishTypeId = -1;
        huxingId = -1;
        houseArea = "";
        unitPrice = "";
        totalPrice = "";
        areaId = "";
    }


    /**
     * Opens one of four filter popups, each dropped from the top of llHeadFilter. Each filter view
     * receives its popup and the current selection. Its result is expected back in onDefaultEvent
     * under the matching ScreenEnum name.
     */
    public void onClickByESF(View view) {
        switch (view.getId()) {
            case R.id.llFilterAddress://位置筛选
                BravivioPopupMenu address = BravivioPopupMenu.newInstance(context);
                // Rentals use the area-and-nearby view, restored from areaId and nearbyIndex.
                // Other modules get a TypeFilterPanel of full width (-1) and half the screen
                // height, for example 960 px on a 1920 px screen.
                if (searchType == 2) {
                    LeaseAreaView leaseAreaView = new LeaseAreaView(context);
                    leaseAreaView.setView(address);
                    leaseAreaView.showSelectedIndex(areaId, nearbyIndex);
                    address.addItem(leaseAreaView).showFromTop(findViewById(R.id.llHeadFilter));
                } else {
                    address.addItem(new TypeFilterPanel(context, address),
                            new LinearLayout.LayoutParams(-1, (int) (DensityUtils.getHeightInPx() * 0.5)))
                            .showFromTop(findViewById(R.id.llHeadFilter));
                }
                break;
            case R.id.llFilter:
                BravivioPopupMenu filter = BravivioPopupMenu.newInstance(context);
                // The filter view gets the whole-rent ordinal as its lease type, and a mode of 0
                // for rentals or -1 otherwise.
                Apartment filterView = new Apartment(context, CommEnums.leaseTypeEnum.整租.ordinal(), searchType == 2 ? 0 : -1);
                filterView.setObject(filter);
                filterView.showSelectedIndex(houseTypeId, finishTypeId, huxingId, bedroomId, houseArea);
                filter.addItem(filterView, new LinearLayout.LayoutParams(-1, (int) (DensityUtils.getHeightInPx() * 0.5)))
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterPrice://价格筛选
                BravivioPopupMenu price = BravivioPopupMenu.newInstance(context);

                // Property type 6 switches the price view to type 3 in any module. The tip text
                // depends on the module: rentals with type 6 show rent per square metre per day,
                // other rentals show monthly rent, and other modules show unit price. For example,
                // searchType 2 with houseTypeId 6 gives view type 3 and the per-day tip.
                int type = searchType;
                if (houseTypeId == 6) {
                    type = 3;
                }
                ErShouFangPrice priceView = new ErShouFangPrice(context, type);
                priceView.setObject(price);
                String priceTip = "";
                if (searchType == 2) {
                    priceTip = houseTypeId == 6 ? "租金 (元/㎡/天)" : "月租（元/月）";
                } else {
                    priceTip = "单价（元/㎡）";
                }
                priceView.setPriceTip(priceTip);
                // The middle selection is always passed as "", and only the unit and total prices
                // are restored.
                priceView.showSelectedIndex(unitPrice, "", totalPrice);
                price.addItem(priceView)
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterSort:
                BravivioPopupMenu sort = BravivioPopupMenu.newInstance(context);
                AllHouseSort sortView = new AllHouseSort(context);
                // The sort view is given mode 1 for rentals and 0 for the other modules.
                sortView.input(sort, searchType == 2 ? 1 : 0);
                sortView.showSelectedIndex(childSort);
                sort.addItem(sortView)
                        .showFromTop(findViewById(R.id.llHeadFilter));
                break;
            default:
                break;
        }
    }


    @Override
    public void getData(final int page, final PageDataCallBack<Object> pageDataCallBack) {
        // The page and module are written into the same map that holds the filters, so each
        // request sends the current filters plus these five keys.
        params.put("page", page);
        params.put("searchType", searchType);
        params.put("key", searchResult);//模糊搜索
        params.put("lat", latitude);
        params.put("lng", longitude);
        RequestServer.showSecondHouseIndex(params,new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object result) {
                super.onCallBack(isSuccess, msg, result);
                // searchType is read when the response arrives, so the parse class follows the
                // module selected at that moment. A searchType outside 0 to 2 passes an empty
                // list.
                if (isSuccess) {
                    List<Object> objects = new ArrayList<>();
                    objects.clear();
                    if (searchType == 0) {
                        List<PremisesEntity> list = JSON.parseArray(result.toString(), PremisesEntity.class);
                        objects.addAll(list);
                    } else if (searchType == 1) {
                        List<SecondPremisesEntity> list = JSON.parseArray(result.toString(), SecondPremisesEntity.class);
                        objects.addAll(list);
                    } else if (searchType == 2) {
                        List<LeaseEntity> list = JSON.parseArray(result.toString(), LeaseEntity.class);
                        objects.addAll(list);
                    }
                    // Reached only on success; on failure loadDone is called instead.
                    pageDataCallBack.loadData(page, objects);
                } else {
                    pageDataCallBack.loadDone();
                }
            }
        });
    }


    @Override
    public int getItemViewLayout(Object itemData, int index, int itemViewType) {
        // Layouts are picked by entity class. Any other object gets -1.
        if(itemData instanceof  PremisesEntity){//新房
            return R.layout.view_item_xf_allhouses;
        }else if(itemData instanceof  SecondPremisesEntity){//二手房
            return R.layout.view_item_sy_esf_content;
        }else if(itemData instanceof  LeaseEntity){//租房
            //返回租房列表信息
            return R.layout.view_item_sy_xqf_content;
        }
        return -1;
    }

    @Override
    public void onRenderView(Object itemData, int index, int itemViewType, BravivioViewHolder viewHolder) {
        if(itemData instanceof  PremisesEntity){//新房
            final PremisesEntity entity= (PremisesEntity) itemData;
            viewHolder.displayImage(R.id.img_cover,entity.getPremisesImageUrl(), R.mipmap.logo);	//显示图片
            viewHolder.setTextView(R.id.tv_name,entity.getPremisesName());	//显示名称
            viewHolder.setTextView(R.id.tv_address,entity.getPremisesAddress());	//显示地点
            // Zero or negative prices show "售价待定" in place of a formatted price per square metre.
            if (entity.getPremisesPrice() > 0) {
                viewHolder.setTextView(R.id.tv_unit_price,"¥"+ NumberUtils.numberFormat(entity.getPremisesPrice(), "#.##")+"元/㎡");
            } else {
                viewHolder.setTextView(R.id.tv_unit_price,"售价待定");
            }



            // A topIndex above 0 marks the item as recommended and shows the tag. Otherwise the
            // tag is hidden, so a reused row does not keep a stale tag.
            if (entity.getTopIndex() > 0) {//是否推荐
                viewHolder.setVisibility(R.id.tv_recommend,View.VISIBLE);
            } else {
                viewHolder.setVisibility(R.id.tv_recommend,View.GONE);
            }
            // The entity is final so the click listener can capture it and open the detail screen
            // with its premises id.
            viewHolder.onClick(R.id.llRecommend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id",entity.getPremisesId()).startActivity();
                }
            });
        }else if(itemData instanceof  SecondPremisesEntity){//二手房
            final SecondPremisesEntity entity= (SecondPremisesEntity) itemData;

            viewHolder.displayImage(R.id.imgintermediary, entity.getPremisesImageUrl(), R.mipmap.logo);	//显示图片
            viewHolder.setTextView(R.id.tvintermediary,entity.getTitle());	//显示标题
            viewHolder.setTextView(R.id.tvintermediary1,entity.getVillageName());	//显示小区名
            viewHolder.setTextView(R.id.tvStreet,entity.getArea()+"  "+entity.getVillageAddress());	//显示地址
            viewHolder.setTextView(R.id.tv_house_type,entity.getPremisesBuildTypeStr());	//显示物业类型

            // A null total price or area shows empty text instead of a formatted value with its 万
            // or ㎡ unit.
            viewHolder.setTextView(R.id.tvintermediary2,entity.getTotalPrice()!=null?NumberUtils.numberFormat(entity.getTotalPrice(), "#.##")+"万":"");	//显示价格
            viewHolder.setTextView(R.id.tvintermediary4,entity.getHouseArea()!=null?NumberUtils.numberFormat(entity.getHouseArea(), "#.##")+"㎡":"");	//显示面积
            viewHolder.setVisibility(R.id.img_vr_label,StringUtils.isNotEmpty(entity.getVi())?View.VISIBLE:View.GONE);
            viewHolder.setVisibility(R.id.img_video_label,StringUtils.isNotEmpty(entity.getVideoFile())?View.VISIBLE:View.GONE);

            // The layout line depends on build type. Below 3 it shows rooms and halls. At 3 it
            // shows an optional floor prefix with 区, then the unit number. At 5 it shows an
            // optional floor and an optional room number. Other types above 3 show rooms, halls
            // and toilets.
            if(entity.getPremisesBuildType()<3){
                viewHolder.setTextView(R.id.tvintermediary3,
                        entity.getRoom()+getString(R.string.room)+entity.getHall()+getString(R.string.hall));
            }else if(entity.getPremisesBuildType()==3){
                viewHolder.setTextView(R.id.tvintermediary3,
                        (StringUtils.isNotEmpty(entity.getFloorNumber())?entity.getFloorNumber()+"区":"")+entity.getUnitNumber()+getString(R.string.houseAppraItem20));
            }else if(entity.getPremisesBuildType()>3){
                if(entity.getPremisesBuildType()==5){
                    viewHolder.setTextView(R.id.tvintermediary3,
                            (StringUtils.isNotEmpty(entity.getFloorNumber())?entity.getFloorNumber()+
                                    getString(R.string.tung):"")+
                                    (StringUtils.isNotEmpty(entity.getRoomNumber())?entity.getRoomNumber()+
                                            getString(R.string.houseAppraItem20):""));
                }else{
                    // equals on Integer.valueOf(-1) is false for a null value, so "通间" is shown
                    // only when room, hall, toilet and storeroom are all exactly -1.
                    if(Integer.valueOf(-1).equals(entity.getRoom())&&Integer.valueOf(-1).equals(entity.getHall())
                            &&Integer.valueOf(-1).equals(entity.getToilet())&&Integer.valueOf(-1).equals(entity.getStoreroom())){
                        viewHolder.setTextView(R.id.tvintermediary3,"通间");
                    }else{
                        viewHolder.setTextView(R.id.tvintermediary3,
                                entity.getRoom()+getString(R.string.between)+ entity.getHall()+getString(R.string.bighall)
                                        +entity.getToilet()+getString(R.string.toilet));

                    }

                }
            }
            viewHolder.onClick(R.id.llintermediary, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(SecondPremisesDetailActivity.class)
                            .putExtra("second_premises_id",entity.getSecondhandPremisesId())
                            .startActivity();
                }
            });
            // The tag container is cast to LinearLayout and filled from the entity's label value.
            LinearLayout tagPanel = (LinearLayout) viewHolder.getView(R.id.ll_tag_container);
            PremisesTagUtils.getInstance(context).showSecondListTag(tagPanel, entity.getLabel());
        }else if(itemData instanceof  LeaseEntity){//租房
            //根据相关的租房信息，进行布局渲染
            final LeaseEntity entity= (LeaseEntity) itemData;
            viewHolder.displayImage(R.id.img_path, entity.getHouseImageUrl(), R.mipmap.logo);	//显示图片
            viewHolder.setTextView(R.id.tvxqfcontent,entity.getTitle());	//显示标题
            viewHolder.setTextView(R.id.tvXQFContentRoom,entity.getVillageName());	//显示小区名
            viewHolder.setTextView(R.id.tv_acreage,entity.getHouseArea()!=null?NumberUtils.numberFormat(entity.getHouseArea(), "#.##")+"㎡":"");	//显示面积
            viewHolder.setTextView(R.id.tvxqfcontent2,entity.getArea()+"  "+entity.getHouseAddress());	//显示地址
            viewHolder.setTextView(R.id.tv_house_type,entity.getPremisesBuildTypeStr());	//显示物业类型
            viewHolder.setVisibility(R.id.img_vr_label,StringUtils.isNotEmpty(entity.getVi())?View.VISIBLE:View.GONE);
            viewHolder.setVisibility(R.id.img_video_label,StringUtils.isNotEmpty(entity.getVideoFile())?View.VISIBLE:View.GONE);

            TextView tvUnit = (TextView) viewHolder.getView(R.id.tv_money);
            // A missing or non-positive price shows red "租金面议". A positive price shows gray text.
            // For build types above 3, an amountUnit of 0 gives a per-square-metre-per-day unit
            // and any other value gives a monthly unit. Lower types use the rentUnit string.
            if (entity.getPrice() != null && entity.getPrice() > 0) {
                tvUnit.setTextColor(Color.GRAY);
                if (entity.getPremisesBuildType() != null && entity.getPremisesBuildType() > 3) {
                    viewHolder.setTextView(R.id.tv_money,
                            NumberUtils.numberFormat(entity.getPrice(), "#.##") + (
                                    entity.getAmountUnit() == 0 ? "元/㎡/天":"元/月"));
                } else {
                    viewHolder.setTextView(R.id.tv_money,
                            NumberUtils.numberFormat(entity.getPrice(), "#.##") +
                                    getString(R.string.rentUnit));
                }

            } else {
                tvUnit.setTextColor(getResourceColor(R.color.red));
                viewHolder.setTextView(R.id.tv_money, "租金面议");
            }

            // Whole rents fill the layout line and shared rents fill the bedroom description. Any
            // other lease type sets neither text.
            if(entity.getLeaseType()== CommEnums.leaseTypeEnum.整租.ordinal()){//整租
                // A null build type in a whole-rent item falls through to the rooms and halls text.
                if(entity.getPremisesBuildType()!=null&&entity.getPremisesBuildType()==3){
                    // For example, layer 3, unit "A" and floor 12 render as "3层A区12号". An empty
                    // unit number drops the 区 part.
                    viewHolder.setTextView(R.id.tvXQFContentsquare,
                            entity.getLayerNumber()+"层"+(
                                    StringUtils.isNotEmpty(entity.getUnitNumber())?entity.getUnitNumber()+"区":""
                            )+entity.getFloorNumber()+"号");
                }else if(entity.getPremisesBuildType()!=null&&entity.getPremisesBuildType()>3){
                    // Both room and hall must be -1 to show "通间". Otherwise the counts are shown
                    // as rooms and large halls.
                    if(entity.getRoom()==-1&&entity.getHall()==-1){
                        viewHolder.setTextView(R.id.tvXQFContentsquare, "通间");
                    }else {
                        viewHolder.setTextView(R.id.tvXQFContentsquare, entity.getRoom() + "间" + entity.getHall() + "大厅");
                    }
                }else{
                    viewHolder.setTextView(R.id.tvXQFContentsquare, entity.getRoom() + "室" + entity.getHall() + "厅");
                }
            }else if(entity.getLeaseType()== CommEnums.leaseTypeEnum.合租.ordinal()){
                viewHolder.setTextView(R.id.tv_premises_type,entity.getBedroomStr());//用于显示合租单间
            }

            // The click opens the rental detail screen with this item's lease id.
            viewHolder.onClick(R.id.llxqfcontent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(HouseLeaseDetailsActivity.class)//发布对象到下一个页面
                            .putExtra("house_lease_id",entity.getHouseLeaseId()).startActivity();
                }
            });
        }
    }


    /**
     * The event name is matched against ScreenEnum names. Each match stores the chosen values in
     * fields, so the popups can restore them, and in params, so requests send them. The method
     * reloads page 1 at the end even when no name matches.
     */
    @Override
    public void onDefaultEvent(String eventName, Intent data) {
        super.onDefaultEvent(eventName, data);
        String area = "";
        if (CommEnums.ScreenEnum.位置.name().equals(eventName)) {
            if (searchType == 2) {
                areaId = data.getStringExtra("areaId");//区域id
                nearbyIndex = data.getIntExtra("nearby", -1);//筛选索引
                // Nearby index mapping: 0 or -1 sends an empty distance, while 1 to 4 send 3000,
                // 5000, 7000 and 10000. For example, index 2 sends 5000. Any other index keeps the
                // previous distance key.
                if (nearbyIndex == 0 || nearbyIndex == -1) {
                    params.put("distance", "");
                } else if (nearbyIndex == 1) {//3千米
                    params.put("distance", 3000);
                } else if (nearbyIndex == 2) {//5千米
                    params.put("distance", 5000);
                } else if (nearbyIndex == 3) {//7千米
                    params.put("distance", 7000);
                } else if (nearbyIndex == 4) {
                    params.put("distance", 10000);
                }
                // The rental area is sent as received, so a missing extra puts null under "area".
                params.put("area", areaId);
            } else {
                // Outside rentals, an empty or missing area falls back to "" through the local
                // area variable. Subway and school default to -1 when absent.
                String distance_str = data.getStringExtra("distance");
                String areaId_str = data.getStringExtra("areaId");
                int subWayIds = data.getIntExtra("subWayId", -1);//地铁id
                int schoolId = data.getIntExtra("schoolIds", -1);//学校id
                params.put("distance", distance_str);
                params.put("area", StringUtils.isEmpty(areaId_str) ? area : areaId_str);
                params.put("subWay", subWayIds);
                params.put("schoolIds", schoolId);
            }
        } else if (CommEnums.ScreenEnum.总价.name().equals(eventName)) {//单价总价
            //接收相关的总价，单价
            unitPrice = data.getStringExtra("unitPrice");
            totalPrice = data.getStringExtra("totalPrice");
            params.put("price", unitPrice);
            params.put("totalPrice", totalPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(eventName)) {
            // Missing extras default to -1, and an empty area is sent as "". A houseTypeId of 6
            // also changes how the price popup opens.
            houseTypeId = data.getIntExtra("housetypeId", -1);//物业类型id
            finishTypeId = data.getIntExtra("finishTypeId", -1);//装修类型
            huxingId = data.getIntExtra("huxingId", -1);
            houseArea = data.getStringExtra("houseArea");
            bedroomId = data.getIntExtra("bedroomId", -1);
            params.put("premisesBuildType", houseTypeId);
            params.put("finishType", finishTypeId);
            params.put("room", huxingId);
            params.put("bedroom", bedroomId);
            params.put("houseArea", StringUtils.isEmpty(houseArea) ? area : houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(eventName)) {
            // A missing sort id is stored and sent as -1.
            childSort = data.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        recyclerView.loadData(1);
    }


}
