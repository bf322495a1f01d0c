/*
 * Shows one supplier's items in a swipe-refresh list, switching on the data-type argument between
 * commodities and recruitment entries. onActivityCreated copies the arguments into fields and then
 * attaches this fragment to the list as its data listener. From then on the list calls getData for
 * each page, and getItemViewLayout and onRenderView for each row. Rows open a detail screen, and
 * commodity rows can also send a delete request. The list is asked to load from page 1 on every
 * resume, when the string "finishUp" is posted to the default EventBus, and after a successful
 * delete.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.homepage.CommodityDetailsActivity;
import com.bravivio.dcxj.xszs.activity.homepage.RecruitBusinessTabDetailActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.entity.RecruitBusinessEntity;
import com.bravivio.dcxj.xszs.entity.SpecsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：供应商的tab1页面
 */
public class SupplierTab1Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<Object> {
    /**
     * Argument keys read in onActivityCreated; EXTRA_DISTING_TYPE and EXTRA_INVESTMENT_SUPPLIER_ID
     * are also used as extra keys when a recruitment row opens RecruitBusinessTabDetailActivity.
     */
    public static final String EXTRA_INVESTMENT_SHOW_DATA_TYPE = "investment_data_type";
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "supplier_id";
    public static final String EXTRA_DISTING_TYPE = "disting_type";

    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    /**
     * Sent with the commodity list request and forwarded to the recruitment detail screen; 0 when
     * the argument is missing.
     */
    private int supplierId;
    /**
     * 0 selects the commodity request and item_supplier_tab; 1 selects the recruitment request;
     * any other value sends no request in getData and fills no row in onRenderView.
     */
    private int dataType;
    /**
     * Not read here except to pass it on as an extra to both detail screens.
     */
    private int distingType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_tab1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment on the default EventBus so onEvent receives String events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fields are set before initView attaches the listener, because getData and both
        // render methods branch on dataType and supplierId. A missing key gives 0, which means the
        // commodity list.
        supplierId = getArguments().getInt(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        dataType = getArguments().getInt(EXTRA_INVESTMENT_SHOW_DATA_TYPE, 0);
        distingType = getArguments().getInt(EXTRA_DISTING_TYPE, 0);
        initView();
        initData();
        initClick();
    }


