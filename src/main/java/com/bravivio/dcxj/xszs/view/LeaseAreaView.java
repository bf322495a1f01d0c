/*
 * Offers a location filter for a popup menu: a row of area chips fetched from the server and a row
 * of five fixed distance chips, each row made single-choice by BravivioCheckGroupHelper. Checking
 * a chip lands in onCheckedView, which stores the chip's tag as the chosen area id or distance id.
 * The reset and confirm buttons post those values in an Intent on the default EventBus and close
 * the popup given to setView. Values from showSelectedIndex are read only when the rows are
 * rebuilt on attach.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LeaseAreaView extends FrameLayout implements OnBravivioCheckListener, View.OnClickListener {

    private FlexboxLayout flexbox_area, flexbox_nearby;
    private BravivioPopupMenu BravivioPopupMenu;
    /**
     * Position of the preset area chip, found while the area row is built by matching areaId
     * against each returned area; -1 means no chip starts checked.
     */
    private int areaIndex = -1;
    /**
     * Id of the chosen distance chip; because the ids in nearbyList are 0 to 4 in list order, the
     * same value also serves as the chip position handed to bind, and -1 means none.
     */
    private int nearbyIndex = -1;
    /**
     * Area id of the chosen chip, taken from its String tag or set by showSelectedIndex; null or
     * empty means no area is preset.
     */
    private String areaId;


    private TextView tvDefault, tvConfirm;
  


    private List<FlagEntity> nearbyList = new ArrayList<>();

    public LeaseAreaView(Context context) {
        super(context);
        initView(context);
    }


    public LeaseAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeaseAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_lease_area, null);

        flexbox_area = (FlexboxLayout) view.findViewById(R.id.flexbox_area);
        flexbox_nearby = (FlexboxLayout) view.findViewById(R.id.flexbox_nearby);
        tvDefault = (TextView) view.findViewById(R.id.tvDefault);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvDefault.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Builds ids 0 to 4 with labels for no limit, 3, 5, 7 and 10 km; any i past 3 falls into
        // the last branch.
        for (int i = 0; i < 5; i++) {
            FlagEntity nearbyEntity = new FlagEntity();
            nearbyEntity.setId(i);
            if (i == 0) {
                nearbyEntity.setText("不限");
            } else if (i == 1) {
                nearbyEntity.setText("3公里");
            } else if (i == 2) {
                nearbyEntity.setText("5公里");
            } else if (i == 3) {
                nearbyEntity.setText("7公里");
            } else {
                nearbyEntity.setText("10公里");
            }
            nearbyList.add(nearbyEntity);
        }

        addView(view);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Data loads on every attach. Both rows are cleared before they are rebuilt.
        initData();
    }

    private void initData() {

        // The area row is filled only inside this callback, while the distance row below is built
        // straight away without waiting for it.
        RequestServer.showArea(new SimpleHttpCallBack<List<AreaEntity>>() {

            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<AreaEntity> areas) {
                super.onCallBackEntity(success, errorMsg, areas);
                // On failure, a null list or an empty list, the area row is left as it is.
                if (success && areas != null && areas.size() > 0) {
                    flexbox_area.removeAllViews();
                    int index = 0;
                    for (AreaEntity areaEntity : areas) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                        textView.setText(areaEntity.getArea());
                        textView.setTag(areaEntity.getAreaId());
                        // Example: with areaId "12" and that id on the third returned area,
                        // areaIndex becomes 2 and bind below starts that chip checked.
                        if (StringUtils.isNotEmpty(areaId) && areaId.equals(areaEntity.getAreaId())) {
                            areaIndex = index;
                        }
                        int margin = DensityUtils.dip2px(5f);
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(margin, margin, margin, margin);
                        textView.setLayoutParams(layoutParams);
                        flexbox_area.addView(textView);
                        index++;
                    }
                    // bind turns the chips into a single-choice group that reports to
                    // onCheckedView and onUnCheckView; areaIndex picks the chip to start checked.
                    BravivioCheckGroupHelper.newInstance().bind(flexbox_area, LeaseAreaView.this, areaIndex);
                }
            }
        });
        flexbox_nearby.removeAllViews();
        for (int i = 0; i < nearbyList.size(); i++) {
            FlagEntity areaEntity = nearbyList.get(i);
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
            textView.setText(areaEntity.getText());
            textView.setTag(areaEntity.getId());
            int margin = DensityUtils.dip2px(5f);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            textView.setLayoutParams(layoutParams);
            flexbox_nearby.addView(textView);
        }
        BravivioCheckGroupHelper.newInstance().bind(flexbox_nearby, LeaseAreaView.this, nearbyIndex);

    }


    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        textView.setBackgroundResource(R.drawable.bg_orange_circle);
        if (viewGroup == flexbox_area) {
            areaId = (String) textView.getTag();
        } else if (viewGroup == flexbox_nearby) {
            nearbyIndex = (int) textView.getTag();
        }

    }


    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundResource(R.drawable.border_gray);
    }

    /**
     * Keeps the popup that both buttons close; it must be set before either button is tapped.
     */
    public void setView(BravivioPopupMenu bravivioPopupMenu) {
        this.BravivioPopupMenu = bravivioPopupMenu;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Posts an empty area id and distance -1 whatever is chosen, without clearing the
            // stored fields.
            case R.id.tvDefault:
                Intent event = new Intent();
                event.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.位置.name());
                event.putExtra("areaId", "");
                event.putExtra("nearby", -1);
                EventBus.getDefault().post(event);
                BravivioPopupMenu.close();
                break;
            // Posts whatever was last stored; with nothing chosen or preset that is a null areaId
            // and -1.
            case R.id.tvConfirm:
                Intent event1 = new Intent();
                event1.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.位置.name());
                event1.putExtra("areaId", areaId);
                event1.putExtra("nearby", nearbyIndex);
                EventBus.getDefault().post(event1);
                BravivioPopupMenu.close();
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the values; the chips show them after the next attach.
     */
    public void showSelectedIndex(String areaId, int nearby) {
        this.areaId = areaId;
        this.nearbyIndex = nearby;
    }

}
