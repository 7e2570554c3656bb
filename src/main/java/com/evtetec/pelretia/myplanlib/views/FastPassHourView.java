/*
 * Compound view that shows a start-to-end hour range, a single hour, or a date-time with an
 * optional prefix and suffix. Each value is split into a main part and a trailing complement. The
 * init methods pass their input through the fp_date_string_format resource and split the result
 * with setStringHour or setStringDateHour. They then set the divisor's visibility: VISIBLE for a
 * range, INVISIBLE for a single hour, GONE for a date-time. getContentDescription reads that
 * visibility to decide whether to speak an end time, so the divisor also records which mode was
 * last applied.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.R;
import com.google.common.base.Joiner;

/**
 * Class that implements the FP hour view with 4 components by line, one for the hour, another for the hour format
 * (am, pm) and other 2 for display the end hour.
 */
public class FastPassHourView extends LinearLayout {

    /**
     * All three constructors call initView, which binds these fields from the inflated layout.
     */
    private AvenirTextView timeStart;
    private AvenirTextView timeStartComplement;
    private AvenirTextView timeEnd;
    private AvenirTextView timeEndComplement;
    private AvenirTextView divisor;
    private AvenirTextView timePrefix;
    private AvenirTextView timeSuffix;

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
        final View v = LayoutInflater.from(context).inflate(R.layout.myplan_fp_hour_time_view, this);
        // Marked important so that accessibility services see this view and its
        // getContentDescription.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        
        // find views
        timePrefix = (AvenirTextView) v.findViewById(R.id.time_prefix);
        timeSuffix = (AvenirTextView) v.findViewById(R.id.time_suffix);
        timeStart = (AvenirTextView) v.findViewById(R.id.time_start);
        timeStartComplement = (AvenirTextView) v.findViewById(R.id.time_start_complement);
        timeEnd = (AvenirTextView) v.findViewById(R.id.time_end);
        timeEndComplement = (AvenirTextView) v.findViewById(R.id.time_end_complement);
        divisor = (AvenirTextView) v.findViewById(R.id.fp_line_hour_divisor);

        // attrs is null for the one-argument constructor. An unset attribute gives null text and
        // the DeviceDefault appearance.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FastPassHourView, 0, 0);

