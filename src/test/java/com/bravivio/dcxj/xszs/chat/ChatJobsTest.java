package com.bravivio.dcxj.xszs.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.chat.HuodongDialogActivity;
import com.bravivio.dcxj.xszs.activity.chat.JubaoActivity;
import com.bravivio.dcxj.xszs.activity.chat.PremisesDyncActivity;
import com.bravivio.dcxj.xszs.activity.chat.SystemMsgActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.receiver.HMSPushReceiver;
import com.bravivio.dcxj.xszs.receiver.MyReceiver;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.Constant;
import com.bravivio.dcxj.xszs.utils.NotificationUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs CH-1..CH-5: conversations and unread counts, chat, report, notices, push and message notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends TestSupport.Screens {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    @Override
    public void start() {
        super.start();
        EMClient.getInstance().logout(true);
        // 每个测试是新的应用：通知工具类的静态 NotificationManager 不能还是上一个应用的
        ReflectionHelpers.setStaticField(NotificationUtils.class, "manager", null);
    }

    @After
    @Override
    public void destroy() {
        super.destroy();
        AppUtils.setUser(null);
        EMClient.getInstance().logout(true);
    }

    @Test
    public void ch1_returningMemberSeesConversationsAndUnreadCount() {
        // 会员不在线时经纪人王磊、李娜发来消息
        send("broker1", "member1", "您好，我是王磊", "天鹅湖壹号还有三房");
        send("broker2", "member1", "滨湖金茂悦团购报名开始了");
        // 上次运行留下的：保存的会员和聊天SDK记住的登录
        AppUtils.setUser(JSON.parseObject("{\"memberId\":1,\"memberCode\":\"M1\",\"easemobUserId\":\"member1\"}", UserEntity.class));
        app.getSharedPreferences("hyphenate_chat", Context.MODE_PRIVATE).edit().putString("user", "member1").commit();

        MainActivity main = main();
        main.findViewById(R.id.tv_tab_message).performClick();
        TextView badge = main.findViewById(R.id.tv_unread_count);
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        View list = main.findViewById(R.id.recyclerView);
        // 最近的会话在前，带未读数和对方昵称
        TestSupport.idleUntil(() -> TestSupport.texts(list).contains("王磊"));
        String rows = TestSupport.texts(list);
        assertTrue(rows, rows.matches(" \\| 1 \\| 李娜 \\| \\d\\d:\\d\\d \\| 滨湖金茂悦团购报名开始了 \\| 2 \\| 王磊 \\| .* \\| 天鹅湖壹号还有三房.*"));
    }

    @Test
    public void ch2_chatFromTheConversationRowWithAQuickPhrase() {
        String me = TestSupport.register("13800000521", "123456").getEasemobUserId();
        send("broker2", me, "您好，我是李娜");
        chatLogin(me);
        MainActivity main = main();
        main.findViewById(R.id.tv_tab_message).performClick();
        click(main, "李娜");
        ChatActivity chat = next(main, ChatActivity.class);
        TestSupport.idleUntil(() -> "李娜".equals(((TextView) chat.findViewById(R.id.text_head)).getText().toString()));
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("您好，我是李娜", message(messages, 0));
        // 正在和李娜聊：她再发来的消息只进聊天，不弹通知
        send("broker2", me, "房子还在");
        chatLogin(me);
        TestSupport.idleUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        // 常用语：选第一条，确定即发送
        chat.findViewById(R.id.fl_send_cyy).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestSupport.idleUntil(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("您好，这套房子还在售吗？", message(messages, 2));
        ((EditText) chat.findViewById(R.id.et_message)).setText("周末可以看房吗");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("周末可以看房吗", message(messages, 3));

        // 回到消息页：已读，最后一条是刚发的
        controllers.get(0).pause().resume();
        View list = main.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> TestSupport.texts(list).endsWith("周末可以看房吗"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_count).getVisibility());
    }

    @Test
    public void ch3_reportTheChatPartner() {
        TestSupport.login();
        ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("userId", "broker3"));
        chat.findViewById(R.id.ll_right).performClick();
        JubaoActivity report = next(chat, JubaoActivity.class);
        assertTrue(texts(report), texts(report).startsWith(" | 返回 | 举报 | 请选择举报原因"));
        report.findViewById(R.id.ll_reason3).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_remarks)).setText("冒充经纪人");
        report.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idleUntil(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ch3_chatAboutAnOfficeShowsItsRoomsOnTheCard() {
        TestSupport.login();
        SecondPremisesEntity office = JSON.parseObject("{\"secondhandPremisesId\":6,\"premisesBuildType\":6,\"room\":3,\"hall\":1,\"toilet\":1,"
                + "\"floorNumber\":\"A\",\"roomNumber\":\"1201\",\"houseArea\":120}", SecondPremisesEntity.class);
        ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("userId", "broker3")
                .putExtra(ChatActivity.EXTRA_SECOND_HOUSE_INFOS, office));
        assertTrue(text(chat, R.id.tv_house_info), text(chat, R.id.tv_house_info).startsWith("3间1大厅1卫 120"));
    }

    @Test
    public void ch4_readSystemPremisesAndActivityNotices() {
        MainActivity main = main();
        main.findViewById(R.id.tv_tab_message).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.llSystemMsg) != null);
        // 游客：提示并去登录
        main.findViewById(R.id.llSystemMsg).performClick();
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        started(main, LoginActivity.class);

        TestSupport.register("13800000522", "123456");
        // 关注滨湖金茂悦，它的动态进楼盘动态
        boolean[] done = new boolean[1];
        RequestServer.addMemberCollect(2, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                done[0] = true;
            }
        });
        TestSupport.idleUntil(() -> done[0]);
        app.getSharedPreferences("easeui_sp", Context.MODE_PRIVATE).edit().putInt(Constant.ENOTICE_SYSTEM, 1)
                .putInt(Constant.ENOTICE_DYNAMIC, 2).putInt(Constant.ENOTICE_ACTIVE, 1).commit();
        controllers.get(0).pause().resume();
        int[] badges = {R.id.tvSystemMsgCount, R.id.tvPremisesDyncCount, R.id.tvActivityDialogCount};
        for (int b : badges) assertEquals(View.VISIBLE, main.findViewById(b).getVisibility());
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_unread_count)).getText().toString());

        main.findViewById(R.id.llSystemMsg).performClick();
        SystemMsgActivity system = next(main, SystemMsgActivity.class);
        TestSupport.idleUntil(() -> texts(system).contains("欢迎使用大城小家"));
        assertEquals(" | 返回 | 系统消息 | 2025-03-05 09:00:00 | 隐私政策更新 | 我们更新了隐私政策，请查阅。"
                + " | 2025-03-01 09:00:00 | 欢迎使用大城小家 | 完善个人信息，享受更多服务。", texts(system));
        click(system.getWindow().getDecorView(), "隐私政策更新");
        assertEquals(BackendServer.start() + "mobile/sysset/jumpXieYi?set=10", shadowOf(system).getNextStartedActivity().getDataString());

        main.findViewById(R.id.llPremisesDynamic).performClick();
        PremisesDyncActivity dynamic = next(main, PremisesDyncActivity.class);
        TestSupport.idleUntil(() -> texts(dynamic).contains("滨湖金茂悦动态"));
        assertTrue(texts(dynamic), texts(dynamic).startsWith(" | 返回 | 楼盘动态 | 2025-03-05 14:00:00 | 滨湖金茂悦动态 | 滨湖金茂悦团购报名开启"));
        click(dynamic.getWindow().getDecorView(), "滨湖金茂悦示范区盛大开放。");
        assertEquals(2, started(dynamic, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));

        main.findViewById(R.id.llActivityDialog).performClick();
        HuodongDialogActivity activity = next(main, HuodongDialogActivity.class);
        TestSupport.idleUntil(() -> texts(activity).contains("天鹅湖壹号开盘活动"));
        assertTrue(texts(activity), texts(activity).startsWith(" | 返回 | 活动消息 | 2025-03-07 09:00:00 | 滨湖金茂悦团购会"));
        click(activity.getWindow().getDecorView(), "天鹅湖壹号开盘活动");
        assertEquals(1, started(activity, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));

        // 看过的通知不再标记
        controllers.get(0).pause().resume();
        for (int b : badges) assertEquals(View.GONE, main.findViewById(b).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_count).getVisibility());
    }

    @Test
    public void ch5_messageNotificationAndPushOpened() {
        String me = TestSupport.register("13800000523", "123456").getEasemobUserId();
        MainActivity main = main();
        main.findViewById(R.id.tv_tab_message).performClick();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        send("broker1", me, "您好，我是王磊");
        chatLogin(me);
        TestSupport.idleUntil(() -> shadowOf(manager).size() == 1);
        View list = main.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> TestSupport.texts(list).contains("王磊"));
        send("broker1", me, "天鹅湖壹号还有三房");
        chatLogin(me);
        TestSupport.idleUntil(() -> "天鹅湖壹号还有三房".equals(text(manager, Notification.EXTRA_TEXT)));
        assertEquals("王磊", text(manager, Notification.EXTRA_TITLE));

        // 点通知进入聊天，关闭聊天时清除通知
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("broker1", tapped.getStringExtra("userId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, tapped).setup();
        chat.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).size());

        // 极光推送：点开通知回到消息页
        main.findViewById(R.id.tv_tab_home).performClick();
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(new Bundle()));
        assertTrue(main.findViewById(R.id.tv_tab_message).isSelected());
        // 华为推送：点开通知，取消那条通知
        manager.notify(7, new Notification());
        new HMSPushReceiver().onReceive(app, new Intent("com.huawei.android.push.intent.CLICK").putExtra("pushNotifyId", 7));
        assertEquals(0, shadowOf(manager).size());
    }

    private static String text(NotificationManager manager, String extra) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(extra));
    }

    /** The text of chat message i as its row shows it. */
    private static String message(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    private static void click(Activity activity, String text) {
        TestSupport.idleUntil(() -> byText(activity.getWindow().getDecorView(), text) != null);
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the nearest clickable view around the visible text. */
    private static void click(View root, String text) {
        View v = byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The other party writes from their own device: they log in to chat and send (the member is then logged out). */
    private static void send(String from, String to, String... texts) {
        chatLogin(from);
        for (String text : texts) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        }
    }

    private static void chatLogin(String user) {
        EMClient.getInstance().login(user, "EASEMOB_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private MainActivity main() {
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
