/*
 * Binds non-standard party cards the way the base DLR adapter does, then replaces the header icon
 * and title. Cards whose model reports isDPA get the premium star and premium title. All other
 * cards get the FastPass icon and service title.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassNonStandardPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;

public class SHDRFastPassNonStandardPartyAdapter extends DLRFastPassNonStandardPartyAdapter {

    public SHDRFastPassNonStandardPartyAdapter(Context context, Time time) {
        super(context, time);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyAdapter.FastPassBasePartyViewHolder holder, FastPassBasePartyModel card) {
        // The base bind runs first, so the header values set below override whatever it put in
        // header_icon and header_copy.
        super.onBindViewHolder(holder, card);

        // The cast assumes every card bound here is a DLRFastPassNonStandardPartyCardModel; any
        // other model type throws ClassCastException. The branch below sets both the icon and the
        // text, so a recycled view never keeps a header from its previous card.
        DLRFastPassNonStandardPartyCardModel casItem = (DLRFastPassNonStandardPartyCardModel) card;

        // update icon/title depending on CAS product association
        if (casItem.isDPA()) {
            ((ImageView) holder.itemView.findViewById(R.id.header_icon)).setImageResource(R.drawable.shdr_premium_star_icon);
            ((TextView) holder.itemView.findViewById(R.id.header_copy)).setText(R.string.my_plans_premium_card_title);
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.header_icon)).setImageResource(R.drawable.shdr_fp_icon);
            ((TextView) holder.itemView.findViewById(R.id.header_copy)).setText(R.string.fastpass_service);
        }
    }
}
