package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.R;

public class EllipsizeContactTextView extends AvenirTextView {
	
	private int maxLines = 1;
	
	private String originalText;
	
	private int endMaxLength;	

	private boolean ellipsizing;

	public EllipsizeContactTextView(Context context) {
		this(context, null);
	}

	public EllipsizeContactTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EllipsizeContactTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
		// Use custom attributes
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs,
		    R.styleable.EllipsizeContactTextView, 0, 0);
		int maxLinesAttr = styledAttributes.getInt(R.styleable.EllipsizeContactTextView_android_maxLines, 1);
		if (maxLinesAttr != 1) {
			maxLines = maxLinesAttr;
		}
		int endMaxLengthAttr = styledAttributes.getInt(R.styleable.EllipsizeContactTextView_endMaxLength, 0);
		if (endMaxLengthAttr != 0) {
			endMaxLength = endMaxLengthAttr;
		}
		
		styledAttributes.recycle();		
        setMaxLines(maxLines);
        setGravity(Gravity.LEFT);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// The shortened text set from onMeasure leaves originalText as it is.
		if (!ellipsizing) {
			originalText = String.valueOf(text);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		if (layout.getLineCount() > maxLines) {
			String ellipsize = "\u2026"; 
			String visibleString = getText().toString();
			String visibleStartStr = visibleString.substring(0, Math.max(0, visibleString.length() - endMaxLength));
			String retainEndStr = visibleString.substring(visibleStartStr.length(), visibleString.length());
			if (TextUtils.isEmpty(visibleStartStr) || visibleStartStr.length() <= 1) {
				return;
			}
			// Account for length of ellipsize when "cropping" the text and create new String
			String ellipsizedVisibleText = visibleStartStr.substring(0, visibleStartStr.length() - 1
					- ellipsize.length())
					+ ellipsize;
			// Set the text to the ellipsized portion and append the "end" portion
			boolean wasEllipsizing = ellipsizing;
			ellipsizing = true;
			setText(ellipsizedVisibleText + retainEndStr);
			measure(widthMeasureSpec, heightMeasureSpec);
			ellipsizing = wasEllipsizing;
		} else if (!ellipsizing && !getText().toString().equals(originalText)) {
			// Shortened text that fits is measured again from the full text, so a wider view shows
			// more of it.
			setText(originalText);
			measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
