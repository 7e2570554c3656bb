/*
 * Binds a title and a description, each given by the model as a string resource ID, into an
 * inflated header layout. Either TextView is hidden when its ID is -1. The layout is
 * header_description unless a custom layout ID is passed, and every holder is created with
 * animation turned off.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HeaderDescriptionViewType;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;

/**
 * This class is the adapter for header description
 */
public class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder,
    T extends HeaderDescriptionViewType> implements DelegateAdapter<VH, T> {

  private final Context context;
  /**
   * Whatever layout is used must contain the container, header_text and description_text IDs that
   * the holder looks up.
   */
  private final int layoutId;

  public HeaderDescriptionAdapter(Context context) {
    this.context = context;
    this.layoutId = R.layout.header_description;
  }

  public HeaderDescriptionAdapter(Context context, int layoutId) {
    this.context = context;
    this.layoutId = layoutId;
  }

  @Override public VH onCreateViewHolder(final ViewGroup parent) {
    VH holder = (VH) new HeaderDescriptionViewHolder(parent, layoutId);
    ((HeaderDescriptionViewHolder) holder).setAnimate(false);
    return holder;
  }

  @Override public void onBindViewHolder(final VH holder, final T model) {
    // -1 marks "no text" and the view becomes GONE so it takes no space; any other value must be a
    // real string resource, otherwise getString throws Resources.NotFoundException.
    if (model.getTitleResourceId() != -1) {
      holder.headerText.setVisibility(View.VISIBLE);
      String headerText = this.context.getResources().getString(model.getTitleResourceId());
      holder.headerText.setText(headerText);
    } else {
      holder.headerText.setVisibility(View.GONE);
    }
    // Handled independently of the title, so a header may show a title only, a description only,
    // both, or neither.
    if (model.getDescriptionResourceId() != -1) {
      holder.headerDescription.setVisibility(View.VISIBLE);
      String body = this.context.getResources().getString(model.getDescriptionResourceId());
      holder.headerDescription.setText(body);
    } else {
      holder.headerDescription.setVisibility(View.GONE);
    }
  }

  public class HeaderDescriptionViewHolder extends AnimateRecyclerViewHolder {

    public final View headerDescriptionContainerView;
    public final TextView headerText;
    public final TextView headerDescription;

    public HeaderDescriptionViewHolder(final ViewGroup parent, final int layout) {
      super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
      headerDescriptionContainerView = itemView.findViewById(R.id.rl_header_description_container);
      headerText = (TextView) itemView.findViewById(R.id.header_text);
      headerDescription = (TextView) itemView.findViewById(R.id.description_text);
    }
  }
}
