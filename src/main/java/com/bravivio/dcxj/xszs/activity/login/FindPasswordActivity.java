/*
 * Lets a user reset a forgotten password by phone number. A tap on the code row asks the server to
 * send a verification code and, on a positive reply, starts a 60-second countdown that locks the
 * row. The OK button checks the code, phone and new password fields, sends all three to the
 * server, and closes the screen when the server reports success. The activity itself listens for
 * both clicks, and the countdown timer shares the code row and its label with the view setup.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 忘记密码
 */
public class FindPasswordActivity extends BravivioBaseSlidingActivity {

    private Button btnOk;

    private EditText etCode;
    private EditText etNewPwd;
    private EditText phone;
    private TextView tvGetCode;
    private LinearLayout llGetVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
        initClick();
    }

    /**
     * Must run before initClick and before the timer first ticks, since both use the views looked
     * up here.
     */
    private void initView() {
        phone=getView(R.id.phone);
        etCode = getView(R.id.etCode);
        etNewPwd = getView(R.id.etNewPwd);
        tvGetCode = getView(R.id.tvGetCode);
        btnOk = getView(R.id.btnOk);
        llGetVerificationCode = (LinearLayout) getView(R.id.llGetVerificationCode);
    }

    private void initClick() {
        btnOk.setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                findPwdOk();
                break;
            case R.id.llGetVerificationCode:
                GetVerficationCode();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order (code, then phone, then password) and stops at the first
     * empty one with a toast; only emptiness is checked, not format.
     */
    private void findPwdOk() {
        String code = etCode.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String phoneNum=phone.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToastLong(context, "请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(phoneNum)){
            ToastUtils.showToastLong(context, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.showToastLong(context, "新密码不能为空");
            return;
        }
        RequestServer.forgetPwd(phoneNum, newPwd, code, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // The server message is shown on both outcomes, and the screen stays open on
                // failure so the user can correct the input.
                ToastUtils.showToastLong(context, message);
                if (success) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void GetVerficationCode() {
        if (StringUtils.isEmpty(phone.getText().toString()))
            ToastUtils.showToastLong(context, "手机号不能为空");
        else {
            RequestServer.findCode(phone.getText().toString(), new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String message, Object data) {
                    super.onCallBack(success, message, data);
                    ToastUtils.showToastLong(context, message);
                    // A success reply that carries the not-registered message does not start the
                    // countdown, so the row stays clickable.
                    if (success&&!message.equals("您还没有注册请先注册"))
                        countDownTimer.start();
                }
            });


        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, and integer division gives whole seconds, so a tick
     * with 45000 ms left shows "45s"; onFinish makes the row clickable again and restores its
     * label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetCode.setText("获取验证码");
        }
    };
}
