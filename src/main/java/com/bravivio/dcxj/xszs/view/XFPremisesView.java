/*
 * Builds a card for one new-house premises. It inflates the card layout into itself and fills
 * name, sale state, area and address, price and tags from the entity. Tapping the detail area
 * opens NewHouseDetailActivity for that premises. The constructor keeps only the premises id, so
 * the click handler needs no entity.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;

/**
 * 地图找房：点击新房楼盘标记后从底部弹出的楼盘卡片，点击卡片进入新房详情
 */
public class XFPremisesView extends FrameLayout implements View.OnClickListener {

    private Context context;

    /**
     * Stays 0 when the constructor gets a null entity; the card then keeps the layout's own
     * content, and a tap still opens the detail screen with id 0.
     */
    private int premisesId;

    public XFPremisesView(Context context, PremisesEntity premisesEntity) {
        super(context);
        this.context = context;
        // Inflating with this as root attaches the card layout as a child and returns this
        // FrameLayout, so the lookups below search the inflated card.
        View view = LayoutInflater.from(context).inflate(R.layout.view_xf_premises_card, this);

        ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_sale_state = (TextView) view.findViewById(R.id.tv_sale_state);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        LinearLayout ll_tag_container = (LinearLayout) view.findViewById(R.id.ll_tag_container);
        view.findViewById(R.id.ll_detail).setOnClickListener(this);

        if (premisesEntity != null) {
            premisesId = premisesEntity.getPremisesId();
            ImageUtils.displayImage(img_cover, premisesEntity.getPremisesImageUrl(), R.drawable.android_base_default_img);
            tv_name.setText(premisesEntity.getPremisesName());
            tv_sale_state.setText(premisesEntity.getSaleStateStr());
            // Area and address are joined by two spaces.
            tv_address.setText(premisesEntity.getArea() + "  " + premisesEntity.getPremisesAddress());
            //均价为0表示售价待定
            if (premisesEntity.getPremisesPrice() > 0) {
                tv_unit_price.setText("均价 " + premisesEntity.getPremisesPrice() + "元/㎡");
            } else {
                tv_unit_price.setText("售价待定");
            }
            // Tag views for the entity's label value are put into ll_tag_container by
            // PremisesTagUtils.
            PremisesTagUtils.getInstance(context).showPremisesTag(ll_tag_container, premisesEntity.getPremisesLable());
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits the action to the detail area.
        if (v.getId() == R.id.ll_detail) {
            Intent intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, premisesId);
            context.startActivity(intent);
        }
    }
}
