/*
 * DelegateAdapter variant that also carries a NavigationRequestListener through a getter and
 * setter pair. It redeclares view-holder creation and binding with its own VH and T type
 * parameters.
 */
package com.evtetec.pelretia.park.morescreen.interfaces;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface MoreNavigableDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType>
        extends DelegateAdapter<VH, T> {

    NavigationRequestListener getNavigationRequestListener();

    void setNavigationRequestListener(NavigationRequestListener navigationRequestListener);

    @Override
    VH onCreateViewHolder(ViewGroup parent);

    @Override
    void onBindViewHolder(VH viewHolder, T t);
}
