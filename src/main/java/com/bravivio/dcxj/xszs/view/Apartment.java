/*
 * Builds a filter panel for an apartment search that sits inside a popup menu and offers five tag
 * groups: build type, finish type, house type, area and bedroom. The constructor inflates the
 * layout and starts five server requests. Their callbacks fill each FlexboxLayout with tag views
 * that carry the option id, or the area meaning string, as their tag. Check helpers report picks
 * to onCheckedView, which copies the tag into the matching field, and showSelectedIndex can
 * preload those fields. The reset and confirm buttons post the values as Intent extras over
 * EventBus and then close the menu handed to setObject, so setObject has to run before either
 * button is used.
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

public class Apartment extends FrameLayout implements OnBravivioCheckListener, View.OnClickListener {
    private TextView tv_tip1, tv_tip2, tv_tip3;
    private FlexboxLayout flexboxLayout1, flexboxLayout2, flexboxLayout3, flexboxLayout4, flexboxLayout5;
    private BravivioCheckGroupHelper helper1, helper2, helper3, helper4, helper5;
    /**
     * Selections, with -1 meaning none: houseTypeId, finishTypeId and huxingId come from groups 1
     * to 3 and bedroomId from group 5. houseAreaIndex is the position of the area tag to check in
     * group 4.
     */
    private int houseTypeId = -1, huxingId = -1, finishTypeId = -1, houseAreaIndex = -1, bedroomId = -1;
    /**
     * The area choice is kept as the option's meaning string rather than an id; null or empty
     * means none, and reset sets it to the empty string.
     */
    private String houseArea;
    /**
     * Popup that hosts this panel; both buttons close it, so it stays null until setObject runs.
     */
    private BravivioPopupMenu bravivioPopupMenu;
    private TextView tvConfirm, tvDefault;
    /**
     * initData compares this with 4 to hide groups 1 to 3, and with enum ordinals to cap how many
     * build types are listed.
     */
    private int leaseType;

    /**
     * The bedroomId argument only decides whether the bedroom row shows (-1 hides it); the field
     * of the same name stays -1 until a check or showSelectedIndex sets it. initData runs here, so
     * all requests start during construction.
     */
    public Apartment(Context context, int leaseType, int bedroomId) {
        super(context);
        this.leaseType = leaseType;
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_apartment, null);
        tvDefault = view.findViewById(R.id.tvDefault);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tv_tip1 = view.findViewById(R.id.tv_tip1);
        tv_tip2 = view.findViewById(R.id.tv_tip2);
        tv_tip3 = view.findViewById(R.id.tv_tip3);
        flexboxLayout1 = view.findViewById(R.id.flBxLayout1);
        flexboxLayout2 = view.findViewById(R.id.flBxLayout2);
        flexboxLayout3 = view.findViewById(R.id.flBxLayout3);
        flexboxLayout4 = view.findViewById(R.id.flBxLayout4);
        flexboxLayout5 = view.findViewById(R.id.flBxLayout5);
        helper1 = BravivioCheckGroupHelper.newInstance();
        helper2 = BravivioCheckGroupHelper.newInstance();
        helper3 = BravivioCheckGroupHelper.newInstance();
        helper4 = BravivioCheckGroupHelper.newInstance();
        helper5 = BravivioCheckGroupHelper.newInstance();
        if (bedroomId == -1) {
            view.findViewById(R.id.ll_bedroom).setVisibility(GONE);
        } else {
            view.findViewById(R.id.ll_bedroom).setVisibility(VISIBLE);
        }
        tvDefault.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        initData();
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        helper1.bind(flexboxLayout1, this, houseTypeId);
        helper2.bind(flexboxLayout2, this, finishTypeId);
        helper3.bind(flexboxLayout3, this, huxingId);
        helper5.bind(flexboxLayout5, this, bedroomId);
    }

    private void initData() {
        // lease type 4 hides the build type, finish type and house type groups
        if (leaseType == 4) {
            tv_tip1.setVisibility(GONE);
            tv_tip2.setVisibility(GONE);
            tv_tip3.setVisibility(GONE);
            flexboxLayout1.setVisibility(GONE);
            flexboxLayout2.setVisibility(GONE);
            flexboxLayout3.setVisibility(GONE);
        }
        // Fills group 1 with build types; each view's tag is the option id, so onCheckedView can
        // read it back.
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {
                        for (int i = 0; i < entity.size(); i++) {

                            // Caps the list by lease type. For the 合租 ordinal, i reaching 3 breaks
                            // the loop, so of five entries only indexes 0 to 2 show. For 求租 only 0
                            // and 1 show, and any other type shows all of them.
                            if (leaseType == CommEnums.leaseTypeEnum.合租.ordinal()) {
                                if (i > 2)
                                    break;
                            } else if (leaseType == CommEnums.leaseTypeEnum.求租.ordinal()) {
                                if (i > 1)
                                    break;
                            }
                            FlagEntity entity1 = entity.get(i);
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(entity1.getText());
                            textView.setTag(entity1.getId());
                            int margin = DensityUtils.dip2px(5);
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout1.addView(textView);
                        }
                }
            }
        });
        // Fills group 2 with finish types using the same tag scheme and no cap.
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


        // Fills group 3, whose checks are stored in huxingId, with house types.
        RequestServer.showEnums("HouseTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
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
                            flexboxLayout3.addView(textView);

                    }
                }
            }
        });
        // Area options use the display text as the label and the meaning string as the tag, so a
        // check in group 4 yields a String.
        RequestServer.showCitySquare(new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.size() > 0) {

                        for (FlagEntity fflagEntity : entity) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, null);
                            textView.setText(fflagEntity.getSquareDisplay());
                            textView.setTag(fflagEntity.getSquareMeaning());
                            // Finds the preselected area: when houseArea equals this option's
                            // meaning, its orderIndex minus one becomes the index to check, so
                            // orderIndex 3 gives 2. houseArea is read as it stands when the
                            // response arrives, and without a match the index keeps its prior
                            // value, -1 by default.
                            if (StringUtils.isNotEmpty(houseArea) && houseArea.equals(fflagEntity.getSquareMeaning())) {
                                houseAreaIndex = fflagEntity.getOrderIndex() - 1;
                            }
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtils.dip2px(5);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout4.addView(textView);

                    }
                    // Bound here, after the loop, so the helper sees the filled group and the
                    // derived index; a failed or empty response leaves group 4 unbound.
                    helper4.bind(flexboxLayout4, Apartment.this, houseAreaIndex);
                }
            }
        });

        // Fills group 5 with bedroom options; this happens even when the bedroom row is hidden.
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
                            flexboxLayout5.addView(textView);

                    }
                }
            }
        });

    }


    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundResource(R.drawable.border_gray);
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        textView.setBackgroundResource(R.drawable.bg_orange_circle);
        if (group == flexboxLayout1) {
            houseTypeId = (int) textView.getTag();
        } else if (group == flexboxLayout2) {
            finishTypeId = (int) textView.getTag();
        } else if (group == flexboxLayout3) {
            huxingId = (int) textView.getTag();
        } else if (group == flexboxLayout4) {
            houseArea = (String) textView.getTag();
        } else if (group == flexboxLayout5) {
            bedroomId = (int) textView.getTag();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears every selection to -1, or the area to empty, posts the same extras as
            // confirm so a receiver gets the cleared values, and then closes the menu.
            case R.id.tvDefault://重置
                houseTypeId = -1;
                finishTypeId = -1;
                huxingId = -1;
                houseArea = "";
                bedroomId = -1;
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.筛选.name());
                intent1.putExtra("housetypeId", houseTypeId);
                intent1.putExtra("finishTypeId", finishTypeId);
                intent1.putExtra("houseArea", houseArea);
                intent1.putExtra("huxingId", huxingId);
                intent1.putExtra("bedroomId", bedroomId);
                EventBus.getDefault().post(intent1);
                bravivioPopupMenu.close();
                break;
            // Confirm posts the current selections with EXTRA_DO_ACTION set to the 筛选 name.
            // Receivers read them by these keys, and the build type field travels as housetypeId.
            case R.id.tvConfirm://筛选
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.筛选.name());
                intent.putExtra("housetypeId", houseTypeId);
                intent.putExtra("finishTypeId", finishTypeId);
                intent.putExtra("houseArea", houseArea);
                intent.putExtra("huxingId", huxingId);
                intent.putExtra("bedroomId", bedroomId);
                EventBus.getDefault().post(intent);
                bravivioPopupMenu.close();
                break;

        }
    }

    /**
     * Must be called before any button click, since both branches of onClick close this menu.
     */
    public void setObject(BravivioPopupMenu bravivioPopupMenu) {
        this.bravivioPopupMenu = bravivioPopupMenu;
    }

    /**
     * Sets fields only. The ids reach the helpers by value in onAttachedToWindow, and houseArea is
     * compared in the area callback. Values set after those points are posted on confirm but are
     * not shown as checked.
     */
    public void showSelectedIndex(int houseTypeId, int finishTypeId, int huxingId, int bedroomId, String houseArea) {
        this.houseTypeId = houseTypeId;
        this.finishTypeId = finishTypeId;
        this.huxingId = huxingId;
        this.houseArea = houseArea;
        this.bedroomId = bedroomId;
    }
}
