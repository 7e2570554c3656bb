/*
 * Adds a reassign link to the entitlement feature container and re-styles it for each shown
 * entitlement. For a transferable entitlement, update makes the link blue and clickable; a click
 * passes the entitlement to the listener and records a ReassignTkt action. Otherwise the link is
 * grayed out with no click handler. Content descriptions are set only while accessibility is
 * enabled, so with it off the description from an earlier update stays. The parent view's context
 * must be an Activity, since it is cast to one.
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
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;

import java.util.Map;

public class ReassignDelegate implements TicketsAndPassesViewDelegate {

    private TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener listener;
    final AnalyticsHelper analyticsHelper;
    private View ticketTransferView;
    private LinearLayout entitlementFeatureContainer;
    private TextView ticketTransfer;
    private ViewGroup parentView;

    public ReassignDelegate(final LayoutInflater inflater, final ViewGroup parentView,
                            final TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener listener,
                            final AnalyticsHelper analyticsHelper) {
        this.parentView = parentView;
        this.listener = listener;
        this.analyticsHelper = analyticsHelper;

        ticketTransferView = inflater.inflate(R.layout.include_ticket_transfer_view, parentView, false);
        // The container is found inside parentView, which must already hold it when the delegate
        // is created.
        entitlementFeatureContainer = parentView.findViewById(R.id.tickets_and_passes_entitlement_feature_container);
        ticketTransfer = ticketTransferView.findViewById(R.id.tickets_and_passes_ticket_transfer);
        ticketTransfer.setVisibility(View.VISIBLE);

        entitlementFeatureContainer.addView(ticketTransferView);
    }

    @Override
    public void update(final Entitlement entitlement) {
        if (entitlement.isTransferable()) {
            ticketTransfer.setTextColor(ContextCompat.getColor(parentView.getContext(), R.color.active_blue));

            // A new listener is made on each update and captures that update's entitlement, so a
            // click always acts on the entitlement shown last.
            ticketTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onTicketsAndPassesTransferClick(entitlement);

                    // The default analytics context is extended with a fixed link category before
                    // the action is sent.
                    Map<String, String> trackState = analyticsHelper.getDefaultContext();
                    trackState.put("link.category", "TktsandPass");

                    analyticsHelper.trackAction("ReassignTkt", trackState);
                }
            });

            // Check for accessibility to add the content description
            if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled((Activity) parentView.getContext())) {
                ticketTransfer.setContentDescription(parentView.getContext().getString(R.string.tickets_and_passes_reassign_ticket_button_description));
            }
        } else {
            ticketTransfer.setTextColor(ContextCompat.getColor(parentView.getContext(), R.color.gray));
            // Clearing the listener makes a tap on the grayed link do nothing.
            ticketTransfer.setOnClickListener(null);

            if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled((Activity) parentView.getContext())) {
                ContentDescriptionBuilder sb = new ContentDescriptionBuilder(parentView.getContext());
                // The description is rebuilt from the button description on each update.
                sb.appendWithSeparator(parentView.getContext().getString(R.string.tickets_and_passes_reassign_ticket_button_description));
                // The disabled suffix follows the button description, so the spoken text marks the
                // link as unavailable.
                sb.append(R.string.accessibility_disabled_suffix);
                ticketTransfer.setContentDescription(sb.toString());
            }
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.REASSIGN;
    }
}
