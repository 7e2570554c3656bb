/*
 * Choose-party list adapter for premium FastPass. It reuses the base adapter but swaps some
 * delegate row adapters for premium versions and tags every tracked action as a premium entry. The
 * constructor lets the base register its delegates first, then edits the delegateAdapters map by
 * view-type key. trackAction sends through the SHDR analytics helper rather than the helper given
 * to the base.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;

import java.util.Map;

public class SHDRPremiumChoosePartyAdapter extends DLRFastPassChoosePartyAdapter {


    /**
     * Kept separately because the base receives only analyticsHelper.getAnalyticsHelper(), while
     * trackAction needs getDefaultContext and the premium entry pair from this helper.
     */
    private SHDRFastPassAnalyticsHelper analyticsHelper;

    public SHDRPremiumChoosePartyAdapter(Context context, Bundle bundle,
                                         FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener listener, FastPassItemAnimator itemAnimator,
                                         LinearLayoutManager layoutManager, DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks,
                                         DLRFastPassChoosePartyAdapter.RemoveMemberButtonCallbacks removeMemberCallbacks,
                                         SHDRFastPassAnalyticsHelper analyticsHelper, int memberSectionString, int maxGuests,
                                         boolean exclude12On, boolean isPremium, DLRFastPassNetworkReachabilityManager networkReachabilityManager, DLRFastPassInteractionEnforcementManager enforcementManager, DLRFastPassChoosePartyRecyclerViewInteractions partyRecyclerViewInteractions, FastPassSorter sorter) {
        // super must run first so that delegateAdapters already holds the base entries that the
        // code below edits.
        super(context, bundle, listener, itemAnimator, layoutManager, revealedButtonCallbacks,
                removeMemberCallbacks, analyticsHelper.getAnalyticsHelper(), memberSectionString, maxGuests, exclude12On, isPremium, networkReachabilityManager,enforcementManager, partyRecyclerViewInteractions,sorter);
        this.analyticsHelper = analyticsHelper;
        // Swap the member and section header view types for the premium delegates
        delegateAdapters.remove(10044);
        // Key 10044 is removed with nothing put back, so that view type has no delegate here. Key
        // 10008 gets the premium member adapter, which shares the same enforcementManager.
        delegateAdapters.remove(10008);
        delegateAdapters.put(10008,
                new SHDRPremiumChoosePartyMemberAdapter(context, this, revealedButtonCallbacks,enforcementManager));
        delegateAdapters.remove(10046);
        delegateAdapters.put(10046,
                new SHDRPremiumMemberSectionHeaderAdpater(memberSectionString, this));
        delegateAdapters.remove(10049);
        // Both header keys use the premium header adapter. Key 10046 uses the caller's
        // memberSectionString with showMaxGuestsNotSelected false, and key 10049 uses the fixed
        // none-selected string with true.
        delegateAdapters.put(10049,
                new SHDRPremiumMemberSectionHeaderAdpater(R.string.fastpass_none_selected_header,
                        true, this));

    }

    @Override
    public void trackAction(String action) {
        // Adds the ENTRY_FP_PREMIUM key and value to the default context, so every action from
        // this adapter is tagged as premium.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put(SHDRFastPassAnalyticsHelper.ENTRY_FP_PREMIUM.getKey(), SHDRFastPassAnalyticsHelper.ENTRY_FP_PREMIUM.getValue());
        analyticsHelper.trackAction(action, contextData);
    }
}
