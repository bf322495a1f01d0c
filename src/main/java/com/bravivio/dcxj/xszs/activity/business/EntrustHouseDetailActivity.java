/*
 * Shows the detail page of one buy or sell delegation, chosen by which serializable extra the
 * launching intent carries. onCreate reads the extras, binds the views, fills them and wires the
 * manage button, in that order. initData sets the shared fields type, delegateId, the state codes
 * and city, builds a step timeline in llContainer, and then looks up the city to show a tappable
 * contact number. The manage popup and the delete dialog branch on those state codes, and
 * onDefaultEvent raises them when a changeState action arrives, so later taps see the delegation
 * as stopped.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.entity.EntrustBuyhouseEntity;
import com.bravivio.dcxj.xszs.entity.EntrustEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;

public class EntrustHouseDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra keys; the caller supplies one of them, and the extra that is present decides
     * whether the page works in buy or sell mode.
     */
    public static final String EXTRA_BUY_HOUSE_INFO = "buy_house_info";
    public static final String EXTRA_SELL_HOUSE_INFO = "sell_house_info";
    private TextView tv_process;
    private TextView tv_city;
    private TextView tv_area;
    private TextView tv_house_type;
    private TextView tv_house_room;
    private TextView tv_house_acreage;
    private TextView tv_house_price;
    private TextView tv_renovation_type;
    private TextView tv_tip;
    private LinearLayout llContainer;
    private EntrustBuyhouseEntity buyhouseEntity;
    private EntrustEntity sellHouseEntity;
    private BravivioPopupMenu bravivioPopupMenu;
    private int type;//0:委托买房  1:委托卖房
    /**
     * Sell-side state code; it picks the highlighted timeline step and gates the stop and delete
     * actions.
     */
    private int delegateState;
    /**
     * Buy-side state code, compared against 4 and 3 in the popup menu handlers.
     */
    private int delegateBuyState;
    /**
     * Delegation id sent to the stop screen and to the delete requests.
     */
    private int delegateId;
    /**
     * Popup labels default to the sell wording; initData swaps in the buy wording when a buy
     * entity is present.
     */
    private String managerTitle = "删除卖房委托";
    private String managerSales = "停止出售";
    /**
     * City name taken from whichever entity is loaded; it is the key for the contact-phone lookup.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_house_detail);
        //委托购房信息
        buyhouseEntity = (EntrustBuyhouseEntity) getIntent().getSerializableExtra(EXTRA_BUY_HOUSE_INFO);
        //委托卖房信息
        sellHouseEntity = (EntrustEntity) getIntent().getSerializableExtra(EXTRA_SELL_HOUSE_INFO);
        isEvent = true;
        // Views must be bound before initData writes to them, and initClick reads labels that
        // initData may have changed.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_process = getView(R.id.tv_process);
        tv_city = getView(R.id.tv_city);
        tv_area = getView(R.id.tv_area);
        tv_house_type = getView(R.id.tv_house_type);
        tv_house_room = getView(R.id.tv_house_room);
        tv_house_acreage = getView(R.id.tv_house_acreage);
        tv_house_price = getView(R.id.tv_house_price);
        tv_renovation_type = getView(R.id.tv_renovation_type);
        tv_tip = getView(R.id.tv_tip);
        llContainer = getView(R.id.llContainer);
    }

    /**
     * Timeline texts; from the second entry on, each is split at its first newline into a headline
     * and a detail line.
     */
    private String[] buyhouseProcess = {"填写委托买房信息", "专业置业团队跟进\n专业置业团队让您买的放心，住的舒心开始启程！",
            "与平台签订委托买房协议\n专业置业团队让您买房更省心、更放心！",
            "平台专业置业团队为您量身推荐房源\n尽心挑选平台团购房、内价房、特价房优惠更多，服务更专业！",
            "专业团队帮您把关签订购房协议\n平台专业团队帮您把关签订购房协议，确保购房无忧！",
            "专业团队帮您办理交验房手续\n专业交验房，让您买的放心！入住无忧，住的舒心！"};
    private String[] sellhouseProcess = {"填写委托信息", "经纪人跟进\n房源已发送给平台房实勘经纪人与您联系！多多支持！",
            "经纪人上门实勘\n房源真查实勘，确保买房卖房人利益",
            "经纪人实勘后平台审核\n平台正在审核经纪人实勘房源",
            "审核后发布到平台展示\n平台已将您的房源发布展示！",
            "全城经纪人开始卖房\n看房给您添麻烦了，不过看的越多卖的就越快喽！"};

    private void initData() {
        // Both blocks can run if both extras are present; the sell block runs second, so its type,
        // id and city would win.
        if (buyhouseEntity != null) {
            type = 0;
            delegateBuyState = buyhouseEntity.getDelegateBuyState();
            delegateId = buyhouseEntity.getDelegateId();
            city = buyhouseEntity.getCity();
            setTitle(getString(R.string.entrustBuysHouse));
            tv_city.setText(buyhouseEntity.getCity());
            tv_area.setText(buyhouseEntity.getArea());
            tv_house_type.setText(buyhouseEntity.getPremisesBuildTypeStr());
            // Shows the area range as min, " - ", max followed by ㎡; a null bound leaves its side
            // empty, and the unit is only added after a non-null max.
            tv_house_acreage.setText((buyhouseEntity.getHouseMinArea() != null ? NumberUtils.numberFormat(buyhouseEntity.getHouseMinArea(), "#.##") : "") + " - " + (buyhouseEntity.getHouseMaxArea() != null ? NumberUtils.numberFormat(buyhouseEntity.getHouseMaxArea(), "#.##") + "㎡" : ""));

            // Budget range in 万, wrapped in a font tag so Html.fromHtml renders the numbers in the
            // red resource color.
            String price = "价格 " + "<font color='" + getResources().getColor(R.color.red) + "'>" + buyhouseEntity.getBudgetMinPrice() + " - " + (buyhouseEntity.getBudgetMaxPrice())
                    + "万" + "</font>";

            tv_house_price.setText(Html.fromHtml(price));
            tv_renovation_type.setText(buyhouseEntity.getFinishTypeStr());
            tv_tip.setText(getString(R.string.entrustbuyhouseProcess));

            // Build type codes above 2 have no room and hall layout, so the row is hidden instead
            // of filled.
            if (buyhouseEntity.getPremisesBuildType() > 2) {
                tv_house_room.setVisibility(View.GONE);
            } else {
                tv_house_room.setText(buyhouseEntity.getRoom() + "室" + buyhouseEntity.getHall() + "厅");
            }
            managerTitle = "删除委托买房";
            managerSales = "停止购买";
            showBuyHouseProcess();
        }
        // Sell mode: shows area and estate name in the city and area rows, a single size and total
        // price, and hides the renovation row.
        if (sellHouseEntity != null) {
            type = 1;
            delegateState = sellHouseEntity.getDelegateState();
            delegateId = sellHouseEntity.getDelegateId();
            city = sellHouseEntity.getCity();
            setTitle(getString(R.string.entrustBuyHouse));
            tv_city.setText(sellHouseEntity.getArea());
            tv_area.setText(sellHouseEntity.getVillageName());
            tv_house_type.setText(sellHouseEntity.getPremisesBuildTypeStr());
            tv_house_acreage.setText(sellHouseEntity.getHouseArea() != null ? NumberUtils.numberFormat(sellHouseEntity.getHouseArea(), "#.##") + "㎡" : "");

            String price = "价格 " + "<font color='" + getResources().getColor(R.color.red) + "'>" + sellHouseEntity.getTotalPrice()
                    + "万" + "</font>";

            tv_house_price.setText(Html.fromHtml(price));
            tv_renovation_type.setVisibility(View.GONE);
            String premisesBuildTypeStr = sellHouseEntity.getPremisesBuildTypeStr();
            // The room row depends on the build type text: parking spaces show zone and number,
            // shop, storefront and office types count rooms with 间, everything else uses 室 and 厅.
            if (premisesBuildTypeStr.equals("车位")) {
                tv_house_room.setText(sellHouseEntity.getFloorNumber() + "区(座)" + sellHouseEntity.getUnitNumber() + "号");
            } else if (premisesBuildTypeStr.equals("商铺") || premisesBuildTypeStr.equals("门面房") || premisesBuildTypeStr.equals("写字楼")) {
                tv_house_room.setText(sellHouseEntity.getRoom() + "间" + sellHouseEntity.getHall() + "厅");
            } else {
                tv_house_room.setText(sellHouseEntity.getRoom() + "室" + sellHouseEntity.getHall() + "厅");
            }
            showSellHouseProcess(sellHouseEntity.getDelegateState());
        }

        // Looks up the city by name; only on success is the process text replaced by a description
        // ending in the city's delegation phone.
        RequestServer.showCityByName(city, new SimpleHttpCallBack<CityEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String info, CityEntity entity) {
                super.onCallBackEntity(success, info, entity);
                if (success) {
                    String phone = entity.getDelegateSalePhone();
                    String describe = "";
                    // If both entities are set, the sell description is assigned last and is the
                    // one shown.
                    if (buyhouseEntity != null) {
                        describe = getString(R.string.buyhouseProcessDescribe) + phone;
                    }
                    if (sellHouseEntity != null) {
                        describe = getString(R.string.myHouseDetailProcess) + phone;
                    }

                    SpannableString spannableString = new SpannableString(describe);
                    ClickableSpan cp_login = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                        }

                        @Override
                        public void onClick(View widget) {
                            ToolUtils.callPhone(context, phone);
                        }
                    };
                    // The phone is appended last, so indexOf finds its start and the span runs
                    // from there to the end, making only the number tappable to call it.
                    spannableString.setSpan(cp_login, describe.indexOf(phone), describe.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_process.setText(spannableString);
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    tv_process.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    private void showBuyHouseProcess() {
        // Inflates one row per step and appends it to llContainer in array order; calling this
        // twice would duplicate the timeline.
        for (int i = 0; i < buyhouseProcess.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_buy_house_process, null);
            TextView tv_content = v.findViewById(R.id.tv_content);
            View viewTop = v.findViewById(R.id.viewTop);
            View viewBottom = v.findViewById(R.id.viewBottom);
            // The first row has no connector above it, so its top line is painted white, and its
            // text has no newline and is set as is.
            if (i == 0) {
                //如果是第一条，则上方分割线透明
                viewTop.setBackgroundColor(getResources().getColor(R.color.white));
                tv_content.setText(buyhouseProcess[i]);
            } else {
                //第一条以下的分割线设置颜色
                viewTop.setBackgroundColor(getResources().getColor(R.color.verticalLine));
                String finalStr = buyhouseProcess[i];
                // Splits at the first newline: the text before it becomes the headline, the rest
                // is shown on a new line in black.
                String valueA = finalStr.substring(0, finalStr.indexOf("\n"));
                String valueB = finalStr.substring(finalStr.indexOf("\n") + 1, finalStr.length());
                tv_content.setText(Html.fromHtml(valueA + "<br><font color='#000000'>" + valueB + "</font>"));
            }

            // The last row paints its bottom connector white, so the line runs only between rows.
            if (i == buyhouseProcess.length - 1) {
                //如果是最后一条，则下方分割线透明
                viewBottom.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                viewBottom.setBackgroundColor(getResources().getColor(R.color.verticalLine));
            }
            llContainer.addView(v);
        }
    }

    /**
     * Same layout as the buy timeline, but one row's circle icon is switched to the chosen icon
     * according to the sell state.
     */
    private void showSellHouseProcess(Integer delegateState) {
        for (int i = 0; i < sellhouseProcess.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_sell_house_process, null);
            TextView tv_content = v.findViewById(R.id.tv_content);
            View viewTop = v.findViewById(R.id.viewTop);
            View viewBottom = v.findViewById(R.id.viewBottom);
            ImageView img_cir = v.findViewById(R.id.img_cir);
            // Mapping from state to highlighted row: state up to 1 marks row 1, 2 marks row 2, 3
            // or 4 marks row 3, 5 marks row 4; for example state 4 reaches the i == 3 branch and
            // is highlighted there. Rows 0 and 5 are never marked.
            if (i == 1 && delegateState <= 1) {//经纪人跟进
                img_cir.setBackgroundResource(R.mipmap.icon_choose_cir);
            } else if (i == 2 && i == delegateState) {
                img_cir.setBackgroundResource(R.mipmap.icon_choose_cir);
            } else if (i == 3) {
                if (delegateState >= 3 && delegateState < 5) {//经纪人实勘后平台审核
                    img_cir.setBackgroundResource(R.mipmap.icon_choose_cir);
                }
            } else if (i == 4 && delegateState == 5) {//审核后发布到平台展示
                img_cir.setBackgroundResource(R.mipmap.icon_choose_cir);
            }
            // As in the buy timeline, only rows after the first are split into headline and black
            // detail text.
            if (i == 0) {
                //如果是第一条，则上方分割线透明
                viewTop.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                //第一条以下的分割线设置颜色
                viewTop.setBackgroundColor(getResources().getColor(R.color.verticalLine));
                String finalStr = sellhouseProcess[i];
                String valueA = finalStr.substring(0, finalStr.indexOf("\n"));
                String valueB = finalStr.substring(finalStr.indexOf("\n") + 1, finalStr.length());
                tv_content.setText(Html.fromHtml(valueA + "<br><font color='#000000'>" + valueB + "</font>"));
            }
            if (i == sellhouseProcess.length - 1) {
                //如果是最后一条，则下方分割线透明
                viewBottom.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                viewBottom.setBackgroundColor(getResources().getColor(R.color.verticalLine));
            }
            llContainer.addView(v);
        }
    }

    private void initClick() {
        // A new popup is built on each tap, so the labels reflect managerSales and managerTitle as
        // set by initData.
        findViewById(R.id.tv_commanger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                bravivioPopupMenu
                        .setItemTitleGravity(Gravity.CENTER)
                        .addItem(managerSales, new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem poputItem, View view) {
                                // Stopping is refused with a toast once the buy state is 4 or
                                // more, or the sell state is 6 or more; otherwise the stop screen
                                // opens with type and delegate id.
                                if (type == 0 && delegateBuyState >= 4) {
                                    ToastUtils.showToastLong(context, "该房屋已下架");
                                } else if (type == 1 && delegateState >= 6) {
                                    ToastUtils.showToastLong(context, "该房屋已下架");
                                } else {
                                    getActivity(StopSellAndBuyActivity.class).putExtra("type", type).putExtra("delegate_id", delegateId).startActivity();

                                }
                            }
                        })
                        .addItem(managerTitle, new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem poputItem, View view) {
                                // Deletion needs a stopped delegation: buy states up to 3 or sell
                                // states up to 5 only show a reminder; higher states get the real
                                // confirm text.
                                if (type == 0 && delegateBuyState <= 3) {
                                    changeHouseState("请将该房产停止委托后再删除");
                                } else if (type == 1 && delegateState <= 5) {
                                    changeHouseState("请将该房产停止出售后再删除");
                                } else {
                                    changeHouseState("确定删除该房屋");
                                }
                            }
                        })
                        .addItem("取消", new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem poputItem, View view) {
                                // Closes the popup instance stored in the field by the latest tap.
                                bravivioPopupMenu.close();
                            }
                        })
                        .setLineColor(R.color.colorLightGrey)
                        .showFromBottomMask();
            }
        });
    }

    /**
     * Shows a confirm dialog with the given message; the message text itself decides whether
     * confirming deletes or just dismisses.
     */
    private void changeHouseState(String message) {
        DialogUtils.confirm(context, "温馨提示", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the exact delete-confirm wording triggers a request, so changing that
                // string in one place but not the other would turn deletion into a plain dismiss.
                if (message.equals("确定删除该房屋")) {
                    //确定删除该房产
                    if (type == 0) {
                        // Buy deletions send state 8 and sell deletions send state 11; the
                        // activity closes only when the server reports success, and the server
                        // message is toasted either way.
                        RequestServer.setDelegateBuyState(delegateId, 8, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean isSuccess, String info, Object object) {
                                super.onCallBack(isSuccess, info, object);
                                ToastUtils.showToastLong(context, info);
                                if (isSuccess) {
                                    finish();
                                }
                            }
                        });
                    } else {
                        RequestServer.setDelegateSaleState(delegateId, 11, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean isSuccess, String info, Object object) {
                                super.onCallBack(isSuccess, info, object);
                                ToastUtils.showToastLong(context, info);
                                if (isSuccess) {
                                    finish();
                                }
                            }
                        });
                    }
                    // The refreshInfo event is posted right after the request is issued, without
                    // waiting for its result.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "refreshInfo");
                    EventBus.getDefault().post(intent);
                } else {
                    // Reminder messages only close the dialog; nothing is sent.
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String doAction, Intent intent) {
        super.onDefaultEvent(doAction, intent);
        // A changeState event marks the delegation stopped: type 0 sets the buy state to 5, any
        // other type sets the sell state to 6. For example, buy state 5 now meets the stop check
        // of 4 or more and exceeds the delete limit of 3, so stopping shows the toast and deleting
        // asks for confirmation.
        if ("changeState".equals(doAction)) {
            if (intent.getIntExtra("type", 0) == 0) {
                delegateBuyState = 5;
            } else {
                delegateState = 6;
            }
        }
    }

}
