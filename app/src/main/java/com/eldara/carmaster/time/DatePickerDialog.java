/*
 * Builds a year-and-month picker dialog in code: a button bar above two WheelViews. The wheels are
 * backed by string lists whose indices match the wheel positions. 确定 reads the label at each
 * wheel's current index and passes both to the listener; 取消 just dismisses. setCurrentData moves
 * the wheels to a given year and month.
 */
package com.eldara.carmaster.time;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年月的对话框: a year wheel and a month wheel; 确定 hands the chosen year ("2016") and month
 * ("05") to the listener and closes.
 */
public class DatePickerDialog extends Dialog {

    /**
     * The range is inclusive and holds 51 years, so year 2016 sits at index 16.
     */
    private static final int MIN_YEAR = 2000, MAX_YEAR = 2050;

    public interface PriorityListener {
        void refreshPriorityUI(String year, String month);
    }

    private final PriorityListener listener;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final List<String> years = new ArrayList<String>();
    private final List<String> months = new ArrayList<String>();

    public DatePickerDialog(Context context, PriorityListener listener) {
        super(context, R.style.myDialog);
        this.listener = listener;
        for (int y = MIN_YEAR; y <= MAX_YEAR; y++) years.add(String.valueOf(y));
        // %02d pads each month to two digits, giving 01 to 12, with month m at index m-1.
        for (int m = 1; m <= 12; m++) months.add(String.format("%02d", m));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs at click time, after the constructor has assigned both wheels, so the
                // fields are set when they are read.
                DatePickerDialog.this.listener.refreshPriorityUI(years.get(yearWheel.getCurrentItem()),
                        months.get(monthWheel.getCurrentItem()));
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        yearWheel = new WheelView(context);
        yearWheel.setAdapter(new NumericWheelYearAdapter(MIN_YEAR, MAX_YEAR, "%04d", years));
        monthWheel = new WheelView(context);
        monthWheel.setAdapter(new NumericWheelYearAdapter(1, 12, "%02d", months));
        wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);
    }

    private static TextView button(Context context, String text, View.OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Converts 12 dp of padding to pixels, for example 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(l);
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog window to the full screen width, with its height fitting the bar
        // and the wheels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the given year and month (1-12) first; the day is not picked here. */
    public void setCurrentData(int year, int month, int day) {
        // WheelView clamps out-of-range values: year 1999 gives index -1 and shows 2000, and year
        // 2060 gives index 60 and shows 2050.
        yearWheel.setCurrentItem(year - MIN_YEAR);
        monthWheel.setCurrentItem(month - 1);
    }
}
