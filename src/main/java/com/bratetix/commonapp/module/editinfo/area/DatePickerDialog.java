/*
 * Shows a year-month-day wheel picker limited to the hundred years up to the current day, and
 * reports the chosen moment on confirm. A caller may preset the start position with
 * setSelectedTime. afterOnCreate then configures the TimePickWheelView and builds it. Both buttons
 * close the dialog, but only the right one calls OnDateSelectedListener, passing the millisecond
 * value and a yyyy-MM-dd string.
 */
package com.bratetix.commonapp.module.editinfo.area;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.Calendar;

import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.widget.WheelView;

public class DatePickerDialog extends BaseDialog implements View.OnClickListener {

    private TimePickWheelView timePicker;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Zero means unset. It is read only in afterOnCreate, so setting it after the picker is built
     * does not move the wheels.
     */
    private long selectedTime;
    private OnDateSelectedListener listener;

    public DatePickerDialog(@NonNull Context context) {
        super(context);
    }

    public void setSelectedTime(long time) {
        this.selectedTime = time;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The range runs from 100 years before the current day to the current day.
        timePicker.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -100));
        timePicker.setEndTime(DateUtil.getCurrentDayMS());
        // year, month and day shown; hour, minute and second hidden
        timePicker.setShowTypes(true, true, true, false, false, false);
        timePicker.setVisibleNum(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        timePicker.setWheelStyle(style);
        // Example: with no preset, the wheels open on the current day minus 20 years. A preset
        // value is passed through unchanged.
        if (selectedTime == 0) {
            timePicker.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -20));
        } else {
            timePicker.setSelectedTime(this.selectedTime);
        }
        // Called after the bounds, visible types, row count, style and selection are all set, so
        // the picker is built from them.
        timePicker.build();
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only tv_right confirms, and the left button falls through to cancel. Unlike the other
        // dialogs in this package, super.onClick is not called here.
        if (vid == R.id.tv_right) {
            if (null != listener) {
                // Both values come from getSelectedTimeLong; the string is that same moment
                // formatted as yyyy-MM-dd.
                String date = DateUtil.formatDate(timePicker.getSelectedTimeLong(), "yyyy-MM-dd");
                listener.onDateSelected(timePicker.getSelectedTimeLong(), date);
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timePicker = (TimePickWheelView) findViewById(R.id.tw_date);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // This dialog is not anchored to the bottom like the wheel dialogs, and touches outside it
        // do not dismiss it.
        initWindow(0.75f, 0.f);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    protected DatePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(long selectedTime, String selectedDate);
    }
}
