/*
 * Binds a row that shows the call-to-action entries for a facility. The view holder treats the
 * inflated row as a CTA section. Each bind asks the injected provider for the actions that match
 * the view model and routes clicks to the hosting context.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;

/**
 * An implementation of {@link DelegateAdapter} for the ancillary CTAs associated with a finder item.
 */
public class FacilityCTADelegateAdapter implements DelegateAdapter<FacilityCTADelegateAdapter.CTAViewHolder, FinderDetailViewModel> {

    /**
     * Supplies the list of actions for each bound view model.
     */
    private CTAProvider ctaProvider;

    @Inject
    public FacilityCTADelegateAdapter(CTAProvider ctaProvider) {
        this.ctaProvider = ctaProvider;
    }

    @Override
    public CTAViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CTAViewHolder(parent);
    }

    /**
     * Clicks are forwarded only when the holder's context implements the CTA listener interface;
     * otherwise they are dropped.
     */
    @Override
    public void onBindViewHolder(final CTAViewHolder holder, FinderDetailViewModel viewModel) {
        holder.ctaSection.setUpCTAs(ctaProvider.getCTAs(viewModel));
        holder.ctaSection.setCtaListener(new CTASection.CTAListener() {
            @Override
            public void onCallToActionClicked(CallToAction cta) {
                Context context = holder.itemView.getContext();
                if (context instanceof CTASection.CTAListener) {
                    ((CTASection.CTAListener) context).onCallToActionClicked(cta);
                }
            }
        });
    }

    public class CTAViewHolder extends RecyclerView.ViewHolder {

        CTASection ctaSection;

        public CTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_cta, parent, false));
            // The row layout's root must be a CTASection, or this cast fails.
            ctaSection = (CTASection) itemView;
        }
    }
}
