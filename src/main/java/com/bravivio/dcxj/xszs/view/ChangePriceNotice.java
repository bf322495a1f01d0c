/*
 * Shows a form for signing up to a premises notice: a contact field, a verification-code field, a
 * "send code" text and a submit button. setInformation must run before either control is tapped,
 * because `name` picks the request type codes and `bravivioPopupMenu` is closed when the request
 * succeeds. Tapping the code text starts a 60-second countdown and asks the server to send a code.
 * Submitting sends the code, contact, premises and member id. On success it closes the popup and
 * posts the string "changeNotice" on the default EventBus.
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
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 * 类描述：开盘变价通知
 * ================================================
 */
public class ChangePriceNotice extends FrameLayout implements View.OnClickListener {

    /**
     * Set from getContext() in the constructor, not from the argument.
     */
    private Context context;
    private String name;
    private int premisesId;
    private String premisesCode;
    private EditText etContactMode;
    private BravivioPopupMenu bravivioPopupMenu;

    private TextView tvChangeNotice;
    private TextView tvNotice;
    private TextView tvGetVerificationCode;
    private EditText etInputVerification;
    private Button btnReceive;

    public ChangePriceNotice(Context context) {
        super(context);
        this.context = getContext();
        initView();
    }

    /**
     * Counts down 60 s in 1 s steps, showing the whole seconds left, e.g. 59999 ms / 1000 shows
     * "59s". The text stays unclickable on each tick, and the label and clicks come back in
     * onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long milis) {
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(milis / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    private void initView() {
        // Inflated with a null root, so the layout file's own layout_ params are dropped and
        // addView gives it FrameLayout's default match_parent size.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_change_price_notice, null);
        tvChangeNotice = mView.findViewById(R.id.tvChangeNotice);
        tvNotice = mView.findViewById(R.id.tvNotice);
        etContactMode = mView.findViewById(R.id.etContactMode);
        etInputVerification = mView.findViewById(R.id.etInputVerification);
        tvGetVerificationCode = mView.findViewById(R.id.tvGetVerificationCode);
        btnReceive = mView.findViewById(R.id.btnReceive);

        tvGetVerificationCode.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        addView(mView);
    }

    /**
     * `name` is both the label text and the switch for which request type is used. Only "变价" and
     * "开盘" lead to a request.
     */
    public void setInformation(String name, int premisesId, String premisesCode, BravivioPopupMenu bravivioPopupMenu) {
        this.name = name;
        this.premisesId = premisesId;
        this.premisesCode = premisesCode;
        this.bravivioPopupMenu = bravivioPopupMenu;
        tvChangeNotice.setText(name);
        tvNotice.setText(name);
    }

    @Override
    public void onClick(View view) {

        // Read once per click and passed to whichever action was tapped.
        String contactMode = etContactMode.getText().toString();
        switch (view.getId()) {
            case R.id.tvGetVerificationCode:
                getVerificationCode(contactMode);
                break;

            case R.id.btnReceive:
                receive(contactMode);
                break;
        }
    }

    /**
     * An empty code only shows a toast. `name` must be non-null here, or equals throws.
     */
    private void receive(String contactMode) {

        String checkcode = etInputVerification.getText().toString();
        if (StringUtils.isNotEmpty(checkcode)) {
            // "变价" sends type 0 and "开盘" sends type 2. Any other name does nothing.
            if (name.equals("变价")) {
                requestInterfaceForData(contactMode, checkcode, 0);
            } else if (name.equals("开盘")) {
                requestInterfaceForData(contactMode, checkcode, 2);
            }
        } else {
            ToastUtils.showToastLong(context, "请输入验证码");
        }
    }

    private void requestInterfaceForData(String contactMode, String checkcode, int type) {
        // Needs setInformation to have run first: premisesId, premisesCode and bravivioPopupMenu are
        // read here, and AppUtils.getUser() must return a user.
        RequestServer.addPremieseNotice(checkcode, premisesId, premisesCode, AppUtils.getUser().getMemberId(), contactMode, type, new SimpleHttpCallBack() {
            // The server's message is toasted whether or not the request succeeded. Only success
            // closes the popup and notifies EventBus subscribers.
            @Override
            public void onCallBack(boolean requestIsSuccess, String message, Object data) {
                super.onCallBack(requestIsSuccess, message, data);
                ToastUtils.showToastLong(context, message);
                if (requestIsSuccess) {
                    bravivioPopupMenu.close();
                    EventBus.getDefault().post("changeNotice");
                }
            }
        });
    }

    /**
     * Only checks that the contact is non-empty, with no format check.
     */
    private void getVerificationCode(String contactMode) {

        if (StringUtils.isNotEmpty(contactMode)) {
            // The countdown starts before the name check and the request. For a name other than
            // the two handled ones, it runs without any code being requested.
            timer.start();

            // "变价" uses SMS type 7 and "开盘" uses type 6.
            if (name.equals("变价")) {
                requestInterface(contactMode, 7);
            } else if (name.equals("开盘")) {
                requestInterface(contactMode, 6);
            }
        } else {
            ToastUtils.showToastLong(context, "请先输入您的联系方式");
        }
    }

    /**
     * Only toasts the server's reply. A failed send does not stop or reset the countdown.
     */
    private void requestInterface(String contactMode, int smsType) {
        RequestServer.sendCode(contactMode, smsType, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean requestIsSuccess, String message, Object data) {
                super.onCallBack(requestIsSuccess, message, data);
                ToastUtils.showToastLong(context, message);
            }
        });
    }

}
