/*
 * Keeps an anchor item informed of where its empty placeholder row sits. Each holder is an empty
 * FrameLayout, and bind stores the current item in it. Every layout change of the row then sets
 * the item's anchor point from getRelativeTop of the row.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.models.AnchorPointItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnchorPointDelegateAdapter implements DelegateAdapter<AnchorPointDelegateAdapter.AnchorPointViewHolder, AnchorPointItem> {

  @Inject
  public AnchorPointDelegateAdapter() {
  }

  @Override
  public AnchorPointViewHolder onCreateViewHolder(ViewGroup parent) {
    return new AnchorPointViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(AnchorPointViewHolder holder, AnchorPointItem item) {
    // Rebinding swaps the stored item, so later layout changes report to whichever item this row
    // now shows.
    holder.anchorPointItem = item;
  }

  public class AnchorPointViewHolder extends RecyclerView.ViewHolder {
    private AnchorPointItem anchorPointItem;

    public AnchorPointViewHolder(ViewGroup parent) {
      // An empty frame gives the list a position to track without drawing anything.
      super(new FrameLayout(parent.getContext()));
      itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          anchorPointItem.setAnchorPoint(anchorPointItem.getRelativeTop(itemView));
        }
      });
    }
  }
}
