/*
 * Collects a feedback text, a contact and a problem type and sends them to the server.
 * onClickFeedback handles two views by id. The problem-type label opens a menu that sets both the
 * type code and the label, and the submit view validates the form and sends it. The type lives in
 * a field, so whatever was picked last is what gets sent.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 概述：意见反馈界面
 */
public class FeedbackActivity extends BravivioBaseSlidingActivity {
    private TextView tvProblemType;
    private EditText etPhone, etProblem;
    //问题类型（0为功能体验，1为用户体验，2为其他问题）
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        tvProblemType = (TextView) getView(R.id.tvProblemType);
        etPhone = (EditText) getView(R.id.etPhone);
        etProblem = (EditText) getView(R.id.etProblem);
    }

    public void onClickFeedback(View v) {
        switch (v.getId()) {
            case R.id.tvFeedback:
                // Checks run in the order content, contact, login, each stopping with its own
                // toast. The type is not checked, so a form with no pick sends 0, the int default.
                String phoneStr = etPhone.getText().toString();
                String etProblemStr = etProblem.getText().toString();
                if (StringUtils.isEmpty(etProblemStr)) {
                    ToastUtils.showToastLong(context, "请填写要反馈的内容");
                    return;
                }
                if (StringUtils.isEmpty(phoneStr)) {
                    ToastUtils.showToastLong(context, "请填写联系方式");
                    return;
                }
                if (AppUtils.getUser() == null) {
                    ToastUtils.showToastLong(context, "请先登录");
                    return;
                }
                // The server message is toasted either way; only success closes the screen, so a
                // failed send keeps the typed text.
                RequestServer.comfirmFeedback(etProblemStr, type, phoneStr, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String message, Object bean) {
                        super.onCallBack(success, message, bean);
                        ToastUtils.showToastLong(context, message);
                        if (success) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.tvProblemType:
                // Each item writes the code and the matching label together, keeping them in step;
                // the menu is anchored above the tapped label.
                BravivioPopupMenu.newInstance(context).addItem("功能体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 0;
                        tvProblemType.setText("功能体验");
                    }
                }).addItem("用户体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 1;
                        tvProblemType.setText("用户体验");
                    }
                }).addItem("其他问题", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 2;
                        tvProblemType.setText("其他问题");
                    }
                }).showAnchorTop(v);
                break;
        }
    }
}
