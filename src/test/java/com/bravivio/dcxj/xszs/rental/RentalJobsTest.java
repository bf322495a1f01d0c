/*
 * Robolectric tests that walk through the rental screens. They cover the channel menu, lease lists
 * with rent filters and keyword search, lease details with follow, share and contact, rent-seeking
 * details for a guest, a visitor and the owner, the appointment form, and life articles with their
 * comments. Login state moves forward inside a test: guest checks come first, then visitor() or
 * TestSupport.login() changes who is logged in before the screen is opened again. installed
 * registers a package so that sharing finds WeChat. Each share is checked by indexing
 * UMShareAPI.SHARED at its size taken before the share. popupText, click and confirmDialog wait
 * for popups and dialogs to bind before acting on them.
 */
package com.bravivio.dcxj.xszs.rental;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.AllCommentsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeasesActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LifeTreasureActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LifeTreasureDetailActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.NoticeAppointmentActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentSeekActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentingDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.ZhgzuActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.entity.ArticleEntity;
import com.bravivio.dcxj.xszs.entity.CommentEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs RL-1..RL-6, RL-12 and RL-13: rentals, rent-seeking, appointments and the life articles. */
@RunWith(RobolectricTestRunner.class)
public class RentalJobsTest extends TestSupport.Screens {
    @Test
    public void rl1_rentalChannelFromTheHomeMenu() {
        // The chained taps go from the home menu into the rental channel.
        HouseLeasesActivity leases = (HouseLeasesActivity) tap(home(), R.id.ll_lease);
        ViewGroup banner = leases.findViewById(R.id.ll_advert_container);
        // Waits until the advert banner has children and the decor view shows the 政务区店 store
        // before any button is used.
        TestSupport.idleUntil(() -> banner.getChildCount() > 0 && TestSupport.texts(leases.getWindow().getDecorView()).contains("政务区店"));
        // The 整租 type is expected as 0. 合租 and 车位 are expected as their enum ordinals.
        assertEquals(0, next(leases, R.id.ll_zhengzu).getIntExtra(ZhgzuActivity.LEASE_TYPE, -1));
        assertEquals(CommEnums.leaseTypeEnum.合租.ordinal(), next(leases, R.id.ll_hezu).getIntExtra(ZhgzuActivity.LEASE_TYPE, -1));
        assertEquals(CommEnums.leaseTypeEnum.车位.ordinal(), next(leases, R.id.ll_car).getIntExtra(ZhgzuActivity.LEASE_TYPE, -1));
        assertEquals(RentSeekActivity.class.getName(), next(leases, R.id.ll_qiuzu).getComponent().getClassName());
        assertEquals(LifeTreasureActivity.class.getName(), next(leases, R.id.ll_life).getComponent().getClassName());
        leases.findViewById(R.id.ll_item_details).performClick();
        Intent agency = shadowOf(leases).getNextStartedActivity();
        assertEquals(HouseBuildDetailsActivity.class.getName(), agency.getComponent().getClassName());
        leases.findViewById(R.id.ll_lease_release).performClick();
        // A guest who taps release gets the login prompt, and no screen is started.
        assertEquals("请先登录", dialogMessage());
        assertNull(shadowOf(leases).getNextStartedActivity());
    }

