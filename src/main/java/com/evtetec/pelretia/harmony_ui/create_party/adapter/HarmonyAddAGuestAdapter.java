/*
 * Supplies the single "add a guest" row of the party list and forwards taps on it to a listener.
 * The row carries no data, so binding does nothing and all behaviour is wired once, when the
 * holder is created. Taps pass through a SingleOnClickListener configured with the integer
 * resource fp_time_to_prevent_double_click before reaching addNewGuest.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.listener.SingleOnClickListener;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;

/**
 * Delegate Adapter to show Add a guest text view at the bottom of list.
 */
public class HarmonyAddAGuestAdapter implements DelegateAdapter<HarmonyAddAGuestAdapter.AddGuestViewHolder, RecyclerViewType> {

    /**
     * Implemented by HarmonyBaseChoosePartyAdapter, which forwards the call as addNewGuest(true)
     * to its own listener.
     */
    public interface HarmonyAddAGuestAdapterListener {
        void addNewGuest();
    }

    private final HarmonyAddAGuestAdapterListener listener;
    private final Context context;

    public HarmonyAddAGuestAdapter(Context context, HarmonyAddAGuestAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AddGuestViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddGuestViewHolder(parent);
    }

    /**
     * Intentionally empty: the row's content comes entirely from its layout and the click handler
     * set in the holder.
     */
    @Override
    public void onBindViewHolder(AddGuestViewHolder holder, RecyclerViewType recyclerViewType) {
    }

    /**
     * A non-static inner class so the holder can use the enclosing adapter's context and listener.
     */
    public class AddGuestViewHolder extends AnimateRecyclerViewHolder {
        public AddGuestViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_guest_link, parent, false));
            // The handler sits on the container view found inside the layout, not on itemView
            // itself.
            itemView.findViewById(R.id.fp_choose_party_header_item_container).setOnClickListener(new SingleOnClickListener(context.getResources()
                    .getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    listener.addNewGuest();
                }
            });
        }
    }
}
