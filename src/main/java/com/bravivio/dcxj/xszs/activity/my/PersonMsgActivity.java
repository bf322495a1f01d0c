/*
 * Shows the cached user's profile (head image, nickname, sex, real name) and lets the user edit
 * it, log out, delete the account, or open related screens and web pages. Each edit is written
 * into the shared params map, and modifyInfo sends the whole map to the server; on success the
 * returned user replaces the cached one. A new head image goes through the album, then cropping,
 * then upload, and each step's result arrives in onDefaultEvent. onCreate must run initView first,
 * because initData, initClick and setScreen all use the views it looks up.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.person.BandPhoneActivity;
import com.bravivio.dcxj.xszs.activity.person.ModifyPwdActivity;
import com.bravivio.dcxj.xszs.activity.person.RealConfirmActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PersonMsgActivity extends BravivioBaseSlidingActivity {
    /**
     * Action name that onDefaultEvent matches to show a newly confirmed real name; EXTRA_USER_NAME
     * is the key of that name in the event's Intent.
     */
    public static String EXTRA_REAL_NAME_ACTION = "real_Name_Action";
    public static String EXTRA_USER_NAME = "user_name";
    private TextView tv_nick_name, tv_sex, tv_real_name, tv_right;
    private CircleImageView img_head;
    private Button btn_logout;
    /**
     * Edited fields accumulate here and are never removed, so each modifyInfo call also resends
     * earlier edits, including a previously chosen head image File.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_wd_grzl_personaldata);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        btn_logout = getView(R.id.btn_logout);
        tv_nick_name = getView(R.id.tv_nick_name);
        tv_sex = getView(R.id.tv_sex);
        tv_real_name = getView(R.id.tv_real_name);
        img_head = getView(R.id.img_f4_head);
        tv_right = getView(R.id.tv_right);
        setScreen();

    }

    /**
     * Lays the content out under a transparent status bar and stretches tv_right to cover it: its
     * height becomes 55dp plus 0.5dp plus the status bar height. On API 21 and up its top padding
     * equals that status bar height, so its text sits below the bar.
     */
    private void setScreen() {
        int statusBarHeight = 0;
        // When the context is not an Activity, no window flags are set and statusBarHeight stays
        // 0, so only the 55.5dp height is applied.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            View decorView = activity.getWindow().getDecorView();
            int option;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option = 0;
            }
            decorView.setSystemUiVisibility(option);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                tv_right.setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
                //视图高度为标题栏的高度和状态栏的高度
                statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
            } else {
                // Below API 21 the height added for the status bar stays 0, and the translucent
                // bar is left to StatusBarUtil.
                StatusBarUtil.setTranslucent(activity);
            }
        }
        ViewGroup.LayoutParams layoutParams = tv_right.getLayoutParams();

        layoutParams.height = DensityUtils.dip2px(55) + DensityUtils.dip2px(0.5f) + statusBarHeight;
        tv_right.setLayoutParams(layoutParams);
    }

    /**
     * Fills the views from the cached user. With no user, only the button text changes, to a login
     * label, and the other views keep their layout defaults. userSex 1 shows 女 and any other value
     * shows 男, the same mapping the sex picker uses.
     */
    private void initData() {
        if (AppUtils.getUser() != null) {
            ImageUtils.displayImage(img_head, AppUtils.getUser().getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
            tv_sex.setText(AppUtils.getUser().getUserSex() == 1 ? "女" : "男");
            tv_nick_name.setText(AppUtils.getUser().getMemberLoginName());
            tv_real_name.setText(AppUtils.getUser().getUserName());
            btn_logout.setText("退出登录");
        } else {
            btn_logout.setText("登录");
        }
    }

    private void initClick() {
        // The activity itself is the listener for every row; onClick dispatches on the view id.
        btn_logout.setOnClickListener(this);
        findViewById(R.id.ll_realName_authentication).setOnClickListener(this);
        findViewById(R.id.ll_bind_bank).setOnClickListener(this);
        findViewById(R.id.ll_modify_sex).setOnClickListener(this);
        findViewById(R.id.ll_modify_nickName).setOnClickListener(this);
        findViewById(R.id.ll_modify_head).setOnClickListener(this);
        findViewById(R.id.ll_modify_password).setOnClickListener(this);
        findViewById(R.id.ll_modify_phone).setOnClickListener(this);
        findViewById(R.id.ll_my_integral).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_xieyi).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // On confirm, the cached user is cleared first and then the IM logout is started
                // asynchronously; its callbacks only log.
                DialogUtils.confirm(context, "温馨提示", "确定退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.setUser(null);
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.e("TAG", "onSuccess: 退出成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                // After a failed logout, calls the overload without a callback
                                // once more.
                                EMClient.getInstance().logout(true);
                                Log.e("TAG", "onSuccess: 退出失败");
                            }

                            @Override
                            public void onProgress(int i, String s) {
                                Log.e("TAG", "onSuccess: 正在退出");
                            }
                        });
                        // Opens the login screen and finishes right away, without waiting for the
                        // IM logout to report back. The same branch runs whatever the button text
                        // is, including the login label set in initData.
                        getActivity(LoginActivity.class).startActivity();
                        finish();
                    }
                });
                break;
            case R.id.ll_modify_sex:
                // The picker opens with index 0 preselected. Position 0 is sent as userSex 0 and
                // shown as 男; position 1 is sent as userSex 1 and shown as 女. The label changes
                // before the request and is not restored if the request fails.
                DialogUtils.checkItems(context, "选择性别", new String[]{"男", "女"}, 0, new DialogUtils.OnCheckCallBack() {
                    @Override
                    public void onCheck(String s, int position) {
                        params.put("userSex", position);
                        tv_sex.setText(position == 1 ? "女" : "男");
                        modifyInfo();
                    }
                });
                break;
            case R.id.ll_modify_nickName:
                DialogUtils.prompt(context, "修改昵称", "请输入昵称", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean b, String s) {
                        if (b) {
                            // Empty or null input shows a toast and sends nothing; whitespace
                            // passes this check. A cancelled dialog (b false) does nothing.
                            if (StringUtils.isEmpty(s)) {
                                ToastUtils.showToastLong(context, "请输入昵称");
                                return;
                            }
                            params.put("memberLoginName", s);
                            tv_nick_name.setText(s);
                            modifyInfo();
                        }
                    }
                });
                break;
            case R.id.ll_modify_head:
                Intent toAlbumIntent = new Intent();
                // Allows one picture; the chosen path comes back as an album event in
                // onDefaultEvent.
                toAlbumIntent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(this, toAlbumIntent.getExtras());
                break;
            case R.id.ll_bind_bank:
                getActivity(BindBankcardActivity.class).startActivity();
                break;
            //修改密码
            case R.id.ll_modify_password:
                getActivity(ModifyPwdActivity.class).startActivity();
                break;
