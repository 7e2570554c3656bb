/*
 * Variant of the lock-offer availability check used when replacing an existing experience. It
 * shows a different title and takes its party from a modify session that the host activity
 * supplies. The host must implement both the parent's lock actions and this class's actions.
 * Locking and event handling are inherited unchanged.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassModifyLockOfferCheckAvailabilityFragment extends FastPassLockOfferCheckAvailabilityFragment {

    private FastPassBaseModifySession baseModifySession;

    public static FastPassModifyLockOfferCheckAvailabilityFragment newInstance(FastPassOffer entitlementId) {
        Preconditions.checkNotNull("entitlementId can not be null", entitlementId);

        FastPassModifyLockOfferCheckAvailabilityFragment fragment = new FastPassModifyLockOfferCheckAvailabilityFragment();
        Bundle args = new Bundle();
        // Stored under the same key that the parent's onCreate reads back as the offer.
        args.putParcelable("KEY_OFFER", entitlementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        // The parent's cast to the lock actions interface runs first, so a host that implements
        // only one of the two interfaces fails in the first cast it lacks.
        super.initialize();
        try {
            baseModifySession = ((FastPassModifyLockOfferCheckAvailabilityActions) getActivity()).getFastPassBaseModifyExperienceSession();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "FastPassModifyLockOfferCheckAvailabilityActions.");
        }
    }

    @Override
    protected int getTitle() {
        return R.string.fp_replace_experience_title;
    }

    @Subscribe
    @Override
    public void onFastPassUpdatePartyForEntitlement(FastPassManager.FastPassLockOfferEvent fastPassLockOfferEvent) {
        super.onFastPassUpdatePartyForEntitlement(fastPassLockOfferEvent);
    }

    @Override
    protected FastPassPartyModel getPartyModel() {
        // Reads the modify session stored in initialize, so this must not be called before
        // initialize.
        return baseModifySession.getModifyParty();
    }

    public interface FastPassModifyLockOfferCheckAvailabilityActions {
        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();
    }
}
