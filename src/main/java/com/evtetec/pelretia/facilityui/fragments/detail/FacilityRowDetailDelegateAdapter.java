/*
 * Delegate adapter for a static detail row: it inflates finderitem_row_detail, and its bind method
 * is empty, so the row shows only what the layout defines and never reads the view model.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;

import javax.inject.Inject;

public class FacilityRowDetailDelegateAdapter
    implements DelegateAdapter<FacilityRowDetailDelegateAdapter.RowDetailViewHolder, FinderDetailViewModel> {

  @Inject
  public FacilityRowDetailDelegateAdapter() {
  }

  public class RowDetailViewHolder extends RecyclerView.ViewHolder {
    public RowDetailViewHolder(ViewGroup root) {
      super(LayoutInflater.from(root.getContext()).inflate(R.layout.finderitem_row_detail, root, false));
    }
  }

  @Override
  public RowDetailViewHolder onCreateViewHolder(ViewGroup root) {
    return new RowDetailViewHolder(root);
  }

  @Override
  public void onBindViewHolder(RowDetailViewHolder holder, FinderDetailViewModel finderDetailViewModel) {

  }
}
