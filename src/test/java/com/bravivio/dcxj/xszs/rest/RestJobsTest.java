/*
 * Robolectric tests for three flows: the recommended-premises list, the second-hand list for one
 * school, and reaching a listing's brokers by chat, text message or phone. Each test launches its
 * screen with an explicit Intent through the inherited build, waits with TestSupport.idleUntil for
 * data to load, then taps views and checks the Intent that was started. The start and destroy
 * overrides pin the shared "city" request parameter to one city for every test and restore the
 * earlier value afterwards. A login made inside a test is cleared in destroy. The private helpers
 * confirm the latest dialog, bind list rows straight through the adapter, and search the view tree
 * by text or by type.
 */
package com.bravivio.dcxj.xszs.rest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.homepage.FirstJustRecommendActivity;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.schoolhouse.SecondSchoolListActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.adapter.ZygwAdapter;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.ZhiygwEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs outside the other areas: the two list screens nothing in the tree starts (their manifest entries are their
 * join, so they start as the system would), and contacting a listing's brokers by chat, SMS or phone (XL-3).
 */
@RunWith(RobolectricTestRunner.class)
public class RestJobsTest extends TestSupport.Screens {
    /**
     * The "city" final parameter as it was before the test, kept so destroy can restore it; null
     * means there was none.
     */
    private Object city;

    @Before
    @Override
    public void start() {
        super.start();
        // Read before it is overwritten on the next line, or the earlier value would be lost.
        city = OKHttpUtils.getFinalParams("city");
        OKHttpUtils.addFinalParams("city", "合肥市");
    }

    @After
    @Override
    public void destroy() {
        super.destroy();
        // Clears the user that TestSupport.login sets in the broker test, so later tests start as
        // a guest.
        AppUtils.setUser(null);
        // Removes the test's city first, then re-adds the saved value only if one existed, so a
        // run that began with no city ends with none.
        OKHttpUtils.removeFinalParams("city");
        if (city != null) OKHttpUtils.addFinalParams("city", city);
    }

    @Test
    public void recommendedPremisesListSearchAndDetail() {
        Activity recommend = build(new Intent(RuntimeEnvironment.getApplication(), FirstJustRecommendActivity.class));
        BravivioRecyclerView<PremisesEntity> list = recommend.findViewById(R.id.recyclerView);
        // 刚需楼盘（premisesType 1）of the city
        TestSupport.idleUntil(() -> names(list).equals(Arrays.asList("天鹅湖壹号", "滨湖金茂悦")));

        // Pressing the search action reloads the list asynchronously, so the assertion polls until
        // only the matching premises remain.
        EditText search = recommend.findViewById(R.id.et_search);
        search.setText("金茂");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> names(list).equals(Arrays.asList("滨湖金茂悦")));
        // the top item shows the adverts of slot 2 once drawn again
        TestSupport.idleUntil(() -> banner(recommend) != null && banner(recommend).getAdapter().getCount() == 2);

