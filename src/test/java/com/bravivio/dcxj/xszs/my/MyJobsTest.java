/*
 * Drives the 我的 tab and the screens reached from it under Robolectric, preparing server-side state
 * through RequestServer calls before opening each screen. call makes a RequestServer request into
 * a blocking step: it hands the request a callback and idles until the callback has stored its
 * message. code and the setup of several tests go through call. Screens are chained with tap,
 * which clicks a view, checks through next that the expected screen was queued, and builds it.
 * row, find, popup, dialog and press locate views, popups and dialog buttons for the assertions.
 * destroy clears the user after the inherited teardown.
 */
package com.bravivio.dcxj.xszs.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.attention.AttentionErHouseActivity;
import com.bravivio.dcxj.xszs.activity.attention.AttentionHouseActivity;
import com.bravivio.dcxj.xszs.activity.attention.AttentionLeaseActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentingDetailsActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.my.AboutActivity;
import com.bravivio.dcxj.xszs.activity.my.AdvertIntegralActivity;
import com.bravivio.dcxj.xszs.activity.my.FeedbackActivity;
import com.bravivio.dcxj.xszs.activity.my.InviterIntegActivity;
import com.bravivio.dcxj.xszs.activity.my.MyGroupActivity;
import com.bravivio.dcxj.xszs.activity.my.MyIntegralActivity;
import com.bravivio.dcxj.xszs.activity.my.NowMonthIntegActivity;
import com.bravivio.dcxj.xszs.activity.my.PersonMsgActivity;
import com.bravivio.dcxj.xszs.activity.my.QuesstionDetailsActivity;
import com.bravivio.dcxj.xszs.activity.my.QuestionsAction;
import com.bravivio.dcxj.xszs.activity.my.SetActivity;
import com.bravivio.dcxj.xszs.activity.my.ShareIntegralActivity;
import com.bravivio.dcxj.xszs.activity.my.TransactionActivity;
import com.bravivio.dcxj.xszs.activity.my.YearAllIntegralActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs MY-1..MY-10: the 我的 tab, points, invitations, group-buys, follows, trading centre, settings, feedback, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest extends TestSupport.Screens {
    /**
     * Runs after every test: the superclass teardown first, then the user is cleared. register and
     * login set a user, and the guest checks in my1_rowsAskGuestsToLogIn and my9 need none.
     */
    @After
    @Override
    public void destroy() {
        super.destroy();
        AppUtils.setUser(null);
    }

    /**
     * Pops the next queued Intent from the screen's shadow, so each call consumes one Intent. It
     * fails with "no screen started" when the queue is empty and compares only the component class
     * name.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the tap on id starts. */
    <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return build(next(from, expected));
    }

    /**
     * Reads the latest popup window that the application shadow recorded and requires it to be
     * showing, so a popup already dismissed by an earlier pick does not pass.
     */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /**
     * Matches the whole text of a TextView, not a substring, so subclasses such as buttons match
     * too. The loop condition also stops at leaves, and a leaf with other text returns null.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The ancestor with rowId of the view showing text. */
    static View row(Activity a, String text, int rowId) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not in" + texts(a), v);
        while (v.getId() != rowId) v = (View) v.getParent();
        return v;
    }

    /** Calls the replacement as a screen would and waits for the reply; returns its message. */
    static String call(Consumer<SimpleHttpCallBack> request) {
        String[] message = new String[1];
        request.accept(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                message[0] = msg;
            }
        });
        TestSupport.idleUntil(() -> message[0] != null);
        return message[0];
    }

    /**
     * Clicking tv_tab_my switches to the 我的 tab. Idling the main looper runs the tab's posted work
     * before callers read its views.
     */
    MainActivity myTab() {
        MainActivity main = build(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tv_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    <T extends Activity> T open(Class<T> type) {
        return build(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The six-digit code the replacement's SMS reply tells for the phone. */
    static String code(String phone, int type) {
        // Removes every non-digit from the reply message and keeps the digits that remain. type
        // differs by purpose: 0 before memberRegister and 5 before enrollPremisesGroup.
        return call(back -> RequestServer.sendCode(phone, type, back)).replaceAll("\\D", "");
    }

    /** Long-presses the row showing text and picks 取消关注. */
    static void unfollow(Activity a, String text, int rowId) {
        // After the long press and the pick of 取消关注, both the toast 已取消收藏 and the disappearance of
        // the row's text are awaited, so the list has reloaded before the caller goes on.
        row(a, text, rowId).performLongClick();
        find(popup(), "取消关注").performClick();
        until(() -> toast().equals("已取消收藏"));
        until(() -> !texts(a).contains(text));
    }

    static void installed(String packageName) {
        // A bare PackageInfo registered with the shadow package manager makes the package count as
        // installed; my3 uses this for the share client check.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    static void press(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void my1_seeMySummaryOrLogIn() {
        MainActivity main = myTab();
        TextView name = main.findViewById(R.id.tvUserName);
        TextView points = main.findViewById(R.id.tvMyjifen);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals("登录后即可体验更多服务", points.getText().toString());
        main.findViewById(R.id.llUserInfo).performClick();
        // Only the queued Intent is checked; the login screen is not built.
        next(main, LoginActivity.class);

        TestSupport.register("13500000191", "123456");
        // The third argument is the points added. A value of 5 here is why the summary and
        // MyIntegralActivity both show 我的积分: 5.
        call(back -> RequestServer.addUserScore(AppUtils.getUser().getMemberId(), 8, 5, 1, 2, 2, -1, null, back));
        // controllers.get(0) is the main screen's controller, because myTab built it first in this
        // test. Pausing and resuming it makes the summary show the registered user.
        controllers.get(0).pause().resume();
        // The display name is 会员 followed by the last four digits of the registered phone.
        until(() -> name.getText().toString().equals("会员0191"));
        assertEquals("我的积分: 5", points.getText().toString());
        PersonMsgActivity person = tap(main, R.id.llUserInfo, PersonMsgActivity.class);
        MyIntegralActivity mine = tap(person, R.id.ll_my_integral, MyIntegralActivity.class);
        waitFor(mine, "我的积分: 5");
        assertTrue(texts(mine).contains("会员0191"));

        // 退出登录后回到本页：又是游客
        AppUtils.setUser(null);
        controllers.get(0).pause().resume();
        assertEquals("登录/注册", name.getText().toString());
        assertEquals("登录后即可体验更多服务", points.getText().toString());
    }

    @Test
    public void my1_rowsAskGuestsToLogIn() {
        MainActivity main = myTab();
        // These twelve rows need a user.
        int[] gated = {R.id.llShare, R.id.llInvite, R.id.llAdvert, R.id.llMyGroup, R.id.llFollowNewHouse, R.id.llFollowSecHouse,
                R.id.llFollowLeaseHouse, R.id.llSecHouseRelease, R.id.llSellHouse, R.id.llRentRelease, R.id.llLeaseRelease, R.id.ll_report_customer};
        for (int id : gated) {
            // Resetting the toasts before each click makes toast() return this click's message.
            // next then consumes the login Intent, so each row starts with an empty queue.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("您还没有登录哦", toast());
            next(main, LoginActivity.class);
        }
        // 设置和交易查询不用登录
        main.findViewById(R.id.fl_set).performClick();
        next(main, SetActivity.class);
        main.findViewById(R.id.llJiaoyi).performClick();
        next(main, TransactionActivity.class);
    }

    @Test
    public void my2_seePointsBalanceAndHistories() {
        TestSupport.register("13500000192", "123456");
        int me = AppUtils.getUser().getMemberId();
        // 分享到微信（ShareView 记的积分）和答对广告词（ItegralPage 记的积分）
        call(back -> RequestServer.addUserScore(me, 8, 0, 1, 2, 1, 1, "天鹅湖壹号", back));
        call(back -> RequestServer.addUserScore(me, 8, 5, 2, 2, 2, -1, null, back));
        MainActivity main = myTab();
        ShareIntegralActivity shares = tap(main, R.id.llShare, ShareIntegralActivity.class);
        waitFor(shares, "分享至: 微信聊天");
        assertTrue(texts(shares), texts(shares).contains("我赚的总积分: 0 | 天鹅湖壹号"));
        AdvertIntegralActivity adverts = tap(main, R.id.llAdvert, AdvertIntegralActivity.class);
        waitFor(adverts, "滨湖金茂悦 | 广告词: 滨湖新区 地铁口品质社区");
        assertTrue(texts(adverts), texts(adverts).contains("我赚的总积分: 5") && texts(adverts).contains("+5"));

        // 按类型的本年与累计积分
        NowMonthIntegActivity month = open(NowMonthIntegActivity.class);
        waitFor(month, "广告积分");
        YearAllIntegralActivity year = open(YearAllIntegralActivity.class);
        // The two figures are this year's and the all-time total. Invitations and shares stay at 0
        // because the share record carried 0 points.
        waitFor(year, "广告积分 | 5 | 5");
        assertTrue(texts(year), texts(year).contains("邀请积分 | 0 | 0 | 分享积分 | 0 | 0"));
    }

    @Test
    public void my3_inviteFriendsAndSeeInvitationPoints() {
        TestSupport.register("13500000193", "123456");
        // 好友用邀请人的手机号注册
        String code = code("13500000194", 0);
        call(back -> RequestServer.memberRegister("好友", "123456", "13500000194", code, "", "", "13500000193", back));
        MainActivity main = myTab();
        InviterIntegActivity invite = tap(main, R.id.llInvite, InviterIntegActivity.class);
        waitFor(invite, "好友 | 手机号: 13500000194");
        assertTrue(texts(invite), texts(invite).contains("我赚的总积分: 10") && texts(invite).contains("+10"));

        invite.findViewById(R.id.tv_inviter_share).performClick();
        View sheet = popup();
        // The microblog entry is hidden in this sheet. With no client package installed, the
        // chat-share tap only shows a toast.
        assertEquals(View.GONE, sheet.findViewById(R.id.llShareSinaWeibo).getVisibility());
        sheet.findViewById(R.id.llShareWeChat).performClick();
        assertEquals("请先安装微信客户端", toast());
        installed("com.tencent.mm");
        invite.findViewById(R.id.tv_inviter_share).performClick();
        // UMShareAPI.SHARED is read as a list of share records. Its size before the tap is the
        // index of the record that this tap adds.
        int shares = UMShareAPI.SHARED.size();
        popup().findViewById(R.id.llShareWxFriends).performClick();
        until(() -> toast().equals("分享成功"));
        String shared = UMShareAPI.SHARED.get(shares);
        // The record starts with the share target and carries the invite path with the inviter's
        // phone and the title between " | " separators.
        assertTrue(shared, shared.startsWith("WEIXIN_CIRCLE ") && shared.contains("inviteRegister?registerType=0&invitePhone=13500000193")
                && shared.contains("| 注册“大城小家”获百元现金积分 |"));
    }

    @Test
    public void my4_seeMyGroupBuys() {
        TestSupport.register("13500000195", "123456");
        // Uses a type-5 code for the same phone to enrol in premises 2 under P002, so only that
        // group is listed and premises 1 (天鹅湖壹号) is not.
        String code = code("13500000195", 5);
        call(back -> RequestServer.enrollPremisesGroup(code, 2, "P002", "13500000195", back));
        MyGroupActivity groups = tap(myTab(), R.id.llMyGroup, MyGroupActivity.class);
        waitFor(groups, "滨湖金茂悦");
        assertTrue(texts(groups), texts(groups).contains("学区房 | 低密度 | 均价： | 26000 | 团购享98折") && !texts(groups).contains("天鹅湖壹号"));
        row(groups, "滨湖金茂悦", R.id.llFlyDetail).performClick();
        // The premises_id 2 matches the premises enrolled above.
        assertEquals(2, next(groups, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
    }

    @Test
    public void my5_reviewAndUnfollowFollowedListings() {
        TestSupport.register("13500000196", "123456");
        // The second argument is the id that each detail Intent is later checked for: 1 for the
        // three listing kinds and 2 for the rent request.
        call(back -> RequestServer.addMemberCollect(2, 1, back));
        call(back -> RequestServer.addMemberCollect(11, 1, back));
        call(back -> RequestServer.addMemberCollect(15, 1, back));
        call(back -> RequestServer.addMemberCollect(14, 2, back));
        MainActivity main = myTab();
        AttentionHouseActivity houses = tap(main, R.id.llFollowNewHouse, AttentionHouseActivity.class);
        waitFor(houses, "天鹅湖壹号");
        row(houses, "天鹅湖壹号", R.id.llRecommend).performClick();
        assertEquals(1, next(houses, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
        unfollow(houses, "天鹅湖壹号", R.id.llRecommend);
        // 在详情页关注后发出 refresh，列表重新加载
        call(back -> RequestServer.addMemberCollect(2, 3, back));
        // Posting the string "refresh" on the default EventBus stands in for the detail page's
        // signal. The open list reloads and shows 庐阳府.
        EventBus.getDefault().post("refresh");
        waitFor(houses, "庐阳府");

        AttentionErHouseActivity second = tap(main, R.id.llFollowSecHouse, AttentionErHouseActivity.class);
        waitFor(second, "翡翠湖畔 精装三房 南北通透");
        row(second, "翡翠湖畔 精装三房 南北通透", R.id.llintermediary).performClick();
        assertEquals(1, next(second, SecondPremisesDetailActivity.class).getIntExtra("second_premises_id", 0));
        unfollow(second, "翡翠湖畔 精装三房 南北通透", R.id.llintermediary);

        AttentionLeaseActivity lease = tap(main, R.id.llFollowLeaseHouse, AttentionLeaseActivity.class);
        waitFor(lease, "翡翠湖畔 整租三房 拎包入住");
        row(lease, "翡翠湖畔 整租三房 拎包入住", R.id.llxqfcontent).performClick();
        assertEquals(1, next(lease, HouseLeaseDetailsActivity.class).getIntExtra("house_lease_id", 0));
        unfollow(lease, "翡翠湖畔 整租三房 拎包入住", R.id.llxqfcontent);
        // 关注求租
        find(lease.findViewById(R.id.segmentTablayout), "关注求租").performClick();
        waitFor(lease, "赵女士");
        row(lease, "赵女士", R.id.llItem).performClick();
        assertEquals(2, next(lease, RentingDetailsActivity.class).getIntExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, 0));
        unfollow(lease, "赵女士", R.id.llItem);
    }

    @Test
    public void my6_transactionEnquiry() {
        MainActivity main = myTab();
        // 首页定位后的城市
        until(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        TransactionActivity centre = tap(main, R.id.llJiaoyi, TransactionActivity.class);
        waitFor(centre, "咨询电话：0551-65550001");
        assertTrue(texts(centre), texts(centre).contains("合肥市大城小家服务中心") && texts(centre).contains("咨询电话：0551-65550002")
                && texts(centre).contains("王磊 | 从业6年，熟悉政务区片区房源") && !texts(centre).contains("阿依古丽"));
        centre.findViewById(R.id.btn_call_phone).performClick();
        assertTrue(TestSupport.texts(dialog().getWindow().getDecorView()).contains("拨打电话：0551-65550001"));
        // The call button only shows a confirm dialog. The positive button then queues ACTION_DIAL
        // with a tel: URI, which on Android needs no permission, unlike the ACTION_CALL in my8.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-65550001", dial.getDataString());
        centre.findViewById(R.id.btntradingCenter2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:0551-65550002", shadowOf(centre).getNextStartedActivity().getDataString());
    }

    @Test
    public void my7_clearTheCache() {
        SetActivity set = tap(myTab(), R.id.fl_set, SetActivity.class);
        set.findViewById(R.id.llClearCache).performClick();
        assertEquals("清除成功", toast());
    }

    @Test
    public void my8_aboutTheAppAndCallCustomerService() {
        AboutActivity about = tap(open(SetActivity.class), R.id.llAboutWe, AboutActivity.class);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        about.findViewById(R.id.ll_call_phone).performClick();
        assertTrue(TestSupport.texts(dialog().getWindow().getDecorView()).contains("400-800-6688"));
        press(DialogInterface.BUTTON_POSITIVE);
        // 没有拨号权限：先申请，不拨
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is itself queued as a started Intent, so it is consumed first.
        // The null after it shows that no call was queued.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(about).getNextStartedActivity().getAction());
        assertNull(shadowOf(about).getNextStartedActivity());
        // After the permission is granted through the application shadow, the same click and
        // confirm queue ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.ll_call_phone).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-6688", call.getDataString());
    }

    @Test
    public void my9_sendFeedback() {
        FeedbackActivity feedback = tap(open(SetActivity.class), R.id.llFeekback, FeedbackActivity.class);
        // Validation runs in order: content first, then contact, then login. Each submit returns
        // only its own toast.
        assertEquals("请填写要反馈的内容", submit(feedback));
        ((EditText) feedback.findViewById(R.id.etProblem)).setText("地图找房加载慢");
        assertEquals("请填写联系方式", submit(feedback));
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("13500000197");
        assertEquals("请先登录", submit(feedback));
        feedback.findViewById(R.id.tvProblemType).performClick();
        // Picking 其他问题 in the type popup must copy it into tvProblemType.
        find(popup(), "其他问题").performClick();
        assertEquals("其他问题", ((TextView) feedback.findViewById(R.id.tvProblemType)).getText().toString());

        TestSupport.login();
        ShadowToast.reset();
        feedback.findViewById(R.id.tvFeedback).performClick();
        until(() -> toast().equals("提交成功，感谢您的反馈"));
        // A successful submit also finishes the screen.
        assertTrue(feedback.isFinishing());
    }

    static String submit(Activity feedback) {
        // Resetting first makes toast() report this click's message, not one from an earlier step.
        ShadowToast.reset();
        feedback.findViewById(R.id.tvFeedback).performClick();
        return toast();
    }

    @Test
    public void my10_readTheFaq() {
        QuestionsAction faq = tap(open(SetActivity.class), R.id.ll_question, QuestionsAction.class);
        // Each FAQ row shows title, type and view count, joined by " | ".
        waitFor(faq, "忘记密码怎么办？ | 图文问答 | 浏览量：80");
        row(faq, "忘记密码怎么办？", R.id.cv_details).performClick();
        QuesstionDetailsActivity text = build(next(faq, QuesstionDetailsActivity.class));
        waitFor(text, "在登录页点击“忘记密码”，输入注册手机号获取验证码后重设密码。");
        // A text answer keeps the video player hidden.
        assertEquals(View.GONE, text.findViewById(R.id.video).getVisibility());

        // 搜索
        EditText search = faq.findViewById(R.id.et_search);
        search.setText("视频");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the text question to vanish first keeps the old list from satisfying the
        // waitFor that follows.
        until(() -> !texts(faq).contains("忘记密码怎么办？"));
        waitFor(faq, "视频教程：预约看房 | 视频问答");
        row(faq, "视频教程：预约看房", R.id.cv_details).performClick();
        QuesstionDetailsActivity video = build(next(faq, QuesstionDetailsActivity.class));
        JzvdStd player = video.findViewById(R.id.video);
        // The player is checked only once it is visible and has a data source. The text view is
        // then gone, the reverse of a text answer.
        until(() -> player.getVisibility() == View.VISIBLE && player.jzDataSource != null);
        assertEquals("https://video.example/guide/appointment.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(View.GONE, video.findViewById(R.id.tv_content).getVisibility());
        search.setText("没有这个问题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match must empty the list, so the disappearance of the video entry is
        // awaited.
        until(() -> !texts(faq).contains("视频教程"));
    }
}
