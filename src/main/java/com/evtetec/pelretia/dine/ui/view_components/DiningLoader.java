/*
 * A loading indicator built in code: an optional message text, a spinning progress wheel below it,
 * a hidden warning image in the same place, and an empty spacer under the spinner sized by
 * distanceToBottom. The two constructors gather padding and spacing from code or XML attributes,
 * then initialize builds the children. Padding given in any form suppresses the default top
 * padding. setMessage can set the text after construction and moves the spinner down with the
 * default top margin.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.support.widget.ProgressWheel;

public class DiningLoader extends RelativeLayout {
	/**
	 * Set only from XML; the code constructor leaves it null, so no message text and no spinner
	 * top margin are set at construction.
	 */
	private String message;
	private ProgressWheel spinnerImageView;
	private ImageView warningImageView;
	private TextView textView;
	private View spaceView;
	/**
	 * Once any padding is supplied, initialize does not apply the default top padding.
	 */
	private boolean customPadding = false;
	/**
	 * Held in pixels; the code constructor converts it from dp.
	 */
	private int distanceToBottom;
	
	/**
	 * paddingValues must hold at least four values: left, top, right, bottom. The distance
	 * converts by screen density, so 16dp at density 2.0 gives 32px.
	 */
	public DiningLoader(Context context, int distanceToBottomDp, int[] paddingValues) {
        super(context);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        distanceToBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, distanceToBottomDp, metrics);
        
        if (!isInEditMode()) {
	        initializeCustomPadding(paddingValues);
	        // With no DiningLoader attributes, the spinner margin falls back to the
	        // loader_image_margin_top dimension.
	        initialize(null);
        }
	}
	
	public DiningLoader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Two attribute sets are read; both stay open until initialize has used the DiningLoader
		// one, and both are recycled afterwards.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Loader, 0, 0);
		TypedArray attrsDining = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DiningLoader, 0, 0);
		
		message = a.getString(R.styleable.Loader_loader_message);
		distanceToBottom = a.getDimensionPixelSize(R.styleable.Loader_distance_to_bottom, 0);
		
		// In the layout editor, the padding setup and the child views are skipped.
		if (!isInEditMode()) {
			initializeCustomPadding(a);
			initialize(attrsDining);
		}
		a.recycle();
		attrsDining.recycle();
	}


	
	private void initializeCustomPadding(final TypedArray a) {
		if (a != null) {
			// The single padding attribute wins over the per-side ones; padding=8dp sets all four
			// sides to that pixel size.
			if (a.hasValue(R.styleable.Loader_padding)) {
				int[] padding = new int[4];
				int padding4All = a.getDimensionPixelSize(R.styleable.Loader_padding, 0);
				for (int prop = 0; prop < padding.length; prop++) {
					padding[prop] = padding4All;
				}
				initializeCustomPadding(padding);
			} else {
				boolean isLeft = a.hasValue(R.styleable.Loader_padding_left);
				boolean isTop = a.hasValue(R.styleable.Loader_padding_top);
				boolean isRight = a.hasValue(R.styleable.Loader_padding_right);
				boolean isBottom = a.hasValue(R.styleable.Loader_padding_bottom);
				
				// If at least one side is given, the sides not given become 0: setting only
				// padding_top yields (0, top, 0, 0).
				if (isLeft || isTop || isRight || isBottom) {
					int[] padding = new int[] {
							a.getDimensionPixelSize(R.styleable.Loader_padding_left, 0),
							a.getDimensionPixelSize(R.styleable.Loader_padding_top, 0),
							a.getDimensionPixelSize(R.styleable.Loader_padding_right, 0),
							a.getDimensionPixelSize(R.styleable.Loader_padding_bottom, 0)
					};
					initializeCustomPadding(padding);
				}
			}
		}
	}
	
	private void initializeCustomPadding(final int[] padding) {
		setPadding(padding[0], padding[1], padding[2], padding[3]);
		customPadding = true;
	}
	
	
	private void initialize(final TypedArray a) {
		
		// The default leaves left, right and bottom at 0 and sets only the top from
		// loader_padding_top.
		if (!customPadding) {
			setPadding(0, getResources().getDimensionPixelSize(R.dimen.loader_padding_top), 0, 0);		
		}
		
		spinnerImageView = new ProgressWheel(this.getContext());
		RelativeLayout.LayoutParams params;
		
		// Text
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(getContext());
		textView.setTextAppearance(getContext(), R.style.sb_C2D);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
        // The BELOW rules further down point at these generated ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setId(View.generateViewId());
        }

		// 17 is the value of Gravity.CENTER.
		textView.setGravity(17);
		textView.setLayoutParams(params);
		if (message != null) {
			textView.setText(message);
		}

		
		// Image
		int loaderImageSize = getResources().getDimensionPixelSize(R.dimen.loader_width);
		params = new RelativeLayout.LayoutParams(loaderImageSize, loaderImageSize);
		// The dimen value is the default, and the dine_loader_image_margin_top attribute replaces
		// it when present.
		if (message != null) {
			int marginTop = getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top);
			if (a != null && a.hasValue(R.styleable.DiningLoader_dine_loader_image_margin_top)) {
				marginTop = a.getDimensionPixelSize(R.styleable.DiningLoader_dine_loader_image_margin_top, marginTop); 
			}
			params.setMargins(0, marginTop, 0, 0);
		}
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, textView.getId());
        spinnerImageView.setLayoutParams(params);
        
        warningImageView = new ImageView(this.getContext());
        // The warning image shares the spinner's params object, so it takes the same size and
        // position, and later margin changes move both.
        warningImageView.setLayoutParams(params);
        warningImageView.setVisibility(GONE);
        warningImageView.setImageResource(R.drawable.ic_alert_gray_big);
        
        // space view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            spinnerImageView.setId(View.generateViewId());
        }
        // A zero-width view below the spinner that reserves distanceToBottom pixels of height
        // under it.
        RelativeLayout.LayoutParams spaceViewParams = new RelativeLayout.LayoutParams(0, distanceToBottom);
        spaceViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        spaceViewParams.addRule(RelativeLayout.BELOW, spinnerImageView.getId());
        
        spaceView = new View(getContext());
        spaceView.setLayoutParams(spaceViewParams);
        
        
		// RelativeLayout positions by rules, not by the order children are added.
		addView(textView);
		addView(spinnerImageView);
		addView(warningImageView);
		addView(spaceView);
	}

    @Override
    public float getPivotX() {
        return spinnerImageView.getPivotX();
    }

    @Override
   public float getPivotY() {
        return spinnerImageView.getPivotY();
    }

    public void setMessage(final String message) {
		// A null message is ignored. The default top margin is applied even when the XML set
		// another, and through the shared params it also moves the warning image.
		if (message != null) {
			textView.setText(message);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spinnerImageView.getLayoutParams();
			params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top), 0, 0);
			spinnerImageView.invalidate();
			textView.invalidate();
		}
	}
}
