/*
 * Robolectric tests drive the app's start flow from the guide pages through the agreement and
 * splash screens to the main screen, then check the main tabs, the home list, the city chooser and
 * the headline pages. Each test opens an activity with the inherited open helper, follows the
 * intent that activity starts with next, and waits on background work with TestSupport.idleUntil
 * or settle. The request parameters kept by OKHttpUtils (city, memberCode, clientType) are state
 * shared between the app and the tests, so start removes the saved city and destroy puts it back.
 * Dialog checks read ShadowDialog's latest dialog, so each one sees whichever dialog was shown
 * last.
 */
package com.bravivio.dcxj.xszs.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.address.CityActivtiy;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.activity.findhouse.MapfindRoomActivity;
import com.bravivio.dcxj.xszs.activity.login.LaunchActivity;
import com.bravivio.dcxj.xszs.activity.login.WelcomeActivity;
import com.bravivio.dcxj.xszs.activity.login.XieYiActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.IndexDataEntity;
import com.bravivio.dcxj.xszs.entity.NewsEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.fragment.NewFragment;
import com.bravivio.dcxj.xszs.receiver.MyReceiver;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.Constant;
import com.hyphenate.easeui.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs ST-1..ST-4, HM-1 and HM-7: the start, the main screen and its tabs, the home list, the city and the headlines. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends TestSupport.Screens {
    /**
     * The Robolectric application context, used to build intents and to read and write
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The city parameter present before each test, kept so destroy can restore it; null when none
     * was set.
     */
    private Object city;

    @Before
    @Override
    public void start() {
        super.start();
        // 首次进入：没有缓存的城市，首页定位
        city = OKHttpUtils.getFinalParams("city");
        // Removing the parameter makes every test start as a first launch with no cached city, so
        // the main screen has to locate; the tests then wait for the parameter to become "合肥市".
        OKHttpUtils.removeFinalParams("city");
    }

    @After
    @Override
    public void destroy() {
        super.destroy();
        // Clears the location override that st4_locatedCityNotOpenOrLocationFailed sets, so the
        // next test locates without it.
        System.clearProperty(AMapLocationClient.SETTING);
        // Drops any user a test logged in, such as the returning member in
        // st3_returningMemberBadgePushAndUpdate.
        AppUtils.setUser(null);
        // The saved city is put back only if there was one; otherwise whatever city the test left
        // behind stays in place.
        if (city != null) OKHttpUtils.addFinalParams("city", city);
    }

    @Test
    public void st1_guideLastPageLeadsToAgreement() {
        WelcomeActivity welcome = (WelcomeActivity) open(new Intent(app, WelcomeActivity.class));
        ViewPager pager = welcome.findViewById(R.id.ViewPager);
        // The guide has four pages; selecting index 3 shows the last one, whose indicator dot is
        // expected to be hidden.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        assertEquals(View.GONE, ((ViewGroup) welcome.findViewById(R.id.llIndicator)).getChildAt(3).getVisibility());
        // Instead of looking up one button, this clicks every loaded page view that has a click
        // listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        next(welcome, XieYiActivity.class);
        assertTrue(welcome.isFinishing());
        // 再次启动不再显示引导页：协议未同意去协议页，同意后去闪屏
        next(open(new Intent(app, WelcomeActivity.class)), XieYiActivity.class);
        // Setting the "xieyi" preference to true stands for an accepted agreement, so the next
        // start skips the agreement and goes to the splash screen.
        SPUtils.saveBoolPreferences(app, "xieyi", true);
        next(open(new Intent(app, WelcomeActivity.class)), LaunchActivity.class);
    }

    @Test
    public void st2_st3_agreementThenSplashToMainOrRefuse() {
        XieYiActivity refuse = (XieYiActivity) open(new Intent(app, XieYiActivity.class));
        // Confirming without ticking the checkbox only shows a toast and starts nothing.
        refuse.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择是否同意大城小家 《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refuse).getNextStartedActivity());
        // Cancel opens a dialog whose negative button keeps the screen open; the second cancel
        // uses the positive button, which finishes it while the agreement flag stays false.
        refuse.findViewById(R.id.tv_cancel).performClick();
        press(DialogInterface.BUTTON_NEGATIVE, "我知道了");
        assertFalse(refuse.isFinishing());
        refuse.findViewById(R.id.tv_cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE, "退出App");
        assertTrue(refuse.isFinishing());
        assertFalse(SPUtils.getBoolPreferences(app, "xieyi", false));

        // Keeps the last refusal dialog so that, once the main screen is up, the test can show
        // that no newer dialog, such as an update prompt, has appeared.
        Dialog refused = ShadowDialog.getLatestDialog();
        XieYiActivity accept = (XieYiActivity) open(new Intent(app, XieYiActivity.class));
        ((CheckBox) accept.findViewById(R.id.cb_xieyi)).setChecked(true);
        accept.findViewById(R.id.tv_sure).performClick();
        assertTrue(SPUtils.getBoolPreferences(app, "xieyi", false));
        Activity launch = open(next(accept, LaunchActivity.class));
        // The splash starts nothing at once; only after the main looper idles for three seconds
        // does it start MainActivity and finish itself.
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = (MainActivity) open(next(launch, MainActivity.class));
        assertTrue(launch.isFinishing());
        TestSupport.idleUntil(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        // 已是最新版本：不提示更新
        assertEquals(refused, ShadowDialog.getLatestDialog());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void st3_fourTabsSwitchAndEntries() {
        MainActivity main = main();
        // Each tab is clicked in turn: shows[i] must appear in the content area and hidden[i], the
        // text of the previously shown tab, must be gone. For i = 0, clicking the message tab must
        // show "系统消息" and no longer the home search hint "搜索楼盘、小区".
        int[] tabs = {R.id.tv_tab_message, R.id.tv_tab_news, R.id.tv_tab_my, R.id.tv_tab_home};
        String[] shows = {"系统消息", "房产动态", "登录/注册", "搜索楼盘、小区"};
        String[] hidden = {"搜索楼盘、小区", "系统消息", "房产动态", "登录/注册"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestSupport.settle();
            String content = TestSupport.texts(main.findViewById(R.id.fl_main_content));
            assertTrue(content, content.contains(shows[i]) && !content.contains(hidden[i]));
            // Exactly the clicked tab is selected.
            for (int tab : tabs) assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
        }
        // The map and business entries open their own activities instead of switching the content
        // area.
        main.findViewById(R.id.tv_tab_map).performClick();
        next(main, MapfindRoomActivity.class);
        main.findViewById(R.id.tv_tab_business).performClick();
        next(main, MyNeedBusinessActivty.class);
    }

    @Test
    public void st3_returningMemberBadgePushAndUpdate() {
        UserEntity user = TestSupport.login();
        // 冷启动只留下保存的用户
        OKHttpUtils.removeFinalParams("memberCode");
        OKHttpUtils.removeFinalParams("clientType");
        // 2条未读系统通知（SPUtils 的文件）
        app.getSharedPreferences("easeui_sp", Context.MODE_PRIVATE).edit().putInt(Constant.ENOTICE_SYSTEM, 2).commit();
        // Lowers the installed version name; after start-up the test expects a dialog with the
        // message "首个版本", and confirming it opens the download page.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = main();
        assertEquals(user.getMemberCode(), OKHttpUtils.getFinalParams("memberCode"));
        assertEquals(2, OKHttpUtils.getFinalParams("clientType"));

        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("首个版本", message());
        press(DialogInterface.BUTTON_POSITIVE, "确定");
        assertEquals("https://download.example/home/common/download/page?clientType=0", shadowOf(main).getNextStartedActivity().getDataString());

        TextView badge = main.findViewById(R.id.tv_unread_count);
        // The badge stays hidden until the message tab is clicked, then shows the seeded count
        // "2".
        assertEquals(View.GONE, badge.getVisibility());
        main.findViewById(R.id.tv_tab_message).performClick();
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        main.findViewById(R.id.tv_tab_home).performClick();
        // Delivers a notification-opened broadcast with empty extras straight to MyReceiver; after
        // settling, the main screen has switched to the message tab.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(new Bundle()));
        TestSupport.settle();
        assertTrue(main.findViewById(R.id.tv_tab_message).isSelected());
    }

    @Test
    public void hm1_homeShowsAdvertsAndPremisesOfLocatedCity() {
        MainActivity main = main();
        BravivioRecyclerView<Object> list = main.findViewById(R.id.bravivioRecyclerView);
        TestSupport.idleUntil(() -> list.getData().size() > 0);
        assertEquals("合肥市", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        // rows lists the list in order: a hot-sale section with three premises, then a commercial
        // section with three more.
        assertEquals(Arrays.asList("热销楼盘", "天鹅湖壹号", "滨湖金茂悦", "庐阳府", "品质商办", "瑶海商业中心", "政务区国际中心"), rows(list));
        // The first item carries four advert URLs, while the banner below is expected to show only
        // three.
        assertEquals(4, ((IndexDataEntity) list.getData().get(0)).getAdvertUrl().size());
        // 轮播：合肥市的3张（另一张属乌鲁木齐市）
        TestSupport.idleUntil(() -> banner(main) != null && banner(main).getAdapter().getCount() == 3);

        // Scrolls so the lower rows are bound to views, because click searches the view tree and
        // not the list data.
        list.getSuperRecyclerView().scrollBy(0, 600);
        click(main, "滨湖金茂悦");
        Intent detail = next(main, NewHouseDetailActivity.class);
        // The tapped premises is passed to the detail screen as id 2.
        assertEquals(2, detail.getIntExtra("premises_id", 0));
    }

    @Test
    public void st4_hm7_changeCityThroughProvinceAndCity() {
        MainActivity main = main();
        BravivioRecyclerView<Object> list = main.findViewById(R.id.bravivioRecyclerView);
        TestSupport.idleUntil(() -> list.getData().size() > 0);
        // Opens the news tab first so the headline pages exist; the final check that headlines
        // reload for the new city relies on them.
        main.findViewById(R.id.tv_tab_news).performClick();
        TestSupport.idleUntil(() -> titles(main, 0).equals(Arrays.asList("合肥楼市三月成交回暖")));
        main.findViewById(R.id.tv_tab_home).performClick();

        main.findViewById(R.id.tvCity).performClick();
        Activity province = open(next(main, ProvinceActivity.class));
        assertEquals("合肥市", ((TextView) province.findViewById(R.id.text_province_city)).getText().toString());
        click(province, "安徽省");
        Activity anhui = open(next(province, CityActivtiy.class));
        // A city without service only shows a toast, and the city screen stays open.
        click(anhui, "芜湖市");
        assertEquals("此城市未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(anhui.isFinishing());
        // The province screen is still open underneath, so a second province can be picked from
        // it.
        click(province, "新疆维吾尔自治区");
        Activity xinjiang = open(next(province, CityActivtiy.class));
        click(xinjiang, "乌鲁木齐市");
        // Picking a served city finishes both the city and the province screens.
        assertTrue(xinjiang.isFinishing() && province.isFinishing());

        // The main screen asks for confirmation with the chosen city; confirming sets the
        // parameter and the label and reloads the home list with that city's rows.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("乌鲁木齐市", ((TextView) ask.findViewById(R.id.tv_location_city)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("乌鲁木齐市", OKHttpUtils.getFinalParams("city"));
        assertEquals("乌鲁木齐市", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        TestSupport.idleUntil(() -> rows(list).equals(Arrays.asList("热销楼盘", "友好雅苑", "南门一品")));
        // 头条随城市刷新
        TestSupport.idleUntil(() -> titles(main, 0).equals(Arrays.asList("乌鲁木齐一季度新房成交平稳")));
    }

    @Test
    public void st4_locatedCityNotOpenOrLocationFailed() {
        // The override places the device in a city that is not served; the main screen then shows
        // that city in its label but leaves the city parameter unset.
        System.setProperty(AMapLocationClient.SETTING, "32.06,118.79,江苏省,南京市,玄武区,南京市玄武区");
        MainActivity nanjing = main();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(message().startsWith("当前城市暂未开通"));
        assertEquals("南京市", ((TextView) nanjing.findViewById(R.id.tvCity)).getText().toString());
        assertNull(OKHttpUtils.getFinalParams("city"));
        // The failure case below waits for a showing dialog, because this dismissed dialog stays
        // the latest one until a new one appears.
        ShadowDialog.getLatestDialog().dismiss();

        // A value the test expects to end in the location-failed dialog.
        System.setProperty(AMapLocationClient.SETTING, "定位不可用");
        MainActivity failed = main();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("定位失败，请检查网络或GPS定位服务是否打开？", message());
        press(DialogInterface.BUTTON_POSITIVE, "确定");
        // The positive button opens the system location source settings.
        Intent settings = shadowOf(failed).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // 从设置返回后重新定位，确认当前城市
        System.clearProperty(AMapLocationClient.SETTING);
        shadowOf(failed).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Waits until the latest dialog is the city confirmation, recognised by its tv_confirm
        // view.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("合肥市", OKHttpUtils.getFinalParams("city"));
        BravivioRecyclerView<Object> list = failed.findViewById(R.id.bravivioRecyclerView);
        TestSupport.idleUntil(() -> list.getData().size() > 0);
    }

    @Test
    public void hm7_headlineListPage() {
        MainActivity main = main();
        TestSupport.idleUntil(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        main.findViewById(R.id.tv_tab_news).performClick();
        TestSupport.idleUntil(() -> titles(main, 0).size() > 0);
        assertEquals(Arrays.asList("合肥楼市三月成交回暖"), titles(main, 0));
        // The headline TabLayout is searched for inside the main content area.
        TabLayout tabs = find(main.findViewById(R.id.fl_main_content), TabLayout.class);
        // Selecting tabs 1 and 2 loads the other info types; titles filters the pages by their
        // argument, so each page is checked on its own.
        tabs.getTabAt(1).select();
        TestSupport.idleUntil(() -> titles(main, 1).equals(Arrays.asList("住房公积金贷款额度调整")));
        tabs.getTabAt(2).select();
        TestSupport.idleUntil(() -> titles(main, 2).equals(Arrays.asList("政务区板块评测：配套成熟 湖景稀缺")));

        click(main, "政务区板块评测：配套成熟 湖景稀缺");
        // Tapping a headline opens an ACTION_VIEW intent for the server's custom info page with
        // that item's infoId 3.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ServerUrl.SERVER_URL + "mobile/common/advert/customInfo?infoId=3", browser.getDataString());
    }

    private MainActivity main() {
        return (MainActivity) open(new Intent(app, MainActivity.class));
    }

    /**
     * Each call takes the next intent from the shadow's queue of started activities, so
     * consecutive calls check consecutive starts in order.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Presses a button of the latest dialog; its listener runs through the dialog's handler. */
    private static void press(int which, String text) {
        TextView button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
        assertEquals(text, button.getText().toString());
        button.performClick();
        // Idles the main looper so the listener posted through the dialog's handler has run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        // Reads the dialog's standard android.R.id.message view, where the dialog's message text
        // is shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Section titles and premises names of the home list, in order. */
    private static List<String> rows(BravivioRecyclerView<Object> list) {
        List<String> rows = new ArrayList<>();
        for (Object o : list.getData()) {
            // Items of any other type, such as the IndexDataEntity at the top, are skipped.
            if (o instanceof AdvertEntity) rows.add(((AdvertEntity) o).getAdvertTitle());
            if (o instanceof PremisesEntity) rows.add(((PremisesEntity) o).getPremisesName());
        }
        return rows;
    }

    private static ViewPager banner(MainActivity main) {
        // Returns null until the banner view exists, so idleUntil can poll it.
        View banner = main.findViewById(R.id.banner);
        return banner == null ? null : find(banner, ViewPager.class);
    }

    /** The titles listed on the headline page of this info type (0 房产动态, 1 政策法规, 2 板块评测). */
    private static List<String> titles(MainActivity main, int infoType) {
        List<String> titles = new ArrayList<>();
        // Walks the main fragments to the head-tab fragment and then its child pages; pages
        // without a view yet are skipped, so a page that is not created yields an empty list
        // instead of failing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof BravivioHeadTabFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof NewFragment && page.getView() != null && page.getArguments().getInt(NewFragment.EXTRA_INFO_TYPE) == infoType) {
                    BravivioRecyclerView<NewsEntity> list = page.getView().findViewById(R.id.recyclerView);
                    for (NewsEntity news : list.getData()) titles.add(news.getInfoTitle());
                }
            }
        }
        return titles;
    }

    /** Taps the row or entry that shows this text (its nearest clickable ancestor). */
    private static void click(Activity activity, String text) {
        // A one-element array lets the lambda store the view it finds.
        TextView[] found = new TextView[1];
        TestSupport.idleUntil(() -> (found[0] = byText(activity.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search in pre-order that returns the first view of the given type, or null when
     * none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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
