/*
 * Shows one supplier's goods page by page and lets the supplier enroll any of them in an
 * investment project. onCreate reads the supplier, type, project and rule ids from the intent. The
 * recycler view then calls getData for each page and onRenderView for each row. The investment
 * type decides two things: the list category sent to the server, and whether a row uses its S or M
 * commodity id. Because of that, a row tap (which opens a detail page) and the enroll button
 * (which posts straight away through enroll) both work with the same id.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.entity.SpecsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出货报名：已入驻的供应商从自己的商品里挑选商品报名参加招商项目
 */
public class SupplierProductEnrollActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ProducerEntity> {

    //供应商id
    public static final String EXTRA_SUPPLIER_ID = "id";
    //招商类型（0超市 1商场购物中心 2专业市场 3餐饮娱乐）
    public static final String EXTRA_INVESTMENT_TYPE = "type";
    //招商项目id
    public static final String EXTRA_INVESTMENT_ID = "investment_id";
    //招商规则id，-1 表示没有
    public static final String EXTRA_INVESTMENT_RULES_ID = "investment_rules_id";

    /**
     * Its pages and rows come from this activity itself, which is registered as the data listener
     * in onCreate.
     */
    private BravivioSwipeRefreshRecyclerView<ProducerEntity> recyclerView;
    private int attrInveSupplierId;
    private int investmentType;
    private int attractInvestmentId;
    private int investmentRulesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_product_enroll);
        setTitle("出货报名");
        // A missing type extra falls back to 0, so the screen then takes the supermarket branches.
        // A missing rules id falls back to -1, the value enroll treats as no rule.
        attrInveSupplierId = getIntent().getIntExtra(EXTRA_SUPPLIER_ID, 0);
        investmentType = getIntent().getIntExtra(EXTRA_INVESTMENT_TYPE, 0);
        attractInvestmentId = getIntent().getIntExtra(EXTRA_INVESTMENT_ID, 0);
        investmentRulesId = getIntent().getIntExtra(EXTRA_INVESTMENT_RULES_ID, -1);
        recyclerView = getView(R.id.recyclerView);
        // Registered after the extras are read, because getData and onRenderView both use those
        // fields.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * 商品列表的类别比招商类型小 1：超市是 -1，其余依次 0、1、2（与供应商各 tab 的列表相同）
     */
    private int getCommodityMallT() {
        // The same value goes to the list request in getData and to the commodity_type extra of
        // the detail page, so both see one category.
        return investmentType - 1;
    }

    //超市的商品用 S id，其他类别用 M id
    private int getCommodityId(ProducerEntity entity) {
        // Both the detail page and enroll get the id from here, so a row reaches the server with
        // the id that matches its category.
        return investmentType == 0 ? entity.getCommoditySId() : entity.getCommodityMId();
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ProducerEntity> callBack) {
        // The page number is sent as it is and handed back unchanged to callBack.loadData along
        // with the rows.
        RequestServer.supplierCommodityList(page, attrInveSupplierId, getCommodityMallT(), new SimpleHttpCallBack<List<ProducerEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ProducerEntity> list) {
                super.onCallBackEntity(success, message, list);
                if (success) {
                    callBack.loadData(page, list);
                } else {
                    // On failure no rows are handed over; only loadDone is called.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ProducerEntity item, int position, int viewType) {
        return R.layout.item_supplier_product_enroll;
    }

    @Override
    public void onRenderView(final ProducerEntity item, int position, int viewType, BravivioViewHolder holder) {
        // Stays null when no picture is found, and displayImage then gets R.mipmap.logo alongside
        // it.
        String image = null;
        if (investmentType == 0) {
            //超市商品取第一个规格的第一张图
            List<SpecsEntity> specs = item.getSpec();
            // Each level is checked for null and for emptiness, because a product may have no spec
            // and a spec may have no images; in either case the row keeps no picture of its own.
            if (specs != null && specs.size() > 0 && specs.get(0).getCommoditySImgs() != null && specs.get(0).getCommoditySImgs().size() > 0) {
                image = specs.get(0).getCommoditySImgs().get(0).getFilePathUrl();
            }
            holder.setTextView(R.id.tv_product_name, item.getCommodityName());
        } else {
            // Other categories keep their pictures on the commodity rather than on a spec, and
            // show the brand where supermarket rows show the name.
            List<FileEntity> commodityImgs = item.getCommodityImgs();
            if (commodityImgs != null && commodityImgs.size() > 0) {
                image = commodityImgs.get(0).getFilePathUrl();
            }
            holder.setTextView(R.id.tv_product_name, item.getCommodityBrand());
        }
        holder.displayImage(R.id.img_product, image, R.mipmap.logo);
        holder.setTextView(R.id.tv_model, "类别：" + item.getCommodityClassifyName());
        holder.setTextView(R.id.tv_producer, "生产商：" + item.getManufacturerName());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // target_type 1：从报名列表进入，详情页直接报名，不能修改
                Class<?> detailClass = investmentType == 0 ? CommodityDetailsActivity.class : CommodityDetailsMoreActivity.class;
                // The extras repeat the fields enroll posts, plus the category and commodity id
                // the detail page needs to load the item.
                getActivity(detailClass)
                        .putExtra("commodity_type", getCommodityMallT())
                        .putExtra("commodity_id", getCommodityId(item))
                        .putExtra("investment_supplier_id", attrInveSupplierId)
                        .putExtra("investment_type", investmentType)
                        .putExtra("target_type", 1)
                        .putExtra("attr_investment_id", attractInvestmentId)
                        .putExtra("investmen_rules_id", investmentRulesId)
                        .startActivity();
            }
        });
        // The enroll button skips the detail page and posts this row's id at once.
        holder.onClick(R.id.tv_enroll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enroll(getCommodityId(item));
            }
        });
    }

    /**
     * 商品报名
     */
    private void enroll(int commodityId) {
        // A fresh map is built for each tap, and only a single id goes under commodityIds.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityEnrollType", investmentType);
        map.put("attrInveSupplierId", attrInveSupplierId);
        map.put("attrInveId", attractInvestmentId);
        map.put("commodityIds", commodityId);
        // 没有招商规则时不传
        if (investmentRulesId != -1) {
            map.put("attrInveLayoutId", investmentRulesId);
        }
        // The progress dialog is closed in the callback whatever the outcome, before the popup or
        // toast appears.
        showProgress("报名……");
        RequestServer.commodityEnroll(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                if (success) {
                    // Success only shows the item_enroll_success popup; the list is not reloaded,
                    // so the row stays on screen.
                    BravivioPopupMenu.newInstance(context).addItem(R.layout.item_enroll_success)
                            .showFromCenter();
                } else {
                    ToastUtils.showToastLong(context, message);
                }
            }
        });
    }
}
