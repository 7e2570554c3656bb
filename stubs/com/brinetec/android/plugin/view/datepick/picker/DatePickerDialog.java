/*
 * Stand-in for com.brinetec.android.plugin.view.datepick.picker.DatePickerDialog of the Brinetec payment
 * plugin core, which no file holds: a dialog picking a year and a month (mode 1) between a start and an end
 * date, built from two NumberPickers. The picked month goes out with two digits.
 */
package com.brinetec.android.plugin.view.datepick.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class DatePickerDialog {

    public interface OnDatePickedListener {
        void onDatePicked(String years, String months);
    }

    private final Activity activity;
    private final int mode;
    private String titleText = "";
    private String yearLabel = "";
    private String monthLabel = "";
    private String submitText = "OK";
    private String cancelText = "Cancel";
    private int textSize = 16;
    private int textColor = Color.BLACK;
    private int topLineColor = Color.GRAY;
    private int lineColor = Color.GRAY;
    private int offset = 2;
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int startYear = 1970;
    private int startMonth = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int selectedYear = startYear;
    private int selectedMonth = startMonth;
    private OnDatePickedListener listener;

    public DatePickerDialog(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** Items shown above and below the selected one; NumberPicker shows one each way whatever is set. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnDatePickListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(cancelText);
        TextView title = text(titleText);
        title.setGravity(Gravity.CENTER);
        Button submit = button(submitText);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top);

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        final NumberPicker years = new NumberPicker(activity);
        final NumberPicker months = new NumberPicker(activity);
        int year = Math.min(Math.max(selectedYear, startYear), endYear);
        years.setMinValue(startYear);
        years.setMaxValue(endYear);
        years.setValue(year);
        years.setWrapSelectorWheel(false);
        updateMonths(months, year, selectedMonth);
        years.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(months, newVal, months.getValue());
            }
        });
        pickers.addView(years);
        pickers.addView(text(yearLabel));
        if (mode == 1) {
            pickers.addView(months);
            pickers.addView(text(monthLabel));
        }
        root.addView(pickers);

        View bottomLine = new View(activity);
        bottomLine.setBackgroundColor(lineColor);
        root.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(years.getValue()), String.format("%02d", months.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }

    /** Months run from the start month in the start year and up to the end month in the end year. */
    private void updateMonths(NumberPicker months, int year, int wanted) {
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        months.setMinValue(min);
        months.setMaxValue(Math.max(min, max));
        months.setValue(Math.min(Math.max(wanted, min), Math.max(min, max)));
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }

    private Button button(String value) {
        Button view = new Button(activity);
        view.setText(value);
        view.setTextColor(textColor);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
