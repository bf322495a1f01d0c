/*
 * Helpers for contact actions and tag views. isMobileNO checks a number against a mobile-number
 * pattern; callPhone, sendSMSTo and showRegisterDialog each show a confirm dialog through
 * DialogUtils and only start the dialer, SMS screen or LoginActivity from its confirm callback.
 * createItemTextView builds the outlined, single-line tag view that
 * PremisesTagUtils.showPremisesTag adds for each tag.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ToolUtils {
    //判断手机号合法性
    public static boolean isMobileNO(String mobiles) {
        // Optional prefix 0, 86 or 17951, then 13, 14, 15, 17 or 18 and one digit, then exactly
        // eight digits: "13812345678" and "8613812345678" match, "16612345678" does not.
        String telRegex = "^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[0-9])[0-9]{8}$";
        Pattern p = Pattern.compile(telRegex);
        // Pattern.matcher throws NullPointerException on null, so mobiles must not be null.
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 显示注册提示【统一使用】
     *
     * @param context
     */
    public static void showRegisterDialog(final Context context) {
        DialogUtils.confirm(context, "温馨提示", "请先登录", (dialog, which) -> {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public static void callPhone(final Context context, final String phone) {
        // A null or empty number shows a long toast and no dialog.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "暂无联系方式");
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "拨打电话：" + phone, (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK lets the dial screen start even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * 点击跳转到短信发送页面发送短信
     */
    public static void sendSMSTo(final Context context, final String phoneNumber) {
        DialogUtils.confirm(context, "温馨提示", "发送短信至:" + phoneNumber, (dialog, which) -> {
            // The number is checked only after the user confirms; if it fails the pattern, the
            // dialog closes and nothing opens.
            if (ToolUtils.isMobileNO(phoneNumber)) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                context.startActivity(sendIntent);
            }
        });
    }


    /**
     * 创建一个标签
     *
     * @param context
     * @param tagContent
     * @param color      格式："#53504A"
     * @return
     */
    public static TextView createItemTextView(Context context, String tagContent, String color) {
        AppCompatTextView itemView = new AppCompatTextView(context);
        itemView.setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        itemView.setTextSize(DensityUtils.sp2px(2));
        // color is parsed twice, for the text and for the stroke, so it must be a string
        // Color.parseColor accepts, such as "#53504A".
        itemView.setTextColor(Color.parseColor(color));
        itemView.setGravity(Gravity.CENTER);
        // Single line with an end ellipsis, so long tag text is cut with "…" instead of wrapping.
        itemView.setSingleLine();
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setText(tagContent);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(2));
        gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(color));
        itemView.setBackgroundDrawable(gradientDrawable);
        int paddingVertical = DensityUtils.dip2px(4);
        int paddingHorizontal = DensityUtils.dip2px(8);
        ViewCompat.setPaddingRelative(itemView, paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(6);
        int margin_top = DensityUtils.dip2px(5);
        // 6dp on each side and 5dp above and below, so two adjacent tags sit 12dp apart
        // horizontally.
        layoutParams.setMargins(margin, margin_top, margin, margin_top);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

}
