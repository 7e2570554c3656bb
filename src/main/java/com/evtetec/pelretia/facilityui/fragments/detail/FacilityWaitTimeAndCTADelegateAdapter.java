/*
 * Binds the detail row that holds the call-to-action section. The row's root view is the
 * FacilityRecyclerViewSection itself. On each bind, CTAProvider turns the view model into the list
 * of CTAs, and a click listener is installed that forwards each clicked CallToAction to the
 * hosting Context, but only when that Context implements CTASection.CTAListener. When it does not,
 * clicks are silently ignored.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.views.FacilityRecyclerViewSection;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;

public class FacilityWaitTimeAndCTADelegateAdapter implements DelegateAdapter<FacilityWaitTimeAndCTADelegateAdapter.WaitTimeAndCTAViewHolder, FinderDetailViewModel> {


    private CTAProvider ctaProvider;

    @Inject
    public FacilityWaitTimeAndCTADelegateAdapter(CTAProvider ctaProvider) {
        this.ctaProvider = ctaProvider;
    }

    @NonNull
    @Override
    public WaitTimeAndCTAViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new WaitTimeAndCTAViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(@NonNull final WaitTimeAndCTAViewHolder holder, @NonNull FinderDetailViewModel viewModel) {
        // The CTAs are rebuilt from the view model on every bind, so the section always reflects
        // the current model and not the one it was first bound with.
        holder.recyclerViewSection.setUpCTAs(ctaProvider.getCTAs(viewModel));
        holder.recyclerViewSection.setCtaListener(new CTASection.CTAListener() {
            @Override
            public void onCallToActionClicked(CallToAction callToAction) {
                // The context is read when the click happens, not when the row is bound, so the
                // holder's current host receives the event.
                Context context = holder.itemView.getContext();
                if (context instanceof CTASection.CTAListener) {
                    ((CTASection.CTAListener) context).onCallToActionClicked(callToAction);
                }
            }
        });
    }

    public class WaitTimeAndCTAViewHolder extends RecyclerView.ViewHolder {


        private FacilityRecyclerViewSection recyclerViewSection;

        public WaitTimeAndCTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_recyclerview_section, parent, false));
            // The cast only works because finderitem_row_recyclerview_section has a
            // FacilityRecyclerViewSection as its root. Any other root type throws
            // ClassCastException when the holder is created.
            this.recyclerViewSection = (FacilityRecyclerViewSection) itemView;
        }

    }
}
