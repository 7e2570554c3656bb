/*
 * Builds the expandable detail row that lists a facility's discount percentages and policies. For
 * each bind, onBindViewHolder inflates a fresh content layout. It fills that layout with one
 * inflated row per discount percentage and a single bulleted policies text. It then hands the
 * content to the holder's ExpandableView through setValues. A toggle listener reports expand and
 * collapse to the analytics tracker, keyed to the finder item read at bind time.
 * addFacilityDiscountViewFor only builds and appends one row, so all grouping decisions stay in
 * the bind loop.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

import javax.inject.Inject;

public class FacilityDiscountsDelegateAdapter implements DelegateAdapter<FacilityDiscountsDelegateAdapter.ViewHolder,
        FinderDetailViewModel> {

    /**
     * Used for inflating, loading typefaces, and reading strings, colors and resources during
     * every bind.
     */
    private final Context context;
    private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;

    @Inject
    public FacilityDiscountsDelegateAdapter(Context context, FacilityUIAnalyticsTracker facilityUIAnalyticsTracker) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
    }

    @Override
    public FacilityDiscountsDelegateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityDiscountsDelegateAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FacilityDiscountsDelegateAdapter.ViewHolder holder, FinderDetailViewModel
            finderDetailViewModel) {

        // The model supplies both lists, and both are iterated or checked without a null test, so
        // the binding relies on the model returning non-null lists.
        LayoutInflater inflater = LayoutInflater.from(context);
        FinderDetailModel model = finderDetailViewModel.getFinderDetailModel();
        List<FacilityDiscount> discounts = model.getFacilityDiscounts();
        List<FacilityPolicy> policies = model.getFacilityPolicies();

        // Inflated without attaching to the expandable view, because setValues below receives it
        // as content; a new content tree with new child rows is built on every bind.
        View discountsView = inflater.inflate(R.layout.finder_detail_facility_discounts_details, holder
                .expandableView, false);
        LinearLayout discountsList = (LinearLayout) discountsView.findViewById(R.id
                .finder_detail_facility_discounts_list);
        TextView policiesView = (TextView) discountsView.findViewById(R.id.finder_detail_facility_discounts_policies);

        // Tracks the title of the previous percentage row, so a title is shown only where it
        // changes from the row before.
        String previousTitle = "";
        // The three typefaces are loaded once per bind and reused for every row and for the
        // policies text.
        final Typeface blackAvenir = DisneyFonts.getAvenirBlackTypeface(context);
        final Typeface heavyAvenir = DisneyFonts.getAvenirHeavyTypeface(context);
        final Typeface regularAvenir = DisneyFonts.getAvenirRomanTypeface(context);

        for (FacilityDiscount discount : discounts) {
            for (FacilityDiscount.FacilityDiscountPercentage percentage : discount.getDiscounts()) {
                // Titles appear once per run of equal titles. For example, discount "A" with two
                // percentages followed by discount "B" with one gives rows titled A, untitled, B.
                // Two consecutive discounts both titled "A" share one title row.
                boolean shouldAddTitle = discounts.size() > 0 && !TextUtils.equals(previousTitle, discount.getTitle());
                previousTitle = discount.getTitle();
                addFacilityDiscountViewFor(discountsList, percentage, previousTitle, shouldAddTitle, inflater,
                        blackAvenir, heavyAvenir);
            }
        }

        if (!policies.isEmpty()) {
            // Joiner puts the separator only between items, and skipNulls drops null texts.
            // Policies "X", null, "Y" become "X\n•Y", so the first policy carries no bullet. When
            // there are no policies, the text is not set here.
            policiesView.setText(Joiner.on("\n\u2022").skipNulls().join(Iterables.transform(policies, new
                    Function<FacilityPolicy, String>() {
                @Override
                public String apply(FacilityPolicy input) {
                    return input.getText();
                }
            })));
        }

        // Applied whether or not the policies text was set above.
        policiesView.setTypeface(regularAvenir);

        holder.expandableView.setTagString("ANNUAL_PASS");
        // Supplies the header string, the two arrow drawables, the header color and the content
        // view built above; the expandable view shows the content under that header.
        holder.expandableView.setValues(context.getString(R.string.facet_category_annual_passholder_type),
                R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue, context.getResources().getColor
                                (R.color.disney_blue), discountsView);

        // Captured at bind time, so later toggles report the item this holder was bound with.
        final FinderItem finderItem = model.getFinderItem();
        holder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(ExpandableView view, boolean isExpanded) {
                FinderItemTrackable trackable = new FinderItemTrackable(finderItem);
                // The key depends only on the new expanded state; a new trackable is made for each
                // toggle.
                String key = isExpanded ? "AnnualPassholderDiscounts_Expand" :
                        "AnnualPassholderDiscounts_Collapse";
                facilityUIAnalyticsTracker.trackAction(key, trackable);
            }
        });
    }

    /**
     * Inflates one discount row into discountsList and appends it. The title is filled only when
     * the caller asks for it; the description and percentage text use the black typeface, and the
     * title uses the heavy one.
     */
    private void addFacilityDiscountViewFor(ViewGroup discountsList, FacilityDiscount
            .FacilityDiscountPercentage discount, String title, boolean shouldAddTitle,
                                            LayoutInflater inflater, Typeface blackAvenir, Typeface heavyAvenir) {
        View discountView = inflater.inflate(R.layout.finder_detail_facility_discounts_list_item, discountsList, false);
        TextView titleView = (TextView) discountView.findViewById(R.id.finder_detail_facility_discount_title);
        TextView descriptionView = (TextView) discountView.findViewById(R.id
                .finder_detail_facility_discount_description);
        TextView percentageView = (TextView) discountView.findViewById(R.id
                .finder_detail_facility_discount_percentage);
        // Without a title, the title view keeps whatever visibility and text the row layout gives
        // it.
        if (shouldAddTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTypeface(heavyAvenir);
        }
        descriptionView.setText(discount.getDiscountDescription());
        descriptionView.setTypeface(blackAvenir);
        percentageView.setText(discount.getPercentage());
        percentageView.setTypeface(blackAvenir);

        // Rows are appended in call order, so the list follows the discount order and then each
        // discount's percentage order.
        discountsList.addView(discountView);
    }

    /**
     * Inflates the row layout whose root is cast to ExpandableView; a different root type would
     * make the cast throw ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super() returns, so itemView is already set when this cast
         * runs.
         */
        ExpandableView expandableView = (ExpandableView) itemView;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.finderitem_row_accessibility_info, parent, false));
        }
    }
}
