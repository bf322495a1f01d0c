/*
 * Searches new-house premises by keyword and shows the results in a paged list, sending the device
 * location with each request. onCreate binds the list with auto-load off, then starts a location
 * lookup whose callback stores the coordinates and loads page 1. Each keyboard search action with
 * non-empty text stores the query and reloads page 1. The list calls getData for pages,
 * onRenderView for rows and getItemViewLayout for their layout.
 */
package com.bravivio.dcxj.xszs.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShowSearchResultActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {
    private BravivioRecyclerView<PremisesEntity> recyclerView;
    private EditText et_search;
    private String searchResult;
    /**
     * Both stay 0.0 until a location fix succeeds; requests made without a fix send 0.0 for both.
     */
    private  double latitude;
    private  double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_search_result);
        initView();
        initLatitude();
    }

    private void initLatitude() {
        // Page 1 is loaded in this callback whether or not the fix succeeded, so the first request
        // waits for the location result rather than running in onCreate.
        BravivioMapUtils.newInstance(this).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // An error code of 0 marks a usable fix; otherwise the coordinates keep their
                // previous values.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                }
                recyclerView.loadData(1);
            }
        });
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<PremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Auto-load is switched off here; the first explicit loadData(1) comes from the location
        // callback.
        recyclerView.setAutoLoad(false);
        et_search = (EditText) getView(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // Only the keyboard's search action with non-empty text is handled.
                 // StringUtils.isEmpty rejects only "", so whitespace-only text still searches,
                 // and returning false in every other case leaves the event to default handling.
                 if (actionId == EditorInfo.IME_ACTION_SEARCH){
                     if (!StringUtils.isEmpty(et_search.getText().toString())){
                         searchResult = et_search.getText().toString();
                         recyclerView.loadData(1);
                         return true;
                     }
                 }
                return false;
            }
        });
    }


    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {

        // searchResult is still null when the location callback triggers the first load, so that
        // request is sent with a null keyword.
        RequestServer.searchPremises(page,longitude,latitude,searchResult,new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PremisesEntity> result) {
                super.onCallBackEntity(success, msg, result);
                // The page number goes back with the result, and loadData is called on success and
                // failure alike with whatever result arrived.
                callBack.loadData(page,result);
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getPremisesName());
        holder.setTextView(R.id.tv_address, obj.getPremisesAddress());
        // A price of zero or below shows the 售价待定 text instead of a ¥ amount.
        holder.setTextView(R.id.tv_unit_price, obj.getPremisesPrice() > 0 ? "¥" + obj.getPremisesPrice() : "售价待定");
        holder.setTextView(R.id.tv_distance, obj.getDistanceStr());
        // Tapping the row opens NewHouseDetailActivity with this premises' id under "premises_id".
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(NewHouseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int position, int viewType) {
        // All result rows share this one layout.
        return R.layout.item_sy_newhouse;
    }


}
