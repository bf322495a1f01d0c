/*
 * Screen where the signed-in user changes their password. Tapping the confirm button reads the
 * three text fields and checks them locally, then sends them with the cached user's sex to the
 * member-info update request. The server's message is always toasted, and on success the returned
 * user replaces the cached one and the screen closes.
 */
package com.bravivio.dcxj.xszs.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BravivioBaseSlidingActivity {
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_new_password;
    /**
     * Copied from the cached user in initData and resent with the password change; stays 0 when no
     * user is cached.
     */
    private int userSex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Views must be bound before initListener, because the click handler reads these fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_old_password = getView(R.id.et_old_password);
        et_new_password = getView(R.id.et_new_password);
        et_confirm_new_password = getView(R.id.et_confirm_new_password);
    }

    private void initData() {
        if (AppUtils.getUser() != null) {
            userSex = AppUtils.getUser().getUserSex();
        }
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * The progress indicator is shown before validation, so every early return below must hide it
     * again.
     */
    private void confirm() {
        showProgress("提交中……");
        String oldPwd = et_old_password.getText().toString();
        String newPwd = et_new_password.getText().toString();
        String newPwdConfirm = et_confirm_new_password.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            hideProgress();
            toast("旧密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            hideProgress();
            toast("新密码不能为空");
            return;
        }

        // An empty confirmation gets the same message as an empty new password.
        if (TextUtils.isEmpty(newPwdConfirm)) {
            hideProgress();
            toast("新密码不能为空");
            return;
        }

        // Exact, case-sensitive comparison: "abc" and "ABC" are rejected here.
        if (!newPwd.equals(newPwdConfirm)) {
            hideProgress();
            toast("请确认您再次输入的新密码是否正确");
            return;
        }


        Map<String, Object> params = new HashMap<>();
        params.put("userSex", userSex);
        // The confirmation value is sent, which equals newPwd once the check above has passed.
        params.put("memberPwd", newPwdConfirm);
        params.put("oldPwd", oldPwd);
        RequestServer.modifyMemberInfo(params, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, UserEntity data) {
                super.onCallBackEntity(success, msg, data);
                // Runs on both success and failure, so the indicator never stays up after a reply.
                hideProgress();
                toast(msg);
                if (success) {
                    // Later AppUtils.getUser calls see the user object returned by the server.
                    AppUtils.setUser(data);
                    finish();
                }
            }
        });
    }


}
