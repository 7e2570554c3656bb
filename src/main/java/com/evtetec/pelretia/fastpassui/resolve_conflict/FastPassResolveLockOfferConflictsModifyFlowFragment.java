/*
 * Modify-flow variant of the locked-offer screen. It keeps the replace-experience session handling
 * but fetches conflicts by offer id. newInstance requires the offer, the offer time and a non-null
 * offerId, and it stores no time filter or range keys. onCreate reads the id back from the
 * arguments, and isLockOfferFlow reports true.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

/**
 * Resolve conflicts fragment for a locked offer within the modify flow.
 */
public class FastPassResolveLockOfferConflictsModifyFlowFragment
        extends FastPassReplaceExperienceResolveOfferConflictsFragment {


    /**
     * A separate private field from any parent field of the same name. It is set in onCreate after
     * super.onCreate and read by retrieveConflicts.
     */
    private String offerId;

    public static Fragment newInstance(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
                                       String offerId) {

        Preconditions.checkNotNull(fastPassOffer, "FastPassOffer can not be null");
        Preconditions.checkNotNull(fastPassOfferTime, "FastPassOfferTime can not be null");
        Preconditions.checkNotNull(offerId, "offerId can not be null");

        Fragment fragment = new FastPassResolveLockOfferConflictsModifyFlowFragment();
        Bundle argsForFragment = new Bundle();
        argsForFragment.putParcelable("KEY_OFFER", fastPassOffer);
        argsForFragment.putParcelable("KEY_OFFER_TIME", fastPassOfferTime);
        argsForFragment.putString("KEY_OFFER_ID", offerId);
        fragment.setArguments(argsForFragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerId = getArguments().getString("KEY_OFFER_ID");
    }

    @Override
    protected void retrieveConflicts() {
        // Uses the locked-offer lookup in place of the parent's conflict retrieval.
        fastPassManager.getLockOfferPartyMembersConflicts(offerId);
    }

    @Subscribe
    @Override()
    public void onFastPassOfferConflicts(final FastPassManager.FastPassOfferConflictsEvent offerConflictsEvent) {
        super.onFastPassOfferConflicts(offerConflictsEvent);
    }


    @Override
    protected boolean isLockOfferFlow() {
        return true;
    }
}