        // click looks for the row by its visible name, then taps its nearest ancestor that has a
        // listener.
        click(recommend, "滨湖金茂悦");
        Intent detail = shadowOf(recommend).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the premises id as the "premises_id" int extra; here the
        // matching item has id 2.
        assertEquals(2, detail.getIntExtra("premises_id", 0));
    }

    @Test
    public void secondHandListOfASchool() {
        List<SchoolEntity> schools = new ArrayList<>();
        // Fetches real school data through the same request the app uses, so the screen's header
        // can be compared with the entity passed to it.
        RequestServer.showSchoolPremises(1, new SimpleHttpCallBack<List<SchoolEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SchoolEntity> data) {
                schools.addAll(data);
            }
        });
        // The callback runs asynchronously, so the test polls until the list has been filled.
        TestSupport.idleUntil(() -> !schools.isEmpty());
        SchoolEntity school = schools.get(0);
        Activity list = build(new Intent(RuntimeEnvironment.getApplication(), SecondSchoolListActivity.class)
                .putExtra("id", school.getSchoolId()).putExtra("entity", school));
        // Both header lines come from the SchoolEntity passed as the "entity" extra.
        assertEquals(school.getSchoolName(), text(list, R.id.tvdistrict));
        assertEquals(school.getSchoolAddress(), text(list, R.id.tvdistrict2));

        BravivioRecyclerView<SecondPremisesEntity> rows = list.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        SecondPremisesEntity first = rows.getData().get(0);
        // Opens the first row by tapping its title text. The started Intent must then carry that
        // row's id.
        click(list, first.getTitle());
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra returns an int, so the expected id is cast to int so that both sides of
        // assertEquals have the same type.
        assertEquals((int) first.getSecondhandPremisesId(), detail.getIntExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, 0));
    }

    @Test
    public void xl3_contactTheBrokersOfAListing() {
        Activity detail = build(new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class)
                .putExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, 1));
        // A non-null adapter on the field-broker list shows the detail data has arrived. The
        // consultant row helper then waits for its own items.
        TestSupport.idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.recyclerViewAcry)).getAdapter() != null);
        View consultant = row(detail.findViewById(R.id.recyclerViewZygw));
        assertEquals("王磊", ((TextView) consultant.findViewById(R.id.tv_broker_name)).getText().toString());

        // 游客聊天：先登录
        consultant.findViewById(R.id.img_chat).performClick();
        // Pressing the positive button on a guest's chat prompt starts the login screen.
        assertEquals(LoginActivity.class.getName(), confirm("请先登录").getComponent().getClassName());
        // 打电话不需登录，确认后拨号
        consultant.findViewById(R.id.img_phone).performClick();
        Intent dial = confirm("拨打电话：13900000001");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Tapping the row itself, not its icons, opens the broker's shop. The broker id travels in
        // OnlineShopActivity.EXTRA_BROKER_ID.
        consultant.performClick();
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra(OnlineShopActivity.EXTRA_BROKER_ID, 0));

        // 驻场经纪人：登录后进入聊天，带上楼盘
        TestSupport.login();
        // After login, chat from a field broker's row starts ChatActivity with no dialog. It
        // passes the broker's user id and the premises entity.
        View field = row(detail.findViewById(R.id.recyclerViewAcry));
        assertEquals("李娜", ((TextView) field.findViewById(R.id.tv_name)).getText().toString());
        field.findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker2", chat.getStringExtra("userId"));
        assertEquals("天鹅湖壹号", ((PremisesEntity) chat.getSerializableExtra("new_house_infos")).getPremisesName());

        // 没有聊天账号的经纪人：发短信
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new LinearLayoutManager(detail));
        list.setAdapter(new ZygwAdapter(detail, JSON.parseArray("[{\"brokerName\":\"赵敏\",\"brokerPhone\":\"13900000009\"},"
                + "{\"brokerName\":\"无号\",\"brokerPhone\":\"12345\"}]", ZhiygwEntity.class), null, null, 0));
        // No wait is needed here, because the adapter already holds its data.
        row(list, 0).findViewById(R.id.img_chat).performClick();
        Intent sms = confirm("发送短信至:13900000009");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        // 不是手机号：确认后什么也不打开
        row(list, 1).findViewById(R.id.img_chat).performClick();
        // For a number that is not a mobile number, confirming starts nothing, so confirm returns
        // null.
        assertNull(confirm("发送短信至:12345"));
    }

    /** Confirms the latest dialog, which shows this message, and returns what it started. */
    private Intent confirm(String message) {
        // The cast assumes the last click showed a support-library AlertDialog; the message is
        // checked before confirming.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the button, such as starting the activity,
        // happens before the read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent it returns, so each call sees only what was
        // started since the last one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView list) {
        // The adapter is attached and filled asynchronously, so this waits for at least one item
        // before binding position 0.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return row(list, 0);
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder through the adapter directly, so a row's views and listeners
        // exist without any layout pass. Each call makes a fresh view.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(BravivioRecyclerView<PremisesEntity> list) {
        List<String> names = new ArrayList<>();
        // Names are kept in adapter order, so the comparisons also check the sort order.
        for (PremisesEntity p : list.getData()) names.add(p.getPremisesName());
        return names;
    }

    private static ViewPager banner(Activity activity) {
        View banner = activity.findViewById(R.id.banner);
        // The banner view exists only once the top item is drawn. Before then this returns null,
        // which the polling test treats as not ready.
        return banner == null ? null : find(banner, ViewPager.class);
    }

    /** Taps the row that shows this text (its nearest clickable ancestor). */
    private static void click(Activity activity, String text) {
        // A one-element array lets the lambda keep the view it finds between polls.
        View[] found = new View[1];
        TestSupport.idleUntil(() -> (found[0] = byText(activity.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    protected static TextView byText(View view, String text) {
        // Depth-first and pre-order, with exact whole-text equality. The first match in child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The same depth-first walk as byText, matching by class. It returns the first instance
        // found, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
