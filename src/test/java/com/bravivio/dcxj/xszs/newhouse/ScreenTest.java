package com.bravivio.dcxj.xszs.newhouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.activity.image.BravivioShowImageActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.XFActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.AdvertCollectionActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.ApartmentDetailsActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.GroupActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.PremisesDynamicMoreActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.XFItemOneActivity;
import com.bravivio.dcxj.xszs.activity.search.ShowSearchResultActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests of this issue share: opening screens as the program starts them, finding rows, popups, dialogs. */
abstract class ScreenTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        AppUtils.setUser(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Starts the screen an intent names, as the system would, and lets its first replies arrive. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(c);
            TestSupport.settle();
            return (T) c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String texts(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView());
    }

    /** Like TestSupport.idleUntil, but lets frames pass too, so that lists lay out rows that arrived. */
    static void until(BooleanSupplier condition) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static void waitFor(Activity a, String text) {
        try {
            until(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in" + texts(a));
        }
    }

    /** The shown view with exactly this text, searched depth first. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (the ancestor with rowId) that shows the text. */
    static void tapRow(Activity a, String text, int rowId) {
        View v = reveal(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", v);
        while (v.getId() != rowId) v = (View) v.getParent();
        v.performClick();
    }

    /** Scrolls the lists under root row by row until a row shows the text (rows off screen are not laid out). */
    static TextView reveal(View root, String text) {
        List<View> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        for (View list : lists) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount() && find(root, text) == null; i++) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        return find(root, text);
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestSupport.texts(d.getWindow().getDecorView());
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code in a popup and types what the replacement's SMS reply says. */
    static void typeCode(View popup) {
        ((EditText) popup.findViewById(R.id.etContactMode)).setText("13800000001");
        popup.findViewById(R.id.tvGetVerificationCode).performClick();
        until(() -> toast().startsWith("验证码已发送"));
        Matcher code = Pattern.compile("(\\d{6})").matcher(toast());
        assertTrue(code.find());
        ((EditText) popup.findViewById(R.id.etInputVerification)).setText(code.group(1));
    }

    NewHouseDetailActivity detail(int premisesId) {
        NewHouseDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class)
                .putExtra("premises_id", premisesId));
        waitFor(a, "查看更多");
        return a;
    }

    /** The first view under root that reacts to a tap (a banner page, a media page). */
    static View clickable(View root) {
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void collect(View v, Object idOrType, List<View> out) {
        if (idOrType.equals(v.getId()) || idOrType instanceof Class && ((Class<?>) idOrType).isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), idOrType, out);
        }
    }

}
