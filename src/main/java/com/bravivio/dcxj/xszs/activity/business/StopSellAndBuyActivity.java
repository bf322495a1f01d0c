/*
 * Lets the user give a reason for stopping a buy or sell delegation and sends it to the server.
 * onCreate reads the mode and delegation id from the launching Intent, binds the views, relabels
 * them for stop-buy mode, then wires the listeners. Picking a radio option copies its label into
 * the editable reason field, and a text watcher recolors the confirm button as the field goes
 * empty or filled. On confirm, a non-empty reason goes out through RequestServer with a fixed
 * state code. An EventBus Intent is posted right after the request starts.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class StopSellAndBuyActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra keys read with getIntExtra defaulting to 0, so a caller that omits the type
     * gets stop-buy mode and one that omits the id sends delegation 0.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DELEGATE_ID = "delegate_id";

    private TextView tv_top_tip;
    private TextView tv_bottom_tip;
    private EditText et_reason;
    private Button btn_confirm;
    private RadioGroup rg_stop;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioButton rb5;

    // 类型：0=停止购买，非0=停止出售
    private int type;
    /**
     * Delegation id passed unchanged to both server calls.
     */
    private int delegateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_sell_and_buy);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        delegateId = getIntent().getIntExtra(EXTRA_DELEGATE_ID, 0);
        // Order matters: initView binds the fields that initData and initClick use, so calling
        // them first would throw a NullPointerException.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_top_tip = getView(R.id.tv_top_tip);
        tv_bottom_tip = getView(R.id.tv_bottom_tip);
        et_reason = getView(R.id.et_reason);
        btn_confirm = getView(R.id.btn_confirm);
        rg_stop = getView(R.id.rg_stop);
        rb1 = getView(R.id.rb1);
        rb2 = getView(R.id.rb2);
        rb3 = getView(R.id.rb3);
        rb4 = getView(R.id.rb4);
        rb5 = getView(R.id.rb5);
    }

    private void initData() {
        // Only stop-buy mode relabels the screen; for any other type the title, tips and option
        // texts stay as the layout defines them.
        if (type == 0) {
            setTitle(getString(R.string.stopBuy));
            tv_top_tip.setText("停止购买原因");
            tv_bottom_tip.setText("下架后，经纪人将不再为您提供买房服务");
            rb1.setText("房子已经买了");
            rb2.setText("观望市场，以后再说");
            rb3.setText("经纪人服务质量差");
            rb4.setText("房子不想买了");
            rb5.setText("其它");
        }
    }

    private void initClick() {
        rg_stop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Copies the chosen option's label into the reason field, which fires the text
                // watcher below; the field stays editable, so the user can still change or clear
                // the text.
                if (checkedId == R.id.rb1) {
                    et_reason.setText(rb1.getText().toString());
                } else if (checkedId == R.id.rb2) {
                    et_reason.setText(rb2.getText().toString());
                } else if (checkedId == R.id.rb3) {
                    et_reason.setText(rb3.getText().toString());
                } else if (checkedId == R.id.rb4) {
                    et_reason.setText(rb4.getText().toString());
                } else if (checkedId == R.id.rb5) {
                    et_reason.setText(rb5.getText().toString());
                }
            }
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only colors the button, grey when empty and accent otherwise; the button stays
                // clickable, so the click handler checks for an empty reason again.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_confirm.setBackgroundColor(Color.parseColor("#DCDCDC"));
                } else {
                    btn_confirm.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
                // isEmpty does not trim, so a reason of only spaces passes and is sent as is.
                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showToastLong(context, "请选择原因");
                    return;
                }
                if (type == 0) {
                    showProgress("停止购买");
                    // Sends state code 4 with the reason; the callback always hides the progress
                    // and shows the server message, but closes the screen only on success, leaving
                    // it open for another try.
                    RequestServer.setDelegateBuyState(delegateId, 4, reason,
                            new SimpleHttpCallBack() {
                                @Override
                                public void onCallBack(boolean isSuccess, String msg, Object returnData) {
                                    super.onCallBack(isSuccess, msg, returnData);
                                    hideProgress();
                                    ToastUtils.showToastLong(context, msg);
                                    if (isSuccess) {
                                        finish();
                                    }
                                }
                            });
                } else {
                    showProgress("停止出售");
                    // Same flow for stop-sell, through setDelegateSaleState with state code 6.
                    RequestServer.setDelegateSaleState(delegateId, 6, reason,
                            new SimpleHttpCallBack() {
                                @Override
                                public void onCallBack(boolean isSuccess, String msg, Object returnData) {
                                    super.onCallBack(isSuccess, msg, returnData);
                                    hideProgress();
                                    ToastUtils.showToastLong(context, msg);
                                    if (isSuccess) {
                                        finish();
                                    }
                                }
                            });
                }

                // Posted as soon as the request starts, not from a callback, so subscribers
                // receive the changeState action and the type whether or not the server later
                // reports success.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "changeState");
                intent.putExtra("type", type);
                EventBus.getDefault().post(intent);
            }
        });
    }
}
