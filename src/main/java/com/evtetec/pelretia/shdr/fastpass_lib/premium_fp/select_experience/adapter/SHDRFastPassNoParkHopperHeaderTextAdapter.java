/*
 * Reuses the DLR header text adapter's binding for a park header and afterwards replaces only the
 * park icon glyph with this module's icon string.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.Context;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassNoParkHopperHeaderTextAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.shdr.fastpass_lib.R;

/**
 * SHDR implementation of the header text adapter, showing the Shanghai Disney Resort icon.
 */
public class SHDRFastPassNoParkHopperHeaderTextAdapter extends DLRFastPassNoParkHopperHeaderTextAdapter {
    public SHDRFastPassNoParkHopperHeaderTextAdapter(FastPassPark park, Context context) {
        super(park, context);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, DLRFastPassNoParkHopperHeaderTextAdapter item) {
        // The superclass bind runs first, so whatever icon text it sets is overwritten on the next
        // line. Reversing the order would leave the base icon showing.
        super.onBindViewHolder(holder, item);
        holder.parkIcon.setText(R.string.icon_shanghai_disney_resort);
    }
}
