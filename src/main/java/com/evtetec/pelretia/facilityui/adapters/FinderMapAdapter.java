package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.google.common.collect.ArrayListMultimap;

/**
 * The facility rows shown in a map pin's info window. Rows are map rows, so image loads flag the
 * item as loading, and their get-directions button reports the facility to the listener.
 */
public class FinderMapAdapter extends FinderListAdapter {

    /**
     * Receives taps on the get-directions button of a row.
     */
    public interface OnFinderMapAdapterListener {
        void onGetDirectionsClicked(String facilityId);
    }

    private final OnFinderMapAdapterListener listener;
    private final FacilityConfig facilityConfig;

    public FinderMapAdapter(Context context, OnFinderMapAdapterListener listener,
                            FacilityLocationRule facilityLocationRule, FacilityStatusRule facilityStatusRule,
                            FacilityConfig facilityConfig) {
        super(context, facilityLocationRule, facilityStatusRule);
        this.listener = listener;
        this.facilityConfig = facilityConfig;
    }

    public FinderMapAdapter(Context context, FacilityLocationRule facilityLocationRule,
                            FacilityStatusRule facilityStatusRule, FacilityConfig facilityConfig,
                            FacilityDAO facilityDAO, FacilityUIManager facilityUIManager) {
        this(context, null, facilityLocationRule, facilityStatusRule, facilityConfig);
    }

    public ArrayListMultimap<String, FacilityFacet> getFacets() {
        return facets;
    }

    @Override
    public FinderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FinderListViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        viewHolder.setViewHolderType(FinderListViewHolder.ViewHolderType.MAP);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FinderListViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        Integer specialIcon = facilityConfig == null || facilityConfig.getSpecialFacilityIcons() == null
                ? null : facilityConfig.getSpecialFacilityIcons().get(viewHolder.finderItem.getId());
        if (specialIcon != null) {
            viewHolder.defaultImage.setText(specialIcon);
        }
        if (viewHolder.getDirectionsButton != null) {
            viewHolder.getDirectionsButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            viewHolder.getDirectionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && viewHolder.finderItem != null) {
                        listener.onGetDirectionsClicked(viewHolder.finderItem.getId());
                    }
                }
            });
        }
    }
}
