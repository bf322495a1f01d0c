/*
 * Builds a hub screen for shop and office property listings, with advert areas filled from two
 * network requests. onCreate must run initView before initData and initClick, because both use the
 * view fields it sets. The showAdvert call with 9 fills a banner in ll_advert_container. The call
 * with 12 fills up to three image views and keeps its list in advertEntityList, which onClick
 * reads to decide which advert a tapped image opens. The six category rows each open a listing
 * screen with a premises type ordinal and a word_type extra.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.shopoffice.ShopLeaseSellActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ShopNewBuildActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ShopOfficeBuildActivity extends BravivioBaseSlidingActivity {

	private ImageView img_path1;
	private ImageView img_path2;
	private ImageView img_path3;
	private LinearLayout ll_advert_container;
	/**
	 * Stays null until the request with 12 succeeds with a non-empty list, and each use in onClick
	 * checks null and size first, so image taps before then do nothing.
	 */
	private List<AdvertEntity> advertEntityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_office_build);
		initView();
		initData();
		initClick();
	}

	private void initView() {
		img_path1 = getView(R.id.img_path1);
		img_path2 = getView(R.id.img_path2);
		img_path3 = getView(R.id.img_path3);
		ll_advert_container = getView(R.id.ll_advert_container);
	}

	private void initData() {
		// The callback keeps a reference to data, and banner clicks index into it by position.
		RequestServer.showAdvert(9, new SimpleHttpCallBack<List<AdvertEntity>>() {
			@Override
			public void onCallBackEntity(boolean flag, String message, List<AdvertEntity> data) {
				super.onCallBackEntity(flag, message, data);
				if (flag) {
					List<String> imageList = new ArrayList<>();
					if (data != null && data.size() > 0) {
						for (AdvertEntity entity : data) {
							imageList.add(entity.getAdvertImageUrl());
						}
					}
					// The logo background replaces the banner only when the call succeeded but
					// produced no images; a failed call leaves the container as the layout defines
					// it.
					if (imageList.size() > 0) {
						MyAdvertView advertView = new MyAdvertView(context, imageList);
						ll_advert_container.addView(advertView);
						advertView.getBanner().setOnBannerListener(new OnBannerListener() {

							@Override
							public void OnBannerClick(int position) {
								// The position matches the index in data because the loop above
								// adds one image per element, in list order.
								AppUtils.showAdvertConnect(context, data.get(position).getJumpType(), data.get(position).getAdvertUrl());
							}
						});
					} else {
						ll_advert_container.setBackgroundResource(R.mipmap.logo);
					}
				}
			}
		});
		RequestServer.showAdvert(12, new SimpleHttpCallBack<List<AdvertEntity>>() {
			@Override
			public void onCallBackEntity(boolean flag, String message, List<AdvertEntity> data) {
				super.onCallBackEntity(flag, message, data);
				if (flag && data != null && data.size() > 0) {
					// Saved only on a successful non-empty reply, so a failed request leaves the
					// field null.
					advertEntityList = data;
					// The checks are independent: with two entries, img_path1 and img_path2 load
					// and img_path3 keeps its layout image.
					if(data.size() > 0){
						ImageUtils.displayImage(img_path1, data.get(0).getAdvertImageUrl(), R.mipmap.logo);
					}if(data.size() > 1){
						ImageUtils.displayImage(img_path2, data.get(1).getAdvertImageUrl(), R.mipmap.logo);
					}if(data.size() > 2){
						ImageUtils.displayImage(img_path3, data.get(2).getAdvertImageUrl(), R.mipmap.logo);
					}
				}
			}
		});
	}

	private void initClick() {
		// The activity itself is the listener, so every id registered here needs a case in
		// onClick.
		findViewById(R.id.ll_shop_new).setOnClickListener(this);
		findViewById(R.id.ll_shop_lease).setOnClickListener(this);
		findViewById(R.id.ll_shop_sell).setOnClickListener(this);
		findViewById(R.id.ll_office_new).setOnClickListener(this);
		findViewById(R.id.ll_office_lease).setOnClickListener(this);
		findViewById(R.id.ll_office_sell).setOnClickListener(this);
		img_path1.setOnClickListener(this);
		img_path2.setOnClickListener(this);
		img_path3.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.ll_shop_new:
				// The new-build screen gets the type under "shop_type", while the lease and sell
				// screens get it under "shop_type_id". word_type is 1 for all shop rows; the
				// office rows send 2 for new, 4 for lease and 2 for sell.
				getActivity(ShopNewBuildActivity.class).putExtra("shop_type", CommEnums.premisesBuildTypeEnum.商铺.ordinal()).putExtra("word_type", 1).startActivity();
				break;
			case R.id.ll_shop_lease:
				getActivity(ShopLeaseSellActivity.class).putExtra("shop_type_id", CommEnums.premisesBuildTypeEnum.商铺.ordinal()).putExtra("word_type", 1).startActivity();
				break;
			case R.id.ll_shop_sell:
				getActivity(SecondTargetActivity.class).putExtra("shop_type_id", CommEnums.premisesBuildTypeEnum.商铺.ordinal()).putExtra("word_type", 1).startActivity();
				break;
			case R.id.ll_office_new:
				getActivity(ShopNewBuildActivity.class).putExtra("shop_type", CommEnums.premisesBuildTypeEnum.写字楼.ordinal()).putExtra("word_type", 2).startActivity();
				break;
			case R.id.ll_office_lease:
				getActivity(ShopLeaseSellActivity.class).putExtra("shop_type_id", CommEnums.premisesBuildTypeEnum.写字楼.ordinal()).putExtra("word_type", 4).startActivity();
				break;
			case R.id.ll_office_sell:
				getActivity(SecondTargetActivity.class).putExtra("shop_type_id", CommEnums.premisesBuildTypeEnum.写字楼.ordinal()).putExtra("word_type", 2).startActivity();
				break;
			// Each image opens the advert at the same index it was loaded from, and the size check
			// makes a tap on an empty slot do nothing.
			case R.id.img_path1:
				if (advertEntityList!= null && advertEntityList.size()>0){
					AppUtils.showAdvertConnect(context, advertEntityList.get(0).getJumpType() , advertEntityList.get(0).getAdvertUrl());
				}
				break;
			case R.id.img_path2:
				if (advertEntityList!= null && advertEntityList.size()>1){
					AppUtils.showAdvertConnect(context, advertEntityList.get(1).getJumpType() , advertEntityList.get(1).getAdvertUrl());
				}
				break;
			case R.id.img_path3:
				if (advertEntityList!= null && advertEntityList.size()>2){
					AppUtils.showAdvertConnect(context, advertEntityList.get(2).getJumpType() , advertEntityList.get(2).getAdvertUrl());
				}
				break;
		}
	}
}
