/*
 * Turns a ViewGroup's children into single- or multi-select items by replacing each child's click
 * listener, tracking the selection in checkedViews and reporting every change to the listener.
 * bind hooks the current children, applies the preselected indexes, then installs a hierarchy
 * listener so that children added later are hooked and preselected too. The listener passed to
 * bind is called directly by check and uncheck. multiCheck is read at each click, so setMultiCheck
 * may come before or after bind, though preselection in bind uses its value at that moment.
 */
package com.bravivio.android.base.views;

import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.listener.OnBravivioCheckListener;

import java.util.ArrayList;
import java.util.Arrays;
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
    public BravivioCheckGroupHelper bind(ViewGroup group, OnBravivioCheckListener listener, final Integer... checkedIndexes) {
        this.group = group;
        this.listener = listener;
        for (int i = 0; i < group.getChildCount(); i++) {
            hook(group.getChildAt(i));
        }
        if (checkedIndexes != null) {
            for (Integer index : checkedIndexes) {
                // In single mode each preselection replaces the previous one, so indexes 0 and 2
                // produce onCheckedView(0), onUnCheckView(0), then onCheckedView(2).
                if (index != null && index >= 0 && index < group.getChildCount()) {
                    check(group.getChildAt(index));
                }
            }
        }
        // 绑定后才加进来的子 View（如筛选面板在显示时绑定，标签随服务器回复才加进来）同样可选，预选的下标加进来时选中
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hook(child);
                // Compares the child's index at the moment it is added, so with indexes {1} and a
                // group that was empty at bind, the second child added gets checked.
                if (checkedIndexes != null && Arrays.asList(checkedIndexes).contains(((ViewGroup) parent).indexOfChild(child))) {
                    check(child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return this;
    }

    private void hook(View child) {
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View child) {
                // Clicking a checked item unchecks it only in multi mode; in single mode it stays
                // checked, so clicks can change the selection but never clear it.
                if (!checkedViews.contains(child)) {
                    check(child);
                } else if (multiCheck) {
                    uncheck(child);
                }
            }
        });
    }

    private void check(View child) {
        // 单选时先取消原来选中的项
        if (!multiCheck) {
            // Iterates over a copy because uncheck removes from checkedViews.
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
