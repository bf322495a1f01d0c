/*
 * Shows a supplier enrolment page with an advert image and a button whose label and action depend
 * on whether the current member already has a supplier record. attrInveSupplierId starts at -1 and
 * is replaced by the supplierInfo reply. onClick branches on it: a known supplier goes to product
 * enrolment with ids passed on from this screen's intent, and anyone else goes to
 * MySupplierActivity after a login check.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.SupplierEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import java.util.List;

public class SupplierEnrollActivity extends BravivioBaseSlidingActivity {

	/**
	 * Keys used when launching SupplierProductEnrollActivity; the incoming "id" extra is passed on
	 * under "investment_id", while "id" carries the supplier id.
	 */
	public static final String EXTRA_ATTRACT_INVESTMENT_ID = "id";
	public static final String EXTRA_INVESTMENT_SUPPLIER_TYPE = "type";
	public static final String EXTRA_INVESTMENT_RULES_ID = "investment_rules_id";
	private ImageView img_advert;
	private TextView tv_tip;
	private Button btn_add_member;
	private int attractInvestmentType;
	/**
	 * -1 means no supplier record is known, and it stays -1 until a successful reply, so a tap
	 * before the reply takes the non-supplier branch.
	 */
	private int attrInveSupplierId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_enroll);

		// 0 when the extra is absent; it is only passed on in onClick.
		attractInvestmentType = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_TYPE, 0);
		initView();
		initData();
		initClick();
	}

	private void initView() {
		img_advert = getView(R.id.img_advert);
		tv_tip = getView(R.id.tv_tip);
		btn_add_member = getView(R.id.btn_add_member);
	}

	private void initData() {
		showAdvert();
		RequestServer.supplierInfo(AppUtils.getUser().getMemberId(), new SimpleHttpCallBack<SupplierEntity>() {
			@Override
			public void onCallBackEntity(boolean flag, String message, SupplierEntity entity) {
				super.onCallBackEntity(flag, message, entity);
				if (flag) {
					// If the reply carries -1, the default tip and button text stay.
					attrInveSupplierId = entity.getAttrInveSupplierId();
					if (attrInveSupplierId != -1){
						tv_tip.setText(getString(R.string.suppliervipTip));
						btn_add_member.setText(getString(R.string.suppliervip));
					}
				}
			}
		});
	}

	private void showAdvert() {
		RequestServer.showAdvert(16, new SimpleHttpCallBack<List<AdvertEntity>>() {
			@Override
			public void onCallBackEntity(boolean flag, String message, List<AdvertEntity> data) {
				super.onCallBackEntity(flag, message, data);
				if (flag && data != null && data.size() > 0) {
					ImageUtils.displayImage(img_advert, data.get(0).getAdvertImageUrl(), R.mipmap.logo);
					img_advert.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the first advert is shown and linked; other entries in data are
							// ignored.
							AppUtils.showAdvertConnect(context, data.get(0).getJumpType(), data.get(0).getAdvertUrl());
						}
					});
				}
			}
		});
	}

	private void initClick() {
		btn_add_member.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_add_member:
				if (attrInveSupplierId != -1) {
					// The extras passed on are the supplier id under "id", the type under "type",
					// the incoming "id" (default 0) under "investment_id", and the incoming
					// "investment_rules_id" (default -1) under the same key.
					getActivity(SupplierProductEnrollActivity.class).putExtra(SupplierEnrollActivity.EXTRA_ATTRACT_INVESTMENT_ID,attrInveSupplierId).putExtra(SupplierEnrollActivity.EXTRA_INVESTMENT_SUPPLIER_TYPE,attractInvestmentType)
							.putExtra("investment_id", getIntent().getIntExtra("id", 0)).putExtra("investment_rules_id", getIntent().getIntExtra("investment_rules_id", -1)).startActivity();
				} else {
					// When islogin returns true, the method returns without opening
					// MySupplierActivity.
					if (AppUtils.islogin(context)) {
						return;
					}
					getActivity(MySupplierActivity.class).startActivity();
				}

				break;
		}
	}
}
