package com.bravivio.dcxj.xszs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend replacement, waiting for its replies, a logged-in member, visible texts. */
public final class TestSupport {
    /** The member the seed data registers. */
    public static final String PHONE = "13800000001";
    /**
     * The seed member's password, used by login() with PHONE.
     */
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the backend replacement once; the build points ServerUrl at it (pom.xml, xszs.server). */
    public static void server() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads first); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10 s after the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before every check, so replies that OkHttp threads have posted
            // run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still counts as met.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend replacement");
            }
            try {
                // The pause gives OkHttp's threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies reach the screen when there is nothing particular to wait for. */
    public static void settle() {
        // Always waits about 600 ms, idling the main looper meanwhile; it cannot time out, since
        // its condition comes true well before the 10 s deadline.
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
        // One-element arrays carry the reply out of the callback, since the anonymous class can
        // only capture effectively final locals.
        final UserEntity[] user = new UserEntity[1];
        final boolean[] done = new boolean[1];
        RequestServer.memberLogin(phone, password, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, UserEntity data) {
                user[0] = data;
                // done is set whether or not the login succeeded, so the wait ends on any reply.
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        AppUtils.setUser(user[0]);
        XSZSApplication.getInstance().init();
        // The chat login's result is not waited for; its callbacks do nothing.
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
        // Every non-digit is dropped from the reply message, so "验证码已发送：123456" gives "123456";
        // the message must hold no digits other than the code's.
        final String code = message[0].replaceAll("\\D", "");
        // Cleared so the next wait ends only on the register reply, not on the code reply.
        message[0] = null;
        // The nickname is "会员" plus the phone from index 7: "13600000004" gives "会员0004". A phone
        // shorter than seven characters throws.
        RequestServer.memberRegister("会员" + phone.substring(7), password, phone, code, "", "", "", new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                message[0] = msg;
            }
        });
        idleUntil(() -> message[0] != null);
        // The register reply is not checked; a failed registration shows up in the login that
        // follows.
        return login(phone, password);
    }

    /** The visible texts under a view, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with everything under it, even children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each text is prefixed with " | ", so the result is either
        // empty or starts with " | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the job tests share: the screens they open, started as the program starts them and destroyed after each test. */
    public abstract static class Screens {
        /**
         * Every screen a test builds is kept here so destroy can tear it down after the test.
         */
        protected final List<ActivityController<?>> controllers = new ArrayList<>();

        @Before
        public void start() {
            server();
            // Each test starts with no stored member.
            AppUtils.setUser(null);
        }

        @After
        public void destroy() {
            // Screens are paused, stopped and destroyed in that order, the lifecycle order.
            for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        }

        /** Starts the screen the intent names, as the system would, without waiting. */
        @SuppressWarnings("unchecked")
        protected <T extends Activity> T build(Intent intent) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup drives the screen through create, start and resume before it is returned.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                controllers.add(c);
                return (T) c.get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }

        /** Starts the screen the intent names and lets its first replies arrive. */
        protected <T extends Activity> T open(Intent intent) {
            T activity = build(intent);
            settle();
            return activity;
        }

        protected <T extends Activity> T open(Class<T> type, Intent intent) {
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            controllers.add(c);
            settle();
            return c.get();
        }

        /** The main screen, once the view with this id is there. */
        protected MainActivity main(int id) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            controllers.add(c);
            // Waits until the view is found, up to 10 s, then fails.
            idleUntil(() -> c.get().findViewById(id) != null);
            return c.get();
        }

        /** Taps the view and opens the screen it starts. */
        protected Activity tap(Activity from, int id) {
            return open(next(from, id));
        }

        /** Taps the view and returns the intent it started. */
        protected static Intent next(Activity from, int id) {
            from.findViewById(id).performClick();
            // The started intent is taken off the queue; the assert fails if the tap started
            // nothing.
            Intent next = shadowOf(from).getNextStartedActivity();
            assertNotNull(next);
            return next;
        }

        protected static String texts(Activity a) {
            return TestSupport.texts(a.getWindow().getDecorView());
        }

        /** Like idleUntil, but lets frames pass too, so that lists lay out rows that arrived. */
        protected static void until(BooleanSupplier condition) {
            idleUntil(() -> {
                // idleFor moves the looper clock on by 20 ms per pass, so delayed posts such as
                // frames run; idle() alone runs only tasks that are already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return condition.getAsBoolean();
            });
        }

        protected static void waitFor(Activity a, String text) {
            try {
                until(() -> texts(a).contains(text));
            } catch (AssertionError e) {
                // Fails again with the visible texts, so the message shows what the screen held
                // instead.
                throw new AssertionError(text + " not in" + texts(a));
            }
        }

        protected static String toast() {
            // Gives the string "null" when no toast has been shown.
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }

        protected static String text(Activity activity, int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }

        /** The shown view with this text under the view (panels hold hidden rows with the same texts). */
        protected static TextView byText(View view, String text) {
            // Hidden views are skipped, so a hidden row with the same text is never returned; the
            // first shown match, depth first, wins.
            if (view.getVisibility() != View.VISIBLE) return null;
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        protected static String dialogMessage() {
            // The latest dialog must have a view with android.R.id.message, or this throws.
            return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        }

        protected static View popupView(int id) {
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        }
    }
}
