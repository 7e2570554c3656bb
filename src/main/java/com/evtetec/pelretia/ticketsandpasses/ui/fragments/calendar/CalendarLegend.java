/*
 * Compound view that inflates calendar_legend into itself and holds a header, a name and a colour
 * icon. The int overloads resolve string resources through the view's context and pass them to the
 * CharSequence setters. The selected state is passed on to the icon so that its background can
 * show selection. The layout must contain the three looked-up ids.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.ui.R;

/**
 * Custom legend view containing a legend header, its name and corresponding color block indicator.
 */
public class CalendarLegend extends FrameLayout {

    private TextView legendHeaderTextView;
    private TextView legendNameTextView;
    private FrameLayout legendIcon;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CalendarLegend(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this FrameLayout, and
        // view is this same view.
        final View view = inflater.inflate(R.layout.calendar_legend, this, true);

        legendHeaderTextView = (TextView) view.findViewById(R.id.legend_header_text_view);
        legendNameTextView = (TextView) view.findViewById(R.id.legend_name_text_view);
        legendIcon = (FrameLayout) view.findViewById(R.id.legend_icon);
    }

    public void setName(CharSequence name) {
        legendNameTextView.setText(name);
    }

    public void setName(int resourceId) {
        final Context c = this.getContext();
        setName(c.getString(resourceId));
    }

    public void setHeader(CharSequence header) {
        legendHeaderTextView.setText(header);
    }

    public void setHeader(int resourceId) {
        final Context c = this.getContext();
        setHeader(c.getString(resourceId));
    }

    public void setLegendIcon(Drawable drawable) {
        // setBackground only exists from Jelly Bean on, so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            legendIcon.setBackgroundDrawable(drawable);
        else
            legendIcon.setBackground(drawable);
    }

    public void setLegendIcon(int resourceId) {
        legendIcon.setBackgroundResource(resourceId);
    }

    public void setHeaderVisibility(int visibility) {
        legendHeaderTextView.setVisibility(visibility);
    }

    public void setHeaderTextAppearance(int resourceId) {
        legendHeaderTextView.setTextAppearance(getContext(), resourceId);
    }

    public void setLegendNameTextAppearance(int resourceId) {
        legendNameTextView.setTextAppearance(getContext(), resourceId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing selection to the icon lets a state-list background show the selected colour.
        legendIcon.setSelected(selected);
    }

    /**
     * Exposes the icon so callers can change it beyond these setters.
     */
    public FrameLayout getLegendIcon() {
        return legendIcon;
    }
}
