// Stand-in for Android-PickerView's TimePickerView (3.x API with TimePickerView.Type): wheels for
// the date and/or time of the chosen Type, opening on the present moment (days follow the chosen
// month); 确定 reports the picked moment as a Date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private NumberPicker year, month, day, hour, minute;

    TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        Calendar now = Calendar.getInstance();
        if (builder.type != Type.HOURS_MINS) {
            year = numberWheel(START_YEAR, END_YEAR, now.get(Calendar.YEAR), "年");
            month = numberWheel(1, 12, now.get(Calendar.MONTH) + 1, "月");
            day = numberWheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), "日");
            NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar first = Calendar.getInstance();
                    first.clear();
                    first.set(START_YEAR + year.getValue(), month.getValue(), 1);
                    setTexts(day, labels(1, first.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), day.getValue());
                }
            };
            year.setOnValueChangedListener(monthChanged);
            month.setOnValueChangedListener(monthChanged);
        }
        if (builder.type != Type.YEAR_MONTH_DAY) {
            hour = numberWheel(0, 23, now.get(Calendar.HOUR_OF_DAY), "时");
            minute = numberWheel(0, 59, now.get(Calendar.MINUTE), "分");
        }
    }

    private NumberPicker numberWheel(int from, int to, int value, String unit) {
        NumberPicker wheel = addWheel();
        setTexts(wheel, labels(from, to, unit), value - from);
        return wheel;
    }

    private static String[] labels(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) labels[i] = (from + i) + unit;
        return labels;
    }

    @Override
    void onSubmit(View submitView) {
        Calendar picked = Calendar.getInstance();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (year != null) {
            picked.set(Calendar.DAY_OF_MONTH, 1);
            picked.set(Calendar.YEAR, START_YEAR + year.getValue());
            picked.set(Calendar.MONTH, month.getValue());
            picked.set(Calendar.DAY_OF_MONTH, day.getValue() + 1);
        }
        if (hour != null) {
            picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
            picked.set(Calendar.MINUTE, minute.getValue());
        }
        if (listener != null) listener.onTimeSelect(picked.getTime(), submitView);
    }

    /**
     * This Builder has no setDate or setRangDate, which the library's Builder offers, so the
     * picker always opens on the present moment with years 1900 to 2100.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private Type type = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            style.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
