/*
 * Shows a paged list of producers for the supplier id passed in the launching Intent, and lets the
 * user add, edit, delete or mark a default producer, or pick one when opened in selection mode.
 * The base recycler view pulls each page through getData and binds each row through onRenderView.
 * The isShowManager flag is flipped by the manage button and read again on each rebind to show or
 * hide the row edit area. Setting a default and deleting both call the server and reload page 1 on
 * success, as does a "refreshMyProducer" string event. With targetType 1, tapping a row posts the
 * chosen producer over EventBus and closes the screen.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :我的生产商
 */

public class MyProducerActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ProducerEntity> {
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    private BravivioSwipeRefreshRecyclerView<ProducerEntity> recyclerView;
    private LinearLayout ll_manager, ll_add_producer;
    private TextView tv_manager;
    private boolean isShowManager;//管理模式
    private int investmentSupplierId;//供应商编号
    public static final String EXTRA_TARGET_TYPE = "target_type";
    /**
     * 管理进行操作 0管理 1选中一个
     */
    private int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_producer);
        isEvent = true;
        // With no extra the supplier id is 0, and that 0 is what gets sent to manufacturerList and
        // passed on to AddProducerActivity.
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        // With no extra the mode is 0 (manage). Only the value 1 changes behaviour here: it hides
        // the manage button and makes row taps return a selection.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_manager = getView(R.id.tv_manager);
        ll_add_producer = getView(R.id.ll_add_producer);
        ll_manager = getView(R.id.ll_manager);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        // In selection mode the manage toggle is hidden, so isShowManager stays false and no row
        // shows its edit area.
        if (targetType == 1) {
            ll_manager.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        ll_manager.setOnClickListener(this);
        ll_add_producer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //添加生产商
            case R.id.ll_add_producer:

                // The add screen is always opened with target type 0, whatever this screen's own
                // mode is.
                getActivity(AddProducerActivity.class)
                        .putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId)
                        .putExtra(EXTRA_TARGET_TYPE, 0)
                        .startActivity();
                break;
            //按钮管理
            case R.id.ll_manager:
                // Each press flips the mode. For example, false becomes true and the label reads
                // "完成", and the next rebind shows ll_edit on every row.
                if (isShowManager) {
                    isShowManager = false;
                    tv_manager.setText("管理");
                } else {
                    isShowManager = true;
                    tv_manager.setText("完成");
                }
                // A rebind is needed because onRenderView reads isShowManager only while binding a
                // row, so rows already on screen would keep the old edit visibility.
                recyclerView.notifyDataChanged();
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ProducerEntity> callBack) {
        RequestServer.manufacturerList(page, investmentSupplierId, new SimpleHttpCallBack<List<ProducerEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ProducerEntity> producerEntities) {
                super.onCallBackEntity(isSuccess, message, producerEntities);
                // The list is handed back for every response, success or not, so the recycler
                // always gets an answer for the page it asked for.
                callBack.loadData(page, producerEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ProducerEntity obj, int position, int viewType) {
        return R.layout.item_my_producer;
    }

    @Override
    public void onRenderView(final ProducerEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // Only the first licence image is shown. The call is skipped when the list is null or
        // empty.
        if (obj.getManufacturerLicenseImg() != null && obj.getManufacturerLicenseImg().size() > 0) {
            holder.displayImage(R.id.img_producer, obj.getManufacturerLicenseImg().get(0).getFilePathUrl(), R.mipmap.logo);
        }
        holder.setTextView(R.id.tv_title_name, obj.getManufacturerName());
        holder.setTextView(R.id.tv_contacts_phone, "联系方式：" + obj.getManufacturerPhone());
        holder.setTextView(R.id.tv_address, "地址：" + obj.getManufacturerAddr());
        if (isShowManager) {
            holder.setVisibility(R.id.ll_edit, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_edit, View.GONE);
        }
        ImageView imgChecked = (ImageView) holder.getView(R.id.img_checked);
        // The check icon reflects the server's default flag. It changes only after a reload, not
        // locally on tap.
        if (obj.isIsDefault()) {
            imgChecked.setImageResource(R.mipmap.icon_choose);
        } else {
            imgChecked.setImageResource(R.mipmap.icon_unchoose);
        }
        //设置默认生产商编号
        holder.onClick(R.id.ll_default_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the default area asks the server to make this producer the default,
                // keyed by its supplier-manufacturer id.
                modifyDefaultParams(obj.getSupplierManufacturerId());
            }
        });
        //跳转到编辑页
        holder.onClick(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing reuses the add screen and passes the whole row entity under
                // "modify_producer_data".
                getActivity(AddProducerActivity.class)
                        .putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId)
                        .putExtra("modify_producer_data", obj)
                        .putExtra(EXTRA_TARGET_TYPE, 0)
                        .startActivity();
            }
        });
        //删除
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(obj.getSupplierManufacturerId());
            }
        });
        //选中
        holder.onClick(R.id.ll_select_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In manage mode (0) a row tap does nothing. In selection mode it posts an Intent
                // and finishes.
                if (targetType == 1) {
                    Intent intent = new Intent();
                    // Subscribers tell this event apart from other Intents by the EXTRA_DO_ACTION
                    // value "producer_data_action".
                    intent.putExtra("EXTRA_DO_ACTION", "producer_data_action");
                    intent.putExtra("producer_data", obj);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 重新选择默认该生产商为默认
     */
    private void modifyDefaultParams(int supplierManufacturerId) {
        final Map<String, Object> params = new HashMap<>();
        // The request carries only the id and isDefault=true. The previous default is not named
        // here.
        params.put("supplierManufacturerId", supplierManufacturerId);
        params.put("isDefault", true);
        showProgress("重新选择默认生产商……");
        RequestServer.enterManufacturer(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // Page 1 is reloaded so that every row's default icon is redrawn from fresh
                    // server data.
                    recyclerView.loadData(1);
                }
            }
        });

    }


    /**
     * 删除数据
     *
     * @param supplierManufacturerId
     */
    private void delete(int supplierManufacturerId) {
        showProgress("删除……");
        RequestServer.delManufacturer(supplierManufacturerId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                // The server message is shown on both success and failure. The list is reloaded
                // only on success.
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * The string event "refreshMyProducer" triggers a reload from page 1. Any other string event
     * is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("refreshMyProducer".equals(event)) {
            recyclerView.loadData(1);
        }
    }
}
