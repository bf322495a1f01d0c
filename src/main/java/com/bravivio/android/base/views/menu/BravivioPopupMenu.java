/*
 * Builds a popup menu from entries collected by the addItem overloads and shows it in a new
 * PopupWindow on each show call. Every show method builds a fresh box from the entries and may
 * wrap it in a full-screen mask. It then places the window against an anchor or the Activity's
 * decor view, calling the listener's onBeforeShow and onAfterShow around the show. Text entries
 * get their TextView when they are added, so styling settings apply only to later items. Closing
 * goes through MenuWindow.dismiss, which reports onBeforeClose and close to the listener.
 */
package com.bravivio.android.base.views.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.R;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单：一列文字项或自定义 View，项之间有分隔线。
 * 可从底部、中间、锚点下方（筛选面板）、锚点右侧或上方弹出；带 Mask 的方式背景变暗，点暗处关闭。
 * 点文字项先回调再关闭菜单。
 */
public class BravivioPopupMenu {

    private final Context context;

    /**
     * 按加入顺序的项：文字项（item 不为空）或自定义 View
     */
    private final List<Entry> entries = new ArrayList<>();

    private int itemTitleGravity = Gravity.LEFT;
    private int lineColorRes = R.color.android_base_line;
    /**
     * 0 means no fixed width: the box wraps its content, or inside a mask takes the width the show
     * method passes as default.
     */
    private int menuWidth;
    private OnBravivioMenuListener menuListener;
    /**
     * The window from the latest show; close acts only on this one.
     */
    private MenuWindow popupWindow;

    /**
     * params stays null for text items; createBox then adds them at full width and content height.
     */
    private static class Entry {
        BravivioMenuItem item;
        View view;
        LinearLayout.LayoutParams params;
    }

    private BravivioPopupMenu(Context context) {
        this.context = context;
    }

    public static BravivioPopupMenu newInstance(Context context) {
        return new BravivioPopupMenu(context);
    }

    /**
     * 加一个文字项
     */
    public BravivioPopupMenu addItem(String title, OnBravivioMenuClick onClick) {
        Entry entry = new Entry();
        entry.item = new BravivioMenuItem(title, onClick);
        // The view is built now, so the title gravity set at this moment is fixed into it.
        entry.view = createTitleView(entry.item);
        entries.add(entry);
        return this;
    }

