/*
 * Builds a four-group variant of the apartment filter panel: a type list loaded by the given enum
 * name, then finish types, areas and bedrooms. The constructor inflates the layout, hides the type
 * group when type is the 不显示类型 marker and the bedroom row when bedroomId is -1, and then starts
 * four requests whose callbacks fill the groups with tag views. Checks flow through onCheckedView
 * into the fields, and showSelectedIndex can preload them. The reset and confirm buttons post the
 * fields over EventBus before closing the menu set by setObject.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class Apartment1 extends FrameLayout implements View.OnClickListener, OnBravivioCheckListener {
    /**
     * Both the enum name sent to showEnums for group 1 and, when it equals 不显示类型, the switch that
     * hides that group; it must not be null, because the constructor calls equals on it.
     */
    private String type;
    private FlexboxLayout flexboxLayout1, flexboxLayout2, flexboxLayout3, flexboxLayout4;
    private BravivioCheckGroupHelper helper1, helper2, helper3, helper4;
    /**
     * Selections, with -1 for none: typeId, finishId and bedroomId hold option ids, while areaId
     * is a child position in group 3 derived from houseArea.
     */
    private int typeId = -1, finishId = -1, areaId = -1, bedroomId = -1;
    private String houseArea;
    private BravivioPopupMenu bravivioPopupMenu;

    /**
     * The bedroomId argument only sets the row's visibility; the field stays -1 until a check or
     * showSelectedIndex sets it.
     */
    public Apartment1(Context context, String type, int bedroomId) {
        super(context);
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_apartment1, null);
        flexboxLayout1 = view.findViewById(R.id.flBxLayout1);
        flexboxLayout2 = view.findViewById(R.id.flBxLayout2);
        flexboxLayout3 = view.findViewById(R.id.flBxLayout3);
        flexboxLayout4 = view.findViewById(R.id.flBxLayout4);

        view.findViewById(R.id.tvDefault).setOnClickListener(this);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);

        helper1 = BravivioCheckGroupHelper.newInstance();
        helper2 = BravivioCheckGroupHelper.newInstance();
        helper3 = BravivioCheckGroupHelper.newInstance();
        helper4 = BravivioCheckGroupHelper.newInstance();

        // initData still requests this string, and its results go into the hidden group.
        if (type.equals("不显示类型")) {
            view.findViewById(R.id.tv_type).setVisibility(GONE);
            flexboxLayout1.setVisibility(GONE);
        }
        if (bedroomId == -1) {
            view.findViewById(R.id.ll_bedroom).setVisibility(GONE);
        } else {
            view.findViewById(R.id.ll_bedroom).setVisibility(VISIBLE);
        }
        initData();
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ids are kept as view tags, and the helpers take the position of the tagged view.
        helper1.bind(flexboxLayout1, this, flexboxLayout1.indexOfChild(flexboxLayout1.findViewWithTag(typeId)));
        helper2.bind(flexboxLayout2, this, flexboxLayout2.indexOfChild(flexboxLayout2.findViewWithTag(finishId)));
        // areaId is already a position, so it is passed as is; the area callback binds this group
        // again once its tags exist.
        helper3.bind(flexboxLayout3, this, areaId);
        helper4.bind(flexboxLayout4, this, flexboxLayout4.indexOfChild(flexboxLayout4.findViewWithTag(bedroomId)));
    }

    private void initData() {
        // Group 1 options come from the enum named by type, each view tagged with its id, with no
        // count limit.
        RequestServer.showEnums(type, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {

                        for (FlagEntity entity1 : entity) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(entity1.getText());
                            textView.setTag(entity1.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtils.dip2px(5);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout1.addView(textView);

                    }
                }
            }
        });
        // Finish types fill group 2 the same way.
        RequestServer.showEnums("FinishTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {

                        for (FlagEntity entity1 : entity) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(entity1.getText());
                            textView.setTag(entity1.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtils.dip2px(5);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout2.addView(textView);

                    }
                }
            }
        });
        // Area options are labelled with the display text and tagged with the meaning string.
        RequestServer.showCitySquare(new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {

                        for (FlagEntity fflagEntity : entity) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(fflagEntity.getSquareDisplay());
                            textView.setTag(fflagEntity.getSquareMeaning());
                            // Turns the saved houseArea into a position, so orderIndex 1 gives 0;
                            // without a match, areaId keeps its prior value.
                            if (StringUtils.isNotEmpty(houseArea) && houseArea.equals(fflagEntity.getSquareMeaning())) {
                                areaId = fflagEntity.getOrderIndex() - 1;
                            }
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtils.dip2px(5);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout3.addView(textView);

                    }
                    // Binds group 3 after filling it, so the helper sees the new tags and the
                    // derived position; a failed or empty response skips this.
                    helper3.bind(flexboxLayout3, Apartment1.this, areaId);
                }
            }
        });

        // Bedroom options fill group 4 even when its row is hidden.
        RequestServer.showEnums("BedroomEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {
                        for (FlagEntity entity2 : entity) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(entity2.getText());
                            textView.setTag(entity2.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtils.dip2px(5);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout4.addView(textView);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears the fields, posts them with the same keys as confirm and closes the
            // menu, so setObject must have run first.
            case R.id.tvDefault://重置
                typeId = -1;
                finishId = -1;
                houseArea = "";
                bedroomId = -1;
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.筛选.name());
                intent1.putExtra("typeId", typeId);
                intent1.putExtra("finishTypeId", finishId);
                intent1.putExtra("houseArea", houseArea);
                intent1.putExtra("bedroomId", bedroomId);
                EventBus.getDefault().post(intent1);
                bravivioPopupMenu.close();
                break;
            // Posts the current selections keyed typeId, finishTypeId, houseArea and bedroomId;
            // this panel sends no huxingId extra.
            case R.id.tvConfirm://筛选
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.筛选.name());
                intent.putExtra("typeId", typeId);
                intent.putExtra("finishTypeId", finishId);
                intent.putExtra("houseArea", houseArea);
                intent.putExtra("bedroomId", bedroomId);
                EventBus.getDefault().post(intent);
                bravivioPopupMenu.close();
                break;

        }
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        textView.setBackgroundResource(R.drawable.bg_orange_circle);
        if (group == flexboxLayout1) {
            typeId = (int) textView.getTag();
        } else if (group == flexboxLayout2) {
            finishId = (int) textView.getTag();
        } else if (group == flexboxLayout3) {
            houseArea = (String) textView.getTag();
        } else if (group == flexboxLayout4) {
            bedroomId = (int) textView.getTag();
        }
    }

    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundResource(R.drawable.border_gray);
    }

    public void setObject(BravivioPopupMenu bravivioPopupMenu) {
        this.bravivioPopupMenu = bravivioPopupMenu;
    }

    /**
     * Sets fields only, with bedroomId before houseArea in the argument order. onAttachedToWindow
     * maps the ids to positions and the area callback matches houseArea, so later calls change
     * what is posted but not which tags show as checked.
     */
    public void showSelectedIndex(int typeId, int finishId, int bedroomId, String houseArea) {
        this.typeId = typeId;
        this.finishId = finishId;
        this.houseArea = houseArea;
        this.bedroomId = bedroomId;
    }
}
