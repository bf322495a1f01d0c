/*
 * Collects a contact name, phone, chosen time, note and SMS code, then sends them with owner and
 * listing details from the intent through reservationOwner. The phone is read when a code is
 * requested and reused on confirm, so confirmAppointment sends the number typed at that moment,
 * and null if no code was ever requested. After each successful code send, a 60-second timer keeps
 * the code button disabled. The activity closes only when the booking request succeeds.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class NoticeAppointmentActivity extends BravivioBaseSlidingActivity {
    private EditText etContact, etPhone, etInputVerification, etAppointmentContent;
    private TextView tvAppointmentTime;
    private int secondhandPremisesId;
    private TextView tvGetVerificationCode;
    private int memberId;
    private String ownerName;
    private String ownerPhone;
    private int ownerId;
    private int targetType;
    private String code;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_appointment);
        // getInt returns 0 for any of the int extras that are missing from the bundle.
        secondhandPremisesId = getIntent().getExtras().getInt("secondhandPremisesId");
        ownerName = getIntent().getStringExtra("ownerName");
        ownerPhone = getIntent().getStringExtra("ownerPhone");
        ownerId = getIntent().getExtras().getInt("ownerId");
        targetType = getIntent().getExtras().getInt("targetType");
        initView();
    }

    private void initView() {
        etContact = getView(R.id.etContact);
        etPhone = getView(R.id.etPhone);
        etInputVerification = getView(R.id.etInputVerification);
        etAppointmentContent = getView(R.id.etAppointmentContent);
        tvAppointmentTime = getView(R.id.tvAppointmentTime);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);

        // memberId stays 0 when no user is logged in.
        if (AppUtils.getUser() != null) {
            memberId = AppUtils.getUser().getMemberId();
        }
    }

    /**
     * Handles the three views by id: time selection, code request and booking confirmation.
     */
    public void onClickAppointment(View view) {
        switch (view.getId()) {
            //选择时间
            case R.id.tvAppointmentTime:
                ViewUtils.closeKeyboard(view);
                selectTime();
                break;
            //获取验证码
            case R.id.tvGetVerificationCode:
                getVerificationCode();
                break;
            //确认预约
            case R.id.btnCofrimAppointment:
                confirmAppointment();
                break;

        }
    }

    /**
     * Counts down 60 s in 1 s ticks. Each tick shows whole seconds left by integer division, so
     * 42999 ms shows "42s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so another code request can't start until onFinish makes the view
            // clickable again.
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    //选择时间
    private void selectTime() {
        BravivioPickerView.getInstance().showTime(context, "时间选择", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minutes precision; the chosen value is kept only as the view's text and read
                // back in confirmAppointment.
                String time = DateFormatUtils.format(date, "yyyy-MM-dd HH:mm");
                tvAppointmentTime.setText(time);
            }
        });
    }

    //获取验证码
    private void getVerificationCode() {
        // Stored in the field, so confirmAppointment sends this value even if etPhone is edited
        // afterwards.
        phone = etPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入手机号");
            return;
        }
        RequestServer.sendCode(phone, 12, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object object) {
                super.onCallBack(status, msg, object);
                // The server's message is shown whether the send succeeded or not; only success
                // starts the countdown.
                ToastUtils.showToastLong(context, msg);
                if (status) {
                    timer.start();
                }
            }
        });
    }

    //确认预约
    private void confirmAppointment() {
        String clientName = etContact.getText().toString();
        // The time isn't checked, so whatever text the view holds is sent.
        String appointmentTime = tvAppointmentTime.getText().toString();
        String affixInfo = etAppointmentContent.getText().toString();
        if(StringUtils.isEmpty(clientName)){
            ToastUtils.showToastLong(context,"请输入联系人");
            return;
        }
        if(StringUtils.isEmpty(etInputVerification.getText().toString())){
            ToastUtils.showToastLong(context,"请填写验证码");
            return;
        }
        // Sent as typed, so a code with a leading zero keeps it.
        code = etInputVerification.getText().toString();
        RequestServer.reservationOwner(code, memberId, secondhandPremisesId, targetType, ownerId, ownerName, ownerPhone, appointmentTime, affixInfo, clientName, phone, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object object) {
                super.onCallBack(status, msg, object);
                ToastUtils.showToastLong(context,msg);
                // On failure the screen stays open with its input so that the user can retry.
                if(status){
                    finish();
                }
            }
        });
    }


}
