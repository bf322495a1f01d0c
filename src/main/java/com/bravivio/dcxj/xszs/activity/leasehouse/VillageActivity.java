/*
 * Lets the user search for and pick a residential compound near their current position. The city
 * comes from the EXTRA_CITY extra or, when that is empty, from a global request parameter.
 * Automatic loading is held back until a location fix arrives, and each request then sends the
 * search text, city and coordinates through RequestServer.showVillage. Editing the search box or
 * pressing the search key reloads page 1. Picking a row posts an Intent with the compound's
 * details over EventBus and closes the screen instead of setting a result. The add entry opens
 * AddVillageActivity unless showType is 1, and a "villageAction" event fills the search box, which
 * starts a new search.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageActivity;
import com.bravivio.dcxj.xszs.entity.VillageInfoEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class VillageActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<VillageInfoEntity>, TextView.OnEditorActionListener {

    private BravivioSwipeRefreshRecyclerView<VillageInfoEntity> recyclerView;
    private RelativeLayout rlAddPremises;
    private EditText et_search;
    /**
     * Intent extra key for the city to search in; an empty value falls back to the global "city"
     * parameter in initData.
     */
    public static final String EXTRA_CITY = "city";
    private String city;
    /**
     * Current query, null until the user types or searches, and sent as it stands with every
     * request.
     */
    private String searchText;
    /**
     * Latitude and longitude stay 0 until the first successful location fix, and searches made
     * before that send 0.
     */
    private double latitude;
    private double longitude;

    private int showType = 0;//1 时隐藏新增小区入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village);
        isEvent = true;
        showType = getIntent().getIntExtra("showType", 0);
        city = getIntent().getStringExtra(EXTRA_CITY);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        rlAddPremises = getView(R.id.rlAddPremises);
        et_search = getView(R.id.et_search);

    }

    private void initData() {
        if (showType == 1) {
            rlAddPremises.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(city)) {
            city = (String) OKHttpUtils.getFinalParams("city");
        }
        recyclerView.setBottomFinalCount(1);
        // Auto loading is switched off so the first request waits for real coordinates; the
        // location callback switches it back on and loads page 1.
        recyclerView.setAutoLoad(false);
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Only an error code of 0 counts as a usable fix; on null or failure nothing loads
                // until the user edits or submits the search box.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    recyclerView.setAutoLoad(true);
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(this);
        // The activity handles this click itself; onClick ignores the view id because
        // rlAddPremises is the only view registered here.
        rlAddPremises.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box or text set from onDefaultEvent,
                // reloads page 1 with the new query.
                searchText = s.toString();
                recyclerView.loadData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first, then the add-compound screen opens.
        getActivity(AddVillageActivity.class).startActivity();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action reloads, but returning true consumes every editor action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText = et_search.getText().toString();
            recyclerView.loadData(1);
        }
        return true;
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<VillageInfoEntity> callBack) {
        RequestServer.showVillage(searchText, city, latitude, longitude, new SimpleHttpCallBack<List<VillageInfoEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String message, List<VillageInfoEntity> list) {
                super.onCallBackEntity(status, message, list);
                // The result always goes in as page 1, whatever pageIndex was asked for, so one
                // request fills the whole list; status is not checked before the list is handed
                // over.
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(VillageInfoEntity obj, int position, int viewType) {
        // The footer row type gets its own layout, and all other rows use the compound row layout.
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_data_bottom_view;
        }
        return R.layout.show_lease;
    }

    @Override
    public void onRenderView(final VillageInfoEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.setTextView(R.id.tvSmallLease, obj.getVillageName());
            holder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Subscribers tell this result apart by "EXTRA_DO_ACTION" equal to "village";
                    // the remaining extras carry the chosen compound's name, ids, area, address
                    // and coordinates.
                    intent.putExtra("EXTRA_DO_ACTION", "village");
                    intent.putExtra("text", obj.getVillageName());
                    intent.putExtra("id", obj.getVillageId());
                    intent.putExtra("area", obj.getVillageArea());
                    intent.putExtra("areaId", obj.getVillageAreaId());
                    intent.putExtra("address", obj.getVillageAddress());
                    intent.putExtra("latitude", obj.getVillageLat());
                    intent.putExtra("longitude", obj.getVillageLng());
                    EventBus.getDefault().post(intent);
                    // Posting happens before finish, so the event is already sent when the screen
                    // closes.
                    finish();
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("villageAction".equals(action)) {
            String text = intent.getStringExtra("villageName");
            // Setting the text fires the TextWatcher, which stores it as searchText and reloads
            // page 1.
            et_search.setText(text);
        }
    }
}
