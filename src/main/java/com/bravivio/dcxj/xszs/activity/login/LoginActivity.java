/*
 * Signs a user in with phone and password. Saved credentials prefill the fields, and a notice
 * dialog appears when the starting intent asks for it. The login button needs the agreement box
 * ticked, then validates the input and calls the member login service. On success it stores the
 * user, saves the credentials, starts the chat-service login and the push alias in the background,
 * posts a login-success intent on the event bus, and closes without waiting for the chat login.
 * The other clickable views open the reset and registration screens or the agreement pages in a
 * browser.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.XSZSApplication;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.SharedPrefenUtils;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BravivioBaseActivity {

    private Button btnLogin;
    private TextView tvFindPassword;
    private EditText et_phone;
    private EditText etPassword;
    private TextView tvNowRegist;
    /**
     * Read once from the starting intent in onCreate; when true, initData shows the notice dialog.
     */
    private boolean isShowDialog = false;
    /**
     * Kept as fields so the asynchronous login callback saves exactly the phone and password that
     * were sent.
     */
    private String getPhone;
    private String pwd;
    public static final String EXTRA_IS_SHOW_DIALOG = "showDialog";
    private CheckBox cb_register_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // A missing extra leaves the flag false.
        if (getIntent() != null) {
            isShowDialog = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DIALOG, false);
        }
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_phone = getView(R.id.et_phone);
        etPassword = getView(R.id.etPassword);
        btnLogin = getView(R.id.btnLogin);
        tvFindPassword = getView(R.id.tvFindPassword);
        tvNowRegist = getView(R.id.tvNowRegist);
        cb_register_agreement = getView(R.id.cb_register_agreement);
    }

    private void initData() {

        // Empty defaults leave both fields blank until a first successful login has saved values.
        String phone = SharedPrefenUtils.getStringPreferences(this, "phone", "");
        String password = SharedPrefenUtils.getStringPreferences(this, "password", "");
        et_phone.setText(phone);
        etPassword.setText(password);
        if (isShowDialog) {
            DialogUtils.alert(context, getString(R.string.wenxintishi), getString(R.string.dialog), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void initClick() {
        btnLogin.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        tvNowRegist.setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        cb_register_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (!cb_register_agreement.isChecked()){
                    toast("请选择是否同意大城小家《用户协议》与《隐私政策》");
                    return;
                }
                // Application init runs before every login attempt that passes the agreement
                // check, even when login() then rejects the input.
                SoftkeyboardUtils.closeKeyboard(this);
                XSZSApplication.getInstance().init();
                login();
                break;
            case R.id.tvFindPassword:
                getActivity(FindPasswordActivity.class).startActivity();
                break;
            case R.id.tvNowRegist:
                getActivity(RegisterActivity.class).startActivity();
                break;
            case R.id.tv_xieyi:
                // Both agreement links use the same base address and differ only in the suffix
                // appended to it.
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "0");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");
                break;
            default:
                break;
        }
    }

    private void login() {
        getPhone = et_phone.getText().toString();
        pwd = etPassword.getText().toString();
        // The phone must be non-empty and exactly 11 characters, so a 10-digit entry gets the
        // phone prompt; the password is checked only for emptiness.
        if (!TextUtils.isEmpty(getPhone) && getPhone.length() == 11) {
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToastLong(context, "密码不能为空");
                return;
            }
        } else {
            ToastUtils.showToastLong(context, "请输入手机号");
            return;
        }
        showProgress("登录中...");
        RequestServer.memberLogin(getPhone, pwd, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(final boolean success, final String message, final UserEntity data) {
                super.onCallBackEntity(success, message, data);
                // Progress is hidden and the server message is shown on both outcomes; on failure
                // the screen stays open.
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    AppUtils.setUser(data);
                    SharedPrefenUtils.saveStringPreferences(LoginActivity.this, "phone", getPhone);
                    SharedPrefenUtils.saveStringPreferences(LoginActivity.this, "password", pwd);

                    // 环信登录
                    EMClient.getInstance().login(data.getEasemobUserId(), "EASEMOB_PASSWORD", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().chatManager().loadAllConversations();
                            SPUtils.saveStringPreferences(context, "headurl", data.getMemberHeardImageUrl());
                            SPUtils.saveStringPreferences(context, "nickname", data.getMemberLoginName());
                        }

                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });

                    // Registers the user's alias with the push service; 123 is passed as the
                    // sequence number of this request.
                    JPushInterface.setAlias(getApplicationContext(), 123, data.getAlias());

                    // Listeners on the default event bus receive a plain Intent whose
                    // EXTRA_DO_ACTION extra is login_success.
                    Intent loginIntent = new Intent();
                    loginIntent.putExtra("EXTRA_DO_ACTION", "login_success");
                    EventBus.getDefault().post(loginIntent);
                    finish();
                }
            }
        });
    }
}
