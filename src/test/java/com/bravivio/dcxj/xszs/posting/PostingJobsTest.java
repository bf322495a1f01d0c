package com.bravivio.dcxj.xszs.posting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseSendListActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.FabuLeaseActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() {
        TestSupport.server();
        AppUtils.setUser(null);
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void explore() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_lease).performClick();
        Activity leases = next(main, null);
        leases.findViewById(R.id.ll_lease_release).performClick();
        ReleaseShopLeaseActivity release = next(leases, ReleaseShopLeaseActivity.class);
        ViewGroup types = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        System.out.println("DIAG " + TestSupport.texts(release.getWindow().getDecorView()));
        types.getChildAt(0).performClick();
        release.findViewById(R.id.btn_release).performClick();
        FabuLeaseActivity form = next(release, FabuLeaseActivity.class);
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.ll_village).performClick();
        Activity village = next(form, VillageActivity.class);
        BravivioRecyclerView<?> vr = village.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> vr.getData().size() > 0);
        row(vr, 0).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
        type(form, R.id.et_title, "测试 整租两房");
        type(form, R.id.et_house_area, "88");
        type(form, R.id.et_money, "3200");
        type(form, R.id.et_room, "2");
        type(form, R.id.et_describe, "近地铁");
        form.findViewById(R.id.ll_payment_type).performClick();
        pick(1);
        form.findViewById(R.id.ll_house_renovation).performClick();
        pick(2);
        form.findViewById(R.id.ll_house_direction).performClick();
        pick(1);
        ViewGroup facilities = form.findViewById(R.id.flexbox_layout1);
        System.out.println("DIAG fac " + facilities.getChildCount());
        if (facilities.getChildCount() > 1) { facilities.getChildAt(0).performClick(); facilities.getChildAt(1).performClick(); }
        form.findViewById(R.id.btn_release).performClick();
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_add_house_path).performClick();
        Activity photos = next(form, AddHousePhotoActivity.class);
        ((ViewGroup) photos.findViewById(R.id.flexbox_indoor)).getChildAt(0).findViewById(R.id.img_default).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        System.out.println("DIAG album " + album);
        Intent result = new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{image(photos, "a.jpg"), image(photos, "b.jpg"), image(photos, "c.jpg")});
        EventBus.getDefault().post(result);
        TestSupport.settle();
        photos.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());

        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llLeaseRelease).performClick();
        LeaseSendListActivity mine = next(m2, LeaseSendListActivity.class);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
        row(mr, 0).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        FabuLeaseActivity edit = next(mine, FabuLeaseActivity.class);
        TestSupport.settle();
        System.out.println("DIAG edit " + TestSupport.texts(edit.getWindow().getDecorView()));
        type(edit, R.id.et_money, "3000");
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
    }

    @Test
    public void explore2() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_lease).performClick();
        Activity leases = next(main, null);
        leases.findViewById(R.id.ll_lease_release).performClick();
        ReleaseShopLeaseActivity release = next(leases, ReleaseShopLeaseActivity.class);
        ViewGroup lt = release.findViewById(R.id.flexbox_layout_leaseType);
        lt.getChildAt(2).performClick();
        ViewGroup types = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        release.findViewById(R.id.btn_release).performClick();
        Activity form = next(release, null);
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_release).performClick();
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_area).performClick();
        Activity area = next(form, null);
        BravivioRecyclerView<?> ar = area.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> ar.getData().size() > 0);
        row(ar, 1).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
        form.findViewById(R.id.ll_renovation).performClick();
        Activity mode = next(form, null);
        BravivioRecyclerView<?> mrv = mode.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mrv.getData().size() > 0);
        row(mrv, 3).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
        form.findViewById(R.id.ll_facility).performClick();
        Intent started = shadowOf(form).peekNextStartedActivity();
        Activity fac = next(form, null);
        BravivioRecyclerView<?> fr = fac.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> fr.getData().size() > 0);
        TestSupport.settle();
        fr.getSuperRecyclerView().getChildAt(1).performClick();
        fr.getSuperRecyclerView().getChildAt(3).performClick();
        fr.getSuperRecyclerView().getChildAt(3).performClick();
        fr.getSuperRecyclerView().getChildAt(4).performClick();
        fac.findViewById(R.id.tvFinish).performClick();
        System.out.println("DIAG fac result " + shadowOf(fac).getResultCode() + " " + fac.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(fac).getResultCode(), shadowOf(fac).getResultIntent());
        type(form, R.id.et_village, "万达广场");
        type(form, R.id.et_room, "2");
        type(form, R.id.et_min_price, "2000");
        type(form, R.id.et_max_price, "3000");
        type(form, R.id.et_describe, "近地铁");
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());

        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llRentRelease).performClick();
        Activity mine = next(m2, null);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
        row(mr, 0).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        Activity edit = next(mine, null);
        System.out.println("DIAG edit " + TestSupport.texts(edit.getWindow().getDecorView()));
        type(edit, R.id.et_max_price, "3500");
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
        row(mr, 0).findViewById(R.id.llItem).performClick();
        Activity d = next(mine, null);
        TestSupport.settle();
        System.out.println("DIAG detail " + TestSupport.texts(d.getWindow().getDecorView()));
        row(mr, 0).findViewById(R.id.tv_state).performClick();
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dlg).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
    }

    @Test
    public void explore3() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_lease).performClick();
        Activity leases = next(main, null);
        leases.findViewById(R.id.ll_car).performClick();
        Activity cars = next(leases, null);
        BravivioRecyclerView<?> cr = cars.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> cr.getData().size() > 0);
        System.out.println("DIAG cars " + cr.getData().size() + TestSupport.texts(row(cr, 0)));
        leases.findViewById(R.id.ll_lease_release).performClick();
        ReleaseShopLeaseActivity release = next(leases, ReleaseShopLeaseActivity.class);
        ViewGroup types = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        types.getChildAt(3).performClick();
        release.findViewById(R.id.btn_release).performClick();
        Activity form = next(release, null);
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        village(form);
        type(form, R.id.et_title, "地下车位出租");
        type(form, R.id.et_house_area, "12");
        type(form, R.id.et_money, "300");
        type(form, R.id.et_describe, "方便");
        form.findViewById(R.id.ll_payment_type).performClick();
        pick(0);
        photos(form, R.id.ll_add_house_path);
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());

        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llLeaseRelease).performClick();
        Activity mine = next(m2, null);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        for (int i = 0; i < mr.getData().size(); i++) System.out.println("DIAG mine " + i + TestSupport.texts(row(mr, i)));
        int seed6 = mr.getData().size() - 2;
        row(mr, seed6).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        Activity edit = next(mine, null);
        System.out.println("DIAG edit " + TestSupport.texts(edit.getWindow().getDecorView()));
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore4() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_business).performClick();
        Activity hub = next(main, null);
        hub.findViewById(R.id.ll_business_item_top1).performClick();
        Activity entrust = next(hub, null);
        ViewGroup types = entrust.findViewById(R.id.flexbox_house_type);
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        System.out.println("DIAG " + TestSupport.texts(entrust.getWindow().getDecorView()));
        types.getChildAt(3).performClick();
        entrust.findViewById(R.id.btn_self_release).performClick();
        Activity form = next(entrust, null);
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        village(form);
        type(form, R.id.et_title, "地下车位出售");
        type(form, R.id.et_house_area, "12");
        type(form, R.id.et_money, "15");
        type(form, R.id.et_describe, "产权清晰");
        for (int id : new int[]{R.id.flbox_parkinglotType, R.id.flbox_house_chanzheng, R.id.flbox_landuseright}) {
            ViewGroup g = form.findViewById(id);
            System.out.println("DIAG chips " + g.getChildCount());
            g.getChildAt(0).performClick();
        }
        photos(form, R.id.ll_add_house_photo);
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());

        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llSecHouseRelease).performClick();
        Activity mine = next(m2, null);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        System.out.println("DIAG mine " + TestSupport.texts(row(mr, 0)));
        row(mr, 0).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        Activity edit = next(mine, null);
        TestSupport.settle();
        System.out.println("DIAG edit " + TestSupport.texts(edit.getWindow().getDecorView()));
        type(edit, R.id.et_money, "14");
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        System.out.println("DIAG toast " + ShadowToast.getTextOfLatestToast());
    }

    private void village(Activity form) {
        form.findViewById(R.id.ll_village).performClick();
        Activity village = next(form, VillageActivity.class);
        BravivioRecyclerView<?> vr = village.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> vr.getData().size() > 0);
        row(vr, 0).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
    }

    private void photos(Activity form, int opener) throws Exception {
        form.findViewById(opener).performClick();
        Activity photos = next(form, AddHousePhotoActivity.class);
        ((ViewGroup) photos.findViewById(R.id.flexbox_indoor)).getChildAt(0).findViewById(R.id.img_default).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{image(photos, "a.jpg"), image(photos, "b.jpg"), image(photos, "c.jpg")}));
        TestSupport.settle();
        photos.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        TestSupport.settle();
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
            if (cls != null) assertEquals(cls, target);
            return open(target, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(BravivioRecyclerView<?> list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String image(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getAbsolutePath();
    }

    /** Sets the latest picker's wheels and presses 确定. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> bar = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, bar);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        for (TextView t : bar) if ("确定".contentEquals(t.getText())) t.performClick();
        TestSupport.settle();
    }

    private static void collect(View v, List<NumberPicker> wheels, List<TextView> texts) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
            return;
        }
        if (v instanceof TextView) texts.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, texts);
    }
}
