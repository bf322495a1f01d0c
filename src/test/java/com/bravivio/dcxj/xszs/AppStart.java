/*
 * Walks the app's start-up the way a user does. Each screen is built with Robolectric from the
 * intent the previous screen started and handled according to its class name. Its next started
 * intent is then taken, until MainActivity is reached. A screen that starts nothing ends the run
 * with an exception naming it.
 */
package com.bravivio.dcxj.xszs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bravivio.dcxj.xszs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner (README: mvn -q test -Dtest=AppStart): starts the backend replacement, starts the
 * app from the manifest's launcher intent with the real XSZSApplication, follows it as a person
 * would (guide pages, agreement, splash) to the main screen, prints each screen it passes and saves
 * a PNG of the main screen under target/screens/; then scrolls the home list down screen by screen
 * (ad tiles, hot premises of the located city), printing each and saving the last as
 * MainActivity-list.png. The screen is a phone's (360x760 dp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called first, before any screen is built.
        TestSupport.server();
        // The launcher intent comes from the manifest, so the run begins at whichever activity is
        // declared as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        // Each pass handles one screen and moves to the screen it started; the loop ends only at
        // MainActivity.
        while (!(activity instanceof MainActivity)) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("WelcomeActivity")) {
                // 翻到最后一页并点击
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                // Every attached page child is clicked, since the test does not look up which
                // child holds the last page.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    pager.getChildAt(i).performClick();
                }
            } else if (name.equals("XieYiActivity")) {
                // 勾选协议并同意
                find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
                // find returns the first CheckBox in the window, searching depth-first; it must be
                // checked before tv_sure is clicked.
                activity.findViewById(R.id.tv_sure).performClick();
            } else {
                // 闪屏页等待3秒
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            // getNextStartedActivity takes the intent the screen started; null means the step
            // above led nowhere.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                throw new IllegalStateException(name + " started no next screen");
            }
            activity = open(next);
        }
        TestSupport.settle();
        print(activity);
        save(activity, "MainActivity");
        // 首页列表逐屏下滑
        RecyclerView list = ((com.bravivio.android.base.views.list.BravivioRecyclerView<?>)
                activity.findViewById(R.id.bravivioRecyclerView)).getSuperRecyclerView();
        // canScrollVertically(1) asks whether more content lies below; each step moves two thirds
        // of the list's height, so neighbouring prints overlap by a third.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() * 2 / 3);
            TestSupport.settle();
            System.out.println("== " + activity.getClass().getName() + " (首页下滑)" + TestSupport.texts(list));
        }
        save(activity, "MainActivity-list");
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + TestSupport.texts(activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search returning the first view of the given type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects zero, which a root that was
        // never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates target/screens under the working directory if it is missing; a file with
        // the same name is overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
