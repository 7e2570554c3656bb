/*
 * Builds the price and terms row: a per-person price line, a total for the whole party, and a
 * currency tip followed by a disclaimer. It also drives the terms-and-conditions checkbox, whose
 * state lives in the bound PriceAndTermsViewType item rather than the view. Checkbox touches are
 * routed through OnNetworkTouchListener. For Canada sessions the touch is consumed and the box
 * stays unchecked, with the terms text opened through the callback. Otherwise the toggled state is
 * reported and the CheckBox handles the touch itself. Pricing is read from the session on every
 * bind; the offer used for disclaimers is cached at construction.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.model.PriceModel;
import com.evtetec.pelretia.facilityui.views.PriceView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.common.utils.DisplayFormatterUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PolicyId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SafeLinkMovementMethod;

public class SHDRPremiumPriceAndTermsAdapter
        implements DelegateAdapter<SHDRPremiumPriceAndTermsAdapter.PriceAndTermsViewHolder,
        SHDRPremiumPriceAndTermsAdapter.PriceAndTermsViewType> {


    private final Context context;
    private final SHDRFastPassSession session;
    private final SHDRPremiumReviewAndPurchaseAdapter.OnTermsAndConditionsTextClickAction action;

    /**
     * Cached from the session at construction and used only to pick the disclaimer. The pricing
     * lines re-read the session's selected offer on every bind.
     */
    private SHDRPremiumOffer offer;

    public SHDRPremiumPriceAndTermsAdapter(Context context,
                                           SHDRPremiumReviewAndPurchaseAdapter.OnTermsAndConditionsTextClickAction action,
                                           SHDRFastPassSession session) {
        this.context = context;
        this.action = action;
        this.session = session;
        offer = (SHDRPremiumOffer) session.getSelectedOffer();
    }

    @Override
    public PriceAndTermsViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PriceAndTermsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final PriceAndTermsViewHolder holder, final PriceAndTermsViewType item) {

        holder.cbPremiumTerms.setOnTouchListener(new OnNetworkTouchListener(context) {
            @Override
            public boolean OnNetworkTouch(View view, MotionEvent motionEvent) {
                CompoundButton mCheckBox = (CompoundButton) view;
                // For Canada sessions the box cannot be ticked by touch. Touching it while
                // unchecked opens the terms through the callback; either way it reports false,
                // stores false in the item and returns true so the CheckBox does not toggle.
                if (session.isCanada()) {
                    if (!mCheckBox.isChecked()) {
                        action.onTermsAndConditionsTextClick(false, true);
                    }
                    action.onTermsAndConditionsCheckboxChecked(false);
                    item.setChecked(false);
                    return true;
                }
                // The reported value is the opposite of the current state, meaning the state
                // expected once the CheckBox handles the touch itself, since false is returned.
                action.onTermsAndConditionsCheckboxChecked(!mCheckBox.isChecked());
                item.setChecked(!mCheckBox.isChecked());
                return false;
            }
        });
        String ressetText = context.getString(R.string.premium_fp_reg_chk_read_terms_conditions);
        String text = String.format(context.getString(R.string.premium_fp_reg_chk_read_terms_conditions_check), ressetText);
        SpannableString termText = new SpannableString(text);
        // The span starts where the plain phrase appears inside the formatted check string, so
        // that format must contain the phrase.
        int indexTmp = text.indexOf(ressetText);
        // The span only styles the phrase blue without an underline. Taps on the text reach the
        // click listener set below, which passes the item's checked state and the Canada flag to
        // the callback.
        termText.setSpan(new ClickableSpan() {
                             @Override
                             public void updateDrawState(TextPaint ds) {
                                 super.updateDrawState(ds);
                                 ds.setColor(context.getResources().getColor(R.color.blue));
                                 ds.setUnderlineText(false);
                             }

                             @Override
                             public void onClick(View view) {
                             }
                         }
                , indexTmp, indexTmp + ressetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvPremiumTerms.setText(termText);
        holder.tvPremiumTerms.setMovementMethod(SafeLinkMovementMethod.getInstance());
        holder.tvPremiumTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onTermsAndConditionsTextClick(item.getChecked(), session.isCanada());
            }
        });


        Price offerPrice = ((SHDRPremiumOffer) session.getSelectedOffer()).getPricing().getTotal();
        // The per-person line shows the party size and the unit total prefixed with the RMB
        // symbol.
        holder.tvPremiumPriceDetail.setText(String
                .format(context.getText(R.string.premium_fp_review_and_purchase_price_per_person).toString(),
                        session.getSelectedParty().getPartySize(),
                        DisplayFormatterUtils.formatPriceWithSymbol(offerPrice, context.getResources().getString(R.string.rmb_symbol), null)));
        // The total comes from multiplying the per-person price by the party size, so 100 per
        // person for a party of 3 displays as 300.
        Price price = offerPrice.multiply(session.getSelectedParty().getPartySize());

        // With a null value the PriceView keeps whatever it showed before.
        if (price.getValue() != null) {
            PriceModel priceModel = new PriceModel(String.valueOf(price.getValue()), context.getString(R.string.rmb_symbol), "");
            holder.tvPremiumTotalPrice.setPriceModel(priceModel);
        }

        // This defaults to empty, so the tip is just the currency sentence when the matching
        // disclaimer entry is missing.
        String disclaimer = "";
        // The disclaimer key is chosen by the offer's own bundle flag, either the bundle
        // disclaimer or the single disclaimer.
        if (offer.isBundle()) {
            if (offer.getDescriptions().get(PolicyId.FASTPASS_PREMIER_ACCESS_BUNDLE_DISCLAIMER) != null) {
                disclaimer = offer.getDescriptions()
                        .get(PolicyId.FASTPASS_PREMIER_ACCESS_BUNDLE_DISCLAIMER).getText();
            }
        } else {
            if (offer.getDescriptions().get(PolicyId.FASTPASS_PREMIER_ACCESS_SINGLE_DISCLAIMER) != null) {
                disclaimer = offer.getDescriptions()
                        .get(PolicyId.FASTPASS_PREMIER_ACCESS_SINGLE_DISCLAIMER).getText();
            }
        }

        holder.tvPremiumTotalPriceTip.setText(context.getString(R.string.premium_fp_prices_are_in_fastpass_tip,
                offerPrice.getCurrency().getName()) + disclaimer);

        // The box is set from the item last. Setting it in code does not pass through the touch
        // listener, so restoring the state on rebind triggers no callbacks.
        holder.cbPremiumTerms.setChecked(item.getChecked());
    }

    class PriceAndTermsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPremiumPriceDetail = itemView.findViewById(R.id.premium_price_detail);
        private PriceView tvPremiumTotalPrice = itemView.findViewById(R.id.premium_total_price);
        private TextView tvPremiumTotalPriceTip = itemView.findViewById(R.id.premium_total_price_tip);
        private CheckBox cbPremiumTerms = itemView.findViewById(R.id.premium_terms_check_box);
        private TextView tvPremiumTerms = itemView.findViewById(R.id.premium_terms_text);

        public PriceAndTermsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.premium_price_and_terms, parent, false));
        }
    }

    public static class PriceAndTermsViewType implements RecyclerViewType {

        /**
         * This starts false and is written only by the touch listener, so it holds the user's
         * choice across rebinds of the same item.
         */
        boolean isChecked;

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean getChecked() {
            return isChecked;
        }

        @Override
        public int getViewType() {
            return SHDRPremiumViewTypeConstants.PREMIUM_PRICE_AND_TERMS;
        }
    }
}
