/*
 * Shows the current member's supplier profile, hiding the rows that do not apply to the supplier
 * type in the supplierInfo reply. The request uses the logged-in member id, not the id from the
 * intent. That id is only passed on to MyProducerActivity when ll_my_producer is tapped. Type 0
 * keeps the licence name and code, type 1 keeps the company, code, department and phone, and type
 * 2 keeps only the contact fields.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.SupplierEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

public class SupplierInfoActivity extends BravivioBaseSlidingActivity {
	public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";

	private TextView tv_company_name;
	private TextView tv_licens_name;
	private TextView tv_license_code;
	private TextView tv_department;
	private TextView tv_input_fixed_phone;
	private TextView tv_contacts_name;
	private TextView tv_contacts_phone;
	private TextView tv_contacts_tip;
	private LinearLayout ll_company_name;
	private LinearLayout ll_business_license_name;
	private LinearLayout ll_business_license_code;
	private LinearLayout ll_department;
	private LinearLayout ll_company_fixed_phone;
	/**
	 * Read from the intent (0 if absent) and passed on unchanged in onClick.
	 */
	private int investmentSupplierId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_info);
		investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
		initView();
		initData();
		initClick();
	}

	private void initView() {
		tv_company_name = getView(R.id.tv_company_name);
		tv_licens_name = getView(R.id.tv_licens_name);
		tv_license_code = getView(R.id.tv_license_code);
		tv_department = getView(R.id.tv_department);
		tv_input_fixed_phone = getView(R.id.tv_input_fixed_phone);
		tv_contacts_name = getView(R.id.tv_contacts_name);
		tv_contacts_phone = getView(R.id.tv_contacts_phone);
		tv_contacts_tip = getView(R.id.tv_contacts_tip);
		ll_company_name = getView(R.id.ll_company_name);
		ll_business_license_name = getView(R.id.ll_business_license_name);
		ll_business_license_code = getView(R.id.ll_business_license_code);
		ll_department = getView(R.id.ll_department);
		ll_company_fixed_phone = getView(R.id.ll_company_fixed_phone);
	}

	private void initData() {
		RequestServer.supplierInfo(AppUtils.getUser().getMemberId(), new SimpleHttpCallBack<SupplierEntity>() {
			@Override
			public void onCallBackEntity(boolean flag, String message, SupplierEntity entity) {
				super.onCallBackEntity(flag, message, entity);
				// Called before the flag check, so the progress indicator is hidden on both
				// success and failure.
				hideProgress();
				if (flag && entity != null) {
					// A type other than 0, 1 or 2 hides nothing, and only the contact fields below
					// are filled.
					int type = entity.getAttrInveSupplierType();
					if (type == 0){//个人供货商
						ll_company_name.setVisibility(View.GONE);
						ll_department.setVisibility(View.GONE);
						ll_company_fixed_phone.setVisibility(View.GONE);
						tv_licens_name.setText(entity.getLicenseName());
						tv_license_code.setText(entity.getLicenseNum());
					}else if (type == 1){//企业供货商
						ll_business_license_name.setVisibility(View.GONE);
						tv_contacts_tip.setText("招商联系人");
						// For type 1 the licence name goes into the company-name field, because
						// the licence-name row is hidden.
						tv_company_name.setText(entity.getLicenseName());
						tv_license_code.setText(entity.getLicenseNum());
						tv_department.setText(entity.getDepartment());
						tv_input_fixed_phone.setText(entity.getTelephone());
					}else if (type == 2){
						// Type 2 hides all five company and licence rows and fills none of their
						// fields.
						ll_company_name.setVisibility(View.GONE);
						ll_department.setVisibility(View.GONE);
						ll_company_fixed_phone.setVisibility(View.GONE);
						ll_business_license_name.setVisibility(View.GONE);
						ll_business_license_code.setVisibility(View.GONE);
					}
					// Filled for every type, after whichever branch ran.
					tv_contacts_name.setText(entity.getContactName());
					tv_contacts_phone.setText(entity.getContactPhone());
				}
			}
		});
	}

	private void initClick() {
		findViewById(R.id.ll_my_producer).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.ll_my_producer:
				// Sent under the same key it was read with, so the next screen reads it the same
				// way.
				getActivity(MyProducerActivity.class).putExtra(EXTRA_INVESTMENT_SUPPLIER_ID,investmentSupplierId).startActivity();
				break;
		}
	}
}
