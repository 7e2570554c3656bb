/*
 * Adds a delete link to the entitlement feature container and a confirmation panel to the parent
 * view, and sends delete requests for the shown entitlement to the callback listener. update must
 * run before any click, because every click handler reads the entitlement it stores. For an annual
 * pass whose guest id equals the owner id, tapping delete opens the confirmation panel and grays
 * out and disables the link. Cancel or confirm then hides the panel, records an analytics action
 * and re-enables the link. Any other entitlement goes straight to the listener, with no
 * confirmation.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.Map;

public class DeleteDelegate implements TicketsAndPassesViewDelegate {

    private View ticketDeleteView;
    private View deleteConfirmation;
    private View cancel, confirm;
    private TextView delete, deleteConfirmationText;
    private LinearLayout entitlementFeatureContainer;
    /**
     * Set by update and read by all three click handlers; it is null until the first update.
     */
    private Entitlement currentEntitlement;
    private TicketsAndPassesDelegateCallbackListener listener;
    private AnalyticsHelper analyticsHelper;
    private ViewGroup parentView;
    /**
     * Compared with the entitlement's guest id to decide whether a delete needs confirmation.
     */
    private String ownerSwid;

    public DeleteDelegate(final LayoutInflater inflater, final ViewGroup parentView,
                          final TicketsAndPassesDelegateCallbackListener listener,
                          final AnalyticsHelper analyticsHelper, final String ownerSwid) {
        this.listener = listener;
        this.analyticsHelper = analyticsHelper;
        this.parentView = parentView;
        this.ownerSwid = ownerSwid;

        // add ticket delete view
        ticketDeleteView = inflater.inflate(R.layout.include_ticket_delete_view, parentView, false);
        delete = ticketDeleteView.findViewById(R.id.tickets_and_passes_entitlement_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(deleteClickListener);
        // The container is looked up in parentView itself, so the parent must already hold a view
        // with this id when the delegate is built. The delete link goes inside that container,
        // while the confirmation panel is appended directly to the parent's children.
        entitlementFeatureContainer = parentView.findViewById(R.id.tickets_and_passes_entitlement_feature_container);

        // add delete confirmation view
        deleteConfirmation = inflater.inflate(R.layout.include_delete_confirmation_view, parentView, false);
        deleteConfirmationText = deleteConfirmation.findViewById(R.id.cancel_delete_text);
        cancel = deleteConfirmation.findViewById(R.id.delete_cancel);
        cancel.setOnClickListener(cancelClickListener);
        confirm = deleteConfirmation.findViewById(R.id.delete_confirm);
        confirm.setOnClickListener(confirmClickListener);

        entitlementFeatureContainer.addView(ticketDeleteView);
        parentView.addView(deleteConfirmation);
    }

    /**
     * Resets the delete UI for the newly shown entitlement. A confirmation left open for the
     * previous one is hidden, and the link returns to its enabled blue state before the texts are
     * chosen by type.
     */
    @Override
    public void update(final Entitlement currentEntitlement) {
        // hide delete confirmation
        deleteConfirmation.setVisibility(View.GONE);

        this.currentEntitlement = currentEntitlement;

        // enable delete button
        delete.setTextColor(ContextCompat.getColor(delete.getContext(), R.color.text_blue));
        delete.setClickable(true);

        // Tickets and annual passes each get their own link text, spoken description and
        // confirmation copy; every other type uses the generic texts.
        switch (currentEntitlement.getType()) {
            case TICKET:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_ticket));
                delete.setContentDescription(parentView.getContext().getString(R.string.tickets_and_passes_delete_ticket));
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_ticket_confirm_copy));
                break;
            case ANNUAL_PASS:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_pass));
                delete.setContentDescription(parentView.getContext().getString(R.string.tickets_and_passes_delete_pass));
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_pass_confirm_copy));
                break;
            // The content description is cleared here, so the link's own text is announced.
            default:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_generic));
                delete.setContentDescription(null);
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_generic_confirm_copy));
                break;
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.DELETE;
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Confirmation is asked only for an annual pass held by the owner id. For example, a
            // ticket, or an annual pass whose guest id differs, goes straight to the listener.
            if (currentEntitlement.getType() == Entitlement.Type.ANNUAL_PASS &&
                    currentEntitlement.getGuestId().equals(ownerSwid)) {

                deleteConfirmation.setVisibility(View.VISIBLE);
                // Disabling and graying the link while the panel is open stops a second tap;
                // cancel and confirm both undo this.
                delete.setClickable(false);
                delete.setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_light_gray));

                // Focus on the inflated view confirmation text for accessibility users
                TicketsAndPassesAccessibilityUtil.sendPostForFocus((Activity) parentView.getContext(), deleteConfirmationText);
            } else {
                listener.onDeleteConfirmationListener(currentEntitlement);
            }
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Cancelling deletes nothing: it only closes the panel, reports the choice as the
            // NoGoBack action and restores the link.
            deleteConfirmation.setVisibility(View.GONE);

            Map<String, String> trackState = TicketsAndPassesAnalyticsUtils.getDeleteEntitlementAnalyticsContextData(analyticsHelper, currentEntitlement);

            analyticsHelper.trackAction("NoGoBack", trackState);

            delete.setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_blue));
            delete.setClickable(true);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            deleteConfirmation.setVisibility(View.GONE);
            // The listener gets the entitlement before the YesRemove action is recorded, and the
            // analytics context data is built from that same entitlement.
            listener.onDeleteConfirmationListener(currentEntitlement);

            Map<String, String> trackState = TicketsAndPassesAnalyticsUtils.getDeleteEntitlementAnalyticsContextData(analyticsHelper, currentEntitlement);

            analyticsHelper.trackAction("YesRemove", trackState);

            // The link is re-enabled here too, and update resets it again when the next
            // entitlement is shown.
            delete.setTextColor(ContextCompat.getColor(v.getContext(), R.color.text_blue));
            delete.setClickable(true);
        }
    };
}
