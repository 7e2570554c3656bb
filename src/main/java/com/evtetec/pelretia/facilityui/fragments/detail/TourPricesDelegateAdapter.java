/*
 * Fills a three-line detail row with a price taken from a facility's price facets. The first facet
 * whose id is adult or group and whose value is non-empty has its currency prefix stripped, is
 * parsed as a float, and is formatted with a pattern from resources. When that facet has a
 * sub-category, it replaces the default per-adult sub-heading.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Delegate adapter for rendering a tour price header and value.
 */
public class TourPricesDelegateAdapter implements DelegateAdapter<TourPricesDelegateAdapter.ViewHolder, FinderDetailViewModel> {

    private final Context context;

    @Inject
    public TourPricesDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FinderDetailViewModel props) {
        List<FacilityFacet> prices = props.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE);

        // An empty string means no price was found, and the branch after the loop tests for it.
        String price = "";
        String subHeading = context.getString(R.string.finder_detail_per_adult);

        // Facets are scanned in order. Only a non-empty sub-category on the matching facet
        // overwrites the sub-heading.
        for (FacilityFacet facet: prices) {
            if ("adult".equals(facet.getFacetId()) ||
                "group".equals(facet.getFacetId())) {
                if (TextUtils.isEmpty(facet.getValue())) {
                    continue;
                }
                if (!TextUtils.isEmpty(facet.getSubCategory())) {
                    subHeading = facet.getSubCategory();
                }
                // Removes every run of up to three capital letters followed by one whitespace
                // character; because zero letters also match, bare whitespace is dropped too. For
                // example, "USD 25.5" becomes "25.5" and "1 200" becomes "1200".
                String cleanPrice = facet.getValue().replaceAll("[A-Z]{0,3}\\s", "");

                try {
                    float adultPrice = Float.parseFloat(cleanPrice);
                    // The display pattern comes from a string resource and is built again on each
                    // bind that finds a matching facet.
                    DecimalFormat decimalFormat = new DecimalFormat(context.getString(R.string.price_display_format));
                    price = decimalFormat.format(adultPrice);
                } catch (NumberFormatException ex) {
                    //ignore, just don't display the price
                }

                // Ends the scan at the first matching facet that has a value, even when parsing
                // failed, so a later adult or group facet is never tried.
                break;
            }
        }

        // With no usable price, the row's text views are cleared.
        if (!price.isEmpty()) {
            holder.header.setText(R.string.finder_detail_price);
            holder.value.setText(price);
            holder.subHeader.setText(subHeading);
        } else {
            holder.header.setText("");
            holder.value.setText("");
            holder.subHeader.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView header;
        TextView value;
        TextView subHeader;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_module_three_line_facet, parent, false));

            header = (TextView) itemView.findViewById(R.id.finder_detail_three_line_heading);
            value = (TextView) itemView.findViewById(R.id.finder_detail_three_line_middle);
            subHeader = (TextView) itemView.findViewById(R.id.finder_detail_three_line_sub_heading);
        }
    }
}
