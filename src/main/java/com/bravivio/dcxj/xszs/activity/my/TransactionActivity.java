/*
 * Shows the trading center's contact details for the current city and a horizontal strip of its
 * brokers. onCreate runs three steps in order: it looks up the views, then configures the list and
 * requests city info, then attaches the click handlers. The city request uses the name stored
 * under "city" in the HTTP helper's final params. When it succeeds, the phones and address are
 * shown, the brokers are buffered in list and the recycler is told to load. The recycler loads
 * through getData, which returns that buffer as a single complete page.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TransactionActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrokerEntity> {

    private BravivioRecyclerView<BrokerEntity> recyclerView;
    /**
     * Buffer filled from the city response; getData serves it directly, so it has to be filled
     * before the recycler loads.
     */
    private List<BrokerEntity> list = new ArrayList<>();
    private TextView tv_phone, tv_phone2, tv_address;
    //两个电话
    private String phone1, phone2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is the view_item_transation layout, which holds the phone, address, button and
        // broker list views.
        setContentView(R.layout.view_item_transation);
        initView();
        initData();
        initClick();
    }

    private void initView() {

        tv_phone = getView(R.id.tv_phone);
        tv_phone2 = getView(R.id.tv_phone2);
        tv_address = getView(R.id.tv_address);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation turns the broker list into a sideways strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnBravivioRecyclerDataListener(this);

        // The city name is read from the parameters held by OKHttpUtils and cast to String.
        String cityName = (String) OKHttpUtils.getFinalParams("city");
        RequestServer.showCityByName(cityName, new SimpleHttpCallBack<CityEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CityEntity object) {
                super.onCallBackEntity(success, message, object);
                if (success) {
                    // phone1 and phone2 stay null until this request succeeds; on failure nothing
                    // on screen changes.
                    phone1 = object.getBusinessPhone1();
                    phone2 = object.getBusinessPhone2();
                    tv_phone.setText("咨询电话：" + phone1);
                    tv_phone2.setText("咨询电话：" + phone2);
                    tv_address.setText(object.getBusinessAddress());
                    // A null or empty address hides the address view instead of leaving a blank
                    // line.
                    if (StringUtils.isEmpty(object.getBusinessAddress()))
                        tv_address.setVisibility(View.GONE);

                    // Brokers are added before loadData(1) so that getData finds them when the
                    // recycler asks.
                    list.addAll(object.getBusinessBrokersList());
                    recyclerView.loadData(1);
                    // With no brokers the whole strip is hidden.
                    if (list.size() == 0){
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void initClick() {
        // Passing this works because the base activity acts as the click listener and dispatches
        // to the onClick below.
        findViewById(R.id.btn_call_phone).setOnClickListener(this);
        findViewById(R.id.btntradingCenter1).setOnClickListener(this);
        findViewById(R.id.btntradingCenter2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            // The main call button dials phone1, and both trading center buttons dial phone2.
            case R.id.btn_call_phone:
                ToolUtils.callPhone(context, phone1);
                break;
            case R.id.btntradingCenter1:
            case R.id.btntradingCenter2:
                ToolUtils.callPhone(context, phone2);
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<BrokerEntity> callBack) {
        //加载数据
        callBack.loadData(1, list, true);
    }

    @Override
    public void onRenderView(BrokerEntity entity, int position, int viewType, BravivioViewHolder holder) {

        holder.displayImage(R.id.cir_head, entity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_broker_name, entity.getBrokerName());
        // The broker's description, not a phone number, fills the tv_broker_phone view.
        holder.setTextView(R.id.tv_broker_phone, entity.getDescript());

    }

    @Override
    public int getItemViewLayout(BrokerEntity entity, int position, int viewType) {
        return R.layout.item_transaction_broker;
    }
}
