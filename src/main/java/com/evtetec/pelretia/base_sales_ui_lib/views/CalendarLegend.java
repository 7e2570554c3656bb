/*
 * A calendar legend entry that inflates a layout with a name, a value and an icon into itself. Its
 * setters forward text, text appearance, visibility, icon drawable, icon size and gravity to those
 * children. The child views are looked up once in the constructor, and every setter relies on them
 * existing. Accessibility importance and the selected state set on the legend itself are passed
 * down to the children.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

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

import com.evtetec.pelretia.base_sales_ui_lib.R;

public class CalendarLegend extends FrameLayout {

    private TextView legendNameTextView;
    private TextView legendValueTextView;
    private FrameLayout legendIcon;
    private LinearLayout layoutLegendNameWithIcon;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CalendarLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.ticket_sales_calendar_legend, this, true);
        legendNameTextView = (TextView) root.findViewById(R.id.legend_name_text_view);
        legendValueTextView = (TextView) root.findViewById(R.id.legend_value_text_view);
        legendIcon = (FrameLayout) root.findViewById(R.id.legend_icon);
        layoutLegendNameWithIcon = (LinearLayout) root.findViewById(R.id.layout_legend_name_with_icon);
        // Re-applies the legend's current importance now that the children exist, so a value set
        // from XML during super construction reaches them too.
        setImportantForAccessibility(getImportantForAccessibility());
    }

    public void setLegendValue(CharSequence text) {
        legendValueTextView.setText(text);
    }

    public void setLegendValue(int id) {
        // Resolves the string resource and passes it to the CharSequence overload; an unknown id
        // makes getString throw Resources.NotFoundException.
        setLegendValue(getContext().getString(id));
    }

    public void setLegendName(CharSequence text) {
        legendNameTextView.setText(text);
    }

    public void setLegendName(int id) {
        setLegendName(getContext().getString(id));
    }

    public void setLegendIcon(Drawable drawable) {
        // setBackground only exists from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable, which has the same effect.
        if (Build.VERSION.SDK_INT < 16) {
            legendIcon.setBackgroundDrawable(drawable);
        } else {
            legendIcon.setBackground(drawable);
        }
    }

    public void setLegendIcon(int id) {
        legendIcon.setBackgroundResource(id);
    }

    public void setLegendValueVisibility(int visibility) {
        legendValueTextView.setVisibility(visibility);
    }

    public void setLegendNameTextAppearance(int resId) {
        legendNameTextView.setTextAppearance(getContext(), resId);
    }

    public void setLegendValueTextAppearance(int resId) {
        legendValueTextView.setTextAppearance(getContext(), resId);
    }

    public void setLegendIconSize(int width, int height) {
        // Changes the icon's existing layout params in place, with sizes in pixels; the icon must
        // already have layout params from the inflated layout.
        ViewGroup.LayoutParams params = legendIcon.getLayoutParams();
        params.height = height;
        params.width = width;
    }

    public void setLegendValueGravity(int gravity) {
        // Both casts need the name row and the value text to sit directly in a LinearLayout; the
        // same gravity, for example Gravity.END, is written to both so the name and the value line
        // up the same way.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutLegendNameWithIcon.getLayoutParams();
        LinearLayout.LayoutParams valueLayoutParams = (LinearLayout.LayoutParams) legendValueTextView.getLayoutParams();
        layoutParams.gravity = gravity;
        valueLayoutParams.gravity = gravity;
    }

    @Override
    public void setImportantForAccessibility(int mode) {
        super.setImportantForAccessibility(mode);
        // The superclass constructor can call this override before the child fields are assigned;
        // returning early avoids a null dereference, and the constructor re-applies the mode
        // afterwards.
        if (legendNameTextView == null) {
            return;
        }
        legendNameTextView.setImportantForAccessibility(mode);
        legendValueTextView.setImportantForAccessibility(mode);
        legendIcon.setImportantForAccessibility(mode);
        layoutLegendNameWithIcon.setImportantForAccessibility(mode);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection is passed only to the icon, so a state-list background on it can change with
        // the legend's selected state.
        legendIcon.setSelected(selected);
    }

}
