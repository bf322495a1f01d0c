/*
 * Robolectric tests that walk account flows through the app's real screens: log in, register,
 * reset a password, edit the profile and avatar, change the password and phone, verify a real
 * name, bind a bank card, log out and cancel the account. Screens are built through controller,
 * which records each one in the inherited controllers list and lets pending work settle. next
 * reads the intent a screen just started and opens it. click and okAndWait clear the last toast,
 * act, then wait for a new one, so each assertion compares the exact toast that the action
 * produced. start clears the chat login and destroy clears the stored member, so each test begins
 * as a guest.
 */
package com.bravivio.dcxj.xszs.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.login.FindPasswordActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.login.RegisterActivity;
import com.bravivio.dcxj.xszs.activity.my.BindBankcardActivity;
import com.bravivio.dcxj.xszs.activity.my.PersonMsgActivity;
import com.bravivio.dcxj.xszs.activity.person.BandPhoneActivity;
import com.bravivio.dcxj.xszs.activity.person.ModifyPwdActivity;
import com.bravivio.dcxj.xszs.activity.person.RealConfirmActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs AC-1..AC-10: log in, register, reset, profile, password, phone, real name, bank card, log out, cancel. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestSupport.Screens {
    @Before
    @Override
    public void start() {
        // Chat is logged out after the base setup, so a test begins with no chat user. ac1 and ac9
        // assert on the chat user.
        super.start();
        EMClient.getInstance().logout(true);
    }

    @After
    @Override
    public void destroy() {
        super.destroy();
        // The stored member is cleared after the base teardown, so the next test starts as a
        // guest.
        AppUtils.setUser(null);
    }

    <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume. The controller is kept in
        // the inherited list, and settle runs the work the screen posted while starting.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        TestSupport.settle();
        return c;
    }

    <T extends Activity> T open(Class<T> type) {
        // A null intent lets Robolectric build a default launch intent for the class.
        return controller(type, null).get();
    }

    /** Opens the screen the activity started last, checking its class. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
        // next started screen. If nothing was started the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return controller(type, intent).get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits until the screen toasts (replies arrive on OkHttp's threads). */
    static String click(Activity a, int id) {
        // Resetting first means a toast left from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The six-digit code of the toast "验证码已发送：......" after tapping the get-code view. */
    static String code(Activity a, int id) {
        // Takes the first run of six digits. For example, "验证码已发送：123456" yields "123456", and a
        // toast without one fails the assertion.
        Matcher m = Pattern.compile("\\d{6}").matcher(click(a, id));
        assertTrue(m.find());
        return m.group();
    }

    /** Presses the latest dialog's OK button. */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the test checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText under v, or null when the tree has none.
     */
    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Ticks the agreement box. */
    static void check(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_register_agreement)).setChecked(true);
    }

    /** Logs in on LoginActivity as its user does. */
    String logIn(LoginActivity login, String phone, String password) {
        // Fills both fields and taps login; the return value is the toast the attempt produced.
        type(login, R.id.et_phone, phone);
        type(login, R.id.etPassword, password);
        return click(login, R.id.btnLogin);
    }

    @Test
    public void ac1_logInFromTheMyTab() {
        // Starts from the main screen as a guest, so tapping the user row opens login instead of
        // the profile.
        ActivityController<MainActivity> main = controller(MainActivity.class, null);
        main.get().findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        main.get().findViewById(R.id.llUserInfo).performClick();
        LoginActivity login = next(main.get(), LoginActivity.class);

        // 未勾选协议、手机号为空、密码为空、密码错误：都不登录
        assertEquals("请选择是否同意大城小家《用户协议》与《隐私政策》", logIn(login, TestSupport.PHONE, TestSupport.PASSWORD));
        // The agreement check comes before every other check, so the box has to be ticked before
        // the phone and password messages can appear.
        check(login);
        assertEquals("请输入手机号", logIn(login, "", TestSupport.PASSWORD));
        // A ten-digit number gets the same message as an empty field.
        assertEquals("请输入手机号", logIn(login, "1380000000", TestSupport.PASSWORD));
        assertEquals("密码不能为空", logIn(login, TestSupport.PHONE, ""));
        assertEquals("账号或密码错误", logIn(login, TestSupport.PHONE, "654321"));
        // None of the failed attempts stores a member.
        assertNull(AppUtils.getUser());

        assertEquals("登录成功", logIn(login, TestSupport.PHONE, TestSupport.PASSWORD));
        assertTrue(login.isFinishing());
        assertEquals("演示用户", AppUtils.getUser().getMemberLoginName());
        // the member's id goes with every later request; chat is logged in
        assertEquals(AppUtils.getUser().getMemberId(), OKHttpUtils.getFinalParams("memberId"));
        // A successful login also signs chat in as member1.
        assertEquals("member1", EMClient.getInstance().getCurrentUser());
        // Main goes through pause and resume before the user name is read from the My tab.
        main.pause().resume();
        TestSupport.settle();
        assertEquals("演示用户", ((TextView) main.get().findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void ac2_registerThenLogIn() {
        // Registration starts from the login screen's register link.
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvNowRegist).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.etName, "新会员");
        type(register, R.id.etSetPwd, "abc123");
        type(register, R.id.etPhone, TestSupport.PHONE);
        assertEquals("请选择是否同意《大城小家用户协议及隐私政策》", click(register, R.id.btnRegister));
        check(register);
        assertEquals("验证码不可为空", click(register, R.id.btnRegister));
        type(register, R.id.etVerificationCode, code(register, R.id.llGetVerificationCode));
        // The shared test phone already belongs to a member, so a correct code is still refused.
        assertEquals("该手机号已注册", click(register, R.id.btnRegister));
        // 60 秒后才能再取验证码
        TextView getCode = register.findViewById(R.id.tvGetVerificationCode);
        // While the resend countdown runs, the get-code label ends in "s".
        assertTrue(getCode.getText().toString().endsWith("s"));
        // Advancing the main looper's clock by 61 seconds runs past the 60-second countdown, so
        // the label returns to its idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        type(register, R.id.etPhone, "13600000002");
        String code = code(register, R.id.llGetVerificationCode);
        // Sends a code that surely differs from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(register, R.id.etVerificationCode, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", click(register, R.id.btnRegister));
        type(register, R.id.etVerificationCode, code);
        type(register, R.id.etSetPwd, "abc12");
        // Five characters fall below the six-to-twelve range; the six-character password on the
        // next step is accepted.
        assertEquals("密码长度6~12位", click(register, R.id.btnRegister));
        type(register, R.id.etSetPwd, "abc123");
        assertEquals("注册成功", click(register, R.id.btnRegister));
        assertTrue(register.isFinishing());

        // The same login screen is still open beneath register, and its agreement box has to be
        // ticked before logging in.
        check(login);
        assertEquals("登录成功", logIn(login, "13600000002", "abc123"));
        assertEquals("新会员", AppUtils.getUser().getMemberLoginName());
    }

    @Test
    public void ac3_resetForgottenPassword() {
        // The member is created through TestSupport, then the stored user is cleared so the reset
        // runs as a guest.
        TestSupport.register("13600000003", "abc123");
        AppUtils.setUser(null);
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvFindPassword).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.phone, "13600000009");
        // Asking for a code for an unregistered number is refused before any code is sent.
        assertEquals("您还没有注册请先注册", click(find, R.id.llGetVerificationCode));
        type(find, R.id.phone, "13600000003");
        type(find, R.id.etNewPwd, "xyz789");
        // Submitting before a code has been requested is refused even though the new password is
        // filled in.
        assertEquals("请先获取验证码", click(find, R.id.btnOk));
        type(find, R.id.etCode, code(find, R.id.llGetVerificationCode));
        assertEquals("密码已重置，请重新登录", click(find, R.id.btnOk));
        assertTrue(find.isFinishing());

        check(login);
        // After the reset the old password no longer logs in.
        assertEquals("账号或密码错误", logIn(login, "13600000003", "abc123"));
        assertEquals("登录成功", logIn(login, "13600000003", "xyz789"));
    }

    /** The member's profile screen, as T4's profile row opens it for a logged-in member. */
    PersonMsgActivity profile() {
        // The main screen's user row opens the profile here because a member is stored, while for
        // a guest it opens login.
        ActivityController<MainActivity> main = controller(MainActivity.class, null);
        main.get().findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        main.get().findViewById(R.id.llUserInfo).performClick();
        return next(main.get(), PersonMsgActivity.class);
    }

    /** Presses OK on the latest dialog and waits for the screen's toast. */
    static String okAndWait() {
        // Like click, the toast is cleared first, so the returned text belongs to this OK press.
        ShadowToast.reset();
        ok();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device's media store, as the album queries it: one image. */
    public static class Media extends ContentProvider {
        /**
         * Path returned by every query; the test sets it before the provider is registered.
         */
        static String image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query gets one row, whatever the uri or selection. MatrixCursor.addRow needs
            // exactly one value per column, so only a query with a single-column projection can be
            // answered.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{image});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runner: the crop screen decodes the picture for real
    public void ac4_editNicknameSexAndAvatar() throws Exception {
        TestSupport.register("13600000004", "abc123");
        PersonMsgActivity person = profile();
        // A new member's default nickname is expected as "会员" plus the phone's last four digits,
        // so 13600000004 gives 会员0004.
        assertEquals("会员0004", text(person, R.id.tv_nick_name));

        person.findViewById(R.id.ll_modify_nickName).performClick();
        // Pressing OK with the field empty is refused with a prompt.
        assertEquals("请输入昵称", okAndWait());
        person.findViewById(R.id.ll_modify_nickName).performClick();
        // The dialog's field has no known id, so it is found by walking the dialog's view tree.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("小王");
        assertEquals("修改成功", okAndWait());
        assertEquals("小王", AppUtils.getUser().getMemberLoginName());

        person.findViewById(R.id.ll_modify_sex).performClick();
        // The list item click does not go through click, so the toast is cleared here by hand.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Position 1 is 女, which is stored as sex 1; the nickname set above must survive the
        // change.
        assertEquals("女", text(person, R.id.tv_sex));
        assertEquals(1, AppUtils.getUser().getUserSex());
        assertEquals("小王", AppUtils.getUser().getMemberLoginName());

        // 头像：相册选一张 → 裁剪 → 上传
        File photo = new File(person.getCacheDir(), "photo.png");
        // Writes a real 300 by 200 PNG to the cache directory, because the crop screen decodes it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album needs media read permission before it queries images.
        shadowOf(person.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Media.image = photo.getPath();
        // Registering Media under the media store authority sends the album's queries to it, so
        // the album lists exactly the one photo.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        person.findViewById(R.id.ll_modify_head).performClick();
        BravivioAlbumActivity album = next(person, BravivioAlbumActivity.class);
        BravivioRecyclerView<?> images = album.findViewById(R.id.android_base_albumList);
        // The album loads its images asynchronously, so the test waits for the single entry.
        TestSupport.idleUntil(() -> images.getData().size() == 1);
        // A holder for item 0 is created and bound directly, and its frame is then clicked to
        // choose the photo.
        RecyclerView.ViewHolder holder = images.getAdapter().createViewHolder(images, images.getAdapter().getItemViewType(0));
        images.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.android_base_flAlbumItem).performClick();
        // The crop screen's intent is read from the profile activity's started list, not from the
        // album's.
        BravivioCropImageActivity crop = next(person, BravivioCropImageActivity.class);
        assertEquals("修改成功", click(crop, R.id.android_base_tvCropSure));
        // The URL doubles as the failure message, so a failing run shows what was stored.
        assertTrue(AppUtils.getUser().getMemberHeardImageUrl(), AppUtils.getUser().getMemberHeardImageUrl().contains("upload/"));
    }

    @Test
    public void ac5_changePassword() {
        TestSupport.register("13600000005", "abc123");
        // With a member stored, the profile screen opens directly without going through the main
        // screen.
        PersonMsgActivity person = open(PersonMsgActivity.class);
        person.findViewById(R.id.ll_modify_password).performClick();
        ModifyPwdActivity modify = next(person, ModifyPwdActivity.class);
        assertEquals("旧密码不能为空", click(modify, R.id.btn_confirm));
        type(modify, R.id.et_old_password, "abc123");
        type(modify, R.id.et_new_password, "new456");
        type(modify, R.id.et_confirm_new_password, "new457");
        // A confirmation that differs from the new password is refused first.
        assertEquals("请确认您再次输入的新密码是否正确", click(modify, R.id.btn_confirm));
        type(modify, R.id.et_confirm_new_password, "new456");
        // With the confirmation fixed, a wrong old password is the remaining error.
        type(modify, R.id.et_old_password, "abc124");
        assertEquals("旧密码错误", click(modify, R.id.btn_confirm));
        type(modify, R.id.et_old_password, "abc123");
        assertEquals("修改成功", click(modify, R.id.btn_confirm));
        assertTrue(modify.isFinishing());
        // Logging in with the new password through TestSupport proves the server stored it.
        assertEquals("13600000005", TestSupport.login("13600000005", "new456").getMemberPhone());
    }

    @Test
    public void ac6_changeBoundPhone() {
        TestSupport.register("13600000006", "abc123");
        PersonMsgActivity person = open(PersonMsgActivity.class);
        person.findViewById(R.id.ll_modify_phone).performClick();
        BandPhoneActivity band = next(person, BandPhoneActivity.class);
        assertEquals("13600000006", text(band, R.id.tvNowPhone));
        type(band, R.id.etPhone, "13600000016");
        type(band, R.id.etPhoneOk, "13600000016");
        assertEquals("请先获取验证码", click(band, R.id.btn_confirm));
        // the code goes to the phone bound now
        type(band, R.id.etCode, code(band, R.id.tvGetCode));
        // The code was requested with matching entries; only now does the confirmation differ.
        type(band, R.id.etPhoneOk, "13600000017");
        assertEquals("两次输入的手机号不一致", click(band, R.id.btn_confirm));
        // A ten-digit number is refused as invalid.
        type(band, R.id.etPhone, "1360000001");
        type(band, R.id.etPhoneOk, "1360000001");
        assertEquals("你输入的手机号不正确", click(band, R.id.btn_confirm));
        // The shared test phone already belongs to another member, so binding it is refused.
        type(band, R.id.etPhone, TestSupport.PHONE);
        type(band, R.id.etPhoneOk, TestSupport.PHONE);
        assertEquals("该手机号已被绑定", click(band, R.id.btn_confirm));
        type(band, R.id.etPhone, "13600000016");
        type(band, R.id.etPhoneOk, "13600000016");
        assertEquals("修改成功", click(band, R.id.btn_confirm));
        assertTrue(band.isFinishing());
        assertEquals("13600000016", AppUtils.getUser().getMemberPhone());
        // The new phone now logs in with the unchanged password.
        assertEquals("13600000016", TestSupport.login("13600000016", "abc123").getMemberPhone());
    }

    @Test
    public void ac7_realNameVerification() {
        TestSupport.register("13600000007", "abc123");
        PersonMsgActivity person = open(PersonMsgActivity.class);
        person.findViewById(R.id.ll_realName_authentication).performClick();
        RealConfirmActivity real = next(person, RealConfirmActivity.class);
        assertEquals("请填写姓名", click(real, R.id.btn_confirm));
        type(real, R.id.etauthenticationName, "李四");
        // Seventeen characters are too short for an ID number; the eighteen-character form ending
        // in X is accepted.
        type(real, R.id.etauthenticationId, "34010419900101123");
        assertEquals("身份证号长度不够，请确认填写正确", click(real, R.id.btn_confirm));
        type(real, R.id.etauthenticationId, "34010419900101123X");
        assertEquals("修改成功", click(real, R.id.btn_confirm));
        assertTrue(real.isFinishing());
        // The profile screen already shows the real name when the verification screen finishes.
        assertEquals("李四", text(person, R.id.tv_real_name));
        assertEquals("34010419900101123X", AppUtils.getUser().getUserIDCard());
    }

    static void fillCard(Activity a, String number, String bank) {
        // Only the card number and bank differ between calls; name, branch and phone stay fixed.
        type(a, R.id.et_user_name, "张三");
        type(a, R.id.et_card_code, number);
        type(a, R.id.et_card_type, bank);
        type(a, R.id.et_card_open_address, "政务区支行");
        type(a, R.id.et_phone, "13600000008");
    }

    @Test
    public void ac8_bindThenReplaceBankCard() {
        TestSupport.register("13600000008", "abc123");
        PersonMsgActivity person = open(PersonMsgActivity.class);
        person.findViewById(R.id.ll_bind_bank).performClick();
        BindBankcardActivity bind = next(person, BindBankcardActivity.class);
        // With no card bound the button reads 保存.
        assertEquals("保存", text(bind, R.id.btn_confirm));
        fillCard(bind, "6222000011112222", "工商银行");
        assertEquals("绑定成功", click(bind, R.id.btn_confirm));
        assertTrue(bind.isFinishing());

        person.findViewById(R.id.ll_bind_bank).performClick();
        BindBankcardActivity again = next(person, BindBankcardActivity.class);
        // With a card bound, the screen shows it and the button changes to 重新添加.
        assertEquals("重新添加", text(again, R.id.btn_confirm));
        assertEquals("6222000011112222", text(again, R.id.et_card_code));
        // Tapping the button asks for confirmation; OK clears the form for a new card.
        again.findViewById(R.id.btn_confirm).performClick();
        ok();
        assertEquals("", text(again, R.id.et_card_code));
        fillCard(again, "6217000033334444", "建设银行");
        // Saving over an existing card reports a replacement, not a new binding.
        assertEquals("更换成功", click(again, R.id.btn_confirm));

        person.findViewById(R.id.ll_bind_bank).performClick();
        BindBankcardActivity shown = next(person, BindBankcardActivity.class);
        assertEquals("6217000033334444", text(shown, R.id.et_card_code));
        assertEquals("建设银行", text(shown, R.id.et_card_type));
    }

    @Test
    public void ac9_logOut() {
        TestSupport.register("13600000009", "abc123");
        PersonMsgActivity person = open(PersonMsgActivity.class);
        assertEquals("退出登录", text(person, R.id.btn_logout));
        person.findViewById(R.id.btn_logout).performClick();
        // OK on the confirmation performs the logout.
        ok();
        assertNull(AppUtils.getUser());
        // Logout also drops the memberId request parameter and the chat login.
        assertNull(OKHttpUtils.getFinalParams("memberId"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(person.isFinishing());
        // Logout finishes the profile screen and starts login.
        next(person, LoginActivity.class);
    }

    @Test
    public void ac10_cancelAccount() {
        TestSupport.register("13600000010", "abc123");
        PersonMsgActivity person = open(PersonMsgActivity.class);
        // The title bar's right view cancels the account after its dialog is confirmed.
        person.findViewById(R.id.tv_right).performClick();
        assertEquals("注销账户成功", okAndWait());
        assertNull(AppUtils.getUser());
        LoginActivity login = next(person, LoginActivity.class);
        check(login);
        // The cancelled account's credentials no longer log in.
        assertEquals("账号或密码错误", logIn(login, "13600000010", "abc123"));
    }

    @Test
    public void guestsAreSentToLogIn() {
        ActivityController<MainActivity> main = controller(MainActivity.class, null);
        // 失物招领 asks to log in first; OK opens the login screen
        main.get().findViewById(R.id.ll_recommend).performClick();
        // For a guest this entry shows a dialog; OK on it starts the login screen.
        ok();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // the My tab's rows say so and open the login screen
        main.get().findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        // Rows on the My tab toast for a guest and start login as well.
        assertEquals("您还没有登录哦", click(main.get(), R.id.llFollowNewHouse));
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
