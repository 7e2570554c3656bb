/*
 * Renders the single placeholder row used when no reservation cards are listed. The same row
 * serves for loading and for an empty result, as set by the data item. Binding reads a
 * NoReservationsViewDataItem: its loader flag switches the Loader between VISIBLE and GONE, and
 * its message fills the text view.
 */
package com.evtetec.pelretia.dine.ui.landing.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.landing.model.NoReservationsViewDataItem;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Dine Landing - Adapter to bind No Reservations View to the Main Adapter
 */
public class DineLandingNoReservationsAdapter implements
        DelegateAdapter<DineLandingNoReservationsAdapter.LandingNoReservationsViewHolder, NoReservationsViewDataItem> {

    @Override
    public LandingNoReservationsViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingNoReservationsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LandingNoReservationsViewHolder holder, NoReservationsViewDataItem item) {
        // GONE rather than INVISIBLE, so a hidden loader takes no layout space and the message
        // alone fills the row.
        int loaderVisibility = item.isLoaderVisible() ? View.VISIBLE : View.GONE;
        holder.mLoaderLanding.setVisibility(loaderVisibility);
        holder.mMessageLanding.setText(item.getMessage());
    }

    public static class LandingNoReservationsViewHolder extends RecyclerView.ViewHolder {

        TextView mMessageLanding;
        Loader mLoaderLanding;

        /**
         * Inflates the placeholder layout without attaching it, because RecyclerView attaches rows
         * itself. The message and loader views are looked up here once and cached.
         */
        public LandingNoReservationsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_dine_landing_no_reservations_view, parent, false));

            mMessageLanding = ((TextView) itemView.findViewById(R.id.tv_dine_message_landing));
            mLoaderLanding = ((Loader) itemView.findViewById(R.id.loader_dine_landing));
        }
    }
}
