/*
 * A price filter panel for a popup menu, with three tag groups: unit price, total price and rent.
 * Each time the panel is attached, three server requests fill the groups with tags whose view tag
 * holds the price code, and any previously stored code is shown as checked. Checking a tag stores
 * its code for that group. The confirm button posts the stored codes as an Intent on the EventBus
 * and closes the popup. The default button clears the codes, reloads the groups, posts the empty
 * codes and closes the popup.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CityPriceEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 价格筛选
 */
public class ErShouFangPrice extends FrameLayout implements OnBravivioCheckListener, View.OnClickListener {
    /**
     * Filled by the first request in initData. onCheckedView tells it apart from the other groups
     * by reference.
     */
    private FlexboxLayout flexboxLayout;//单价
    private FlexboxLayout flBxLayout2;//总价
    private FlexboxLayout flBxLayout3;//租价
    private TextView tvDefault;
    private TextView tvConfirm;//确定
    private TextView tv_tip;//提示
    /**
     * The selected price codes are the view tags of the checked items. They are null until set by
     * showSelectedIndex or onCheckedView, and the default button sets them to "".
     */
    private String totalPrice;
    private String unitPrice;
    private String zuPrice;
    private LinearLayout ll_all_price;
    private LinearLayout ll_unit_price;


    /**
     * The position of the stored code within its group, or -1 when there is none. initData sets it
     * by matching codes and passes it to the check-group helper.
     */
    private int unitPriceIndex = -1;
    private int totalPriceIndex = -1;
    private int zuPriceIndex = -1;

    /**
     * Must be set through setObject before either button is clicked, because onClick calls close
     * on it without a null check.
     */
    private BravivioPopupMenu bravivioPopupMenu;//弹窗对象


    /**
     * Passed to showCityPrice for the unit and rent requests. The constructor stores 1 as 0, and a
     * value of 3 makes confirm include the rent code.
     */
    private int priceBuildType;


    /**
     * Section visibility depends on the type. For example, type 1 stores 0 and shows the
     * total-price section, while type 3 keeps 3 and shows the unit-price section. Any other type
     * leaves both sections as the layout defines them.
     */
    public ErShouFangPrice(Context context, int priceBuildType) {
        super(context);
        this.priceBuildType = priceBuildType;
        //初始化
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_filter_price, null);
        flexboxLayout = (FlexboxLayout) view.findViewById(R.id.flBxLayout);
        flBxLayout2 = (FlexboxLayout) view.findViewById(R.id.flBxLayout2);
        flBxLayout3 = (FlexboxLayout) view.findViewById(R.id.flBxLayout3);

