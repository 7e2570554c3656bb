/*
 * Fills the title row at the top of the finder detail list from a FinderDetailViewModel: name,
 * icon, status line, sponsor, location and height. onBindViewHolder reads the item and detail
 * model, asks FacilityStatusRule for the status text, and then calls setHeight for the height
 * line. Each optional line is shown only when it has content and is set to GONE otherwise, so a
 * recycled holder never shows another facility's value. The sticky-header bind reuses the same
 * path, so the pinned header and the in-list row always look the same.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * FacilityTitleDelegateAdapter is responsible to manage the top part of the Finder Detail screen. It
 * includes the title, status, location and facility height, if applicable.
 */
public class FacilityTitleDelegateAdapter implements StickyHeaderDelegateAdapter<FacilityTitleDelegateAdapter.FacilityTitleViewHolder, FinderDetailViewModel> {

    private final Context context;
    private final DisneyLocale locale;
    private final ACPUtils acpUtils;
    private final FacilityStatusRule facilityStatusRule;

    @Inject
    public FacilityTitleDelegateAdapter(FacilityStatusRule facilityStatusRule, Context context, ACPUtils acpUtils, DisneyLocale locale) {
        this.facilityStatusRule = facilityStatusRule;
        this.context = context;
        this.acpUtils = acpUtils;
        this.locale = locale;
    }

    @NonNull
    @Override
    public FacilityTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FacilityTitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityTitleViewHolder holder, @NonNull FinderDetailViewModel viewModel) {
        FinderItem finderItem = viewModel.getFinderItem();
        // The name goes through Html.fromHtml, so markup in the name is rendered rather than shown
        // as raw tags.
        holder.nameTextView.setText(Html.fromHtml(finderItem.getName()));
        holder.iconTextView.setText(viewModel.getFacilityIcon());

        WaitTimesEvent waitTimesEvent = viewModel.getFinderDetailModel().getWaitTimesEvent();
        // The status combines the detail model's wait-times event with a SchedulesEvent built on
        // each bind from the item's alternative id and the detail model's schedule list.
        CharSequence status = facilityStatusRule.getDetailStatus(
                viewModel.getFinderItem(),
                waitTimesEvent,
                new SchedulesEvent(finderItem.getAlternativeId(), viewModel.getFinderDetailModel().getScheduleList()));

        // An empty status hides the line rather than leaving a blank gap in the header.
        if (status.length() != 0) {
            holder.statusTextView.setText(status);
            holder.statusTextView.setVisibility(View.VISIBLE);
        } else {
            holder.statusTextView.setVisibility(View.GONE);
        }

        // Only FacilityFinderItem carries a sponsor, so every other FinderItem subtype hides the
        // sponsor line.
        if (finderItem instanceof FacilityFinderItem) {
            FacilityFinderItem facilityFinderItem = (FacilityFinderItem) finderItem;
            if(!TextUtils.isEmpty(facilityFinderItem.getSponsor())) {
                holder.sponsorTextView.setText(facilityFinderItem.getSponsor());
                holder.sponsorTextView.setVisibility(View.VISIBLE);
            } else {
                holder.sponsorTextView.setVisibility(View.GONE);
            }
        } else {
            holder.sponsorTextView.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a missing location hides the
        // view.
        if (TextUtils.isEmpty(viewModel.getLocationString())) {
            holder.locationTextView.setVisibility(View.GONE);
        } else {
            holder.locationTextView.setVisibility(View.VISIBLE);
            holder.locationTextView.setText(viewModel.getLocationString());
        }

        setHeight(holder, viewModel);
    }

    /**
     * Shows the first HEIGHT facet, if there is one, and hides the height view when the list is
     * null or empty. If the facet's id equals the ANY_HEIGHT facet value, the raw value is shown
     * unchanged. Otherwise the value is split on the inch mark, and a spoken content description
     * is built that says "inches" instead of the symbol.
     */
    private void setHeight(FacilityTitleViewHolder holder, FinderDetailViewModel viewModel) {
        List<FacilityFacet> heights = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT);

        if (heights != null && heights.size() > 0) {
            holder.heightTextView.setVisibility(View.VISIBLE);
            String heightValue = heights.get(0).getValue();
            String heightTypeId = heights.get(0).getFacetId();
            String anyHeightTypeId = viewModel.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT);

            //Check to see if the height is quantifiable (number inches or a height range)
            if (anyHeightTypeId.equals(heightTypeId)) {
                holder.heightTextView.setText(heightValue);
            } else {
                // For "40\" (102 cm)" the split gives ["40", " (102 cm)"]. For "48\"" it gives
                // just ["48"], because String.split drops trailing empty strings.
                String[] splitHeight = heightValue.split("\"");
                ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
                // The description always starts with the number before the quote, followed by the
                // R.string.inches resource, so a screen reader does not read the quote character.
                contentDescriptionBuilder.append(splitHeight[0]).append(R.string.inches);
                // With a suffix, the text is rebuilt as 40" (102 cm) and the suffix is added to
                // the description. With no suffix, the original value is shown as is and the
                // description stays "48" plus inches.
                if (splitHeight.length > 1) {
                    holder.heightTextView.setText(splitHeight[0] + "\"" + splitHeight[1]);
                    contentDescriptionBuilder.append(splitHeight[1]);
                } else
                    holder.heightTextView.setText(heightValue);

                holder.heightTextView.setContentDescription(contentDescriptionBuilder.toString());
            }

        } else {
            holder.heightTextView.setVisibility(View.GONE);
        }
    }


    /**
     * The sticky header is bound exactly like the normal row, so any change to onBindViewHolder
     * also changes the pinned header.
     */
    @Override
    public void onBindStickyHeaderViewHolder(@NonNull FacilityTitleViewHolder holder, @NonNull FinderDetailViewModel viewModel) {
        this.onBindViewHolder(holder, viewModel);
    }

    /**
     * Inflates finderitem_row_title and keeps references to its text views, so binding does not
     * repeat the findViewById lookups. statusTextView is bound to the finder_detail_closed view.
     */
    public class FacilityTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView iconTextView;
        private TextView nameTextView;
        private TextView sponsorTextView;
        private TextView locationTextView;
        private TextView statusTextView;
        private TextView heightTextView;

        public FacilityTitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_title, parent, false));
            iconTextView = itemView.findViewById(R.id.finder_detail_icon);
            nameTextView = itemView.findViewById(R.id.finder_detail_name);
            sponsorTextView = itemView.findViewById(R.id.finder_detail_sponsor);
            locationTextView = itemView.findViewById(R.id.finder_detail_location);
            statusTextView = itemView.findViewById(R.id.finder_detail_closed);
            heightTextView = itemView.findViewById(R.id.finder_detail_height);
        }
    }
}
