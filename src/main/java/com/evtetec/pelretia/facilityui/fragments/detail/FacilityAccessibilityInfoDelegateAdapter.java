/*
 * Builds and binds the expandable guest-policies row of a facility detail list. The view holder
 * inflates the expandable frame and a separate details view; each bind fills that details view
 * from the view model and hands it to the frame. The bind pass fills three bullet lists
 * (accessibility categories, interest facets and facility policies), hiding each header and
 * container pair when its data is empty. It then shows or hides a warning message and sets the
 * frame's title, arrow drawables and color. Toggling the frame reports an expand or collapse
 * action for the bound item to the analytics tracker.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.widget.ExpandableView;

import java.util.List;

import javax.inject.Inject;

/**
 * An implementation of {@link DelegateAdapter} for the facility accessibility and interest items.
 */
public class FacilityAccessibilityInfoDelegateAdapter
        implements DelegateAdapter<FacilityAccessibilityInfoDelegateAdapter.AccessibilityInfoViewHolder, FinderDetailViewModel> {

    /**
     * Used to inflate item rows and to load fonts, colors and strings for every bind.
     */
    private final Context context;
    /**
     * Reassigned at the start of every setGuestPoliciesView call and read by
     * addInterestItemViewFor, so interest rows are only correct when added after that assignment.
     */
    private Typeface avenirBlackTypeface;
    /**
     * Receives the expand and collapse actions from the toggle listener installed in
     * onBindViewHolder.
     */
    private final FacilityUIAnalyticsTracker analyticsTracker;

    /**
     * Both dependencies are supplied through injection; the matching factory class calls this
     * constructor.
     */
    @Inject
    public FacilityAccessibilityInfoDelegateAdapter(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Each call inflates a fresh holder with no content; all data is filled in later by
     * onBindViewHolder.
     */
    @Override
    public FacilityAccessibilityInfoDelegateAdapter.AccessibilityInfoViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityAccessibilityInfoDelegateAdapter.AccessibilityInfoViewHolder(parent);
    }

    /**
     * Fills the details view first, then installs a new toggle listener on every bind that
     * captures the finderItem read here, so analytics refer to the item of that bind. The
     * interests list is the view model's facet lookup for the interests category.
     */
    @Override
    public void onBindViewHolder(FacilityAccessibilityInfoDelegateAdapter.AccessibilityInfoViewHolder holder,
                                 FinderDetailViewModel viewModel) {

        setGuestPoliciesView(holder, viewModel.getAccessibilityCategories(),
                viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.INTERESTS),
                viewModel.getFinderDetailModel().getFacilityPolicies(),
                viewModel.getPhysicalConsiderationsDescription());

        FinderItem finderItem = viewModel.getFinderItem();

        holder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(ExpandableView expandableView, boolean expanded) {
                // Expanded maps to the expand action name and collapsed to the collapse action
                // name; either is sent with a trackable that wraps the item.
                String actionToTrack;
                if (expanded) {
                    actionToTrack = "GuestPoliciesAndAccess_Expand";
                } else {
                    actionToTrack = "GuestPoliciesAndAccess_Collapse";
                }
                analyticsTracker.trackAction(actionToTrack, new FinderItemTrackable(finderItem));
            }
        });
    }

    /**
     * thrillLevelWarning is a string resource id, or -1 when there is no warning. The
     * accessibilities list is only checked for emptiness, so it must be non-null, whereas
     * interests and guestPolicies may also be null.
     */
    private void setGuestPoliciesView(AccessibilityInfoViewHolder holder,
                                      List<AccessibilityCategory> accessibilities,
                                      List<FacilityFacet> interests,
                                      List<FacilityPolicy> guestPolicies,
                                      int thrillLevelWarning) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Loaded before any rows are added because addInterestItemViewFor applies this field to
        // the bullet and text of every interest row.
        avenirBlackTypeface = DisneyFonts.getAvenirBlackTypeface(context);

        if (accessibilities.isEmpty()) {
            holder.accessibilityHeader.setVisibility(View.GONE);
            holder.accessibilityContainer.setVisibility(View.GONE);
        } else {
            holder.accessibilityHeader.setVisibility(View.VISIBLE);
            holder.accessibilityContainer.setVisibility(View.VISIBLE);
            // Holders are recycled, so rows from an earlier bind are removed first; without this
            // each rebind would append another copy of the list.
            holder.accessibilityContainer.removeAllViews();
            for (AccessibilityCategory category : accessibilities) {
                addAccessibilityItemViewFor(holder.accessibilityContainer, category, inflater);
            }
        }

        if (interests == null || interests.isEmpty()) {
            holder.interestsHeader.setVisibility(View.GONE);
            holder.interestsContainer.setVisibility(View.GONE);
        } else {
            holder.interestsHeader.setVisibility(View.VISIBLE);
            holder.interestsContainer.setVisibility(View.VISIBLE);
            // Same clearing as for accessibility rows; a null or empty list hides this header and
            // container together.
            holder.interestsContainer.removeAllViews();
            for (FacilityFacet interest : interests) {
                addInterestItemViewFor(holder.interestsContainer, interest, inflater);
            }
        }

        if (guestPolicies == null || guestPolicies.isEmpty()) {
            holder.guestPoliciesHeader.setVisibility(View.GONE);
            holder.guestPoliciesContainer.setVisibility(View.GONE);
        } else {
            holder.guestPoliciesHeader.setVisibility(View.VISIBLE);
            holder.guestPoliciesContainer.setVisibility(View.VISIBLE);
            holder.guestPoliciesContainer.removeAllViews();
            for (FacilityPolicy policy : guestPolicies) {
                addGuestPolicyItemViewFor(holder.guestPoliciesContainer, policy, inflater);
            }
        }

        // -1 means no warning. Any other value goes to setText(int), which resolves it as a string
        // resource. The null check covers a warning container that lacks the text view.
        if(thrillLevelWarning != -1){
            holder.thrillLevelWarningContainer.setVisibility(View.VISIBLE);
            if(holder.txtWarningMessage != null){
                holder.txtWarningMessage.setText(thrillLevelWarning);
            }
        } else {
            holder.thrillLevelWarningContainer.setVisibility(View.GONE);
        }
        // The holder's separately inflated details view is handed to the frame here, together with
        // the title string, two arrow drawables and a color.
        holder.expandableView.setTagString("GUEST_PASS");
        holder.expandableView.setValues(context.getString(R.string.finder_detail_guest_policy),
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue, context.getResources().getColor(R.color.snowball_native_blue),
                holder.collapsedView);
    }

    /**
     * The icon is rendered as text: the category's icon resource id is set on a TextView, which is
     * then given a dark blue color and a bundled font.
     */
    private void addAccessibilityItemViewFor(ViewGroup parent, AccessibilityCategory accessibilityCategory,
                                             LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.finder_detail_guest_policies_accessibility_list_item, parent, false);
        TextView textView = view.findViewById(R.id.finder_detail_bullet_text);
        TextView iconView = view.findViewById(R.id.finder_detail_guest_policies_icon);
        textView.setText(accessibilityCategory.getDisplayString());
        iconView.setText(accessibilityCategory.getIconResourceId());
        iconView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue));
        iconView.setTypeface(ResourcesCompat.getFont(context, R.font.peptasia));
        parent.addView(view);
    }

    /**
     * Interest rows use the generic bullet layout and put both the bullet and the text in the
     * typeface loaded by setGuestPoliciesView.
     */
    private void addInterestItemViewFor(ViewGroup parent, FacilityFacet interest, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.finder_detail_expandable_list_item, parent, false);
        TextView bullet = view.findViewById(R.id.finder_detail_bullet);
        TextView textView = view.findViewById(R.id.finder_detail_bullet_text);
        textView.setText(interest.getValue());
        textView.setTypeface(avenirBlackTypeface);
        bullet.setTypeface(avenirBlackTypeface);
        parent.addView(view);
    }

    /**
     * Policy rows use the same layout as interest rows but keep its default typeface and only set
     * the policy text.
     */
    private void addGuestPolicyItemViewFor(ViewGroup parent, FacilityPolicy policy, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.finder_detail_expandable_list_item, parent, false);
        TextView textView = view.findViewById(R.id.finder_detail_bullet_text);
        textView.setText(policy.getText());
        parent.addView(view);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter instance. Its
     * fields are package-private and read directly by the adapter's bind methods.
     */
    public class AccessibilityInfoViewHolder extends RecyclerView.ViewHolder {
        ExpandableView expandableView;
        View accessibilityHeader;
        View interestsHeader;
        View guestPoliciesHeader;
        LinearLayout guestPoliciesContainer;
        LinearLayout accessibilityContainer;
        LinearLayout interestsContainer;
        LinearLayout thrillLevelWarningContainer;
        View collapsedView;
        TextView txtWarningMessage;

        public AccessibilityInfoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_accessibility_info,
                    parent, false));

            // The row layout's root must be an ExpandableView, or this cast fails. The details
            // view is inflated with the frame as parent for its layout parameters but is not
            // attached; the bind pass hands it to the frame.
            expandableView = (ExpandableView) itemView;
            collapsedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_guest_policies_details,
                    expandableView, false);

            accessibilityContainer = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_accessibility_container);
            interestsContainer = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_interests);
            thrillLevelWarningContainer = collapsedView.findViewById(
                    R.id.finder_detail_health_warning_container
            );
            // Looked up inside the warning container rather than the whole details view; if it is
            // absent it stays null, which the bind pass checks.
            txtWarningMessage = thrillLevelWarningContainer.findViewById(
                    R.id.finder_detail_health_warning_text
            );
            interestsHeader = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_interests_header);
            accessibilityHeader = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_accessibility_header);
            guestPoliciesContainer = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_container);
            guestPoliciesHeader = collapsedView.findViewById(
                    R.id.finder_detail_guest_policies_header);
        }
    }

}
