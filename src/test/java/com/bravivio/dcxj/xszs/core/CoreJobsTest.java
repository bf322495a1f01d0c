/*
 * Drives the property detail screens and the chat reached from a new-house detail against the
 * backend replacement, and checks that init() runs when the main screen starts for a stored
 * member. Each test starts with no stored user and a logged-out chat client. Screens are opened
 * through the typed open of TestSupport.Screens, and after a tap the next helper checks which
 * activity the tap started before opening it. Chat rows are read by binding a holder directly
 * instead of waiting for the list to lay them out.
 */
package com.bravivio.dcxj.xszs.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.chat.JubaoActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Core jobs outside the account screens: the detail screens, chat from a detail, init() at start. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends TestSupport.Screens {
    @Before
    @Override
    public void start() {
        // super.start brings up the backend replacement and clears the user before the chat client
        // is logged out, so a chat login made by an earlier test cannot carry over.
        super.start();
        EMClient.getInstance().logout(true);
    }

    @After
    @Override
    public void destroy() {
        // The screens are torn down first while the user is still set, and only then is the user
        // cleared for the next test.
        super.destroy();
        AppUtils.setUser(null);
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the last tap started and asserts that it names the expected activity
        // class, so the typed open needs no reflection.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The text of chat message i as its row shows it. */
    static String message(RecyclerView list, int i) {
        // Creates and binds a holder for row i by hand, with the view type the adapter reports for
        // that row. This reads the text as the row would show it, even when the list has not laid
        // that row out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    NewHouseDetailActivity premises(int id) {
        Intent intent = new Intent().putExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, id);
        NewHouseDetailActivity detail = open(NewHouseDetailActivity.class, intent);
        // The 600 ms settle inside open may end before the detail reply arrives, so this waits
        // until the house name view has text.
        TestSupport.idleUntil(() -> ((TextView) detail.findViewById(R.id.tvHouse)).length() > 0);
        return detail;
    }

    @Test
    public void detailsShowTheReplacementsRecords() {
        String shown = texts(premises(1));
        // All three texts must be visible under the detail's window: the name, the address and the
        // unit price formatted with ¥ and 元/m².
        assertTrue(shown, shown.contains("天鹅湖壹号") && shown.contains("蜀山区政务区天鹅湖壹号") && shown.contains("¥35000元/m²"));

        Intent intent = new Intent().putExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, 1);
        SecondPremisesDetailActivity second = open(SecondPremisesDetailActivity.class, intent);
        TestSupport.idleUntil(() -> texts(second).contains("翡翠湖畔 精装三房 南北通透"));
        assertTrue(texts(second), texts(second).contains("480"));
    }

    @Test
    public void chatWithTheConsultantOfANewHouse() {
        TestSupport.login();
        NewHouseDetailActivity detail = premises(1);
        RecyclerView consultants = detail.findViewById(R.id.recyclerViewZygw);
        RecyclerView.ViewHolder row = consultants.getAdapter().createViewHolder(consultants, 0);
        consultants.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.img_chat).performClick();
        ChatActivity chat = next(detail, ChatActivity.class);
        // The chat header fills in from a later reply, so the test waits for the consultant's name
        // before reading the house title.
        TestSupport.idleUntil(() -> "王磊".equals(((TextView) chat.findViewById(R.id.text_head)).getText().toString()));
        assertEquals("天鹅湖壹号", ((TextView) chat.findViewById(R.id.tv_house_title)).getText().toString());

        // the chat keeps earlier messages of this conversation, as the SDK does across visits
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // The count is taken first because the conversation may already hold messages from earlier
        // visits.
        int before = messages.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_message)).setText("请问还有三房吗");
        chat.findViewById(R.id.btn_send).performClick();
        chat.findViewById(R.id.tv_send_house).performClick();
        TestSupport.settle();
        // One typed message plus one house card make two new rows, in send order.
        assertEquals(before + 2, messages.getAdapter().getItemCount());
        assertEquals("请问还有三房吗", message(messages, before));
        assertTrue(message(messages, before + 1).startsWith("【天鹅湖壹号】\n¥35000元/㎡"));
        // The SDK's stored conversation must hold the same count as the list, which shows the list
        // mirrors the SDK's messages.
        assertEquals(before + 2, EMClient.getInstance().chatManager().getAllConversations().get("broker1").getAllMessages().size());

        // 举报: a reason and a description are needed
        chat.findViewById(R.id.ll_right).performClick();
        JubaoActivity report = next(chat, JubaoActivity.class);
        // Confirming with no reason chosen must be refused with a toast before any request is
        // sent.
        report.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.ll_reason2).performClick();
        ((EditText) report.findViewById(R.id.et_remarks)).setText("发广告");
        // The toast shadow is reset so the wait below only ends when a new toast, the report
        // reply, appears.
        ShadowToast.reset();
        report.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initRunsAtStartForAMemberLoggedInBefore() {
        TestSupport.login();
        // login() already ran init(), which set memberCode; removing it here means only the start
        // of MainActivity can put it back.
        OKHttpUtils.removeFinalParams("memberCode");
        open(MainActivity.class, null);
        // memberCode is added by init() only
        assertEquals("M1", OKHttpUtils.getFinalParams("memberCode"));
    }
}
