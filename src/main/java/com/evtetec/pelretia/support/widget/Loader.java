package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.ViewUtil;

/**
 * Custom Loader widget.
 * <p>
 * This Loader widget represents a visual feedback component that can be used
 * in our applications to show there is work being done before an action is
 * completed and to prevent displaying misleading content or interactions.
 * <p>
 * It uses ProgressWheel as the loader animation image and RelativeLayout as the
 * background of that view. You can create a loader the following ways:
 * <p>
 * Either define the loader widget in your XML layout:
 * 
 * <pre>
 * {@code
 * <com.evtetec.pelretia.support.widget.Loader
 *   android:id="@+id/loader"
 *   android:layout_width="wrap_content"
 *   android:layout_height="wrap_content"
 *   android:layout_centerInParent="true" />
 * }
 * </pre>
 * <p>
 * Add the Loader directly from your controller code:
 * 
 * <pre>
 * {@code
 * LayoutParams loaderLayoutParams =
 *       new LayoutParams(
 *         LayoutParams.WRAP_CONTENT,
 *         RelativeLayout.LayoutParams.WRAP_CONTENT);
 *     loaderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
 * 
 * Loader loaderView = new Loader(context, distanceToBottomDp, padding);
 * loaderView.setLayoutParams(loaderLayoutParams);
 * rootRelativeLayoutView.addView(loaderView);
 * }
 * </pre>
 * <p>
 * This last one gives you more flexibility and code control over the new
 * location of the view and the constructor allows you to receive custom
 * padding.
 */
public class Loader extends RelativeLayout {

	private ProgressWheel spinnerImageView;
	private TextView textView;
	private ImageView warningImageView;
	private String message;
	private int distanceToBottom;
	private int loaderMessageStyle;
	private int loaderMessageFont;
	private int loaderSize;
	private int loaderImageMarginTopText;
	private boolean customLayoutParams = false;

