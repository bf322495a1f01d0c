/*
 * Lets the user report a chat partner by picking one of five reasons and typing a description,
 * then submits both as feedback. Tapping a reason row stores its number (1 to 5) in type and
 * highlights only that row. The confirm button checks for a reason and non-empty text before
 * sending, and shows a progress indicator until the server answers. On success the screen closes;
 * on failure it stays open so the user can retry.
 */
package com.bravivio.dcxj.xszs.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.apache.commons.lang3.StringUtils;

public class JubaoActivity extends BravivioBaseSlidingActivity {


    /**
     * confirm picks a label by reason number minus one, so this order must match rows ll_reason1
     * to ll_reason5.
     */
    private TextView tv_reason1, tv_reason2, tv_reason3, tv_reason4, tv_reason5;

    private ImageView img_reason1, img_reason2, img_reason3, img_reason4, img_reason5;

    private EditText et_remarks;

    /**
     * 0 until a row is tapped, then 1 to 5; nothing sets it back to 0 afterwards.
     */
    private int type;       //选择类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_reason1 = (TextView) getView(R.id.tv_reason1);
        tv_reason2 = (TextView) getView(R.id.tv_reason2);
        tv_reason3 = (TextView) getView(R.id.tv_reason3);
        tv_reason4 = (TextView) getView(R.id.tv_reason4);
        tv_reason5 = (TextView) getView(R.id.tv_reason5);

        img_reason1 = (ImageView) getView(R.id.img_reason1);
        img_reason2 = (ImageView) getView(R.id.img_reason2);
        img_reason3 = (ImageView) getView(R.id.img_reason3);
        img_reason4 = (ImageView) getView(R.id.img_reason4);
        img_reason5 = (ImageView) getView(R.id.img_reason5);

        et_remarks = (EditText) getView(R.id.et_remarks);
    }

    private void initData() {

    }

    private void initListener() {
        // Each row click is routed through onClick to setData with that row's number.
        findViewById(R.id.ll_reason1).setOnClickListener(this);
        findViewById(R.id.ll_reason2).setOnClickListener(this);
        findViewById(R.id.ll_reason3).setOnClickListener(this);
        findViewById(R.id.ll_reason4).setOnClickListener(this);
        findViewById(R.id.ll_reason5).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_reason1:
                setData(1);
                break;
            case R.id.ll_reason2:
                setData(2);
                break;
            case R.id.ll_reason3:
                setData(3);
                break;
            case R.id.ll_reason4:
                setData(4);
                break;
            case R.id.ll_reason5:
                setData(5);
                break;
            case R.id.btn_confirm:      //确定
                confirm();
                break;
        }
    }

    /**
     * Each row compares its own number with type. The match gets the accent colour and a visible
     * mark; every other row gets textColor6 and a gone mark, so exactly one row looks selected.
     * For example, setData(3) after setData(1) turns row 1 back to normal and highlights row 3.
     */
    private void setData(int type) {
        this.type = type;
        tv_reason1.setTextColor(type == 1 ? getResourceColor(R.color.colorAccent) : getResourceColor(R.color.textColor6));
        img_reason1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        tv_reason2.setTextColor(type == 2 ? getResourceColor(R.color.colorAccent) : getResourceColor(R.color.textColor6));
        img_reason2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        tv_reason3.setTextColor(type == 3 ? getResourceColor(R.color.colorAccent) : getResourceColor(R.color.textColor6));
        img_reason3.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

        tv_reason4.setTextColor(type == 4 ? getResourceColor(R.color.colorAccent) : getResourceColor(R.color.textColor6));
        img_reason4.setVisibility(type == 4 ? View.VISIBLE : View.GONE);

        tv_reason5.setTextColor(type == 5 ? getResourceColor(R.color.colorAccent) : getResourceColor(R.color.textColor6));
        img_reason5.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        String content = et_remarks.getText().toString();

        // The reason is checked first, so when both are missing only the reason prompt appears.
        if (type == 0) {
            toast("请选择举报原因");
            return;
        }

        // StringUtils.isEmpty rejects only an empty box; text made of spaces passes.
        if (StringUtils.isEmpty(content)) {
            toast("请填写问题描述");
            return;
        }

        // The progress shown here is hidden in the callback on both outcomes.
        showProgress("提交中……");

        // The chosen reason goes before the remark text, and the member's own phone is the contact.
        TextView[] reasons = {tv_reason1, tv_reason2, tv_reason3, tv_reason4, tv_reason5};
        // type - 1 turns the 1-based reason into an array index. For example, type 3 reads
        // tv_reason3's label and sends "label：content". The value 2 is passed as given with the
        // request.
        RequestServer.comfirmFeedback(reasons[type - 1].getText() + "：" + content, 2, AppUtils.getUser().getMemberPhone(), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object entity) {
                super.onCallBack(success, msg, entity);
                hideProgress();
                // Success closes the screen; failure keeps the typed text so the user can submit
                // again.
                if (success) {
                    toast("举报成功");
                    finish();
                } else {
                    toast("举报失败");
                }
            }
        });
    }
}
