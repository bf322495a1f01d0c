/*
 * Extends the paged list so rows are grouped by a letter that the listener gives for each row,
 * with a column of letters at the side. Every delivered page goes into rows. putRows then rebuilds
 * data from scratch: it sorts all rows by letter and puts a header entry before each group. That
 * header is the group's first row object repeated, so getDataViewType tells a header from a data
 * row by comparing neighbouring entries. Each header also adds a letter to letterBar that scrolls
 * the list to that header.
 */
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.R;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按字母分组的列表：行按 getLetter 排序，每组前插入一个 LetterView 标题行（带该组第一行的数据），
 * 右侧是字母索引，点字母滚到该组
 */
public class BravivioLetterRecyclerView<T> extends BravivioRecyclerView<T> {

    /**
     * The same object as the base data listener; it also supplies each row's letter for sorting
     * and grouping.
     */
    private OnBravivioLetterListener<T> letterListener;

    /**
     * 收到的全部行（未分组）
     */
    private final List<T> rows = new ArrayList<>();

    private LinearLayout letterBar;

    public BravivioLetterRecyclerView(Context context) {
        super(context);
        initLetterBar(context);
    }

    public BravivioLetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetterBar(context);
    }

    private void initLetterBar(Context context) {
        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(4);
        letterBar.setPadding(padding, padding, padding, padding);
        // Added after the RecyclerView, so the FrameLayout draws the index over the list, at its
        // right edge and centred vertically.
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnBravivioLetterListener(OnBravivioLetterListener<T> letterListener) {
        this.letterListener = letterListener;
        // Registering it as the base listener as well lets the base class fetch pages and render
        // rows through it.
        setOnBravivioRecyclerDataListener(letterListener);
    }

    @Override
    protected void putRows(int page, List<T> list) {
        // Page 1 or lower starts over; later pages are added to rows, and the whole grouped list
        // is rebuilt below, so a group stays together when its rows arrive on different pages.
        if (page <= 1) {
            rows.clear();
        }
        if (list != null) {
            rows.addAll(list);
        }
        List<T> sorted = new ArrayList<>(rows);
        // 稳定排序，同一字母内保持服务器给的顺序
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return letterListener.getLetter(a).compareTo(letterListener.getLetter(b));
            }
        });
        // Example: sorted rows A1, A2, B1 give data [A1, A1, A2, B1, B1], with headers at 0 and 3;
        // the letter bar is rebuilt so A scrolls to 0 and B to 3.
        data.clear();
        letterBar.removeAllViews();
        String lastLetter = null;
        for (T row : sorted) {
            String letter = letterListener.getLetter(row);
            if (!letter.equals(lastLetter)) {
                // Called before the header entry is added, so data.size() is the header's own
                // index.
                addLetter(letter, data.size());
                data.add(row);
                lastLetter = letter;
            }
            data.add(row);
        }
    }

    @Override
    protected int getDataViewType(int index) {
        T row = data.get(index);
        // 标题行和其后该组第一行是同一个对象，按 data 当前内容判断
        boolean letterRow = index + 1 < data.size() && data.get(index + 1) == row
                && (index == 0 || data.get(index - 1) != row);
        // Example with data [A1, A1, A2, B1, B1]: indexes 0 and 3 are headers; index 1 is not,
        // because the entry after it is A2, and index 4 has no entry after it.
        return letterRow ? BravivioViewTypeEnum.LetterView.ordinal() : BravivioViewTypeEnum.DataView.ordinal();
    }

    /**
     * 右侧索引加一个字母，点它滚到 headerIndex 处的标题行
     */
    private void addLetter(String letter, final int headerIndex) {
        TextView textView = new TextView(getContext());
        textView.setText(letter);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.android_base_letter_index));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // headerIndex is a data index, so the fixed top rows are added to it to get the
                // adapter position.
                scrollToAdapterPosition(getTopFinalCount() + headerIndex);
            }
        });
        letterBar.addView(textView, new LinearLayout.LayoutParams(DensityUtils.dip2px(20), LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
