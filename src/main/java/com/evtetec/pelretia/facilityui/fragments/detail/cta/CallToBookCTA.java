/*
 * A call-to-action button that logs an analytics action for the current finder item when
 * triggered. It then returns a navigation entry that opens a call dialog, or a not-supported
 * banner on devices without telephony. The instance methods supply the button's icon and label
 * resources. The static getCallNavigationEntry holds the dialog-building logic, so other code can
 * reuse it with just a phone number, a context and a disclaimer resource id.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtetec.pelretia.aligator.DialogFragmentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.CallDialogFragment;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.views.CallToAction;

public class CallToBookCTA extends CallToAction {

    private final Context context;

    private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;

    private final String callToBookPhoneNumber;
    private final int callToBookDisclaimerMessageResourceId;
    private final FinderDetailViewModel finderDetailViewModel;
    private final int textResourceId;

    public CallToBookCTA(Context context,
                         FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
                         FinderDetailViewModel finderDetailViewModel,
                         String callToBookPhoneNumber,
                         int callToBookDisclaimerMessageResourceId) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
        this.callToBookPhoneNumber = callToBookPhoneNumber;
        this.callToBookDisclaimerMessageResourceId = callToBookDisclaimerMessageResourceId;
        this.finderDetailViewModel = finderDetailViewModel;
        // The label is always the call-to-book string, whatever the constructor receives.
        this.textResourceId = R.string.finder_detail_call_to_book;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Dining items log as BookATable and every other type as CallToBook. The action is tracked
        // on each call, so asking for the entry twice logs twice.
        String omniTrackAction = ((finderDetailViewModel.getFinderItem().getType() == Facility.FacilityDataType.DINING) ? "BookATable" : "CallToBook");
        facilityUIAnalyticsTracker.trackAction(omniTrackAction, new FinderItemTrackable(finderDetailViewModel.getFinderItem()));
        return getCallNavigationEntry(callToBookPhoneNumber, context, callToBookDisclaimerMessageResourceId);
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_call;
    }

    @Override
    public int textResource() {
        return textResourceId;
    }

    public static NavigationEntry getCallNavigationEntry(String phoneNumber, Context context, int callToBookDisclaimerMessageResourceId) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {

            // Only dialogTitle starts as null; dialogMessage is assigned in both branches below.
            String dialogMessage, dialogTitle = null;
            // A positive id means a disclaimer is configured: its text becomes the message and the
            // number moves to the title. An id of 0 or below gives message = phone number and a
            // null title.
            if (callToBookDisclaimerMessageResourceId > 0) {
                dialogMessage = context.getString(callToBookDisclaimerMessageResourceId);
                dialogTitle = phoneNumber;
            } else {
                dialogMessage = phoneNumber;
            }

            return new DialogFragmentNavigationEntry.Builder(new CallDialogFragment.Builder()
                    .withMessage(dialogMessage)
                    .withPhoneNumber(phoneNumber)
                    .withTitle(dialogTitle)
                    .build())
                    .build();

        } else {
            // The same tag names both the banner and the navigation entry, so the two refer to one
            // dialog.
            String notSupportedDialogTag = "NO_TELEPHONY";
            ErrorBannerFragment dialogFragment = Banner.from(
                    context.getString(R.string.common_not_supported),
                    notSupportedDialogTag)
                    .cancelable()
                    .build();
            return new DialogFragmentNavigationEntry.Builder(dialogFragment)
                    .withTag(notSupportedDialogTag)
                    .build();
        }
    }


}
