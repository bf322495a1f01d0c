package com.bravivio.android.base.views;

import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.listener.OnBravivioCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一个 ViewGroup 的子 View 变成单选（默认）或多选项。
 * 点击时回调 onCheckedView / onUnCheckView，绑定时预选的项也回调 onCheckedView。
 */
public class BravivioCheckGroupHelper {

    private boolean multiCheck;

    private ViewGroup group;

    private OnBravivioCheckListener listener;

    /**
     * 当前选中的子 View
     */
    private final List<View> checkedViews = new ArrayList<>();

    public static BravivioCheckGroupHelper newInstance() {
        return new BravivioCheckGroupHelper();
    }

    public BravivioCheckGroupHelper setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
        return this;
    }

    /**
     * @param checkedIndexes 预选的子 View 下标；-1、null 或越界的下标忽略
     */
    public BravivioCheckGroupHelper bind(ViewGroup group, OnBravivioCheckListener listener, Integer... checkedIndexes) {
        this.group = group;
        this.listener = listener;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View child) {
                    if (!checkedViews.contains(child)) {
                        check(child);
                    } else if (multiCheck) {
                        uncheck(child);
                    }
                }
            });
        }
        if (checkedIndexes != null) {
            for (Integer index : checkedIndexes) {
                if (index != null && index >= 0 && index < group.getChildCount()) {
                    check(group.getChildAt(index));
                }
            }
        }
        return this;
    }

    private void check(View child) {
        // 单选时先取消原来选中的项
        if (!multiCheck) {
            for (View checked : new ArrayList<>(checkedViews)) {
                uncheck(checked);
            }
        }
        checkedViews.add(child);
        listener.onCheckedView(group, child);
    }

    private void uncheck(View child) {
        checkedViews.remove(child);
        listener.onUnCheckView(group, child);
    }
}
