/*
 * A per-view-type RecyclerView delegate that creates a holder for a parent and binds one item of
 * type T into it.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewTypeDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends ViewType> {

	VH onCreateViewHolder(ViewGroup parent);
	void onBindViewHolder(VH holder, T item);

}
