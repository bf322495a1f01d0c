/*
 * Robolectric tests for the second-hand housing flows: browsing and filtering, the detail screen
 * with following, publishing through the form with its village and photo pickers, managing one's
 * own listings, and the picker option data. Screens are opened with open or next, which record
 * their controllers so destroyScreens tears all of them down after each test. Screens that pass
 * results back do so by posting an Intent on EventBus, tagged with an "EXTRA_DO_ACTION" string.
 * The helpers chooseVillage3, addPhotos and albumReturns post the same kind of Intent to stand in
 * for a picker screen, and posted catches what a screen posts. List rows are bound through the
 * adapter on demand, and dialog pickers are driven by finding their NumberPicker wheels. Server
 * replies are asynchronous, so almost every check waits through TestSupport.idleUntil or settle.
 */
package com.bravivio.dcxj.xszs.secondhouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AConstant.BravivioAlbumActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.business.CheckMyhouseActivity;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.activity.business.SellHouseEntrustActivity;
import com.bravivio.dcxj.xszs.activity.homepage.ErShouFangActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageAddressActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendListActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 二手房（SH-1..SH-4）与发布表单共用的选择器（HP-1 小区、HP-2 房屋图片），对着后台替身运行。
 */
@RunWith(RobolectricTestRunner.class)
public class SecondHouseJobsTest {
    /**
     * Every controller that open created, in opening order. It is filled during a test and walked
     * after it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Takes each screen through pause, stop and destroy in lifecycle order, so no activity
            // stays resumed into the next test.
            c.pause().stop().destroy();
        }
    }

    // SH-1：首页 › 二手房，关键字、总价筛选，点开一套
    @Test
    public void browseByKeywordAndTotalPriceThenOpenOne() {
        TestSupport.server();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_secondHand).performClick();
        // next asserts that the main screen started ErShouFangActivity, then opens it with that
        // same Intent.
        ErShouFangActivity screen = next(main, ErShouFangActivity.class);
        BravivioRecyclerView<SecondPremisesEntity> list = screen.findViewById(R.id.recyclerView);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("琥珀");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requiring a non-empty list and every row in the searched village keeps the stale,
        // unfiltered list from passing.
        TestSupport.idleUntil(() -> !list.getData().isEmpty() && list.getData().stream().allMatch(h -> h.getVillageName().equals("琥珀山庄")));
        row(list, "琥珀山庄 学区三房 老城核心", "220万");
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search reloads everything, which is known once any row from another village
        // appears.
        TestSupport.idleUntil(() -> list.getData().stream().anyMatch(h -> !h.getVillageName().equals("琥珀山庄")));

        screen.findViewById(R.id.llFilterPrice).performClick();
        TestSupport.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks the price chip in the popup's second chip group, then confirms. The list reloads
        // during settle.
        byText(popup.getContentView().findViewById(R.id.flBxLayout2), "200-300万").performClick();
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        TestSupport.settle();
        assertFalse(list.getData().isEmpty());
        for (SecondPremisesEntity home : list.getData()) {
            // Both bounds are inclusive, so prices of 200 and 300 pass and 199 or 301 fail. The
            // title is the failure message.
            assertTrue(home.getTitle(), home.getTotalPrice() >= 200 && home.getTotalPrice() <= 300);
        }
        row(list, "滨湖世纪城 地铁口两房", "230万").findViewById(R.id.llintermediary).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started detail carries the tapped listing's id, which is 2 for this row.
        assertEquals(2, detail.getIntExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, 0));
    }

    // SH-2：详情；关注要先登录
    @Test
    public void detailShowsHomeAndVillageAndFollowingNeedsALogin() {
        TestSupport.server();
        // With no user, following must ask to log in first.
        AppUtils.setUser(null);
        SecondPremisesDetailActivity detail = open(SecondPremisesDetailActivity.class,
                new Intent().putExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, 2));
        // shows waits until the details text is filled, then looks for each fragment anywhere in
        // the screen's text.
        shows(detail, "滨湖世纪城 地铁口两房", "230万", "2室1厅1卫", "滨湖物业", "滨湖置业");
        detail.findViewById(R.id.ll_follow).performClick();
        assertEquals("请先登录", dialogMessage());
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        detail.findViewById(R.id.ll_follow).performClick();
        // The first tap follows and the counter becomes 1; the second unfollows and it goes back
        // to 0.
        toast("收藏成功");
        assertEquals("1", text(detail, R.id.tv_follow_personcount));
        detail.findViewById(R.id.ll_follow).performClick();
        toast("已取消收藏");
        assertEquals("0", text(detail, R.id.tv_follow_personcount));
    }

    // SH-3：业务 › 卖房 › 自己发布：小区（HP-1）、选择器、图片（HP-2）与视频，发布后在我的发布里看到
    @Test
    public void publishAHomeWithVillagePickersPhotosAndVideo() throws Exception {
        TestSupport.login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_business).performClick();
        MyNeedBusinessActivty hub = next(main, MyNeedBusinessActivty.class);
        hub.findViewById(R.id.ll_business_item_top1).performClick();
        SellHouseEntrustActivity entrust = next(hub, SellHouseEntrustActivity.class);
        ViewGroup types = entrust.findViewById(R.id.flexbox_house_type);
        // The house-type chips arrive asynchronously and must exist before one is tapped.
        TestSupport.idleUntil(() -> types.getChildCount() > 0);
        byText(types, "住宅").performClick();
        entrust.findViewById(R.id.btn_self_release).performClick();
        ErShouFangSendActivity form = next(entrust, ErShouFangSendActivity.class);

        form.findViewById(R.id.ll_village_name).performClick();
        VillageActivity villages = next(form, VillageActivity.class);
        // Picking a row finishes the village list, and the form shows the chosen village's area
        // and name as the address.
        row(villages.findViewById(R.id.recyclerView), "滨湖世纪城").findViewById(R.id.llSmallLease).performClick();
        assertTrue(villages.isFinishing());
        assertEquals("滨湖新区滨湖世纪城", text(form, R.id.tv_village_address));

        fill(form, "南北通透 两梯一户三房");
        form.findViewById(R.id.ll_house_renovation).performClick();
        // Each pick sets wheel positions and presses 确定. 2 gives 精装, 1 gives 朝南, no positions
        // keeps the default 两梯一户, and (8, 30) gives 08:30.
        pick(2);
        form.findViewById(R.id.ll_house_direction).performClick();
        pick(1);
        form.findViewById(R.id.ll_ladder_household).performClick();
        pick();
        form.findViewById(R.id.tv_workday_morning_seektime).performClick();
        pick(8, 30);
        assertEquals(Arrays.asList("精装", "朝南", "两梯一户", "08:30"), Arrays.asList(text(form, R.id.tv_house_renovation),
                text(form, R.id.tv_house_direction), text(form, R.id.tv_ladder_household), text(form, R.id.tv_workday_morning_seektime)));

        form.findViewById(R.id.btn_release).performClick();
        // Releasing without photos is refused with a toast and the form stays open.
        assertEquals("请添加房屋图片", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_add_house_photo).performClick();
        AddHousePhotoActivity photos = next(form, AddHousePhotoActivity.class);
        // The add tile is the last child of the indoor group. albumReturns then answers the album
        // the tile opened with three new files.
        addTile(photos, R.id.flexbox_indoor).performClick();
        albumReturns(photos, 3);
        photos.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        assertEquals("3张图片", text(form, R.id.tv_image_count));
        form.findViewById(R.id.rl_select_video).performClick();
        // The video button opens the album in video mode. The reply reuses its EXTRA_DO_ACTION so
        // the form accepts it as the answer to its own request.
        Intent album = shadowOf(form).getNextStartedActivity();
        assertTrue(album.getBooleanExtra(BravivioAlbumActivity.EXTRA_VIDEO.name(), false));
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name(), tempFile()));
        form.findViewById(R.id.btn_release).performClick();
        // Publishing is asynchronous, so the test waits for the form to finish before reading the
        // toast.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ErShouFangSendListActivity mine = myListings();
        row(mine.findViewById(R.id.recyclerView), "南北通透 两梯一户三房").findViewById(R.id.ll_premises_item).performClick();
        // The new listing's detail shows the values entered above, including the ones chosen on
        // the picker wheels.
        shows(next(mine, SecondPremisesDetailActivity.class), "210万", "99.5㎡", "精装", "朝南", "两梯一户", "个人",
                "滨湖世纪城", "购房合同", "08:30-18:00", "视频 | 图片", "1/4");
    }

    // SH-4：我的 › 二手房发布：刷新、修改、下架、上架、删除
    @Test
    public void manageMyListingRefreshEditTakeDownPutBackAndDelete() throws Exception {
        TestSupport.login();
        Map<String, Object> home = new HashMap<>();
        // Each of the seven chip fields gets choice 0, giving the listing a full set of required
        // values.
        for (String chip : new String[]{"isUnique", "certificateType", "houseProperty", "housePropertyType", "usufructYear", "finishType", "direction"}) {
            home.put(chip, 0);
        }
        home.put("title", "待管理的两房");
        home.put("villageId", 3);
        home.put("premisesBuildType", 0);
        home.put("houseArea", 80);
        home.put("totalPrice", 150);
        home.put("ownerPhone", TestSupport.PHONE);
        home.put("ownerSex", "女");
        home.put("describle", "业主自住，诚心出售");
        // Three real temporary files are sent as the listing's images.
        home.put("premisesImages", new File[]{new File(tempFile()), new File(tempFile()), new File(tempFile())});
        home.put("code", "-1");
        // Publishes directly through RequestServer, so the management steps start from a known
        // listing. call fails the test unless the reply reports success.
        call(back -> RequestServer.publishSecondHouse(home, back));

        ErShouFangSendListActivity mine = myListings();
        BravivioRecyclerView<?> list = mine.findViewById(R.id.recyclerView);
        // Every row call binds a fresh view, so the row is looked up again after each action
        // instead of reusing a stale one.
        row(list, "待管理的两房").findViewById(R.id.tv_refresh).performClick();
        toast("刷新成功");
        row(list, "待管理的两房").findViewById(R.id.tv_modify).performClick();
        ErShouFangSendActivity edit = next(mine, ErShouFangSendActivity.class);
        // The edit form loads the listing asynchronously, so the test waits until the stored price
        // 150 is shown.
        TestSupport.idleUntil(() -> text(edit, R.id.et_money).equals("150"));
        assertEquals("修改房源", edit.getTitle().toString());
        assertEquals("琥珀山庄", text(edit, R.id.tv_village_name));
        ((EditText) edit.findViewById(R.id.et_money)).setText("148.5");
        edit.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reloads page 1 so the list shows the edited price 148.5.
        list.loadData(1);
        row(list, "待管理的两房", "148.5万");

        // 业务 › 查看我的房源 › 发布的二手房：同一列表，修改打开同一表单
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_business).performClick();
        MyNeedBusinessActivty hub = next(main, MyNeedBusinessActivty.class);
        hub.findViewById(R.id.tv_business_item_top2).performClick();
        CheckMyhouseActivity check = next(hub, CheckMyhouseActivity.class);
        // The business hub's list shows the same listing, and its modify action opens the form for
        // the same id.
        row(check.findViewById(R.id.recyclerView), "待管理的两房", "148.5万").findViewById(R.id.tv_modify).performClick();
        Intent modify = shadowOf(check).getNextStartedActivity();
        assertEquals(ErShouFangSendActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(edit.getIntent().getIntExtra(ErShouFangSendActivity.EXTRA_SECOND_PREMISES_ID, 0),
                modify.getIntExtra(ErShouFangSendActivity.EXTRA_SECOND_PREMISES_ID, -1));

        row(list, "待管理的两房").findViewById(R.id.tv_xiajia).performClick();
        assertEquals("是否要下架此房源？", dialogMessage());
        confirmDialog();
        // Once taken down, the row shows 已下架 and offers 上架 and 删除 but not 刷新.
        String down = TestSupport.texts(row(list, "待管理的两房", "已下架"));
        assertTrue(down, down.contains("上架") && down.contains("删除") && !down.contains("刷新"));
        // The same button now puts the listing back, and the row shows 显示中. It is taken down again
        // because the delete path here starts from a 已下架 row.
        row(list, "待管理的两房").findViewById(R.id.tv_xiajia).performClick();
        confirmDialog();
        row(list, "待管理的两房", "显示中").findViewById(R.id.tv_xiajia).performClick();
        confirmDialog();
        row(list, "待管理的两房", "已下架").findViewById(R.id.tv_delete).performClick();
        assertEquals("是否要删除此房源", dialogMessage());
        confirmDialog();
        toast("删除成功");
        TestSupport.settle();
        // Checks every remaining row, so the deleted title must be gone from the whole list.
        for (int i = 0; i < list.getData().size(); i++) {
            assertFalse(TestSupport.texts(row(list, i)).contains("待管理的两房"));
        }
    }

    // HP-1：找不到小区时添加：地区选择器、地图选点，保存后回到列表选它
    @Test
    public void addAVillageFromTheRegionAndMapPickersThenChooseIt() {
        TestSupport.login();
        VillageActivity villages = open(VillageActivity.class, new Intent().putExtra(VillageActivity.EXTRA_CITY, "合肥市"));
        villages.findViewById(R.id.rlAddPremises).performClick();
        AddVillageActivity add = next(villages, AddVillageActivity.class);
        add.findViewById(R.id.llVillageName).performClick();
        // The name opens the map only once a region is chosen, and saving checks for a name first,
        // so each attempt gets its own prompt.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btnBaocun).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.llVillageArea).performClick();
        // The region picker loads its options before showing, so pickWhenShown waits for a new
        // dialog. Positions 0, 0, 1 give 安徽省 合肥市 包河区.
        pickWhenShown(0, 0, 1);
        assertEquals("安徽省 合肥市 包河区", text(add, R.id.tvVillageArea));
        add.findViewById(R.id.llVillageName).performClick();
        AddVillageAddressActivity map = next(add, AddVillageAddressActivity.class);
        BravivioRecyclerView<?> places = map.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> places.getData().size() > 0);
        View place = row(places, 0);
        String name = ((TextView) place.findViewById(R.id.tvVillageName)).getText().toString();
        place.findViewById(R.id.llVillageItem).performClick();
        // Choosing a map place finishes the map screen and copies its name into the add form.
        assertTrue(map.isFinishing());
        assertEquals(name, text(add, R.id.tvVillageName));

        add.findViewById(R.id.btnBaocun).performClick();
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, the village list's search box holds the new name, so the new village can
        // be found in the list.
        assertEquals(name, text(villages, R.id.et_search));
        BravivioRecyclerView<?> list = villages.findViewById(R.id.recyclerView);
        // Picking the village posts the "village" Intent that a form would receive, carrying the
        // region's district as "area".
        Intent chosen = posted(() -> row(list, name).findViewById(R.id.llSmallLease).performClick());
        assertEquals("village", chosen.getStringExtra("EXTRA_DO_ACTION"));
        assertEquals("包河区", chosen.getStringExtra("area"));
        assertTrue(chosen.getIntExtra("id", 0) > 6);
    }

    // HP-2：三组图片，相册张数上限，删除，室内图至少三张
    @Test
    public void photoScreenKeepsThreeGroupsAndNeedsThreeIndoorPhotos() throws Exception {
        ArrayList<String> kept = new ArrayList<>(Arrays.asList("https://cdn.example/upload/a.jpg"));
        AddHousePhotoActivity photos = open(AddHousePhotoActivity.class, new Intent()
                .putExtra(AddHousePhotoActivity.EXTRA_INDOOR_PATH, kept)
                .putExtra(AddHousePhotoActivity.EXTRA_HOUSE_TYP_PATH, new ArrayList<String>())
                .putExtra(AddHousePhotoActivity.EXTRA_OUTDOOR_PATH, new ArrayList<String>()));
        ViewGroup indoor = photos.findViewById(R.id.flexbox_indoor);
        addTile(photos, R.id.flexbox_indoor).performClick();
        // The album is opened with a maximum selection count; here it is 19 for the indoor group
        // and 3 for the floor-plan group.
        assertEquals(19, shadowOf(photos).peekNextStartedActivity().getIntExtra(BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 0));
        albumReturns(photos, 1);
        addTile(photos, R.id.flexbox_house_type).performClick();
        assertEquals(3, shadowOf(photos).peekNextStartedActivity().getIntExtra(BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 0));
        albumReturns(photos, 1);
        // The indoor group holds the kept path, one new picture and the add tile, so 1 + 1 + 1 = 3
        // children. Two pictures are fewer than three, so saving is refused.
        assertEquals(3, indoor.getChildCount());
        photos.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择室内图，最少三张", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());

        addTile(photos, R.id.flexbox_indoor).performClick();
        albumReturns(photos, 2);
        indoor.getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Adding two more gives 4 pictures plus the tile. Deleting the first, the kept path,
        // leaves 3 pictures plus the tile, so 4 children.
        assertEquals(4, indoor.getChildCount());
        // Saving posts the result and finishes; the paths leave in "indoorPath" and
        // "houseTypePath".
        Intent saved = posted(() -> photos.findViewById(R.id.btn_save).performClick());
        assertTrue(photos.isFinishing());
        assertEquals("AddPhotoAction", saved.getStringExtra("EXTRA_DO_ACTION"));
        List<?> indoorPaths = (List<?>) saved.getSerializableExtra("indoorPath");
        assertEquals(3, indoorPaths.size());
        // The deleted kept path is not among the three saved indoor paths.
        assertFalse(indoorPaths.contains(kept.get(0)));
        assertEquals(1, ((List<?>) saved.getSerializableExtra("houseTypePath")).size());
    }

    /** 发布表单：必填项按顺序提示；换了手机号要验证码，错的码被拒，对的码发布成功；别墅要选类型 */
    @Test
    public void publishFormChecksRequiredFieldsAndThePhoneCode() throws Exception {
        TestSupport.login();
        ErShouFangSendActivity form = form("住宅", 0);
        // Each release attempt names the first missing field, in order: title, village, area, then
        // photos.
        form.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_title)).setText("换了手机号的房源");
        form.findViewById(R.id.btn_release).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        chooseVillage3();
        form.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        fill(form, "换了手机号的房源");
        form.findViewById(R.id.btn_release).performClick();
        assertEquals("请添加房屋图片", ShadowToast.getTextOfLatestToast());
        ArrayList<String> three = new ArrayList<>(Arrays.asList(tempFile(), tempFile(), tempFile()));
        addPhotos(three);

        View codeRow = form.findViewById(R.id.ll_verification_code);
        assertEquals(View.GONE, codeRow.getVisibility());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000077");
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        form.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.llGetVerificationCode).performClick();
        // String.valueOf keeps a missing toast from throwing while the test polls.
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // The sent code is read from the toast by stripping every non-digit.
        String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
        // The get-code button stays unclickable after sending.
        assertFalse(form.findViewById(R.id.llGetVerificationCode).isClickable());
        ((EditText) form.findViewById(R.id.et_veri_code)).setText(code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.btn_release).performClick();
        toast("验证码错误");
        // A wrong code leaves the release button enabled and the form open, so the user can retry.
        assertTrue(form.findViewById(R.id.btn_release).isEnabled());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_veri_code)).setText(code);
        form.findViewById(R.id.btn_release).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // 别墅：楼层、梯户行换成别墅类型，未选类型不能发布
        ErShouFangSendActivity villa = form("别墅", 2);
        assertEquals(View.VISIBLE, villa.findViewById(R.id.ll_bieshu_type).getVisibility());
        assertEquals(View.GONE, villa.findViewById(R.id.ll_ladder_household).getVisibility());
        chooseVillage3();
        fill(villa, "独栋别墅");
        addPhotos(three);
        villa.findViewById(R.id.btn_release).performClick();
        assertEquals("请选择别墅类型", ShadowToast.getTextOfLatestToast());
    }

    /** assets 里的选项：装修、朝向、付款方式的编号即服务器枚举的编号；省市区编号与服务器的相同；户型、楼层按实体解析 */
    @Test
    public void pickerAssetsAgreeWithTheServersCodes() {
        TestSupport.server();
        Activity screen = open(Activity.class, null);
        BravivioPickerView pickers = BravivioPickerView.getInstance();
        for (String name : new String[]{"FinishTypeEnum", "DirectionEnum", "RentalPayTypeEnum"}) {
            // Fetches the server's enum through call, then re-parses it into FlagEntity so its ids
            // and texts can be compared with the picker's.
            List<FlagEntity> codes = JSON.parseArray(JSON.toJSONString(call(back -> RequestServer.showEnums(name, back))), FlagEntity.class);
            Chosen chosen = new Chosen();
            if (name.equals("FinishTypeEnum")) pickers.showHouseFitment(screen, chosen);
            else if (name.equals("DirectionEnum")) pickers.showHouseDirection(screen, chosen);
            else pickers.showPaymentType(screen, chosen);
            List<String> texts = new ArrayList<>();
            codes.forEach(code -> texts.add(code.getText()));
            // The first wheel shows the server's texts in the server's order.
            assertEquals(texts, Arrays.asList(wheels().get(0).getDisplayedValues()));
            int last = codes.size() - 1;
            pick(last);
            // Picking the last entry reports its server id as a string, followed by its text.
            assertEquals(Arrays.asList(String.valueOf(codes.get(last).getId()), texts.get(last)), chosen.values.subList(0, 2));
        }
        // For three region paths, the local picker and the server-fed picker must report the same
        // six values, with the fifth value filled.
        for (int[] at : new int[][]{{0, 0, 1}, {1, 0, 1}, {2, 0, 0}}) {
            Chosen local = new Chosen();
            Chosen server = new Chosen();
            BravivioPickerView.getInstance().showCityPickerView(screen, local);
            pickWhenShown(at);
            BravivioPickerView.getInstance().showCityForServer(screen, server);
            pickWhenShown(at);
            assertNotNull(local.values.get(4));
            assertEquals(server.values, local.values);
        }
        Chosen type = new Chosen();
        BravivioPickerView.getInstance().showSelectHouseType(screen, type);
        pickWhenShown(2, 1, 1);
        // Positions 2, 1, 1 give 3室, 1厅 and 1卫, each reported after its numeric code.
        assertEquals(Arrays.asList("2", "3室", "1", "1厅", "1", "1卫"), type.values);
        Chosen floor = new Chosen();
        BravivioPickerView.getInstance().showSelectFloor(screen, floor);
        pickWhenShown(6, 18);
        // Floor wheels at 6 and 18 report 6 with 第6层 and 18 with 共18层.
        assertEquals(Arrays.asList("6", "第6层", "18", "共18层"), floor.values.subList(0, 4));
    }

    // ---- 帮助方法 ----

    /** What a picker reported, in the listener's order. */
    private static class Chosen extends OnOptionsSelectResultListener {
        /**
         * The six values from the last cityInfo call, in argument order, or null if nothing was
         * picked.
         */
        List<String> values;

        @Override
        public void cityInfo(String a, String b, String c, String d, String e, String f) {
            values = Arrays.asList(a, b, c, d, e, f);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. The controller is kept for
        // teardown, and settle lets the first loads run.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        TestSupport.settle();
        return controller.get();
    }

    /** Opens the screen that from started last, which must be of the given class. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Removes the started Intent from the queue, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private ErShouFangSendActivity form(String houseType, int houseTypeId) {
        return open(ErShouFangSendActivity.class, new Intent()
                .putExtra(ErShouFangSendActivity.EXTRA_HOUSE_TYPE, houseType)
                .putExtra(ErShouFangSendActivity.EXTRA_HOUSE_TYPE_ID, houseTypeId)
                .putExtra(ErShouFangSendActivity.EXTRA_RELEASE_CITY, "合肥市"));
    }

    /** 我的 › 二手房发布 (logged in) */
    private ErShouFangSendListActivity myListings() {
        MainActivity main = open(MainActivity.class, null);
        // The My tab is shown after settle, which makes its listing entry available to tap.
        main.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        main.findViewById(R.id.llSecHouseRelease).performClick();
        return next(main, ErShouFangSendListActivity.class);
    }

    /** The form's other required fields: area, price, description, one choice in each chip group. */
    private static void fill(ErShouFangSendActivity form, String title) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_house_area)).setText("99.5");
        ((EditText) form.findViewById(R.id.et_money)).setText("210");
        ((EditText) form.findViewById(R.id.et_room)).setText("3");
        ((EditText) form.findViewById(R.id.et_describe)).setText("采光好，近地铁");
        // Chooses the second chip of each group. The groups fill asynchronously, so each waits
        // until it has more than one child.
        for (int id : new int[]{R.id.flbox_isOnlyHouse, R.id.flbox_house_chanzheng, R.id.flbox_cz_year, R.id.flbox_house_xz, R.id.flbox_userlandRight}) {
            ViewGroup group = form.findViewById(id);
            TestSupport.idleUntil(() -> group.getChildCount() > 1);
            group.getChildAt(1).performClick();
        }
    }

    /** What VillageActivity posts when 琥珀山庄 is picked. */
    private static void chooseVillage3() {
        // The same Intent VillageActivity posts, with the id, name and address of village 3.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "village").putExtra("text", "琥珀山庄")
                .putExtra("address", "三孝口琥珀山庄").putExtra("id", 3));
    }

    /** What AddHousePhotoActivity posts on 保存. */
    private static void addPhotos(ArrayList<String> indoor) {
        // An AddPhotoAction result with the given indoor paths and empty floor-plan and outdoor
        // lists.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "AddPhotoAction").putExtra("indoorPath", indoor)
                .putExtra("houseTypePath", new ArrayList<String>()).putExtra("outdoorPath", new ArrayList<String>()));
    }

    /** Binds list row i into a fresh holder and returns its view. */
    private static View row(BravivioRecyclerView<?> list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses a plain FrameLayout as the parent, so the holder can be created and bound without
        // the list laying it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The first row showing all the texts, once the list shows one. */
    private static View row(BravivioRecyclerView<?> list, String... texts) {
        View[] found = new View[1];
        TestSupport.idleUntil(() -> {
            // Rebinds rows on every poll and stops at the first row whose text contains all the
            // given strings.
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                View row = row(list, i);
                found[0] = Arrays.stream(texts).allMatch(TestSupport.texts(row)::contains) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void shows(Activity screen, String... parts) {
        // The details text fills in last, so an empty value means the data has not arrived yet.
        TestSupport.idleUntil(() -> text(screen, R.id.tvdetailsData).length() > 0);
        // The check reads the text of the whole screen, so the fragments can sit in any view.
        String shown = TestSupport.texts(screen.getWindow().getDecorView());
        for (String part : parts) {
            assertTrue(part + " in" + shown, shown.contains(part));
        }
    }

    private static View byText(View root, String text) {
        // contentEquals compares the CharSequence directly, so styled text also matches without
        // converting it first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // A view that is not a group never enters the loop, so it matches only by its own text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Polls until the latest toast is exactly this text. Toasts shown after an asynchronous
        // reply arrive late.
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The add tile, always the last child of a photo group. */
    private static View addTile(Activity photos, int group) {
        ViewGroup flexbox = photos.findViewById(group);
        // The img_default view inside the group's last child, which is the add tile.
        return flexbox.getChildAt(flexbox.getChildCount() - 1).findViewById(R.id.img_default);
    }

    /** The album the screen opened hands back that many new pictures, as the album screen does. */
    private static void albumReturns(Activity screen, int count) throws Exception {
        Intent album = shadowOf(screen).getNextStartedActivity();
        // The screen must have started the library's album activity.
        assertEquals(com.bravivio.android.base.activity.image.BravivioAlbumActivity.class.getName(), album.getComponent().getClassName());
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = tempFile();
        }
        // Echoes the album's EXTRA_DO_ACTION with the new paths, as the album's own result would.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), paths));
        TestSupport.settle();
    }

    private static String tempFile() throws Exception {
        File file = File.createTempFile("house", ".jpg");
        // Writes a few bytes so each temp file is non-empty.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        return file.getAbsolutePath();
    }

    private static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        // A breadth-first walk of the latest dialog that collects NumberPickers in layout order
        // and does not look inside a picker.
        List<View> todo = new ArrayList<>(Arrays.asList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View view = todo.remove(0);
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                todo.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return wheels;
    }

    /** Turns the latest picker's wheels to the given positions (the linked wheels refill in turn) and presses 确定. */
    private static void pick(int... positions) {
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < positions.length; i++) {
            // setValue fires no change event, so the wheel's own listener is called by hand before
            // the next wheel is set.
            wheels.get(i).setValue(positions[i]);
            NumberPicker.OnValueChangeListener linked = shadowOf(wheels.get(i)).getOnValueChangeListener();
            if (linked != null) {
                // setValue does not notify: refill the next wheel as a turn of this one would
                linked.onValueChange(wheels.get(i), 0, positions[i]);
            }
        }
        // Confirms the dialog with its 确定 button, then settles so the listener's results are
        // applied.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestSupport.settle();
    }

    /** For pickers that load their options first: waits for the new picker, then picks. */
    private static void pickWhenShown(int... positions) {
        // Remembers the current dialog and waits for a different one. Without this wait, a picker
        // that loads late would be missed.
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        pick(positions);
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** Catches the Intent a screen posts on EventBus while the action runs. */
    public static class Posted {
        Intent intent;

        @Subscribe
        public void onEvent(Intent intent) {
            // Keeps only the last Intent posted while it is registered.
            this.intent = intent;
        }
    }

    private static Intent posted(Runnable action) {
        Posted posted = new Posted();
        // EventBus delivers to a plain subscriber on the posting thread, so an Intent posted
        // during run is caught here. The finally block unregisters even when the action throws.
        EventBus.getDefault().register(posted);
        try {
            action.run();
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        // Fails if the action posted nothing.
        assertNotNull(posted.intent);
        return posted.intent;
    }

    private interface Request {
        @SuppressWarnings("rawtypes")
        void send(SimpleHttpCallBack back);
    }

    /** Calls the server as the screens do and returns the reply's raw data (failing on success=false). */
    private static Object call(Request request) {
        // reply[0] becomes "ok" on success or the server's message on failure, and reply[1] holds
        // the raw data.
        Object[] reply = new Object[2];
        request.send(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                reply[0] = success ? "ok" : message;
                reply[1] = data;
            }
        });
        // Waits for the callback, then fails on anything other than success.
        TestSupport.idleUntil(() -> reply[0] != null);
        assertEquals("ok", reply[0]);
        return reply[1];
    }
}
