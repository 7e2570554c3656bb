/*
 * Adapts the standard party card delegate for the redemption list. It inflates a
 * redemption-specific layout, removes the whole-card click, hides the header row and top
 * separator, and widens the redeem button to fill the card. Its holder shows the redeem button
 * only for redeemable models and sends a button click to the listener's onClickStandardRedeem with
 * the bound model. The listener must be set through setListener before any button is clicked,
 * because it is read at click time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;

class DLRFastPassMultipleRedemptionsStandardCardAdapter extends
        DLRFastPassCardAdapter {
    private DLRFastPassRedemptionFragmentActions listener;

    public void setListener(DLRFastPassRedemptionFragmentActions listener) {
        this.listener = listener;
    }

    DLRFastPassMultipleRedemptionsStandardCardAdapter(Context context, Time time) {
        super(context, time);
    }

    @Override
    public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassViewHolder(parent,
                R.layout.dlr_fp_multiple_redemptions_list_standard_item);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyAdapter.FastPassBasePartyViewHolder holder,
            FastPassBasePartyModel fastPassSingleModel) {

        // The parent binds first, which is expected to reach setValues on the holder, before the
        // view changes below are applied.
        super.onBindViewHolder(holder, fastPassSingleModel);
        ((FastPassViewHolder) holder).itemView.findViewById(R.id.header_row).setVisibility(View.GONE);
        ((FastPassViewHolder) holder).itemView.findViewById(R.id.horizontal_separator_top).setVisibility(View.GONE);
        View buttonView = ((FastPassViewHolder) holder).itemView.findViewById(R.id.buttonRedeemFastPass);
        // Change margin to make the Redeem button to fill the card
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonView.getLayoutParams();
        marginLayoutParams.setMarginStart(0);
        marginLayoutParams.setMarginEnd(0);
        // The params are assigned back so the button lays out again with the zeroed side margins.
        buttonView.setLayoutParams(marginLayoutParams);
    }

    private class FastPassViewHolder extends DLRFastPassCardAdapter.FastPassViewHolder {

        FastPassViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // Removes any click listener on the card view, so only the redeem button reacts to
            // taps.
            itemView.setOnClickListener(null);
        }

        @Override
        public void setValues(DLRFastPassPartyModel fastPassPartyModel) {
            super.setValues(fastPassPartyModel);
            // Holders are recycled, so both branches set visibility: otherwise a button shown for
            // a redeemable model could stay visible for a later non-redeemable one.
            if (fastPassPartyModel.isRedeemable()) {
                redeemButton.setVisibility(View.VISIBLE);
                // A new listener replaces the previous one on each bind, so a click always uses
                // the model most recently bound to this holder.
                redeemButton.setOnClickListener(new SingleOnClickListener(1000L) {
                    @Override
                    public void onSingleClick(View view) {
                        // The listener field is read when the click happens, not when the holder
                        // is bound.
                        listener.onClickStandardRedeem(fastPassPartyModel);
                    }
                });
            } else {
                redeemButton.setVisibility(View.GONE);
            }
        }
    }
}