	/**
	 * Constructor used when the loader is not defined in the XML layout.
	 * Creates the Loader programmatically.
	 * @param context The Context for the application
	 * @param distanceToBottomDp height for view Space in dp, used to create views in bottom of spinner.
	 * @param padding paddings size
	 */
	public Loader(Context context, int distanceToBottomDp, int[] padding) {
		// This path leaves message null and the style and font ids at 0.
		super(context);
		// Dp becomes pixels. For example, 20 dp at density 2.0 gives 40 px.
		distanceToBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				distanceToBottomDp, context.getResources().getDisplayMetrics());
		loaderImageMarginTopText = context.getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top);
		loaderSize = context.getResources().getDimensionPixelSize(R.dimen.loader_width);
		spinnerImageView = new ProgressWheel(getContext());
		// In the layout editor, padding and child views are skipped, so the loader shows empty.
		if (!isInEditMode()){
			// Padding needs at least four values in left, top, right, bottom order.
			initializeCustomPadding(padding);
			initialize();
		}
	}

	/**
	 * Constructor for the loader used when is defined in the XML layout.
	 * Not recommended when using the Loader directly but included due to
	 * it's usage in the XML layouts.
	 * @param context The Context for the application
	 * @param attrs An AttributeSet with the different set of attributes
	 */
	public Loader(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Loader, 0, 0);
		// Null when the attribute is absent, which also drops the spinner's top margin.
		message = typedArray.getString(R.styleable.Loader_loader_message);
		loaderMessageStyle = typedArray.getResourceId(R.styleable.Loader_loader_message_style,
				R.style.Avenir_Roman_B2_D);
		loaderMessageFont = typedArray
				.getResourceId(R.styleable.Loader_loader_message_font, R.font.avenir_roman);
		distanceToBottom = typedArray.getDimensionPixelSize(R.styleable.Loader_distance_to_bottom, 0);
		loaderImageMarginTopText = typedArray.getDimensionPixelSize(R.styleable.Loader_loader_image_margin_top,
				getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top));
		loaderSize = typedArray.getDimensionPixelSize(R.styleable.Loader_progress_wheel_size, getResources().getDimensionPixelSize(R.dimen.loader_width));
		// The spinner gets the same attrs, so its own attributes can be set on the Loader's XML
		// tag.
		spinnerImageView = new ProgressWheel(context, attrs);
		if (!isInEditMode()){
			initializeCustomPadding(typedArray);
			initialize();
		}
		typedArray.recycle();
	}

	private void initializeCustomPadding(TypedArray typedArray) {
		if (typedArray == null){
			return;
		}
		// A single padding value takes precedence over the per-side attributes and is used for all
		// four sides.
		if (typedArray.hasValue(R.styleable.Loader_padding)) {
			int[] customPadding = new int[4];
			int padding = typedArray.getDimensionPixelSize(R.styleable.Loader_padding,0);
			for (int i = 0; i < customPadding.length; i++) {
				customPadding[i] = padding;
			}
			initializeCustomPadding(customPadding);
		} else {
			boolean isLeftSet = typedArray.hasValue(R.styleable.Loader_padding_left);
			boolean isTopSet = typedArray.hasValue(R.styleable.Loader_padding_top);
			boolean isRightSet = typedArray.hasValue(R.styleable.Loader_padding_right);
			boolean isBottomSet = typedArray.hasValue(R.styleable.Loader_padding_bottom);

			// Once any side is set, the unset sides become 0 instead of the default top padding.
			if (isLeftSet || isTopSet || isRightSet || isBottomSet) {
				int paddingLeft = typedArray.getDimensionPixelSize(R.styleable.Loader_padding_left,0);
				int paddingTop = typedArray.getDimensionPixelSize(R.styleable.Loader_padding_top,0);
				int paddingRight = typedArray.getDimensionPixelSize(R.styleable.Loader_padding_right,0);
				int paddingBottom = typedArray.getDimensionPixelSize(R.styleable.Loader_padding_bottom,0);
				int[] customPadding = { paddingLeft, paddingTop, paddingRight, paddingBottom };
				initializeCustomPadding(customPadding);
			}
		}
	}
	
	private void initializeCustomPadding(int[] customPadding) {
		setPadding(customPadding[0], customPadding[1], customPadding[2],
				customPadding[3]);
		// Stops initialize() from replacing this with the default top padding.
		customLayoutParams = true;
	}

	private void initialize() {
		if (!customLayoutParams) {
			setPadding(0,getResources().getDimensionPixelSize(R.dimen.loader_padding_top),0,0);
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(getContext());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The BELOW rules refer to the text and spinner ids, so each id must be assigned before
		// getId() is read below.
		ViewUtil.setIdToView(textView);
		textView.setTextAppearance(getContext(), loaderMessageStyle);
		textView.setTypeface(DisneyFonts.getTypeface(getContext(), loaderMessageFont));
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(params);
		if (message != null) {
			textView.setText(message);
		}

		LayoutParams spinnerParams = new LayoutParams(loaderSize, loaderSize);
		if (message != null){
			spinnerParams.setMargins(0, loaderImageMarginTopText, 0, 0);
		}
		// Centred in the parent but also below the text. With a message, the text stays above the
		// spinner.
		spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		spinnerParams.addRule(RelativeLayout.BELOW, textView.getId());
		spinnerImageView.setLayoutParams(spinnerParams);
		ViewUtil.setIdToView(spinnerImageView);
		
		warningImageView = new ImageView(getContext());
		// The same LayoutParams object is shared, so the warning icon sits exactly over the
		// spinner and shifts with any margin change.
		warningImageView.setLayoutParams(spinnerParams);
		warningImageView.setVisibility(View.GONE);
		warningImageView.setImageResource(R.drawable.ic_alert_gray_big);

		// A zero-width spacer whose height adds distanceToBottom beneath the spinner to a
		// wrap_content loader.
		LayoutParams spaceParams = new LayoutParams(0, distanceToBottom);
		spaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		spaceParams.addRule(RelativeLayout.BELOW, spinnerImageView.getId());
		View spaceView = new View(getContext());
		spaceView.setLayoutParams(spaceParams);

		// Add order is drawing order, so the warning icon paints over the spinner.
		this.addView(textView);
		this.addView(spinnerImageView);
		this.addView(warningImageView);
		this.addView(spaceView);
	}

	@Override
	public float getPivotX() {
		// The pivot is taken from the spinner, so scaling or rotating the loader pivots on the
		// spinner's coordinates rather than its own bounds.
		return spinnerImageView.getPivotX();
	}

	@Override
	public float getPivotY() {
		return spinnerImageView.getPivotY();
	}

	/**
	 * Set the text to display as a message inside the loader layout.
	 * @param message The target message
	 */
	public void setMessage(String message) {
		// A null message leaves the current text and margin as they are.
		if (message != null) {
			textView.setText(message);
			LayoutParams params = (LayoutParams) spinnerImageView.getLayoutParams();
			// These params are shared with the warning icon, so it moves with the spinner.
			params.setMargins(0, loaderImageMarginTopText, 0, 0);
			spinnerImageView.invalidate();
			textView.invalidate();
		}
	}
	
	@Override
	public void setVisibility (int visibility) {
		super.setVisibility(visibility);
		// Only the spinner and text follow. The warning icon and the spacer keep their own
		// visibility.
		spinnerImageView.setVisibility(visibility);
		textView.setVisibility(visibility);
	}

}
