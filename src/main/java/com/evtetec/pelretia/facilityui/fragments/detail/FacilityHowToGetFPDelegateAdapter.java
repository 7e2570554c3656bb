/*
 * Binds an expandable row that explains how to get a pass. Each bind inflates the expand_fp_sec
 * content. It passes that content to the row's ExpandableView together with a header string, two
 * arrow drawables and a color. It registers a toggle listener that sends an expand or collapse
 * action to the analytics tracker. The tracked finder item is read from the view model when the
 * toggle happens, not when the row is bound.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.widget.ExpandableView;

import javax.inject.Inject;

public class FacilityHowToGetFPDelegateAdapter
        implements DelegateAdapter<FacilityHowToGetFPDelegateAdapter.ViewHolder, FinderDetailViewModel> {
    /**
     * Supplies the layout inflater, the header string and the header color during binding.
     */
    private final Context context;
    /**
     * Receives one action per expand or collapse toggle.
     */
    private final FacilityUIAnalyticsTracker analyticsTracker;

    @Inject
    public FacilityHowToGetFPDelegateAdapter(final Context context,
                                             final FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public FacilityHowToGetFPDelegateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityHowToGetFPDelegateAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FacilityHowToGetFPDelegateAdapter.ViewHolder holder,
                                 final FinderDetailViewModel finderDetailViewModel) {
        // Inflated without attaching, because setValues below takes ownership of it as content; a
        // new content view is built on every bind.
        View view = LayoutInflater.from(context).inflate(R.layout.expand_fp_sec, holder.expandableView, false);

        holder.expandableView.setValues(context.getString(R.string.detail_get_fp_header),
                R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue,
                context.getResources().getColor(R.color.disney_blue), view);

        holder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(ExpandableView view, boolean isExpanded) {
                // Read at toggle time, so if the view model's item changes after binding, the new
                // item is tracked.
                FinderItem inFocusFinderItem = finderDetailViewModel.getFinderItem();
                // The key is chosen only by the new expanded state.
                String key = isExpanded ? "HowDoIGetAFastPass_Expand" :
                        "HowDoIGetAFastPass_Collapse";
                analyticsTracker.trackAction(key, new FinderItemTrackable(inFocusFinderItem));
            }
        });
    }

    /**
     * Unlike the discounts holder, this one finds the ExpandableView by id inside the row layout
     * rather than casting the root view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(), so itemView is set when this lookup runs.
         */
        ExpandableView expandableView = (ExpandableView) itemView.findViewById(R.id
                .finder_detail_fastpass_info_section);

        public ViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.finderitem_row_how_to_get_fp, parent, false));
        }
    }
}
