package com.evtetec.pelretia.facilityui.databinders;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Utility class for setting up views for {@link com.evtetec.pelretia.support.widget.ExpandableView}s.
 */
public class ExpandableViewAssistant {

  LayoutInflater mInflater;
  Resources mResources;
  Context mContext;

  public ExpandableViewAssistant(LayoutInflater inflater, Resources resources, Context context) {
    mInflater = inflater;
    mResources = resources;
    mContext = context;
  }

  /**
   * Will set a pre-filled discount view in the {@link com.evtetec.pelretia.support.widget.ExpandableView} provided. The
   * contents for the discounts section are generated here, based on discount and policy info.
   * @param expandableView the expandable view we want to set up for facility discounts
   * @param discounts the discounts to set up in the expandable view
   * @param facilityPolicies the policies shown as the discounts disclaimer
   */
  public void setFacilityDiscountsView(ExpandableView expandableView, List<FacilityDiscount> discounts, List<FacilityPolicy> facilityPolicies) {
    Preconditions.checkNotNull(expandableView);
    // Inflated with no parent, so the layout root's layout parameters are not applied. The other
    // setters pass the expandable view as parent.
    View collapsedView = mInflater.inflate(R.layout.finder_detail_facility_discounts_details, null, false);
    LinearLayout facilityDiscountsLayout = (LinearLayout) collapsedView.findViewById(R.id.finder_detail_facility_discounts_list);
    TextView discountsDisclaimer = (TextView) collapsedView.findViewById(R.id.finder_detail_facility_discounts_policies);
    // Holds the previous row's discount title. It starts empty, so in a multi-discount list the
    // first row shows its title unless that title is itself empty.
    String title = "";
    // discounts and facilityPolicies must be non-null here. Unlike setGuestPoliciesView, a null
    // list is not treated as empty.
    for (FacilityDiscount discount : discounts) {
      for (FacilityDiscount.FacilityDiscountPercentage facilityDiscountPercentage : discount.getDiscounts()) {
        //showDiscountTitle = true if there is more than one facility discount and the title differs from the previous one
        boolean showDiscountTitle =  discounts.size() > 1 && !TextUtils.equals(title, discount.getTitle());

        // The title is decided per percentage row. A discount with several percentages shows its
        // title only on its first row, and consecutive discounts with the same title show it once.
        // Example: A with 2 rows, then B with 1 row, shows titles on rows 1 and 3 only. A single
        // discount shows no titles.
        title = discount.getTitle();
        View facilityDiscountView = createFacilityDiscountViewFor(facilityDiscountsLayout, facilityDiscountPercentage, title, showDiscountTitle);
        facilityDiscountsLayout.addView(facilityDiscountView);
      }
    }

    //there are facility policies
    if (!facilityPolicies.isEmpty()) {
      // Every separator begins with a newline, so each policy after the first starts on its own
      // line. The first gets no leading separator.
      Joiner joiner = Joiner.on("\n\u2022").skipNulls();
      discountsDisclaimer.setText( joiner.join(transformFacilityPoliciesToListOfStrings(facilityPolicies) ) );
    }

    // This tag tells the discounts section apart from the guest-policies section, which is tagged
    // GUEST_PASS.
    expandableView.setTagString("ANNUAL_PASS");
    expandableView.setValues(mResources.getString(R.string.facet_category_annual_passholder_type),
            R.drawable.ic_det_arrow_down_blue,
            R.drawable.ic_det_arrow_up_blue,
            mResources.getColor(R.color.disney_blue),
            collapsedView);
  }

  /**
   * Preps the expandable view for Fast Passes
   * @param expandableView the expandable view we want to set up for Fast Pass
   */
  public void setFPInfoView(ExpandableView expandableView) {
    Preconditions.checkNotNull(expandableView);
    // The expandable view is used only for layout parameters here. setValues takes the unattached
    // view.
    View collapsedView = mInflater.inflate(R.layout.expand_fp_sec, expandableView, false);
    expandableView.setValues(mResources.getString(R.string.detail_get_fp_header),
            R.drawable.ic_det_arrow_down_blue,
            R.drawable.ic_det_arrow_up_blue,
            mResources.getColor(R.color.disney_blue),
            collapsedView);
  }

