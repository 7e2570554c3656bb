/*
 * Draws the one-line warning row from a fixed layout, setting its text view to the string held by
 * the view type. The view type returns 10021, the key under which the screen adapter registers
 * this delegate, and the screen adapter places one such row above the first unavailable park.
 */
package com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;

public class FastPassWarningTextAdapter implements DelegateAdapter<FastPassWarningTextAdapter.FastPassWarningTextViewHolder,
    FastPassWarningTextAdapter.FastPassWarningTextViewType> {

  /**
   * Layout id read by each holder when it inflates its row.
   */
  public final int layoutResource = R.layout.fp_common_line_warning;

  @Override
  public FastPassWarningTextViewHolder onCreateViewHolder(ViewGroup parent) {
    return new FastPassWarningTextViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(FastPassWarningTextViewHolder holder, FastPassWarningTextViewType item) {
    holder.text.setText(item.text);
  }

  public class FastPassWarningTextViewHolder extends RecyclerView.ViewHolder {

    private final TextView text;

    public FastPassWarningTextViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
      this.text = itemView.findViewById(R.id.fp_parks_unavailable_warning);
    }
  }

  public static class FastPassWarningTextViewType implements RecyclerViewType {
    private final String text;

    public FastPassWarningTextViewType(String text) {
      this.text = text;
    }

    @Override
    public int getViewType() {
      // Must stay equal to the key used when this delegate is registered, or no holder can be
      // created for the row.
      return 10021;
    }
  }
}
