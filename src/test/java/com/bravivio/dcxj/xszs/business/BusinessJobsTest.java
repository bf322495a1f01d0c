/*
 * Robolectric tests for the business hub and its flows: selling and buying entrusts, home and shop
 * valuation, the mortgage calculator and reported customers, each driven through the app's screens
 * against the server that TestSupport starts. Unlike the account tests, this class keeps its own
 * controllers list, and start sets a guest and the city request parameter 合肥市, which tests
 * override when they need something else. Navigation follows one pattern: tapOnly clicks, next
 * takes the started intent, and open builds that screen, with tap chaining all three. Most waits
 * go through TestSupport.idleUntil, because server replies arrive off the main thread.
 */
package com.bravivio.dcxj.xszs.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioLocalConactActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.business.CheckMyhouseActivity;
import com.bravivio.dcxj.xszs.activity.business.EntrustHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.business.HouseAppraisalActivity;
import com.bravivio.dcxj.xszs.activity.business.HouseloanComputeActivity;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.activity.business.PremisesAssessReportActivity;
import com.bravivio.dcxj.xszs.activity.business.SellHouseActivity;
import com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity;
import com.bravivio.dcxj.xszs.activity.business.StopSellAndBuyActivity;
import com.bravivio.dcxj.xszs.activity.business.WeituoMaifangActivity;
import com.bravivio.dcxj.xszs.activity.business.WeituoMaifangStartActivity;
import com.bravivio.dcxj.xszs.activity.my.CommerceActivity;
import com.bravivio.dcxj.xszs.activity.my.EntrustSellHouseActivity;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerActivity;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerDataActivity;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerDetailsActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.activity.store.StoreNavigationActivity;
import com.bravivio.dcxj.xszs.entity.EntrustBuyhouseEntity;
import com.bravivio.dcxj.xszs.entity.EntrustEntity;
import com.bravivio.dcxj.xszs.entity.EvaluationEntity;
import com.bravivio.dcxj.xszs.fragment.EntrustBuyHouseFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.SeekBarPressure;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs EN-1..EN-6, TL-1..TL-4 and RC-1..RC-3: the business hub, entrusts, valuation, the loan calculator and reported customers. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
    /**
     * Application context used to build explicit intents for open.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every screen built by open is recorded here, so destroy can take it down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() {
        // The server comes first, then a guest and the city parameter that the hub and forms send
        // with their requests.
        TestSupport.server();
        AppUtils.setUser(null);
        OKHttpUtils.addFinalParams("city", "合肥市");
    }

    @After
    public void destroy() {
        // Takes every screen opened in the test through pause, stop and destroy.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void en1_businessHubFromTheMainScreen() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        // 首页头图也去报备客户
        TestSupport.idleUntil(() -> main.findViewById(R.id.img_bonus) != null);
        main.findViewById(R.id.img_bonus).performClick();
        // The home banner image opens the customer report form.
        assertEquals(ReportCustomerDataActivity.class.getName(), next(main).getComponent().getClassName());
        // The business tab starts the hub as its own activity.
        MyNeedBusinessActivty hub = tap(main, R.id.tv_tab_business);
        ViewGroup adverts = hub.findViewById(R.id.ll_advert_container);
        ViewGroup dots = hub.findViewById(R.id.ll_bottom_view);
        // 游客：没有估价记录，只有“开始评估”一页一个点
        TestSupport.idleUntil(() -> adverts.getChildCount() == 1 && dots.getChildCount() == 1);
        // A guest sees the hub's centre tip.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_center).getVisibility());
        // The valuation button is found by its text.
        click(hub, "开始评估");
        assertEquals(HouseAppraisalActivity.class.getName(), next(hub).getComponent().getClassName());
        // The first advert page opens an image screen with two pictures; only the number of
        // pictures is checked.
        find(adverts, ViewPager.class).getChildAt(0).performClick();
        assertEquals(2, next(hub).getStringArrayExtra("images").length);

        // Each row is a view id, the screen it must open, and the tempType extra it must carry,
        // where -1 means no extra. For example, ll_business_item_top1 opens
        // SellHouseEntrustActivity with tempType 0, while tv_business_item_top1 opens the same
        // screen with 2.
        Object[][] entries = {{R.id.ll_business_item_top1, SellHouseEntrustActivity.class, 0}, {R.id.tv_business_item_top1, SellHouseEntrustActivity.class, 2},
                {R.id.ll_business_item_center, SellHouseActivity.class, -1}, {R.id.ll_business_item_top2, WeituoMaifangActivity.class, -1},
                {R.id.tv_business_item_top2, CheckMyhouseActivity.class, -1}, {R.id.ll_business_item_middle1, HouseAppraisalActivity.class, -1},
                {R.id.ll_business_item_middle2, HouseloanComputeActivity.class, -1}, {R.id.ll_business_item_middle3, StoreNavigationActivity.class, -1}};
        for (Object[] entry : entries) {
            // Each click is paired with one next call, so every row reads its own intent.
            hub.findViewById((int) entry[0]).performClick();
            Intent next = next(hub);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // getIntExtra returns -1 when the extra is absent, which matches the -1 rows.
            assertEquals((int) entry[2], next.getIntExtra("tempType", -1));
        }
    }

    @Test
    public void en2_entrustTheSaleOfMyHomeOrPublishIt() {
        // A stored member is needed to submit an entrust.
        TestSupport.login();
        MyNeedBusinessActivty hub = hub();
        SellHouseActivity intro = tap(hub, R.id.ll_business_item_center);
        SellHouseEntrustActivity form = tap(intro, R.id.btn_sell_house_submit);
        // The service phone panel appears only after the city's reply arrives.
        TestSupport.idleUntil(() -> form.findViewById(R.id.ll_kefu).getVisibility() == View.VISIBLE);
        assertEquals("0551-65550003", text(form, R.id.tv_kefu_phone));
        form.findViewById(R.id.btn_submit).performClick();
        // Validation toasts are shown synchronously, so the latest toast can be read without
        // waiting.
        assertEquals("请选择房源类型", ShadowToast.getTextOfLatestToast());
        click(form, "住宅");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // The area row opens a picker screen, and clicking the district text in it returns the
        // choice.
        click(tap(form, R.id.ll_area), "蜀山区");
        click(tap(form, R.id.ll_village), "翡翠湖畔");
        assertEquals("翡翠湖畔", text(form, R.id.tv_village_name));
        type(form, R.id.et_room, "3");
        type(form, R.id.et_house_area, "96");
        type(form, R.id.et_total_price, "280");
        // 不是会员本人的手机号要验证码
        type(form, R.id.et_phone, "13900000002");
        // A phone other than the member's own brings up the code row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_verification_code).getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.llGetVerificationCode).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
        // Removing every non-digit leaves the code, so "验证码已发送：123456" becomes "123456".
        type(form, R.id.et_veri_code, ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes once the server has accepted the entrust.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("委托成功，经纪人会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The server's list puts the new entrust first, and its fields show what the form sent.
        EntrustEntity mine = sellEntrusts().get(0);
        assertEquals("翡翠湖畔", mine.getVillageName());
        assertEquals("住宅", mine.getPremisesBuildTypeStr());
        assertEquals("13900000002", mine.getUserPhone());

        // 自己发布：只选城市和房源类型，按类型去发布页
        SellHouseEntrustActivity release = tap(hub, R.id.tv_business_item_top1);
        // In the self-publish entry the entrust section is hidden.
        assertEquals(View.GONE, release.findViewById(R.id.ll_entrust).getVisibility());
        click(release, "写字楼");
        // The second choice replaces the first, so 住宅 is what reaches the publish screen as
        // house_type_id 0.
        click(release, "住宅");
        // tapOnly returns the same screen, so next reads the intent that the publish button
        // started.
        Intent publish = next(tapOnly(release, R.id.btn_self_release));
        assertEquals(ErShouFangSendActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(0, publish.getIntExtra("house_type_id", -1));
        assertEquals("合肥市", publish.getStringExtra("release_city"));
    }

    @Test
    public void en3_en6_entrustAnAgentToBuyThenReviewMyHouses() {
        TestSupport.login();
        WeituoMaifangActivity intro = tap(hub(), R.id.ll_business_item_top2);
        WeituoMaifangStartActivity form = tap(intro, R.id.btn_weituo);
        // Opens the province list from the city row, then that province's city list, then picks
        // the city.
        click(tap(tap(form, R.id.ll_city), "安徽省"), "合肥市");
        TestSupport.idleUntil(() -> form.findViewById(R.id.ll_kefu).getVisibility() == View.VISIBLE);
        assertEquals("0551-65550004", text(form, R.id.tv_kefu_phone));
        click(form, "公寓");
        click(tap(form, R.id.ll_intention_area), "包河区");
        click(tap(form, R.id.ll_intention_zhuangxiu), "精装");
        type(form, R.id.et_min_area, "80");
        type(form, R.id.et_max_area, "120");
        form.findViewById(R.id.btn_submit).performClick();
        // The maximum amount is required even though the area range is filled.
        assertEquals("请输入最大意向金额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_max_money, "300");
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("委托成功，经纪人会尽快与您联系", ShadowToast.getTextOfLatestToast());

        // EN-6 我的房源：四个标签，委托买房一页里有刚才的委托
        CheckMyhouseActivity mine = tap(hub(), R.id.tv_business_item_top2);
        // The tab bar has no known id, so it is found by type anywhere in the window.
        TabLayout tabs = find(mine.getWindow().getDecorView(), TabLayout.class);
        assertEquals(4, tabs.getTabCount());
        // Index 2 is the buy-entrust tab.
        tabs.getTabAt(2).select();
        // The entry is found by its district text inside that tab's page fragment.
        click(page(mine, EntrustBuyHouseFragment.class), "包河区");
        EntrustHouseDetailActivity detail = open(next(mine));
        assertEquals("公寓", text(detail, R.id.tv_house_type));
        assertEquals("精装", text(detail, R.id.tv_renovation_type));
        // The area range is shown as "min - max㎡".
        assertEquals("80 - 120㎡", text(detail, R.id.tv_house_acreage));
        // 停止购买，再删除
        menu(detail, "停止购买");
        StopSellAndBuyActivity stop = open(next(detail));
        assertEquals("停止购买原因", text(stop, R.id.tv_top_tip));
        // The buy-entrust stop screen also needs a reason before confirming.
        stop.findViewById(R.id.rb2).performClick();
        stop.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idleUntil(stop::isFinishing);
        menu(detail, "删除委托买房");
        // Deleting asks for confirmation, and the positive button performs it.
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server now has no buy entrust for this member.
        assertTrue(buyEntrusts().isEmpty());
    }

    @Test
    public void en4_en5_myEntrustedSalesProgressStopAndDelete() {
        TestSupport.login();
        // Builds the sell-entrust request as a map and sends it straight through RequestServer,
        // skipping the form.
        Map<String, Object> map = new HashMap<>();
        map.put("tempType", 1);
        map.put("premisesBuildType", 3);
        map.put("city", "合肥市");
        map.put("area", "庐阳区");
        map.put("villageName", "琥珀山庄");
        map.put("floorNumber", "B");
        map.put("unitNumber", "12");
        map.put("houseArea", "15");
        map.put("totalPrice", "18");
        map.put("userPhone", TestSupport.PHONE);
        map.put("code", "-1");
        call(back -> RequestServer.publishDelegateSellHouse(map, back));
        // The newest entrust comes first, so its id identifies the one just created.
        int id = sellEntrusts().get(0).getDelegateId();

        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tv_tab_my).performClick();
        // The My tab builds its rows after switching, so the test waits for the row.
        TestSupport.idleUntil(() -> main.findViewById(R.id.llSellHouse) != null);
        EntrustSellHouseActivity list = tap(main, R.id.llSellHouse);
        list.findViewById(R.id.tvRecord).performClick();
        // The records view starts a screen carrying tempType 1.
        assertEquals(1, next(list).getIntExtra("tempType", -1));
        click(list, "琥珀山庄");
        // The room line combines floorNumber B and unitNumber 12 as "B区(座)12号".
        assertEquals("B区(座)12号", text(list, R.id.tv_house_room));
        EntrustHouseDetailActivity detail = open(next(list));
        TextView process = detail.findViewById(R.id.tv_process);
        // The progress text ends with the service phone once the reply is shown; the container
        // then holds six children.
        TestSupport.idleUntil(() -> process.getText().toString().endsWith("0551-65550003"));
        assertEquals(6, ((ViewGroup) detail.findViewById(R.id.llContainer)).getChildCount());

        // 没停止出售不能删除
        menu(detail, "删除卖房委托");
        // An entrust that is still on sale cannot be deleted, and the dialog says so.
        assertEquals("请将该房产停止出售后再删除", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        menu(detail, "停止出售");
        StopSellAndBuyActivity stop = open(next(detail));
        stop.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no reason chosen is refused.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        stop.findViewById(R.id.rb1).performClick();
        // The first radio button fills the reason text.
        assertEquals("房子已经卖了", text(stop, R.id.et_reason));
        stop.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idleUntil(stop::isFinishing);
        // After stopping, the server reports state 6 for this entrust.
        assertEquals(6, (int) sellEntrusts().stream().filter(e -> e.getDelegateId() == id).findFirst().get().getDelegateState());
        menu(detail, "停止出售");
        // Stopping again is refused with a toast once the house is off sale.
        assertEquals("该房屋已下架", ShadowToast.getTextOfLatestToast());
        menu(detail, "删除卖房委托");
        // After stopping, delete asks for confirmation instead of refusing.
        assertEquals("确定删除该房屋", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil(detail::isFinishing);
        assertTrue(sellEntrusts().stream().noneMatch(e -> e.getDelegateId() == id));
    }

    @Test
    public void tl1_tl2_valueMyHomeAndReadTheReport() {
        TestSupport.login();
        MyNeedBusinessActivty hub = hub();
        ViewGroup dots = hub.findViewById(R.id.ll_bottom_view);
        // One dot is shown per valuation card, so the current count is kept before adding a
        // valuation.
        TestSupport.idleUntil(() -> dots.getChildCount() > 0);
        int records = dots.getChildCount();
        HouseAppraisalActivity form = tap(hub, R.id.ll_business_item_middle1);
        assertEquals("合肥市", text(form, R.id.tv_city));
        form.findViewById(R.id.tv_appraisal).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        click(tap(form, R.id.ll_select_village), "滨湖世纪城");
        type(form, R.id.et_build_area, "100");
        form.findViewById(R.id.ll_house_type).performClick();
        // The wheel values 2, 1 and 1 show as 3室1厅1卫, as the next assertion checks.
        pick(2, 1, 1);
        assertEquals("3室1厅1卫", text(form, R.id.tv_house_type));
        click(tap(form, R.id.ll_house_orientation), "朝南");
        form.findViewById(R.id.tv_appraisal).performClick();
        assertEquals("请选择楼层", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_house_floor).performClick();
        // A current floor of 18 over a total of 6 is refused and leaves the floor unset, so the
        // next attempt again asks for a floor.
        pick(18, 6);
        assertEquals("总楼层不能小于当前选择的楼层", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_appraisal).performClick();
        assertEquals("请选择楼层", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_house_floor).performClick();
        // Floor 6 of 18 passes.
        pick(6, 18);
        // Expanding the extra inputs shows the condition chips clicked next.
        form.findViewById(R.id.ll_item_input_more).performClick();
        click(form, "通风不佳");
        click(form, "有景观");
        click(form, "临近主干道");
        form.findViewById(R.id.tv_appraisal).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("估价成功", ShadowToast.getTextOfLatestToast());

        // 业务页收到刷新，新估价在第一张卡片
        TestSupport.idleUntil(() -> dots.getChildCount() == records + 1);
        click(hub, "滨湖世纪城");
        // The new valuation is first in the hub's list.
        EvaluationEntity record = ((BravivioRecyclerView<EvaluationEntity>) hub.findViewById(R.id.recyclerView)).getData().get(0);
        // The card line is rooms/area/orientation, with the area shown as a double.
        assertEquals("3室1厅1卫/100.0㎡/朝南", text(hub, R.id.tv_house_info));
        PremisesAssessReportActivity report = open(next(hub));
        BravivioRecyclerView<Object> rows = report.findViewById(R.id.recyclerView);
        // The report has three rows to start with.
        TestSupport.idleUntil(() -> rows.getData().size() == 3);
        // 各项按所选情况打分（通风不佳 -2%、有景观 +3%、临近主干道 -3%），总价（万）= 单价 × 面积
        String texts = TestSupport.texts(report.getWindow().getDecorView());
        assertTrue(texts, texts.contains("估价：" + record.getHouseMoney() + "万元") && texts.contains("通风 | 90分 | 通风不佳") && texts.contains("景观 | 115分 | 有景观"));
        // Scrolling brings the later score rows into view so their text can be read.
        rows.getSuperRecyclerView().scrollToPosition(4);
        TestSupport.idleUntil(() -> TestSupport.texts(report.getWindow().getDecorView()).contains("噪音 | 85分 | 临近主干道"));
        // The value in 万 is the rounded price over 100; for example, a price of 28543.6 rounds to
        // 28544, which gives 285.44.
        assertEquals(Math.round(record.getHousePrice()) / 100.0, record.getHouseMoney(), 0.001);
        report.findViewById(R.id.tv_lease).performClick();
        assertEquals(ReleaseShopLeaseActivity.class.getName(), next(report).getComponent().getClassName());
        // The sell button finishes the report screen instead of starting one.
        report.findViewById(R.id.tv_sell).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void tl3_mortgageCalculatorFiguresMatchHandWorkedCases() {
        HouseloanComputeActivity loan = tap(hub(), R.id.ll_business_item_middle2);
        // 商业贷款 100 万 30 年：利率表是商贷的，选 8.5 折 4.17%，月供 = P·r(1+r)^n/((1+r)^n−1)
        type(loan, R.id.et_alone_money, "100");
        loan.findViewById(R.id.ll_loan_rate).performClick();
        popupClick("8.5折（4.17%）");
        assertEquals("4.17", text(loan, R.id.tv_loan_rate));
        // Worked case: P = 1,000,000, r = 0.0417/12 = 0.003475 and n = 360 give 1,000,000 ×
        // 0.003475 × 1.003475^360 / (1.003475^360 − 1), which is about 4872.68.
        assertEquals("4872.68", text(loan, R.id.tv_month_supply));
        // 组合贷款：商贷 50 万 + 公积金 30 万，20 年（五年以上 4.90% / 3.25%）
        loan.findViewById(R.id.ll_loan_type).performClick();
        popupClick("组合贷款");
        type(loan, R.id.et_business_loan_money, "50");
        type(loan, R.id.et_gongjijin_loan_money, "30");
        loan.findViewById(R.id.ll_group_time).performClick();
        popupClick("20年（240期）");
        assertEquals("4.90", text(loan, R.id.tv_business_rate));
        assertEquals("3.25", text(loan, R.id.tv_gongjijin_rate));
        // The monthly payment is the sum of two annuities over 240 months: 500,000 at 4.90%/12
        // gives about 3272.2, and 300,000 at 3.25%/12 gives about 1701.6, together 4973.81.
        assertEquals("4973.81", text(loan, R.id.tv_month_supply));
        assertEquals("393713.81", text(loan, R.id.tv_payment_interest));
        // Total repayment is interest plus principal: 393,713.81 + 800,000 = 1,193,713.81.
        assertEquals("1193713.81", text(loan, R.id.tv_repayment_total));
        // 等额本金：首月 = P/n + P·r，每月递减 (P/n)·r，总利息 = P·r(n+1)/2
        loan.findViewById(R.id.tv_tip_right).performClick();
        // First month: 500,000/240 + 500,000 × 0.049/12 + 300,000/240 + 300,000 × 0.0325/12 =
        // 2083.33 + 2041.67 + 1250 + 812.5 = 6187.5.
        assertEquals("6187.5", text(loan, R.id.tv_month_supply));
        // The monthly decrease is 2083.33 × 0.049/12 + 1250 × 0.0325/12, about 8.51 + 3.39 =
        // 11.89.
        assertEquals("11.89", text(loan, R.id.tv_month_decrement));
        // Interest is 2041.67 × 241/2 + 812.5 × 241/2 = 246,020.83 + 97,906.25 = 343,927.08.
        assertEquals("343927.08", text(loan, R.id.tv_payment_interest));
        assertEquals("1143927.08", text(loan, R.id.tv_repayment_total));
        // 公积金利率只列公积金的两档
        loan.findViewById(R.id.ll_gongjijin_loan_rate).performClick();
        // The housing-fund rate popup offers its own bands; here the five-years-or-less band is
        // picked.
        popupClick("五年及以下（2.75%）");
        assertEquals("2.75", text(loan, R.id.tv_gongjijin_rate));
    }

    @Test
    public void tl4_valueAShop() {
        // Shop valuation needs no login.
        MyNeedBusinessActivty hub = tap(open(new Intent(app, MainActivity.class)), R.id.tv_tab_business);
        CommerceActivity shop = tap(hub, R.id.tv_business_item_middle4);
        shop.findViewById(R.id.btnBeginCount).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.llCityArea).performClick();
        // The area row is also refused until a city is chosen.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        Activity provinces = tap(shop, R.id.llCity);
        click(tap(provinces, "安徽省"), "合肥市");
        assertEquals("合肥市", text(shop, R.id.tvCity));
        // The province list finishes once a city is picked from it.
        TestSupport.idleUntil(provinces::isFinishing);
        // District, road and orientation come from pickers opened for a result.
        result(shop, R.id.llCityArea, "蜀山区");
        assertEquals("蜀山区", text(shop, R.id.tvCityArea));
        result(shop, R.id.llRoad, "政务区");
        result(shop, R.id.llOrientation, "朝南");
        type(shop, R.id.etHouseName, "翡翠湖畔");
        shop.findViewById(R.id.btnBeginCount).performClick();
        assertEquals("请先填写房屋面积", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.etHouseArea, "80");
        shop.findViewById(R.id.btnBeginCount).performClick();
        // 参考单价取在售商铺、门面房的每平米均价，总价（万）= 单价 × 面积
        double price = Double.parseDouble(((TextView) popupView(R.id.tvPrice)).getText().toString());
        assertTrue(price > 0);
        // Worked case: a unit price of 12345.6 over 80 m² gives 987,648, which is 98.76 in 万 after
        // rounding to two decimals.
        assertEquals(String.valueOf(Math.round(price * 80 / 100) / 100.0), ((TextView) popupView(R.id.tvTotalPrice)).getText().toString());
        popupView(R.id.llOk).performClick();
        // OK closes the result popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void rc1_rc2_rc3_reportACustomerThenTrackAndViewIt() {
        TestSupport.login();
        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.ll_report_customer) != null);
        ReportCustomerActivity reports = tap(main, R.id.ll_report_customer);
        // The 报备客户 text on the report list starts the form.
        ReportCustomerDataActivity form = open(next(tapOnly(reports, "报备客户")));
        form.findViewById(R.id.tv_summit).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_into_contact).performClick();
        // The contacts row opens the library's contact screen; the test only checks that it
        // starts.
        assertEquals(BravivioLocalConactActivity.class.getName(), next(form).getComponent().getClassName());
        type(form, R.id.et_user_name, "李客户");
        type(form, R.id.et_user_phone, "13700000003");
        form.findViewById(R.id.tv_summit).performClick();
        assertEquals("请选择购房意向", ShadowToast.getTextOfLatestToast());
        Activity intention = tap(form, R.id.ll_buyhouse_intention);
        click(intention, "蜀山区");
        click(intention, "二室");
        click(intention, "住宅");
        // Each budget bar is dragged so that its thumbs sit at the given fractions of its width.
        slide(intention.findViewById(R.id.seekBar_tg1), 0.2, 0.6);
        slide(intention.findViewById(R.id.seekBar_tg2), 0.1, 0.3);
        click(intention, "确定");
        String wanted = text(form, R.id.tv_intention);
        // The intention summary lists type, layout and district, then a budget whose figures come
        // from the bars.
        assertTrue(wanted, wanted.startsWith("房源:住宅\n户型:二室\n区域:蜀山区\n预算:"));
        // Customer level C is chosen by its text.
        click(form, "C");
        form.findViewById(R.id.tv_summit).performClick();
        // Success is shown in a dialog, not a toast; its OK button finishes the form.
        assertEquals("报备成功", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        // 已报备的客户一页刷新出新客户，点开看详情
        click(reports, "李客户  男");
        // The list refreshes on its own with the new customer; clicking the row starts the details
        // screen.
        ReportCustomerDetailsActivity details = open(next(reports));
        // The details fill in from a reply, so the test waits for the phone before reading other
        // fields.
        TestSupport.idleUntil(() -> text(details, R.id.tv_user_phone).equals("13700000003"));
        assertEquals("C", text(details, R.id.tv_report_level));
        String shown = TestSupport.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("蜀山区") && shown.contains("带看中"));
    }

    @Test
    public void rc1_recreatedReportScreenKeepsOneFullSetOfTabs() {
        TestSupport.login();
        // recreate() destroys and rebuilds the screen, so any tab fragment restored by the system
        // sits beside one created again.
        ActivityController<ReportCustomerActivity> c = Robolectric.buildActivity(ReportCustomerActivity.class).setup().recreate();
        controllers.add(c);
        TestSupport.settle();
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof BravivioHeadTabFragment) tabs.add(f);
        // After recreation exactly one head-tab fragment is expected, and its TabLayout holds four
        // tabs.
        assertEquals(1, tabs.size());
        assertEquals(4, ((TabLayout) ((ViewGroup) tabs.get(0).getView()).getChildAt(0)).getTabCount());
    }

    @Test
    public void rules_guestGatesAndCityWithoutDelegateSale() {
        // 未开通委托卖房的城市：入口改为委托卖房介绍和二手房源发布
        OKHttpUtils.addFinalParams("city", "芜湖市");
        // This test's city parameter replaces the 合肥市 set in start.
        MyNeedBusinessActivty hub = hub();
        // The hub relabels its entries after the city's reply arrives.
        TestSupport.idleUntil(() -> text(hub, R.id.tv_top1_tip).equals("委托卖房"));
        assertEquals("二手房源发布", text(hub, R.id.tv_business_item_top1));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_center).getVisibility());
        hub.findViewById(R.id.ll_business_item_center).performClick();
        // In such a city the centre entry starts nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());
        hub.findViewById(R.id.ll_business_item_top1).performClick();
        // The top entry opens the sell-house introduction instead of the entrust form.
        assertEquals(SellHouseActivity.class.getName(), next(hub).getComponent().getClassName());

        // 游客提交委托、估价、自己发布：先登录
        SellHouseEntrustActivity release = tap(hub, R.id.tv_business_item_top1);
        click(release, "住宅");
        release.findViewById(R.id.btn_self_release).performClick();
        // A guest trying to self-publish gets a login prompt.
        assertEquals("请先登录", dialogMessage());
        // The buy form is opened directly, so its guest check runs without the hub.
        WeituoMaifangStartActivity buy = open(new Intent(app, WeituoMaifangStartActivity.class));
        buy.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先登录", dialogMessage());
        HouseAppraisalActivity value = tap(hub, R.id.ll_business_item_middle1);
        value.findViewById(R.id.tv_appraisal).performClick();
        assertEquals("请先登录", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The prompt's positive button starts login.
        assertEquals("com.bravivio.dcxj.xszs.activity.login.LoginActivity", next(value).getComponent().getClassName());
    }

    // ---- helpers ----

    private MyNeedBusinessActivty hub() {
        return open(new Intent(app, MyNeedBusinessActivty.class));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // The intent needs an explicit component, because the activity class is loaded from
            // its name; an unknown class fails the test as an AssertionError.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            // Idling the main looper runs what the screen posted during setup.
            shadowOf(Looper.getMainLooper()).idle();
            return (T) c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with "nothing started" when the click launched no screen.
        assertTrue("nothing started", next != null);
        return next;
    }

    /**
     * Returns the clicked screen so that next can read the intent it started.
     */
    private static Activity tapOnly(Activity from, int id) {
        from.findViewById(id).performClick();
        return from;
    }

    private static Activity tapOnly(Activity from, String text) {
        click(from, text);
        return from;
    }

    /**
     * Click, read the started intent, build that screen: one navigation step.
     */
    private <T extends Activity> T tap(Activity from, int id) {
        return open(next(tapOnly(from, id)));
    }

    private <T extends Activity> T tap(Activity from, String text) {
        return open(next(tapOnly(from, text)));
    }

    /** Picks the row with this text in a list opened for a result, and hands the result back. */
    private void result(Activity from, int id, String text) {
        from.findViewById(id).performClick();
        // The picker's intent is taken from the for-result queue, so it carries the request the
        // screen made.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = open(request.intent);
        click(picker, text);
        // The picker's result code and intent are fed back into the calling screen as if the
        // system had returned them.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text (its nearest clickable ancestor), once it is there. */
    private static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View[] found = new View[1];
        // The one-element array lets the lambda store the match. The search is retried until the
        // text appears, because many lists fill from server replies.
        TestSupport.idleUntil(() -> (found[0] = byText(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        // The walk above climbs from the text view to the nearest clickable ancestor, so rows
        // whose label is not clickable itself still work.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View byText(View view, String text) {
        // Hidden or gone subtrees are skipped. The match is on the exact full text, and the first
        // match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the tab page of this type on the my-houses screen. */
    private static View page(CheckMyhouseActivity mine, Class<?> type) {
        View[] view = new View[1];
        // Tab pages are child fragments of the screen's top fragments, so both levels are searched
        // until a page of the type has a view.
        TestSupport.idleUntil(() -> {
            for (Fragment tabs : mine.getSupportFragmentManager().getFragments()) {
                for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) view[0] = page.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the screen's 管理 menu and taps the item. */
    private static void menu(Activity a, String item) {
        // The 管理 view opens a popup menu whose items are clicked by text.
        a.findViewById(R.id.tv_commanger).performClick();
        popupClick(item);
    }

    private static void popupClick(String text) {
        View[] found = new View[1];
        // Searches the most recent popup's content, retrying until the text shows.
        TestSupport.idleUntil(() -> (found[0] = byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The climb above stops at the first ancestor with a click listener, so a popup row
        // without one above the text would not be found.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T popupView(int id) {
        TestSupport.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Ready only when a popup is showing and contains the view.
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The message of the alert showing now, once it shows. */
    private static String dialogMessage() {
        // Waits for a showing AlertDialog, then reads the platform message view.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the latest picker's wheels and presses 确定. */
    private static void pick(int... values) {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels are the first NumberPicker's parent's children. Values are set in child
        // order, so each child up to the number of values must be a NumberPicker.
        ViewGroup wheels = (ViewGroup) find(dialog.getWindow().getDecorView(), NumberPicker.class).getParent();
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        // The confirm button is found by its 确定 text.
        byText(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the range bar's thumbs to these fractions of its length. */
    private static void slide(SeekBarPressure bar, double low, double high) {
        // Touches land just above the bar's bottom edge. end is the last pixel column, so
        // fractions scale with width: a width of 1001 and high 0.6 put the upper thumb at x 600.
        float y = bar.getHeight() - 2;
        float end = bar.getWidth() - 1;
        // Each drag starts where a thumb rests: the upper one at the right edge, the lower one at
        // x 1.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, end, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, (float) (end * high), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, (float) (end * high), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, (float) (end * low), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, (float) (end * low), y, 0));
        // 重绘时报告进度，如同屏幕刷新的下一帧
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Runs one request as the app sends it and waits for its reply. */
    private static void call(java.util.function.Consumer<SimpleHttpCallBack<Object>> request) {
        // The one-element array lets the callback mark completion for the wait below.
        boolean[] done = new boolean[1];
        request.accept(new SimpleHttpCallBack<Object>() {
            @Override
            public void onResult(boolean success, String message) {
                // A failed request fails the test with the server's message.
                assertTrue(message, success);
                done[0] = true;
            }
        });
        TestSupport.idleUntil(() -> done[0]);
    }

    private static List<EntrustEntity> sellEntrusts() {
        List<List<EntrustEntity>> reply = new ArrayList<>();
        // Reads the server's sell-entrust list as the app requests it and returns the first
        // reply's list.
        RequestServer.entrustSellHouseList(1, 1, new SimpleHttpCallBack<List<EntrustEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EntrustEntity> list) {
                reply.add(list);
            }
        });
        TestSupport.idleUntil(() -> !reply.isEmpty());
        // The list comes back as the server returned it, with no filtering.
        return reply.get(0);
    }

    private static List<EntrustBuyhouseEntity> buyEntrusts() {
        List<List<EntrustBuyhouseEntity>> reply = new ArrayList<>();
        // Same pattern for buy entrusts: the test waits for the first reply and returns its list.
        RequestServer.delegateBuyHouseList(1, new SimpleHttpCallBack<List<EntrustBuyhouseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EntrustBuyhouseEntity> list) {
                reply.add(list);
            }
        });
        TestSupport.idleUntil(() -> !reply.isEmpty());
        return reply.get(0);
    }
}
