/*
 * Binds the height-requirement row from the first HEIGHT facet. If that facet's id equals the
 * ANY_HEIGHT facet value, the value is shown under a "guests can be" title and no content
 * description is set. Otherwise the value is split on double quotes to rebuild the visible text
 * and a spoken description that inserts the inches string. When there are no height facets, the
 * holder's views are left untouched.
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
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.util.List;

import javax.inject.Inject;

public class FacilityFacetHeightDelegateAdapter
        implements DelegateAdapter<FacilityFacetHeightDelegateAdapter.FacetViewHolder, FinderDetailViewModel> {
    private final Context context;

    @Inject
    public FacilityFacetHeightDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FacilityFacetHeightDelegateAdapter.FacetViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityFacetHeightDelegateAdapter.FacetViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FacilityFacetHeightDelegateAdapter.FacetViewHolder holder,
            FinderDetailViewModel viewModel) {

        // Only the first facet in this list is read; any further height facets are ignored.
        List<FacilityFacet> heightFacets = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT);

        if (heightFacets != null && heightFacets.size() > 0) {
            String heightValue = heightFacets.get(0).getValue();
            String heightId = heightFacets.get(0).getFacetId();
            String guestsCanBeTaller = viewModel.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT);

            ContentDescriptionBuilder descriptionContentDescBuilder;
            // Compares the ANY_HEIGHT facet value with the height facet's id, not its value, to
            // choose the wording.
            if (guestsCanBeTaller.equals(heightId)) {
                holder.contentTextView.setText(heightValue);
                holder.titleTextView.setText(context.getString(R.string.finder_detail_guests_can_be));
            } else {
                // String.split drops trailing empty parts. "44\"" gives ["44"], and "40\"(102cm)"
                // gives ["40", "(102cm)"].
                String[] valueStringArray = heightValue.split("\"");

                holder.titleTextView.setText(context.getResources().getString(R.string.finder_detail_guests_must_be));

                // The description reads the must-be phrase, then the number before the quote, then
                // the inches string.
                descriptionContentDescBuilder = new ContentDescriptionBuilder(context)
                        .append(R.string.finder_detail_guests_must_be)
                        .append(valueStringArray[0])
                        .append(R.string.inches);

                //there should always be at index 0 and 1 but just in case there isn't
                if (valueStringArray.length > 1) {
                    // Only the first two parts are rejoined. "a\"b\"c" is shown as "a\"b", and
                    // "(102cm)" from the example is also appended to the description.
                    String valueText = valueStringArray[0] + "\"" + valueStringArray[1];
                    holder.contentTextView.setText(valueText);
                    descriptionContentDescBuilder.append(valueStringArray[1]);
                } else {
                    // With a single part, the original value is shown, and the description ends
                    // with the inches string.
                    holder.contentTextView.setText(heightValue);
                }
                holder.itemView.setContentDescription(descriptionContentDescBuilder.toString());
            }
        }
    }

    /**
     * Uses the same finder_detail_info layout as the facet adapter, with its own holder type.
     */
    public class FacetViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView = (TextView) itemView.findViewById(R.id.detail_info_title);
        TextView contentTextView = (TextView) itemView.findViewById(R.id.detail_info_content);

        public FacetViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_info, parent, false));
        }
    }
}
