/*
 * A compound view that inflates its layout into itself, holds a header text, a name text and an
 * icon container, and forwards text, text appearance, visibility, background and selection state
 * to those children. The children are looked up once in the constructor, so every setter can be
 * called at any point after construction.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.R;

public class CalendarLegend extends FrameLayout {

	private TextView legendHeaderTextView;
	private TextView legendNameTextView;
	private FrameLayout legendIcon;

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	public CalendarLegend(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attachToRoot is true, so the returned view is this legend and the lookups below search
		// its own children.
		View rootView = LayoutInflater.from(context).inflate(R.layout.calendar_legend, this, true);
		legendHeaderTextView = (TextView) rootView.findViewById(R.id.legend_header_text_view);
		legendNameTextView = (TextView) rootView.findViewById(R.id.legend_name_text_view);
		legendIcon = (FrameLayout) rootView.findViewById(R.id.legend_icon);
	}

	public void setName(CharSequence text) {
		legendNameTextView.setText(text);
	}

	/**
	 * The int is a string resource id resolved through the context, not a number to be shown.
	 */
	public void setName(int value) {
		setName(getContext().getString(value));
	}

	public void setHeader(CharSequence text) {
		legendHeaderTextView.setText(text);
	}

	public void setHeader(int value) {
		setHeader(getContext().getString(value));
	}

	public void setLegendIcon(Drawable drawable) {
		// setBackground exists only from API 16, so older devices use the older
		// setBackgroundDrawable call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			legendIcon.setBackgroundDrawable(drawable);
		} else {
			legendIcon.setBackground(drawable);
		}
	}

	/**
	 * The id is a drawable or color resource that becomes the icon's background, just like the
	 * Drawable overload.
	 */
	public void setLegendIcon(int resource) {
		legendIcon.setBackgroundResource(resource);
	}

	public void setHeaderVisibility(int visibility) {
		legendHeaderTextView.setVisibility(visibility);
	}

	public void setHeaderTextAppearance(int res) {
		legendHeaderTextView.setTextAppearance(getContext(), res);
	}

	public void setLegendNameTextAppearance(int res) {
		legendNameTextView.setTextAppearance(getContext(), res);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		legendIcon.setSelected(selected);
	}

	/**
	 * Returns the live container, so callers' changes act on the displayed icon directly.
	 */
	public FrameLayout getLegendIcon() {
		return legendIcon;
	}
}
