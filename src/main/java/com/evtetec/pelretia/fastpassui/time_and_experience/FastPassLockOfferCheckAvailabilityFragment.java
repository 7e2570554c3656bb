/*
 * Checks availability for one offer by asking the manager to lock the session's offer id, then
 * handles the lock event that comes back. A successful lock with inventory is passed to the host
 * activity together with the offer read from the arguments. A conflict error shows a banner, and
 * an empty result shows the no-inventory message. Both of these paths set the session's reload
 * flag. The time-and-experience screen reads and clears that flag, and on resume it re-selects its
 * time, which clears the list for a fresh request. The host activity must implement the lock
 * actions interface.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class FastPassLockOfferCheckAvailabilityFragment extends FastPassCheckAvailabilityFragment {

    /**
     * Set in initialize from the host activity; null until then.
     */
    private FastPassLockOfferCheckAvailabilityActions fastPassLockOfferCheckAvailabilityActions;
    private FastPassOffer offer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a parcelable under "KEY_OFFER"; without arguments this
        // throws, and without the key the offer is null.
        offer = getArguments().getParcelable("KEY_OFFER");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        otherExperiencesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before navigating back so the time-and-experience screen
                // re-selects its time and clears the list instead of showing the saved offers
                // again.
                actionListener.getSession().setReloadTimeAndExperienceList(true);
                fastPassCheckAvailabilityActions.navigateBackToTimeAndExperience();
            }
        });

    }

    @Override
    protected void initialize() {
        try {
            // A host that does not implement the interface fails here with a message naming the
            // interface, rather than later at offerLocked.
            fastPassLockOfferCheckAvailabilityActions = (FastPassLockOfferCheckAvailabilityActions) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "FastPassLockOfferCheckAvailabilityActions.");
        }
    }

    @Override
    protected void checkForAvailability() {
        // Locks the offer id kept in the session, not the offer from the arguments.
        fastPassManager.lockOffer(actionListener.getSession().getOfferId());
    }

    @Override
    protected int getPartySize() {
        // Counts the members about to book, so an empty list gives a size of zero.
        return actionListener.getSession().getUpdatedPartyMembersToBookExperience().size();
    }

    @Override
    protected FastPassPartyModel getPartyModel() {
        return actionListener.getSession().getSelectedParty();
    }

    @Override
    protected int getTitle() {
        return R.string.fp_time_and_experience_time_title;
    }

    @Override
    protected int getOtherExperienceButtonText() {
        return R.string.fp_pick_other_experiences_button;
    }

    @Override
    protected int getStringResourceForNoInventory() {
        return R.string.fp_no_time_inventory;
    }

    @Override
    protected Date getStartDateTime() {
        return actionListener.getSession().getSelectedParty().getStartDateTime();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onFastPassUpdatePartyForEntitlement(FastPassManager.FastPassLockOfferEvent fastPassLockOfferEvent) {
        // The view returned by the parent's handler is reused as the view handed to offerLocked.
        View view = onCheckAvailabilityEvent(fastPassLockOfferEvent);
        // On failure nothing beyond the parent's handling happens here.
        if (fastPassLockOfferEvent.isSuccess()) {
            // Only when inventory is present does the lock payload reach the host; otherwise
            // either the conflict branch or the no-inventory branch runs.
            if (fastPassLockOfferEvent.hasInventory()) {
                FastPassLockOffer fastPassLockOffer = fastPassLockOfferEvent.getPayload();
                fastPassLockOfferCheckAvailabilityActions.offerLocked(view, offer, fastPassLockOffer);
            } else if (fastPassLockOfferEvent.isServerSpecificError()) {
                // conflicts
                showErrorBanner(getString(R.string.fp_error_banner_conflicts_message),
                        getString(R.string.fp_error_banner_conflicts_header), createErrorListenerForSpecificServerErrors(),
                        true, false);
            } else {
                // A lock with no inventory means the listed offers are out of date, so the
                // previous screen is told to reload.
                actionListener.getSession().setReloadTimeAndExperienceList(true);
                showNoInventoryMessage();
            }
        }
    }

    protected ErrorBannerFragment.ErrorBannerListener createErrorListenerForSpecificServerErrors() {
        // Retry does not repeat the lock; it marks the list for reload and goes back to pick
        // another time or experience.
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
                actionListener.getSession().setReloadTimeAndExperienceList(true);
                fastPassCheckAvailabilityActions.navigateBackToTimeAndExperience();
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
                // do nothing
            }
        };
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    public interface FastPassLockOfferCheckAvailabilityActions {
        void offerLocked(View view, FastPassOffer offer, FastPassLockOffer fastPassLockOffer);
    }

}
