/*
 * Shows a standard fast-pass card in the multiple-redemptions list by reusing the base card
 * binding, then hiding its header row and top separator and removing the redeem button's start and
 * end margins. Its private view holder replaces the base holder: it turns off the whole-card click
 * and gives each redeemable pass a redeem button that reports to the
 * DLRFastPassRedemptionFragmentActions listener. setListener has to be called before any redeem
 * button can be clicked, because the click handler calls the listener without a null check.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel;
import com.evtetec.pelretia.myplanlib.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.myplanlib.utils.SingleOnClickListener;

class DLRFastPassMultipleRedemptionsStandardCardAdapter extends DLRFastPassCardAdapter {

    /**
     * Kept so the view holder can ask FastPassFacilityUtils whether a facility is a standby-pass
     * facility.
     */
    private Context context;
    private DLRFastPassRedemptionFragmentActions listener;

    DLRFastPassMultipleRedemptionsStandardCardAdapter(Context context, Time time) {
        super(context, time);
        this.context = context;
    }

    public void setListener(DLRFastPassRedemptionFragmentActions listener) {
        this.listener = listener;
    }

    @Override
    public FastPassViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        // Returns the private inner holder, so the cast in onBindViewHolder holds for every holder
        // this adapter creates.
        return new FastPassViewHolder(viewGroup, R.layout.myplan_dlr_fp_multiple_redemptions_list_standard_item);
    }

    @Override
    public void onBindViewHolder(DLRFastPassCardAdapter.FastPassViewHolder holder, final FastPassBasePartyModel fastPassPartyModel) {
        super.onBindViewHolder(holder, fastPassPartyModel);
        // The cast only succeeds for holders made by onCreateViewHolder above, not for base-class
        // holders.
        FastPassViewHolder fastPassViewHolder = (FastPassViewHolder) holder;

        fastPassViewHolder.itemView.findViewById(R.id.header_row).setVisibility(View.GONE);
        fastPassViewHolder.itemView.findViewById(R.id.horizontal_separator_top).setVisibility(View.GONE);

        View redeemButton = fastPassViewHolder.itemView.findViewById(R.id.buttonRedeemFastPass);

        // The cast assumes the button's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) redeemButton.getLayoutParams();
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        // The params are set back on the view so the changed margins take effect.
        redeemButton.setLayoutParams(layoutParams);
    }

    private class FastPassViewHolder extends DLRFastPassCardAdapter.FastPassViewHolder {

        private Button redeemButton;

        FastPassViewHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            // Clears the item click so that on this card only the redeem button responds to taps.
            itemView.setOnClickListener(null);
        }

        @Override
        public void setValues(final DLRFastPassPartyModel fastPassPartyModel) {
            super.setValues(fastPassPartyModel);

            redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);

            if (fastPassPartyModel.isRedeemable()) {
                redeemButton.setVisibility(View.VISIBLE);
                redeemButton
                        .setText(R.string.dlr_fastpass_redeem_fastpass);

                // Standby-pass facilities get the same label after it is rewritten by
                // convertToStandbyPassCopy.
                if (FastPassFacilityUtils.INSTANCE.isStandbyPassFacility(fastPassPartyModel.getFacilityId(), context)) {
                    String copy = redeemButton.getText().toString();
                    String converted = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(copy);
                    redeemButton.setText(converted);
                }
                redeemButton.setEnabled(true);

                // The listener field is read when the click happens, not at bind time, so a
                // listener set after binding is still used.
                redeemButton.setOnClickListener(new SingleOnClickListener(1000L) {
                    @Override public void onSingleClick(View v) {
                        listener.onClickStandardRedeem(fastPassPartyModel);
                    }
                });

            } else {
                // Recycled holders can arrive visible, so the redeemable branch sets VISIBLE and
                // enabled again on every bind.
                redeemButton.setVisibility(View.GONE);
            }

        }
    }

}
