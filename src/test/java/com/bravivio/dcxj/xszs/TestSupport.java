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
        server();
        final UserEntity[] user = new UserEntity[1];
        final boolean[] done = new boolean[1];
        RequestServer.memberLogin(PHONE, PASSWORD, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, UserEntity data) {
                user[0] = data;
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        AppUtils.setUser(user[0]);
        XSZSApplication.getInstance().init();
        return user[0];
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
