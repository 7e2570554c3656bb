/*
 * Renders one saved payment card per row: the last digits, a zero-padded expiry, a brand logo and
 * a spoken summary, with edit and delete buttons that pass the bound card to a listener. Click
 * handlers are set once per holder and read the holder's cardInformation field, which each bind
 * replaces. As a result, a recycled row reports the card it currently shows.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.utils.CreditCardLogos;
import com.evtetec.pelretia.service.util.CreditCardUtils;

public class CardInformationAdapter implements DelegateAdapter<CardInformationAdapter.CardViewHolder, CardInformation> {

    /**
     * May be null; both click handlers check it before calling.
     */
    private final CardInformationAdapterListener listener;

    public interface CardInformationAdapterListener {
        void editCard(CardInformation cardInformation);

        void deleteCard(CardInformation cardInformation);
    }

    public CardInformationAdapter(final CardInformationAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new CardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, final CardInformation cardInformation) {
        final Context context = holder.itemView.getContext();
        holder.cardInformation = cardInformation;
        holder.cardNumber.setText(context.getString(R.string.card_number_last_digits, cardInformation.getVisibleDigits()));
        // The month is parsed and padded to two digits, so "3" shows as "03"; it must be numeric
        // for parseInt to succeed. The year goes through the shared two-digit helper.
        holder.cardExpirationDate.setText(context.getString(R.string.expires_information,
                String.format("%02d", Integer.parseInt(cardInformation.getExpirationMonth())),
                CreditCardUtils.ensureTwoDigitYear(cardInformation.getExpirationYear())));

        String creditCardTypeLogoString = cardInformation.getPaymentMethod().getPaymentMethod();
        CreditCardUtils.BrandName brandName = cardInformation.getBrandName();
        // The logo type is looked up by short name first, then by full name, from the payment
        // method string.
        CreditCardUtils.CreditCardType creditCardType = CreditCardUtils.CreditCardType.getFromShortName(creditCardTypeLogoString);
        if(null == creditCardType){
            creditCardType = CreditCardUtils.CreditCardType.getFromName(creditCardTypeLogoString);
        }

        // A VISA card carrying the matching brand name switches to its co-branded type and label.
        // The null check is needed because a card may have no brand. The changed label also feeds
        // the spoken description below.
        if (creditCardType.equals(CreditCardUtils.CreditCardType.VISA) && null != brandName
                && brandName.equals(CreditCardUtils.BrandName.DISNEY)) {
            creditCardType = CreditCardUtils.CreditCardType.VISA_DISNEY;
            creditCardTypeLogoString = "Disney Visa";
        }
        
        holder.imageView.setImageResource(CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId());

        // The spoken summary reuses the label chosen with the logo and the visible digits. Its
        // expiry is formatted by the shared helper, not the padded text shown on screen.
        String accessibilityDescription = context.getString(R.string.payments_accessibility_card_information_content_description,
                creditCardTypeLogoString, 
                cardInformation.getVisibleDigits(), 
                CreditCardUtils.formatExpirationDateToString(cardInformation.getExpirationMonth(), cardInformation.getExpirationYear()));
        holder.cardInformationContainer.setContentDescription(accessibilityDescription);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private final TextView cardNumber;
        private final TextView cardExpirationDate;
        private final ImageView imageView;
        private final ViewGroup cardInformationContainer;
        /**
         * Not final: replaced on each bind so the button handlers act on the card currently shown.
         */
        private CardInformation cardInformation;

        public CardViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_information, parent, false));
            cardNumber = (TextView) itemView.findViewById(R.id.card_number);
            cardExpirationDate = (TextView) itemView.findViewById(R.id.card_expiration_date);
            imageView = (ImageView) itemView.findViewById(R.id.image_credit_card);
            cardInformationContainer = (ViewGroup) itemView.findViewById(R.id.card_information_container);

            itemView.findViewById(R.id.edit_card_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (null != listener) {
                        listener.editCard(cardInformation);
                    }
                }
            });

            itemView.findViewById(R.id.delete_card_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (null != listener) {
                        listener.deleteCard(cardInformation);
                    }
                }
            });
        }
    }

}
