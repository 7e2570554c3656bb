/*
 * Binds a static detail row about the facility's pass service. The row text comes from its layout,
 * and onBindViewHolder replaces it with a standby-specific string only when PropertyUtil reports
 * the facility's id as a standby-pass facility. The adapter has no state and no dependencies, so
 * its injected constructor takes nothing.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;

import javax.inject.Inject;

public class FacilityDisneyFastPassServiceDelegateAdapter implements
        DelegateAdapter<FacilityDisneyFastPassServiceDelegateAdapter.FastPassServiceViewHolder, FinderDetailViewModel> {

    @Inject
    public FacilityDisneyFastPassServiceDelegateAdapter() {

    }

    @Override
    public FastPassServiceViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassServiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FastPassServiceViewHolder holder, FinderDetailViewModel model) {
        FinderItem finderItem = model.getFinderItem();

        // The check uses the item id and the holder view's context. Otherwise the text is not set
        // here, so it keeps whatever the view already shows.
        if (PropertyUtil.isStandbyPassFacility(finderItem.getId(), holder.itemView.getContext())) {
            holder.detailText.setText(R.string.finder_detail_disney_fastpass_for_standby_pass);
        }
    }

    /**
     * Inflates the service module layout and looks up its text view; field initializers run after
     * super(), so itemView is available for the lookup.
     */
    public class FastPassServiceViewHolder extends RecyclerView.ViewHolder {
        TextView detailText = (TextView) itemView.findViewById(R.id.finder_detail_fastpass);

        public FastPassServiceViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.finder_detail_module_fastpass_service, parent, false));
        }
    }
}
