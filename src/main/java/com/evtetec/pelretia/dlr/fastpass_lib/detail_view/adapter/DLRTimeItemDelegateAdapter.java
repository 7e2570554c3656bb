/*
 * Binds each real time cell of the detail view on top of the base binding. It adds a click handler
 * routed through the interaction enforcement manager, the button's overlap state, 24-hour text,
 * and an accessibility delegate that reports which time gained focus. An overlapping time also
 * asks the fragment listener to show the overlap warning.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragmentListener;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassTimeAccessibilityActions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeItemDelegateAdapter;
import com.evtetec.pelretia.service.model.ConflictType;

/**
 * Registered by the times adapter under view type 10058; every item it binds must be a
 * DLRFastPassOfferTime.
 */
@DLRFastPassInteractionEnforce(value =  "DLRFastPassTimeItemDelegateAdapterEnforcer")
class DLRTimeItemDelegateAdapter extends TimeItemDelegateAdapter {

    private TimeItemDelegateAdapter.onTimeClickedListener listener;
    /**
     * Static, so the last host reported as focused is shared by every instance; it keeps one view
     * from being reported twice in a row.
     */
    private static View focusedView;
    private DLRFastPassTimeAccessibilityActions hideAccesibilityActions;
    private final DLRFastPassInteractionEnforcementManager manager;
    private final DLRFastPassDetailViewFragmentListener dlrFastPassDetailViewFragmentListener;

    DLRTimeItemDelegateAdapter(TimeItemDelegateAdapter.onTimeClickedListener listener, int selectedIndex, DLRFastPassTimeAccessibilityActions hideAccessibilityActions, DLRFastPassInteractionEnforcementManager manager, final DLRFastPassDetailViewFragmentListener dlrFastPassDetailViewFragmentListener) {
        super(listener, selectedIndex);
        this.listener = listener;
        this.hideAccesibilityActions = hideAccessibilityActions;
        this.manager = manager;
        this.dlrFastPassDetailViewFragmentListener = dlrFastPassDetailViewFragmentListener;
    }

    @Override
    public void onBindViewHolder(final TimeItemDelegateAdapter.TimeHolder holder, final FastPassOfferTime item) {
        super.onBindViewHolder(holder, item);
        // Throws ClassCastException if a plain FastPassOfferTime reaches this delegate.
        final DLRFastPassOfferTime dlrFastPassOfferTime = (DLRFastPassOfferTime) item;
        final boolean isTimeOverlapping = dlrFastPassOfferTime.hasConflictType(ConflictType.ENTITLEMENT_OVERLAP);

        AccessibilityManager accessibilityManager = (AccessibilityManager) holder.itemView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The enforcement manager wraps the listener and returns the View.OnClickListener that is
        // actually set on the cell.
        holder.itemView.setOnClickListener(manager.getViewOnClickListenerFromHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTimeClicked(item, holder.itemView);
            }
        }));

        // Set only while accessibility is on; a recycled view bound while it is off keeps any
        // delegate it had before.
        if(DLRFastPassCommonFunctions.isAccessibilityEnabled(holder.itemView.getContext()))
        {
            holder.itemView.setAccessibilityDelegate(new MyAccessibilityDelegate());
        }

        ((DLRFastPassExperienceTimeButton) holder.itemView.findViewById(R.id.fp_experience_time_container)).setIsOverlapping(isTimeOverlapping);

        // In 24-hour format, item.getTime() replaces the text the base class bound and the period
        // label is hidden; otherwise the base binding stands.
        if(DateFormat.is24HourFormat(holder.itemView.getContext())) {
            ((TextView) holder.itemView.findViewById(R.id.fp_experience_time_time)).setText(item.getTime());
            ((TextView) holder.itemView.findViewById(R.id.fp_experience_time_period)).setVisibility(View.GONE);
        }
        
        // Show the warning if this time button is conflicting
        if (isTimeOverlapping) {
            // Runs on every bind of an overlapping time, so scrolling it back into view calls the
            // listener again; nothing here hides the warning.
            dlrFastPassDetailViewFragmentListener.showBelowTimeOverlapWarning();
        }
        
    }

    private class MyAccessibilityDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // Fires only when the node is focused and the host differs from focusedView, so
            // repeated node-info queries for one view report once.
            if (info.isAccessibilityFocused() && focusedView != host) {
                focusedView = host;
                hideAccesibilityActions.timeFocused(host);
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // Reports the child on every focus event without the focusedView check, then lets the
            // base class continue dispatching the event.
            if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                hideAccesibilityActions.timeFocused(child);
            }
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }
}
