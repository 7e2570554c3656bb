/*
 * Builds an expandable accessibility and other-information section for a plan detail screen. A
 * footer with a toggle button is appended to the given LinearLayout. A separately inflated
 * physical-considerations container is filled with accessibility detail rows, an interests bullet
 * list and a guest-policies bullet list. The container is not attached up front: the footer
 * button's click listener inserts it just above the footer or removes it again, and whether it has
 * a parent serves as the open or closed state. Opening also rotates the arrow, sends an analytics
 * action when a helper is given and can scroll the ScrollView to the bottom.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.AccessibilityDetail;
import com.evtetec.pelretia.myplanlib.utils.CollectionsUtils;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; the only lasting effects are the views the static method adds and the
 * click listener it installs.
 */
public class MyPlanAccessibilityItemViewHelper {

    /**
     * When opened, the container is inserted at childCount - 1. That index lands directly above
     * the footer only while the footer stays the last child of linearLayoutFacets.
     */
    public static void addAccessibilityItemView(final Context context, final LinearLayout linearLayoutFacets,
                                                final ScrollView scrollView, final List<AccessibilityDetail> accessibilityDetails,
                                                final List<String> interests, final List<FacilityPolicy> guestPolicies,
                                                final boolean isBookingEligibilityAttraction, final AnalyticsHelper analyticsHelper,
                                                final boolean autoScroll) {

        // When both lists are empty nothing is added, not even the footer, so guest policies alone
        // never produce a section.
        if (accessibilityDetails.isEmpty() && interests.isEmpty()) {
            // don't show accessibility noting
            return;
        }

        // Arrow rotations for the closed and open states come from dimension resources and are
        // held in finals so the click listener can reuse them.
        final float initialRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_0);
        final float finalRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_180);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The facets layout is passed as parent only for layout params, so neither the footer nor
        // the container is attached here; the footer is added at the very end.
        ViewGroup mFooter = (ViewGroup) inflater
                .inflate(R.layout.myplan_fp_physical_considerations_footer, linearLayoutFacets, false);

        final ViewGroup dlrPhysicalConsiderationsContainer = (ViewGroup) inflater
                .inflate(R.layout.myplan_physical_considerations_container, linearLayoutFacets, false);

        ViewGroup accessibilityInfoContainer = (ViewGroup) dlrPhysicalConsiderationsContainer
                .findViewById(R.id.fp_detail_party_accessibility_info_container);
        AvenirTextView accessibilityTitle = (AvenirTextView) dlrPhysicalConsiderationsContainer
                .findViewById(R.id.fp_detail_party_accessibility_title);
        View warningTitleView = dlrPhysicalConsiderationsContainer
                .findViewById(R.id.fp_detail_party_accessibility_warning_title);
        View warningDescView = dlrPhysicalConsiderationsContainer
                .findViewById(R.id.fp_detail_party_accessibility_warning_description);

        final View arrow = mFooter.findViewById(R.id.fp_detail_party_acc_arrow);
        View accessibilityFooterButton = mFooter.findViewById(R.id.fp_detail_party_accessibility_btn);
        // Without accessibility details, the title and detail rows are hidden, but interests and
        // policies can still fill the container.
        if (accessibilityDetails.isEmpty()) {
            accessibilityTitle.setVisibility(View.GONE);
            accessibilityInfoContainer.setVisibility(View.GONE);
        } else {

            // Spoken text is gathered as a list and joined with ". ". For example, the heading
            // followed by two detail values A and B gives "Heading. A. B". The result is set on
            // both the footer button and the container.
            List<String> contentDescription = new ArrayList<String>();
            contentDescription.add(context.getString(R.string.fp_detail_party_accessibility));

            mFooter.removeView(dlrPhysicalConsiderationsContainer);
            // One row per detail: the detail value goes into the message text and the detail's
            // resource id into the image text view.
            for (AccessibilityDetail detail : accessibilityDetails) {
                View inflate = inflater
                        .inflate(R.layout.myplan_fp_detail_party_accessibility_item, accessibilityInfoContainer, false);
                ((TextView) inflate.findViewById(R.id.fp_detail_party_footer_acc_msg)).setText(detail.getValue());
                ((TextView) inflate.findViewById(R.id.fp_detail_party_footer_acc_img)).setText(detail.getResId());
                accessibilityInfoContainer.addView(inflate);
                contentDescription.add(detail.getValue());
            }

            // This branch sits inside the non-empty case, so the warning views and their two
            // strings appear only when details exist and the attraction has booking eligibility.
            if (isBookingEligibilityAttraction) {
                // show floating warning title view
                warningTitleView.setVisibility(View.VISIBLE);
                warningDescView.setVisibility(View.VISIBLE);
                contentDescription.add(context.getString(R.string.fp_detail_party_accessibility_warning));
                contentDescription.add(context.getString(R.string.physical_considerations_health_advisory));
            }
            accessibilityFooterButton.setContentDescription(Joiner.on(". ").join(contentDescription));
            dlrPhysicalConsiderationsContainer.setContentDescription(Joiner.on(". ").join(contentDescription));
        }

        // A null interests list counts as zero items here.
        int size = (interests != null) ? interests.size() : 0;
        if (size > 0) {
            ViewGroup mGuestsContainer = (ViewGroup) inflater
                    .inflate(R.layout.myplan_fp_detail_accessibility_interest, linearLayoutFacets, false);

            for (int i = 0; i < size; i++) {
                View inflate = inflater.inflate(R.layout.finder_detail_expandable_list_item, mGuestsContainer, false);
                ((TextView) inflate.findViewById(R.id.finder_detail_bullet_text)).setText(interests.get(i));
                // Only the first bullet gets a large top padding to set it off from the section
                // title; this setPadding call also zeroes its left, right and bottom padding.
                if (i == 0) {
                    // first item
                    inflate.setPadding(0, (int) context.getResources().getDimension(R.dimen.margin_large), 0, 0);
                }
                mGuestsContainer.addView(inflate);
            }
            dlrPhysicalConsiderationsContainer.addView(mGuestsContainer);
            // With no detail rows above, the top padding of both the interests block and the outer
            // container is cleared so the list starts at the top edge. Left, right and bottom
            // padding are kept.
            if (accessibilityDetails.isEmpty()) {
                mGuestsContainer.setPadding(mGuestsContainer.getPaddingLeft(), 0,
                        mGuestsContainer.getPaddingRight(),
                        mGuestsContainer.getPaddingBottom());
                dlrPhysicalConsiderationsContainer
                        .setPadding(dlrPhysicalConsiderationsContainer.getPaddingLeft(),
                                0,
                                dlrPhysicalConsiderationsContainer.getPaddingRight(),
                                dlrPhysicalConsiderationsContainer.getPaddingBottom());
            }
        }

        // Guest policies reuse the interests layout with its title replaced. They are added after
        // the interests, so they appear below them.
        if (!CollectionsUtils.isEmpty(guestPolicies)) {
            ViewGroup mGuestsPolicyContainer = (ViewGroup) inflater
                    .inflate(R.layout.myplan_fp_detail_accessibility_interest, linearLayoutFacets, false);
            TextView guestPolicyTitle = (TextView) mGuestsPolicyContainer.findViewById(R.id.title);
            guestPolicyTitle.setText(R.string.finder_detail_guest_policies);

            for (int i = 0; i < guestPolicies.size(); i++) {
                View inflate = inflater
                        .inflate(R.layout.finder_detail_expandable_list_item, mGuestsPolicyContainer, false);
                ((TextView) inflate.findViewById(R.id.finder_detail_bullet_text))
                        .setText(guestPolicies.get(i).getText());
                if (i == 0) {
                    // first item
                    inflate.setPadding(0, (int) context.getResources().getDimension(R.dimen.margin_large), 0, 0);
                }
                mGuestsPolicyContainer.addView(inflate);
            }
            dlrPhysicalConsiderationsContainer.addView(mGuestsPolicyContainer);
        }

        accessibilityFooterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no separate flag: a detached container means the section is closed, so
                // this click opens it.
                if (dlrPhysicalConsiderationsContainer.getParent() == null) {
                    arrow.setRotation(finalRotation);
                    // childCount - 1 places the container before the last child, which is the
                    // footer, so the section expands above the button.
                    linearLayoutFacets
                            .addView(dlrPhysicalConsiderationsContainer, linearLayoutFacets.getChildCount() - 1);

                    if (analyticsHelper != null) {
                        // This local map shadows the outer Context parameter within this block.
                        Map<String, String> context = analyticsHelper.getDefaultContext();
                        context.put("link.category", "PlanDetail");
                        analyticsHelper.trackAction("AccessibilityAndOtherInfo", context);
                    }

                    // Scrolling only happens when autoScroll is set, and closing never scrolls.
                    if (autoScroll) {
                        //Scroll down for guest in a separate runnable to give time to the view to be added.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }, 500L);
                    }
                } else {
                    // Closing restores the initial arrow rotation and detaches the container,
                    // which keeps all its inflated rows for the next open.
                    arrow.setRotation(initialRotation);
                    linearLayoutFacets.removeView(dlrPhysicalConsiderationsContainer);
                }
            }
        });

        // The footer is added last so it is the final child that the click handler inserts before.
        linearLayoutFacets.addView(mFooter);
    }
}
