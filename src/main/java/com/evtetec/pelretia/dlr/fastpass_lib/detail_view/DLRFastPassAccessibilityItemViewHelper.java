/*
 * Builds an expandable physical-considerations section at the end of a facets LinearLayout. A
 * footer holding a toggle button and an arrow is appended. A separate details container is filled
 * with accessibility rows, an optional health warning, interest bullets and guest policies, and
 * stays detached at first. Each tap on the button either inserts that container just above the
 * footer, turns the arrow, logs an analytics action and may scroll down, or removes the container
 * and turns the arrow back.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.fastpassui.commons.models.AccessibilityDetail;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public  class DLRFastPassAccessibilityItemViewHelper {

    /**
     * Does nothing when both accessibilityDetailList and accItems are empty; both are read with
     * isEmpty() first, so both must be non-null on entry. Otherwise each call appends one more
     * footer to linearLayoutFacets.
     */
    public static void addAccessibilityItemView(final Context context, final LinearLayout linearLayoutFacets, final ScrollView scrollView,
                                                final List<AccessibilityDetail> accessibilityDetailList, final List<String> accItems, final List<FacilityPolicy> facilityPolicies,
                                                final boolean healthAdvisory, final AnalyticsHelper analyticsHelper,
                                                final boolean isBundle, final boolean scroll) {

        if (!accessibilityDetailList.isEmpty() || !accItems.isEmpty()) {
            // Arrow angles for the collapsed and expanded states, read from dimension resources
            // rather than fixed in code.
            final float initialRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_0);
            final float finalRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_180);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Both layouts are inflated with linearLayoutFacets as the parent only for layout
            // params (attachToRoot false), so neither is on screen yet; the footer is added at the
            // end and the details container only on a tap.
            final ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.fp_physical_considerations_footer, linearLayoutFacets,
                    false);
            final ViewGroup dlrPhysicalConsiderationsContainer = (ViewGroup) inflater.inflate(R.layout.dlr_physical_considerations_container, linearLayoutFacets,
                    false);
            final ViewGroup container = (ViewGroup) dlrPhysicalConsiderationsContainer.findViewById(R.id.fp_detail_party_accessibility_info_container);
            final AvenirTextView accessibilityTitle = (AvenirTextView) dlrPhysicalConsiderationsContainer.findViewById(R.id.fp_detail_party_accessibility_title);
            final View warningTitle = dlrPhysicalConsiderationsContainer.findViewById(R.id.fp_detail_party_accessibility_warning_title);
            final View warningDescription = dlrPhysicalConsiderationsContainer.findViewById(R.id.fp_detail_party_accessibility_warning_description);
            final View acc_arrow = footer.findViewById(R.id.fp_detail_party_acc_arrow);
            final View acc_btn = footer.findViewById(R.id.fp_detail_party_accessibility_btn);


            // With no accessibility details, the title and row container are hidden, so the
            // expanded section shows only interest bullets and policies.
            if (accessibilityDetailList.isEmpty()) {
                accessibilityTitle.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            } else {
                // Spoken text for both the button and the container: the heading, each detail
                // value, then the warning title and advisory when healthAdvisory is set, joined
                // with ". "; e.g. heading H with values A and B gives "H. A. B".
                List<String> contentDescriptionStringList = new ArrayList<>();
                contentDescriptionStringList.add(context.getString(R.string.fp_detail_party_accessibility));
                footer.removeView(dlrPhysicalConsiderationsContainer);

                for (AccessibilityDetail accessibilityDetail : accessibilityDetailList) {

                    // One row per detail: the value goes in the message view, and getResId() is
                    // used as a string resource id on the icon TextView.
                    final View item = inflater.inflate(R.layout.fp_detail_party_accessibility_item, container, false);
                    ((TextView) item.findViewById(R.id.fp_detail_party_footer_acc_msg)).setText(accessibilityDetail.getValue());
                    ((TextView) item.findViewById(R.id.fp_detail_party_footer_acc_img)).setText(accessibilityDetail.getResId());
                    container.addView(item);
                    contentDescriptionStringList.add(accessibilityDetail.getValue());
                }

                // The warning views are only ever made visible here; otherwise they keep the
                // visibility set in the layout.
                if (healthAdvisory) {
                    warningTitle.setVisibility(View.VISIBLE);
                    warningDescription.setVisibility(View.VISIBLE);
                    contentDescriptionStringList.add(context.getString(R.string.fp_detail_party_accessibility_warning));
                    contentDescriptionStringList.add(context.getString(R.string.physical_considerations_health_advisory));

                }
                acc_btn.setContentDescription(Joiner.on(". ").join(contentDescriptionStringList));
                dlrPhysicalConsiderationsContainer.setContentDescription(Joiner.on(". ").join(contentDescriptionStringList));

            }

            // A null-tolerant count; zero skips the interest block.
            int totalInterestAccessibility = (accItems != null) ? accItems.size() : 0;
            if (totalInterestAccessibility > 0) {
                ViewGroup containerInterest = (ViewGroup) inflater.inflate(R.layout.fp_detail_accessibility_interest, linearLayoutFacets, false);
                for (int i = 0; i < totalInterestAccessibility; i++) {
                    final View item = inflater.inflate(R.layout.finder_detail_expandable_list_item, containerInterest, false);
                    ((TextView) item.findViewById(R.id.finder_detail_bullet_text)).setText(accItems.get(i));
                    // Only the first bullet gets margin_large as top padding, which separates the
                    // list from its heading; setPadding replaces all four sides, so that row's
                    // left, right and bottom padding become 0.
                    if (i == 0) {
                        item.setPadding(0, (int) context.getResources().getDimension(R.dimen.margin_large), 0, 0);
                    }

                    containerInterest.addView(item);
                }
                // Interest bullets go inside the expandable container, after the accessibility
                // rows.
                dlrPhysicalConsiderationsContainer.addView(containerInterest);
                // With the accessibility title and rows hidden, both containers drop their top
                // padding so the bullets start at the top; the other sides keep their values.
                if (accessibilityDetailList.isEmpty()) {
                    containerInterest.setPadding(containerInterest.getPaddingLeft(),
                            0,
                            containerInterest.getPaddingRight(),
                            containerInterest.getPaddingBottom());

                    dlrPhysicalConsiderationsContainer.setPadding(dlrPhysicalConsiderationsContainer.getPaddingLeft(),
                            0,
                            dlrPhysicalConsiderationsContainer.getPaddingRight(),
                            dlrPhysicalConsiderationsContainer.getPaddingBottom());
                }
            }
            // Guest policies get their own block titled finder_detail_guest_policies, built like
            // the interest bullets but without the top-padding change.
            if(!CollectionsUtils.isEmpty(facilityPolicies)){
                ViewGroup containerInterest = (ViewGroup) inflater.inflate(R.layout.fp_detail_accessibility_interest, linearLayoutFacets, false);
                TextView title = (TextView) containerInterest.findViewById(R.id.title);
                title.setText(R.string.finder_detail_guest_policies);
                for(int i = 0; i < facilityPolicies.size(); i++){
                    final View item = inflater.inflate(R.layout.finder_detail_expandable_list_item, containerInterest, false);
                    ((TextView) item.findViewById(R.id.finder_detail_bullet_text)).setText(facilityPolicies.get(i).getText());
                    if (i == 0) {
                        item.setPadding(0, (int) context.getResources().getDimension(R.dimen.margin_large), 0, 0);
                    }

                    containerInterest.addView(item);
                }
                dlrPhysicalConsiderationsContainer.addView(containerInterest);

            }

            // The toggle state is read from the view tree: no parent means collapsed, so no
            // separate flag has to be kept in sync.
            acc_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlrPhysicalConsiderationsContainer.getParent() == null) {
                        acc_arrow.setRotation(finalRotation);
                        // Index childCount - 1 inserts the container just before the last child,
                        // which is the footer if nothing was added after it, so the details open
                        // above the button.
                        linearLayoutFacets.addView(dlrPhysicalConsiderationsContainer, linearLayoutFacets.getChildCount() - 1);
                        Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
                        // The category separates bundle details (DPASetDetail) from single ones
                        // (DPADetail); only expanding is tracked.
                        analyticsContext.put("link.category", (isBundle) ? "DPASetDetail" : "DPADetail");

                        analyticsHelper.trackAction("AccessibilityAndOtherInfo", analyticsContext);
                        if (scroll) {
                            // The 500 ms delay gives the newly added container time to be laid
                            // out, so fullScroll reaches its new bottom.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 500);
                        }
                    } else {
                        // Collapsing resets the arrow and detaches the container, which returns it
                        // to the state the next tap checks for.
                        acc_arrow.setRotation(initialRotation);
                        linearLayoutFacets.removeView(dlrPhysicalConsiderationsContainer);
                    }
                }
            });

            // The footer is added last so that it is the final child the click handler inserts in
            // front of.
            linearLayoutFacets.addView(footer);
        }
    }
}
