/*
 * A group-purchase sign-up form shown in a popup. The user enters a phone number and asks for a
 * verification code, which starts a 60-second countdown and sends the code request with type 5.
 * The user then submits the code together with the premises id and code supplied by setMessage. On
 * success the form posts "changeNotice" on the EventBus and closes the popup. setMessage must run
 * before submitting, because the popup and premises values come only from there.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GroupSign extends FrameLayout implements View.OnClickListener {
    private EditText etContactMode;
    private EditText etInputVerification;
    private TextView tvGetVerificationCode;
    private Button btnReceive;
    private TextView tvDiscount;
    /**
     * Kept for showing toasts from the request callbacks.
     */
    private Context context;
    /**
     * Set by setMessage and sent unchanged with the enrollment request.
     */
    private int premisesId;
    private String premisesCode;
    private BravivioPopupMenu bravivioPopupMenu;

    public GroupSign(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_sing, null);
        etContactMode = (EditText) view.findViewById(R.id.etContactMode);
        etInputVerification = (EditText) view.findViewById(R.id.etInputVerification);
        tvGetVerificationCode = (TextView) view.findViewById(R.id.tvGetVerificationCode);
        btnReceive = (Button) view.findViewById(R.id.btnReceive);
        tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
        tvGetVerificationCode.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        // Read before the switch because both buttons use the phone number.
        String mobile = etContactMode.getText().toString();
        switch (view.getId()) {
            case R.id.tvGetVerificationCode:
                getVerificationCode(mobile);
                break;
            case R.id.btnReceive:
                // The color changes on every press, including when the code check below stops the
                // submit.
                btnReceive.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                String code = etInputVerification.getText().toString();
                // Only the code is checked here. The phone number is sent to enrollment as typed,
                // even when empty.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showToastLong(context, "请输入验证码");
                    return;
                }
                RequestServer.enrollPremisesGroup(code, premisesId, premisesCode, mobile, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String hintMsg, Object data) {
                        super.onCallBack(success, hintMsg, data);
                        // The server's message is shown whether the request succeeded or failed.
                        ToastUtils.showToastLong(GroupSign.this.context, hintMsg);
                        if (success) {
                            EventBus.getDefault().post("changeNotice");
                            bravivioPopupMenu.close();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 验证码
     */
    private void getVerificationCode(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToastLong(context, "请输入联系方式");
            return;
        }
        // The countdown starts before the request, so the link stays disabled for 60 seconds even
        // if sending fails.
        timer.start();
        RequestServer.sendCode(mobile, 5, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String hintMsg, Object data) {
                super.onCallBack(success, hintMsg, data);
                ToastUtils.showToastLong(GroupSign.this.context, hintMsg);
            }
        });
    }

    /**
     * Ticks every 1000 ms for 60000 ms. Integer division gives whole seconds, so 59500 ms left
     * shows "59s". The link cannot be clicked until onFinish restores it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    /**
     * pAdvId becomes premisesId and pAdvName becomes premisesCode, and both go into the enrollment
     * request.
     */
    public void setMessage(String houseDiscount, int pAdvId, String pAdvName, BravivioPopupMenu bravivioPopupMenu) {
        this.premisesId = pAdvId;
        this.premisesCode = pAdvName;
        this.bravivioPopupMenu = bravivioPopupMenu;
        tvDiscount.setText(houseDiscount);
    }
}