        timeEndComplement.setText(a.getString(R.styleable.FastPassHourView_endTimeComplement));
        timeStartComplement.setText(a.getString(R.styleable.FastPassHourView_startTimeComplement));
        timeStart.setText(a.getString(R.styleable.FastPassHourView_startTime));
        timeEnd.setText(a.getString(R.styleable.FastPassHourView_endTime));
        timeEndComplement.setTextAppearance(context,
                a.getResourceId(R.styleable.FastPassHourView_endTimeComplementStyle,
                        android.R.style.TextAppearance_DeviceDefault));
        timeStartComplement.setTextAppearance(context,
                a.getResourceId(R.styleable.FastPassHourView_startTimeComplementStyle,
                        android.R.style.TextAppearance_DeviceDefault));
        timeStart.setTextAppearance(context, a.getResourceId(R.styleable.FastPassHourView_startTimeStyle,
                android.R.style.TextAppearance_DeviceDefault));
        timeEnd.setTextAppearance(context, a.getResourceId(R.styleable.FastPassHourView_endTimeStyle,
                android.R.style.TextAppearance_DeviceDefault));
        // The suffix takes the end time's style, while the prefix gets no appearance from
        // attributes.
        timeSuffix.setTextAppearance(context, a.getResourceId(R.styleable.FastPassHourView_endTimeStyle,
                android.R.style.TextAppearance_DeviceDefault));
        // Padding removal defaults to true and applies to the four time views and the divisor, not
        // to the prefix or suffix.
        final boolean removeAvenirFontPadding = a.getBoolean(R.styleable.FastPassHourView_remove_avenir_padding, true);
        timeStart.setRemovePaaddingFont(removeAvenirFontPadding);
        timeStartComplement.setRemovePaaddingFont(removeAvenirFontPadding);
        timeEnd.setRemovePaaddingFont(removeAvenirFontPadding);
        timeEndComplement.setRemovePaaddingFont(removeAvenirFontPadding);
        divisor.setRemovePaaddingFont(removeAvenirFontPadding);
        // Recycled only after the last read, so the TypedArray must not be used after this line.
        a.recycle();
    }

    /**
     * Sets the two hours to be presented with the hours divisor.
     * 
     * @param start
     *            String in this format h:mm a
     * @param end
     *            String in this format h:mm a
     */
    public void initHourValues(String start, String end) {
        try {
            // Both inputs go through the same format resource before splitting, so the formatted
            // output, not the raw input, must contain the space that separates the hour from its
            // complement.
            final String startTime = String.format(getContext().getString(R.string.fp_date_string_format), start);
            final String endTime = String.format(getContext().getString(R.string.fp_date_string_format), end);

            setStringHour(startTime, timeStart, timeStartComplement);
            setStringHour(endTime, timeEnd, timeEndComplement);

            divisor.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            // On failure all four time texts are cleared, but the divisor keeps its previous
            // visibility, which getContentDescription still reads.
            DLog.e("FastPassViewHour can't be initialized with " + start + " and " + end
                    + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        } catch (NullPointerException e) {
            DLog.e("FastPassViewHour can't be initialized with " + start + " and " + end
                    + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        }
    }

    /**
     * Sets the hour to be presented.
     * 
     * @param start
     *            String in this format h:mm a
     */
    public void initHourValues(String start) {
        try {
            final String startTime = String.format(getContext().getString(R.string.fp_date_string_format), start);
            setStringHour(startTime, timeStart, timeStartComplement);
            // INVISIBLE rather than GONE keeps the divisor's space in the layout while marking
            // single-hour mode.
            divisor.setVisibility(View.INVISIBLE);
        } catch (IndexOutOfBoundsException e) {
            DLog.e("FastPassViewHour can't be initialized with " + start + ", ensure this format h:mm a ");
            // Only the start texts are cleared; end texts from an earlier range call remain.
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException e) {
            DLog.e("FastPassViewHour can't be initialized with " + start + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    /**
     * Sets the hour/dateTime to be presented, with an optional prefix and suffix.
     *
     * @param startTime
     *            String in this format MMM d, h:mm a
     * @param prefix
     *            (Optional) shown in the timePrefix text view if not empty
     * @param suffix
     *            (Optional) shown in the timeSuffix text view if not empty
     */
    public void initDateTimeValues(String startTime, String prefix, String suffix) {
        try {
            final String fpStartTimeDateFormat = getContext().getString(R.string.fp_date_string_format);
            // Uses the same format resource as the hour methods, but the split is at the last
            // space, so a date with inner spaces stays whole in timeStart.
            final String startDateTime = String.format(fpStartTimeDateFormat, startTime);

            setStringDateHour(startDateTime, timeStart, timeStartComplement, prefix, timePrefix, suffix, timeSuffix);
            // GONE takes the divisor out of the layout and keeps the end time out of the content
            // description.
            divisor.setVisibility(View.GONE);
        } catch (IndexOutOfBoundsException e) {
            DLog.e("FastPassViewHour can't be initialized with " + startTime + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException e) {
            DLog.e("FastPassViewHour can't be initialized with " + startTime + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    /**
     * A null prefix and suffix both count as empty, so both views are hidden.
     */
    public void initDateTimeValues(String startTime) {
        initDateTimeValues(startTime, null, null);
    }

    /**
     * Colors only the four time views; the divisor, prefix and suffix keep their styled colors.
     */
    public void setTextColor(int color) {
        timeStart.setTextColor(color);
        timeEnd.setTextColor(color);
        timeEndComplement.setTextColor(color);
        timeStartComplement.setTextColor(color);
    }

    private void setStringDateHour(String dateTime, TextView startTime, TextView startComplement, String prefix,
            TextView prefixTextView, String suffix, TextView suffixTextView) {
        // Splits at the last space: "Mar 5, 9:30 AM" gives "Mar 5, 9:30" and " AM", with the
        // complement keeping its leading space. With no space the first part is empty and the
        // whole string goes to the complement.
        final int separatorIndex = dateTime.lastIndexOf(" ");
        startTime.setText(dateTime.substring(0, separatorIndex == -1 ? 0 : separatorIndex));
        startComplement.setText(dateTime.substring(separatorIndex == -1 ? 0 : separatorIndex));

        // If prefix/suffix are present, set the view value; otherwise hide.
        prefixTextView.setVisibility(TextUtils.isEmpty(prefix) ? View.GONE : View.VISIBLE);
        // Visibility is decided by TextUtils.isEmpty, so null and an empty string both hide the
        // view; the text is set either way.
        prefixTextView.setText(prefix);
        suffixTextView.setVisibility(TextUtils.isEmpty(suffix) ? View.GONE : View.VISIBLE);
        suffixTextView.setText(suffix);
    }

    private void setStringHour(String hour, TextView startTime, TextView startComplement) {
        // Splits at the first space: "9:30 AM" gives "9:30" and " AM".
        int separatorIndex = hour.indexOf(" ");
        if (separatorIndex == -1) {
            // With no space the whole string becomes the hour and the complement is empty, the
            // reverse of the fallback in setStringDateHour.
            separatorIndex = hour.length();
        }
        startTime.setText(hour.substring(0, separatorIndex == -1 ? 0 : separatorIndex));
        startComplement.setText(hour.substring(separatorIndex == -1 ? 0 : separatorIndex));
    }

    @Override
    public CharSequence getContentDescription() {
        // The complement keeps its leading space, so "9:30" and " AM" join as "9:30  AM" with two
        // spaces.
        String text = Joiner.on(" ").join(timeStart.getText(), timeStartComplement.getText());
        // Only a range (divisor VISIBLE) adds the end time, through the fp_accessibility_to string
        // with start and end as its two arguments.
        if (divisor.getVisibility() == View.VISIBLE) {
            final String endString = Joiner.on(" ").join(timeEnd.getText(), timeEndComplement.getText());
            text = getContext().getString(R.string.fp_accessibility_to, text, endString);
        }
        // Lowercased, so "9:30  AM" is returned as "9:30  am".
        return text.toLowerCase();
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
