/*
 * Opens the destination for a legal entry according to its type. A URL goes to an external viewer.
 * Fixed title and content resources open in a LegalDetailViewFragment. A DETAIL_FRAGMENT entry
 * opens its own fragment. The last two are shown inside a SecondLevelActivity with a sliding-up
 * animation. Afterwards the entry's analytics action, if it has one, is tracked under the Privacy
 * link category.
 */
package com.evtetec.pelretia.park.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.fragments.LegalDetailViewFragment;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import javax.inject.Inject;

public class LegalNavigationHelper implements LegalNavigation {

    private Context context;
    private AnalyticsHelper analyticsHelper;

    @Inject
    public LegalNavigationHelper(Context context, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void goToLegalDetail(Navigator navigator, LegalEntry legalEntry) {
        switch (legalEntry.getLegalEntryType()) {
            case URL:
                // A non-empty content string takes precedence; otherwise the content resource id
                // is resolved to the URL text.
                final Uri uriPrivacyUrl = Uri.parse(TextUtils.isEmpty(legalEntry.getContentResourceString()) ? context.getString(
                        legalEntry.getContentResourceId())
                        : legalEntry.getContentResourceString());
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, uriPrivacyUrl);
                // If no installed activity can handle the view intent, nothing opens, but
                // analytics is still tracked below.
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    navigator.to(browserIntent).navigate();
                }
                break;
            case FIX_CONTENT:
                // The fragment entry is built with noPush() and passed into the
                // SecondLevelActivity intent, together with the title and content resource ids as
                // extras.
                final FragmentNavigationEntry action = navigator.to(new LegalDetailViewFragment()).noPush().build();
                navigator.to(SecondLevelActivity.newIntent(context, action)
                        .putExtra("titleResourceId", legalEntry.getTitleResourceId())
                        .putExtra("contentResourceId", legalEntry.getContentResourceId()))
                        .withAnimations(new SlidingUpAnimation())
                        .navigate();
                break;
            case DETAIL_FRAGMENT:
                final FragmentNavigationEntry nextAction = navigator.to(legalEntry.getDetailFragment()).noPush().build();
                navigator.to(SecondLevelActivity.newIntent(context, nextAction))
                        .withAnimations(new SlidingUpAnimation())
                        .navigate();
                break;
            // Any other type opens nothing but still reaches the analytics step.
            default:
                break;
        }

        // Runs after every branch; a null or empty action skips tracking.
        if (!Strings.isNullOrEmpty(legalEntry.getAnalyticsAction())) {
            analyticsHelper.trackAction(legalEntry.getAnalyticsAction(), Maps.immutableEntry("link.category", "Privacy"));
        }
    }
}
