package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.squareup.otto.Subscribe;

/**
 * Resolve conflicts fragment for a locked offer.
 */
public class FastPassResolveLockOfferConflictsFragment extends FastPassResolveOfferConflictsFragment {


    /**
     * Filled in onCreate from the "KEY_OFFER_ID" argument, so the arguments bundle must be set
     * before the fragment is created.
     */
    private String offerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerId = getArguments().getString("KEY_OFFER_ID");
    }

    @Override
    protected void retrieveConflicts() {
        // Conflicts are fetched for the locked offer's id rather than through the parent's
        // retrieval.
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