    /**
     * 加一个自定义 View，宽度占满、高度自适应
     */
    public BravivioPopupMenu addItem(View content) {
        return addItem(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public BravivioPopupMenu addItem(View content, LinearLayout.LayoutParams params) {
        Entry entry = new Entry();
        entry.view = content;
        entry.params = params;
        entries.add(entry);
        return this;
    }

    /**
     * 加一个布局
     */
    public BravivioPopupMenu addItem(int layoutRes) {
        // The FrameLayout serves only as a parent during inflation; the view is not attached, and
        // the overload used adds it at full width and content height.
        return addItem(LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false));
    }

    /**
     * 之后加入的文字项的对齐方式
     */
    public BravivioPopupMenu setItemTitleGravity(int gravity) {
        this.itemTitleGravity = gravity;
        return this;
    }

    /**
     * 分隔线颜色（颜色资源ID）
     */
    public BravivioPopupMenu setLineColor(int colorRes) {
        this.lineColorRes = colorRes;
        return this;
    }

    /**
     * 菜单宽度（像素）
     */
    public BravivioPopupMenu setMenuWidth(int px) {
        this.menuWidth = px;
        return this;
    }

    public BravivioPopupMenu setOnBravivioMenuShowListener(OnBravivioMenuListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    /**
     * 长按 view 时从底部弹出本菜单
     */
    public BravivioPopupMenu bindLongClick(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showFromBottomMask();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return this;
    }

    /**
     * 在 anchor 下方展开，铺满到屏幕底部，菜单下面的部分变暗
     */
    public void showFromTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: a screen height of 1920 and an anchor at y 200 with height 100 give 1620, so
        // the window reaches from the anchor's bottom to the screen's bottom.
        int height = DensityUtils.getHeightInPx() - location[1] - anchor.getHeight();
        View root = createMaskRoot(Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow = new MenuWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, height);
        beforeShow();
        popupWindow.showAsDropDown(anchor);
        afterShow();
    }

    /**
     * 从屏幕底部弹出，背景变暗
     */
    public void showFromBottomMask() {
        View root = createMaskRoot(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen so the mask catches taps anywhere; the box sits at its
        // bottom.
        showAtWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    /**
     * 在屏幕中间弹出，背景不变
     */
    public void showFromCenter() {
        View box = createBox();
        // Without a mask the window is just the box, so taps outside it are handled by the
        // window's outside-touch setting.
        showAtWindow(box, menuWidth > 0 ? menuWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * 在屏幕中间弹出，背景变暗
     */
    public void showFromCenterMask() {
        View root = createMaskRoot(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * 显示在 anchor 右侧，与 anchor 顶部对齐
     */
    public void showAnchorRight(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View box = createBox();
        popupWindow = new MenuWindow(box, menuWidth > 0 ? menuWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        beforeShow();
        // The anchor's top-left corner on screen, moved right by the anchor's width.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0] + anchor.getWidth(), location[1]);
        afterShow();
    }

    /**
     * 显示在 anchor 上方，与 anchor 左边对齐
     */
    public void showAnchorTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View box = createBox();
        int width = menuWidth > 0 ? menuWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The box is measured first because its height is needed to place it above the anchor;
        // with menuWidth set, it is measured at that exact width.
        box.measure(menuWidth > 0 ? View.MeasureSpec.makeMeasureSpec(menuWidth, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWindow = new MenuWindow(box, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        beforeShow();
        // Example: an anchor top at y 800 and a measured box height of 300 give y 500, so the
        // box's bottom meets the anchor's top.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1] - box.getMeasuredHeight());
        afterShow();
    }

    /**
     * 关闭菜单（未显示时什么也不做）
     */
    public void close() {
        if (popupWindow != null) {
            // Goes through MenuWindow.dismiss, so the listener's close callbacks run.
            popupWindow.dismiss();
        }
    }

    private void showAtWindow(View content, int width, int height, int gravity) {
        popupWindow = new MenuWindow(content, width, height);
        beforeShow();
        // The decor view supplies the window token; the gravity with zero offsets decides where on
        // screen the window appears.
        popupWindow.showAtLocation(activityOf(context).getWindow().getDecorView(), gravity, 0, 0);
        afterShow();
    }

    private void beforeShow() {
        if (menuListener != null) {
            menuListener.onBeforeShow(this);
        }
    }

    private void afterShow() {
        if (menuListener != null) {
            menuListener.onAfterShow(this);
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; the context must be or wrap an
        // Activity, otherwise the cast fails.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * 全屏的暗色底，菜单按 gravity 放在其中，点暗处关闭
     */
    private View createMaskRoot(int gravity, int defaultWidth) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(context.getResources().getColor(R.color.android_base_mask));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // menuWidth wins over defaultWidth when set; gravity positions the box inside the mask.
        root.addView(createBox(), new FrameLayout.LayoutParams(menuWidth > 0 ? menuWidth : defaultWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return root;
    }

    /**
     * 菜单本身：各项自上而下，项之间一条分隔线
     */
    private LinearLayout createBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // 吃掉点击，点在菜单空白处不会传到暗色底而关闭
        box.setClickable(true);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // A 1-pixel line goes before every entry except the first, so n entries get n − 1
            // lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(lineColorRes));
                box.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // 再次显示时，项还挂在上一次的菜单里
            if (entry.view.getParent() != null) {
                ((ViewGroup) entry.view.getParent()).removeView(entry.view);
            }
            // Custom views keep the params they were given in addItem.
            if (entry.params != null) {
                box.addView(entry.view, entry.params);
            } else {
                box.addView(entry.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return box;
    }

    private TextView createTitleView(final BravivioMenuItem item) {
        TextView textView = new TextView(context);
        textView.setText(item.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(R.color.android_base_menu_text));
        textView.setGravity(itemTitleGravity | Gravity.CENTER_VERTICAL);
        textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.android_base_menu_item_height));
        int padding = DensityUtils.dip2px(16);
        textView.setPadding(padding, 0, padding, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu listener is called first, then the item's own callback, and then the
                // menu closes.
                if (menuListener != null) {
                    menuListener.onItemClick(item);
                }
                if (item.onClick != null) {
                    item.onClick.onClick(item, v);
                }
                close();
            }
        });
        return textView;
    }

    /**
     * 关闭时（含点外部、返回键）依次回调 onBeforeClose 与 close
     */
    private class MenuWindow extends PopupWindow {

        MenuWindow(View content, int width, int height) {
            // The true flag makes the window focusable, so it receives the back key and closes on
            // it.
            super(content, width, height, true);
            // A background is set together with outside touch, so a touch outside the window
            // dismisses it.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
        }

        @Override
        public void dismiss() {
            // Repeated close calls, or a dismiss after the window is gone, return here, so the
            // listener hears onBeforeClose and close once per showing.
            if (!isShowing()) {
                return;
            }
            if (menuListener != null) {
                menuListener.onBeforeClose(BravivioPopupMenu.this);
            }
            super.dismiss();
            if (menuListener != null) {
                menuListener.close(BravivioPopupMenu.this);
            }
        }
    }
}