    private void initView() {
        // recyclerView has to be assigned here before onResume, onEvent or the delete callback
        // calls loadData on it.
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initClick() {
    }

    private void initData() {
    }

    @Override
    public void getData(final int pageCount, final PageDataCallBack<Object> callBack) {
        // Both branches copy the typed result into a new List<Object> so one listener type serves
        // both row kinds. A null or empty result on success still hands an empty list back for the
        // same pageCount, while a failed request only calls loadDone.
        if (dataType == 0) {
            // The fixed -1 here matches the -1 sent as commodity_type when a row is opened and the
            // -1 sent with the delete request.
            RequestServer.supplierCommodityList(pageCount, supplierId, -1, new SimpleHttpCallBack<List<ProducerEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<ProducerEntity> producerEntities) {
                    super.onCallBackEntity(success, message, producerEntities);
                    if (success) {
                        List<Object> data = new ArrayList<>();
                        if (null != producerEntities && producerEntities.size() > 0) {
                            data.addAll(producerEntities);
                        }
                        callBack.loadData(pageCount, data);
                    } else {
                        callBack.loadDone();
                    }
                }
            });
        } else if (dataType == 1) {
            // This request uses the fixed 0 and an empty string, so supplierId does not affect
            // which recruitment entries load.
            RequestServer.recruiTabInfo(pageCount, 0, "", new SimpleHttpCallBack<List<RecruitBusinessEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<RecruitBusinessEntity> data) {
                    super.onCallBackEntity(success, message, data);
                    if (success) {
                        List<Object> datas = new ArrayList<>();
                        if (null != data && data.size() > 0) {
                            datas.addAll(data);
                        }
                        callBack.loadData(pageCount, datas);
                    } else {
                        callBack.loadDone();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(Object data, int position, int viewType) {
        // Every dataType other than 0 gets the recruitment layout, including values that
        // onRenderView leaves unfilled.
        if (dataType == 0) {
            return R.layout.item_supplier_tab;
        } else {
            return R.layout.item_recruit_business;
        }
    }

    @Override
    public void onRenderView(final Object data, int position, int viewType, BravivioViewHolder viewHolder) {
        if (dataType == 0) {
            if (data instanceof ProducerEntity) {
                final ProducerEntity producerEntity = (ProducerEntity) data;
                // The thumbnail is the first image of the first spec. If either list is null or
                // empty, no image call is made for this row.
                List<SpecsEntity> commoditySImgs = producerEntity.getSpec();
                if (commoditySImgs != null && commoditySImgs.size() > 0) {
                    List<FileEntity> commoditySImgs1 = commoditySImgs.get(0).getCommoditySImgs();
                    if (commoditySImgs1 != null && commoditySImgs1.size() > 0) {
                        viewHolder.displayImage(R.id.img_product, commoditySImgs1.get(0).getFilePathUrl(), R.mipmap.logo);
                    }
                }
                viewHolder.setTextView(R.id.tv_product_name, producerEntity.getCommodityName());
                viewHolder.setTextView(R.id.tv_model, "类别：" + producerEntity.getCommodityClassifyName());
                viewHolder.setTextView(R.id.tv_producer, "生产商：" + producerEntity.getManufacturerName());
                // Opens CommodityDetailsActivity with this row's commodity id and supplier id,
                // plus the fixed commodity_type -1 and investment_type 0 of this tab.
                viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(CommodityDetailsActivity.class)
                                .putExtra("commodity_type", -1)
                                .putExtra("commodity_id", producerEntity.getCommoditySId())
                                .putExtra("investment_supplier_id", producerEntity.getAttrInveSupplierId())
                                .putExtra("investment_type",0)
                                .putExtra("diting_type",distingType)
                                .startActivity();
                    }
                });
                // Deletes by the same getCommoditySId value that the detail screen receives as
                // commodity_id.
                viewHolder.onClick(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(producerEntity.getCommoditySId());
                    }
                });
            }
        } else if (dataType == 1) {
            if (data instanceof RecruitBusinessEntity) {
                final RecruitBusinessEntity businessEntity = (RecruitBusinessEntity) data;
                viewHolder.displayImage(R.id.img_path, businessEntity.getCoverUrl(), R.mipmap.logo);
                viewHolder.setTextView(R.id.tv_title, businessEntity.getName());
                viewHolder.setTextView(R.id.tv_address, businessEntity.getInvestmentAddress());
                viewHolder.setTextView(R.id.tv_acreage, "面积：" + businessEntity.getArea() + "㎡");
                // defaultString turns a null open time into "", and substringBefore keeps the text
                // before the first space, or the whole text when there is no space; for example "A
                // B" shows as "A".
                viewHolder.setTextView(R.id.tv_time, "开业时间：" + StringUtils.substringBefore(StringUtils.defaultString(businessEntity.getOpenDatetime()), " "));
                viewHolder.setTextView(R.id.tv_range, "招商范围：" + businessEntity.getCommodityClassifyNames());
                viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the fixed type 0 and the entry id, and forwards distingType and
                        // supplierId under this fragment's own argument key names.
                        getActivity(RecruitBusinessTabDetailActivity.class)
                                .putExtra("type",0)
                                .putExtra("id",businessEntity.getAttractInvestmentId())
                                .putExtra(EXTRA_DISTING_TYPE,distingType)
                                .putExtra(EXTRA_INVESTMENT_SUPPLIER_ID,supplierId)
                                .startActivity();
                    }
                });

            }
        }
    }

    //删除商品
    private void delete(int id) {
        RequestServer.supplierDelCommodity(-1, id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // The server message is shown whether or not the delete worked. Only on success is
                // the list loaded again from page 1.
                ToastUtils.showToastLong(context, message);
                if(success){
                    recyclerView.loadData(1);
                }
            }
        });
    }


    @Subscribe
    public void onEvent(String event) {
        // Only the exact string "finishUp" causes a reload; other String events on the default bus
        // are ignored.
        if ("finishUp".equals(event)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from a detail screen fetches the list
        // again from page 1.
        recyclerView.loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated, so the bus stops delivering events to
        // this instance.
        EventBus.getDefault().unregister(this);
    }
}