  /**
   * Sets up the Guest Policies expandable view, including accessibility categories, interests, and guest policies.
   *
   * @param expandableView the expandable view we want to set up
   * @param categories the accessibility categories for the facility
   * @param interests the facet interests for the facility
   * @param facilityPolicies the guest policies for the facility
   */
  public void setGuestPoliciesView(ExpandableView expandableView,
                                   List<AccessibilityCategory> categories,
                                   List<FacilityFacet> interests,
                                   List<FacilityPolicy> facilityPolicies) {
    Preconditions.checkNotNull(expandableView);
    // The whole section is hidden when all three lists are null or empty. Nothing is inflated, and
    // the tag and values are left unchanged.
    if ((categories == null || categories.isEmpty())
            && (interests == null || interests.isEmpty())
            && (facilityPolicies == null || facilityPolicies.isEmpty())) {
      expandableView.setVisibility(View.GONE);
      return;
    }

    View collapsedView = mInflater.inflate(R.layout.finder_detail_guest_policies_details, expandableView, false);

    LinearLayout accessibilityContainer = (LinearLayout) collapsedView.findViewById(R.id.finder_detail_guest_policies_accessibility_container);
    // Each sub-section's header and container are hidden independently when its list is null or
    // empty. After the early return, at least one sub-section stays visible.
    if (categories != null && !categories.isEmpty()) {
      for (AccessibilityCategory item : categories) {
        View v = createAccessibilityItemViewFor(accessibilityContainer, item);
        accessibilityContainer.addView(v);
      }
    } else {
      collapsedView.findViewById(R.id.finder_detail_guest_policies_accessibility_header).setVisibility(View.GONE);
      accessibilityContainer.setVisibility(View.GONE);
    }

    LinearLayout interestsContainer = (LinearLayout) collapsedView.findViewById(R.id.finder_detail_guest_policies_interests);
    if (interests != null && !interests.isEmpty()) {
      for (FacilityFacet item : interests) {
        View v = createInterestItemViewFor(interestsContainer, item);
        interestsContainer.addView(v);
      }
    } else {
      collapsedView.findViewById(R.id.finder_detail_guest_policies_interests_header).setVisibility(View.GONE);
      interestsContainer.setVisibility(View.GONE);
    }

    LinearLayout guestPoliciesContainer = (LinearLayout) collapsedView.findViewById(R.id.finder_detail_guest_policies_container);
    if (facilityPolicies != null && !facilityPolicies.isEmpty()) {
      for (FacilityPolicy item : facilityPolicies) {
        View v = createGuestPolicyItemViewFor(guestPoliciesContainer, item);
        guestPoliciesContainer.addView(v);
      }
    } else {
      collapsedView.findViewById(R.id.finder_detail_guest_policies_header).setVisibility(View.GONE);
      guestPoliciesContainer.setVisibility(View.GONE);
    }


    expandableView.setTagString("GUEST_PASS");
    expandableView.setValues(mResources.getString(R.string.finder_detail_guest_policy),
            R.drawable.ic_det_arrow_down_blue,
            R.drawable.ic_det_arrow_up_blue,
            mResources.getColor(R.color.disney_blue),
            collapsedView);
  }

  /**
   * Creates and returns a list row for the specified {@param container} based on the provided
   *  {@link com.evtetec.pelretia.facilityui.model.AccessibilityCategory}.
   *
   * @param container   Group within which the new row will be added, but it is not attached
   * @param cat         the model DTO used to set data from
   * @return a configured row for the specified category
   */
  private View createAccessibilityItemViewFor(ViewGroup container, AccessibilityCategory cat) {
    // Rows are inflated against the container for layout parameters but not attached; the caller
    // adds them.
    View listRow = mInflater.inflate(R.layout.finder_detail_guest_policies_accessibility_list_item, container, false);

    TextView text = (TextView) listRow.findViewById(R.id.finder_detail_guest_policies_text);
    ImageView image = (ImageView) listRow.findViewById(R.id.finder_detail_guest_policies_icon);

    // These are passed to the int overloads, so the category must return string and drawable
    // resource IDs.
    text.setText(cat.getDisplayStringResourceId());
    image.setImageResource(cat.getIconResourceId());
    return listRow;
  }

  /**
   * Creates a list item View for the guest policies based on {@param interestFacet}.
   *
   * @param container       Group within which the new row will be added, but it is not attached
   * @param interestFacet   the facet model object we use for getting the data to show.
   * @return a complete, configured interest information item
   */
  private View createInterestItemViewFor(ViewGroup container, FacilityFacet interestFacet) {
    // Interests and guest policies share one row layout and differ only in the text source.
    View listRow = mInflater.inflate(R.layout.finder_detail_guest_policies_list_item, container, false);

    TextView text = (TextView) listRow.findViewById(R.id.finder_detail_guest_policies_text);

    text.setText(interestFacet.getValue());
    return listRow;
  }

  /**
   * Creates a list item View for the guest policies based on {@param facilityPolicy}.
   *
   * @param container         Group within which the new row will be added, but it is not attached
   * @param facilityPolicy    the facility policy model object we use for getting the data to show.
   * @return a complete, configured guest policy item
   */
  private View createGuestPolicyItemViewFor(ViewGroup container, FacilityPolicy facilityPolicy) {
    View listRow = mInflater.inflate(R.layout.finder_detail_guest_policies_list_item, container, false);

    TextView text = (TextView) listRow.findViewById(R.id.finder_detail_guest_policies_text);

    text.setText(facilityPolicy.getText());
    return listRow;
  }


  /**
   * Creates a list item View for the facility discounts
   *
   * @param container                     Group within which the new row will be added, but it is not attached
   * @param facilityDiscountPercentage    the facilityDiscountPercentage model object we use for getting the data to show.
   * @return                              inflated and filled view
   */
  private View createFacilityDiscountViewFor(ViewGroup container, FacilityDiscount.FacilityDiscountPercentage facilityDiscountPercentage, String discountTitle, boolean displayDiscountTitle) {
    View listRow = mInflater.inflate(R.layout.finder_detail_facility_discounts_list_item, container, false);

    TextView title = (TextView) listRow.findViewById(R.id.finder_detail_facility_discount_title);
    TextView description = (TextView) listRow.findViewById(R.id.finder_detail_facility_discount_description);
    TextView percentage = (TextView) listRow.findViewById(R.id.finder_detail_facility_discount_percentage);

    // When no title is requested, the title keeps whatever visibility the row layout gives it.
    if (displayDiscountTitle) {
      title.setVisibility(View.VISIBLE);
      title.setText(discountTitle);
    }
    description.setText(facilityDiscountPercentage.getDiscountDescription());
    percentage.setText(facilityDiscountPercentage.getPercentage());
    return listRow;
  }

  /**
   * The lazy transformed view is copied into a list that keeps null elements, so a policy with
   * null text yields a null entry that the joiner skips.
   */
  private List<String> transformFacilityPoliciesToListOfStrings(List<FacilityPolicy> facilityPolicies) {
    return Lists.newArrayList(Lists.transform(facilityPolicies, new Function<FacilityPolicy, String>() {
      @Override
      public String apply(FacilityPolicy input) {
        return input.getText();
      }
    }));
  }
}
