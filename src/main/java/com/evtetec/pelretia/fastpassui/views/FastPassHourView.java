/*
 * Shows a time, a time range or a date as a main part plus a complement, using start and end
 * labels with a divisor between them inflated from fp_hour_time_view. XML attributes supply
 * initial texts, text appearances and the padding-trim flag for every child text view. The init
 * methods format their input through fp_date_string_format, split it at a space and make the
 * divisor visible only for a start-to-end range. That visibility later decides whether the content
 * description reads one time or a range. On exceptions they log and blank the labels they write.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.google.common.base.Joiner;

/**
 * custom view to represent the time of an attraction, usually is the fast pass time selected
 */
public class FastPassHourView extends LinearLayout {

    private AvenirTextView timeStart;
    private AvenirTextView timeEnd;
    private AvenirTextView timeStartComplement;
    private AvenirTextView timeEndComplement;
    private AvenirTextView divisor;

    public FastPassHourView(Context context) {
        super(context);
        initView(context, null);
    }

    public FastPassHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FastPassHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View baseLayout = inflater.inflate(R.layout.fp_hour_time_view, this);

        // The view is exposed to accessibility services as a node itself, announcing the text
        // built in getContentDescription.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        timeStart = (AvenirTextView) baseLayout.findViewById(R.id.time_start);
        timeStartComplement = (AvenirTextView) baseLayout.findViewById(R.id.time_start_complement);
        timeEnd = (AvenirTextView) baseLayout.findViewById(R.id.time_end);
        timeEndComplement = (AvenirTextView) baseLayout.findViewById(R.id.time_end_complement);
        divisor = (AvenirTextView) baseLayout.findViewById(R.id.fp_line_hour_divisor);


