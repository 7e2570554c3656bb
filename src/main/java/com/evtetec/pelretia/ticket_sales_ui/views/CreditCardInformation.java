/*
 * Renders the card payment summary for an order as one line of text: the bold formatted total, the
 * currency name, and a resource string holding the card's last four digits, with the card brand
 * logo on the left. updateCCInfo is the single entry point. It hides the view when no payment is
 * given, and otherwise rebuilds the text, the drawable and a spoken content description from the
 * same inputs.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.utils.CreditCardLogos;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
import com.evtetec.pelretia.ticket_sales_ui.fragments.DisplayPriceFormatter;

public class CreditCardInformation extends TextView {

	/**
	 * Kept from the constructor and used to resolve the format string passed in as textString.
	 */
	private Context context;

	public CreditCardInformation(Context context) {
		super(context);
		this.context = context;
	}

	public CreditCardInformation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CreditCardInformation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	/**
	 * textString must be a format resource with one argument for the last four digits;
	 * contentDescriptionString takes three: the spoken price, the card type name and the digits.
	 * totalCost must be non-null whenever paymentUsed is, because its currency is read.
	 */
	public void updateCCInfo(TicketOrderResponse.PaymentUsed paymentUsed, Price totalCost, int textString, int contentDescriptionString) {

		if (paymentUsed == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			String cardLastFour = paymentUsed.getMaskedCardNumber();
			// Numbers of four characters or more keep their last four, e.g. "************1234" gives
			// "1234". Null or fewer than four characters shows "xxxx".
			if(null != cardLastFour && cardLastFour.length() >= 4){
				cardLastFour = cardLastFour.substring(cardLastFour.length()-4);
			}else{
				cardLastFour = "xxxx";
			}

			SpannableString displayPrice = DisplayPriceFormatter.formatDisplayPrice(totalCost);
			SpannableStringBuilder spannableString = new SpannableStringBuilder();
			spannableString.append(displayPrice);
			spannableString.append(" ").append(totalCost.getCurrency().getName()).append(context.getString(textString,
							cardLastFour));
			// Only the formatted price, meaning the first displayPrice.length() characters, is
			// bolded; the currency name and the card text stay in the normal weight.
			spannableString.setSpan(	new StyleSpan(android.graphics.Typeface.BOLD), 0, displayPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			setText(spannableString);
			// The sub-type short name is tried first and the card type name is the fallback. If
			// both return null, no logo is shown and the description gets an empty type name.
			CreditCardUtils.CreditCardType creditCardType = CreditCardUtils.CreditCardType.getFromShortName(paymentUsed.getCardSubType());
			if (creditCardType == null) {
				creditCardType = CreditCardUtils.CreditCardType.getFromName(paymentUsed.getCardType());
			}
			// A logo is set only when the mapped icon resource id is positive; otherwise all
			// compound drawables are cleared, so no logo from an earlier call remains.
			if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId() > 0) {
				setCompoundDrawablesWithIntrinsicBounds(CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId(), 0, 0, 0);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			String creditCardTypeName = "";
			if (creditCardType != null) {
				creditCardTypeName = creditCardType.getName();
			}
			String accessibilityPrice = DisplayPriceFormatter.formatAccessibilityPrice(	totalCost, getContext());

			String contentDescription = getResources().getString(contentDescriptionString, accessibilityPrice, creditCardTypeName, StringUtils.separate(cardLastFour, " "));
			setContentDescription(contentDescription);
		}
	}
}
