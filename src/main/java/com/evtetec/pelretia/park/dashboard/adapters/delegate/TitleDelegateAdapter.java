/*
 * Binds a dashboard section title: it sets the text, shows or hides the dividing line from the
 * item's flag, and adds a large top padding to every title except the one at adapter position
 * zero. The holder applies a fixed text appearance and a bold typeface once, when it is created.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.TitleItem;
import com.evtetec.pelretia.support.font.DisneyFonts;

import javax.inject.Inject;

public class TitleDelegateAdapter implements DelegateAdapter<TitleDelegateAdapter.ViewHolder, TitleItem> {
  private Context context;

  @Inject
  public TitleDelegateAdapter(final Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new ViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final TitleItem item) {
    holder.title.setText(item.getTitle());

    // GONE also removes the line's space. Both branches set visibility because a recycled holder
    // may carry the other state.
    if(item.isRemoveLine()){
      holder.division.setVisibility(View.GONE);
    } else{
      holder.division.setVisibility(View.VISIBLE);
    }

    // Only the first title sits flush with the top of the list
    int topPadding = 0;
    // Top padding is reset on every bind, while left, right and bottom padding are kept. Example:
    // a title bound at position 3 gets margin_large on top; when the same holder is rebound at
    // position 0, it goes back to 0.
    if (holder.getAdapterPosition() != 0) {
      topPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_large);
    }
    holder.itemView.setPadding(holder.itemView.getPaddingLeft(), topPadding,
            holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final View division;

    public ViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.dashboard_title_section, parent, false));
      title = itemView.findViewById(R.id.section_text_title);
      // setTypeface comes after setTextAppearance so that the bold typeface overrides any font the
      // style sets.
      title.setTextAppearance(parent.getContext(), R.style.Avenir_Black_H2_D_Bold_ExtraBold);
      title.setTypeface(DisneyFonts.getAvenirHeavyTypeface(parent.getContext()), Typeface.BOLD);
      division = itemView.findViewById(R.id.section_title_line);
    }
  }
}
