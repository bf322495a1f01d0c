/*
 * Registers a new member. A code request sends the phone number to the server and, on success,
 * starts a 60-second countdown that locks the code row. The register button needs the agreement
 * box, then validates the form and submits name, password, phone, code, real name, card code and
 * inviter phone. A tap on the eye row switches the password field between plain and masked text.
 * btnCount and the checkbox-driven isselectall flag gate submission, and the screen closes after a
 * successful registration.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.XSZSApplication;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 注册
 */
public class RegisterActivity extends BravivioBaseSlidingActivity {

    private EditText etName;
    private EditText etRealName;
    private EditText etCardCode;
    private EditText etPhone;
    private EditText etVerificationCode;
    private EditText etSetPwd;
    private EditText etInviterPhone;
    private TextView tvGetVerificationCode;
    private LinearLayout llGetVerificationCode;
    private Button btnRegister;
    private LinearLayout llShoworhidePwd;
    private ImageView imgEye;
    private boolean isShowPwd;//是否显示密码
    private CheckBox cb_register_agreement;
    /**
     * Mirrors the agreement checkbox through its change listener and is read by RegistSuccess; it
     * starts true before any change.
     */
    private boolean isselectall = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initClick();
    }

    /**
     * Looks up every form view; it must run before initClick, which attaches listeners to these
     * views.
     */
    private void initView() {
        etName = (EditText) getView(R.id.etName);
        etPhone = (EditText) getView(R.id.etPhone);
        etVerificationCode = (EditText) getView(R.id.etVerificationCode);
        etSetPwd = (EditText) getView(R.id.etSetPwd);
        etRealName = (EditText) getView(R.id.etRealName);
        etCardCode = (EditText) getView(R.id.etCardCode);
        etInviterPhone = (EditText) getView(R.id.etInviterPhone);
        tvGetVerificationCode = (TextView) getView(R.id.tvGetVerificationCode);
        llGetVerificationCode = (LinearLayout) getView(R.id.llGetVerificationCode);
        btnRegister = getView(R.id.btnRegister);
        llShoworhidePwd = (LinearLayout) getView(R.id.llShoworhidePwd);
        imgEye = (ImageView) getView(R.id.imgEye);
        cb_register_agreement = (CheckBox) getView(R.id.cb_register_agreement);
    }

    private void initClick() {
        llGetVerificationCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llShoworhidePwd.setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        cb_register_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isselectall = isChecked;
            }
        });
    }


    /**
     * A value of 0 lets a register tap submit; the callback sets it to 1 after a success and back
     * to 0 after a failure.
     */
    private int btnCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                if (!cb_register_agreement.isChecked()) {
                    toast("请选择是否同意《大城小家用户协议及隐私政策》");
                    return;
                }
                // Application init and submission run only while btnCount is 0, so taps after a
                // successful registration do nothing.
                if (btnCount == 0) {
                    XSZSApplication.getInstance().init();
                    RegistSuccess();
                }
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            case R.id.llShoworhidePwd:
                // isShowPwd tracks the current mode. Each tap swaps the eye icon and the
                // transformation, then moves the cursor to the end, because changing the
                // transformation resets the selection.
                if (!isShowPwd) {//当前为暗文，就显示明文
                    imgEye.setImageResource(R.mipmap.icon_pwd_visible);
                    etSetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etSetPwd.setSelection(etSetPwd.getText().length());
                    isShowPwd = true;
                } else {//当前为明文，就显示暗文
                    imgEye.setImageResource(R.mipmap.icon_pwd_invisible);
                    etSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etSetPwd.setSelection(etSetPwd.getText().length());
                    isShowPwd = false;
                }
                break;
            case R.id.tv_xieyi:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "0");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");
                break;
        }
    }

    private void RegistSuccess() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String pwd = etSetPwd.getText().toString();
        String getCode = etVerificationCode.getText().toString();
        String realName = etRealName.getText().toString();
        String cardCode = etCardCode.getText().toString();
        String inviterPhone = etInviterPhone.getText().toString();
        // The required fields are then checked in the order name, phone, code, password, stopping
        // at the first empty one; real name, card code and inviter phone may be sent empty.
        if (!isselectall) {
            ToastUtils.showToastLong(context, "请先同意协议");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToastLong(context, "用户名不可为空");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "手机号码不可为空");
            return;
        }
        if (StringUtils.isEmpty(getCode)) {
            ToastUtils.showToastLong(context, "验证码不可为空");
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToastLong(context, "密码不可为空");
            return;
        }
        // Length limits are inclusive, 6 to 12 characters: a 5-character password is rejected and
        // a 12-character one passes.
        if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.showToastLong(context, "密码长度6~12位");
            return;
        }
        showProgress("注册……");
        RequestServer.memberRegister(name, pwd, phone, getCode, realName, cardCode, inviterPhone, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                // On success the screen finishes and the button is disabled; on failure btnCount
                // and the button are reset so the user can retry.
                if (success) {
                    finish();
                    btnCount = 1;
                    btnRegister.setEnabled(false);
                } else {
                    btnCount = 0;
                    btnRegister.setEnabled(true);
                }
            }
        });
    }

    private void getVerificaitonCode() {
        // An empty phone stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // The countdown starts on any success reply; unlike the reset screen, the message text is
        // only shown and never inspected.
        RequestServer.sendCode(etPhone.getText().toString(), 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                ToastUtils.showToastLong(context, message);
                if (success) {
                    timer.start();
                }
            }
        });
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks, and the label shows whole seconds left, so 30000 ms
     * gives "30s"; the row becomes clickable again when the countdown ends.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };
}
