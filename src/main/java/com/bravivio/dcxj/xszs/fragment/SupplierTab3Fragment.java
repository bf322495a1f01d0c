/*
 * Shows one supplier's items in a swipe-refresh list, switching on the data-type argument between
 * commodities and recruitment entries. onActivityCreated copies the arguments into fields and then
 * attaches this fragment to the list as its data listener. The list then calls getData for each
 * page, and getItemViewLayout and onRenderView for each row. Rows open a detail screen, and
 * commodity rows can also send a delete request. After a successful delete, the list is asked to
 * load again from page 1. The fixed arguments here are 1 for the commodity request,
 * commodity_type, delete and recruitment detail type, and 2 for the recruitment request and
 * investment_type.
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
import com.bravivio.dcxj.xszs.activity.homepage.CommodityDetailsMoreActivity;
import com.bravivio.dcxj.xszs.activity.homepage.RecruitBusinessTabDetailActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.entity.RecruitBusinessEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述：供应商的tab3页面
 */
public class SupplierTab3Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<Object> {
    /**
     * Argument keys read in onActivityCreated; the last two are also used as extra keys for
     * RecruitBusinessTabDetailActivity.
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
     * 0 means commodities and 1 means recruitment entries; any other value sends no request and
     * fills no row.
     */
    private int dataType;
    /**
     * Passed on as an extra to both detail screens and not otherwise read.
     */
    private int distingType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_tab3, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields are set before initView attaches the listener, because getData and the render
        // methods branch on them; missing keys give 0, which means the commodity list.
        supplierId = getArguments().getInt(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        dataType = getArguments().getInt(EXTRA_INVESTMENT_SHOW_DATA_TYPE, 0);
        distingType = getArguments().getInt(EXTRA_DISTING_TYPE, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        // recyclerView has to be assigned before the delete callback calls loadData on it.
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initClick() {
    }

    private void initData() {
    }

    @Override
    public void getData(final int pageCount, final PageDataCallBack<Object> callBack) {
        // Each branch copies the typed result into a new List<Object>. A null or empty result on
        // success still sends an empty list for the same pageCount, and a failure only calls
        // loadDone.
        if (dataType == 0) {
            // The fixed 1 matches the commodity_type extra and the first argument of the delete
            // request in this fragment.
            RequestServer.supplierCommodityList(pageCount, supplierId, 1, new SimpleHttpCallBack<List<ProducerEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<ProducerEntity> data) {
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
        } else if (dataType == 1) {
            // The fixed 2 and the empty string pick the recruitment entries; supplierId is not
            // sent.
            RequestServer.recruiTabInfo(pageCount, 2, "", new SimpleHttpCallBack<List<RecruitBusinessEntity>>() {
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
        // Every dataType other than 0 gets the recruitment layout, even when onRenderView fills
        // nothing.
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
                // The thumbnail comes from the first element of getCommodityImgs, cast to
                // FileEntity. No image call is made when that list is null or empty.
                if (producerEntity.getCommodityImgs() != null && producerEntity.getCommodityImgs().size() > 0) {
                    viewHolder.displayImage(R.id.img_product, ((FileEntity) producerEntity.getCommodityImgs().get(0)).getFilePathUrl(), R.mipmap.logo);
                }
                // The title field shows getCommodityBrand, not a commodity name.
                viewHolder.setTextView(R.id.tv_product_name, producerEntity.getCommodityBrand());
                viewHolder.setTextView(R.id.tv_model, "类别：" + producerEntity.getCommodityClassifyName());
                viewHolder.setTextView(R.id.tv_producer, "生产商：" + producerEntity.getManufacturerName());
                viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens CommodityDetailsMoreActivity with getCommodityMId as commodity_id,
                        // plus the fixed commodity_type 1 and investment_type 2.
                        getActivity(CommodityDetailsMoreActivity.class)
                                .putExtra("commodity_type", 1)
                                .putExtra("commodity_id", producerEntity.getCommodityMId())
                                .putExtra("investment_supplier_id", producerEntity.getAttrInveSupplierId())
                                .putExtra("investment_type", 2)
                                .putExtra("diting_type", distingType)
                                .startActivity();
                    }
                });
                viewHolder.onClick(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the same getCommodityMId value that the detail screen
                        // receives.
                        delete(producerEntity.getCommodityMId());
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
                // A null open time shows as an empty value, and only the text before the first
                // space is kept; for example "A B" shows as "A".
                viewHolder.setTextView(R.id.tv_time, "开业时间：" + StringUtils.substringBefore(StringUtils.defaultString(businessEntity.getOpenDatetime()), " "));
                viewHolder.setTextView(R.id.tv_range, "招商范围：" + businessEntity.getCommodityClassifyNames());
                viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the fixed type 1 and the entry id, and forwards supplierId and
                        // distingType under this fragment's argument key names.
                        getActivity(RecruitBusinessTabDetailActivity.class)
                                .putExtra("type", 1)
                                .putExtra("id", businessEntity.getAttractInvestmentId())
                                .putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, supplierId)
                                .putExtra(EXTRA_DISTING_TYPE,distingType)
                                .startActivity();
                    }
                });

            }
        }
    }

    //删除商品
    private void delete(int id) {
        RequestServer.supplierDelCommodity(1, id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // The server message is shown whatever the outcome. Only on success is the list
                // loaded again from page 1.
                ToastUtils.showToastLong(context, message);
                if (success) {
                    recyclerView.loadData(1);
                }
            }
        });
    }
}