        // attrs is null when built from the context-only constructor; the lookups below then
        // return their defaults.
        TypedArray arr =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.FastPassHourView, 0, 0);

        timeEndComplement.setText(arr.getString(R.styleable.FastPassHourView_endTimeComplement));
        timeStartComplement.setText(arr.getString(R.styleable.FastPassHourView_startTimeComplement));
        timeStart.setText(arr.getString(R.styleable.FastPassHourView_startTime));
        timeEnd.setText(arr.getString(R.styleable.FastPassHourView_endTime));
        // Any missing style attribute falls back to the platform DeviceDefault text appearance.
        timeEndComplement.setTextAppearance(context, arr.getResourceId(R.styleable.FastPassHourView_endTimeComplementStyle, android.R.style.TextAppearance_DeviceDefault));
        timeStartComplement.setTextAppearance(context, arr.getResourceId(R.styleable.FastPassHourView_startTimeComplementStyle, android.R.style.TextAppearance_DeviceDefault));
        timeStart.setTextAppearance(context, arr.getResourceId(R.styleable.FastPassHourView_startTimeStyle, android.R.style.TextAppearance_DeviceDefault));
        timeEnd.setTextAppearance(context, arr.getResourceId(R.styleable.FastPassHourView_endTimeStyle, android.R.style.TextAppearance_DeviceDefault));
        // Padding trimming is on unless the XML sets remove_avenir_padding to false, and the flag
        // goes to all five text views including the divisor.
        boolean removePadding = arr.getBoolean(R.styleable.FastPassHourView_remove_avenir_padding, true);
        timeStart.setRemovePaaddingFont(removePadding);
        timeStartComplement.setRemovePaaddingFont(removePadding);
        timeEnd.setRemovePaaddingFont(removePadding);
        timeEndComplement.setRemovePaaddingFont(removePadding);
        divisor.setRemovePaaddingFont(removePadding);

        arr.recycle();
    }

    public void initHourValues(String startTime, String endTime) {
        try {
            // Both times go through the same format resource before being split.
            String start = String.format(getContext().getString(R.string.fp_date_string_format), startTime);
            String end = String.format(getContext().getString(R.string.fp_date_string_format), endTime);
            setStringHour(start, timeStart, timeStartComplement);
            setStringHour(end, timeEnd, timeEndComplement);
            // A visible divisor is what makes getContentDescription read the view as a range.
            divisor.setVisibility(VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            // On failure all four labels are blanked, while the divisor keeps whatever visibility
            // it had.
            DLog.e("FastPassViewHour can't be initialized with " + startTime + " and " + endTime + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        } catch (NullPointerException npe) {
            DLog.e("FastPassViewHour can't be initialized with " + startTime + " and " + endTime + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        }

    }

    public void initHourValues(String time) {
        try {
            String start = String.format(getContext().getString(R.string.fp_date_string_format), time);
            setStringHour(start, timeStart, timeStartComplement);
            // INVISIBLE keeps the divisor's space in the layout while telling
            // getContentDescription to read a single time.
            divisor.setVisibility(INVISIBLE);
        } catch (IndexOutOfBoundsException e) {
            DLog.e("FastPassViewHour can't be initialized with " + time + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException npe) {
            DLog.e("FastPassViewHour can't be initialized with " + time + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    public void initDateValues(String date) {
        try {
            String timeStr = String.format(getContext().getString(R.string.fp_date_string_format), date);
            // Dates are split at the first space; when there is none the main label ends up empty.
            setStringDate(timeStr, timeStart, timeStartComplement);
            divisor.setVisibility(INVISIBLE);
        } catch (IndexOutOfBoundsException e) {
            DLog.e("FastPassViewHour can't be initialized with " + date + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException npe) {
            DLog.e("FastPassViewHour can't be initialized with " + date + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    public void initDateTimeValues(String datetime) {
        try {
            String.format(getContext().getString(R.string.fp_date_string_format), datetime);
            // The raw datetime is split at its last space as given.
            setStringDateHour(datetime, timeStart, timeStartComplement);
            divisor.setVisibility(INVISIBLE);
        } catch (IndexOutOfBoundsException e) {
            DLog.e("FastPassViewHour can't be initialized with " + datetime + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException npe) {
            DLog.e("FastPassViewHour can't be initialized with " + datetime + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    private void setStringDateHour(String string, TextView tvHour, TextView tvHourComplement) {
        // Splits at the last space, so the final word with its leading space becomes the
        // complement: "Mar 5, 9:30 AM" gives "Mar 5, 9:30" and " AM". With no space, index 0 puts
        // the whole string into the complement.
        int index = string.lastIndexOf(" ");
        if (index == -1) {
            index = 0;
        }
        String date = string.substring(0, index);
        String datetimeComplement = string.substring(index, string.length());
        tvHour.setText(date);
        tvHourComplement.setText(datetimeComplement);
    }

    private void setStringDate(String string, TextView tvHour, TextView tvHourComplement) {
        // Splits at the first space: "Mar 5" gives "Mar" and " 5"; with no space the whole string
        // goes to the complement and the main label is empty.
        int index = string.indexOf(" ");
        if (index == -1) {
            index = 0;
        }
        String date = string.substring(0, index);
        String datetimeComplement = string.substring(index, string.length());
        tvHour.setText(date);
        tvHourComplement.setText(datetimeComplement);
    }

    private void setStringHour(String string, TextView tvHour, TextView tvHourComplement) {
        // Splits at the first space: "9:30 AM" gives "9:30" and " AM". With no space the whole
        // string becomes the main label and the complement is empty, the opposite of
        // setStringDate.
        int index = string.indexOf(" ");
        if (index == -1) {
            index = string.length();
        }
        String hour = string.substring(0, index);
        String hourComplement = string.substring(index, string.length());
        tvHour.setText(hour);
        tvHourComplement.setText(hourComplement);
    }

    @Override
    public CharSequence getContentDescription() {
        // Joins the start time's main label and complement with a space.
        String startTime = Joiner.on(" ").join(timeStart.getText(), timeStartComplement.getText());
        // When the divisor is visible, as the two-argument initHourValues leaves it, the end time
        // is added through the fp_accessibility_to format.
        if (divisor.getVisibility() == View.VISIBLE) {
            String endTime = Joiner.on(" ").join(timeEnd.getText(), timeEndComplement.getText());
            startTime = getContext().getString(R.string.fp_accessibility_to, startTime, endTime);
        }
        // The whole description is lowercased, so "AM" is read as "am".
        return startTime.toLowerCase();
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
