/*
 * Contract for per-view-type helpers that a host RecyclerView adapter calls to create and bind
 * rows of one type.
 */
package com.evtetec.pelretia.dine.ui.restaurant.menu.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

public interface DelegateAdapter<VH extends RecyclerView.ViewHolder, T> {
  
  VH onCreateViewHolder(ViewGroup viewGroup);
  void onBindViewHolder(VH viewHolder, T t);
  
}
