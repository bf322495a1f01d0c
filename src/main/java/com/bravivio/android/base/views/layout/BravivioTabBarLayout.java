/*
 * A FrameLayout whose background falls back to the theme's colorPrimary and whose alpha can be set
 * from 0 to 255, for example while a page scrolls.
 */
package com.bravivio.android.base.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.bravivio.android.base.R;

/**
 * 页面顶部的标题/标签栏，背景透明度可随页面滚动改变（布局里的背景，未设时用主题的 colorPrimary）
 */
public class BravivioTabBarLayout extends FrameLayout {

    public BravivioTabBarLayout(Context context) {
        super(context);
        init(context);
    }

    public BravivioTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The super constructor has already applied any background from the layout attributes, so
        // only a missing background is replaced.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
            setBackgroundColor(value.data);
        }
        // 背景独立于其他用到同一资源的 View，改透明度不相互影响
        getBackground().mutate();
    }

    /**
     * @param alpha 0（全透明）到 255（不透明）
     */
    public void setBackgroundColorAlpha(int alpha) {
        // The value goes to the mutated background drawable, so only this bar changes.
        getBackground().setAlpha(alpha);
    }
}
