package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;

/**
 * Adapter for add a guest view
 */
public class FastPassAddAGuestAdapter implements DelegateAdapter<FastPassAddAGuestAdapter.AddGuestViewHolder, RecyclerViewType> {
    private final Context context;
    private final FastPassAddAGuestAdapterListener listener;

    /**
     * Creates an instance of AddGuestAdapter.
     *
     * @param context  android context.
     * @param listener Listeners that communicates with adapter.
     */
    public FastPassAddAGuestAdapter(final Context context, final FastPassAddAGuestAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AddGuestViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new AddGuestViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final AddGuestViewHolder holder, final RecyclerViewType viewType) {
        // Nothing to bind; required by DelegateAdapter.
    }

    /**
     * Holder for the add a guest button.
     */
    public class AddGuestViewHolder extends AnimateRecyclerViewHolder {

        /**
         * Creates the view holder.
         *
         * @param parent the parent view group.
         */
        public AddGuestViewHolder(final ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // only supplies layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_add_guest_link, parent, false));

            // The listener is set once here, not in onBindViewHolder, which is why binding has
            // nothing to do. SingleOnClickListener takes the fp_time_to_prevent_double_click
            // interval, so a quick second tap does not call addNewGuest twice.
            itemView.findViewById(R.id.fp_choose_party_header_item_container).setOnClickListener(new SingleOnClickListener(
                    context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(final View v) {
                    listener.addNewGuest();
                }
            });
        }
    }

    /**
     * {@link com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassAddAGuestAdapter} listener.
     */
    public interface FastPassAddAGuestAdapterListener {

        /**
         * Called on each tap that SingleOnClickListener lets through.
         */
        void addNewGuest();
    }


}
