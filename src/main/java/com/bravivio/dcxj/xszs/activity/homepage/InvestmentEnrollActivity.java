/*
 * Shows four supplier tabs, one per category, under a tab header whose tabs are not forced to
 * equal width. onCreate reads the supplier id and a type flag from the intent, each falling back
 * to 0, and then builds the tabs. Each tab receives the same three extras: the supplier id, an
 * investment data type fixed at 1, and the type flag.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.fragment.SupplierTab1Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab2Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab3Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab4Fragment;

public class InvestmentEnrollActivity extends BravivioBaseSlidingActivity {

    /**
     * Keys that onCreate reads; callers must use them to pass the supplier id and type flag.
     */
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    public static final String EXTRA_DISTING_TYPE = "disting_type";
    private int investmentSupplierId;
    private int distingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_enroll);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        distingType = getIntent().getIntExtra(EXTRA_DISTING_TYPE, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        BravivioHeadTabFragment headFragment = new BravivioHeadTabFragment();
        headFragment.setTabSpaceEqual(false);
        SupplierTab1Fragment supplierTab1Fragment = new SupplierTab1Fragment();
        // Every tab gets these same three values; only the fragment class and the title differ, so
        // a new category tab would need its own fragment with the same extras.
        supplierTab1Fragment.getExtras().putInt("supplier_id",investmentSupplierId);
        supplierTab1Fragment.getExtras().putInt("investment_data_type",1);
        supplierTab1Fragment.getExtras().putInt("disting_type",distingType);
        headFragment.addItem("超市",supplierTab1Fragment);

        SupplierTab2Fragment supplierTab2Fragment = new SupplierTab2Fragment();
        supplierTab2Fragment.getExtras().putInt("supplier_id",investmentSupplierId);
        supplierTab2Fragment.getExtras().putInt("investment_data_type",1);
        supplierTab2Fragment.getExtras().putInt("disting_type",distingType);
        headFragment.addItem("商场购物中心",supplierTab2Fragment);

        SupplierTab3Fragment supplierTab3Fragment = new SupplierTab3Fragment();
        supplierTab3Fragment.getExtras().putInt("supplier_id",investmentSupplierId);
        supplierTab3Fragment.getExtras().putInt("investment_data_type",1);
        supplierTab3Fragment.getExtras().putInt("disting_type",distingType);
        headFragment.addItem("专业市场",supplierTab3Fragment);

        SupplierTab4Fragment supplierTab4Fragment = new SupplierTab4Fragment();
        supplierTab4Fragment.getExtras().putInt("supplier_id",investmentSupplierId);
        supplierTab4Fragment.getExtras().putInt("investment_data_type",1);
        supplierTab4Fragment.getExtras().putInt("disting_type",distingType);
        headFragment.addItem("餐饮娱乐",supplierTab4Fragment);
        // Tabs appear in the order they were added, which is the same order as the category
        // indices 0 to 3 on the supply type screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.llContainer,headFragment).commit();
    }

    private void initClick() {

    }

    private void initData() {

    }
}
