package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import javax.inject.Inject;

/**
 * A subclass of FacilityFacetDelegateAdapter that displays a comma separated list of values for
 * provided facility category type. this adapter is useful if you want to display some arbitrary
 * list of items all on a single line. Use FacilityFacetDelegateAdapter for singular value.
 */
public class FacilityFacetGroupDelegateAdapter extends FacilityFacetDelegateAdapter {
    @Inject
    public FacilityFacetGroupDelegateAdapter(Context context, FacetCategory.FacetCategoryTypes category) {
        super(context, category);
    }

    /**
     * Same as the parent bind, except the values come from getFacetsListForGroup. All facets of
     * the group end up on one line, in the order returned.
     */
    @Override
    public void onBindViewHolder(FacilityFacetDelegateAdapter.FacetViewHolder holder, FinderDetailViewModel
            viewModel) {
        holder.header.setText(viewModel.getFacetDisplayStringByType(categoryType));

        // Lazy view: getValue runs only while joining.
        Iterable<String> valueList = Iterables.transform(viewModel.getFacetsListForGroup(categoryType), new Function<FacilityFacet, String>() {
            @Override
            public String apply(FacilityFacet input) {
                return input.getValue();
            }
        });

        holder.value.setText(FinderAdapterUtils.joinListWithCommas(valueList));
    }
}
