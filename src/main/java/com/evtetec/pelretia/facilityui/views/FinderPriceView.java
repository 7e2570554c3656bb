/*
 * Compound view that inflates a price layout into itself and shows either a price (symbol, integer
 * part, optional unit, optional start-from label) or a sold-out text in place of the price. Every
 * constructor runs init, which inflates the layout and looks up the text views, so both setters
 * depend on those lookups. setPriceModel and setSoldOutStatus share the start-from text view: the
 * first only toggles its visibility, the second writes the status text into it.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.PriceModel;

public class FinderPriceView extends LinearLayout {

	private TextView priceSymbol;
	private TextView priceIntegerTextView;
	private TextView priceDecimalTextView;
	private TextView priceStartFromTextView;
	private TextView priceUnitTextView;

	public FinderPriceView(Context context) {
		super(context);
		init();
	}

	public FinderPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public FinderPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FinderPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Inflating with attachToRoot true makes this LinearLayout the parent of the layout's views,
	 * which is why findViewById on this view can find them.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.finder_price_layout, this, true);

		priceIntegerTextView = (TextView) findViewById(R.id.price_integer_textview);
		priceDecimalTextView = (TextView) findViewById(R.id.price_decimal_textview);
		priceStartFromTextView = (TextView) findViewById(R.id.price_start_from);
		priceUnitTextView = (TextView) findViewById(R.id.price_unit_textview);
		priceSymbol = (TextView) findViewById(R.id.priceSymbol);

	}

	public TextView getPriceStartFromTextView() {
		return priceStartFromTextView;
	}

	public void setSoldOutStatus(String soldOutStatus) {
		// A null or empty status leaves the view untouched; otherwise the start-from view carries
		// the status text and every price part is hidden.
		if (!TextUtils.isEmpty(soldOutStatus)) {
			priceStartFromTextView.setText(soldOutStatus);
			priceSymbol.setVisibility(GONE);
			priceIntegerTextView.setVisibility(GONE);
			priceDecimalTextView.setVisibility(GONE);
			priceUnitTextView.setVisibility(GONE);
			priceStartFromTextView.setVisibility(VISIBLE);
		}
	}

	public void setPriceModel(PriceModel priceModel) {
		if (priceModel == null) {
			return;
		}
		priceSymbol.setText(priceModel.getPriceSymbol());
		priceIntegerTextView.setText(priceModel.getPriceInteger());
		priceDecimalTextView.setText(priceModel.getPriceDecimal());
		priceDecimalTextView.setVisibility(View.GONE);
		// The unit is shown only when non-empty, so a missing unit collapses with GONE and takes
		// no space in the row.
		if (!TextUtils.isEmpty(priceModel.getPriceUnit())) {
			priceUnitTextView.setText(priceModel.getPriceUnit());
			priceUnitTextView.setVisibility(View.VISIBLE);
		} else {
			priceUnitTextView.setVisibility(View.GONE);
		}

		// Only the visibility of the start-from label is set here; its text stays whatever the
		// layout or an earlier setSoldOutStatus put there.
		priceStartFromTextView.setVisibility(priceModel.isShowStartFrom() ? View.VISIBLE : View.GONE);
	}

}
