/*
 * Reuses the non-standard party card binding for the multiple-redemption list with its own layout.
 * The card itself ignores taps, and redeem taps are sent to a DLRFastPassRedemptionFragmentActions
 * listener. onBindViewHolder lets the parent bind first, then hides the header row and top
 * separator and clears the redeem button's start and end margins.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel;

class DLRFastPassMultipleRedemptionsNonStandardCardAdapter extends DLRFastPassNonStandardPartyAdapter {

    private DLRFastPassRedemptionFragmentActions listener;

    DLRFastPassMultipleRedemptionsNonStandardCardAdapter(Context context, Time time) {
        super(context, time);
    }

    public void setListener(DLRFastPassRedemptionFragmentActions listener) {
        this.listener = listener;
    }

    @Override
    public FastPassNonStandardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassNonStandardViewHolder(parent, R.layout.myplan_dlr_fp_multiple_redemptions_list_nonstandard_item);
    }

    @Override
    public void onBindViewHolder(DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder holder, FastPassBasePartyModel data) {
        // The adjustments below run after the parent's binding on every bind, so reused holders
        // get them again each time.
        super.onBindViewHolder(holder, data);

        View buttonRedeem = holder.itemView.findViewById(R.id.buttonRedeemFastPass);
        holder.itemView.findViewById(R.id.header_row).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.horizontal_separator_top).setVisibility(View.GONE);
        // The cast requires the button's parent layout to give it margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonRedeem.getLayoutParams();
        marginLayoutParams.setMarginStart(0);
        marginLayoutParams.setMarginEnd(0);
        buttonRedeem.setLayoutParams(marginLayoutParams);
    }

    private class FastPassNonStandardViewHolder extends DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder {

        FastPassNonStandardViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);

            // Removes the tap listener the parent holder attached and disables the card, so only
            // the redeem button responds.
            itemView.setOnClickListener(null);
            itemView.setEnabled(false);
        }

        @Override
        protected void onRedeemClick() {
            // itemUI is the parent holder's bound model; a missing listener makes the redeem tap
            // do nothing.
            if (DLRFastPassMultipleRedemptionsNonStandardCardAdapter.this.listener != null) {
                DLRFastPassMultipleRedemptionsNonStandardCardAdapter.this.listener.onClickNonStandardRedeem(itemUI);
            }
        }
    }
}
