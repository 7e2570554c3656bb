/*
 * Binds a single facet row: a header and a comma-joined list of values for one facet category
 * fixed at construction. onBindViewHolder asks the view model for the category's display string.
 * It maps the category's facets to their values and passes them to
 * FinderAdapterUtils.joinListWithCommas. The fields are protected, so
 * FacilityFacetGroupDelegateAdapter can reuse categoryType and the holder while binding from
 * getFacetsListForGroup instead.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import javax.inject.Inject;

public class FacilityFacetDelegateAdapter implements
        DelegateAdapter<FacilityFacetDelegateAdapter.FacetViewHolder, FinderDetailViewModel> {
    protected final Context context;

    /**
     * Chooses which facet category this adapter shows; the same class serves different categories
     * through different instances.
     */
    protected final FacetCategory.FacetCategoryTypes categoryType;

    @Inject
    public FacilityFacetDelegateAdapter(Context context, FacetCategory.FacetCategoryTypes category) {
        categoryType = category;
        this.context = context;
    }

    @Override
    public FacilityFacetDelegateAdapter.FacetViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityFacetDelegateAdapter.FacetViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FacilityFacetDelegateAdapter.FacetViewHolder holder, FinderDetailViewModel
            viewModel) {
        holder.header.setText(viewModel.getFacetDisplayStringByType(categoryType));

        // Iterables.transform is lazy, so getValue runs only when the join iterates the values.
        Iterable<String> valueList =
                Iterables.transform(viewModel.getFacetByCategory(categoryType), new Function<FacilityFacet, String>() {
                    @Override
                    public String apply(FacilityFacet input) {
                        return input.getValue();
                    }
                });

        // Holder views are overwritten on every bind, so a recycled holder shows only the current
        // category.
        holder.value.setText(FinderAdapterUtils.joinListWithCommas(valueList));
    }

    /**
     * Shares the finder_detail_info layout, whose title and content views are looked up after
     * super() has set itemView.
     */
    public class FacetViewHolder extends RecyclerView.ViewHolder {

        TextView header = (TextView) itemView.findViewById(R.id.detail_info_title);
        TextView value = (TextView) itemView.findViewById(R.id.detail_info_content);

        public FacetViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_info, parent, false));
        }
    }
}
