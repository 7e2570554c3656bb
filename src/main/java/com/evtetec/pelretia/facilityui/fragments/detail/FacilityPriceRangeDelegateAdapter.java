/*
 * Binds the price-range row. It reads the PRICE_RANGE facets from the view model and shows a fixed
 * header. With more than one facet, their URL-friendly IDs are joined into one line. With a single
 * facet, its value is split at parentheses into a price and an optional sub-heading. An
 * accessibility description for the whole row is built in the same order as the visible text.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

import javax.inject.Inject;

public class FacilityPriceRangeDelegateAdapter
    implements DelegateAdapter<FacilityPriceRangeDelegateAdapter.ViewHolder, FinderDetailViewModel> {

  private final Context context;

  @Inject
  public FacilityPriceRangeDelegateAdapter(Context context) {
    this.context = context;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Field initialisers run after super() returns, so itemView is already inflated when these
     * lookups run.
     */
    TextView header = (TextView) itemView.findViewById(R.id.finder_detail_three_line_heading);
    TextView value = (TextView) itemView.findViewById(R.id.finder_detail_three_line_middle);
    TextView subHeader = (TextView) itemView.findViewById(R.id.finder_detail_three_line_sub_heading);

    public ViewHolder(final ViewGroup root) {
      super(
          LayoutInflater.from(root.getContext()).inflate(R.layout.finder_detail_module_three_line_facet, root, false));
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup root) {
    return new ViewHolder(root);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, FinderDetailViewModel viewModel) {
    List<FacilityFacet> priceRange = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE_RANGE);
    String priceRangesHeaderText = context.getString(R.string.facet_category_price_range_type);
    holder.header.setText(priceRangesHeaderText);

    ContentDescriptionBuilder sbContentDescription = new ContentDescriptionBuilder(context);
    sbContentDescription.appendWithSeparator(priceRangesHeaderText);
    // The else branch handles the single-facet case and reads get(0), so the list must hold at
    // least one facet when it has no more than one.
    if (priceRange.size() > 1) {
      // Example: facets with IDs "a" and "b" give the text "a - b".
      String price = Joiner.on(" - ").join(Iterables.transform(priceRange, new Function<FacilityFacet, String>() {
        @Override
        public String apply(FacilityFacet e) {
          return e.getUrlFriendlyId();
        }
      }));
      if (!TextUtils.isEmpty(price)) {
        holder.value.setText(price);
        holder.subHeader.setVisibility(View.GONE);
        sbContentDescription.appendWithSeparator(FinderAdapterUtils.getAccessibleDinerPrice(context, price));
      }

    } else {
      // Example: "$$ (per adult)" splits into "$$ " and "per adult"; the price becomes "$$" and
      // the note becomes the sub-heading. A value of "()" yields an empty array, because split
      // drops trailing empty strings.
      String[] priceTokens = priceRange.get(0).getValue().split("\\(|\\)");
      if (priceTokens.length > 0) {
        String price = priceTokens[0].trim();
        holder.value.setText(price);
        // The sub-heading is hidden first and shown again below only when a parenthesised part
        // exists; this resets reused holders.
        holder.subHeader.setVisibility(View.GONE);
        sbContentDescription.appendWithSeparator(FinderAdapterUtils.getAccessibleDinerPrice(context, price));
      }

      if (priceTokens.length > 1) {
        holder.subHeader.setText(priceTokens[1]);
        holder.subHeader.setVisibility(View.VISIBLE);
        sbContentDescription.appendWithSeparator(priceTokens[1]);
      }
    }
    // The row is read as one unit: header, price, then the note if present.
    holder.itemView.setContentDescription(sbContentDescription.toString());
  }
}
