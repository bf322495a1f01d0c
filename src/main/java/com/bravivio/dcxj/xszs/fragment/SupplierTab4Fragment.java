/*
 * Shows one of two paged lists inside a supplier screen: the supplier's commodities when dataType
 * is 0, or investment-attraction listings when it is 1. onActivityCreated reads the supplier id,
 * dataType and distingType from the arguments and registers this fragment as the recycler view's
 * data listener. The recycler then calls getData for each page and getItemViewLayout and
 * onRenderView for each row, and all three branch on the same dataType. Tapping a row opens a
 * detail activity with ids passed as extras. The delete button on a commodity row posts a delete
 * request and, on success, reloads the list from page 1.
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
 * 新品展示、招商信息Fragment
 */
public class SupplierTab4Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<Object>{

    /**
     * Argument keys read once in onActivityCreated; a missing key falls back to 0, so a fragment
     * created without the data-type key shows commodities.
     */
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "supplier_id";

    public static final String EXTRA_INVESTMENT_SHOW_DATA_TYPE = "investment_data_type";

    public static final String EXTRA_DISTING_TYPE = "disting_type";

    private int supplierId;

    /**
     * Set only in onActivityCreated; getData, getItemViewLayout and onRenderView each branch on
     * it, so the three must keep matching cases.
     */
    private int dataType;//0是产品 1是招商信息

    /**
     * Not used by this fragment itself; it is forwarded unchanged to both detail activities, as
     * "diting_type" for commodities and "disting_type" for listings.
     */
    private int distingType;

    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_tab4,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        supplierId = getArguments().getInt(EXTRA_INVESTMENT_SUPPLIER_ID,0);
        dataType = getArguments().getInt(EXTRA_INVESTMENT_SHOW_DATA_TYPE,0);
        distingType = getArguments().getInt(EXTRA_DISTING_TYPE,0);
        // initView must run first, because it binds the recycler view that delete() later reloads.
        initView();
        initData();
        initClick();
    }

    private void initView(){
        recyclerView = (BravivioSwipeRefreshRecyclerView<Object>) getView(R.id.recyclerView);
        // Registering this fragment is what makes the recycler call getData, getItemViewLayout and
        // onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData(){

    }

    private void initClick(){

    }

    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        // A dataType other than 0 or 1 matches neither branch, so no request is made and callBack
        // is never called.
        if(dataType == 0){
            RequestServer.supplierCommodityList(page, supplierId, 2, new SimpleHttpCallBack<List<ProducerEntity>>(){
                @Override
                public void onCallBackEntity(boolean status, String message, List<ProducerEntity> entity) {
                    super.onCallBackEntity(status, message, entity);
                    if(status){
                        // A successful reply with a null or empty list still reaches loadData, as
                        // an empty page; a failed status only ends loading through loadDone, with
                        // no rows added.
                        List<Object> values = new ArrayList<Object>();
                        if (entity != null && entity.size() > 0)
                            values.addAll(entity);
                        callBack.loadData(page,values);
                    }else{
                        callBack.loadDone();
                    }
                }
            });
        }else if(dataType == 1){
            RequestServer.recruiTabInfo(page, 3, "", new SimpleHttpCallBack<List<RecruitBusinessEntity>>(){
                @Override
                public void onCallBackEntity(boolean status, String message, List<RecruitBusinessEntity> entity) {
                    super.onCallBackEntity(status, message, entity);
                    if(status){
                        List<Object> values = new ArrayList<Object>();
                        if (entity != null && entity.size() > 0)
                            values.addAll(entity);
                        // Uses the same wrap-and-load pattern as the commodity branch, so paging
                        // behaves the same for both lists.
                        callBack.loadData(page,values);
                    }else{
                        callBack.loadDone();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(Object item, int position, int viewType) {
        // Any non-zero dataType gets the listing layout, unlike getData, which handles only 0 and
        // 1.
        if(dataType == 0){
            return R.layout.item_supplier_tab;
        }else {
            return R.layout.item_recruit_business;
        }
    }

    @Override
    public void onRenderView(Object item, int position, int viewType, BravivioViewHolder holder) {
        if(dataType == 0){
            // The instanceof guard means an item of any other type leaves its row unfilled instead
            // of failing on the cast.
            if(item instanceof ProducerEntity){
                final ProducerEntity producerEntity = (ProducerEntity) item;
                // Only the first image is shown, and the cast assumes the image list holds
                // FileEntity objects; with no images the image view is left untouched.
                if(producerEntity.getCommodityImgs() != null && producerEntity.getCommodityImgs().size() > 0){
                    holder.displayImage(R.id.img_product,((FileEntity) producerEntity.getCommodityImgs().get(0)).getFilePathUrl(),R.mipmap.logo);
                }
                holder.setTextView(R.id.tv_product_name,producerEntity.getCommodityBrand());
                holder.setTextView(R.id.tv_model,"类别："+producerEntity.getCommodityClassifyName());
                holder.setTextView(R.id.tv_producer,"生产商："+producerEntity.getManufacturerName());
                holder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The supplier id sent here comes from the commodity entity, not from this
                        // fragment's supplierId, while distingType comes from the fragment.
                        getActivity(CommodityDetailsMoreActivity.class)
                                .putExtra("commodity_type",2)
                                .putExtra("commodity_id",producerEntity.getCommodityMId())
                                .putExtra("investment_supplier_id",producerEntity.getAttrInveSupplierId())
                                .putExtra("investment_type",3)
                                .putExtra("diting_type",distingType)
                                .startActivity();
                    }
                });

                holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(producerEntity.getCommodityMId());
                    }
                });
            }
        }else if(dataType == 1){
            if(item instanceof RecruitBusinessEntity){
                final RecruitBusinessEntity businessEntity = (RecruitBusinessEntity) item;
                holder.displayImage(R.id.img_path,businessEntity.getCoverUrl(),R.mipmap.logo);
                holder.setTextView(R.id.tv_title,businessEntity.getName());
                holder.setTextView(R.id.tv_address,businessEntity.getInvestmentAddress());
                holder.setTextView(R.id.tv_acreage,"面积："+businessEntity.getArea()+"㎡");
                // Keeps only the text before the first space, e.g. "2018-05-01 10:00:00" becomes
                // "2018-05-01"; an opening time with no space is shown whole, and a missing one
                // shows nothing.
                holder.setTextView(R.id.tv_time,"开业时间："+StringUtils.substringBefore(StringUtils.defaultString(businessEntity.getOpenDatetime()), " "));
                holder.setTextView(R.id.tv_range,"招商范围："+businessEntity.getCommodityClassifyNames());

                holder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the commodity branch, the fragment's own supplierId is forwarded
                        // here, together with the listing id.
                        getActivity(RecruitBusinessTabDetailActivity.class)
                                .putExtra("type",2)
                                .putExtra("id",businessEntity.getAttractInvestmentId())
                                .putExtra("disting_type",distingType)
                                .putExtra("supplier_id",supplierId)
                                .startActivity();
                    }
                });
            }
        }
    }

    /**
     * Shows the server's message whether the delete succeeded or not; only on success is the list
     * reloaded.
     */
    private void delete(int commodityId){
        RequestServer.supplierDelCommodity(2, commodityId, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean status, String message, Object obj) {
                super.onCallBack(status, message, obj);
                ToastUtils.showToastLong(context,message);
                if(status){
                    // Reloading from page 1 rebuilds the whole list, so the deleted row drops out
                    // and later pages are fetched again.
                    recyclerView.loadData(1);
                }
            }
        });
    }
}
