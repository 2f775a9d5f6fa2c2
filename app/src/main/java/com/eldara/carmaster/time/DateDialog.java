/*
 * Shows a dialog with two wheels of half-hour time labels, one for a start time and one for an end
 * time, each preset to the current hour. onCreate inflates the layout and sizes the wheel area
 * from the width and height given to the constructor. It then fills the two wheels through
 * setupStartWheel and setupEndWheel. On submit, the labels under both wheels go to the
 * PriorityListener and the dialog closes; cancel only closes it.
 */
package com.eldara.carmaster.time;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eldara.carmaster.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择起止时间的对话框
 */

public class DateDialog extends Dialog implements View.OnClickListener {

    private static int dialogTheme = R.style.myDialog;
    private boolean dirty = false;
    private Context context = null;
    public Button firstButton = null;
    public Button secondButton = null;
    private LinearLayout cancelLayout;
    private LinearLayout submitLayout;
    private LinearLayout dateSelectLayout;


    private NumericWheelYearAdapter startHourAdapter = null;
    private NumericWheelYearAdapter endHourAdapter = null;
    private NumericWheelYearAdapter minuteAdapter = null;
    private int startHourIndex = 0;
    private int startMinuteIndex = 0;
    private int endHourIndex = 0;

    private WheelView startHourWheel = null;
    private WheelView startMinutesWheel = null;
    private WheelView endHourWheel = null;
    private WheelView endMinutesWheel = null;
    private WheelView extraWheel = null;

    /**
     * Both hour adapters keep this same list, not copies of it. Each setup method clears it and
     * rebuilds the same 48 labels, so the start adapter still sees valid labels after
     * setupEndWheel runs.
     */
    private List<String> hourItems = new ArrayList<String>();
    private List<String> minuteItems = new ArrayList<String>();
    private List<String> dateItems = new ArrayList<String>();

    private PriorityListener listener;

    private int width;
    private int height;

    /**
     * listener is called on submit without a null check, so it must be non-null. width and height
     * are kept only for sizing the layout in onCreate.
     */
    public DateDialog(Context context, PriorityListener listener, int width, int height) {
        super(context, dialogTheme);
        this.context = context;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);

        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancle);
        cancelLayout.setOnClickListener(this);

        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitLayout.setOnClickListener(this);

        dateSelectLayout = (LinearLayout) findViewById(R.id.date_selelct_layout);
        // The wheel area takes the full given width and a third of the given height plus 10
        // pixels. For example, a height of 1200 gives 410.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height/3+10);
        dateSelectLayout.setLayoutParams(params);

        startHourWheel = (WheelView) findViewById(R.id.hourStart);
        startMinutesWheel = (WheelView) findViewById(R.id.minutesStart);
        endHourWheel = (WheelView) findViewById(R.id.hourEnd);
        endMinutesWheel = (WheelView) findViewById(R.id.minutesEnd);

        setupStartWheel(startHourWheel);
        setupEndWheel(endHourWheel);
    }

    /**
     * Builds 48 labels, two per hour from "00:00" to "23:30", so wheel index i shows hourItems[i].
     * HH yields an hour from 0 to 23, so the preset index is always between 0 and 46. For example,
     * at 14:xx the wheel starts on index 28, "14:00".
     */
    public void setupStartWheel(WheelView wheel) {
        hourItems.clear();
        String strDateFormat = "HH";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String currentHour = sdf.format(new Date());
        int hour = Integer.parseInt(currentHour);
        for (int i = 0; i <= 23; i++) {
            // Hours below 10 get a leading zero, giving "09:30" rather than "9:30", so all labels
            // are five characters.
            if (i < 10) {
                hourItems.add("0" + i + ":00");
                hourItems.add("0" + i + ":30");
            } else {
                hourItems.add(i + ":00");
                hourItems.add(i + ":30");
            }
        }
        // The range 1 to 48 makes the adapter's item count equal the 48 labels.
        startHourAdapter = new NumericWheelYearAdapter(1, hourItems.size(), "%02d", hourItems);
        wheel.setAdapter(startHourAdapter);
        // 每小时两项（整点和半点），当前整点位于 hour * 2
        wheel.setCurrentItem(hour * 2);

    }

    /**
     * Works like setupStartWheel but stores its adapter in endHourAdapter, which onClick reads for
     * the end time.
     */
    public void setupEndWheel(WheelView wheel) {
        hourItems.clear();
        String strDateFormat = "HH";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String currentHour = sdf.format(new Date());
        int hour = Integer.parseInt(currentHour);

        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourItems.add("0" + i + ":00");
                hourItems.add("0" + i + ":30");
            } else {
                hourItems.add(i + ":00");
                hourItems.add(i + ":30");
            }
        }
        endHourAdapter = new NumericWheelYearAdapter(1, hourItems.size(), "%02d", hourItems);
        wheel.setAdapter(endHourAdapter);
        // 每小时两项（整点和半点），当前整点位于 hour * 2
        wheel.setCurrentItem(hour * 2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_submit:
                // Each value is the label of the item currently selected on that wheel.
                String startTime = startHourAdapter.getItem(startHourWheel.getCurrentItem());
                String endTime = endHourAdapter.getItem(endHourWheel.getCurrentItem());
                // The listener receives labels exactly as built in hourItems, such as "08:30", not
                // numbers.
                listener.onTimeSelected(startTime, endTime);
                dismiss();
                break;
            case R.id.ll_cancle:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * The caller that opens the dialog implements this; its single callback is the only way the
     * chosen times leave the dialog.
     */
    public interface PriorityListener {
        /**
         * 提交所选的开始和结束时间
         */
        public void onTimeSelected(String startHour, String endHour);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
