/*
 * Exposes call-to-action items and navigation entries as LiveData. onClick receives a CallToAction
 * to act on.
 */
package com.evtetec.pelretia.park.morescreen.linking;

import androidx.lifecycle.LiveData;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.List;

public interface MoreLinkingViewModel {

    LiveData<List<CallToAction>> getItems();

    LiveData<NavigationEntry<Object>> getNavigate();

    void onClick(CallToAction item);
}
