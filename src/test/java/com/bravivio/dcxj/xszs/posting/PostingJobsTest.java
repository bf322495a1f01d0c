/*
 * Robolectric tests for posting and managing lease ads, rent-seeking requests and parking spaces,
 * each driven through the real screens. A test usually logs in, walks from MainActivity to a form
 * and fills it. It answers pickers and the album through dialogs, activity results or EventBus
 * posts, submits, then finds the saved item in a "my posts" list and checks or edits it. Screen
 * changes go through the shadow's started-activity queue. The private next reads the queue and
 * opens the new screen, while started only reads the intent; both consume the entry, so each must
 * follow the tap that launched it. ShadowToast, the latest dialog and list data polled by find
 * carry the results between steps.
 */
package com.bravivio.dcxj.xszs.posting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.address.CityActivtiy;
import com.bravivio.dcxj.xszs.activity.business.CheckMyhouseActivity;
import com.bravivio.dcxj.xszs.activity.business.FabuParkSpaceActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuOfficebuildActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuParklotActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseConfigureActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseModeActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseSendListActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentSeekLeaseActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentSendListActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentingDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.SelectCiytActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.TrafficActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.ZhgzuActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendListActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.FabuLeaseActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.entity.HouseResourEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.fragment.ReleaseRentHouseFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs RL-7..RL-11 and PK-1..PK-3: posting and managing rentals, rent-seeking requests and parking spaces. */
@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest extends TestSupport.Screens {
    @Test
    public void rl7_startALeasePostByTypeAndCity() {
        TestSupport.login();
        // tap returns the screen the tap opened, so the lease entry on home leads to the release
        // screen.
        ReleaseShopLeaseActivity release = (ReleaseShopLeaseActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_lease_release);
        ViewGroup leaseTypes = release.findViewById(R.id.flexbox_layout_leaseType);
        ViewGroup houseTypes = release.findViewById(R.id.flexbox_layout);
        // The house-type chips load asynchronously; seven chips mark the list as ready.
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        // No house type is chosen yet, so the release button only shows a check toast.
        assertEquals("请选择房源类型", click(release, R.id.btn_release));

        Activity province = tap(release, R.id.ll_city);
        BravivioRecyclerView<?> provinces = province.findViewById(R.id.recycler_province);
        // Waits for the three provinces to load before binding row 1.
        TestSupport.idleUntil(() -> provinces.getData().size() == 3);
        row(provinces, 1).findViewById(R.id.ll_province).performClick();
        Activity city = next(province, CityActivtiy.class);
        shown(city.findViewById(R.id.recycler_province), "乌鲁木齐市").findViewById(R.id.ll_province).performClick();
        TestSupport.settle();
        // Choosing a city must also close the province picker beneath it.
        assertTrue(province.isFinishing());
        assertEquals("乌鲁木齐市", text(release, R.id.tv_city));

        houseTypes.getChildAt(0).performClick();
        // Chip 0 of the default lease type opens the residential form. The intent carries the
        // lease type label and the chosen city.
        Intent home = started(release, R.id.btn_release, FabuLeaseActivity.class);
        assertEquals("整租", home.getStringExtra(FabuLeaseActivity.EXTRA_LEASE_TYPE));
        assertEquals("乌鲁木齐市", home.getStringExtra(FabuLeaseActivity.EXTRA_CITY));
        houseTypes.getChildAt(3).performClick();
        // Chip 3 opens the parking form with house type id 3, and chip 6 opens the office form.
        // started only inspects these intents, so none of the forms is opened.
        assertEquals(3, started(release, R.id.btn_release, FabuParklotActivity.class).getIntExtra(FabuParklotActivity.EXTRA_HOUSE_TYPE_ID, -1));
        houseTypes.getChildAt(6).performClick();
        assertEquals("写字楼", started(release, R.id.btn_release, FabuOfficebuildActivity.class).getStringExtra("house_type"));

        // Lease type 1 swaps the chips for a shorter list and clears the earlier choice, so the
        // release check toast appears again.
        leaseTypes.getChildAt(1).performClick();
        assertEquals(" | 住宅 | 公寓 | 别墅", TestSupport.texts(houseTypes));
        assertEquals("请选择房源类型", click(release, R.id.btn_release));
        houseTypes.getChildAt(1).performClick();
        Intent shared = started(release, R.id.btn_release, FabuLeaseActivity.class);
        // Both ids are 1 here: lease type 1 and chip 1 of the new list.
        assertEquals(1, shared.getIntExtra(FabuLeaseActivity.EXTRA_LEASE_TYPE_ID, -1));
        assertEquals(1, shared.getIntExtra(FabuLeaseActivity.EXTRA_HOUSE_TYPE_ID, -1));

        leaseTypes.getChildAt(2).performClick();
        // Lease type 2 reloads the full seven-chip list, and chip 3 now opens the rent-seeking
        // form with the parking label and the same city.
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        houseTypes.getChildAt(3).performClick();
        Intent seek = started(release, R.id.btn_release, RentSeekLeaseActivity.class);
        assertEquals("车位", seek.getStringExtra(RentSeekLeaseActivity.EXTRA_HOUSE_TYPE));
        assertEquals("乌鲁木齐市", seek.getStringExtra(RentSeekLeaseActivity.EXTRA_CITY));
    }

    @Test
    public void rl8_publishThenEditAResidentialRental() throws Exception {
        TestSupport.login();
        ReleaseShopLeaseActivity release = (ReleaseShopLeaseActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_lease_release);
        ViewGroup houseTypes = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        houseTypes.getChildAt(0).performClick();
        FabuLeaseActivity form = (FabuLeaseActivity) tap(release, R.id.btn_release);
        // Each missing required field is checked in order, so the title toast comes before the
        // village toast.
        assertEquals("请输入标题", click(form, R.id.btn_release));
        type(form, R.id.et_title, "发布测试 整租两房");
        assertEquals("请选择小区", click(form, R.id.btn_release));
        village(form);
        type(form, R.id.et_house_area, "88");
        type(form, R.id.et_money, "3200");
        type(form, R.id.et_room, "2");
        type(form, R.id.et_describe, "近地铁");
        form.findViewById(R.id.ll_payment_type).performClick();
        // pick sets the first wheel of the dialog just opened; the values are picker indexes.
        pick(1);
        form.findViewById(R.id.ll_house_renovation).performClick();
        pick(2);
        form.findViewById(R.id.ll_house_direction).performClick();
        pick(1);
        ViewGroup facilities = form.findViewById(R.id.flexbox_layout1);
        // The facility chips load asynchronously. Chips 0 and 3 are chosen, and the detail screen
        // later shows them joined by a comma.
        TestSupport.idleUntil(() -> facilities.getChildCount() == 8);
        facilities.getChildAt(0).performClick();
        facilities.getChildAt(3).performClick();
        // Photos are required, so the form refuses to submit until photos() has added three.
        assertEquals("请添加房屋图片", click(form, R.id.btn_release));
        photos(form, R.id.ll_add_house_path);
        assertEquals("3张图片", text(form, R.id.tv_image_count));
        video(form);
        assertEquals("发布成功", submit(form));

        LeaseSendListActivity mine = (LeaseSendListActivity) tap(my(), R.id.llLeaseRelease);
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        int i = find(rows, x -> "发布测试 整租两房".equals(x.getTitle()));
        // After upload, the saved video path is a server-side path under upload/.
        assertTrue(rows.getData().get(i).getVideoFile().startsWith("upload/"));
        // row binds a fresh holder for item i, so its click uses the listener the list's adapter
        // sets.
        row(rows, i).findViewById(R.id.llxqfcontent).performClick();
        Activity detail = next(mine, HouseLeaseDetailsActivity.class);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_lease_configures).length() > 0);
        assertEquals("宽带,洗衣机", text(detail, R.id.tv_lease_configures));
        // 房屋图片从替代服务器加载（ServerUrl.MAIN_URL），不是占位的 logo
        int logo = detail.getResources().getDrawable(R.mipmap.logo).getIntrinsicWidth();
        // All three uploaded photos appear as img_advert views on the detail screen.
        List<View> photos = views(detail.getWindow().getDecorView(), v -> v.getId() == R.id.img_advert);
        assertEquals(3, photos.size());
        for (View photo : photos) {
            // A photo counts as loaded once its drawable is a bitmap whose width differs from the
            // logo's width.
            TestSupport.idleUntil(() -> ((ImageView) photo).getDrawable() instanceof BitmapDrawable && ((ImageView) photo).getDrawable().getIntrinsicWidth() != logo);
        }

        row(rows, i).findViewById(R.id.tv_modify).performClick();
        // settle lets the edit screen's launch be queued before next reads it.
        TestSupport.settle();
        FabuLeaseActivity edit = next(mine, FabuLeaseActivity.class);
        assertEquals("3200", text(edit, R.id.et_money));
        edit.findViewById(R.id.rl_select_video).performClick();
        // In edit mode, tapping the video slot asks to delete the existing video; confirm accepts
        // and returns the question asked.
        assertEquals("是否删除此视频?", confirm());
        type(edit, R.id.et_money, "3000");
        assertEquals("修改成功", submit(edit));
        // The list refreshes after the edit, so the item is found again by title rather than at
        // the old index i, and the check repeats until the new price shows.
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, x -> "发布测试 整租两房".equals(x.getTitle()))).getPrice() == 3000);
        // Confirming the delete prompt must clear the stored video.
        assertEquals(null, rows.getData().get(find(rows, x -> "发布测试 整租两房".equals(x.getTitle()))).getVideoFile());
    }

    @Test
    public void rl9_publishThenEditARentSeekingRequest() {
        TestSupport.login();
        ReleaseShopLeaseActivity release = (ReleaseShopLeaseActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_lease_release);
        ((ViewGroup) release.findViewById(R.id.flexbox_layout_leaseType)).getChildAt(2).performClick();
        ViewGroup houseTypes = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        houseTypes.getChildAt(0).performClick();
        RentSeekLeaseActivity form = (RentSeekLeaseActivity) tap(release, R.id.btn_release);
        // The expected area is the first required field checked on this form.
        assertEquals("请选择期望区域", click(form, R.id.btn_release));
        Activity areas = tap(form, R.id.ll_area);
        BravivioRecyclerView<?> areaRows = areas.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> areaRows.getData().size() > 1);
        row(areaRows, 1).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
        // The finish picker is a LeaseModeActivity, and its row 3 sets the form's renovation
        // value.
        Activity finish = tap(form, R.id.ll_renovation);
        assertEquals(LeaseModeActivity.class, finish.getClass());
        BravivioRecyclerView<?> finishRows = finish.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> finishRows.getData().size() > 3);
        row(finishRows, 3).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();

        form.findViewById(R.id.ll_facility).performClick();
        // The intent is peeked before next consumes it, because receiveResult needs the original
        // request to route the picker's result back.
        Intent asked = shadowOf(form).peekNextStartedActivity();
        Activity facilities = next(form, HouseConfigureActivity.class);
        BravivioRecyclerView<?> facilityRows = facilities.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> facilityRows.getSuperRecyclerView().getChildCount() > 4);
        // Child 2 is tapped twice, so it toggles off again and only children 1 and 4 stay
        // selected. That is why the form shows two facilities.
        for (int i : new int[]{1, 4, 2, 2}) facilityRows.getSuperRecyclerView().getChildAt(i).performClick();
        facilities.findViewById(R.id.tvFinish).performClick();
        // Robolectric does not return the picker's result by itself, so its result code and intent
        // are fed back to the form by hand.
        shadowOf(form).receiveResult(asked, shadowOf(facilities).getResultCode(), shadowOf(facilities).getResultIntent());
        assertEquals("空调,冰箱", text(form, R.id.tv_facility));
        type(form, R.id.et_village, "求租测试小区");
        type(form, R.id.et_room, "2");
        // The price range is checked after village and room, so it is the next failing field.
        assertEquals("请输入期望租金", click(form, R.id.btn_release));
        type(form, R.id.et_min_price, "2000");
        type(form, R.id.et_max_price, "3000");
        assertEquals("发布成功", submit(form));

        RentSendListActivity mine = (RentSendListActivity) tap(my(), R.id.llRentRelease);
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        int i = find(rows, x -> "求租测试小区".equals(x.getBuyVillage()));
        // The whole row text is compared, so any change to the row layout or the seeded account
        // data breaks this assertion.
        assertEquals(" | 演示用户 | 求租测试小区 | 包河区 | 2室0厅 | 住宅 | 精装 | 2000-3000元 | 显示中 | 浏览0次 | 刷新 | 修改 | 下架", TestSupport.texts(row(rows, i)));
        row(rows, i).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        RentSeekLeaseActivity edit = next(mine, RentSeekLeaseActivity.class);
        // Opened for editing, the form labels its button as modify and refills area and facilities
        // from the saved request.
        assertEquals("修改", text(edit, R.id.btn_release));
        assertEquals("包河区", text(edit, R.id.tv_area));
        assertEquals("空调,冰箱", text(edit, R.id.tv_facility));
        type(edit, R.id.et_max_price, "3500");
        assertEquals("修改成功", submit(edit));

        // The same bound row is reused after the edit; only the click target is needed here, not
        // fresh data.
        row(rows, i).findViewById(R.id.llItem).performClick();
        Activity detail = next(mine, RentingDetailsActivity.class);
        TestSupport.idleUntil(() -> text(detail, R.id.tvMoney).length() > 0);
        // The detail screen shows the edited maximum of 3500 in the price range.
        assertEquals("2000-3500元", text(detail, R.id.tvMoney));
        assertEquals("空调,冰箱", text(detail, R.id.tvTraffic));
    }

    @Test
    public void rl9_rentSeekingFormRules() {
        TestSupport.login();
        // Opened directly with the parking type id 3 and a city, without the release screen.
        RentSeekLeaseActivity form = open(RentSeekLeaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), RentSeekLeaseActivity.class)
                .putExtra("house_type", "车位").putExtra("house_type_id", 3).putExtra("city", "合肥市"));
        // For parking, the room and lease-type rows are hidden, and the verification row stays
        // hidden until a phone number is typed.
        assertEquals(View.GONE, form.findViewById(R.id.ll_room).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_lease_type).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_verification_code).getVisibility());
        // Posts the same EventBus intent the area picker sends, which sets the area without
        // opening the picker.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "cityAreaAction").putExtra("text", "蜀山区").putExtra("id", "340104"));
        type(form, R.id.et_village, "求租车位测试");
        ((android.widget.CheckBox) form.findViewById(R.id.cb_discuss)).setChecked(true);
        type(form, R.id.et_phone, "13900000009");
        // Typing this phone number makes the verification row appear, and submitting without a
        // code gives the code-check toast.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_verification_code).getVisibility());
        assertEquals("请输入验证码", click(form, R.id.btn_release));
        form.findViewById(R.id.llGetVerificationCode).performClick();
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // Keeps every digit of the toast as the code, so the toast must contain no other digits.
        String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
        type(form, R.id.et_veri_code, "1");
        form.findViewById(R.id.btn_release).performClick();
        // A wrong code is rejected by the server, which shows the code-error toast.
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays disabled while the failed request is handled, so the test waits for it
        // before retyping.
        TestSupport.idleUntil(() -> form.findViewById(R.id.btn_release).isEnabled());
        type(form, R.id.et_veri_code, code);
        assertEquals("发布成功", submit(form));

        RentSendListActivity mine = (RentSendListActivity) tap(my(), R.id.llRentRelease);
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        LeaseEntity saved = rows.getData().get(find(rows, x -> "求租车位测试".equals(x.getBuyVillage())));
        assertEquals("13900000009", saved.getContactPhone());
        assertEquals("车位", saved.getPremisesBuildTypeStr());
        // No room count is stored for a parking request, and the discuss flag makes the row show a
        // negotiable-rent label instead of a price.
        assertEquals(null, saved.getRoom());
        assertTrue(saved.isDiscussPrice());
        assertEquals("租金面议", ((TextView) row(rows, rows.getData().indexOf(saved)).findViewById(R.id.tvLeaseMoney)).getText().toString());
    }

    @Test
    public void rl10_manageMyLeasePosts() {
        TestSupport.login();
        // Creates the lease straight through RequestServer, so the test starts from an existing
        // parking post without the form.
        Map<String, Object> lease = new HashMap<>();
        lease.put("title", "管理测试 车位");
        lease.put("villageId", 1);
        lease.put("premisesBuildType", 3);
        lease.put("leaseType", 0);
        lease.put("price", 500);
        lease.put("houseArea", 10);
        lease.put("ownerPhone", TestSupport.PHONE);
        lease.put("code", "-1");
        // call blocks until the server answers and fails the test on an unsuccessful reply.
        call(back -> RequestServer.publishLease(lease, back));

        LeaseSendListActivity mine = (LeaseSendListActivity) tap(my(), R.id.llLeaseRelease);
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        Predicate<LeaseEntity> ours = x -> "管理测试 车位".equals(x.getTitle());
        int i = find(rows, ours);
        // The id is read once and compared against the extras of the detail and edit intents.
        int id = rows.getData().get(i).getHouseLeaseId();
        row(rows, i).findViewById(R.id.tv_refresh).performClick();
        TestSupport.idleUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        row(rows, i).findViewById(R.id.llxqfcontent).performClick();
        assertEquals(id, started(mine, HouseLeaseDetailsActivity.class).getIntExtra(HouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, 0));
        row(rows, i).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        // Because premisesBuildType is 3, modify opens the parking form and passes the whole
        // entity under show_data.
        assertEquals(id, ((LeaseEntity) started(mine, FabuParklotActivity.class).getSerializableExtra("show_data")).getHouseLeaseId().intValue());

        row(rows, i).findViewById(R.id.tv_state).performClick();
        // Taking the post down goes through a confirm dialog; leaseState 2 is the taken-down state
        // checked next.
        assertEquals("是否要下架此房源？", confirm());
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, ours)).getLeaseState() == 2);
        // A taken-down row shows the delete action and hides refresh, so delete is tapped on a
        // freshly bound row.
        View hidden = row(rows, find(rows, ours));
        assertEquals("已下架", ((TextView) hidden.findViewById(R.id.tv_stateStr)).getText().toString());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_refresh).getVisibility());
        hidden.findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success means the item is gone from the reloaded list data, not just that the delete
        // toast appeared.
        TestSupport.idleUntil(() -> rows.getData().stream().noneMatch(ours));
    }

    @Test
    public void rl11_manageMyRentSeekingPosts() {
        TestSupport.login();
        Map<String, Object> rental = new HashMap<>();
        rental.put("premisesBuildType", 0);
        rental.put("buyCity", "合肥市");
        rental.put("buyArea", "蜀山区");
        rental.put("buyVillage", "管理测试求租");
        rental.put("minPrice", 1000);
        rental.put("maxPrice", 2000);
        rental.put("contactPhone", TestSupport.PHONE);
        rental.put("code", "-1");
        // Seeds a rent-seeking request through the server, so the list test does not depend on the
        // form.
        call(back -> RequestServer.publishHouseRental(rental, back));

        RentSendListActivity mine = (RentSendListActivity) tap(my(), R.id.llRentRelease);
        BravivioRecyclerView<LeaseEntity> rows = mine.findViewById(R.id.recyclerView);
        Predicate<LeaseEntity> ours = x -> "管理测试求租".equals(x.getBuyVillage());
        int i = find(rows, ours);
        int id = rows.getData().get(i).getRentalId();
        row(rows, i).findViewById(R.id.tv_refresh).performClick();
        TestSupport.idleUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        row(rows, i).findViewById(R.id.llItem).performClick();
        assertEquals(id, started(mine, RentingDetailsActivity.class).getIntExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, 0));

        row(rows, i).findViewById(R.id.tv_state).performClick();
        assertEquals("是否要下架此房源？", confirm());
        // Rental state 1 means taken down and 0 means shown, while leases use 2 for taken down.
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, ours)).getRentalState() == 1);
        View hidden = row(rows, find(rows, ours));
        assertEquals("已下架", ((TextView) hidden.findViewById(R.id.tv_stateStr)).getText().toString());
        // Tapping the state action on a taken-down row asks to list it again, so the test cycles
        // down, up, then down before deleting.
        hidden.findViewById(R.id.tv_state).performClick();
        assertEquals("是否要上架此房源？", confirm());
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, ours)).getRentalState() == 0);
        row(rows, find(rows, ours)).findViewById(R.id.tv_state).performClick();
        confirm();
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, ours)).getRentalState() == 1);
        row(rows, find(rows, ours)).findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> rows.getData().stream().noneMatch(ours));
    }

    @Test
    public void pk1_browseParkingSpacesForRent() {
        // Runs without login: the parking list opens from the lease entry.
        ZhgzuActivity cars = (ZhgzuActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_car);
        BravivioRecyclerView<LeaseEntity> rows = cars.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        // Every loaded item must be a parking space, type 3.
        for (LeaseEntity lease : rows.getData()) assertEquals(3, (int) lease.getPremisesBuildType());
        // Item 6 is a seeded parking lease whose row text and detail id are checked.
        int i = find(rows, x -> x.getHouseLeaseId() == 6);
        assertTrue(TestSupport.texts(row(rows, i)).contains("和平花园 地下车位出租 | 和平花园 | 车位 | 5层5号"));
        row(rows, i).findViewById(R.id.ll_lease_detail).performClick();
        assertEquals(6, started(cars, HouseLeaseDetailsActivity.class).getIntExtra(HouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, 0));
    }

    @Test
    public void pk2_publishThenEditAParkingSpaceForRent() throws Exception {
        TestSupport.login();
        ReleaseShopLeaseActivity release = (ReleaseShopLeaseActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_lease_release);
        ViewGroup houseTypes = release.findViewById(R.id.flexbox_layout);
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        houseTypes.getChildAt(3).performClick();
        FabuParklotActivity form = (FabuParklotActivity) tap(release, R.id.btn_release);
        type(form, R.id.et_title, "发布测试 地下车位");
        village(form);
        type(form, R.id.et_park_lot, "18");
        // A layer of -1 is accepted and later shows in the row as the -1 layer with lot 18.
        type(form, R.id.et_layer, "-1");
        type(form, R.id.et_house_area, "12");
        type(form, R.id.et_money, "300");
        type(form, R.id.et_describe, "出入方便");
        // The payment type is checked after the typed fields, so it is the first failing check
        // here.
        assertEquals("请选择付款方式", click(form, R.id.btn_release));
        form.findViewById(R.id.ll_payment_type).performClick();
        pick(0);
        photos(form, R.id.ll_add_house_path);
        assertEquals("发布成功", submit(form));

        CheckMyhouseActivity houses = (CheckMyhouseActivity) tap(business(), R.id.tv_business_item_top2);
        // The lease list sits in a fragment nested inside another fragment, so both fragment
        // managers are searched. The last matching page wins, and the test fails if none is found.
        ReleaseRentHouseFragment rented = null;
        for (Fragment tabs : houses.getSupportFragmentManager().getFragments())
            for (Fragment page : tabs.getChildFragmentManager().getFragments())
                if (page instanceof ReleaseRentHouseFragment) rented = (ReleaseRentHouseFragment) page;
        BravivioRecyclerView<LeaseEntity> rows = rented.getView().findViewById(R.id.recyclerView);
        int i = find(rows, x -> "发布测试 地下车位".equals(x.getTitle()));
        assertTrue(TestSupport.texts(row(rows, i)).contains("-1层18号"));
        row(rows, i).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        FabuParklotActivity edit = next(houses, FabuParklotActivity.class);
        // The edit form refills the payment type and shows a default weekday morning time.
        assertEquals("押一付一", text(edit, R.id.tv_payment_type));
        assertEquals("9:00", text(edit, R.id.tv_workday_morning_seektime));
        type(edit, R.id.et_money, "280");
        // photos() deletes the existing pictures before adding three new ones.
        photos(edit, R.id.ll_add_house_path);
        assertEquals("修改成功", submit(edit));
        // This list does not refresh by itself after the edit, so page 1 is reloaded before
        // polling for the new price.
        rows.loadData(1);
        TestSupport.idleUntil(() -> rows.getData().get(find(rows, x -> "发布测试 地下车位".equals(x.getTitle()))).getPrice() == 280);
        // 删掉的三张旧图不再随修改提交
        assertEquals(3, rows.getData().get(find(rows, x -> "发布测试 地下车位".equals(x.getTitle()))).getPremisesImagesList().size());
    }

    @Test
    public void pk3_publishThenEditAParkingSpaceForSale() throws Exception {
        TestSupport.login();
        // The sale form opens from the business tab's entrust screen, not the lease release
        // screen.
        Activity entrust = tap(business(), R.id.ll_business_item_top1);
        ViewGroup houseTypes = entrust.findViewById(R.id.flexbox_house_type);
        TestSupport.idleUntil(() -> houseTypes.getChildCount() == 7);
        houseTypes.getChildAt(3).performClick();
        FabuParkSpaceActivity form = (FabuParkSpaceActivity) tap(entrust, R.id.btn_self_release);
        type(form, R.id.et_title, "发布测试 车位出售");
        village(form);
        type(form, R.id.et_house_area, "12");
        type(form, R.id.et_money, "15");
        type(form, R.id.et_describe, "产权清晰");
        assertEquals("请选择车位类型", click(form, R.id.btn_release));
        // Option 1 is picked in each of the three required chip groups: parking type, certificate
        // and land-use right.
        for (int id : new int[]{R.id.flbox_parkinglotType, R.id.flbox_house_chanzheng, R.id.flbox_landuseright})
            ((ViewGroup) form.findViewById(id)).getChildAt(1).performClick();
        photos(form, R.id.ll_add_house_photo);
        type(form, R.id.et_phone, "13900000008");
        // A phone number other than the logged-in one requires a code, while TestSupport.PHONE
        // lets the form submit without one.
        assertEquals("请输入验证码", click(form, R.id.btn_release));
        type(form, R.id.et_phone, TestSupport.PHONE);
        assertEquals("发布成功", submit(form));

        ErShouFangSendListActivity mine = (ErShouFangSendListActivity) tap(my(), R.id.llSecHouseRelease);
        BravivioRecyclerView<HouseResourEntity> rows = mine.findViewById(R.id.recyclerView);
        int i = find(rows, x -> "发布测试 车位出售".equals(x.getTitle()));
        row(rows, i).findViewById(R.id.tv_modify).performClick();
        TestSupport.settle();
        FabuParkSpaceActivity edit = next(mine, FabuParkSpaceActivity.class);
        // The edit form loads its data asynchronously, so the test waits for the saved price
        // before reading other fields.
        TestSupport.idleUntil(() -> text(edit, R.id.et_money).equals("15"));
        assertEquals("修改", text(edit, R.id.btn_release));
        assertEquals("3张图片", text(edit, R.id.tv_image_count));
        type(edit, R.id.et_money, "14");
        assertEquals("修改成功", submit(edit));
    }

    @Test
    public void pickers_trafficAndCityReturnTheirChoice() {
        TrafficActivity traffic = open(TrafficActivity.class, null);
        traffic.findViewById(R.id.tvFinish).performClick();
        // Pressing finish with nothing selected keeps the picker open.
        assertFalse(traffic.isFinishing());
        RecyclerView lines = ((BravivioRecyclerView<?>) traffic.findViewById(R.id.recyclerView)).getSuperRecyclerView();
        for (int i : new int[]{1, 4, 4, 0}) lines.getChildAt(i).performClick();
        traffic.findViewById(R.id.tvFinish).performClick();
        assertEquals(1, shadowOf(traffic).getResultCode());
        List<?> picked = (List<?>) shadowOf(traffic).getResultIntent().getSerializableExtra("text");
        assertEquals(2, picked.size());
        assertTrue(picked.contains("公交车站") && picked.contains("地铁"));

        Intent anhui = new Intent(RuntimeEnvironment.getApplication(), SelectCiytActivity.class).putExtra("id", "340000");
        SelectCiytActivity located = open(SelectCiytActivity.class, anhui);
        assertEquals("合肥市", text(located, R.id.tvCity));
        // Picking the located city returns result code 2, while picking from the list returns 1.
        located.onClickLocation(located.findViewById(R.id.tvCity));
        assertEquals(2, shadowOf(located).getResultCode());
        assertEquals("合肥市", shadowOf(located).getResultIntent().getStringExtra("city"));
        // A second instance is opened because the first one already set its result.
        SelectCiytActivity listed = open(SelectCiytActivity.class, anhui);
        shown(listed.findViewById(R.id.recyclerView), "芜湖市").performClick();
        assertEquals(1, shadowOf(listed).getResultCode());
        assertEquals("芜湖市", shadowOf(listed).getResultIntent().getStringExtra("city"));
    }

    // ---- 导航与辅助 ----

    private MainActivity home() {
        MainActivity main = open(MainActivity.class, null);
        // The home screen counts as ready once the lease entry exists.
        TestSupport.idleUntil(() -> main.findViewById(R.id.ll_lease) != null);
        return main;
    }

    private Activity my() {
        MainActivity main = open(MainActivity.class, null);
        // The my page opens inside MainActivity via its tab, so MainActivity itself is returned
        // and its views are searched.
        main.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.settle();
        return main;
    }

    private Activity business() {
        return tap(open(MainActivity.class, null), R.id.tv_tab_business);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // The class is loaded from the intent's component name, which is why the result is
            // cast unchecked to T.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            if (expected != null) assertEquals(expected, cls);
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent the last tap started, which must be for the given screen. */
    private static Intent started(Activity from, Class<?> expected) {
        // Precondition: the tap must have started a screen, because intent is dereferenced without
        // a null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent started(Activity from, int id, Class<?> expected) {
        from.findViewById(id).performClick();
        return started(from, expected);
    }

    /** Taps and returns the toast it shows at once (a form check). */
    private static String click(Activity activity, int id) {
        // Clearing the toast history first means the returned text can only come from this tap.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses 发布 and waits for the form to close; returns the server's message. */
    private static String submit(Activity form) {
        form.findViewById(R.id.btn_release).performClick();
        // The form closes only after the server accepts, so the following settle lets the result
        // toast appear before it is read.
        TestSupport.idleUntil(form::isFinishing);
        TestSupport.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Binds a fresh row for the list item, with the listeners the screen sets. */
    private static View row(BravivioRecyclerView<?> list, int position) {
        // The holder is created for the item's own view type and bound directly. The row works
        // even when that position is not laid out, but it is not attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list.getSuperRecyclerView(), list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The laid-out row showing the text. */
    private static View shown(BravivioRecyclerView<?> list, String text) {
        // Only rows already laid out are searched, and a substring of their text is enough to
        // match.
        TestSupport.idleUntil(() -> list.getSuperRecyclerView().getChildCount() > 0);
        RecyclerView rows = list.getSuperRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) if (TestSupport.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** Waits until the list holds a matching item and returns its position. */
    private static <T> int find(BravivioRecyclerView<T> list, Predicate<T> match) {
        int[] at = new int[1];
        // The index is kept in an array because the lambda cannot assign a local. It is reset to
        // -1 on each poll, so only the first matching position is returned.
        TestSupport.idleUntil(() -> {
            at[0] = -1;
            for (int i = 0; i < list.getData().size() && at[0] < 0; i++) if (match.test(list.getData().get(i))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /** Presses OK on the latest confirm dialog and returns its message. */
    private static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, because the dialog may close or be replaced once
        // confirmed. The dialog must be an AlertDialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        return message;
    }

    private static void call(java.util.function.Consumer<SimpleHttpCallBack> request) {
        boolean[] done = new boolean[1];
        request.accept(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                // The server's message becomes the failure text when the request does not succeed.
                assertTrue(message, success);
                done[0] = true;
            }
        });
        TestSupport.idleUntil(() -> done[0]);
    }

    /** Picks the first compound in the village picker (HP-1). */
    private void village(Activity form) {
        form.findViewById(R.id.ll_village).performClick();
        Activity picker = next(form, VillageActivity.class);
        BravivioRecyclerView<?> villages = picker.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> villages.getData().size() > 0);
        // Takes the first compound once any have loaded.
        row(villages, 0).findViewById(R.id.llSmallLease).performClick();
        TestSupport.settle();
    }

    /** Adds three indoor photos through the photo screen (HP-2), the album answering as BravivioAlbumActivity does. */
    private void photos(Activity form, int opener) throws Exception {
        form.findViewById(opener).performClick();
        Activity photos = next(form, AddHousePhotoActivity.class);
        ViewGroup indoor = photos.findViewById(R.id.flexbox_indoor);
        // 编辑时先删掉原有的图片
        while (indoor.getChildAt(0).findViewById(R.id.img_delete) != null) indoor.getChildAt(0).findViewById(R.id.img_delete).performClick();
        indoor.getChildAt(0).findViewById(R.id.img_default).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        // Instead of running the album, the test posts the result it would send, using the same
        // action key the album intent carries, so the photo screen accepts it.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{file(photos, "a.jpg"), file(photos, "b.jpg"), file(photos, "c.jpg")}));
        TestSupport.settle();
        photos.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
    }

    /** Picks a short video in the album. */
    private static void video(Activity form) throws Exception {
        form.findViewById(R.id.rl_select_video).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        // The album must be opened in video mode before a video path is sent back under the same
        // action key.
        assertTrue(album.getBooleanExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), false));
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", album.getStringExtra("EXTRA_DO_ACTION"))
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name(), file(form, "v.mp4")));
        TestSupport.settle();
    }

    private static String file(Activity activity, String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        // Images are real 30x20 RGB JPEGs so they decode and upload; any other name gets three
        // bytes. Files with the same name in the cache directory are overwritten.
        if (name.endsWith(".jpg")) ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", f);
        else try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getAbsolutePath();
    }

    /** Sets the latest picker's wheels and presses 确定. */
    private static void pick(int... values) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = views(dialog, v -> v instanceof NumberPicker);
        // Wheels are set in tree order; wheels beyond the values given keep their current value.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        // Every TextView reading as the OK label is clicked, not just the first.
        for (View t : views(dialog, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))) t.performClick();
        TestSupport.settle();
    }

    /** The views under v that match, in order; a match's own children are not searched. */
    private static List<View> views(View v, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        // The tree is walked depth first, and the children of a matching view are not searched.
        if (match.test(v)) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), match));
        }
        return out;
    }
}
