/*
 * Shows the agreement prompt that must be accepted before LaunchActivity is reached. initView
 * fills tv_tip with the styled text from updateTextStyle and enables LinkMovementMethod so its
 * bracketed titles respond to taps. onClick routes four views: cancel opens a dialog whose
 * listener finishes, the two title views open ServerUrl.jumpXieYi with suffix "0" or "10", and
 * sure proceeds only when cb_xieyi is checked. Acceptance is stored as the "xieyi" preference,
 * which WelcomeActivity reads to choose between this screen and LaunchActivity.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.hyphenate.easeui.utils.SPUtils;

public class XieYiActivity extends BravivioBaseActivity {
    TextView tv_tip;

    CheckBox cb_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        tv_tip = getView(R.id.tv_tip);
        tv_tip.setText(updateTextStyle());
        // Without LinkMovementMethod the ClickableSpans set in updateTextStyle are drawn but never
        // receive taps.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        cb_xieyi = getView(R.id.cb_xieyi);

    }

    private void initData() {



    }

    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick is called before the id switch, so any click handling in the base activity
        // still runs for every view.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                DialogUtils.confirm(context, "温馨提示",
                        context.getResources().getString(R.string.tip), "我知道了", "退出App", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                break;
            case R.id.tv_xieyi:
                // Suffix "0" opens the same page as the first bracketed title in tv_tip; suffix
                // "10" below matches the second and last titles.
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "0");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");
                break;
            case R.id.tv_sure:
                // The checkbox is read only at this moment. Without a tick the user gets a toast
                // and stays on this screen; its change listener does nothing.
                if (!cb_xieyi.isChecked()) {
                    toast("请选择是否同意大城小家 《用户协议》与《隐私政策》");
                    return;
                }
                // Saved before leaving, so that later WelcomeActivity launches go straight to
                // LaunchActivity.
                SPUtils.saveBoolPreferences(context, "xieyi", true);
                getActivity(LaunchActivity.class).startActivity();
                finish();
                break;


            default:
                break;
        }

    }


    /**
     * Builds tv_tip's text from R.string.tip_authorize and makes three 《…》 ranges clickable and
     * recoloured. Each range starts at a 《 and ends one past its 》, so the closing bracket is
     * included. For "a《X》b《Y》c《Z》" the ranges are 1–4 from the first indexOf pair, 5–8 from
     * searching again after index 4, and 9–12 from lastIndexOf. With only two pairs, the second
     * and last ranges are the same; both open suffix "10".
     */
    private SpannableStringBuilder updateTextStyle() {
        String update = context.getResources().getString(R.string.tip_authorize);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(update);
        int finCount = update.indexOf("《");
        int backCount = update.indexOf("》") + 1;
        int finCount1 = update.indexOf("《", backCount);
        int backCount1 = update.indexOf("》", backCount) + 1;
        int finCount2 = update.lastIndexOf("《");
        int backCount2 = update.lastIndexOf("》") + 1;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "0");
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");

            }
        };
        // The second pair and the last pair both open suffix "10"; the first pair opens "0".
        builder.setSpan(clickableSpan1, finCount1, backCount1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan2, finCount2, backCount2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan, finCount, backCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each range also gets an UnderlineSpan whose updateDrawState paints the text #EE732F and
        // turns the underline off.
        UnderlineSpan span1 = new UnderlineSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan span2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);

            }
        };
        UnderlineSpan span3 = new UnderlineSpan() {


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(span1, finCount1, backCount1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span2, finCount2, backCount2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span3, finCount, backCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


}
