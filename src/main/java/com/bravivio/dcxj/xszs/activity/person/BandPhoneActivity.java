/*
 * Changes the bound phone number of the stored user. A verification code is sent to the currently
 * bound number shown on screen, which starts a 60-second countdown on the code button. Confirming
 * checks the code and the new number entered twice, submits them, and on success stores the
 * returned user and closes.
 */
package com.bravivio.dcxj.xszs.activity.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BandPhoneActivity extends BravivioBaseSlidingActivity {
    private TextView tvGetCode;
    private TextView tvNowPhone;
    private EditText etCode;
    private EditText etPhone;
    private EditText etPhoneOk;
    /**
     * Copied from the stored user and sent with the phone change; stays 0 when no user is stored.
     */
    private int userSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        initView();
        initClick();

    }

    private void initView() {
        etCode = getView(R.id.etCode);
        etPhone = getView(R.id.etPhone);
        etPhoneOk = getView(R.id.etPhoneOk);
        tvGetCode = getView(R.id.tvGetCode);
        tvNowPhone = getView(R.id.tvNowPhone);
        // Without a stored user the current-number field stays empty, which later blocks sending a
        // code.
        if (AppUtils.getUser() != null) {
            tvNowPhone.setText(AppUtils.getUser().getMemberPhone());
            userSex = AppUtils.getUser().getUserSex();
        }
    }

    private void initClick() {
        // onClick overrides the base activity's handler, so passing this routes both clicks to it.
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                modityBindPhone();
                break;
            case R.id.tvGetCode://获取验证码
                GetVerificationCode();
                break;
            default:
                break;
        }
    }


    /**
     * 更换手机号码
     */
    private void modityBindPhone() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();
        String phoneOk = etPhoneOk.getText().toString();
        // Checks run in order and stop at the first failure with its own toast; the format check
        // runs last, on the confirmed number.
        if (StringUtils.isEmpty(code)) {
            toast("请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(phoneOk)) {
            toast("请再次输入手机号");
            return;
        }

        if (!phoneOk.equals(phone)) {
            toast("两次输入的手机号不一致");
            return;
        }
        if (!ToolUtils.isMobileNO(phoneOk)) {
            toast("你输入的手机号不正确");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userSex", userSex);
        params.put("code", code);
        params.put("memberPhone", phoneOk);
        RequestServer.modifyMemberInfo(params, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, UserEntity data) {
                super.onCallBackEntity(success, msg, data);
                // The server message is shown whether or not the change succeeded.
                toast(msg);
                if (success) {
                    // Replaces the stored user with the returned entity, so later AppUtils.getUser
                    // calls see the updated data.
                    AppUtils.setUser(data);
                    finish();
                }
            }
        });

    }


    private void GetVerificationCode() {
        // The code is sent to the currently bound number, not to the new number typed in.
        String phone = tvNowPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "手机号码不正确");
            return;
        }
        RequestServer.sendCode(phone, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object entity) {
                super.onCallBack(success, msg, entity);
                ToastUtils.showToastLong(context, msg);
                if (success) {
                    // The countdown starts only after the server reports the send as successful.
                    timer.start();
                }
            }
        });
    }

    /**
     * Runs 60 s in 1 s ticks; onTick keeps the button unclickable and shows whole seconds by
     * integer division, e.g. 45500 ms left shows 45s, and onFinish makes it clickable again.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
        }
    };

}
