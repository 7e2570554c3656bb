/*
 * Shows one legend row made of an icon, a name and a value, inflated from a layout into this
 * FrameLayout. The constructor inflates the layout and caches its four child views, and every
 * setter then writes straight to one of those cached views. Accessibility importance and the
 * selected state are passed down to the children, so the row behaves as one unit.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_ui.R;

public class CalendarLegend extends FrameLayout {

    private TextView legendNameTextView;
    private TextView legendValueTextView;
    private FrameLayout legendIcon;
    private LinearLayout layoutLegendNameWithIcon;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CalendarLegend(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the inflated children that are now attached here.
        View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_calendar_legend, this, true);

        legendNameTextView = (TextView) view.findViewById(R.id.legend_name_text_view);
        legendValueTextView = (TextView) view.findViewById(R.id.legend_value_text_view);
        legendIcon = (FrameLayout) view.findViewById(R.id.legend_icon);
        layoutLegendNameWithIcon = (LinearLayout) view.findViewById(R.id.layout_legend_name_with_icon);

    }

    public void setLegendValue(CharSequence value) {
        legendValueTextView.setText(value);
    }

    public void setLegendValue(int stringResourceId) {
        setLegendValue(getContext().getString(stringResourceId));
    }

    public void setLegendName(CharSequence value) {
        legendNameTextView.setText(value);
    }

    public void setLegendName(int stringResourceId) {
        setLegendName(getContext().getString(stringResourceId));
    }

    /**
     * Below API 16 (JELLY_BEAN), setBackground does not exist, so the older setBackgroundDrawable
     * is called there instead.
     */
    public void setLegendIcon(Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            legendIcon.setBackgroundDrawable(drawable);
        } else {
            legendIcon.setBackground(drawable);
        }

    }

    public void setLegendIcon(int drawableResourceId) {
        legendIcon.setBackgroundResource(drawableResourceId);
    }

    public void setLegendValueVisibility(int visibility) {
        legendValueTextView.setVisibility(visibility);
    }

    public void setLegendNameTextAppearance(int textAppearance) {
        legendNameTextView.setTextAppearance(getContext(), textAppearance);
    }

    public void setLegendValueTextAppearance(int textAppearance) {
        legendValueTextView.setTextAppearance(getContext(), textAppearance);
    }

    public void setLegendIconSize(int width, int heigth) {
        // Writes both sizes into the icon's current LayoutParams object, as pixel values or as the
        // MATCH_PARENT and WRAP_CONTENT constants.
        ViewGroup.LayoutParams layoutParams = legendIcon.getLayoutParams();
        layoutParams.height = heigth;
        layoutParams.width = width;
    }

    public void setLegendValueGravity(int gravity) {
        // Both casts require the name-with-icon layout and the value text to sit in LinearLayout
        // parents; any other parent type throws ClassCastException. Both get the same gravity so
        // they line up together.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutLegendNameWithIcon.getLayoutParams();
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) legendValueTextView.getLayoutParams();
        layoutParams.gravity = gravity;
        textParams.gravity = gravity;
    }

    @Override
    public void setImportantForAccessibility(int mode) {
        super.setImportantForAccessibility(mode);
        // Copies the mode to each child so that, for example, IMPORTANT_FOR_ACCESSIBILITY_NO on
        // the row also keeps the name, value and icon from being announced on their own.
        legendNameTextView.setImportantForAccessibility(mode);
        legendValueTextView.setImportantForAccessibility(mode);
        legendIcon.setImportantForAccessibility(mode);
        layoutLegendNameWithIcon.setImportantForAccessibility(mode);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state on lets a state-list background on the icon draw its selected variant.
        legendIcon.setSelected(selected);
    }
}
