/*
 * Loads the signed-in member's supplier record and shows either an empty state with an enrol
 * button, or the supplier's card with four tabbed listing fragments. showData sends the request.
 * On success, setData chooses between the two layouts, stores attrInveSupplierId and builds the
 * tabs. On failure it only hides the progress dialog. The stored id is later passed by the click
 * handlers to the supplier detail, placement and investment enrolment screens. Until a load
 * succeeds it is 0.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.SupplierEntity;
import com.bravivio.dcxj.xszs.fragment.SupplierTab1Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab2Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab3Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab4Fragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Description :我的供应商
 */

public class MySupplierActivity extends BravivioBaseSlidingActivity {

    private ImageView img_company;
    private TextView tv_title, tv_contact, tv_phone, tv_address;
    private TextView tv_input_shop, tv_investment_enroll, tv_enroll;
    private RelativeLayout rl_no_supplier;
    private LinearLayout ll_is_supplier;
    /**
     * Filled only by setData on a successful non-null response, so clicks made before then pass 0.
     */
    private int attrInveSupplierId;//供应商编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_supplier);
        initView();
        initData();
        initClick();

    }

    private void initView() {
        img_company = getView(R.id.img_company);
        tv_title = getView(R.id.tv_title);
        tv_contact = getView(R.id.tv_contact);
        tv_phone = getView(R.id.tv_phone);
        tv_address = getView(R.id.tv_address);

        tv_input_shop = getView(R.id.tv_input_shop);
        tv_investment_enroll = getView(R.id.tv_investment_enroll);
        tv_enroll = getView(R.id.tv_enroll);
        rl_no_supplier = getView(R.id.rl_no_supplier);
        ll_is_supplier = getView(R.id.ll_is_supplier);
    }

    private void initData() {
        showData();
    }

    private void showData() {
        showProgress("");
        //获取供应商信息
        RequestServer.supplierInfo(AppUtils.getUser().getMemberId(), new SimpleHttpCallBack<SupplierEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SupplierEntity supplierEntity) {
                super.onCallBackEntity(isSuccess, message, supplierEntity);
                hideProgress();
                // Only a successful response reaches setData. A successful but null entity means
                // the member has no supplier and shows the empty state.
                if (isSuccess) {
                    setData(supplierEntity);
                }
            }
        });


    }

    /**
     * 设置数据
     *
     * @param supplierEntity
     */
    private void setData(SupplierEntity supplierEntity) {
        if (supplierEntity == null) {
            rl_no_supplier.setVisibility(View.VISIBLE);
            ll_is_supplier.setVisibility(View.GONE);
        } else {
            rl_no_supplier.setVisibility(View.GONE);
            ll_is_supplier.setVisibility(View.VISIBLE);
            attrInveSupplierId = supplierEntity.getAttrInveSupplierId();
            // Supplier type 2 is shown with its ID-card front image. Every other type is shown
            // with its licence image.
            if (supplierEntity.getAttrInveSupplierType() == 2) {
                ImageUtils.displayImage(img_company, supplierEntity.getIdCardFImgUrl(), R.mipmap.logo);
            } else {
                ImageUtils.displayImage(img_company, supplierEntity.getLicenseImgUrl(), R.mipmap.logo);
            }
            tv_title.setText(supplierEntity.getLicenseName());
            tv_contact.setText(StringUtils.defaultString("联系人：" + supplierEntity.getContactName()));
            tv_phone.setText(StringUtils.defaultString("联系方式：" + supplierEntity.getContactPhone()));

            // The tabs are sized by their titles rather than spread evenly.
            BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
            bravivioHeadTabFragment.setTabSpaceEqual(false);

            // All four tabs get the same supplier id, investment_data_type 0 and disting_type 1.
            // They differ only in fragment class and title.
            SupplierTab1Fragment f1 = new SupplierTab1Fragment();
            f1.getExtras().putInt("supplier_id", attrInveSupplierId);
            f1.getExtras().putInt("investment_data_type", 0);
            f1.getExtras().putInt("disting_type", 1);//我的供应商——————超市
            bravivioHeadTabFragment.addItem("超市", f1);


            SupplierTab2Fragment f2 = new SupplierTab2Fragment();
            f2.getExtras().putInt("supplier_id", attrInveSupplierId);
            f2.getExtras().putInt("investment_data_type", 0);
            f2.getExtras().putInt("disting_type", 1);//我的供应商——————商场购物中心
            bravivioHeadTabFragment.addItem("商场购物中心", f2);

            SupplierTab3Fragment f3 = new SupplierTab3Fragment();
            f3.getExtras().putInt("supplier_id", attrInveSupplierId);
            f3.getExtras().putInt("investment_data_type", 0);
            f3.getExtras().putInt("disting_type", 1);//我的供应商——————专业市场
            bravivioHeadTabFragment.addItem("专业市场", f3);

            SupplierTab4Fragment f4 = new SupplierTab4Fragment();
            f4.getExtras().putInt("supplier_id", attrInveSupplierId);
            f4.getExtras().putInt("investment_data_type", 0);
            f4.getExtras().putInt("disting_type", 1);//我的供应商——————餐饮娱乐
            bravivioHeadTabFragment.addItem("餐饮娱乐", f4);

            // The tab fragment replaces any one already in llContainer, so each successful load
            // leaves a single copy.
            getSupportFragmentManager().beginTransaction().replace(R.id.llContainer, bravivioHeadTabFragment).commit();
        }


    }

    private void initClick() {
        tv_input_shop.setOnClickListener(this);
        tv_investment_enroll.setOnClickListener(this);
        tv_enroll.setOnClickListener(this);
        // The whole supplier card is clickable and opens the supplier detail screen with the
        // stored id.
        ll_is_supplier.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //我的供应商信息
            case R.id.ll_is_supplier:
                getActivity(SupplierInfoActivity.class)
                        .putExtra("investment_supplier_id", attrInveSupplierId)
                        .startActivity();
                break;
            //点击立即进驻
            case R.id.tv_enroll:
                // Enrolment opens without any supplier id, since this button belongs to the
                // no-supplier state.
                getActivity(InputSupplierActivity.class).startActivity();
                break;
            //投放入驻
            case R.id.tv_input_shop:
                // The two entry buttons act as a pair. The pressed one gets white text on the
                // accent colour and the other is reset to black on white, before the next screen
                // starts.
                tv_input_shop.setTextColor(getResourceColor(R.color.white));
                tv_input_shop.setBackgroundColor(getResourceColor(R.color.colorAccent));
                tv_investment_enroll.setTextColor(getResourceColor(R.color.black));
                tv_investment_enroll.setBackgroundColor(getResourceColor(R.color.white));

                getActivity(InpuutSupplyTypeActivity.class)
                        .putExtra("investment_supplier_id", attrInveSupplierId)
                        .startActivity();
                break;
            //招商入驻
            case R.id.tv_investment_enroll:
                tv_input_shop.setTextColor(getResourceColor(R.color.black));
                tv_input_shop.setBackgroundColor(getResourceColor(R.color.white));
                tv_investment_enroll.setTextColor(getResourceColor(R.color.white));
                tv_investment_enroll.setBackgroundColor(getResourceColor(R.color.colorAccent));

                // disting_type 1 matches the value given to the tabs above.
                getActivity(InvestmentEnrollActivity.class)
                        .putExtra("investment_supplier_id", attrInveSupplierId)
                        .putExtra("disting_type", 1)
                        .startActivity();
                break;
        }
    }
}
