/*
 * Robolectric tests for the base list, check-group and date-format helpers, each driven the way an
 * app screen drives it. A PagedScreen listener records every page the list asks for and keeps the
 * last PageDataCallBack. A test can then play the server by answering through that callback and
 * running the main looper with settle. The list tests check when pages are requested, how replies
 * replace or append rows, and how top rows and an empty list render; the others check select and
 * deselect callbacks and date formatting.
 */
package com.bravivio.android.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.BaseApplication;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.TrafficActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BravivioViewsTest {

    /**
     * 像 AttentionErHouseActivity 那样的列表页：getData 发出请求，回复到达时把这一页交给 callBack
     */
    private static class PagedScreen implements OnBravivioRecyclerDataListener<String> {
        /**
         * Pages in the order getData was called; asserting on it shows when the list did or did
         * not ask for more.
         */
        final List<Integer> requestedPages = new ArrayList<>();
        final List<String> rendered = new ArrayList<>();
        /**
         * Only the latest callback is kept, so each reply in a test answers the most recent
         * request.
         */
        PageDataCallBack<String> callBack;

        @Override
        public void getData(int page, PageDataCallBack<String> callBack) {
            requestedPages.add(page);
            this.callBack = callBack;
        }

        @Override
        public int getItemViewLayout(String item, int position, int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onRenderView(String item, int position, int viewType, BravivioViewHolder holder) {
            // Each entry is viewType:position:item, so a test can check both the row kind and the
            // data position passed to the renderer.
            rendered.add(viewType + ":" + position + ":" + item);
            // Fixed top rows are rendered with a null item, shown here as "top".
            holder.setTextView(android.R.id.text1, item == null ? "top" : item);
        }
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 100 ms, so posted layout and load work has
        // run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * For example, rows("a", 3) gives a0, a1, a2.
     */
    private static List<String> rows(String prefix, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(prefix + i);
        }
        return rows;
    }

    /**
     * 列表放在 200dp 高的页面里，一页 10 行放不下
     */
    private static BravivioSwipeRefreshRecyclerView<String> showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        BravivioSwipeRefreshRecyclerView<String> list = new BravivioSwipeRefreshRecyclerView<>(activity);
        // DensityUtils converts the 200dp height to pixels; the list fills the width.
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(200)));
        activity.setContentView(root);
        return list;
    }

    private static void scrollToEnd(BravivioSwipeRefreshRecyclerView<String> list) {
        RecyclerView recyclerView = list.getSuperRecyclerView();
        // Scrolling to the last adapter position is what makes the list ask for the next page;
        // settle lets the scroll and its callbacks run.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        settle();
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if isShown(), so text inside a hidden view is not found;
        // groups are searched depth-first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pagesReplaceOnPageOneAppendAfterAndStopAtTheLastOrShortPage() {
        BravivioSwipeRefreshRecyclerView<String> list = showList();
        PagedScreen screen = new PagedScreen();
        list.setOnBravivioRecyclerDataListener(screen);
        settle();
        // Setting the listener alone requests page 1, once.
        assertEquals(Arrays.asList(1), screen.requestedPages);

        screen.callBack.loadData(1, rows("a", 10));
        settle();
        assertEquals(10, list.getData().size());
        // getChildAt(0) is the first visible row, so it must hold the first item of page 1.
        assertEquals("a0", ((TextView) list.getSuperRecyclerView().getChildAt(0)).getText().toString());
        // 还没滚到底，不取下一页
        assertEquals(Arrays.asList(1), screen.requestedPages);

        scrollToEnd(list);
        // Reaching the end of a full page asks for page 2.
        assertEquals(Arrays.asList(1, 2), screen.requestedPages);
        screen.callBack.loadData(2, rows("b", 10));
        settle();
        assertEquals(20, list.getData().size());
        // Page 2 is appended after page 1, so items 9 and 10 meet at the page boundary.
        assertEquals("a9", list.getData().get(9));
        assertEquals("b0", list.getData().get(10));

        // 不足一页（服务器每页 10 行）即没有下一页
        scrollToEnd(list);
        screen.callBack.loadData(3, rows("c", 3));
        settle();
        // 23 rows in total: 10 + 10 + 3.
        assertEquals(23, list.getData().size());
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 3), screen.requestedPages);

        // 刷新：第1页替换全部；标为最后一页后滚到底也不再取
        list.loadData(1);
        // A 10-row page 1 would normally allow a next page; only the trailing true stops it, so
        // requestedPages gains just the refresh's 1.
        screen.callBack.loadData(1, rows("d", 10), true);
        settle();
        assertEquals(rows("d", 10), list.getData());
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 3, 1), screen.requestedPages);

        // 失败时交回 null（HuodongDialogActivity）：没有行，显示无数据
        assertFalse(shows(list, "暂无数据"));
        // The assertFalse just above shows the empty text is hidden while rows exist, so the later
        // assertTrue proves the null reply caused it.
        list.loadData(1);
        screen.callBack.loadData(null);
        settle();
        assertEquals(0, list.getData().size());
        assertTrue(shows(list, "暂无数据"));

        // loadDone 只结束刷新状态
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getSuperRecyclerView().getParent();
        // Refreshing is switched on by hand, so the assertion proves loadDone turns it off.
        refresh.setRefreshing(true);
        list.loadData(1);
        screen.callBack.loadDone();
        assertFalse(refresh.isRefreshing());
        // The list that was already empty stays empty: loadDone adds and removes nothing.
        assertEquals(0, list.getData().size());
    }

    @Test
    public void aScreenGetsItsOnlyPageOnStartAndRendersEveryRow() {
        // TrafficActivity 设监听后不再调用 loadData：第1页由列表自己在启动时取
        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        settle();
        RecyclerView recyclerView = ((BravivioRecyclerView<?>) activity.findViewById(R.id.recyclerView)).getSuperRecyclerView();
        // The screen shows five options after its own page-1 load.
        assertEquals(5, recyclerView.getAdapter().getItemCount());
        // Rows 1 and 4 are picked; after tvFinish the result extra "text" must hold exactly their
        // two labels.
        recyclerView.getChildAt(1).findViewById(R.id.llSmallLease).performClick();
        recyclerView.getChildAt(4).findViewById(R.id.llSmallLease).performClick();
        activity.findViewById(R.id.tvFinish).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        List<?> picked = (List<?>) result.getSerializableExtra("text");
        assertEquals(2, picked.size());
        assertTrue(picked.contains("地铁") && picked.contains("飞机场"));
    }

    @Test
    public void fixedTopRowsComeFirstWithoutDataAndWaitForSetAutoLoadFalse() {
        BravivioSwipeRefreshRecyclerView<String> list = showList();
        PagedScreen screen = new PagedScreen();
        // HouseFragment 的顺序：先设监听再关自动加载，第一次请求等定位后手动发出
        list.setTopFinalCount(1);
        list.setOnBravivioRecyclerDataListener(screen);
        // Turning auto-load off after the listener is set still prevents the page-1 request, as
        // the empty requestedPages below shows.
        list.setAutoLoad(false);
        settle();
        assertTrue(screen.requestedPages.isEmpty());

        // Drops renders made while the list was empty, so only rows drawn after the reply are
        // compared.
        screen.rendered.clear();
        list.loadData(1);
        screen.callBack.loadData(1, rows("a", 2), true);
        settle();
        // Three adapter items: one top row plus two data rows.
        assertEquals(3, list.getSuperRecyclerView().getAdapter().getItemCount());
        assertEquals(Arrays.asList(
                BravivioViewTypeEnum.FinalTopView.ordinal() + ":0:null",
                BravivioViewTypeEnum.DataView.ordinal() + ":0:a0",
                BravivioViewTypeEnum.DataView.ordinal() + ":1:a1"), screen.rendered);
        // convertPosition maps adapter position 1 to data index 0 by skipping the single top row.
        assertEquals(0, list.convertPosition(1));
    }

    /**
     * 记录 BravivioCheckGroupHelper 的回调，形如 "+1"（选中第1个）、"-0"（取消第0个）
     */
    private static class CheckScreen implements OnBravivioCheckListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onCheckedView(ViewGroup group, View child) {
            // indexOfChild makes each event carry the child's position in its group.
            events.add("+" + group.indexOfChild(child));
        }

        @Override
        public void onUnCheckView(ViewGroup group, View child) {
            events.add("-" + group.indexOfChild(child));
        }
    }

    /**
     * Builds a LinearLayout of plain TextView children in a fresh activity, ready for binding.
     */
    private static LinearLayout group(int children) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout group = new LinearLayout(activity);
        for (int i = 0; i < children; i++) {
            group.addView(new TextView(activity));
        }
        return group;
    }

    @Test
    public void checkGroupsPreselectThenSwitchSinglyOrToggleInMultiMode() {
        // 单选，绑定时预选第0个（ReleaseShopLeaseActivity）
        LinearLayout single = group(3);
        CheckScreen singleScreen = new CheckScreen();
        // Binding with 0 selects child 0 at once, giving "+0" before any click.
        BravivioCheckGroupHelper.newInstance().bind(single, singleScreen, 0);
        single.getChildAt(2).performClick();
        // The first click on child 2 deselects 0 and selects 2; the second click on the already
        // selected child adds no event, so single mode does not toggle off.
        single.getChildAt(2).performClick();
        assertEquals(Arrays.asList("+0", "-0", "+2"), singleScreen.events);

        // 多选，预选数组里有没填上的 null（BuyHouseIntentionActivity）
        LinearLayout multi = group(4);
        CheckScreen multiScreen = new CheckScreen();
        // The null in the preselect array is skipped, so only 1 and 3 are checked on binding.
        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(multi, multiScreen, new Integer[]{1, 3, null});
        multi.getChildAt(0).performClick();
        multi.getChildAt(3).performClick();
        // In multi mode, clicking 0 adds it without clearing the others, and clicking the checked
        // 3 unchecks it.
        assertEquals(Arrays.asList("+1", "+3", "+0", "-3"), multiScreen.events);

        // 不预选（-1）
        LinearLayout none = group(2);
        CheckScreen noneScreen = new CheckScreen();
        // -1 selects nothing, so no callback fires.
        BravivioCheckGroupHelper.newInstance().bind(none, noneScreen, -1);
        assertTrue(noneScreen.events.isEmpty());
    }

    @Test
    public void pickedDateShowsAsLocalYearMonthDay() {
        // LostPropertyActivity 把选中的日期按 yyyy-MM-dd 显示
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the formatted value depends only
        // on the date set.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        // Calendar.getInstance() uses the default time zone, so this checks formatting in local
        // time.
        assertEquals("2024-03-05", SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        calendar.set(2024, Calendar.DECEMBER, 31, 23, 59, 59);
        // The pattern drops the seconds rather than rounding: 23:59:59 shows as 23:59.
        assertEquals("2024-12-31 23:59", SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
    }
}