        tvDefault = (TextView) view.findViewById(R.id.tvDefault);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        ll_all_price = (LinearLayout) view.findViewById(R.id.ll_all_price);
        ll_unit_price = (LinearLayout) view.findViewById(R.id.ll_unit_price);
        tvConfirm.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        if (priceBuildType == 1) {
            this.priceBuildType = 0;
            ll_all_price.setVisibility(VISIBLE);
        } else {
            if (priceBuildType == 3)
                ll_unit_price.setVisibility(VISIBLE);
        }
        addView(view);


    }

    /**
     * Because the data loads on every attach, reopening the popup rebuilds the lists and applies
     * codes given to showSelectedIndex since the last load.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initData();
    }

    /**
     * Sends three independent asynchronous requests, and their callbacks may arrive in any order.
     * Each callback rebuilds only its own group. A failed or empty reply leaves that group's
     * previous tags in place.
     */
    private void initData() {
        //单价
        RequestServer.showCityPrice(priceBuildType, new SimpleHttpCallBack<List<CityPriceEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMsg, List<CityPriceEntity> cityPriceEntityList) {
                super.onCallBackEntity(success, hintMsg, cityPriceEntityList);
                if (success && cityPriceEntityList != null && cityPriceEntityList.size() > 0) {
                    // Clearing first keeps repeated loads from stacking duplicate tags.
                    flexboxLayout.removeAllViews();
                    int index = 0;
                    for (CityPriceEntity cityPrice : cityPriceEntityList) {
                        TextView item = (TextView) LayoutInflater.from(ErShouFangPrice.this.getContext()).inflate(R.layout.view_item_tag, null);
                        item.setText(cityPrice.getPriceDisplay());
                        // The tag is the code that onCheckedView stores and confirm posts. The
                        // displayed text is only the label.
                        item.setTag(cityPrice.getPriceMeaning());
                        // Indices count from 0. For example, if unitPrice equals the code of the
                        // third entry, unitPriceIndex becomes 2. With no match the field keeps its
                        // earlier value.
                        if (StringUtils.isNotEmpty(unitPrice) && unitPrice.equals(cityPrice.getPriceMeaning())) {
                            unitPriceIndex = index;
                        }
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
                        item.setLayoutParams(params);
                        flexboxLayout.addView(item);
                        index++;
                    }
                    // Hands the group and this listener to the helper, which then reports checks
                    // and unchecks through onCheckedView and onUnCheckView.
                    BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, ErShouFangPrice.this, unitPriceIndex);
                }
            }
        });
        //总价
        RequestServer.showCityPrice(3, new SimpleHttpCallBack<List<CityPriceEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMsg, List<CityPriceEntity> cityPriceEntityList) {
                super.onCallBackEntity(success, hintMsg, cityPriceEntityList);
                if (success && cityPriceEntityList != null && cityPriceEntityList.size() > 0) {
                    flBxLayout2.removeAllViews();
                    int index = 0;
                    for (final CityPriceEntity cityPrice : cityPriceEntityList) {
                        TextView item = (TextView) LayoutInflater.from(ErShouFangPrice.this.getContext()).inflate(R.layout.view_item_tag, null);
                        item.setText(cityPrice.getPriceDisplay());
                        item.setTag(cityPrice.getPriceMeaning());
                        if (StringUtils.isNotEmpty(totalPrice) && totalPrice.equals(cityPrice.getPriceMeaning())) {
                            totalPriceIndex = index;
                        }
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
                        item.setLayoutParams(params);
                        flBxLayout2.addView(item);
                        index++;
                    }
                    BravivioCheckGroupHelper.newInstance().bind(flBxLayout2, ErShouFangPrice.this, totalPriceIndex);
                }
            }
        });

        //租价
        RequestServer.showCityPrice(priceBuildType, new SimpleHttpCallBack<List<CityPriceEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMsg, List<CityPriceEntity> cityPriceEntityList) {
                super.onCallBackEntity(success, hintMsg, cityPriceEntityList);
                if (success && cityPriceEntityList != null && cityPriceEntityList.size() > 0) {
                    flBxLayout3.removeAllViews();
                    int index = 0;
                    for (CityPriceEntity cityPrice : cityPriceEntityList) {
                        TextView item = (TextView) LayoutInflater.from(ErShouFangPrice.this.getContext()).inflate(R.layout.view_item_tag, null);
                        item.setText(cityPrice.getPriceDisplay());
                        item.setTag(cityPrice.getPriceMeaning());
                        if (StringUtils.isNotEmpty(zuPrice) && zuPrice.equals(cityPrice.getPriceMeaning())) {
                            zuPriceIndex = index;
                        }
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
                        item.setLayoutParams(params);
                        flBxLayout3.addView(item);
                        index++;
                    }
                    BravivioCheckGroupHelper.newInstance().bind(flBxLayout3, ErShouFangPrice.this, zuPriceIndex);
                }
            }
        });

    }

    /**
     * Highlights the newly checked tag. It then identifies the group by reference and overwrites
     * that group's code with the tag's value.
     */
    @Override
    public void onCheckedView(ViewGroup viewGroup, View checkedView) {
        TextView tvChild = (TextView) checkedView;
        tvChild.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        tvChild.setBackgroundResource(R.drawable.bg_orange_circle);
        if (viewGroup == flexboxLayout) {
            unitPrice = (String) tvChild.getTag();
        } else if (viewGroup == flBxLayout2) {
            totalPrice = (String) tvChild.getTag();
        } else if (viewGroup == flBxLayout3) {
            zuPrice = (String) tvChild.getTag();
        }
    }


    /**
     * Only restores the gray style. The group's stored code stays until another tag in it is
     * checked or the default button is pressed.
     */
    @Override
    public void onUnCheckView(ViewGroup viewGroup, View unCheckView) {
        TextView tvChild = (TextView) unCheckView;
        tvChild.setTextColor(Color.parseColor("#444444"));
        tvChild.setBackgroundResource(R.drawable.border_gray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                Intent intent = new Intent();
                // The same action name is used for confirm and reset, so subscribers handle both
                // as a price-filter update.
                intent.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.总价.name());
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("unitPrice", unitPrice);
                // The rent code is added only for type 3, so for other types the Intent carries no
                // zuPrice extra.
                if (priceBuildType == 3) {
                    intent.putExtra("zuPrice", zuPrice);
                }
                EventBus.getDefault().post(intent);
                bravivioPopupMenu.close();
                break;
            case R.id.tvDefault:
                //恢复默认，清除总价、单价和租价
                totalPrice = "";
                unitPrice = "";
                zuPrice = "";
                unitPriceIndex = -1;
                totalPriceIndex = -1;
                zuPriceIndex = -1;
                // Reloads asynchronously with all indices at -1, so the groups redraw unchecked
                // after the event below has already been posted.
                initData();
                //通知
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.总价.name());
                intent1.putExtra("totalPrice", totalPrice);
                intent1.putExtra("unitPrice", unitPrice);
                // Unlike confirm, reset always sends the rent code.
                intent1.putExtra("zuPrice", zuPrice);
                EventBus.getDefault().post(intent1);
                bravivioPopupMenu.close();
                break;

        }
    }

    /**
     * Supplies the popup that both buttons close.
     */
    public void setObject(BravivioPopupMenu bravivioPopupMenu) {
        this.bravivioPopupMenu = bravivioPopupMenu;
    }

    /**
     * 设置提示内容
     *
     * @param priceTip
     */
    public void setPriceTip(String priceTip) {
        tv_tip.setText(priceTip);
    }

    /**
     * Stores codes, not positions, in the order unit, rent, total. They turn into checked indices
     * only when initData next runs, on attach.
     */
    public void showSelectedIndex(String unitPriceCode, String zuPriceCode, String totalPriceCode) {
        this.totalPrice = totalPriceCode;
        this.unitPrice = unitPriceCode;
        this.zuPrice = zuPriceCode;
    }


}
