/*
 * Wraps every content layout in a shared frame with a title bar and keeps the bar's text in step
 * with the Activity title. It also lets the user drag the whole page right from the left edge to
 * close it. Touch handling sits in dispatchTouchEvent, so the gesture is seen before any child
 * view. Once a drag is recognised, the children receive a cancel and the page follows the finger.
 */
package com.bravivio.android.base.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.R;

/**
 * 带标题栏、可从左边缘右滑关闭的 Activity 基类。
 * setContentView 的布局放在标题栏（返回键 + 标题）之下；标题取 Activity 的 title，setTitle 可修改。
 */
public abstract class BravivioBaseSlidingActivity extends BravivioBaseActivity {

    /**
     * 当前标题
     */
    protected String title;

    /**
     * 标题栏的标题控件
     */
    protected TextView tvTitleView;

    private View titleBar;

    /**
     * 标题栏与内容的外层，右滑时随手指移动
     */
    private View slidingRoot;

    private boolean slideEnable = true;

    /**
     * 按下点在左边缘，可能开始右滑
     */
    private boolean slideTracking;

    /**
     * 正在右滑
     */
    private boolean sliding;

    private float downX;

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.android_base_activity_sliding, null);
        ViewGroup content = root.findViewById(R.id.android_base_content);
        // The page layout is inflated straight into the content container and attached, so its
        // layout params come from that container.
        getLayoutInflater().inflate(layoutResID, content, true);
        titleBar = root.findViewById(R.id.android_base_title_bar);
        tvTitleView = root.findViewById(R.id.android_base_tvTitle);
        root.findViewById(R.id.android_base_title_back).setOnClickListener(this);
        slidingRoot = root;
        super.setContentView(root);
        // The title is read after the base setContentView, so a title from the manifest or from an
        // earlier setTitle shows at once.
        title = getTitle() == null ? null : getTitle().toString();
        tvTitleView.setText(title);
    }

    /**
     * setTitle(...) 时同步显示到标题栏
     */
    @Override
    protected void onTitleChanged(CharSequence newTitle, int color) {
        super.onTitleChanged(newTitle, color);
        title = newTitle == null ? null : newTitle.toString();
        // tvTitleView is null until setContentView runs. A setTitle before that only updates the
        // field, and setContentView then reads the title back.
        if (tvTitleView != null) {
            tvTitleView.setText(newTitle);
        }
    }

    /**
     * 全屏时同时隐藏标题栏（页面自带头部）
     */
    @Override
    public void fullScreen(boolean isFullScreen) {
        super.fullScreen(isFullScreen);
        if (titleBar != null) {
            titleBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否允许右滑关闭
     */
    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    /**
     * 从左边缘按下并右滑：页面跟随手指，松手时超过宽度的 1/3 则关闭，否则复位
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!slideEnable || slidingRoot == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                // Tracking starts only when the press lands within the edge width. Raw screen
                // coordinates are used because slidingRoot itself moves, which would shift
                // view-local coordinates.
                slideTracking = downX < getResources().getDimensionPixelSize(R.dimen.android_base_slide_edge);
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a touch slop of 24 px, a press at x=10 that moves to x=40 has gone
                // 30 px and starts the slide. Until then events pass through normally, so taps and
                // vertical scrolls still work.
                if (slideTracking && !sliding && ev.getRawX() - downX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    sliding = true;
                    // 子控件已收到按下，改为右滑后要取消它们的点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    // Clamped at 0 so that dragging back past the starting point doesn't move the
                    // page left.
                    slidingRoot.setTranslationX(Math.max(0, ev.getRawX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                slideTracking = false;
                if (sliding) {
                    sliding = false;
                    // On a page 1080 px wide, releasing beyond 360 px closes it, while a cancel or
                    // a shorter drag snaps back. Returning true keeps the end of the gesture away
                    // from children that were already cancelled.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && slidingRoot.getTranslationX() > slidingRoot.getWidth() / 3f) {
                        finish();
                    } else {
                        slidingRoot.setTranslationX(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