    @Test
    public void rl2_rentalsByTypeWithARentFilter() {
        ZhgzuActivity list = (ZhgzuActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_zhengzu);
        BravivioRecyclerView<LeaseEntity> rows = list.findViewById(R.id.recyclerView);
        // More than two rows are required so that the price filter can be seen to shrink the list.
        TestSupport.idleUntil(() -> rows.getData().size() > 2);
        int all = rows.getData().size();
        // The 整租 list holds only lease type 0.
        for (LeaseEntity lease : rows.getData()) assertEquals(0, (int) lease.getLeaseType());

        // The filter handler is called directly with the price band view.
        list.onClickByESF(list.findViewById(R.id.llFilterPrice));
        click(popupText("1500-3000元"));
        popupView(R.id.tvConfirm).performClick();
        // The wait ends only when the filter has left fewer rows than before.
        TestSupport.idleUntil(() -> rows.getData().size() < all);
        // The bounds are inclusive: rents of exactly 1500 or 3000 pass.
        for (LeaseEntity lease : rows.getData()) assertTrue(lease.getPrice() >= 1500 && lease.getPrice() <= 3000);
        EditText key = list.findViewById(R.id.et_search);
        key.setText("琥珀山庄");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> rows.getData().size() == 1);
        assertEquals("琥珀山庄 整租两房 学区", rows.getData().get(0).getTitle());
        // Settling lays out the single filtered row before getChildAt(0) reads it.
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_lease_detail).performClick();
        assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra(HouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, 0));
    }

    @Test
    public void rl3_rentalDetailFollowShareAndContact() {
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), HouseLeaseDetailsActivity.class)
                .putExtra(HouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, 1));
        TextView title = detail.findViewById(R.id.tv_lease_title);
        // The title is empty until the lease loads, so the wait checks for a non-empty title.
        TestSupport.idleUntil(() -> title.length() > 0);
        assertEquals("翡翠湖畔 整租三房 拎包入住", title.getText().toString());
        assertEquals("5500元/月", text(detail, R.id.tv_lease_price));
        assertEquals("3室1厅1卫", text(detail, R.id.tv_lease_huxing));
        detail.findViewById(R.id.tv_follow).performClick();
        assertEquals("请先登录", dialogMessage());
        detail.findViewById(R.id.ll_share).performClick();
        popupView(R.id.llShareWeChat).performClick();
        assertEquals("请先登录", dialogMessage());

        TestSupport.login();
        // Read after login, because the guest tap above changed nothing.
        int followers = Integer.parseInt(text(detail, R.id.tv_follow_personcount));
        detail.findViewById(R.id.tv_follow).performClick();
        TestSupport.idleUntil(() -> !text(detail, R.id.tv_follow_personcount).equals(String.valueOf(followers)));
        String followed = ShadowToast.getTextOfLatestToast();
        // Follow toggles from whatever state the member had before. A 收藏成功 toast means the count
        // went up by one, and any other toast means it went down, so 5 becomes 6 or 4.
        assertEquals(followed.equals("收藏成功") ? followers + 1 : followers - 1, Integer.parseInt(text(detail, R.id.tv_follow_personcount)));

        detail.findViewById(R.id.ll_share).performClick();
        popupView(R.id.llShareWeChat).performClick();
        // Share is refused with a toast until a WeChat package is registered.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        installed("com.tencent.mm");
        // The new share is stored at index shares, the size of the list before sharing.
        int shares = UMShareAPI.SHARED.size();
        detail.findViewById(R.id.ll_share).performClick();
        popupView(R.id.llShareWeChat).performClick();
        TestSupport.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shared text includes the lease key for lease id 1.
        assertTrue(UMShareAPI.SHARED.get(shares).contains("param=lease_1"));

        detail.findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("member1", chat.getStringExtra("userId"));
        detail.findViewById(R.id.img_phone).performClick();
        // The call needs the dialog's positive button; after that, the dial intent is recorded.
        confirmDialog();
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void rl4_rentSeekingRequestsWithARentFilter() {
        RentSeekActivity list = (RentSeekActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_qiuzu);
        BravivioRecyclerView<LeaseEntity> rows = list.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 1);
        int all = rows.getData().size();
        list.onClickByESF(list.findViewById(R.id.llFilterPrice));
        click(popupText("3000元以上"));
        popupView(R.id.tvConfirm).performClick();
        TestSupport.idleUntil(() -> rows.getData().size() < all);
        for (LeaseEntity rental : rows.getData()) assertTrue(rental.getMaxPrice() >= 3000);
        assertEquals(1, (int) rows.getData().get(rows.getData().size() - 1).getRentalId());
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llItem).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RentingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((int) rows.getData().get(0).getRentalId(), detail.getIntExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, 0));
    }

    @Test
    public void rl5_rentSeekingDetailFollowAndCallTheOwner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentingDetailsActivity.class).putExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, 2);
        Activity guest = open(intent);
        // The title is empty until the request returns.
        TestSupport.idleUntil(() -> text(guest, R.id.tvTitle).length() > 0);
        assertEquals("滨湖世纪城", text(guest, R.id.tvTitle));
        assertEquals("1500-2500元", text(guest, R.id.tvMoney));
        assertEquals("合租", text(guest, R.id.tvLeaseType));
        guest.findViewById(R.id.llDiscount).performClick();
        // A guest who taps follow gets the login prompt.
        assertEquals("请先登录", dialogMessage());

        visitor();
        Activity detail = open(intent);
        TestSupport.idleUntil(() -> text(detail, R.id.tvTitle).length() > 0);
        // The visitor owns none of the listings, so the contact bar is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_item_bottom).getVisibility());
        detail.findViewById(R.id.llDiscount).performClick();
        // Two taps check both toasts, so the visitor ends up not following the listing.
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.llDiscount).performClick();
        TestSupport.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.llOwner).performClick();
        confirmDialog();
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.llNoticeAppointment).performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoticeAppointmentActivity.class.getName(), book.getComponent().getClassName());
        // The rent-seeking id and target type 14 reach the appointment screen under the extra
        // names shown.
        assertEquals(2, book.getIntExtra("secondhandPremisesId", 0));
        assertEquals(14, book.getIntExtra("targetType", 0));

        TestSupport.login();
        Activity own = open(intent);
        TestSupport.idleUntil(() -> text(own, R.id.tvTitle).length() > 0);
        // For the member logged in by TestSupport.login, the contact bar is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.ll_item_bottom).getVisibility());
    }

    @Test
    public void rl6_bookAnAppointmentWithTheOwner() {
        visitor();
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), RentingDetailsActivity.class).putExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, 1));
        TestSupport.idleUntil(() -> text(detail, R.id.tvTitle).length() > 0);
        NoticeAppointmentActivity book = (NoticeAppointmentActivity) tap(detail, R.id.llNoticeAppointment);
        ((EditText) book.findViewById(R.id.etContact)).setText("李四");
        ((EditText) book.findViewById(R.id.etPhone)).setText("13900000002");
        // Opens the time picker; its 确定 button writes the chosen time to the field.
        book.onClickAppointment(book.findViewById(R.id.tvAppointmentTime));
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The time must read as yyyy-MM-dd HH:mm, for example 2024-05-01 14:30.
        assertTrue(text(book, R.id.tvAppointmentTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        book.onClickAppointment(book.findViewById(R.id.tvGetVerificationCode));
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw while the
        // test waits.
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        ((EditText) book.findViewById(R.id.etInputVerification)).setText(ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        ((EditText) book.findViewById(R.id.etAppointmentContent)).setText("周末看房");
        book.onClickAppointment(book.findViewById(R.id.btnCofrimAppointment));
        // A successful booking finishes the screen. The toast is checked after that.
        TestSupport.idleUntil(book::isFinishing);
        assertEquals("预约成功，屋主会尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rl6_appointmentFormChecksItsInputs() {
        NoticeAppointmentActivity book = (NoticeAppointmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), NoticeAppointmentActivity.class)
                .putExtra("secondhandPremisesId", 1).putExtra("ownerId", 1).putExtra("targetType", 14));
        // Asking for a code with no phone number is refused first.
        book.onClickAppointment(book.findViewById(R.id.tvGetVerificationCode));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        book.onClickAppointment(book.findViewById(R.id.btnCofrimAppointment));
        // Submitting checks the contact before the code. The two toasts show the order in which
        // the fields are checked.
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.etContact)).setText("李四");
        book.onClickAppointment(book.findViewById(R.id.btnCofrimAppointment));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.etPhone)).setText("13900000003");
        book.onClickAppointment(book.findViewById(R.id.tvGetVerificationCode));
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // 多打了位数：按错误的验证码退回，不会崩溃
        ((EditText) book.findViewById(R.id.etInputVerification)).setText("12345678901");
        book.onClickAppointment(book.findViewById(R.id.btnCofrimAppointment));
        // The wrong code only brings a toast; the form stays open.
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(book.isFinishing());
    }

    @Test
    public void rl12_lifeArticlesFollowVoteAndShare() {
        TestSupport.login();
        LifeTreasureActivity list = (LifeTreasureActivity) tap(tap(home(), R.id.ll_lease), R.id.ll_life);
        BravivioRecyclerView<ArticleEntity> rows = list.findViewById(R.id.recyclerView);
        // The seed data has three articles.
        TestSupport.idleUntil(() -> rows.getData().size() == 3);
        TextView follow = list.findViewById(R.id.tv_follow);
        String before = follow.getText().toString();
        // Two follow taps must bring the label back to its first text.
        list.findViewById(R.id.ll_follow).performClick();
        TestSupport.idleUntil(() -> !follow.getText().toString().equals(before));
        list.findViewById(R.id.ll_follow).performClick();
        TestSupport.idleUntil(() -> follow.getText().toString().equals(before));

        list.findViewById(R.id.ll_article).performClick();
        LifeTreasureDetailActivity article = (LifeTreasureDetailActivity) open(shadowOf(list).getNextStartedActivity());
        TestSupport.idleUntil(() -> text(article, R.id.tv_article_content).contains("先定预算"));
        assertEquals("买房前必须了解的五件事", text(article, R.id.tv_article_title));
        // The comment header starts with a count in brackets.
        assertTrue(text(article, R.id.tv_comment_title).startsWith("最新评论("));
        String zan = text(article, R.id.tv_article_zan);
        article.findViewById(R.id.tv_article_zan).performClick();
        // A second tap on 有用 undoes the first one, so the label returns to its first value.
        TestSupport.idleUntil(() -> !text(article, R.id.tv_article_zan).equals(zan));
        article.findViewById(R.id.tv_article_zan).performClick();
        TestSupport.idleUntil(() -> text(article, R.id.tv_article_zan).equals(zan));
        article.findViewById(R.id.tv_article_cai).performClick();
        // One 没用 vote shows as 没用(1).
        TestSupport.idleUntil(() -> text(article, R.id.tv_article_cai).equals("没用(1)"));

        Activity again = open(article.getIntent());
        // Opening the article again shows the saved vote, and the 有用 count is unchanged.
        TestSupport.idleUntil(() -> text(again, R.id.tv_article_cai).equals("没用(1)"));
        assertEquals(zan, text(again, R.id.tv_article_zan));
        again.findViewById(R.id.tv_article_cai).performClick();
        // Tapping 没用 again withdraws the vote and brings it back to 0.
        TestSupport.idleUntil(() -> text(again, R.id.tv_article_cai).equals("没用(0)"));

        installed("com.tencent.mm");
        int shares = UMShareAPI.SHARED.size();
        again.findViewById(R.id.ll_share).performClick();
        popupView(R.id.llShareWxFriends).performClick();
        TestSupport.idleUntil(() -> UMShareAPI.SHARED.size() > shares);
        // The shared text carries the article key, the 生活宝典 channel and the title, joined by " |
        // ".
        assertTrue(UMShareAPI.SHARED.get(shares).contains("param=article_1 | 生活宝典 | 买房前必须了解的五件事"));
        again.findViewById(R.id.ll_send_comment).performClick();
        // The comment button opens the comment list for article 1.
        assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra(AllCommentsActivity.EXTRA_ARTICLE_ID, 0));
    }

    @Test
    public void rl13_readPostReplyAndLikeComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra(AllCommentsActivity.EXTRA_ARTICLE_ID, 2);
        AllCommentsActivity guest = (AllCommentsActivity) open(intent);
        ((EditText) guest.findViewById(R.id.et_content)).setText("看看");
        guest.findViewById(R.id.tv_comment_count).performClick();
        // A guest who posts gets a toast here, not the login dialog that other screens show.
        TestSupport.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.login();
        AllCommentsActivity page = (AllCommentsActivity) open(intent);
        BravivioRecyclerView<CommentEntity> rows = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.tv_comment_count).performClick();
        // Posting empty content is refused.
        TestSupport.idleUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        EditText content = page.findViewById(R.id.et_content);
        content.setText("押金条款很重要");
        page.findViewById(R.id.tv_comment_count).performClick();
        TestSupport.idleUntil(() -> rows.getData().size() == 1);
        // After a post, the input is cleared.
        assertEquals("", content.getText().toString());
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.img_reply).performClick();
        // Tapping reply puts the author's name into the hint, so the next post becomes a reply.
        assertEquals("回复 演示用户：", content.getHint().toString());
        content.setText("同意");
        page.findViewById(R.id.tv_comment_count).performClick();
        // The reply is stored under the first comment's own comments list. The null check keeps
        // the wait from throwing before the list exists.
        TestSupport.idleUntil(() -> rows.getData().get(0).getComments() != null && rows.getData().get(0).getComments().size() == 1);
        assertEquals("同意", rows.getData().get(0).getComments().get(0).getCommentContent());

        TestSupport.settle();
        View row = rows.getSuperRecyclerView().getChildAt(0);
        row.findViewById(R.id.img_zan).performClick();
        // One like shows a count of "1".
        TestSupport.idleUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_zan_count)).getText().toString()));
        AllCommentsActivity again = (AllCommentsActivity) open(intent);
        BravivioRecyclerView<CommentEntity> kept = again.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> kept.getData().size() == 1);
        // After reopening, the comment is still marked as liked by this member.
        assertEquals("1", kept.getData().get(0).getIsLike());
        TestSupport.settle();
        View liked = kept.getSuperRecyclerView().getChildAt(0);
        liked.findViewById(R.id.img_zan).performClick();
        // Taking the like back hides the count view.
        TestSupport.idleUntil(() -> liked.findViewById(R.id.tv_zan_count).getVisibility() == View.GONE);
    }

    // ---- 导航与辅助 ----

    private MainActivity home() {
        // Opens the main screen through the lease entry that the rental tests start from.
        return main(R.id.ll_lease);
    }

    private static void installed(String packageName) {
        // A PackageInfo with only its package name is enough for the share check to find the app.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Logs in a second member, who owns none of the seed listings. */
    private static void visitor() {
        TestSupport.register("13900000013", "123456");
    }

    /** Taps a filter band once the panel has bound it. */
    private static void click(TextView band) {
        // The filter panel attaches its click listeners after it is shown, so the test waits for a
        // listener before tapping.
        TestSupport.idleUntil(band::hasOnClickListeners);
        band.performClick();
    }

    /**
     * Taps the latest alert dialog's positive button and idles the looper, so the action it posts,
     * such as dialing, has run.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing this text in the latest popup, once it is there. */
    private static TextView popupText(String text) {
        TextView[] found = new TextView[1];
        // Searches the latest popup's content for a view with this text and keeps retrying until
        // one is found.
        TestSupport.idleUntil(() -> (found[0] = byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text)) != null);
        return found[0];
    }
}
