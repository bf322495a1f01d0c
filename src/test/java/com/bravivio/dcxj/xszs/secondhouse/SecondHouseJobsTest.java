package com.bravivio.dcxj.xszs.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.ErShouFangActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondHouseJobsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @org.junit.After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        TestSupport.settle();
        return c.get();
    }

    /** Opens the screen the activity started last, checking its class. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Binds list row i into a fresh holder and returns its view. */
    private static View row(BravivioRecyclerView<?> list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void sh3_publish() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        System.out.println("DIAG city=" + com.bravivio.android.base.utils.OKHttpUtils.getFinalParams("city"));
        main.findViewById(R.id.tv_tab_business).performClick();
        Activity hub = next(main, com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty.class);
        hub.findViewById(R.id.ll_business_item_top1).performClick();
        Activity entrust = next(hub, com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity.class);
        android.view.ViewGroup types = entrust.findViewById(R.id.flexbox_house_type);
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        System.out.println("DIAG " + TestSupport.texts(entrust.getWindow().getDecorView()));
        types.getChildAt(0).performClick();
        entrust.findViewById(R.id.btn_self_release).performClick();
        Activity form = next(entrust, com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity.class);
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.ll_village_name).performClick();
        Activity village = next(form, com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity.class);
        BravivioRecyclerView<?> vr = village.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> vr.getData().size() > 0);
        System.out.println("DIAG villages " + vr.getData().size() + TestSupport.texts(row(vr, 0)));
        row(vr, 0).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        ((android.widget.EditText) form.findViewById(R.id.et_title)).setText("测试房源 南北三房");
        ((android.widget.EditText) form.findViewById(R.id.et_house_area)).setText("99.5");
        ((android.widget.EditText) form.findViewById(R.id.et_money)).setText("210");
        ((android.widget.EditText) form.findViewById(R.id.et_room)).setText("3");
        ((android.widget.EditText) form.findViewById(R.id.et_describe)).setText("采光好");
        for (int id : new int[]{R.id.flbox_isOnlyHouse, R.id.flbox_house_chanzheng, R.id.flbox_cz_year, R.id.flbox_house_xz, R.id.flbox_userlandRight}) {
            ((android.view.ViewGroup) form.findViewById(id)).getChildAt(1).performClick();
        }
        form.findViewById(R.id.ll_house_renovation).performClick();
        pick(2);
        form.findViewById(R.id.ll_house_direction).performClick();
        pick(1);
        form.findViewById(R.id.ll_ladder_household).performClick();
        pick();
        form.findViewById(R.id.ll_years).performClick();
        pick();
        form.findViewById(R.id.btn_release).performClick();
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_add_house_photo).performClick();
        Activity photos = next(form, AddHousePhotoActivity.class);
        ((android.view.ViewGroup) photos.findViewById(R.id.flexbox_indoor)).getChildAt(0).findViewById(R.id.img_default).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        System.out.println("DIAG album " + album);
        Intent result = new Intent();
        result.putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"));
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            java.io.File f = java.io.File.createTempFile("room", ".jpg");
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
            paths[i] = f.getAbsolutePath();
        }
        result.putExtra(com.bravivio.android.base.AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), paths);
        org.greenrobot.eventbus.EventBus.getDefault().post(result);
        TestSupport.settle();
        photos.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llSecHouseRelease).performClick();
        Activity mine = next(m2, ErShouFangSendListActivity.class);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
        row(mr, 0).findViewById(R.id.ll_premises_item).performClick();
        SecondPremisesDetailActivity d = next(mine, SecondPremisesDetailActivity.class);
        System.out.println("DIAG " + TestSupport.texts(d.getWindow().getDecorView()));
        row(mr, 0).findViewById(R.id.tv_modify).performClick();
        Activity edit = next(mine, com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity.class);
        System.out.println("DIAG " + TestSupport.texts(edit.getWindow().getDecorView()));
        ((android.widget.EditText) edit.findViewById(R.id.et_money)).setText("199");
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Sets the latest picker's wheels and presses 确定. */
    private static void pick(int... values) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        List<android.widget.TextView> bar = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, bar);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        for (android.widget.TextView t : bar) if ("确定".contentEquals(t.getText())) t.performClick();
        TestSupport.settle();
    }

    private static void collect(View v, List<android.widget.NumberPicker> wheels, List<android.widget.TextView> texts) {
        if (v instanceof android.widget.NumberPicker) { wheels.add((android.widget.NumberPicker) v); return; }
        if (v instanceof android.widget.TextView) texts.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), wheels, texts);
    }

    @Test
    public void hp1_village() {
        TestSupport.login();
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity.class).putExtra("city", "合肥市");
        Activity village = open(com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity.class, in);
        village.findViewById(R.id.rlAddPremises).performClick();
        Activity add = next(village, com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageActivity.class);
        add.findViewById(R.id.llVillageName).performClick();
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.llVillageArea).performClick();
        TestSupport.settle();
        pick(0, 0, 1);
        System.out.println("DIAG " + TestSupport.texts(add.getWindow().getDecorView()));
        add.findViewById(R.id.llVillageName).performClick();
        Activity map = next(add, com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageAddressActivity.class);
        TestSupport.settle();
        TestSupport.settle();
        BravivioRecyclerView<?> pois = map.findViewById(R.id.recyclerView);
        System.out.println("DIAG pois " + pois.getData().size());
        row(pois, 0).findViewById(R.id.llVillageItem).performClick();
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(add.getWindow().getDecorView()));
        add.findViewById(R.id.btnBaocun).performClick();
        TestSupport.idleUntil(add::isFinishing);
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        BravivioRecyclerView<?> vr = village.findViewById(R.id.recyclerView);
        System.out.println("DIAG " + TestSupport.texts(village.getWindow().getDecorView()) + " n=" + vr.getData().size());
    }

    @Test
    public void sh4_manage() {
        TestSupport.login();
        MainActivity m2 = open(MainActivity.class, null);
        m2.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        m2.findViewById(R.id.llSecHouseRelease).performClick();
        Activity mine = next(m2, ErShouFangSendListActivity.class);
        BravivioRecyclerView<?> mr = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> mr.getData().size() > 0);
        System.out.println("DIAG mine " + mr.getData().size() + TestSupport.texts(row(mr, 0)));
        row(mr, 0).findViewById(R.id.tv_refresh).performClick();
        TestSupport.settle();
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        row(mr, 0).findViewById(R.id.tv_xiajia).performClick();
        android.app.AlertDialog dlg = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DIAG dlg " + shadowOf(dlg).getMessage());
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < mr.getData().size(); i++) System.out.println("DIAG row " + TestSupport.texts(row(mr, i)));
    }

    @Test
    public void sh2_follow() {
        TestSupport.login();
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SecondPremisesDetailActivity.class).putExtra("second_premises_id", 2);
        Activity d = open(SecondPremisesDetailActivity.class, in);
        d.findViewById(R.id.ll_follow).performClick();
        TestSupport.settle();
        System.out.println("DIAG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + ((android.widget.TextView) d.findViewById(R.id.tv_follow_personcount)).getText());
        d.findViewById(R.id.ll_share).performClick();
        TestSupport.settle();
        d.findViewById(R.id.llEducation).performClick();
        TestSupport.settle();
    }

    @Test
    public void sh1_browseAndFilter() {
        TestSupport.server();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_secondHand).performClick();
        ErShouFangActivity list = next(main, ErShouFangActivity.class);
        BravivioRecyclerView<?> rv = list.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rv.getData().size() > 0);
        System.out.println("DIAG " + rv.getData().size() + TestSupport.texts(row(rv, 0)));
        row(rv, 0).findViewById(R.id.llintermediary).performClick();
        SecondPremisesDetailActivity detail = next(list, SecondPremisesDetailActivity.class);
        TestSupport.settle();
        System.out.println("DIAG " + TestSupport.texts(detail.getWindow().getDecorView()));
    }
}
