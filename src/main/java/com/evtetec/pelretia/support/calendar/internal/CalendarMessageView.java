/*
 * Shows a bordered message with a title and a description, both set from string resources after
 * construction. The constructor inflates the layout and looks up both text views, which the two
 * setters then write to.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.util.ViewUtil;

/**
 * A bordered message view with a title and a description.
 */
class CalendarMessageView extends RelativeLayout {

    private TextView titleTextView, descriptionTextView;

    public CalendarMessageView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attach set to true, inflate returns this view itself, so the cast holds and the
        // lookups search the newly added children.
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.calendar_message_view, this, true);
        titleTextView = (TextView) layout.findViewById(R.id.calendar_message_title);
        descriptionTextView = (TextView) layout.findViewById(R.id.calendar_message_description);

        // The border reuses the month border width and color with the button corner radius.
        ViewUtil.setBorder(getContext(), this,
                R.dimen.calendar_month_border_width, R.color.calendar_border_color, R.dimen.button_radius);
    }

    public void setTitle(@StringRes final int titleResId) {
        titleTextView.setText(titleResId);
    }

    public void setDescription(@StringRes final int descriptionResId) {
        descriptionTextView.setText(descriptionResId);
    }
}
