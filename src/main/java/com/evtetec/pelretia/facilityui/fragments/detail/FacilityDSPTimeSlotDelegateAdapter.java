/*
 * Shows a facility's DSP time-slot banner as a RecyclerView row and as a sticky header, with a
 * "learn more" link. onCreateViewHolder inflates the row layout. onBindViewHolder hides or fills
 * the banner from PropertyUtil.getDSPTimeSlot. It then fetches the item's calls to action from
 * CTAProvider and captures them in a click listener. Clicking the link hands one call to action to
 * the hosting context, but only when that context implements CTASection.CTAListener.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Binding depends on three injected values: the context, for reading the time slot; the CTA
 * provider, for the link target; and the item from FinderDetailViewModel.
 */
@Deprecated
public class FacilityDSPTimeSlotDelegateAdapter implements StickyHeaderDelegateAdapter<FacilityDSPTimeSlotDelegateAdapter.FacilityDSPViewHolder, FinderDetailViewModel> {

    private final Context context;
    private final ACPUtils acpUtils;
    private final DisneyLocale locale;
    /**
     * Is queried again on every bind, so the CTA list reflects the model at the moment of binding.
     */
    private CTAProvider ctaProvider;

    @Inject
    FacilityDSPTimeSlotDelegateAdapter(Context context, ACPUtils acpUtils, DisneyLocale locale, CTAProvider ctaProvider) {
        this.context = context;
        this.acpUtils = acpUtils;
        this.locale = locale;
        this.ctaProvider = ctaProvider;
    }

    @Override
    public FacilityDSPViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each call inflates a fresh finderitem_dsp_timeslot view under the given parent.
        return new FacilityDSPViewHolder(parent);
    }

    @Override
    public void onBindStickyHeaderViewHolder(FacilityDSPViewHolder holder, FinderDetailViewModel model) {
        // The pinned header reuses the row binding, so both always show the same text and link
        // behaviour.
        onBindViewHolder(holder, model);
    }

    @Override
    public void onBindViewHolder(FacilityDSPViewHolder holder, final FinderDetailViewModel model) {
        FinderItem finderItem = model.getFinderItem();
        // TextUtils.isEmpty treats both null and "" as empty, so either result collapses the whole
        // banner to GONE. Any other text makes it VISIBLE and shows that text.
        if (TextUtils.isEmpty(PropertyUtil.getDSPTimeSlot(finderItem, context))) {
            holder.dspLayout.setVisibility(View.GONE);
        } else {
            holder.dspLayout.setVisibility(View.VISIBLE);
            holder.dspTextView.setText(PropertyUtil.getDSPTimeSlot(finderItem, context));
        }

        // The list is read once per bind and captured by the listener. A later click uses this
        // snapshot, not a fresh query. The click reads index size() - 1, so the list needs at
        // least one entry by then.
        final List<CallToAction> ctAs = ctaProvider.getCTAs(model);
        // "Learn more" triggers the last call to action of the item
        holder.dspLearnMore.setOnClickListener(view -> {
            // Uses the row view's own context, not the injected field, because that is the context
            // that may be the hosting screen implementing the listener.
            Context context = holder.itemView.getContext();
            // When the host does not implement CTAListener, the click does nothing apart from the
            // tracking call below.
            if (context instanceof CTASection.CTAListener) {
                ((CTASection.CTAListener) context)
                        .onCallToActionClicked(ctAs.get(ctAs.size() - 1));
            }
            // Runs after the CTA dispatch and whether or not a listener was found, so every click
            // is recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public class FacilityDSPViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after the super constructor has stored itemView, so these lookups
         * see the inflated layout.
         */
        private RelativeLayout dspLayout = itemView.findViewById(R.id.dsp_label_layout);
        private TextView dspTextView = itemView.findViewById(R.id.dsp_time_slot);
        private TextView dspLearnMore = itemView.findViewById(R.id.dsp_learn_more);

        public FacilityDSPViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself; attaching here
            // as well would add the view twice.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_dsp_timeslot, parent, false));
        }

    }
}
