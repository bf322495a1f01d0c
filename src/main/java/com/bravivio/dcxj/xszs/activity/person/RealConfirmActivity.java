/*
 * Collects a real name and an 18-character ID card number, prefilled from the stored user, and
 * submits them as a member-info update. On success it saves the returned user, posts an Intent
 * over EventBus carrying PersonMsgActivity's real-name action constant and the name, and closes.
 */
package com.bravivio.dcxj.xszs.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.my.PersonMsgActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class RealConfirmActivity extends BravivioBaseSlidingActivity {
    private EditText etauthenticationName;
    private EditText etauthenticationId;
    /**
     * Taken from the stored user and sent with the update; stays 0 when no user is stored.
     */
    private int userSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_confirm);
        initView();
        initClick();
    }

    private void initView() {
        etauthenticationName = getView(R.id.etauthenticationName);
        etauthenticationId = getView(R.id.etauthenticationId);
        if (AppUtils.getUser() != null) {
            userSex = AppUtils.getUser().getUserSex();
            // Prefills both fields from the stored user when there is one.
            etauthenticationName.setText(AppUtils.getUser().getUserName());
            etauthenticationId.setText(AppUtils.getUser().getUserIDCard());
        }

    }

    private void initClick() {
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String idCard = etauthenticationId.getText().toString();
                final String name = etauthenticationName.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showToastLong(context, "请填写姓名");
                    return;
                }
                if (StringUtils.isEmpty(idCard)) {
                    ToastUtils.showToastLong(context, "请填写身份证号");
                    return;
                }
                // Only the length is checked, not the characters: a 17-character entry is
                // rejected, and any 18-character entry passes.
                if (idCard.length() != 18) {
                    ToastUtils.showToastLong(context, "身份证号长度不够，请确认填写正确");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userName", name);
                params.put("userSex", userSex);
                params.put("userIDCard", idCard);
                // The same modifyMemberInfo call as the phone screen, here with name and ID card
                // fields.
                RequestServer.modifyMemberInfo(params, new SimpleHttpCallBack<UserEntity>() {
                    @Override
                    public void onCallBackEntity(boolean success, String msg, UserEntity data) {
                        super.onCallBackEntity(success, msg, data);
                        ToastUtils.showToastLong(context, msg);
                        if (success) {
                            AppUtils.setUser(data);
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_DO_ACTION", PersonMsgActivity.EXTRA_REAL_NAME_ACTION);
                            // name is the final local read at click time, so the posted value is
                            // what was submitted even if the field changes before the response.
                            intent.putExtra(PersonMsgActivity.EXTRA_USER_NAME, name);
                            // The Intent is only an EventBus payload here; it is never used to
                            // start an activity.
                            EventBus.getDefault().post(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }


}
