/*
 * Adapts the non-standard party card delegate for the redemption list. It inflates a
 * redemption-specific layout and removes the click on the card itself. After the parent's binding
 * it hides the header row and the top separator, and it sets the redeem button's side margins to
 * zero so the button spans the card.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassNonStandardPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;

class DLRFastPassMultipleRedemptionsNonStandardCardAdapter
        extends DLRFastPassNonStandardPartyAdapter {

    private DLRFastPassRedemptionFragmentActions listener;

    public void setListener(DLRFastPassRedemptionFragmentActions listener) {
        this.listener = listener;
    }

    DLRFastPassMultipleRedemptionsNonStandardCardAdapter(Context context, Time time) {
        super(context, time);
    }

    @Override
    public DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder onCreateViewHolder(ViewGroup parent) {
        // This resolves to the private inner holder below, not the parent's, so the card-level
        // click is cleared.
        return new FastPassNonStandardViewHolder(parent,
                R.layout.dlr_fp_multiple_redemptions_list_nonstandard_item);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyAdapter.FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
        // The parent binds first so that the hiding and margin changes below take effect over
        // whatever it set.
        super.onBindViewHolder(holder, item);
        // These ids must exist in the layout inflated in onCreateViewHolder, or findViewById
        // returns null and the calls below throw.
        View buttonView = holder.itemView.findViewById(R.id.buttonRedeemFastPass);
        holder.itemView.findViewById(R.id.header_row).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.horizontal_separator_top).setVisibility(View.GONE);
        // Change margin to make the Redeem button to fill the card
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonView.getLayoutParams();
        marginLayoutParams.setMarginStart(0);
        marginLayoutParams.setMarginEnd(0);
        // The params are assigned back so the view lays out again with the zeroed margins.
        buttonView.setLayoutParams(marginLayoutParams);
    }

    private class FastPassNonStandardViewHolder extends DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder {

        FastPassNonStandardViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // Removes any click listener on the card view, so tapping the card does nothing and
            // only its button reacts.
            itemView.setOnClickListener(null);
        }
    }
}
