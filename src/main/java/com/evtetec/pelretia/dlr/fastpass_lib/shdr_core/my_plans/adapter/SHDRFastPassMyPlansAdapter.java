/*
 * Builds the SHDR my-plans list adapter from the DLR one. It keeps the base setup and then edits
 * its table of delegate adapters keyed by view type. After construction, type 10063 is drawn by a
 * SHDR non-standard party adapter, and type 10013 has no delegate at all.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans.adapter;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassDiningCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassMyPlansAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassNonStandardPartyAdapter;

public class SHDRFastPassMyPlansAdapter extends DLRFastPassMyPlansAdapter {

    public SHDRFastPassMyPlansAdapter(Context context,
                                      Time time,
                                      DLRFastPassCardAdapter.FastPassCardListener fastPassCardListener,
                                      DLRFastPassNonStandardPartyAdapter.FastPassCardListener cancelListener,
                                      DLRFastPassDiningCardAdapter.FastPassCardListener cancelDiningPlanListener) {
        super(context, time, fastPassCardListener, cancelListener, cancelDiningPlanListener);

        // Both keys are removed, but only 10063 is put back. Items of type 10013 therefore find no
        // delegate in this subclass.
        delegateAdapters.remove(10013);
        delegateAdapters.remove(10063);

        // card has a slightly different UI in Premium case
        SHDRFastPassNonStandardPartyAdapter fastPassNonStandardPartyAdapter = new SHDRFastPassNonStandardPartyAdapter(context, time);
        // The new delegate gets the same cancelListener the base constructor received, so cancel
        // clicks on these cards still reach the caller.
        fastPassNonStandardPartyAdapter.setListener(cancelListener);
        delegateAdapters.put(10063, fastPassNonStandardPartyAdapter);
    }
}
