/*
 * Inflates price_layout into itself from every constructor and caches four text views.
 * setPriceModel then fills them: the symbol joined to the integer part, the decimal part and unit
 * in their own views, and a "start from" label shown or removed.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.PriceModel;

/**
 * Widget used for displaying price details
 */
public class PriceView extends LinearLayout {
    private AvenirTextView priceIntegerTextView;
    private TextView priceDecimalTextView;
    private TextView priceUnitTextView;
    private TextView priceStartFromTextView;

    public PriceView(Context context) {
        super(context);
        init();
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * All four constructors route here, so the child views exist before setPriceModel can run.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.price_layout, this, true);

        priceIntegerTextView = (AvenirTextView) findViewById(R.id.price_integer_textview);
        priceDecimalTextView = (TextView) findViewById(R.id.price_decimal_textview);
        priceUnitTextView = (TextView) findViewById(R.id.price_unit_textview);
        priceStartFromTextView = (TextView) findViewById(R.id.price_start_from);
    }

    /**
     * A null model returns early and leaves whatever text was shown before.
     */
    public void setPriceModel(PriceModel priceModel) {
        if (priceModel == null) {
            return;
        }

        // Symbol and integer part are concatenated into one view; for example, symbol "¥" and
        // integer "150" display as "¥150".
        priceIntegerTextView.setText(priceModel.getPriceSymbol() + priceModel.getPriceInteger());
        priceDecimalTextView.setText(priceModel.getPriceDecimal());
        priceUnitTextView.setText(priceModel.getPriceUnit());
        // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
        priceStartFromTextView.setVisibility(priceModel.isShowStartFrom() ? View.VISIBLE : View.GONE);
    }
}
