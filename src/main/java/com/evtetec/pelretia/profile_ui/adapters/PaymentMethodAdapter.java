/*
 * Shows the user's payment cards, or a loading row or an empty message in their place, with an
 * optional reset-PIN row kept as the last item. The reset-PIN item is created once and stays in
 * the list across every state change. clearNonResetPinItems removes everything before it, and each
 * state inserts its own rows at position 0. showPinStatus updates that same item in place.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentAccountInformation;
import com.evtetec.pelretia.profile_ui.model.adapter_items.ResetPinItem;
import com.google.common.base.Strings;

import java.util.List;

public class PaymentMethodAdapter extends BaseRecyclerViewAdapter {

    private final LoadingAdapter.LoadingViewType loaderViewType;
    private final EmptyPaymentMethodAdapter.EmptyPaymentMethodType emptyPaymentMethods;
    private final boolean resetPinAvailable;
    /**
     * A single instance for the adapter's life, so showPinStatus can find it by identity with
     * indexOf.
     */
    private ResetPinItem resetPinItem;

    public PaymentMethodAdapter(Context context,
                                CardInformationAdapter.CardInformationAdapterListener cardInfoaAdapterListener,
                                boolean resetPinAvailable,
                                ResetPinDelegateAdapter.ResetPinClickListener resetPinClickListener) {
        this.resetPinAvailable = resetPinAvailable;
        loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.payments_loading_label));
        emptyPaymentMethods = new EmptyPaymentMethodAdapter.EmptyPaymentMethodType(context.getString(R.string.payments_empty_message));
        resetPinItem = new ResetPinItem();

        delegateAdapters = new SparseArrayCompat<>(4);
        delegateAdapters.put(emptyPaymentMethods.getViewType(), new EmptyPaymentMethodAdapter());
        delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());
        delegateAdapters.put(10, new CardInformationAdapter(cardInfoaAdapterListener));
        delegateAdapters.put(8, new ResetPinDelegateAdapter(resetPinClickListener));

        // ResetPin stays at the end of the list; other items are inserted before it
        if (resetPinAvailable) {
            items.add(resetPinItem);
            notifyItemChanged(0);
        }
    }

    private void clearNonResetPinItems() {
        if (resetPinAvailable) {
            // Relies on the reset-PIN item being the only item kept and the last one. With [card,
            // card, resetPin] this gives 2, so positions 0 and 1 are reported as removed.
            int itemsRemoved = items.size() - 1;
            items.clear();
            items.add(resetPinItem);
            notifyItemRangeRemoved(0, itemsRemoved);
        } else {
            clearItemsAndNotify();
        }
    }

    public void showLoading() {
        clearNonResetPinItems();
        items.add(0, loaderViewType);
        notifyItemInserted(0);
    }

    public void showEmptyLayoutWithMessage(String message) {
        // A null or empty message keeps whatever message the empty type already holds.
        if (!Strings.isNullOrEmpty(message)) {
            emptyPaymentMethods.setEmptyPaymentMethodMessage(message);
        }
        clearNonResetPinItems();
        // Put in back in the beginning of the list
        items.add(0, emptyPaymentMethods);
        notifyItemInserted(0);
    }

    public void showPaymentMethods(List<PaymentAccountInformation> paymentInformationList) {
        removeViewTypeAndNotify(loaderViewType);
        clearNonResetPinItems();

        // Each account's cards go in at position 0, so later accounts come first: cards [a1, a2]
        // followed by [b1] give [b1, a1, a2, resetPin]. The list passed in must not be null.
        for (PaymentAccountInformation paymentAccountInfo : paymentInformationList) {
            addCards(paymentAccountInfo.getCards());
        }
    }

    private void addCards(List<CardInformation> cards) {
        // Inserting at 0 keeps the reset-PIN row behind the cards without computing its index.
        items.addAll(0, cards);
        notifyItemRangeInserted(0, cards.size());
    }

    public void showPinStatus(boolean pinSet) {
        if (resetPinAvailable) {
            resetPinItem.setPinSet(pinSet);
            notifyItemChanged(items.indexOf(resetPinItem));
        }
    }

}
