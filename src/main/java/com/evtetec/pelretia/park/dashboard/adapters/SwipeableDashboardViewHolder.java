/*
 * Base for dashboard cards that sit in a shared swipeable frame. The constructor inflates the
 * common container, then inflates the subclass's own layout into its inner container. It exposes
 * the outer container, the content view and the swipe indicator for swipe handling.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.SwipeableViewHolder;

public abstract class SwipeableDashboardViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {
  private final View contentView;
  private final View swipeableMainContainer;
  FrameLayout swipeIndicatorLayout;

  public SwipeableDashboardViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_swipeable_card_container, parent, false));
    swipeableMainContainer = itemView.findViewById(R.id.swipeable_parent_container);
    ViewGroup swipeableContainer = (ViewGroup) itemView.findViewById(R.id.swipeable_container);
    contentView = LayoutInflater.from(itemView.getContext()).inflate(getViewHolderLayoutId(), swipeableContainer, false);
    swipeableContainer.addView(contentView);
    swipeIndicatorLayout = (FrameLayout) itemView.findViewById(R.id.swipe_indicator_layout);
  }

  /**
   * Called from the base constructor before the subclass's fields are assigned, so implementations
   * must return the layout id without depending on their own state.
   */
  protected abstract @LayoutRes int getViewHolderLayoutId();

  public View getSwipeableMainContainer() {
    return swipeableMainContainer;
  }

  public View getContentView() {
    return contentView;
  }

  public FrameLayout getSwipeIndicatorLayout() {
    return swipeIndicatorLayout;
  }
}
