/*
 * Edits a customer's house-buying intention: city, areas, house types, property types, a price
 * range and an acreage range. Earlier choices arrive as intent extras; onCreate reads them, and
 * initData presets the two range bars and starts three server requests whose callbacks build
 * tappable chips and mark earlier choices through BravivioCheckGroupHelper. The helper reports
 * each tick and untick to onCheckedView and onUnCheckView, which keep one id-to-name map per chip
 * group. Picking another city goes through ProvinceActivity and comes back in onDefaultEvent,
 * which reloads the areas. The confirm handler posts everything over EventBus as one Intent and
 * finishes.
 */
package com.bravivio.dcxj.xszs.activity.reportcustomer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.SeekBarPressure;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BuyHouseIntentionActivity extends BravivioBaseActivity implements OnBravivioCheckListener {

	/**
	 * Extra keys for the earlier choices; the area, house type and property type extras hold
	 * comma-separated ids, the range extras whole numbers as strings.
	 */
	public static final String EXTRA_INTENTION_CITY = "intention_city";
	public static final String EXTRA_INTENTION_AREA = "intention_area";
	public static final String EXTRA_INTENTION_HOUSE_TYPE = "house_type";
	public static final String EXTRA_INTENTION_PROPERTY_TYPE = "proprety_type";
	public static final String EXTRA_INTENTION_MIN_PRICE = "intention_house_min_price";
	public static final String EXTRA_INTENTION_MAX_PRICE = "intention_house_max_price";
	public static final String EXTRA_INTENTION_MIN_ACREAGE = "intention_house_min_acreage";
	public static final String EXTRA_INTENTION_MAX_ACREAGE = "intention_house_max_acreage";

	private TextView tv_city, tv_price_min, tv_price_max, tv_acreage_min,
			tv_acreage_max;
	private FlexboxLayout flbox_area, flbox_house_type, flbox_property_type;

	private SeekBarPressure seekBar_tg1, seekBar_tg2;
	private String city;
	private String thinkArea, houseType, propertyType, thinkPriceMin,
			thinkPriceMax, thinkSizeMin, thinkSizeMax;
	/**
	 * Current ticks per chip group, keyed by the chip's integer tag (the item id) and holding its
	 * label; entries are added only by onCheckedView and removed by onUnCheckView or a city
	 * change.
	 */
	private Map<Integer, String> areaMap = new HashMap<>();
	private Map<Integer, String> houseTypeMap = new HashMap<>();
	private Map<Integer, String> propertyTypeMap = new HashMap<>();
	/**
	 * Child indexes of the chips to show as ticked when a group is bound; each array is sized from
	 * the count of comma-separated ids in the matching extra and filled by the request callbacks.
	 */
	private Integer[] areaId;
	private Integer[] houseTypeId;
	private Integer[] propertyTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_house_intention);
		isEvent = true;

		// Any of these extras may be absent; initData treats null and empty alike through its
		// StringUtils checks.
		city = getIntent().getStringExtra(EXTRA_INTENTION_CITY);
		thinkArea = getIntent().getStringExtra(EXTRA_INTENTION_AREA);
		houseType = getIntent().getStringExtra(EXTRA_INTENTION_HOUSE_TYPE);
		propertyType = getIntent().getStringExtra(
				EXTRA_INTENTION_PROPERTY_TYPE);
		thinkPriceMin = getIntent().getStringExtra(EXTRA_INTENTION_MIN_PRICE);
		thinkPriceMax = getIntent().getStringExtra(
				EXTRA_INTENTION_MAX_PRICE);
		thinkSizeMin = getIntent().getStringExtra(
				EXTRA_INTENTION_MIN_ACREAGE);
		thinkSizeMax = getIntent().getStringExtra(
				EXTRA_INTENTION_MAX_ACREAGE);

		// initView must run before initData, which writes to the views it finds and sets listeners
		// on the seek bars.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		flbox_area = getView(R.id.flbox_area);
		flbox_house_type = getView(R.id.flbox_house_type);
		flbox_property_type = getView(R.id.flbox_property_type);

		tv_price_min = getView(R.id.tv_price_min);
		tv_price_max = getView(R.id.tv_price_max);
		tv_acreage_min = getView(R.id.tv_acreage_min);
		tv_acreage_max = getView(R.id.tv_acreage_max);
		tv_city = getView(R.id.tv_city);

		seekBar_tg1 = getView(R.id.seekBar_tg1);
		seekBar_tg2 = getView(R.id.seekBar_tg2);
	}

	private void initData() {
		/**
		 * 初始化城市
		 */
		if (StringUtils.isEmpty(city)) {
			// Without a city extra, the city held in OKHttpUtils' final parameters is used.
			city = (String) OKHttpUtils.getFinalParams("city");
		}
		tv_city.setText(city);
		/**
		 * 初始化价格
		 */
		if (StringUtils.isNotEmpty(thinkPriceMin)
				&& StringUtils.isNotEmpty(thinkPriceMax)) {
			// The seek bar gets the stored value times 0.2, so a minimum price of 500 becomes
			// progress 100.0. Both strings must parse as int, and the pair is applied only when
			// both ends are set.
			seekBar_tg1.setProgressLow(Integer.valueOf(thinkPriceMin) * 0.2);
			seekBar_tg1.setProgressHigh(Integer.valueOf(thinkPriceMax) * 0.2);
			tv_price_min.setText(thinkPriceMin);
			tv_price_max.setText(thinkPriceMax);
		}
		/**
		 * 初始化建筑面积
		 */
		if (StringUtils.isNotEmpty(thinkSizeMin)
				&& StringUtils.isNotEmpty(thinkSizeMax)) {
			// Same scaling for acreage: 90 becomes progress 18.0.
			seekBar_tg2.setProgressLow(Integer.valueOf(thinkSizeMin) * 0.2);
			seekBar_tg2.setProgressHigh(Integer.valueOf(thinkSizeMax) * 0.2);
			tv_acreage_min.setText(thinkSizeMin);
			tv_acreage_max.setText(thinkSizeMax);
		}
		/**
		 * 初始化数组大小
		 */
		if (StringUtils.isNotEmpty(thinkArea)) {
			// Example: "3,7" gives an array of two slots; an empty or missing extra gives a
			// zero-length array, so nothing is preselected.
			areaId = new Integer[thinkArea.split(",").length];
		} else {
			areaId = new Integer[0];
		}
		if (StringUtils.isNotEmpty(houseType)) {
			houseTypeId = new Integer[houseType.split(",").length];
		} else {
			houseTypeId = new Integer[0];
		}
		if (StringUtils.isNotEmpty(propertyType)) {
			propertyTypeId = new Integer[propertyType.split(",").length];
		} else {
			propertyTypeId = new Integer[0];
		}
		// Each of these builds and binds its own chip group inside its request callback.
		showIntentionArea();
		showIntentionHouseType();
		showPropertyType();

		seekBar_tg1
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBarPressure seekBarPressure, double minValue, double maxValue) {
						// The reported values are doubles and are truncated, not rounded: 123.9 is
						// shown and stored as 123. The strings saved here are what the confirm
						// handler sends.
						tv_price_min.setText(String.valueOf((int)minValue));
						tv_price_max.setText(String.valueOf((int)maxValue));
						thinkPriceMax = String.valueOf((int)maxValue);
						thinkPriceMin = String.valueOf((int)minValue);
					}

					@Override
					public void onProgressBefore() {
					}

					@Override
					public void onProgressAfter() {
					}
				});

		seekBar_tg2.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBarPressure seekBarPressure, double minValue, double maxValue) {
				// Acreage works the same way, feeding thinkSizeMin and thinkSizeMax.
				tv_acreage_min.setText(String.valueOf((int)minValue));
				tv_acreage_max.setText(String.valueOf((int)maxValue));
				thinkSizeMax = String.valueOf((int)maxValue);
				thinkSizeMin = String.valueOf((int)minValue);
			}

			@Override
			public void onProgressBefore() {

			}

			@Override
			public void onProgressAfter() {

			}
		});
	}

	private void initListener() {
		findViewById(R.id.ll_intention_city).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The lease_action value passed here is the same action string that
						// onDefaultEvent handles to switch the city.
						getActivity(ProvinceActivity.class)
								.putExtra("isShowLocation", false)
								.putExtra("lease_action",
										"relase_return_city_action")
								.startActivity();
					}
				});
	}

	/**
	 * Posts the intention as an Intent with action action_buy_house. Ids and names of each group
	 * are added in one loop, so the i-th id matches the i-th name: areaMap {3=A, 7=B} gives
	 * areaIds "3,7" and areaNames "A,B". A group with no ticks adds neither extra, while city and
	 * both ranges are always added and stay null if no extra or slider move set them.
	 */
	public void onClickBuyHouse(View view) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DO_ACTION", "action_buy_house");
		/**
		 * 意向区域
		 */
		if (areaMap.size() > 0) {
			Set<Map.Entry<Integer, String>> area = areaMap.entrySet();
			List<Integer> intent_areaId = new ArrayList<>();
			List<String> intent_areaName = new ArrayList<>();
			for (Map.Entry<Integer, String> entry : area) {
				intent_areaId.add(entry.getKey());
				intent_areaName.add(entry.getValue());
			}
			String join_areaId = StringUtils.join(intent_areaId, ",");
			String join_areaName = StringUtils.join(intent_areaName, ",");
			intent.putExtra("areaIds", join_areaId);
			intent.putExtra("areaNames", join_areaName);
		}
		/**
		 * 意向户型
		 */
		if (houseTypeMap.size() > 0) {
			Set<Map.Entry<Integer, String>> houseType = houseTypeMap.entrySet();
			List<Integer> intent_houseTypeId = new ArrayList<>();
			List<String> intent_houseTypeName = new ArrayList<>();
			for (Map.Entry<Integer, String> entry : houseType) {
				intent_houseTypeId.add(entry.getKey());
				intent_houseTypeName.add(entry.getValue());
			}
			String join_houseTypeId = StringUtils.join(intent_houseTypeId, ",");
			String join_houseTypeName = StringUtils.join(intent_houseTypeName,
					",");
			intent.putExtra("houseTypeIds",
					join_houseTypeId);
			intent.putExtra("houseTypeNames",
					join_houseTypeName);
		}
		/**
		 * 房屋属性
		 */
		if (propertyTypeMap.size() > 0) {
			Set<Map.Entry<Integer, String>> propertyType = propertyTypeMap
					.entrySet();
			List<Integer> intent_propertyTypeId = new ArrayList<>();
			List<String> intent_propertyTypeName = new ArrayList<>();
			for (Map.Entry<Integer, String> entry : propertyType) {
				intent_propertyTypeId.add(entry.getKey());
				intent_propertyTypeName.add(entry.getValue());
			}
			String join_propertyTypeId = StringUtils.join(
					intent_propertyTypeId, ",");
			String join_propertyTypeName = StringUtils.join(
					intent_propertyTypeName, ",");
			intent.putExtra("buildTypeIds",
					join_propertyTypeId);
			intent.putExtra("buildTypeNames",
					join_propertyTypeName);
		}

		intent.putExtra("intentionCity", city);
		intent.putExtra("thinkPriceMin", thinkPriceMin);
		intent.putExtra("thinkPriceMax", thinkPriceMax);
		intent.putExtra("thinkSizeMin", thinkSizeMin);
		intent.putExtra("thinkSizeMax", thinkSizeMax);
		EventBus.getDefault().post(intent);
		finish();
	}

	/**
	 * 根据城市查询出区域
	 * */
	private void showIntentionArea() {
		RequestServer.showAreaByCity(city, new SimpleHttpCallBack<List<AreaEntity>>() {
			@Override
			public void onCallBackEntity(boolean success, String errorMsg,
					List<AreaEntity> entity) {
				super.onCallBackEntity(success, errorMsg, entity);
				if (success) {
					AreaEntity areaEntity = new AreaEntity();
					areaEntity.setArea("不限");
					areaEntity.setAreaId("-1");
					// Added before the chips are laid out, so this unrestricted chip with id -1
					// always comes after the server's areas.
					entity.add(areaEntity);
					if (entity != null && entity.size() > 0) {
						flbox_area.removeAllViews();
						int positon = 0;
						int i = 0;
						for (AreaEntity values : entity) {
							TextView textView = createView(values);
							/**
							 * 判断是否选中
							 */
							if (StringUtils.isNotEmpty(thinkArea)
									&& ("," + thinkArea + ",").contains("," + values.getAreaId() + ",")) {
								// Wrapping both sides in commas makes the match exact: with
								// thinkArea "3,7", id 7 matches ",7," but id 37 does not. positon
								// counts matches and i counts chips, so areaId receives the chip
								// indexes of the matched ids.
								areaId[positon] = i;
								positon += 1;
							}
							flbox_area.addView(textView);
							i += 1;
						}

						// Bound only after every chip has been added, since the indexes in areaId
						// refer to the group's child positions.
						BravivioCheckGroupHelper.newInstance().setMultiCheck(true)
								.bind(flbox_area, BuyHouseIntentionActivity.this,
										areaId);
					}
				}

			}
		});
	}

	/**
	 * 意向户型
	 * */
	private void showIntentionHouseType() {
		RequestServer.showEnums("HouseTypeEnum",
				new SimpleHttpCallBack<List<FlagEntity>>() {
					@Override
					public void onCallBackEntity(boolean success,
							String errorMsg, List<FlagEntity> entity) {
						super.onCallBackEntity(success, errorMsg, entity);
						if (success) {
							if (entity != null && entity.size() > 0) {
								flbox_house_type.removeAllViews();
								int i = 0;
								int position = 0;
								for (FlagEntity values : entity) {
									TextView textView = createView(values);
									/**
									 * 判断是否是选中状态
									 * */
									if (StringUtils.isNotEmpty(houseType)
											&& ("," + houseType + ",").contains("," + String
													.valueOf(values.getId()) + ",")) {
										// Here the roles swap: i counts matches and position
										// counts chips, so houseTypeId gets chip indexes just as
										// areaId does. This group gets no extra unrestricted chip.
										houseTypeId[i] = position;
										i += 1;
									}
									flbox_house_type.addView(textView);
									position += 1;
								}

								BravivioCheckGroupHelper.newInstance()
										.setMultiCheck(true)
										.bind(flbox_house_type,
												BuyHouseIntentionActivity.this,
												houseTypeId);
							}
						}

					}
				});
	}

	/**
	 * 房屋属性
	 * */
	private void showPropertyType() {
		RequestServer.showEnums("PremisesBuildTypeEnum",
				new SimpleHttpCallBack<List<FlagEntity>>() {
					@Override
					public void onCallBackEntity(boolean success,
							String errorMsg, List<FlagEntity> entity) {
						super.onCallBackEntity(success, errorMsg, entity);
						if (success) {
							// The unrestricted chip's id is the server list's size before it is
							// added: with four types returned it gets id 4 and becomes the fifth
							// chip.
							FlagEntity flagEntity = new FlagEntity();
							flagEntity.setText("不限");
							flagEntity.setId(entity.size());
							entity.add(flagEntity);
							if (entity != null && entity.size() > 0) {
								flbox_property_type.removeAllViews();
								int position = 0;
								int i = 0;
								for (FlagEntity values : entity) {
									TextView textView = createView(values);
									/**
									 * 判断是否为选中状态
									 * */
									if (StringUtils.isNotEmpty(propertyType)
											&& ("," + propertyType + ",").contains("," + String
													.valueOf(values.getId()) + ",")) {
										// Same comma-wrapped match as the area group, with the ids
										// turned into strings first.
										propertyTypeId[i] = position;
										i += 1;
									}
									flbox_property_type.addView(textView);
									position += 1;
								}

								BravivioCheckGroupHelper.newInstance()
										.setMultiCheck(true)
										.bind(flbox_property_type,
												BuyHouseIntentionActivity.this,
												propertyTypeId);
							}
						}
					}
				});

	}

	/**
	 * Builds one chip from either entity type; its tag holds the id as an Integer, which
	 * onCheckedView and onUnCheckView read back as the map key. An area id must be a numeric
	 * string, since Integer.valueOf throws otherwise.
	 */
	private TextView createView(Object obj) {
		TextView textView = (TextView) LayoutInflater.from(context).inflate(
				R.layout.item_intention_area_view, null);
		if (obj instanceof AreaEntity) {
			AreaEntity areaEntity = (AreaEntity) obj;
			textView.setText(areaEntity.getArea());
			textView.setTag(Integer.valueOf(areaEntity.getAreaId()));
		} else if (obj instanceof FlagEntity) {
			FlagEntity flagEntity = (FlagEntity) obj;
			textView.setText(flagEntity.getText());
			textView.setTag(Integer.valueOf(flagEntity.getId()));
		}
		FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
				FlexboxLayout.LayoutParams.WRAP_CONTENT,
				FlexboxLayout.LayoutParams.WRAP_CONTENT);
		// A 10 dp gap on the left and top only, which spaces the chips both along a row and
		// between wrapped rows.
		int margin = DensityUtils.dip2px(10);
		params.setMargins(margin, margin, 0, 0);
		textView.setLayoutParams(params);
		return textView;
	}

	@Override
	public void onCheckedView(ViewGroup parent, View child) {
		// Turns the chip white on orange and records it under its id in the map of the group it
		// belongs to; ticking the same id again just overwrites the name.
		TextView tv = (TextView) child;
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setBackgroundResource(R.drawable.buy_hosue_intent_orange);
		String checked_name = tv.getText().toString();
		int checked_id = (int) tv.getTag();
		switch (parent.getId()) {
		case R.id.flbox_area:
			// 意向区域
			areaMap.put(checked_id, checked_name);
			break;
		case R.id.flbox_house_type:
			// 意向户型
			houseTypeMap.put(checked_id, checked_name);
			break;
		case R.id.flbox_property_type:
			// 房屋属性
			propertyTypeMap.put(checked_id, checked_name);
			break;
		default:
			break;
		}

	}

	@Override
	public void onUnCheckView(ViewGroup parent, View child) {
		TextView tv = (TextView) child;
		tv.setTextColor(getResources().getColor(R.color.black));
		tv.setBackgroundResource(R.drawable.buy_hosue_intent_gray);
		// Reverses onCheckedView: gray chip, black text, and the entry with this id removed.
		// Removal goes through the iterator because removing from the map while looping over its
		// entry set would throw ConcurrentModificationException.
		int checked_id = (int) tv.getTag();
		switch (parent.getId()) {
		case R.id.flbox_area:
			// 意向区域
			if (areaMap.size() > 0) {
				Set<Map.Entry<Integer, String>> area = areaMap.entrySet();
				for (Iterator<Map.Entry<Integer, String>> iterator = area
						.iterator(); iterator.hasNext();) {
					Map.Entry<Integer, String> entry = iterator.next();
					int key = entry.getKey();
					if (key == checked_id) {
						iterator.remove();
					}
				}
			}
			break;
		case R.id.flbox_house_type:
			// 意向户型
			if (houseTypeMap.size() > 0) {
				Set<Map.Entry<Integer, String>> houseType = houseTypeMap
						.entrySet();
				for (Iterator<Map.Entry<Integer, String>> iterator = houseType
						.iterator(); iterator.hasNext();) {
					Map.Entry<Integer, String> entry = iterator.next();
					int key = entry.getKey();
					if (key == checked_id) {
						iterator.remove();
					}
				}
			}
			break;
		case R.id.flbox_property_type:
			// 房屋属性
			if (propertyTypeMap.size() > 0) {
				Set<Map.Entry<Integer, String>> propertyType = propertyTypeMap
						.entrySet();
				for (Iterator<Map.Entry<Integer, String>> iterator = propertyType
						.iterator(); iterator.hasNext();) {
					Map.Entry<Integer, String> entry = iterator.next();
					int key = entry.getKey();
					if (key == checked_id) {
						iterator.remove();
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDefaultEvent(String action, Intent intent) {
		super.onDefaultEvent(action, intent);
		// Other actions are left to the base class call above.
		if ("relase_return_city_action".equals(action)) {
			/**
			 * 切换城市
			 * */
			city = intent.getStringExtra("cityName");
			tv_city.setText(city);
			thinkArea = "";
			areaId = new Integer[0];
			areaMap.clear();
			showIntentionArea();
		}
	}
}
