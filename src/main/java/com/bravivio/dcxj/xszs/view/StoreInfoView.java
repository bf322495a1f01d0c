/*
 * Shows one store's card inside a popup menu. The constructor inflates the layout, copies the id,
 * phone, coordinates and address out of the given MapSearchEntity, and fills in the name, branch,
 * address and logo. onClick later reads those copied fields to dial the phone, open a map at the
 * coordinates, or open the details screen with the whole entity. The horizontal broker list gets
 * its rows from getData, which requests the store by its id and also updates the broker-count
 * label. onRenderView draws each broker with a tap that opens that broker's shop page.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.List;

public class StoreInfoView extends FrameLayout implements View.OnClickListener, OnBravivioRecyclerDataListener<BrokerEntity> {

    private Context context;

    private MapSearchEntity storeEntity;

    private TextView tv_show_brokers_count;

    /**
     * Copied from the entity in the constructor; it stays 0 when the entity is null, and getData
     * requests that id either way.
     */
    private int shopId;

    private String phone;

    private double latitude;

    private double longitude;

    private String shopAddress;

    private BravivioPopupMenu bravivioPopupMenu;

    public StoreInfoView(Context context, MapSearchEntity mapStoreEntity, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.context = context;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.storeEntity = mapStoreEntity;
        // Passing this as the root attaches the inflated layout to this FrameLayout and returns
        // this view, so the lookups below search the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_info_view, this);

        TextView tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
        TextView tv_branch_name = (TextView) view.findViewById(R.id.tv_branch_name);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_show_brokers_count = (TextView) view.findViewById(R.id.tv_show_brokers_count);

        view.findViewById(R.id.ll_call_phone).setOnClickListener(this);
        view.findViewById(R.id.ll_map_navigation).setOnClickListener(this);
        view.findViewById(R.id.ll_store_details).setOnClickListener(this);

        // With a null entity, phone and address stay null, the coordinates stay 0.0 and the labels
        // keep their layout text; the click handlers still run with these values.
        if (storeEntity != null) {
            shopId = mapStoreEntity.getShopId();
            phone = mapStoreEntity.getShopTelephone();
            latitude = mapStoreEntity.getShopLatitude();
            longitude = mapStoreEntity.getShopLongitude();
            shopAddress = mapStoreEntity.getShopAddress();
            ImageUtils.displayImage(img_cover, storeEntity.getShopLogoUrl(), R.mipmap.logo);
            tv_store_name.setText(storeEntity.getShopName());
            tv_branch_name.setText(storeEntity.getBranchName());
            tv_address.setText("地址：" + storeEntity.getShopAddress());
        }
        BravivioRecyclerView recyclerView = (BravivioRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Rows come from this view's getData, getItemViewLayout and onRenderView through this
        // registration.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_call_phone) {
            ToolUtils.callPhone(v.getContext(), phone);

        } else if (id == R.id.ll_map_navigation) {
            AIntent.startLocationInMap(this.context, latitude, longitude, shopAddress);

        } else if (id == R.id.ll_store_details) {
            Intent it = new Intent(context, HouseBuildDetailsActivity.class);
            // The details screen receives the same entity passed to the constructor, under the key
            // "data", and it may be null.
            it.putExtra("data", storeEntity);
            context.startActivity(it);
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<BrokerEntity> pageDataCallBack) {
        // Whatever page is requested, the whole broker list comes from one store request and is
        // delivered as page 1 with true as the third argument.
        RequestServer.shopInfo(shopId, new SimpleHttpCallBack<MapSearchEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, MapSearchEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success) {
                    if (entity != null) {
                        List<BrokerEntity> brokers = entity.getBrokers();
                        if (brokers != null && brokers.size() > 0) {
                            // The count label changes only for a non-empty list; for example,
                            // three brokers put 3 inside the label text.
                            tv_show_brokers_count.setText(String.valueOf("服务经纪人(" + brokers.size() + "人)"));
                        }
                        pageDataCallBack.loadData(1, brokers, true);
                    }
                } else {
                    // A failed request ends loading with no rows.
                    pageDataCallBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(BrokerEntity brokerEntity, int i, int i1) {
        return R.layout.item_store_info_brokers_view;
    }

    @Override
    public void onRenderView(BrokerEntity brokerEntity, int i, int i1, BravivioViewHolder holder) {
        if (brokerEntity != null) {
            holder.displayImage(R.id.cir_broker_head, brokerEntity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_broker_name, brokerEntity.getBrokerName());
            // brokerEntity is captured by the listener, so each row opens the shop page of its own
            // broker, passed as broker_id.
            holder.onClick(R.id.ll_item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OnlineShopActivity.class);
                    intent.putExtra("broker_id",brokerEntity.getBrokerId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
