package com.bravivio.dcxj.xszs.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.chat.HuodongDialogActivity;
import com.bravivio.dcxj.xszs.activity.chat.JubaoActivity;
import com.bravivio.dcxj.xszs.activity.chat.PremisesDyncActivity;
import com.bravivio.dcxj.xszs.activity.chat.SystemMsgActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.receiver.HMSPushReceiver;
import com.bravivio.dcxj.xszs.receiver.MyReceiver;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.Constant;
import com.bravivio.dcxj.xszs.utils.NotificationUtils;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.SPUtils;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs CH-1..CH-5: conversations and unread counts, chat, report, notices, push and message notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestSupport.server();
        AppUtils.setUser(null);
        EMClient.getInstance().logout(true);
        // 每个测试是新的应用：通知工具类的静态 NotificationManager 不能还是上一个应用的
        ReflectionHelpers.setStaticField(NotificationUtils.class, "manager", null);
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        AppUtils.setUser(null);
        EMClient.getInstance().logout(true);
    }

    @Test
    public void ch1_returningMemberSeesConversationsAndUnreadCount() {
        // 会员不在线时经纪人王磊发来两条消息
        send("broker1", "member1", "您好，我是王磊", "天鹅湖壹号还有三房");
        // 上次运行留下的：保存的会员和聊天SDK记住的登录
        AppUtils.setUser(JSON.parseObject("{\"memberId\":1,\"memberCode\":\"M1\",\"easemobUserId\":\"member1\"}", UserEntity.class));
        app.getSharedPreferences("hyphenate_chat", Context.MODE_PRIVATE).edit().putString("user", "member1").commit();

        MainActivity main = main();
        main.findViewById(R.id.tv_tab_message).performClick();
        TextView badge = main.findViewById(R.id.tv_unread_count);
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        View list = main.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> TestSupport.texts(list).contains("王磊"));
        System.out.println(TestSupport.texts(list));
    }

    /** The other party writes from their own device: they log in to chat, send, and the member logs in again. */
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

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        TestSupport.settle();
        return c.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }
}
