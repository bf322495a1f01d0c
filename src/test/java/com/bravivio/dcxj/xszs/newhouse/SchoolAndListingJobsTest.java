/*
 * Runs the school-district and listing-action jobs through the screens under Robolectric: from the
 * school list to new and second-hand premises, following and unfollowing, sharing, second-hand
 * media in a pager, and map intents. Tests open screens with inherited ScreenTest helpers, capture
 * the intent the next screen would get, and assert on extras, texts, toasts and drawable resource
 * ids. The EventBus counter is unregistered in a finally block so it stays out of other tests, and
 * the share record is read from the index it had before the share, so earlier entries do not
 * matter.
 */
package com.bravivio.dcxj.xszs.newhouse;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravivio.android.base.activity.image.BravivioShowImageActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SchoolPremisesActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.schoolhouse.SchoolNewHouseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.video.PlayVideoWebviewActivity;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School districts SC-1, SC-2 and the listing actions XL-1, XL-2, XL-4, XL-5, through the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAndListingJobsTest extends ScreenTest {

    @Test
    public void sc1_browseSchoolDistricts() {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tapRow(main, "学区房", R.id.ll_schoolDistrict);
        SchoolPremisesActivity schools = open(next(main, SchoolPremisesActivity.class));
        waitFor(schools, "合肥一中");
        // 合肥一中 3 公里内：新房 天鹅湖壹号、政务区国际中心
        View row = row(schools, "合肥一中", R.id.ll_school_premises);
        // The count badge on the school's row holds the number of new houses near it.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_new_house_count)).getText().toString());
        assertTrue(texts(schools), !texts(schools).contains("乌鲁木齐市第一中学"));
        row.performClick();
        Intent intent = next(schools, SchoolNewHouseDetailsActivity.class);
        // Tapping the row opens the school's detail with school_id 1.
        assertEquals(1, intent.getIntExtra("school_id", 0));
    }

    @Test
    public void sc2_seeHomesAroundASchool() {
        SchoolPremisesActivity schools = open(new Intent(RuntimeEnvironment.getApplication(), SchoolPremisesActivity.class));
        waitFor(schools, "合肥一中");
        tapRow(schools, "合肥一中", R.id.ll_school_premises);
        SchoolNewHouseDetailsActivity school = open(next(schools, SchoolNewHouseDetailsActivity.class));
        waitFor(school, "政务区国际中心");
        String shown = texts(school);
        // The school page must show its address and nearby premises, and must not show a premises
        // that is not near it.
        assertTrue(shown, shown.contains("合肥市蜀山区黄山路") && shown.contains("天鹅湖壹号") && !shown.contains("庐阳府"));
        tapRow(school, "政务区国际中心", R.id.ll_detail);
        assertEquals(5, next(school, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
        // 二手房标签
        TabLayout tabs = (TabLayout) first(school.getWindow().getDecorView(), v -> v instanceof TabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Waiting on a listing title confirms the tab switch; the click above taps the second tab
        // view, which sits inside the TabLayout's first child, its tab strip.
        waitFor(school, "翡翠湖畔 精装三房 南北通透");
        tapRow(school, "翡翠湖畔 精装三房 南北通透", R.id.llintermediary);
        assertEquals(1, next(school, SecondPremisesDetailActivity.class).getIntExtra("second_premises_id", 0));
    }

    /** Counts the "refresh" events an unfollow posts for the follow lists. */
    public static class Refreshes {
        /**
         * Incremented on the posting thread by each "refresh" String; other String events are
         * ignored.
         */
        int count;

        @Subscribe
        public void on(String event) {
            if ("refresh".equals(event)) count++;
        }
    }

    @Test
    public void xl1_followAndUnfollowAPremises() {
        NewHouseDetailActivity guest = detail(5);
        guest.findViewById(R.id.tv_follow).performClick();
        assertTrue(dialogText().contains("请先登录"));
        confirm();
        // Confirming the login dialog must start LoginActivity.
        next(guest, LoginActivity.class);

        newMember();
        Refreshes refreshes = new Refreshes();
        // The default EventBus is shared by the whole process, so the counter is removed in
        // finally even when an assertion fails.
        EventBus.getDefault().register(refreshes);
        try {
            NewHouseDetailActivity a = detail(5);
            TextView follow = a.findViewById(R.id.tv_follow);
            follow.performClick();
            until(() -> toast().equals("收藏成功"));
            // Index 1 of the compound drawables is the top one; its source resource id tells the
            // followed icon from the unfollowed one.
            assertEquals(R.mipmap.attention, shadowOf(follow.getCompoundDrawables()[1]).getCreatedFromResId());
            // 再进详情：已关注
            NewHouseDetailActivity again = detail(5);
            TextView followAgain = again.findViewById(R.id.tv_follow);
            assertEquals(R.mipmap.attention, shadowOf(followAgain.getCompoundDrawables()[1]).getCreatedFromResId());
            followAgain.performClick();
            until(() -> toast().equals("已取消收藏"));
            assertEquals(R.mipmap.bottomfollow, shadowOf(followAgain.getCompoundDrawables()[1]).getCreatedFromResId());
            // Exactly one refresh is expected over the follow and the unfollow, so only the
            // unfollow may post one.
            assertEquals(1, refreshes.count);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
    }

    @Test
    public void xl2_shareAPremisesAndEarnSharePoints() {
        NewHouseDetailActivity guest = detail(1);
        guest.findViewById(R.id.ll_share).performClick();
        popup().findViewById(R.id.llShareWeChat).performClick();
        assertTrue(dialogText().contains("请先登录"));

        TestSupport.login();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the WeChat package makes the app treat WeChat as installed, while QQ stays
        // absent for the check below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        NewHouseDetailActivity a = detail(1);
        // 没装 QQ
        a.findViewById(R.id.ll_share).performClick();
        popup().findViewById(R.id.llShareQQ).performClick();
        assertEquals("请先安装qq客户端", toast());
        // The record's size before sharing is the index of the entry this share adds.
        int shares = UMShareAPI.SHARED.size();
        a.findViewById(R.id.ll_share).performClick();
        popup().findViewById(R.id.llShareWeChat).performClick();
        until(() -> toast().equals("分享成功"));
        String shared = UMShareAPI.SHARED.get(shares);
        // The recorded share must go to WeChat and carry the share type, the premises parameter
        // and its name.
        assertTrue(shared, shared.startsWith("WEIXIN ") && shared.contains("type=微信&param=premises_1") && shared.contains("天鹅湖壹号"));
    }

    @Test
    public void xl4_viewListingMediaVrVideoAndPhotos() {
        SecondPremisesDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SecondPremisesDetailActivity.class)
                .putExtra("second_premises_id", 2));
        waitFor(a, "视频");
        // 全景 → 浏览器
        tapMedia(a, "全景");
        // The panorama opens its URL as a view intent, not an in-app screen.
        assertEquals("https://vr.example/second/2", shadowOf(a).getNextStartedActivity().getDataString());
        // 视频 → 播放页
        tapMedia(a, "视频");
        Intent video = next(a, PlayVideoWebviewActivity.class);
        assertTrue(video.getStringExtra("video_path").endsWith("seed/second2.mp4"));
        PlayVideoWebviewActivity player = open(video);
        String html = shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The player loads HTML that embeds the same video path in a video tag.
        assertTrue(html, html.contains("<video src=\"" + video.getStringExtra("video_path") + "\""));
        // 图片 → 看图
        tapMedia(a, "图片");
        assertTrue(next(a, BravivioShowImageActivity.class).getStringExtra(BravivioShowImageActivity.EXTRA_CURRENT).endsWith("seed/second2.jpg"));
    }

    /** Taps a media tab, then the page the pager shows (its pages carry their position in their layout params). */
    static void tapMedia(SecondPremisesDetailActivity a, String tab) {
        // The tab is found by its text inside the media area; settling lets the pager switch pages
        // before the current page is searched for.
        find(a.findViewById(R.id.llViewPager), tab).performClick();
        TestSupport.settle();
        ViewPager pager = (ViewPager) first(a.findViewById(R.id.llViewPager), v -> v instanceof ViewPager);
        try {
            // ViewPager.LayoutParams keeps a page's adapter position in a package-private field;
            // child order does not match page order, because off-screen pages stay attached as
            // children.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the child whose stored position equals the current item is tapped, so a
                // neighbouring page kept off screen is never clicked.
                if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) pager.getChildAt(i).performClick();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test rather than tapping nothing.
            throw new AssertionError(e);
        }
    }

    @Test
    public void xl5_exploreSurroundingsAndLocateOnAMap() {
        NewHouseDetailActivity a = detail(1);
        a.findViewById(R.id.llHospital).performClick();
        waitFor(a, "周边医院");
        assertTrue(texts(a), texts(a).contains("天鹅湖社区卫生服务中心"));
        a.findViewById(R.id.imgPremisesLocation).performClick();
        // The location icon opens a geo URI centred on the premises' coordinates.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("geo:31.816,117.231?q="));
        // The sales-office row is looked up by its address before its first row's location icon is
        // tapped.
        find(a.findViewById(R.id.llSaleHouseAddress), "蜀山区政务区天鹅湖壹号售楼处");
        ((ViewGroup) a.findViewById(R.id.llSaleHouseAddress)).getChildAt(0).findViewById(R.id.imgLocation).performClick();
        // For the sales office, the query repeats the coordinates followed by a label in
        // parentheses.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("geo:31.816,117.231?q=31.816,117.231("));
    }
}
