/*
 * Lists provinces fetched from the server in one unpaged recycler list, and opens the city
 * selection screen for the tapped province. The recycler view pulls rows through getData, then
 * calls getItemViewLayout and onRenderView for each item. Each row's click passes the province id
 * on to the next screen. The activity also finishes itself when onDefaultEvent receives a
 * "cityName" event.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.SelectCiytHouseActivity;
import com.bravivio.dcxj.xszs.entity.ProvinceEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

public class LocationHouseAddressActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    private BravivioRecyclerView<Object> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_house_address);
        // isEvent is a base-class flag set here next to the onDefaultEvent override below, which
        // reacts to the "cityName" event.
        isEvent=true;
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Registering this activity as the data listener makes the list call getData,
        // getItemViewLayout and onRenderView on it.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> pageDataCallBack) {
        // The page argument is ignored, because the whole province list comes back in one request.
        RequestServer.showProvince(new SimpleHttpCallBack<List<ProvinceEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ProvinceEntity> selectHouseEntities) {
                super.onCallBackEntity(success, msg, selectHouseEntities);
                if(success){
                    // The entities are copied one by one because the list is typed on Object, and
                    // Java generics do not allow a List<ProvinceEntity> to be passed where a
                    // List<Object> is expected.
                    List<Object> chickPrice = new ArrayList<>();
                    for (ProvinceEntity selectHouseEntity : selectHouseEntities) {
                        chickPrice.add(selectHouseEntity);
                    }
                    // Everything is loaded as page 1 with the final flag set to true. On failure
                    // only loadDone is called, so the load ends with no rows added.
                    pageDataCallBack.loadData(1, chickPrice, true);
                } else {
                    pageDataCallBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object o, int i, int i1) {
        // Every row uses the same province layout, whatever the item or position.
        return R.layout.view_item_province;
    }

    @Override
    public void onRenderView(Object o, int i, int i1, BravivioViewHolder viewHolder) {
        if (o == null) {
            return;
        }
        // Items that are not a ProvinceEntity are left unrendered.
        if (o instanceof ProvinceEntity) {
            final ProvinceEntity provinceEntity = (ProvinceEntity) o;
            viewHolder.setTextView(R.id.tvProvince, provinceEntity.getProvince());
            LinearLayout linearLayout = viewHolder.findViewById(R.id.llProvince);
            // A new listener is set on each render and replaces the one from the row's earlier
            // item, so a tap uses the province now shown.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LocationHouseAddressActivity.this,SelectCiytHouseActivity.class);
                    // The city screen receives the province id under the extra key "id".
                    intent.putExtra("id",provinceEntity.getProvinceId());
                    startActivity(intent);

                }
            });

        }
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // Other events are handled only by the base class.
        if ("cityName".equals(event)) {
            finish();
        }
    }
}
