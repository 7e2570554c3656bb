/*
 * Wraps the shared add/edit payment screen for dining bookings so that confirm-to-dismiss on the
 * host activity is on only while this screen is resumed. The host must implement
 * DineBaseFragment.BaseListener, which is checked at attach. onResume and onPause then switch the
 * setting on and off in pairs. The factory borrows the argument bundle of the parent's
 * one-time-use instance, and the event handlers only forward to the parent.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import android.content.Context;

import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.service.model.Card;
import com.squareup.otto.Subscribe;

/**
 * AddEditPaymentFragment variant that toggles confirm-to-dismiss on the hosting activity
 * while it is resumed.
 */
public class DineAddEditPaymentFragment extends AddEditPaymentFragment {

    /**
     * Host activity, cast at attach and used by onResume and onPause to flip confirm-to-dismiss.
     */
    private DineBaseFragment.BaseListener mBaseListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing here makes a wrongly hosted fragment crash at attach instead of hitting a null
        // listener later in onResume.
        if (!(context instanceof DineBaseFragment.BaseListener)) {
            throw new IllegalStateException("Activity must implement interface: " + DineBaseFragment.BaseListener.class.getName());
        }

        mBaseListener = (DineBaseFragment.BaseListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        mBaseListener.enableConfirmToDismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBaseListener.disableConfirmToDismiss();
    }

    /**
     * The parent factory builds its argument bundle with the dining values (false and "Dining").
     * That bundle is then moved onto a new instance of this subclass, so the subclass gets the
     * same arguments and the parent instance itself is never returned.
     */
    public static DineAddEditPaymentFragment forOneTimeUse(String chargeAccountId, String existingPaymentMethodId, String billingPhone, Card ecardReward) {
        AddEditPaymentFragment addEditPaymentFragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, existingPaymentMethodId, billingPhone, ecardReward,
                false, "Dining");

        // Replace with our implementation
        DineAddEditPaymentFragment dineAddEditPaymentFragment = new DineAddEditPaymentFragment();
        dineAddEditPaymentFragment.setArguments(addEditPaymentFragment.getArguments());

        return dineAddEditPaymentFragment;
    }

    /*
        The event handlers are re-declared so that this class carries its own
        @Subscribe annotations for the event bus.
     */

    @Override
    @Subscribe
    public void onCardDeleted(PaymentManager.DeleteCardEvent event) {
        // Otto collects @Subscribe methods declared on the registered object's own class, so
        // without these overrides the inherited handlers would receive no events.
        super.onCardDeleted(event);
    }

    @Override
    @Subscribe
    public void onCardUpdated(PaymentManager.AddCardEvent event) {
        super.onCardUpdated(event);
    }

    @Override
    @Subscribe
    public void onOneTimeCardSaved(PaymentManager.AddCardOneTimeEvent event) {
        super.onOneTimeCardSaved(event);
    }

    @Override
    @Subscribe
    public void onAddressValidation(AddressValidationManager.AddressValidationEvent event) {
        super.onAddressValidation(event);
    }
}
