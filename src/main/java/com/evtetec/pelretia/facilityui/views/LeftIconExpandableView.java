/*
 * Collapsible section whose header shows a title and a state icon, and whose clicks show or hide a
 * content frame, fading it in on expand. The title and both icons come from XML attributes read
 * once in init. Callers add content through setContent and may register a listener that hears the
 * new state after each click. The view starts with isExpanded false and the closed icon, while the
 * content frame's initial visibility is whatever the inflated layout gives it.
 */
package com.evtetec.pelretia.facilityui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeftIconExpandableView extends FrameLayout {
	/**
	 * Fade-in length in milliseconds used when the content is shown.
	 */
	private static final int ANIMATION_DURATION = 600;

	public interface OnExpandListener {
		public void onViewExpandStateChanged(boolean isExpanded);
	}

	private FrameLayout contentView;
	private ImageView statusIconView;
	private OnExpandListener onExpandListener;
	private boolean isExpanded;
	private int expandedDrawableId;
	private int closedDrawableId;

	public LeftIconExpandableView(Context context) {
		this(context, null);
	}

	public LeftIconExpandableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeftIconExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/**
	 * Adds to the content frame rather than replacing its children, so calling this twice stacks
	 * both views inside the frame.
	 */
	public void setContent(View content) {
		contentView.addView(content);
	}

	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.onExpandListener = onExpandListener;
	}

	private void init(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_left_expandable, this, true);
		statusIconView = (ImageView) findViewById(R.id.expandable_view_icon);
		contentView = (FrameLayout) findViewById(R.id.expandable_view_content);
		TextView titleView = (TextView) findViewById(R.id.expandable_view_text);
		View leftExpandableHeader = findViewById(R.id.left_expandable_view);

		leftExpandableHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(final View v) {
				// The state from before the click is passed in, so the toggle acts on what the
				// view was; the flag is flipped afterwards and the listener receives the new
				// value. Swapping these two lines would show content when collapsing and hide it
				// when expanding.
				toggleExpandedView(isExpanded);
				isExpanded = !isExpanded;
				if (onExpandListener != null) {
					onExpandListener.onViewExpandStateChanged(isExpanded);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Absent icon attributes fall back to the right-arrow drawable for the closed state and
		// the down-arrow drawable for the expanded state.
		TypedArray styles = getContext().obtainStyledAttributes(attrs,
				R.styleable.LeftIconExpandableView);
		titleView.setText(styles.getString(R.styleable.LeftIconExpandableView_expanded_title));
		closedDrawableId = styles.getResourceId(R.styleable.LeftIconExpandableView_colapsedIcon, R.drawable.arrowright_icon);
		expandedDrawableId = styles.getResourceId(R.styleable.LeftIconExpandableView_expandedIcon, R.drawable.arrowdown_icon);
		// recycle returns the TypedArray to the system pool, so all reads must happen before this
		// line.
		styles.recycle();
		statusIconView.setImageResource(closedDrawableId);
	}

	/**
	 * The parameter is the state before the click: true hides the content at once, false makes it
	 * visible and animates its alpha from 0 to 1 over ANIMATION_DURATION.
	 */
	private void toggleExpandedView(boolean isExpanded) {
		if (isExpanded) {
			contentView.setVisibility(GONE);
			statusIconView.setImageResource(closedDrawableId);
		} else {
			ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
			fadeAnim.setDuration(ANIMATION_DURATION);
			contentView.setVisibility(VISIBLE);
			fadeAnim.start();
			statusIconView.setImageResource(expandedDrawableId);
		}
	}
}
