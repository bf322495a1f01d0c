/*
 * Helpers shared by the new-house screen tests for driving Robolectric screens the way a user
 * would. They search the view tree for visible text, scroll recycler lists until a row is laid
 * out, read the latest popup or dialog, and pull verification codes out of toasts. newMember
 * registers and logs in a fresh account through RequestServer, so later screens start with an
 * empty member. Most helpers read Robolectric's global "latest" records: the next started
 * activity, the latest popup window and the latest dialog. Each call must therefore follow the tap
 * that produced that record.
 */
package com.bravivio.dcxj.xszs.newhouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.XSZSApplication;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the new-house job tests share: opening screens as the program starts them, finding rows, popups, dialogs. */
abstract class ScreenTest extends TestSupport.Screens {
    /**
     * Consumes the next started intent from the activity's shadow, so a second call needs a second
     * launch. Only the target class name is checked, and the screen is not opened.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first shown view under root, depth first, that passes the test. */
    static View first(View root, Predicate<View> test) {
        // A view that is not VISIBLE (GONE or INVISIBLE) hides its whole subtree, even if a child
        // would pass the test.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        // The root is tested before its children, so the outermost match on the first branch wins.
        // Plain views end the loop at once because the instanceof check fails.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    static TextView find(View root, String text) {
        // Matches the whole text exactly, not a substring. The cast is safe because the predicate
        // accepts only TextViews, and the result is null when nothing matches.
        return (TextView) first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The row (the ancestor with rowId) that shows the text, scrolled into view. */
    static View row(Activity a, String text, int rowId) {
        // Searches the whole window, so the text may sit in any list on screen.
        View v = reveal(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", v);
        while (v.getId() != rowId) v = (View) v.getParent();
        return v;
    }

    static void tapRow(Activity a, String text, int rowId) {
        row(a, text, rowId).performClick();
    }

    /** Scrolls the lists under root row by row until a row shows the text (rows off screen are not laid out). */
    static TextView reveal(View root, String text) {
        // Every RecyclerView under root is gathered, including nested ones, in tree order.
        List<View> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        for (View list : lists) {
            RecyclerView rv = (RecyclerView) list;
            // The check is re-run against the whole root after each scroll, so a match in any list
            // stops every later scroll. A list with no adapter is skipped.
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount() && find(root, text) == null; i++) {
                rv.scrollToPosition(i);
                // Gives the main looper 20 ms so the scroll can lay out the new rows before the
                // next find.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        return find(root, text);
    }

    static View popup() {
        // Uses the most recent popup window the application recorded, which must still be showing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog exists or the latest one is hidden, so callers
        // can compare text without a null check.
        return d == null || !d.isShowing() ? "" : TestSupport.texts(d.getWindow().getDecorView());
    }

    /** Taps the confirm button of the dialog on screen. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** Asks for a code in a popup and types what the replacement's SMS reply says. */
    static void typeCode(View popup) {
        ((EditText) popup.findViewById(R.id.etContactMode)).setText("13800000001");
        // Sends the code request after the contact field is filled, because the request uses the
        // number typed there.
        popup.findViewById(R.id.tvGetVerificationCode).performClick();
        // The condition passed to until is a toast that starts with the code-sent message.
        until(() -> toast().startsWith("验证码已发送"));
        // Takes the first run of six digits in that toast; for a toast ending in 482913 the code
        // is "482913".
        Matcher code = Pattern.compile("(\\d{6})").matcher(toast());
        assertTrue(code.find());
        ((EditText) popup.findViewById(R.id.etInputVerification)).setText(code.group(1));
    }

    /** Registers a new member (as RegisterActivity does) and logs it in, so its follows and subscriptions start from none. */
    static void newMember() {
        TestSupport.server();
        // Builds an 11-digit number from the clock. For example, nanoTime % 100000000 = 4567 gives
        // 100004567, and dropping the leading 1 keeps eight zero-padded digits, so the number is
        // 13700004567.
        String phone = "137" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
        // Slot 0 holds the code and slot 1 the logged-in user. The array lets the callbacks hand
        // values back to the waiting test thread.
        Object[] reply = new Object[2];
        RequestServer.sendCode(phone, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                // Keeps only the digits of the reply message and treats them as the code.
                reply[0] = message.replaceAll("\\D", "");
            }
        });
        until(() -> reply[0] != null);
        // Login is sent from inside the register callback, so it starts only after registration
        // answers.
        RequestServer.memberRegister(phone, "123456", phone, (String) reply[0], "测试", null, null, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                RequestServer.memberLogin(phone, "123456", new SimpleHttpCallBack<UserEntity>() {
                    @Override
                    public void onCallBackEntity(boolean success, String message, UserEntity user) {
                        reply[1] = user;
                    }
                });
            }
        });
        until(() -> reply[1] != null);
        // The user is stored first so that init reads the new member.
        AppUtils.setUser((UserEntity) reply[1]);
        XSZSApplication.getInstance().init();
    }

    NewHouseDetailActivity detail(int premisesId) {
        NewHouseDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class)
                .putExtra("premises_id", premisesId));
        // The screen counts as loaded once the house title field has text.
        until(() -> ((TextView) a.findViewById(R.id.tvHouse)).length() > 0);
        return a;
    }

    static void collect(View v, Object idOrType, List<View> out) {
        // idOrType is either a boxed view id, compared to the autoboxed getId(), or a Class tested
        // with isInstance. Matching does not stop the descent, so nested matches are also
        // collected.
        if (idOrType.equals(v.getId()) || idOrType instanceof Class && ((Class<?>) idOrType).isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), idOrType, out);
        }
    }
}
