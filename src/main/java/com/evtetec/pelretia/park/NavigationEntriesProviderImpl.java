/*
 * Builds IntentNavigationEntry objects from the Context given at construction. One entry opens
 * FinderActivity with a sliding-down animation and clear-top set. The other opens the details
 * screen for a given FinderItem with a slide-from-right animation. The class is abstract, so only
 * a subclass can be instantiated.
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.evtetec.pelretia.support.anim.SlidingDownAnimation;

public abstract class NavigationEntriesProviderImpl implements NavigationEntriesProvider {
    /**
     * Kept for the object's life and used to build every Intent; it is never reassigned after
     * construction.
     */
    private Context context;

    public NavigationEntriesProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public IntentNavigationEntry getDashboardNavigationEntry() {
        Intent intent = new Intent(context, FinderActivity.class);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingDownAnimation());
        // clearTop is set on the builder after the animation and before build(), so it is part of
        // the returned entry.
        builder.clearTop();
        return builder.build();
    }

    @Override
    public IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem facility) {
        Intent intent = FinderDetailsActivity.createIntentForFacility(context, facility);
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingFromRightAnimation())
                .build();
    }
}
