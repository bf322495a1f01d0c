/*
 * Drives the lost-and-found screens end to end under Robolectric: each test taps real views, waits
 * for replies with TestSupport.idleUntil or settle, and checks texts, visibility and toasts.
 * Navigation goes through launch, go and started, which build the next activity from the Intent
 * the previous one recorded, so a screen exists only after the tap that opens it has run. Rows are
 * read through row(list, i), which binds a fresh view holder from the list's adapter, so a row can
 * be read and tapped whether or not the RecyclerView has laid it out. Within a test, later steps
 * depend on earlier server state: lf3 reads back on the lists what its forms published, and lf4
 * seeds its notices with publish before it opens the screen.
 */
package com.bravivio.dcxj.xszs.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.LostFoundActivity;
import com.bravivio.dcxj.xszs.activity.homepage.LostFoundDetailActivity;
import com.bravivio.dcxj.xszs.activity.homepage.LostPropertyActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageAddressActivity;
import com.bravivio.dcxj.xszs.entity.LostEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs LF-1..LF-4: lost and found notices and thank-you letters, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LostFoundJobsTest extends TestSupport.Screens {
    @Test
    public void lf1_lf2_browseNoticesAndLettersThenReadAndShareOne() {
        MainActivity home = main(R.id.ll_recommend);
        home.findViewById(R.id.ll_recommend).performClick();
        // While logged out, tapping the entry shows a log-in dialog instead of opening the screen,
        // so TestSupport.login() must run before go() can find a started activity.
        assertEquals("请先登录", dialogMessage());
        TestSupport.login();
        LostFoundActivity lost = (LostFoundActivity) go(home, R.id.ll_recommend);
        BravivioRecyclerView<LostEntity> list = lost.findViewById(R.id.bravivioRecyclerView);
        // 失物招领 · 招领物
        assertEquals(View.GONE, row(list, "捡到一串钥匙").findViewById(R.id.ll_offer_reward).getVisibility());
        lost.findViewById(R.id.ll_lost_top_tab3).performClick();
        // titles() already waits for a non-empty list; matching the last title also waits until
        // tab 3's reply has replaced the list shown before.
        TestSupport.idleUntil(() -> titles(list).endsWith("捡到一只小狗"));
        // 寻人寻物 · 寻物
        settled(lost.findViewById(R.id.ll_lost_bottom_tab2));
        // Under this bottom tab the second top tab is the seeking-items filter.
        assertEquals("寻物", ((TextView) lost.findViewById(R.id.tv_lost_top_tab2)).getText().toString());
        lost.findViewById(R.id.ll_lost_top_tab2).performClick();
        View wallet = row(list, "寻找黑色钱包");
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_offer_reward).getVisibility());
        // The row's texts are the assertion message, so a failure shows what the row did contain.
        assertTrue(TestSupport.texts(wallet), TestSupport.texts(wallet).contains("失物悬赏 | 200RMB"));
        wallet.findViewById(R.id.ll_lost_item).performClick();
        // The row click only records an Intent on the list screen; started() takes it and builds
        // the detail activity from it.
        LostFoundDetailActivity detail = (LostFoundDetailActivity) started(lost);
        // The detail fills in after its reply arrives, so its title is waited for before other
        // fields are read.
        TestSupport.idleUntil(() -> text(detail, R.id.tv_title).equals("寻找黑色钱包"));
        assertEquals("物品", text(detail, R.id.tv_lost_type));
        assertEquals("200", text(detail, R.id.tv_money));
        // A seeking notice hides the address row; the found notice in lf3 shows one.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_lost_address).getVisibility());
        // A package under WeChat's package name is registered with the shadow package manager
        // before sharing, so the share code finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        detail.findViewById(R.id.ll_share).performClick();
        // The share sheet is a PopupWindow, taken as the latest one the application's shadow
        // recorded.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("分享成功", toastOf(share.getContentView().findViewById(R.id.llShareWeChat)));

        // 好人榜，按关键字搜索
        lost.findViewById(R.id.ll_lost_top_tab4).performClick();
        // Letters carry a gratitudeId above zero, so this waits until the letters reply has
        // replaced the notices still listed.
        TestSupport.idleUntil(() -> !list.getData().isEmpty() && list.getData().get(0).getGratitudeId() > 0);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_good).getVisibility());
        EditText key = lost.findViewById(R.id.et_search);
        key.setText("物业");
        // Sends the keyboard's search action, which is what submits the keyword here.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // equals, not contains: the keyword must narrow the list to exactly this one letter.
        TestSupport.idleUntil(() -> titles(list).equals("感谢物业帮忙找回小狗"));
        row(list, 0).findViewById(R.id.ll_lost_item).performClick();
        LostFoundDetailActivity letter = (LostFoundDetailActivity) started(lost);
        TestSupport.idleUntil(() -> text(letter, R.id.tv_thankyou).equals("滨湖世纪城物业"));
        // Letters open in the same detail activity as notices, which shows them under its own
        // title.
        assertEquals("好人榜详情", letter.getTitle().toString());
        assertEquals(View.GONE, letter.findViewById(R.id.ll_contact).getVisibility());
    }

    @Test
    public void lf3_publishASeekingNoticeAFoundNoticeAndALetter() throws Exception {
        // A fresh account per test; the form then prefills the contact name 会员2301, which matches
        // the last four digits of this phone.
        TestSupport.register("13900002301", "123456");
        LostFoundActivity lost = launch(LostFoundActivity.class, new Intent());
        LostPropertyActivity form = (LostPropertyActivity) go(lost, R.id.ll_lost_bottom_tab3);
        assertEquals("会员2301", text(form, R.id.et_user_name));
        // 寻找：悬赏，当面重谢
        assertEquals("请填写标题", toastOf(form.findViewById(R.id.btn_release)));
        type(form, R.id.et_title, "寻找白色猫咪");
        type(form, R.id.et_content, "白色短毛，戴红色项圈");
        assertEquals("请选择失物类型", toastOf(form.findViewById(R.id.btn_release)));
        ((ViewGroup) form.findViewById(R.id.ll_lost_property_type)).getChildAt(2).performClick();
        ((TextView) form.findViewById(R.id.cb_thank)).performClick();
        assertTrue(!form.findViewById(R.id.et_money).isEnabled());
        // The picked images arrive the way the album screen reports them: an Intent on the
        // EventBus naming BravivioAlbumActivity with the image paths.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "BravivioAlbumActivity")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{SupplyJobsTest.jpg(), SupplyJobsTest.jpg()}));
        // Lets the event be delivered and the image views added before they are counted.
        TestSupport.settle();
        // Two pictures were posted, so the layout holds one child besides them.
        assertEquals(3, ((ViewGroup) form.findViewById(R.id.flexbox_layout_img)).getChildCount());
        assertEquals("发布成功", toastOf(form.findViewById(R.id.btn_release)));
        // A successful publish closes the form.
        assertTrue(form.isFinishing());
        BravivioRecyclerView<LostEntity> list = lost.findViewById(R.id.bravivioRecyclerView);
        settled(lost.findViewById(R.id.ll_lost_bottom_tab2));
        lost.findViewById(R.id.ll_lost_top_tab3).performClick();
        // The new seeking notice carries the in-person-thanks mark chosen on the form.
        assertEquals(View.VISIBLE, row(list, "寻找白色猫咪").findViewById(R.id.tv_current_thank).getVisibility());

        // 招领：时间和地点必填；地点来自地图选点
        LostPropertyActivity found = (LostPropertyActivity) go(lost, R.id.ll_lost_bottom_tab3);
        // The form's second release tab switches it to a found notice, which has no reward amount.
        found.findViewById(R.id.tv_lost_release_tab2).performClick();
        assertEquals(View.GONE, found.findViewById(R.id.ll_money).getVisibility());
        type(found, R.id.et_title, "捡到一张公交卡");
        type(found, R.id.et_content, "合肥通卡");
        ((ViewGroup) found.findViewById(R.id.ll_lost_property_type)).getChildAt(1).performClick();
        // A found notice also requires the time and address it was found, checked in that order.
        assertEquals("请选择捡到的时间", toastOf(found.findViewById(R.id.btn_release)));
        found.findViewById(R.id.ll_lost_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without changing it keeps today's date.
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        // The expected date is computed when the test runs, in the same yyyy-MM-dd form the screen
        // shows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(found, R.id.tv_time));
        assertEquals("请选择捡到的地址", toastOf(found.findViewById(R.id.btn_release)));
        found.findViewById(R.id.ll_lost_address).performClick();
        AddVillageAddressActivity map = (AddVillageAddressActivity) started(found);
        BravivioRecyclerView<?> places = map.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> places.getData().size() > 0);
        // Picking the first place closes the map screen and hands its text back to the form's
        // address field.
        row(places, 0).findViewById(R.id.llVillageItem).performClick();
        assertTrue(map.isFinishing());
        String place = text(found, R.id.et_address);
        // Only non-empty is checked; the text is kept and compared with the detail screen
        // afterwards.
        assertTrue(place.length() > 0);
        assertEquals("发布成功", toastOf(found.findViewById(R.id.btn_release)));
        // The found notices live under the first bottom tab, listed by its second top tab.
        settled(lost.findViewById(R.id.ll_lost_bottom_tab1));
        lost.findViewById(R.id.ll_lost_top_tab2).performClick();
        row(list, "捡到一张公交卡").findViewById(R.id.ll_lost_item).performClick();
        LostFoundDetailActivity detail = (LostFoundDetailActivity) started(lost);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_title).equals("捡到一张公交卡"));
        // The detail prefixes the date with its label, while the address is shown as picked.
        assertEquals("拾到的时间：" + today, text(detail, R.id.tv_time));
        assertEquals(place, text(detail, R.id.tv_address));

        // 感谢好人
        LostPropertyActivity thanks = (LostPropertyActivity) go(lost, R.id.ll_lost_bottom_tab3);
        // The third release tab makes a thank-you letter, which asks for no contact details.
        thanks.findViewById(R.id.tv_lost_release_tab3).performClick();
        assertEquals(View.GONE, thanks.findViewById(R.id.ll_contact).getVisibility());
        type(thanks, R.id.et_title, "感谢出租车司机");
        type(thanks, R.id.et_content, "帮我送回了手机");
        // A letter requires the person being thanked.
        assertEquals("请输入你要感谢的人", toastOf(thanks.findViewById(R.id.btn_release)));
        type(thanks, R.id.et_thankyou, "出租车司机张师傅");
        assertEquals("发布成功", toastOf(thanks.findViewById(R.id.btn_release)));
        // Lets the publish reply land before the letters tab loads.
        TestSupport.settle();
        lost.findViewById(R.id.ll_lost_top_tab4).performClick();
        // row() is the check here: it returns only once this title is among the letters.
        row(list, "感谢出租车司机");
    }

    @Test
    public void lf4_manageMyNoticesAndLetters() {
        LostFoundActivity guest = launch(LostFoundActivity.class, new Intent());
        // A guest tapping the own-notices tab gets a toast and is sent to LoginActivity, and the
        // own-notices bar stays hidden.
        assertEquals("您还没有登录哦", toastOf(guest.findViewById(R.id.ll_lost_bottom_tab4)));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, guest.findViewById(R.id.ll_my_lost_info).getVisibility());

        TestSupport.register("13900002401", "123456");
        // Seeds one found notice, two seeking notices and one letter for the new account through
        // the same requests the form sends.
        publish("lostType", 0, "捡到一把雨伞");
        publish("lostType", 1, "寻找蓝色书包");
        publish("lostType", 1, "寻找身份证");
        publish("toUser", "保安李师傅", "感谢保安李师傅");
        LostFoundActivity lost = launch(LostFoundActivity.class, new Intent());
        BravivioRecyclerView<LostEntity> list = lost.findViewById(R.id.bravivioRecyclerView);
        // The screen's first load is let finish so it cannot overwrite the own-notices list.
        TestSupport.settle();
        lost.findViewById(R.id.ll_lost_bottom_tab4).performClick();
        assertEquals(View.VISIBLE, lost.findViewById(R.id.ll_my_lost_info).getVisibility());
        // In the own-notices section the normal header is hidden and the own-notices bar is shown.
        assertEquals(View.GONE, lost.findViewById(R.id.ll_header).getVisibility());
        // Only this account's one found notice is listed in the first own tab.
        TestSupport.idleUntil(() -> titles(list).equals("捡到一把雨伞"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());

        lost.findViewById(R.id.ll_my_lost_info_tab2).performClick();
        // The second own tab holds both seeking notices.
        TestSupport.idleUntil(() -> list.getData().size() == 2);
        EditText key = lost.findViewById(R.id.et_mylost_search);
        key.setText("书包");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> titles(list).equals("寻找蓝色书包"));
        // Deleting the only search result leaves the list empty; clearing the keyword then lists
        // the one seeking notice left.
        assertEquals("删除成功", toastOf(row(list, 0).findViewById(R.id.tv_delete)));
        TestSupport.idleUntil(() -> list.getData().isEmpty());
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> titles(list).equals("寻找身份证"));

        lost.findViewById(R.id.ll_my_lost_info_tab3).performClick();
        TestSupport.idleUntil(() -> titles(list).equals("感谢保安李师傅"));
        row(list, 0).findViewById(R.id.ll_lost_item).performClick();
        Intent open = shadowOf(lost).getNextStartedActivity();
        // A letter opens its detail with type 1; getIntExtra's default of 0 means a missing extra
        // fails too.
        assertEquals(1, open.getIntExtra("type", 0));
        assertEquals("删除成功", toastOf(row(list, 0).findViewById(R.id.tv_delete)));
        TestSupport.idleUntil(() -> list.getData().isEmpty());
        // 别人的信息不能删
        int seeded = 1;
        // SupplyJobsTest.call returns what the request handed back, and its second element is read
        // as the server's message: deleting an entry this account did not publish is refused.
        assertEquals("无权操作该信息", (String) SupplyJobsTest.call(b -> RequestServer.delLost(seeded, b))[1]);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the screen without waiting: each test waits for what it needs. */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setClass fills in the component, so build() gets an explicit Intent for the wanted
        // screen.
        return build(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen the activity started last. */
    private Activity started(Activity from) {
        // getNextStartedActivity takes the recorded Intent off the shadow's queue, so each one is
        // used once; the null check fails at once when the tap opened nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return build(intent);
    }

    /** Taps the view and starts the screen it opens. */
    private Activity go(Activity from, int id) {
        return build(next(from, id));
    }

    /** Publishes a notice (lostType 0 found / 1 seeking) or, with toUser, a thank-you letter, as LostPropertyActivity sends it. */
    @SuppressWarnings("unchecked")
    private static void publish(String kind, Object value, String title) {
        // Expects a logged-in user from AppUtils.getUser(), so the account must be registered
        // first; the notices then count as its own.
        Map<String, Object> map = new HashMap<>();
        map.put(kind, value);
        map.put("title", title);
        map.put("description", title);
        map.put("userId", AppUtils.getUser().getMemberId());
        // Only notices get contact and reward fields: both found and seeking notices are sent with
        // a reward of 50, and letters go through a separate request.
        if (kind.equals("lostType")) {
            map.put("resType", 1);
            map.put("contactName", "会员");
            map.put("contactPhone", AppUtils.getUser().getMemberPhone());
            map.put("rewardAmount", 50);
            SupplyJobsTest.call(b -> RequestServer.publishPropertry(map, b));
        } else {
            SupplyJobsTest.call(b -> RequestServer.publishGratitude(map, b));
        }
    }

    /** The titles the list shows, once it shows some, joined with " | ". */
    private static String titles(BravivioRecyclerView<LostEntity> list) {
        // An empty list is waited out rather than returned, so the result is never empty; for
        // titles A and B it is "A | B".
        TestSupport.idleUntil(() -> !list.getData().isEmpty());
        StringBuilder out = new StringBuilder();
        for (LostEntity e : list.getData()) out.append(out.length() > 0 ? " | " : "").append(e.getTitle());
        return out.toString();
    }

    /** The row of the entry with this title, once the list shows it. */
    private static View row(BravivioRecyclerView<LostEntity> list, String title) {
        TestSupport.idleUntil(() -> titles(list).contains(title));
        // The loop has no bound; it ends because the wait above found this title in the list's
        // data.
        for (int i = 0; ; i++) if (list.getData().get(i).getTitle().equals(title)) return row(list, i);
    }

    private static View row(BravivioRecyclerView<?> list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        TestSupport.idleUntil(() -> adapter.getItemCount() > i);
        // A throwaway FrameLayout serves as parent; the holder is bound by the adapter itself, so
        // its views carry the adapter's click listeners without being attached to the
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Taps a tab and lets its list load, so a later tab's reply can't be overtaken by this one's. */
    private static void settled(View tab) {
        tab.performClick();
        TestSupport.settle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Resetting before the click keeps an older toast from being returned; the wait then ends on
     * the first toast the click produces.
     */
    private static String toastOf(View view) {
        ShadowToast.reset();
        view.performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
