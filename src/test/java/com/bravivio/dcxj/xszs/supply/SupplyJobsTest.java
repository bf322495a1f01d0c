/*
 * Robolectric tests that walk the same-city investment and supplier screens by tapping views,
 * typing text and posting album or picker results on EventBus, then check toasts, dialogs, popups,
 * started intents and the records read back through RequestServer. Screens are built from intents,
 * either launched directly or taken from what the previous screen started, so a test follows one
 * chain of activities. Seeding helpers register a fresh member per phone number and create
 * suppliers, producers, commodities and specs through RequestServer. `call` turns each callback
 * into an array the test can read. Each test therefore uses its own phone numbers, and the last
 * registration decides whose data the supplier centre shows.
 */
package com.bravivio.dcxj.xszs.supply;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.*;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs SU-1..SU-11: same-city investment, suppliers and their commodities, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest extends TestSupport.Screens {
    /**
     * Covers the investment home: the sector tiles open the tab screen on the right page, and "my
     * supplier" is gated behind login.
     */
    @Test
    public void su1_sameCityInvestmentOpensSectorsAndMySupplier() {
        MainActivity home = main(R.id.ll_crowdFunding);
        SameCityRecruitBusinessActivity city = (SameCityRecruitBusinessActivity) go(home, R.id.ll_crowdFunding);
        // The advert image getting a click listener is the signal that the page is set up, so the
        // later taps are not made on a half-built screen.
        TestSupport.idleUntil(() -> city.findViewById(R.id.img_advert).hasOnClickListeners());

        RecruitBusinessTabActivity sectors = (RecruitBusinessTabActivity) go(city, R.id.ll_zysc);
        // Tapping the professional-market tile must open the tab screen on page index 2, not on
        // the first page.
        assertEquals(2, ((ViewPager) sectors.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("专业市场", sectors.getTitle().toString());
        // Tab index 2 maps to SupplierTab3Fragment in `list`, and its first row must show the
        // seeded project title.
        TestSupport.idleUntil(() -> TestSupport.texts(row(list(sectors, 2), 0)).contains("家居建材专业市场招商"));

        // Without a logged-in member, the tap shows a dialog and starts nothing, so `go` cannot be
        // used here.
        city.findViewById(R.id.ll_my_gys).performClick();
        assertEquals("请先登录", dialogMessage());
        TestSupport.login();
        // After login, the same tile starts MySupplierActivity.
        assertTrue(go(city, R.id.ll_my_gys) instanceof MySupplierActivity);
    }

    /**
     * Covers su2 and su3: project detail, one zone's area plan, the phone dialog, and enrolment
     * that needs login.
     */
    @Test
    public void su2_su3_projectDetailAreaPlanAndEnrolment() {
        RecruitBusinessTabActivity sectors = launch(RecruitBusinessTabActivity.class, new Intent().putExtra("type", 1));
        // Tab index 1 maps to SupplierTab2Fragment, whose list holds the Binhu Wanda project.
        BravivioRecyclerView<?> projects = list(sectors, 1);
        // Matching on both the title and the opening date picks the intended project even if
        // another row shares one of the texts.
        View item = row(projects, "滨湖万达广场招商", "开业时间：2025-04-01");
        item.findViewById(R.id.ll_item).performClick();
        RecruitBusinessTabDetailActivity project = (RecruitBusinessTabDetailActivity) started(sectors);
        // Waits until the zone container shows the second zone's text, which means the detail
        // request has filled the zones.
        TestSupport.idleUntil(() -> TestSupport.texts(project.findViewById(R.id.ll_zone_container)).contains("二层B区"));
        String shown = TestSupport.texts(project.getWindow().getDecorView());
        // The full screen text is the failure message, so a mismatch shows what was actually
        // rendered.
        assertTrue(shown, shown.contains("商场购物中心") && shown.contains("招商地址：合肥市滨湖万") && shown.contains("周经理"));

        ((android.view.ViewGroup) project.findViewById(R.id.ll_zone_container)).getChildAt(0).performClick();
        // The tap above went to zone child 0, so the plan must be the first-floor A zone, not the
        // second-floor B zone that the wait looked for.
        BusinessAreaPlanDetailActivity plan = (BusinessAreaPlanDetailActivity) started(project);
        assertEquals("一层A区", text(plan, R.id.tv_title));
        assertEquals("150元/㎡/月", text(plan, R.id.tv_rent));
        assertEquals("2025-06-30", text(plan, R.id.tv_time));
        plan.findViewById(R.id.fl_call_phone).performClick();
        // The call button asks for confirmation in a dialog that carries the number, rather than
        // dialling at once.
        assertEquals("拨打电话：13900000009", dialogMessage());

        plan.findViewById(R.id.ll_business_enroll).performClick();
        // Enrolment is refused with a login dialog until a member exists.
        assertEquals("请先登录", dialogMessage());
        TestSupport.register("13900000201", "123456");
        // After registering, the same tap starts the enrol screen.
        plan.findViewById(R.id.ll_business_enroll).performClick();
        SupplierEnrollActivity enroll = (SupplierEnrollActivity) started(plan);
        // The project type, the project id and the investment rule id from the plan all travel to
        // the enrol screen; each is 1 for this seeded plan.
        assertEquals(1, enroll.getIntent().getIntExtra("type", -1));
        assertEquals(1, enroll.getIntent().getIntExtra("id", -1));
        assertEquals(1, enroll.getIntent().getIntExtra("investment_rules_id", -1));
        enroll.findViewById(R.id.btn_add_member).performClick();
        // For a member who is not yet a supplier, the enrol button leads to the supplier centre.
        assertTrue(started(enroll) instanceof MySupplierActivity);
    }

    /**
     * Covers su4: the centre shows either the not-a-supplier panel or the supplier panel, and each
     * sector tab lists that supplier's own commodities.
     */
    @Test
    public void su4_mySupplierCentreShowsStatusAndMyCommoditiesPerSector() {
        TestSupport.register("13900000401", "123456");
        MySupplierActivity none = launch(MySupplierActivity.class, new Intent());
        // There is no visible change to wait for when the member is not a supplier, so the test
        // settles pending work before reading the panels.
        TestSupport.settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_no_supplier).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_is_supplier).getVisibility());
        assertTrue(go(none, R.id.tv_enroll) instanceof InputSupplierActivity);

        // `supplier` registers and logs in a new member, so the centre launched below shows this
        // supplier and not the one checked above.
        int me = supplier("13900000402");
        supermarketCommodity(me, "有机大米");
        // Mall type 0 with a non-default producer; the returned id is kept to query the commodity
        // after it is deleted.
        int mall = mallCommodity(me, 0, "优品男装", producer(me, "合肥服装厂", false));
        MySupplierActivity centre = launch(MySupplierActivity.class, new Intent());
        TestSupport.idleUntil(() -> centre.findViewById(R.id.ll_is_supplier).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, centre.findViewById(R.id.rl_no_supplier).getVisibility());
        assertEquals("合肥优选商贸有限公司", text(centre, R.id.tv_title));
        assertEquals("联系人：王经理", text(centre, R.id.tv_contact));
        // Tab 0 lists supermarket commodities and tab 1 lists mall type 0 commodities, each row
        // showing its category or producer.
        row(list(centre, 0), "有机大米", "类别：果汁");
        View row = row(list(centre, 1), "优品男装", "生产商：合肥服装厂");
        // Deleting from the row shows a toast, and the list then empties once it reloads.
        assertEquals("删除成功", toastOf(row.findViewById(R.id.tv_delete)));
        TestSupport.idleUntil(() -> list(centre, 1).getData().isEmpty());
        // Element 1 of `call` is the server message; asking for the deleted id returns "commodity
        // does not exist". The first argument is 0, the same value the commodity was entered with
        // as its mall type.
        assertEquals("商品不存在", (String) call(b -> RequestServer.supplierCommodityInfo(0, mall, b))[1]);
        // Tapping the supplier panel opens the supplier profile.
        assertTrue(go(centre, R.id.ll_is_supplier) instanceof SupplierInfoActivity);
    }

    /**
     * Covers su5: the registration form checks its fields in a fixed order that changes with
     * supplier type, then hands over to producer entry.
     */
    @Test
    public void su5_registerAsASupplierThenAddProducers() throws Exception {
        TestSupport.register("13900000501", "123456");
        InputSupplierActivity form = launch(InputSupplierActivity.class, new Intent());
        // With everything empty, the first check to fail is the contact name.
        assertEquals("请输入联系人", toastOf(form.findViewById(R.id.tv_input_product)));
        type(form, R.id.et_contacts_name, "刘女士");
        type(form, R.id.et_contacts_phone, "13900000501");
        form.findViewById(R.id.tv_get_veri_code).performClick();
        // A countdown label ending in "s" shows that the code request went through.
        TestSupport.idleUntil(() -> text(form, R.id.tv_get_veri_code).endsWith("s"));
        // A wrong code is typed on purpose; it is only rejected at the final submit.
        type(form, R.id.et_veri_code, "000000");
        // 个人：只要身份证照片
        check(form, R.id.ll_supplier_type, 2);
        // The individual type shows only the ID-card block and hides the licence image.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_ID).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.img_license).getVisibility());
        assertEquals("请上传身份证正面照", toastOf(form.findViewById(R.id.tv_input_product)));
        // 个体商户：执照、执照名和号码
        check(form, R.id.ll_supplier_type, 0);
        assertEquals("请上传执照或行业许可证", toastOf(form.findViewById(R.id.tv_input_product)));
        form.findViewById(R.id.img_license).performClick();
        // The album intent is read here without building the album screen; the picked image comes
        // back through the EventBus post below.
        Intent album = shadowOf(form).getNextStartedActivity();
        // The licence picker allows a single image.
        assertEquals(1, album.getIntExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 0));
        // The form picks up the album result from an Intent posted on EventBus whose
        // EXTRA_DO_ACTION names the expected action, carrying one image path.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "BravivioAlbumActivity")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name(), jpg()));
        TestSupport.settle();
        // With the licence photo set, the next missing field for the sole-trader type is the
        // licence name.
        assertEquals("请输入营业执照名", toastOf(form.findViewById(R.id.tv_input_product)));
        // 企业：公司名称、部门和固定电话
        check(form, R.id.ll_supplier_type, 1);
        // The enterprise type shows the fixed-phone row and first asks for the company name.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_company_fixed_phone).getVisibility());
        assertEquals("请输入公司名称", toastOf(form.findViewById(R.id.tv_input_product)));
        // Switching back to sole trader keeps the licence photo already chosen, so only the
        // licence name and number are still needed.
        check(form, R.id.ll_supplier_type, 0);
        type(form, R.id.et_licens_name, "刘记副食店");
        type(form, R.id.et_input_license, "92340100MA2NXXXX");
        // Sex option index 1 is checked later as contactSex 1 on the server.
        check(form, R.id.ll_user_sex, 1);
        // All fields now pass and only the deliberately wrong code fails.
        assertEquals("验证码错误", toastOf(form.findViewById(R.id.tv_input_product)));
        // The code is taken from the sendCode message by stripping every non-digit character.
        type(form, R.id.et_veri_code, ((String) call(b -> RequestServer.sendCode("13900000501", 28, b))[1]).replaceAll("\\D", ""));
        assertEquals("提交成功", toastOf(form.findViewById(R.id.tv_input_product)));
        assertTrue(form.isFinishing());
        // On success, the form finishes and starts producer entry with the new supplier id.
        AddProducerActivity add = (AddProducerActivity) started(form);
        int me = add.getIntent().getIntExtra("investment_supplier_id", 0);
        // Element 2 of `call` is the response data. The uploaded licence is stored under a path
        // that starts with "upload/".
        JSONObject supplier = (JSONObject) call(b -> RequestServer.supplierInfo(AppUtils.getUser().getMemberId(), b))[2];
        assertEquals(me, supplier.getIntValue("attrInveSupplierId"));
        assertEquals(1, supplier.getIntValue("contactSex"));
        assertTrue(supplier.getString("licenseImg").startsWith("upload/"));

        // 注册后接着添加生产商：继续添加，再去选择招商对象
        assertEquals("选择招商对象", text(add, R.id.tv_confrim_producer));
        // Producer entry checks the name first.
        assertEquals("请输入生产商名称", toastOf(add.findViewById(R.id.ll_again_confirm_producer)));
        type(add, R.id.et_producer_name, "巢湖食品厂");
        type(add, R.id.et_producer_phone, "0551-88880000");
        type(add, R.id.et_producer_address, "合肥市巢湖市");
        // Producer licence photos arrive as an image-path array under the "addProducerAction"
        // action.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "addProducerAction")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{jpg()}));
        TestSupport.settle();
        // The add-again button saves and clears the form, so another producer can be typed in on
        // the same screen.
        assertEquals("添加成功", toastOf(add.findViewById(R.id.ll_again_confirm_producer)));
        assertEquals("", text(add, R.id.et_producer_name));
        JSONArray makers = (JSONArray) call(b -> RequestServer.manufacturerList(1, me, b))[2];
        assertEquals("巢湖食品厂", makers.getJSONObject(0).getString("manufacturerName"));
        // The single posted photo is saved as one licence image.
        assertEquals(1, makers.getJSONObject(0).getJSONArray("manufacturerLicenseImg").size());
        // The confirm button moves on to sector selection with the same supplier id.
        InpuutSupplyTypeActivity sectors = (InpuutSupplyTypeActivity) go(add, R.id.ll_confirm_producer);
        assertEquals(me, sectors.getIntent().getIntExtra("investment_supplier_id", 0));
    }

    /**
     * Covers su6 and su7: the company profile, and producer management, including the default
     * flag, editing and deleting.
     */
    @Test
    public void su6_su7_supplierProfileAndProducers() {
        int me = supplier("13900000601");
        producer(me, "合肥一厂", true);
        producer(me, "合肥二厂", false);
        SupplierInfoActivity info = launch(SupplierInfoActivity.class, new Intent().putExtra("investment_supplier_id", me));
        TestSupport.idleUntil(() -> text(info, R.id.tv_company_name).length() > 0);
        assertEquals("合肥优选商贸有限公司", text(info, R.id.tv_company_name));
        assertEquals("招商部", text(info, R.id.tv_department));
        // For the company type, the licence-name row is hidden.
        assertEquals("招商联系人", text(info, R.id.tv_contacts_tip));
        assertEquals(View.GONE, info.findViewById(R.id.ll_business_license_name).getVisibility());

        MyProducerActivity makers = (MyProducerActivity) go(info, R.id.ll_my_producer);
        BravivioRecyclerView<?> list = makers.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getData().size() == 2);
        // Outside manage mode, the edit panel on each row is hidden.
        assertEquals(View.GONE, row(list, "合肥一厂").findViewById(R.id.ll_edit).getVisibility());
        makers.findViewById(R.id.ll_manager).performClick();
        // Manage mode switches the button label to "完成" and shows the edit panels.
        assertEquals("完成", text(makers, R.id.tv_manager));
        View second = row(list, "合肥二厂");
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_edit).getVisibility());
        assertEquals("保存成功", toastOf(second.findViewById(R.id.ll_default_select)));
        // Making the second producer the default clears the flag on the first once the list
        // reloads, and the server's default producer agrees.
        TestSupport.idleUntil(() -> ((ProducerEntity) list.getData().get(1)).isIsDefault() && !((ProducerEntity) list.getData().get(0)).isIsDefault());
        assertEquals("合肥二厂", ((JSONObject) call(b -> RequestServer.manufacturerDefault(me, b))[2]).getString("manufacturerName"));

        row(list, "合肥二厂").findViewById(R.id.tv_edit).performClick();
        AddProducerActivity edit = (AddProducerActivity) started(makers);
        assertEquals("合肥二厂", text(edit, R.id.et_producer_name));
        // In edit mode, the add-again button is hidden and only save remains.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_again_confirm_producer).getVisibility());
        type(edit, R.id.et_producer_phone, "0551-66660000");
        assertEquals("保存成功", toastOf(edit.findViewById(R.id.ll_confirm_producer)));
        assertTrue(edit.isFinishing());
        // Saving finishes the edit screen, and the list shows the new phone number.
        row(list, "合肥二厂", "联系方式：0551-66660000");
        assertEquals("删除成功", toastOf(row(list, "合肥一厂").findViewById(R.id.tv_delete)));
        // Deleting the first producer leaves one in the list.
        TestSupport.idleUntil(() -> list.getData().size() == 1);
        AddProducerActivity add = (AddProducerActivity) go(makers, R.id.ll_add_producer);
        assertEquals(me, add.getIntent().getIntExtra("investment_supplier_id", 0));
        // The add screen opened from the list carries the supplier id and starts with an empty
        // name.
        assertEquals("请输入生产商名称", toastOf(add.findViewById(R.id.ll_confirm_producer)));
    }

    /**
     * Covers su8: entering a mall commodity through pickers and photo uploads, then a supermarket
     * commodity followed by two specs.
     */
    @Test
    public void su8_enterAMallCommodityAndASupermarketCommodityWithSpecs() throws Exception {
        int me = supplier("13900000801");
        producer(me, "默认食品厂", true);
        producer(me, "合肥鞋帽厂", false);
        InpuutSupplyTypeActivity sectors = launch(InpuutSupplyTypeActivity.class, new Intent().putExtra("investment_supplier_id", me));
        sectors.findViewById(R.id.ll_scgwzx).performClick();
        // Tapping a sector changes the remark label before any entry screen opens.
        assertEquals("商场购物中心招商的备注：", text(sectors, R.id.tv_remark_type));
        UploadSuppliersActivity mall = (UploadSuppliersActivity) go(sectors, R.id.ll_input_product);
        assertEquals("商场购物中心", text(mall, R.id.tv_type));
        assertEquals("请选择产品类型", toastOf(mall.findViewById(R.id.ll_confirm)));
        ProductTypeActivity types = (ProductTypeActivity) go(mall, R.id.ll_type_name);
        BravivioRecyclerView<?> kinds = types.findViewById(R.id.recyclerViewLevelTwo);
        // Row 1 of the second-level type list is "饼干"; picking it finishes the picker and fills
        // the type on the entry screen.
        row(kinds, 1).findViewById(R.id.img_product_level_two).performClick();
        assertTrue(types.isFinishing());
        assertEquals("饼干", text(mall, R.id.tv_type_name));
        type(mall, R.id.et_brand, "步步高鞋业");
        type(mall, R.id.et_buy_crowd, "年轻人");
        type(mall, R.id.et_min_acreage, "50");
        type(mall, R.id.et_max_acreage, "120");
        // After the text fields, the next check asks for the pack photos.
        assertEquals("请上传商品内外包装及实物图片", toastOf(mall.findViewById(R.id.ll_confirm)));
        // Two pack photos under "addPackAction"; they are read back below as two commodityImgs.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "addPackAction")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{jpg(), jpg()}));
        TestSupport.settle();
        assertEquals("请上传商品相关生产及荣誉证书", toastOf(mall.findViewById(R.id.ll_confirm)));
        // The certificate photo is posted without a settle; the producer pick and the confirm tap
        // that follow come before the submit.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "addCertificateAction")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{jpg()}));
        MyProducerActivity pick = (MyProducerActivity) go(mall, R.id.ll_producer);
        // In picking mode the producer list hides its manage button, and tapping a row returns
        // that producer and finishes the list.
        assertEquals(View.GONE, pick.findViewById(R.id.ll_manager).getVisibility());
        row(pick.findViewById(R.id.recyclerView), "合肥鞋帽厂").findViewById(R.id.ll_select_item).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("合肥鞋帽厂", text(mall, R.id.tv_producer));
        assertEquals("上传成功", toastOf(mall.findViewById(R.id.ll_confirm)));
        // 成功提示关上后才离开录入页
        assertTrue(popupShows("资料已提交，请等待平台审核"));
        assertFalse(mall.isFinishing());
        // Tapping the popup content closes it and, after that, finishes the entry screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue(mall.isFinishing());
        // The third argument is 0, the mall type the commodity was entered under; -1 is used for
        // supermarket commodities further down.
        JSONObject shoes = ((JSONArray) call(b -> RequestServer.supplierCommodityList(1, me, 0, b))[2]).getJSONObject(0);
        assertEquals("步步高鞋业", shoes.getString("commodityBrand"));
        assertEquals("合肥鞋帽厂", shoes.getString("manufacturerName"));
        assertEquals(2, shoes.getJSONArray("commodityImgs").size());

        // 超市：先录商品（带出默认厂家），再录规格
        sectors.findViewById(R.id.ll_cszs).performClick();
        UploadSupplierActivity market = (UploadSupplierActivity) go(sectors, R.id.ll_input_product);
        // The default producer is filled in by a request, so the test waits for the name before
        // tapping confirm.
        TestSupport.idleUntil(() -> text(market, R.id.et_producer_name).equals("默认食品厂"));
        assertEquals("请选择商品类型", toastOf(market.findViewById(R.id.ll_confirm)));
        // The type picker result arrives over EventBus with its name, id and image path, and the
        // same action key is used for all three.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "product_type_action")
                .putExtra("product_type_name", "果汁").putExtra("product_type_id", 121).putExtra("product_type_image_path", "seed/classify121.jpg"));
        assertEquals("请输入商品名称", toastOf(market.findViewById(R.id.ll_confirm)));
        type(market, R.id.et_commodity_name, "鲜榨橙汁");
        assertEquals("上传成功", toastOf(market.findViewById(R.id.ll_confirm)));
        // A successful supermarket upload goes straight on to spec entry for that commodity.
        InputCommoditySpecsActivity specs = (InputCommoditySpecsActivity) started(market);
        assertEquals("请输入商品规格", toastOf(specs.findViewById(R.id.ll_input_finish)));
        type(specs, R.id.et_product_specs, "500ml");
        type(specs, R.id.et_product_price, "8.5");
        type(specs, R.id.et_describe, "冷藏");
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "addAction")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{jpg()}));
        // The again button saves the spec and clears the fields for the next one.
        assertEquals("添加成功", toastOf(specs.findViewById(R.id.ll_again)));
        assertEquals("", text(specs, R.id.et_product_specs));
        type(specs, R.id.et_product_specs, "1L");
        type(specs, R.id.et_product_price, "15");
        type(specs, R.id.et_describe, "冷藏");
        assertEquals("添加成功", toastOf(specs.findViewById(R.id.ll_input_finish)));
        // Finishing spec entry closes the whole chain: the specs screen, the commodity screen and
        // the sector screen.
        assertTrue(specs.isFinishing() && market.isFinishing() && sectors.isFinishing());
        JSONObject juice = ((JSONArray) call(b -> RequestServer.supplierCommodityList(1, me, -1, b))[2]).getJSONObject(0);
        assertEquals("鲜榨橙汁", juice.getString("commodityName"));
        assertEquals("默认食品厂", juice.getString("manufacturerName"));
        // Both specs were saved (500ml and 1L), and the first has the one photo posted under
        // "addAction".
        assertEquals(2, juice.getJSONArray("spec").size());
        assertEquals(1, juice.getJSONArray("spec").getJSONObject(0).getJSONArray("commoditySImgs").size());
    }

    /**
     * Covers su9: supermarket commodity detail in view mode, then edit mode with a spec deleted,
     * added and changed, and a rename.
     */
    @Test
    public void su9_viewAndEditASupermarketCommodityAndItsSpecs() throws Exception {
        int me = supplier("13900000901");
        int rice = supermarketCommodity(me, "有机大米");
        spec(rice, "5kg", "59");
        spec(rice, "10kg", "109");
        MySupplierActivity centre = launch(MySupplierActivity.class, new Intent());
        row(list(centre, 0), "有机大米").findViewById(R.id.ll_item).performClick();
        CommodityDetailsActivity detail = (CommodityDetailsActivity) started(centre);
        LinearLayout specRows = detail.findViewById(R.id.ll_specs_container);
        // The detail draws one row per spec into the container, so two rows mean both seeded specs
        // have loaded.
        TestSupport.idleUntil(() -> specRows.getChildCount() == 2);
        assertEquals("有机大米", text(detail, R.id.et_commodity_name));
        assertTrue(TestSupport.texts(specRows).contains("109元"));
        // In view mode the name field is disabled.
        assertFalse(detail.findViewById(R.id.et_commodity_name).isEnabled());

        detail.findViewById(R.id.ll_modify_info).performClick();
        // Edit mode redraws the spec rows, so the test waits for both rows again before reading
        // one.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.et_commodity_name).isEnabled() && specRows.getChildCount() == 2);
        assertEquals(View.VISIBLE, specRows.getChildAt(0).findViewById(R.id.ll_modify).getVisibility());
        assertEquals("删除成功", toastOf(specRows.getChildAt(0).findViewById(R.id.tv_delete)));
        // Deleting row 0, the 5kg spec, leaves one row.
        TestSupport.idleUntil(() -> specRows.getChildCount() == 1);

        InputCommoditySpecsActivity add = (InputCommoditySpecsActivity) go(detail, R.id.ll_add_specs);
        type(add, R.id.et_product_specs, "2kg");
        type(add, R.id.et_product_price, "25");
        type(add, R.id.et_describe, "小包装");
        assertEquals("添加成功", toastOf(add.findViewById(R.id.ll_input_finish)));
        // Finishing the add returns to the detail, which reloads and shows two rows again.
        TestSupport.idleUntil(() -> specRows.getChildCount() == 2);

        // After the delete and the add, row 0 is the 10kg spec, which the next assertion confirms.
        View tenKilos = specRows.getChildAt(0);
        assertTrue(TestSupport.texts(tenKilos).contains("10kg"));
        tenKilos.findViewById(R.id.tv_modify).performClick();
        InputCommoditySpecsActivity edit = (InputCommoditySpecsActivity) started(detail);
        assertEquals("109", text(edit, R.id.et_product_price));
        // Editing an existing spec hides the again button and prefills the price.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_again).getVisibility());
        type(edit, R.id.et_product_price, "99.9");
        assertEquals("修改成功", toastOf(edit.findViewById(R.id.ll_input_finish)));
        // A price of 99.9 is shown with the 元 suffix once the detail reloads.
        TestSupport.idleUntil(() -> TestSupport.texts(specRows).contains("99.9元"));

        type(detail, R.id.et_commodity_name, "东北有机大米");
        assertEquals("修改成功", toastOf(detail.findViewById(R.id.ll_confirm)));
        // Saving the name ends edit mode, which disables the field again.
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.et_commodity_name).isEnabled());
        assertEquals("东北有机大米", ((JSONObject) call(b -> RequestServer.supplierCommodityInfo(-1, rice, b))[2]).getString("commodityName"));
        InvestmentEnrollActivity enrol = (InvestmentEnrollActivity) go(detail, R.id.ll_investment_enroll);
        assertEquals(me, enrol.getIntent().getIntExtra("investment_supplier_id", 0));
        // The enrol screen opened from a supermarket commodity carries disting_type 1 and the
        // supplier id.
        assertEquals(1, enrol.getIntent().getIntExtra("disting_type", 0));
    }

    /**
     * Covers su10: market commodity detail, where edit mode changes the photo rows and a save
     * replaces the images on the server.
     */
    @Test
    public void su10_viewAndEditAMarketCommodity() throws Exception {
        int me = supplier("13900001001");
        // Mall type 1 shows under tab index 2, one above its type, as type 0 showed under tab 1 in
        // su4.
        mallCommodity(me, 1, "徽派家具", producer(me, "合肥家具厂", true));
        MySupplierActivity centre = launch(MySupplierActivity.class, new Intent());
        row(list(centre, 2), "徽派家具").findViewById(R.id.ll_item).performClick();
        CommodityDetailsMoreActivity detail = (CommodityDetailsMoreActivity) started(centre);
        TestSupport.idleUntil(() -> text(detail, R.id.et_commodity_brand).equals("徽派家具"));
        assertEquals("专业市场商品", text(detail, R.id.tv_type));
        assertEquals("120", text(detail, R.id.et_max_acreage));
        FlexboxLayout packs = detail.findViewById(R.id.flexbox_path1);
        // In view mode the pack row holds one child per seeded pack photo: 2.
        assertEquals(2, packs.getChildCount());

        detail.findViewById(R.id.ll_modify_info).performClick();
        assertTrue(detail.findViewById(R.id.et_commodity_brand).isEnabled());
        // Edit mode adds one more child to the pack row, so 2 becomes 3.
        assertEquals(3, packs.getChildCount());
        packs.getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Deleting the first photo leaves 2 children.
        assertEquals(2, packs.getChildCount());
        type(detail, R.id.et_commodity_brand, "");
        // An empty brand is rejected before anything is sent.
        assertEquals("请输入商品品牌", toastOf(detail.findViewById(R.id.ll_confirm)));
        type(detail, R.id.et_commodity_brand, "徽州木作");
        // The "modifyImgActionlicence" action adds one certificate photo.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "modifyImgActionlicence")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{jpg()}));
        assertEquals("修改成功", toastOf(detail.findViewById(R.id.ll_confirm)));
        // After the save, the row leaves edit mode with 1 child. The server then has 2 − 1 = 1
        // pack image and 1 + 1 = 2 certificate images.
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.et_commodity_brand).isEnabled() && packs.getChildCount() == 1);
        JSONObject saved = ((JSONArray) call(b -> RequestServer.supplierCommodityList(1, me, 1, b))[2]).getJSONObject(0);
        assertEquals("徽州木作", saved.getString("commodityBrand"));
        assertEquals(1, saved.getJSONArray("commodityImgs").size());
        assertEquals(2, saved.getJSONArray("licenceImgs").size());
    }

    /**
     * Covers su11: a supplier enrols a commodity in a project zone, asks for contact from the
     * commodity detail, and skips straight to commodity choice from the project enrol screen.
     */
    @Test
    public void su11_enrolMyCommoditiesInAProject() throws Exception {
        int me = supplier("13900001101");
        int coat = mallCommodity(me, 0, "优品男装", producer(me, "合肥服装厂", true));
        MySupplierActivity centre = launch(MySupplierActivity.class, new Intent());
        TestSupport.idleUntil(() -> centre.findViewById(R.id.ll_is_supplier).getVisibility() == View.VISIBLE);
        // This path enters the project list from the supplier centre, so the project screen
        // receives the supplier id.
        InvestmentEnrollActivity enrol = (InvestmentEnrollActivity) go(centre, R.id.tv_investment_enroll);
        row(list(enrol, 1), "滨湖万达广场招商").findViewById(R.id.ll_item).performClick();
        RecruitBusinessTabDetailActivity project = (RecruitBusinessTabDetailActivity) started(enrol);
        assertEquals(me, project.getIntent().getIntExtra("supplier_id", 0));
        ViewGroup zones = project.findViewById(R.id.ll_zone_container);
        TestSupport.idleUntil(() -> zones.getChildCount() == 2);
        // Zone 1 is used here, where su3 used zone 0; for a supplier its plan offers "现在报名".
        zones.getChildAt(1).performClick();
        BusinessAreaPlanDetailActivity plan = (BusinessAreaPlanDetailActivity) started(project);
        assertEquals("现在报名", text(plan, R.id.tv_type));
        SupplierProductEnrollActivity goods = (SupplierProductEnrollActivity) go(plan, R.id.ll_business_enroll);
        View row = row(goods.findViewById(R.id.recyclerView), "优品男装");
        row.findViewById(R.id.tv_enroll).performClick();
        // Enrolling a commodity confirms with a popup, not a toast.
        TestSupport.idleUntil(() -> popupShows("提交成功"));

        row.findViewById(R.id.ll_item).performClick();
        CommodityDetailsMoreActivity detail = (CommodityDetailsMoreActivity) started(goods);
        assertEquals(coat, detail.getIntent().getIntExtra("commodity_id", 0));
        // Opened from the enrolment list, the commodity detail is read-only: its modify button is
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_modify_info).getVisibility());
        TestSupport.idleUntil(() -> text(detail, R.id.et_commodity_brand).length() > 0);
        detail.findViewById(R.id.ll_investment_enroll).performClick();
        // The enrol button on the read-only detail answers with a contact-promise popup.
        TestSupport.idleUntil(() -> popupShows("工作人员将尽快与您联系"));

        // 已是供应商：进货报名页直接去挑选商品
        SupplierEnrollActivity join = launch(SupplierEnrollActivity.class, new Intent().putExtra("type", 1).putExtra("id", 1).putExtra("investment_rules_id", 2));
        // For an existing supplier, the button label turns to "立即报名" once the supplier check
        // returns, so the test waits for the label.
        TestSupport.idleUntil(() -> text(join, R.id.btn_add_member).equals("立即报名"));
        SupplierProductEnrollActivity chosen = (SupplierProductEnrollActivity) go(join, R.id.btn_add_member);
        // The chosen-goods screen receives the supplier id as "id" and keeps rule id 2 from the
        // launch intent.
        assertEquals(me, chosen.getIntent().getIntExtra("id", 0));
        assertEquals(2, chosen.getIntent().getIntExtra("investment_rules_id", 0));
        row(chosen.findViewById(R.id.recyclerView), "优品男装");
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the screen without waiting: each test waits for what it needs. */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Sets the component on the passed intent itself before building.
        return build(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen the activity started last. */
    private Activity started(Activity from) {
        // Takes the next started intent from the shadow, so each started intent can be taken only
        // once; the assertion fails when the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return build(intent);
    }

    /** Taps the view and starts the screen it opens. */
    private Activity go(Activity from, int id) {
        // `next` taps the view and returns the intent that was started; `build` creates the
        // activity from it.
        return build(next(from, id));
    }

    /** The list of the sector tab at this index (SupplierTab1..4Fragment), its tab selected. */
    private static BravivioRecyclerView<?> list(FragmentActivity screen, int tab) {
        // Tab index 0 maps to SupplierTab1Fragment, index 3 to SupplierTab4Fragment.
        String name = "SupplierTab" + (tab + 1) + "Fragment";
        Fragment[] found = new Fragment[1];
        // Repeated until it succeeds: each pass selects the tab again and looks for a matching
        // fragment that already has a view.
        TestSupport.idleUntil(() -> {
            ViewPager pager = pager(screen.getWindow().getDecorView());
            if (pager != null && pager.getCurrentItem() != tab) pager.setCurrentItem(tab);
            List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
            // Searches top-level fragments and their direct child fragments, one level deep.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) all.addAll(f.getChildFragmentManager().getFragments());
            // When several fragments match, the last one found wins.
            for (Fragment f : all) if (f.getClass().getSimpleName().equals(name) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.recyclerView);
    }

    /**
     * Depth-first search of the view tree; returns the first ViewPager found, or null when there
     * is none.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(BravivioRecyclerView<?> list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Waits for both the adapter count and the data list, so position i can be bound even
        // before the RecyclerView has laid out any children.
        TestSupport.idleUntil(() -> adapter.getItemCount() > i && list.getData().size() > 0);
        // Each call binds a fresh holder under a throwaway parent, so the returned view is
        // detached and clicks on it run the listeners the adapter bound.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The first row showing all the texts, once the list shows one. */
    private static View row(BravivioRecyclerView<?> list, String... texts) {
        View[] found = new View[1];
        TestSupport.idleUntil(() -> {
            // Scans the current data on every pass and stops at the first row whose text contains
            // every one of the given strings; with no strings, the first row matches.
            for (int i = 0; i < list.getData().size() && found[0] == null; i++) {
                String shown = TestSupport.texts(row(list, i));
                boolean all = true;
                for (String t : texts) all &= shown.contains(t);
                // Binds the matching position again, so the returned view is a new one, separate
                // from the view that was checked.
                if (all) found[0] = row(list, i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Registers a member and enrols it as a company supplier as InputSupplierActivity sends it; returns the supplier id. */
    @SuppressWarnings("unchecked")
    private static int supplier(String phone) {
        TestSupport.register(phone, "123456");
        // Uses the same sendCode call and digit stripping as su5 to obtain a valid code.
        String code = ((String) call(b -> RequestServer.sendCode(phone, 28, b))[1]).replaceAll("\\D", "");
        Map<String, Object> map = new HashMap<>();
        // Type 1 is the company type, which su6 shows as the company profile without a
        // licence-name row.
        map.put("attrInveSupplierType", 1);
        map.put("licenseName", "合肥优选商贸有限公司");
        map.put("licenseNum", "91340100MA2XXXXX");
        map.put("department", "招商部");
        map.put("telephone", "0551-65550000");
        map.put("contactName", "王经理");
        map.put("contactPhone", phone);
        map.put("contactSex", 0);
        map.put("code", code);
        map.put("userId", AppUtils.getUser().getMemberId());
        // The enrol response data is a JSON object holding the new supplier id.
        return ((JSONObject) call(b -> RequestServer.supplierEnroll(map, b))[2]).getIntValue("attrInveSupplierId");
    }

    /** Adds a producer with a licence photo, as AddProducerActivity sends it; returns its id. */
    @SuppressWarnings("unchecked")
    private static int producer(int supplier, String name, boolean isDefault) {
        Map<String, Object> map = new HashMap<>();
        map.put("attrInveSupplierId", supplier);
        map.put("manufacturerName", name);
        map.put("manufacturerPhone", "0551-66668888");
        map.put("manufacturerAddr", "合肥市蜀山区");
        // Each jpg() call creates a new temp file, so every upload gets its own photo.
        map.put("files", new File[]{new File(jpg())});
        map.put("isDefault", isDefault);
        // Here the response data is the new producer id itself.
        return (Integer) call(b -> RequestServer.enterManufacturer(map, b))[2];
    }

    /** A mall / market / catering commodity (type 0..2) with two pack photos and a certificate, as UploadSuppliersActivity sends it. */
    @SuppressWarnings("unchecked")
    private static int mallCommodity(int supplier, int mallType, String brand, int producer) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityMallType", mallType);
        map.put("attrInveSupplierId", supplier);
        // All mall commodities use category 111, which su8 shows as "饼干", whatever their mall
        // type.
        map.put("commodityClassifyId", 111);
        map.put("commodityClassifyName", "饼干");
        map.put("commodityBrand", brand);
        map.put("suitableCrowd", "上班族");
        map.put("intendedAreaMin", "50");
        map.put("intendedAreaMax", "120");
        map.put("intendedMall", "万达");
        map.put("commodityDescription", "品质保证");
        map.put("supplierManufacturerId", producer);
        // Two pack photos and one certificate; su10 relies on these counts.
        map.put("commodityImgsFiles", new File[]{new File(jpg()), new File(jpg())});
        map.put("licenceImgsFiles", new File[]{new File(jpg())});
        return (Integer) call(b -> RequestServer.enterCommodityMall(map, b))[2];
    }

    /** A supermarket commodity, as UploadSupplierActivity sends it; returns its id. */
    @SuppressWarnings("unchecked")
    private static int supermarketCommodity(int supplier, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("attrInveSupplierId", supplier);
        map.put("commodityClassifyId", 121);
        map.put("commodityClassifyName", "果汁");
        map.put("commodityClassifyImg", "seed/classify121.jpg");
        map.put("commodityName", name);
        // The producer is written inline by name, address and phone rather than by producer id.
        map.put("manufacturerName", "巢湖粮油厂");
        map.put("manufacturerAddr", "合肥市巢湖市");
        map.put("manufacturerPhone", "0551-82220000");
        // The new commodity id comes back in the data under commoditySId.
        return ((JSONObject) call(b -> RequestServer.enterCommodityS(map, b))[2]).getIntValue("commoditySId");
    }

    @SuppressWarnings("unchecked")
    private static void spec(int commodity, String name, String price) {
        Map<String, Object> map = new HashMap<>();
        map.put("commoditySName", name);
        map.put("commoditySPrice", price);
        map.put("commoditySDescription", "当季新米");
        map.put("commoditySId", commodity);
        call(b -> RequestServer.supplierSpecs(map, b));
    }

    /** Calls the replacement as the app does; returns success, message and the raw data. */
    @SuppressWarnings("rawtypes")
    static Object[] call(Consumer<SimpleHttpCallBack> request) {
        // Slots: 0 success, 1 message, 2 data, 3 a completion flag.
        Object[] out = new Object[4];
        request.accept(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                out[0] = success;
                out[1] = message;
                out[2] = data;
                // A separate flag is needed because success may be false and the message or data
                // may be null, so none of them can show that the callback ran.
                out[3] = true;
            }
        });
        // Blocks the test until the callback fires, which makes the asynchronous request
        // synchronous for the caller.
        TestSupport.idleUntil(() -> out[3] != null);
        return out;
    }

    static String jpg() {
        try {
            File file = File.createTempFile("supply", ".jpg");
            // Writes a short fixed byte sequence so the file is not empty.
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            // An IO failure is rethrown as an AssertionError, so the test fails without callers
            // having to declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the chip at this index of a check group. */
    static void check(Activity screen, int group, int index) {
        ((ViewGroup) screen.findViewById(group)).getChildAt(index).performClick();
    }

    /** Taps the view and returns the toast it leads to. */
    static String toastOf(View view) {
        // Clears earlier toasts so a toast from a previous step cannot be returned as this tap's
        // result.
        ShadowToast.reset();
        view.performClick();
        // Waits until any toast appears after the tap and returns the newest one.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean popupShows(String text) {
        // Checks only the most recent popup window, which must be showing and contain the text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && TestSupport.texts(popup.getContentView()).contains(text);
    }

}
