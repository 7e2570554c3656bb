/*
 * Shows the view model's address as a detail-info row. The view holder inflates
 * finder_detail_info, the content text comes from FinderDetailViewModel.getAddress, and the title
 * is a fixed string resource read through the injected Context.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;

import javax.inject.Inject;

public class HotelAddressDelegateAdapter
  implements
  DelegateAdapter<HotelAddressDelegateAdapter.ViewHolder, FinderDetailViewModel> {

    private final Context context;

    @Inject
    public HotelAddressDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotelAddressDelegateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HotelAddressDelegateAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(HotelAddressDelegateAdapter.ViewHolder vh, FinderDetailViewModel item) {
        // A model without an address yields an empty string here, so the row still binds with a
        // blank body.
        vh.contentTextView.setText(item.getAddress());

        vh.titleTextView.setText(context.getResources().getString(R.string.finder_detail_hotel_address));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor has inflated and stored itemView, so
         * these lookups find views in the new layout.
         */
        TextView contentTextView = itemView.findViewById(R.id.detail_info_content);
        TextView titleTextView = itemView.findViewById(R.id.detail_info_title);

        public ViewHolder(ViewGroup parent) {
            // Passing the parent without attaching gives the layout its parent's layout params,
            // while leaving the attaching to RecyclerView.
            super(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.finder_detail_info, parent, false));
        }
    }
}