//修改手机号
            case R.id.ll_modify_phone:
                getActivity(BandPhoneActivity.class).startActivity();
                break;
//实名认证
            case R.id.ll_realName_authentication:
                getActivity(RealConfirmActivity.class).startActivity();
                break;
            case R.id.ll_my_integral:
                getActivity(MyIntegralActivity.class).startActivity();
                break;
            case R.id.tv_right:
                //注销
                DialogUtils.confirm(context, "温馨提示", "是否确定注销账户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancellationAccount();
                    }
                });
                break;
            //服务
            case R.id.ll_xieyi:
                // Both agreement rows open the same URL base and are told apart only by the
                // appended suffix.
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "0");
                break;
            //条例
            case R.id.ll_privacy:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + "10");
                break;
        }
    }

    /**
     * Sends every field collected in params, not just the latest edit, and toasts the server's
     * message on success and failure alike. On success the returned user must be non-null: its
     * nickname and head URL go into shared preferences and it becomes the cached user. On failure
     * the views keep the unsaved values.
     */
    private void modifyInfo() {
        showProgress("修改用户信息……");
        RequestServer.modifyMemberInfo(params, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, UserEntity obj) {
                super.onCallBackEntity(success, errorMsg, obj);
                hideProgress();
                ToastUtils.showToastLong(context, errorMsg);
                if (success) {
                    SPUtils.saveStringPreferences(context, "nickname", obj.getMemberLoginName());
                    SPUtils.saveStringPreferences(context, "headurl", obj.getMemberHeardImageUrl());
                    AppUtils.setUser(obj);
                }
            }
        });
    }

    /**
     * Continues the head-image chain. An album result with a path starts the crop screen. A crop
     * result is shown at once from the local file and uploaded as memberHeardImage. A real-name
     * action updates the shown name.
     */
    @Override
    public void onDefaultEvent(String action, Intent bundle) {
        super.onDefaultEvent(action, bundle);
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(action)) {
            String singalImagePath = bundle.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            // A null or empty selection stops the chain without cropping.
            if (StringUtils.isNotEmpty(singalImagePath)) {
                AIntent.startCropImage(context, singalImagePath);
            }
        } else if (AConstant.BravivioCropImageActivity.class.getSimpleName().equals(action)) {
            String imagePath = bundle.getStringExtra(AConstant.BravivioCropImageActivity.RESULT_IMAGE_PATH.name());
            img_head.setImageURI(Uri.parse(imagePath));
            params.put("memberHeardImage", new File(imagePath));
            modifyInfo();
        } else if (EXTRA_REAL_NAME_ACTION.equals(action)) {//实名认证成功
            String user_name = bundle.getStringExtra(EXTRA_USER_NAME);
            tv_real_name.setText(user_name);
        }
    }

    //注销账户
    private void cancellationAccount() {
        // With no cached user, nothing is sent and no progress is shown.
        if (AppUtils.getUser() == null) {
            return;
        }
        showProgress("注销账户……");
        // This local map shadows the field, so profile edits are not sent with the deletion
        // request.
        Map<String, Object> params = new HashMap<>();
        // The account is identified by the user's phone under the key nameOrPhone.
        params.put("nameOrPhone", AppUtils.getUser().getMemberPhone());
        RequestServer.cancellationAccount(params, new SimpleHttpCallBack() {
            @Override
            public void onResult(boolean success, String errorMsg) {
                super.onResult(success, errorMsg);
                Log.e("cancellationAccount", "success---------------" + success);
                hideProgress();
                // Success repeats the logout teardown: clear the cached user, start the IM logout,
                // open login and finish. On failure only the progress indicator is hidden here.
                if (success){
                   toast("注销账户成功");
                    AppUtils.setUser(null);
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: 退出成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            EMClient.getInstance().logout(true);
                            Log.e("TAG", "onSuccess: 退出失败");
                        }

                        @Override
                        public void onProgress(int i, String s) {
                            Log.e("TAG", "onSuccess: 正在退出");
                        }
                    });
                        getActivity(LoginActivity.class).startActivity();
                        finish();
                }
            }
        });
    }
}
