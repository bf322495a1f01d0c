/*
 * Shows a paged list of rent-seeking posts near the device's position, with four header popups
 * whose choices narrow the list. The location arrives asynchronously, and only a successful fix
 * stores latitude and longitude and loads the first page. Each page request writes the page number
 * and coordinates into the shared params map. That map also keeps every filter value set in
 * onDefaultEvent, and every event then reloads from page 1. Each popup is built fresh on every
 * click and seeded from the selection fields, so it reopens showing the last choice.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.view.AllHouseSort;
import com.bravivio.dcxj.xszs.view.Apartment;
import com.bravivio.dcxj.xszs.view.ErShouFangPrice;
import com.bravivio.dcxj.xszs.view.LeaseAreaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RentSeekActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LeaseEntity> {
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> refreshRecyclerView;
    /**
     * Kept only to reseed the price popup; the same value travels to the server as the "price"
     * entry in params.
     */
    private String unitPrice;
    private int houseTypeId = -1;//住宅  别墅
    /**
     * The sort choice, with -1 meaning none picked yet; it is sent as "houseSortId" once a sort
     * event arrives.
     */
    private int childSort = -1;
    private int finishTypeId = -1;//装修
    private int huxingId = -1;//户型
    private String houseArea;//面积
    private String areaId;//区域
    private int nearbyIndex = -1;//附近
    /**
     * Shared by all requests: filter entries stay until overwritten, so each reload combines every
     * filter chosen so far, while page, lat and lng are replaced on each getData call.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Both coordinates stay 0.0 until a location callback succeeds.
     */
    private double longitude;//经度
    private double latitude;//纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_seek);
        isEvent=true;
        // The recycler view must be looked up first, because both the location callback and
        // initClick use refreshRecyclerView.
        intiView();
        initData();
        initClick();
    }

    private void intiView() {
        refreshRecyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // An error code of 0 is AMap's success value; a null or failed location stores
                // nothing and loads nothing, so the list stays empty until a filter event triggers
                // a load.
                if(location!=null&&location.getErrorCode()==0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Loads page 1 only now, so the first request carries a real position instead
                    // of 0.0.
                    refreshRecyclerView.loadData(1);
                }
            }
        });
    }

    private void  initClick(){
        refreshRecyclerView.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * Each case builds a new popup anchored below llHeadFilter and passes it into the content
     * view, then seeds that view with this activity's current choice for that filter.
     */
    public void onClickByESF(View view){
        switch (view.getId()){
            case R.id.llFilter://筛选
                BravivioPopupMenu filterPop = BravivioPopupMenu.newInstance(context);
                Apartment apartment = new Apartment(context, CommEnums.leaseTypeEnum.求租.ordinal(),-1);
                apartment.setObject(filterPop);
                apartment.showSelectedIndex(houseTypeId,finishTypeId,huxingId,-1,houseArea);
                // The filter popup is half the screen height; for example, a 1920 px screen gives
                // 960 px, and the int cast drops any fraction.
                filterPop.addItem(apartment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(DensityUtils.getHeightInPx() * 0.5))).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterAddress://位置
                BravivioPopupMenu addressPop = BravivioPopupMenu.newInstance(context);
                LeaseAreaView addressView = new LeaseAreaView(context);
                addressView.setView(addressPop);
                addressView.showSelectedIndex(areaId,nearbyIndex);
                addressPop.addItem(addressView).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterPrice://总价
                BravivioPopupMenu pricePop = BravivioPopupMenu.newInstance(context);
                ErShouFangPrice pricesView = new ErShouFangPrice(context, 2);
                pricesView.setObject(pricePop);
                // Only the stored monthly price is restored; the other two selections are passed
                // as empty strings.
                pricesView.showSelectedIndex(unitPrice,"","");
                pricesView.setPriceTip("月租 (元/月)");
                pricePop.addItem(pricesView).showFromTop(findViewById(R.id.llHeadFilter));
                break;
            case R.id.llFilterSort://排序
                BravivioPopupMenu sortPop = BravivioPopupMenu.newInstance(context);
                AllHouseSort allHouseSortView = new AllHouseSort(context);
                allHouseSortView.input(sortPop, 1);
                allHouseSortView.showSelectedIndex(childSort);
                sortPop.addItem(allHouseSortView).showFromTop(findViewById(R.id.llHeadFilter));
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<LeaseEntity> callBack) {
        // Page and coordinates overwrite their previous entries, and any filter keys already in
        // params go out in the same request.
        params.put("page",page);
        params.put("lat",latitude);
        params.put("lng",longitude);
        RequestServer.showHouseRentalIndex(params, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LeaseEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                // The entity is handed to the list whatever the success flag says.
                callBack.loadData(page,entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(LeaseEntity data, int position, int viewtype) {
        return R.layout.item_renting_fragment_view;
    }

    @Override
    public void onRenderView(LeaseEntity data, int position, int viewtype, BravivioViewHolder holder) {
        // A null row renders nothing and gets no click handler.
        if(data!=null){
            holder.displayImage(R.id.userHeadImg,data.getMemberHeardImageUrl(),R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tvUserName,data.getContactPerson());//名称
            holder.setTextView(R.id.tvLeaseTitle,data.getBuyVillage());//小区名
            holder.setTextView(R.id.tvLeaseArea,data.getBuyArea());//小区区域
            // For example, room 3 and hall 2 give "3室2厅".
            holder.setTextView(R.id.tvLease,data.getRoom()+"室"+data.getHall()+"厅");//小区户型
            holder.setTextView(R.id.tvLeaseType,data.getPremisesBuildTypeStr());//小区住宅类型
            holder.setTextView(R.id.tvLeaseFinish,data.getFinishTypeStr());//装修
            // For a negotiable post, a range is shown only when both bounds are present and above
            // zero, for example 1500 and 2000 give "1500-2000元"; otherwise it shows 租金面议. If
            // either bound is null, the price text is left unset.
            if (data.isDiscussPrice()) {
                if (data.getMinPrice() != null && data.getMaxPrice() != null) {
                    if (data.getMinPrice().intValue() > 0 && data.getMaxPrice().intValue() > 0) {
                        holder.setTextView(R.id.tvLeaseMoney, data.getMinPrice() + "-" + data.getMaxPrice() + "元");
                    } else {
                        holder.setTextView(R.id.tvLeaseMoney,"租金面议");
                    }
                }
            } else {
                holder.setTextView(R.id.tvLeaseMoney, data.getMinPrice() + "-" + data.getMaxPrice() + "元");
            }
            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen, passing this row's rental id as the only extra.
                    getActivity(RentingDetailsActivity.class).putExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, data.getRentalId()).startActivity();
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String eventName, Intent data) {
        super.onDefaultEvent(eventName, data);
        if (CommEnums.ScreenEnum.位置.name().equals(eventName)) {
            areaId = data.getStringExtra("areaId");
            nearbyIndex = data.getIntExtra("nearby", -1);
            // Maps the nearby index to a radius in metres: 1→3000, 2→5000, 3→7000, 4→10000, while
            // 0 or -1 clears it to an empty string. Any other value keeps the previous distance.
            if(nearbyIndex==0||nearbyIndex==-1){
                params.put("distance", "");
            }else if(nearbyIndex==1){
                params.put("distance", 3000);
            }else if(nearbyIndex==2){
                params.put("distance", 5000);
            }else if(nearbyIndex==3){
                params.put("distance", 7000);
            }else if(nearbyIndex==4){
                params.put("distance", 10000);
            }
            // The area id is stored even when the intent had no "areaId" extra, which puts null
            // into params.
            params.put("area", areaId);
        } else if (CommEnums.ScreenEnum.总价.name().equals(eventName)) {
            unitPrice = data.getStringExtra("unitPrice");
            params.put("price", unitPrice);
        } else if (CommEnums.ScreenEnum.筛选.name().equals(eventName)) {
            houseTypeId = data.getIntExtra("housetypeId", -1);
            finishTypeId = data.getIntExtra("finishTypeId", -1);
            huxingId = data.getIntExtra("huxingId", -1);
            houseArea = data.getStringExtra("houseArea");
            params.put("premisesBuildType", houseTypeId);
            params.put("finishType", finishTypeId);
            params.put("room", huxingId);
            // An empty or null area choice is sent as an empty string, not null.
            params.put("houseArea", StringUtils.isEmpty(houseArea) ? "" : houseArea);
        } else if (CommEnums.ScreenEnum.排序.name().equals(eventName)) {
            childSort = data.getIntExtra("childSortId", -1);
            params.put("houseSortId", childSort);
        }
        // Runs after every event, including names that match no branch, so the list always
        // restarts at page 1 with the current params.
        refreshRecyclerView.loadData(1);
    }
}
