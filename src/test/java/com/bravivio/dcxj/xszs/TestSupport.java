package com.bravivio.dcxj.xszs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend replacement, waiting for its replies, a logged-in member, visible texts. */
public final class TestSupport {
    /** The member the seed data registers. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the backend replacement once; the build points ServerUrl at it (pom.xml, xszs.server). */
    public static void server() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads first); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend replacement");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies reach the screen when there is nothing particular to wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Logs the seed member in as LoginActivity does, so memberId reaches every later request. */
    public static UserEntity login() {
        return login(PHONE, PASSWORD);
    }

    /** Logs a member in as LoginActivity does: the stored user, init(), the chat login. */
    public static UserEntity login(String phone, String password) {
        server();
        final UserEntity[] user = new UserEntity[1];
        final boolean[] done = new boolean[1];
        RequestServer.memberLogin(phone, password, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, UserEntity data) {
                user[0] = data;
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        AppUtils.setUser(user[0]);
        XSZSApplication.getInstance().init();
        EMClient.getInstance().login(user[0].getEasemobUserId(), "EASEMOB_PASSWORD", new EMCallBack() {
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
        return user[0];
    }

    /** Registers a new member with the code the server sends (as RegisterActivity does), then logs it in. */
    public static UserEntity register(String phone, String password) {
        server();
        final String[] message = new String[1];
        RequestServer.sendCode(phone, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                message[0] = msg;
            }
        });
        idleUntil(() -> message[0] != null);
        final String code = message[0].replaceAll("\\D", "");
        message[0] = null;
        RequestServer.memberRegister("会员" + phone.substring(7), password, phone, code, "", "", "", new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                message[0] = msg;
            }
        });
        idleUntil(() -> message[0] != null);
        return login(phone, password);
    }

    /** The visible texts under a view, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
