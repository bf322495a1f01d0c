/*
 * Drives the new-house screens end to end under Robolectric, one test per job: each opens an
 * activity, acts on its views, waits for content that loads asynchronously, and asserts on the
 * intent the next screen would receive or on texts, toasts and dialogs. Opening, waiting and
 * view-search helpers are inherited from ScreenTest, and TestSupport supplies login and settling.
 * Tests that act as a member call login or newMember before opening the detail screen, because
 * guests get a login prompt instead. Premises are named by fixed ids 1 to 5 and by their names, so
 * every assertion depends on the data the screens load.
 */
package com.bravivio.dcxj.xszs.newhouse;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravivio.android.base.activity.image.BravivioShowImageActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.XFActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.AdvertCollectionActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.ApartmentDetailsActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.GroupActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.PremisesDynamicMoreActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.XFItemOneActivity;
import com.bravivio.dcxj.xszs.activity.search.ShowSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New-house jobs NH-1..NH-10, run through the screens as the program joins them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseJobsTest extends ScreenTest {

    @Test
    public void nh1_browseTheNewHouseChannel() {
        // The channel is reached from the main screen's tile rather than opened directly, so the
        // click path from home is covered too.
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_newHouse).performClick();
        XFActivity xf = open(next(main, XFActivity.class));
        // Waiting on a section title lets the page finish loading; the special-offer tile gets its
        // click listener only after that data arrives, which the next wait checks.
        waitFor(xf, "刚需楼盘");
        // 特价楼盘第一张 → 详情
        until(() -> xf.findViewById(R.id.ivspecial1).hasOnClickListeners());
        xf.findViewById(R.id.ivspecial1).performClick();
        // The first special-offer tile must point at premises id 1; 0 is the default returned when
        // the extra is missing.
        assertEquals(1, next(xf, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
        // 分类 → XFItemOneActivity
        xf.findViewById(R.id.llgrouppurchase).performClick();
        Intent category = next(xf, XFItemOneActivity.class);
        // The group-purchase category passes its title and two type codes, 4 and 5, which
        // XFItemOneActivity uses to pick its list.
        assertEquals("团购优惠", category.getStringExtra("title"));
        assertEquals(4, category.getIntExtra("premises_type", 0));
        assertEquals(5, category.getIntExtra("advert_type", 0));
        // 新房优选：只列推荐楼盘
        assertNotNull(reveal(xf.getWindow().getDecorView(), "新房优选"));
        until(() -> reveal(xf.getWindow().getDecorView(), "政务区国际中心") != null);
        String shown = texts(xf);
        // The message argument prints every visible text on failure; a premises that is not
        // recommended must not appear in the recommended block.
        assertTrue(shown, shown.contains("¥22000元/㎡") && !shown.contains("瑶海商业中心"));
        tapRow(xf, "庐阳府", R.id.ll_detail);
        assertEquals(3, next(xf, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
    }

    @Test
    public void nh1_justNeedTileOnlyForGuestsAndMembersWithoutPhone() {
        // Here the member is logged in through TestSupport, and the just-need tile is expected to
        // stay hidden.
        TestSupport.login();
        XFActivity xf = open(new Intent(RuntimeEnvironment.getApplication(), XFActivity.class));
        waitFor(xf, "特价楼盘");
        assertEquals(View.GONE, xf.findViewById(R.id.lljust).getVisibility());
    }

    @Test
    public void nh2_browseACategoryWithFilters() {
        XFActivity xf = open(new Intent(RuntimeEnvironment.getApplication(), XFActivity.class));
        waitFor(xf, "特价楼盘");
        xf.findViewById(R.id.llspecialoffer).performClick();
        XFItemOneActivity one = open(next(xf, XFItemOneActivity.class));
        waitFor(one, "天鹅湖壹号");
        String shown = texts(one);
        assertTrue(shown, shown.contains("特价楼盘") && shown.contains("瑶海商业中心") && !shown.contains("庐阳府"));
        // 价格：2-3万
        one.findViewById(R.id.llFilterPrice).performClick();
        View price = popup();
        // The price options load into the popup asynchronously, so the test waits for the 2-3万
        // option before tapping it.
        until(() -> find(price, "2-3万") != null);
        find(price, "2-3万").performClick();
        price.findViewById(R.id.tvConfirm).performClick();
        // 天鹅湖壹号 costs ¥35000 per m² (see nh4), outside 20000–30000, so its disappearance shows the
        // filter has been applied.
        until(() -> !texts(one).contains("天鹅湖壹号"));
        shown = texts(one);
        assertTrue(shown, shown.contains("政务区国际中心") && !shown.contains("瑶海商业中心"));
        // 关键词
        EditText search = one.findViewById(R.id.et_search);
        search.setText("国际");
        // Firing the search IME action on the field triggers the same keyword search a keyboard's
        // search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        tapRow(one, "政务区国际中心", R.id.ll_detail);
        assertEquals(5, next(one, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
    }

    @Test
    public void nh3_searchNewHousesByKeyword() {
        XFActivity xf = open(new Intent(RuntimeEnvironment.getApplication(), XFActivity.class));
        xf.findViewById(R.id.tv_search).performClick();
        ShowSearchResultActivity search = open(next(xf, ShowSearchResultActivity.class));
        EditText key = search.findViewById(R.id.et_search);
        key.setText("滨湖");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are needed: the unfiltered list also contains rows, so only the absence
        // of 天鹅湖壹号 shows that the keyword results have replaced it.
        until(() -> !texts(search).contains("天鹅湖壹号") && texts(search).contains("滨湖金茂悦"));
        // A row must show a distance: the pattern accepts forms like "850m", "3km" or "3.5km",
        // with at most one decimal digit.
        assertTrue(texts(search).matches(".*滨湖金茂悦.*\\d+(\\.\\d)?k?m.*"));
        tapRow(search, "滨湖金茂悦", R.id.ll_detail);
        assertEquals(2, next(search, NewHouseDetailActivity.class).getIntExtra("premises_id", 0));
    }

    @Test
    public void nh4_viewAPremisesDetail() {
        NewHouseDetailActivity a = detail(1);
        // The detail screen has to show the price, address, opening date, group offer, floor
        // plans, sales office and agents for premises 1 at once.
        String shown = texts(a);
        assertTrue(shown, shown.contains("天鹅湖壹号") && shown.contains("¥35000元/m²") && shown.contains("蜀山区政务区天鹅湖壹号")
                && shown.contains("2024-10-01") && shown.contains("团购享98折") && shown.contains("主力户型(共2套)")
                && shown.contains("A户型") && shown.contains("3室2厅1卫  89m²") && shown.contains("蜀山区政务区天鹅湖壹号售楼处")
                && shown.contains("王磊") && shown.contains("李娜"));
        // 查看更多
        a.findViewById(R.id.llViewMore).performClick();
        waitFor(a, "容积率 :");
        // After expanding, the toggle's label changes to 收起, and a second click must remove the
        // extra rows again.
        assertTrue(texts(a).contains("收起"));
        a.findViewById(R.id.llViewMore).performClick();
        until(() -> !texts(a).contains("容积率 :"));
    }

    @Test
    public void nh5_subscribeToPriceAndOpeningNotices() {
        // 未登录 → 请先登录
        NewHouseDetailActivity guest = detail(2);
        guest.findViewById(R.id.llChangeNotification).performClick();
        // A guest tapping the price notice gets a login dialog, not the subscription popup.
        assertTrue(dialogText().contains("请先登录"));

        newMember();
        NewHouseDetailActivity a = detail(2);
        a.findViewById(R.id.llChangeNotification).performClick();
        View notice = popup();
        assertTrue(TestSupport.texts(notice).contains("变价"));
        notice.findViewById(R.id.btnReceive).performClick();
        // Tapping receive before a code has been typed is rejected with a toast, and no request is
        // expected.
        assertEquals("请输入验证码", toast());
        typeCode(notice);
        notice.findViewById(R.id.btnReceive).performClick();
        until(() -> toast().startsWith("订阅成功"));
        // Settling lets the detail reload that follows a subscription finish before the next taps.
        TestSupport.settle();
        // 已订阅：不再弹出；开盘通知仍可订阅
        a.findViewById(R.id.llChangeNotification).performClick();
        // Once subscribed, tapping the price notice only shows a toast; the opening notice is
        // separate and still opens its popup.
        assertEquals("您已加入通知,无需重复操作", toast());
        a.findViewById(R.id.llOpeningNotice).performClick();
        assertTrue(TestSupport.texts(popup()).contains("开盘"));
        // 订阅后详情重新加载：地图换成新的一张，不叠在旧的上面
        a.findViewById(R.id.llHospital).performClick();
        waitFor(a, "周边医院");
        List<View> maps = new ArrayList<>();
        // Every descendant of the map container with the nearby-title id is collected, so a count
        // of 2 would mean the reloaded map was stacked on the old one.
        collect(a.findViewById(R.id.llMap), R.id.tvNearbyTitle, maps);
        assertEquals(1, maps.size());
    }

    @Test
    public void nh6_signUpForAGroupBuy() {
        newMember();
        NewHouseDetailActivity a = detail(3);
        a.findViewById(R.id.lldetailedGroup).performClick();
        GroupActivity group = open(next(a, GroupActivity.class));
        group.findViewById(R.id.tv_sign_up).performClick();
        View sign = popup();
        assertTrue(TestSupport.texts(sign).contains("团购享98折"));
        sign.findViewById(R.id.tvGetVerificationCode).performClick();
        // Asking for a code before a contact is entered is refused with this toast.
        assertEquals("请输入联系方式", toast());
        typeCode(sign);
        sign.findViewById(R.id.btnReceive).performClick();
        // The sign-up popup shows the group offer of premises 3, and a second sign-up from the
        // detail screen is refused with a toast.
        until(() -> toast().equals("报名成功"));
        TestSupport.settle();
        a.findViewById(R.id.lldetailedGroup).performClick();
        assertEquals("您已团购过,无需重复操作", toast());
    }

    @Test
    public void nh7_earnPointsByTypingTheSlogan() {
        newMember();
        NewHouseDetailActivity a = detail(4);
        a.findViewById(R.id.lldetailedProduct).performClick();
        View page = popup();
        assertTrue(TestSupport.texts(page).contains("临街旺铺 即买即收租"));
        ((EditText) page.findViewById(R.id.etInput)).setText("临街旺铺");
        page.findViewById(R.id.btnMoney).performClick();
        // Only the full slogan counts: a prefix such as 临街旺铺 is rejected.
        assertEquals("请输入正确的广告词", toast());
        ((EditText) page.findViewById(R.id.etInput)).setText("临街旺铺 即买即收租");
        page.findViewById(R.id.btnMoney).performClick();
        // The full slogan earns 5 points, and a second attempt on the same day is refused.
        until(() -> toast().startsWith("恭喜你赚了5积分"));
        TestSupport.settle();
        a.findViewById(R.id.lldetailedProduct).performClick();
        assertEquals("您今天已赚取积分,请明天再来", toast());
    }

    @Test
    public void nh8_browseThePhotoAndVrAlbum() {
        NewHouseDetailActivity a = detail(1);
        // The first clickable view in the pager area is the album entry; it becomes clickable only
        // after the images load.
        until(() -> first(a.findViewById(R.id.llViewPager), View::hasOnClickListeners) != null);
        first(a.findViewById(R.id.llViewPager), View::hasOnClickListeners).performClick();
        AdvertCollectionActivity album = open(next(a, AdvertCollectionActivity.class));
        waitFor(album, "效果图图");
        String shown = texts(album);
        assertTrue(shown, shown.contains("VR看房") && shown.contains("实景图图"));
        View grid = album.findViewById(R.id.recyclerView_bottom);
        List<View> covers = new ArrayList<>();
        collect(grid, R.id.img_cover, covers);
        // Covers are collected in grid order: the first is the VR entry, which opens its URL as a
        // view intent, and the second is a photo that opens the image viewer.
        covers.get(0).performClick();
        Intent vr = shadowOf(album).getNextStartedActivity();
        assertEquals("https://vr.example/premises/1", vr.getDataString());
        covers.get(1).performClick();
        Intent image = next(album, BravivioShowImageActivity.class);
        assertTrue(image.getStringExtra(BravivioShowImageActivity.EXTRA_CURRENT).endsWith("seed/file2.jpg"));
        // 分类条：样板间（这个楼盘没有样板间图）→ 网格滚到该组
        tapRow(album, "样板间", R.id.rl_detail);
        // Tapping a category with no photos must still scroll the grid so that group's header
        // becomes visible.
        until(() -> find(grid, "样板间图") != null);
    }

    @Test
    public void nh9_viewAFloorPlan() {
        NewHouseDetailActivity a = detail(1);
        tapRow(a, "B户型", R.id.llapartment);
        ApartmentDetailsActivity plan = open(next(a, ApartmentDetailsActivity.class));
        waitFor(plan, "B户型");
        // The total is the unit price times the area: 35000 × 143 = 5005000, shown without
        // decimals, while the unit price and area keep one decimal place.
        String shown = texts(plan);
        assertTrue(shown, shown.contains("单价：35000.0元/㎡") && shown.contains("143.0㎡") && shown.contains("总价：5005000元")
                && shown.contains("南北通透") && shown.contains("3m"));
        tapRow(plan, "A户型", R.id.ll_detail);
        // Another floor plan tapped from the plan screen reopens the same activity with that
        // plan's houseTypeId.
        assertEquals(1, next(plan, ApartmentDetailsActivity.class).getIntExtra("houseTypeId", 0));
    }

    @Test
    public void nh10_readTheDynamicsHistory() {
        NewHouseDetailActivity a = detail(2);
        a.findViewById(R.id.tvMainMore).performClick();
        PremisesDynamicMoreActivity more = open(next(a, PremisesDynamicMoreActivity.class));
        // The wait collects a fresh list on each check, because pictures arrive asynchronously;
        // exactly two are expected.
        until(() -> {
            List<View> pics = new ArrayList<>();
            collect(more.getWindow().getDecorView(), R.id.imgPic, pics);
            return pics.size() == 2;
        });
        // The list inside the wait is not visible here, so the pictures are collected again before
        // tapping the first.
        List<View> pics = new ArrayList<>();
        collect(more.getWindow().getDecorView(), R.id.imgPic, pics);
        pics.get(0).performClick();
        Intent image = next(more, BravivioShowImageActivity.class);
        assertTrue(image.getStringExtra(BravivioShowImageActivity.EXTRA_CURRENT).endsWith("seed/dynamic3.jpg"));
    }
}
