/*
 * Drives the shop and office screens under Robolectric: from the home menu into the channel,
 * through its new-project, lease and sale lists, and into the forms that publish shops and offices
 * for rent or sale. Lists and pickers load asynchronously, so each step waits with
 * TestSupport.idleUntil and calls settle before it clicks a row. The publishing tests log in
 * first, fill the form through the helpers at the bottom, and then read the saved record back
 * through RequestServer by its id to check what the form sent. The private helpers stand in for
 * user gestures: they type text, confirm dialogs, choose the first village and hand over temp
 * media files through EventBus.
 */
package com.bravivio.dcxj.xszs.shopoffice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SecondTargetActivity;
import com.bravivio.dcxj.xszs.activity.homepage.ShopOfficeBuildActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuOfficebuildActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseSendListActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendListActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseSecdShopActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ShopLeaseSellActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ShopNewBuildActivity;
import com.bravivio.dcxj.xszs.entity.HouseResourEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs SO-1..SO-6: the shop and office channel, its lists, and publishing shops and offices for rent or sale. */
@RunWith(RobolectricTestRunner.class)
public class ShopOfficeJobsTest extends TestSupport.Screens {
    @Test
    public void so1_channelFromTheHomeMenu() {
        ShopOfficeBuildActivity channel = (ShopOfficeBuildActivity) tap(home(), R.id.ll_openDisc);
        ViewGroup banner = channel.findViewById(R.id.ll_advert_container);
        // The banner fills asynchronously; the tile intents checked next are read only after it
        // has at least one child.
        TestSupport.idleUntil(() -> banner.getChildCount() > 0);
        Intent tile = next(channel, R.id.img_path2);
        assertEquals(NewHouseDetailActivity.class.getName(), tile.getComponent().getClassName());
        // With this test data, img_path2 opens a new-house detail for premises id 4 and img_path1
        // opens a second-hand detail for id 1.
        assertEquals(4, tile.getIntExtra("premises_id", 0));
        assertEquals(1, next(channel, R.id.img_path1).getIntExtra("second_premises_id", 0));
        Intent shopNew = next(channel, R.id.ll_shop_new);
        assertEquals(ShopNewBuildActivity.class.getName(), shopNew.getComponent().getClassName());
        // Shops are build type 4 and offices 6 here; the lease and sale lists get that type
        // through their own EXTRA_TYPE_ID extras.
        assertEquals(4, shopNew.getIntExtra(ShopNewBuildActivity.EXTRA_TYPE, 0));
        assertEquals(6, next(channel, R.id.ll_office_lease).getIntExtra(ShopLeaseSellActivity.EXTRA_TYPE_ID, 0));
        Intent sell = next(channel, R.id.ll_office_sell);
        assertEquals(SecondTargetActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals(6, sell.getIntExtra(SecondTargetActivity.EXTRA_TYPE_ID, 0));
    }

    @Test
    public void so2_newShopAndOfficeProjects() {
        ShopOfficeBuildActivity channel = channel();
        ShopNewBuildActivity shops = (ShopNewBuildActivity) tap(channel, R.id.ll_shop_new);
        BravivioRecyclerView<PremisesEntity> rows = shops.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        // The shop list mixes build types 4 and 5, so every row must be one of the two.
        for (PremisesEntity p : rows.getData()) assertTrue(p.getPremisesBuildType() == 4 || p.getPremisesBuildType() == 5);
        // settle lets the RecyclerView lay out its rows, since getChildAt only returns rows that
        // have been attached.
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_premise_detail).performClick();
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(4, detail.getIntExtra("premises_id", 0));
        // The detail gets the row's premises id 4 and word_type 1.
        assertEquals(1, detail.getIntExtra("word_type", 0));

        ShopNewBuildActivity offices = (ShopNewBuildActivity) tap(channel, R.id.ll_office_new);
        BravivioRecyclerView<PremisesEntity> officeRows = offices.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> officeRows.getData().size() > 0);
        assertEquals("政务区国际中心", officeRows.getData().get(0).getPremisesName());
        EditText key = offices.findViewById(R.id.et_search);
        key.setText("瑶海");
        // Sends the keyboard search action; the keyword matches no office, so the wait ends only
        // when the list has reloaded empty.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> officeRows.getData().isEmpty());
    }

    @Test
    public void so3_shopsAndOfficesForLease() {
        ShopOfficeBuildActivity channel = channel();
        ShopLeaseSellActivity shops = (ShopLeaseSellActivity) tap(channel, R.id.ll_shop_lease);
        BravivioRecyclerView<LeaseEntity> rows = shops.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        for (LeaseEntity l : rows.getData()) assertTrue(l.getPremisesBuildType() == 4 || l.getPremisesBuildType() == 5);
        TestSupport.settle();
        // The last attached child is taken as the last data row, which holds while every row fits
        // on screen; in this data it is lease 5.
        rows.getSuperRecyclerView().getChildAt(rows.getData().size() - 1).findViewById(R.id.ll_lease_detail).performClick();
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(HouseLeaseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("house_lease_id", 0));
        // The count before filtering lets the wait below tell that the filtered reload has
        // replaced the list.
        int all = rows.getData().size();
        shops.onClickByESF(shops.findViewById(R.id.llFilter));
        // The filter opens as a PopupWindow, so its content comes from the latest popup
        // Robolectric has tracked.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        textIn(panel, "商业街商铺").performClick();
        panel.findViewById(R.id.tvConfirm).performClick();
        TestSupport.idleUntil(() -> rows.getData().size() < all);
        // Each row left after choosing the 商业街商铺 option has shopType 1.
        for (LeaseEntity l : rows.getData()) assertEquals(1, (int) l.getShopType());

        shops.findViewById(R.id.tv_release).performClick();
        // Before login the release button starts no screen and shows a login dialog instead; after
        // TestSupport.login the same button opens ReleaseShopLeaseActivity.
        assertNull(shadowOf(shops).getNextStartedActivity());
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        TestSupport.login();
        assertEquals(ReleaseShopLeaseActivity.class.getName(), next(shops, R.id.tv_release).getComponent().getClassName());
        ShopLeaseSellActivity offices = (ShopLeaseSellActivity) tap(channel, R.id.ll_office_lease);
        BravivioRecyclerView<LeaseEntity> officeRows = offices.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> officeRows.getData().size() > 0);
        for (LeaseEntity l : officeRows.getData()) assertEquals(6, (int) l.getPremisesBuildType());
    }

    @Test
    public void so4_shopsAndOfficesForSale() {
        ShopOfficeBuildActivity channel = channel();
        SecondTargetActivity shops = (SecondTargetActivity) tap(channel, R.id.ll_shop_sell);
        BravivioRecyclerView<SecondPremisesEntity> rows = shops.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        for (SecondPremisesEntity s : rows.getData()) assertTrue(s.getPremisesBuildType() == 4 || s.getPremisesBuildType() == 5);
        TestSupport.settle();
        View last = rows.getSuperRecyclerView().getChildAt(rows.getData().size() - 1);
        // The last row shows its title and village joined as one line.
        assertTrue(TestSupport.texts(last).contains("和平路 临街旺铺 | 和平花园"));
        last.findViewById(R.id.llintermediary).performClick();
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("second_premises_id", 0));
        Intent release = next(shops, R.id.tv_release);
        assertEquals(SellHouseEntrustActivity.class.getName(), release.getComponent().getClassName());
        // The sale list hands tempType 2 to the entrust screen;
        // so6_saleFormRulesByTypeAndTheLoginGate opens that screen with the same value.
        assertEquals(2, release.getIntExtra("tempType", 0));

        SecondTargetActivity offices = (SecondTargetActivity) tap(channel, R.id.ll_office_sell);
        BravivioRecyclerView<SecondPremisesEntity> officeRows = offices.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> officeRows.getData().size() > 0);
        for (SecondPremisesEntity s : officeRows.getData()) assertEquals(6, (int) s.getPremisesBuildType());
    }

    @Test
    public void so5_publishThenEditAnOfficeRental() throws Exception {
        TestSupport.login();
        ShopLeaseSellActivity offices = (ShopLeaseSellActivity) tap(channel(), R.id.ll_office_lease);
        ReleaseShopLeaseActivity kind = (ReleaseShopLeaseActivity) tap(offices, R.id.tv_release);
        // The kind is chosen before btn_release, and the form shows it in tv_house_type.
        textIn(kind.findViewById(R.id.flexbox_layout), "写字楼").performClick();
        FabuOfficebuildActivity form = (FabuOfficebuildActivity) tap(kind, R.id.btn_release);
        assertEquals("写字楼", text(form, R.id.tv_house_type));
        edit(form, R.id.et_title, "政务区 新发布写字楼");
        village(form, R.id.ll_village);
        edit(form, R.id.et_house_area, "120");
        edit(form, R.id.et_money, "3.5");
        edit(form, R.id.tv_wuyefei, "4");
        edit(form, R.id.et_water_rate, "3.5");
        // Each pick confirms the picker's first choice, which is enough to pass that field's
        // check.
        pick(form, R.id.ll_payment_type);
        pick(form, R.id.ll_house_renovation);
        pick(form, R.id.ll_house_direction);
        textIn(form.findViewById(R.id.FLBox_office_type), "商住楼").performClick();
        edit(form, R.id.et_describe, "采光好");
        photos(form, R.id.ll_add_house_path);
        form.findViewById(R.id.rl_select_video).performClick();
        // The video button starts the album with EXTRA_VIDEO set; the test then posts the album's
        // result itself on EventBus with a temp .mp4 path.
        assertTrue(shadowOf(form).getNextStartedActivity().getBooleanExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), false));
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "uploadVideoAction")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name(), file(".mp4")));
        form.findViewById(R.id.btn_release).performClick();
        // The form finishes only after publishing succeeds, so this wait is also the success check
        // before the toast is read.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        LeaseSendListActivity mine = (LeaseSendListActivity) open(new Intent(RuntimeEnvironment.getApplication(), LeaseSendListActivity.class));
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        // The first row of the user's list is taken to be the office just published, and its id is
        // used to load the saved record after the edit.
        int id = rows.getData().get(0).getHouseLeaseId();
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.tv_modify).performClick();
        // nextStarted polls until the modify click has started a screen; open then builds the form
        // from that intent.
        FabuOfficebuildActivity again = (FabuOfficebuildActivity) open(nextStarted(mine));
        assertEquals("3.5", text(again, R.id.et_water_rate));
        // The edit form gets back the three images that photos() added.
        assertEquals("3张图片", text(again, R.id.tv_image_count));
        edit(again, R.id.et_title, "政务区 写字楼 已修改");
        again.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(again::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        LeaseEntity saved = lease(id);
        assertEquals("政务区 写字楼 已修改", saved.getTitle());
        // The 商住楼 choice made when publishing is still saved as officeBuildType 1 after the edit.
        assertEquals(1, (int) saved.getOfficeBuildType());
        assertEquals(3, saved.getPremisesImagesList().size());
        // The video posted through EventBus is saved with the lease.
        assertTrue(saved.getVideoFile().endsWith(".mp4"));
    }

    @Test
    public void so6_publishThenEditAShopForSale() throws Exception {
        TestSupport.login();
        SecondTargetActivity shops = (SecondTargetActivity) tap(channel(), R.id.ll_shop_sell);
        SellHouseEntrustActivity entrust = (SellHouseEntrustActivity) tap(shops, R.id.tv_release);
        textIn(entrust.findViewById(R.id.flexbox_house_type), "商铺").performClick();
        ReleaseSecdShopActivity form = (ReleaseSecdShopActivity) tap(entrust, R.id.btn_self_release);
        assertEquals("商铺", text(form, R.id.tv_house_type));
        edit(form, R.id.et_title, "和平路 新发布旺铺");
        village(form, R.id.ll_village);
        edit(form, R.id.et_room, "2");
        edit(form, R.id.et_hall, "1");
        edit(form, R.id.et_toilet, "1");
        edit(form, R.id.et_house_area, "80");
        edit(form, R.id.et_money, "200");
        textIn(form.findViewById(R.id.flbox_shop_type), "商业街商铺").performClick();
        textIn(form.findViewById(R.id.flbox_house_chanzheng), "房产证").performClick();
        edit(form, R.id.et_describe, "人流量大");
        photos(form, R.id.ll_add_house_photo);
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ErShouFangSendListActivity mine = (ErShouFangSendListActivity) open(new Intent(RuntimeEnvironment.getApplication(), ErShouFangSendListActivity.class));
        BravivioRecyclerView<HouseResourEntity> rows = mine.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        int id = rows.getData().get(0).getSecondhandId();
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.tv_modify).performClick();
        ReleaseSecdShopActivity again = (ReleaseSecdShopActivity) open(nextStarted(mine));
        // This form fills its fields after a load, so the title is awaited rather than read at
        // once.
        TestSupport.idleUntil(() -> text(again, R.id.et_title).equals("和平路 新发布旺铺"));
        assertEquals("3张图片", text(again, R.id.tv_image_count));
        edit(again, R.id.et_money, "180");
        again.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(again::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        SecondPremisesEntity saved = second(id);
        // The edited price of 180 replaces the 200 entered when publishing.
        assertEquals(180, saved.getTotalPrice(), 0);
        assertEquals(1, (int) saved.getShopType());
        // The 房产证 choice is saved as certificateType 0, and 商业街商铺 as shopType 1.
        assertEquals(0, (int) saved.getCertificateType());
        assertEquals(3, saved.getPremisesImages().size());
    }

    @Test
    public void so5_shopRentalKeepsShopTypeLeaseMethodAndNegotiablePrice() throws Exception {
        TestSupport.login();
        ReleaseShopLeaseActivity kind = (ReleaseShopLeaseActivity) open(new Intent(RuntimeEnvironment.getApplication(), ReleaseShopLeaseActivity.class));
        textIn(kind.findViewById(R.id.flexbox_layout), "商铺").performClick();
        FabuOfficebuildActivity form = (FabuOfficebuildActivity) tap(kind, R.id.btn_release);
        // A shop rental hides the office-type row.
        assertEquals(View.GONE, form.findViewById(R.id.ll_office_type).getVisibility());
        edit(form, R.id.et_title, "和平路 新铺出租");
        village(form, R.id.ll_business_address);
        edit(form, R.id.et_house_area, "60");
        ((CompoundButton) form.findViewById(R.id.cb_face)).setChecked(true);
        // Checking cb_face sets the money field to "0", which is saved below as price 0.
        assertEquals("0", text(form, R.id.et_money));
        ((CompoundButton) form.findViewById(R.id.cb_no_rangzhuang)).setChecked(true);
        edit(form, R.id.tv_wuyefei, "2");
        pick(form, R.id.ll_payment_type);
        pick(form, R.id.ll_house_renovation);
        pick(form, R.id.ll_house_direction);
        pick(form, R.id.ll_jingying_zhuangtai);
        // Confirming the first choice of the ll_jingying_zhuangtai picker makes the
        // ll_jingying_hangye row visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_jingying_hangye).getVisibility());
        textIn(form.findViewById(R.id.FLBox_shopType), "商业街商铺").performClick();
        textIn(form.findViewById(R.id.FLBox_lease_type), "可分割").performClick();
        edit(form, R.id.et_describe, "临街");
        photos(form, R.id.ll_add_house_path);
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        LeaseEntity[] mine = new LeaseEntity[1];
        // Reads the caller's leases and checks the first one, the shop just published.
        RequestServer.showMemberLease(1, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LeaseEntity> data) {
                mine[0] = data.get(0);
            }
        });
        TestSupport.idleUntil(() -> mine[0] != null);
        assertEquals("和平路 新铺出租", mine[0].getTitle());
        assertEquals(1, (int) mine[0].getShopType());
        assertEquals(1, (int) mine[0].getLeaseAttach());
        assertEquals(0, mine[0].getPrice(), 0);
        // The checked cb_no_rangzhuang box is saved as transferFee -1, and 可分割 as leaseAttach 1.
        assertEquals(-1, mine[0].getTransferFee(), 0);
    }

    @Test
    public void so5_formChecksItsInputsAndTheCode() throws Exception {
        TestSupport.login();
        FabuOfficebuildActivity form = (FabuOfficebuildActivity) open(new Intent(RuntimeEnvironment.getApplication(), FabuOfficebuildActivity.class)
                .putExtra("house_type", "写字楼").putExtra("house_type_id", 6).putExtra("lease_type", "整租").putExtra("lease_type_id", 0).putExtra("city", "合肥市"));
        View release = form.findViewById(R.id.btn_release);
        // Each row pairs the toast a release click should show with the field filled just before
        // that click; the first row fills nothing. The order must follow the form's checks: an
        // empty form asks for the title, a filled title then asks for the village, and after
        // et_describe the form still asks for photos.
        String[][] steps = {{"请输入标题", null}, {"请选择小区", "et_title"}, {"请输入面积", "village"}, {"请输入出租的金额", "et_house_area"},
                {"请输入物业费", "et_money"}, {"请选择付款方式", "tv_wuyefei"}, {"请选择房屋装修", "ll_payment_type"}, {"请选择房屋朝向", "ll_house_renovation"},
                {"请输入房屋描述", "ll_house_direction"}, {"请添加房屋图片", "et_describe"}};
        for (String[] step : steps) {
            // fill turns a view-id name into a valid value for that field, and "village" into a
            // village choice.
            if (step[1] != null) fill(form, step[1]);
            release.performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        photos(form, R.id.ll_add_house_path);
        // With an empty phone, the code button and the release button each stop with their own
        // toast.
        edit(form, R.id.et_phone, "");
        form.findViewById(R.id.llGetVerificationCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        release.performClick();
        assertEquals("请输入发布人电话", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.et_phone, "13900000009");
        // Typing a phone shows the verification code row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_verification_code).getVisibility());
        release.performClick();
        // Releasing without a code is refused only after the asynchronous check, so the toast is
        // awaited.
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.llGetVerificationCode).performClick();
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // The sent code is read from the toast by stripping every non-digit character.
        edit(form, R.id.et_veri_code, ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        release.performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void so6_saleFormRulesByTypeAndTheLoginGate() {
        // tempType 2 is the value the sale list passes to this screen.
        SellHouseEntrustActivity entrust = (SellHouseEntrustActivity) open(new Intent(RuntimeEnvironment.getApplication(), SellHouseEntrustActivity.class)
                .putExtra("tempType", 2));
        // 门面房 is chosen before login so the gate is checked with a type already set.
        textIn(entrust.findViewById(R.id.flexbox_house_type), "门面房").performClick();
        entrust.findViewById(R.id.btn_self_release).performClick();
        assertNull(shadowOf(entrust).getNextStartedActivity());
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        TestSupport.login();
        ReleaseSecdShopActivity form = (ReleaseSecdShopActivity) tap(entrust, R.id.btn_self_release);
        // For 门面房 the room-count row is hidden and the faceroom-type row is shown instead.
        assertEquals(View.GONE, form.findViewById(R.id.ll_room_count).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_faceroom_type).getVisibility());
        View release = form.findViewById(R.id.btn_release);
        release.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.et_title, "门面");
        release.performClick();
        // This form's village prompt differs from the office form's and ends with (商业).
        assertEquals("请选择小区(商业)", ShadowToast.getTextOfLatestToast());
        village(form, R.id.ll_village);
        release.performClick();
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());

        ReleaseSecdShopActivity shop = (ReleaseSecdShopActivity) open(new Intent(RuntimeEnvironment.getApplication(), ReleaseSecdShopActivity.class)
                .putExtra("house_type", "商铺").putExtra("house_type_id", 4).putExtra("release_city", "合肥市"));
        edit(shop, R.id.et_title, "旺铺");
        village(shop, R.id.ll_village);
        shop.findViewById(R.id.btn_release).performClick();
        // A 商铺 sale asks for the room count; checking cb_room hides ll_room and drops that check,
        // so the next toast asks for area.
        assertEquals("请输入间数", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) shop.findViewById(R.id.cb_room)).setChecked(true);
        assertEquals(View.GONE, shop.findViewById(R.id.ll_room).getVisibility());
        shop.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
    }

    // ---- 导航与辅助 ----

    private MainActivity home() {
        return main(R.id.ll_openDisc);
    }

    private ShopOfficeBuildActivity channel() {
        return (ShopOfficeBuildActivity) tap(home(), R.id.ll_openDisc);
    }

    private static Intent nextStarted(Activity from) {
        // The one-slot array lets the lambda keep the intent that ended the wait;
        // getNextStartedActivity removes each intent it returns, so calling it again would lose
        // this one.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void edit(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a picker and takes its first choice. */
    private static void pick(Activity activity, int id) {
        // The earlier dialog is remembered so the wait picks up the one this click opens, not a
        // stale one from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        // The 确定 button is found by its text anywhere in the dialog's decor view.
        textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Picks the first village the picker lists. */
    private void village(Activity form, int id) {
        Activity picker = tap(form, id);
        BravivioRecyclerView<?> rows = picker.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        TestSupport.settle();
        // The first row's llSmallLease is clicked to make the choice.
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llSmallLease).performClick();
    }

    /** Fills one field of the office form with a valid value (a view id name, or "village"). */
    private void fill(Activity form, String field) {
        // getIdentifier maps a name such as "tv_wuyefei" to its id; "village" goes to the picker
        // instead, names starting with "ll_" open a picker, and other fields get the text "5".
        int id = form.getResources().getIdentifier(field, "id", form.getPackageName());
        if (field.equals("village")) village(form, R.id.ll_village);
        else if (field.startsWith("ll_")) pick(form, id);
        else edit(form, id, "5");
    }

    private static String file(String suffix) throws IOException {
        // Each temp file holds three bytes; it only has to exist with content for the forms to
        // take its path.
        File f = File.createTempFile("media", suffix);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getAbsolutePath();
    }

    private static LeaseEntity lease(int id) {
        // The one-slot array receives the entity from the callback; the wait ends only once it is
        // non-null, so a null entity keeps it waiting.
        LeaseEntity[] found = new LeaseEntity[1];
        RequestServer.showHouseLeaseDetails(id, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LeaseEntity data) {
                found[0] = data;
            }
        });
        TestSupport.idleUntil(() -> found[0] != null);
        return found[0];
    }

    private static SecondPremisesEntity second(int id) {
        SecondPremisesEntity[] found = new SecondPremisesEntity[1];
        // Works like lease(), but loads a second-hand record through showSecondhandDetail.
        RequestServer.showSecondhandDetail(id, new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SecondPremisesEntity data) {
                found[0] = data;
            }
        });
        TestSupport.idleUntil(() -> found[0] != null);
        return found[0];
    }

    /** Adds three indoor photos through the photo screen, as the album would hand them over. */
    private void photos(Activity form, int id) throws IOException {
        AddHousePhotoActivity photos = (AddHousePhotoActivity) tap(form, id);
        // Three paths make the "3张图片" count that the edit tests check.
        String[] paths = {file(".jpg"), file(".jpg"), file(".jpg")};
        // The paths go out with ACTION_INDOOR_PHOTO, so the photo screen files them as indoor
        // photos.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", AddHousePhotoActivity.ACTION_INDOOR_PHOTO)
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), paths));
        // Saving on the photo screen hands the images back to the form.
        photos.findViewById(R.id.btn_save).performClick();
    }

    private static TextView textIn(View view, String text) {
        TextView[] found = new TextView[1];
        // Polls because the wanted text may appear only after a list or dialog has loaded.
        TestSupport.idleUntil(() -> (found[0] = byText(view, text)) != null);
        return found[0];
    }

    /**
     * Searches depth first, testing the view itself before its children in child order, and
     * returns the first exact match of the whole text, or null if none matches.
     */
    protected static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
