/*
 * Supplies the row holding two buttons for the duplicated-guest screen, under view type 10055.
 * onCreateViewHolder inflates the button layout and finds both buttons, and onBindViewHolder wires
 * their clicks to the listener passed in the constructor, so the host only learns which choice was
 * made. getViewType hands out the marker item that a host list adds where this row should appear.
 */
package com.evtetec.pelretia.fastpassui.add_guest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;

public class ButtonsGuestDuplicatedAdapter
		implements
		DelegateAdapter<ButtonsGuestDuplicatedAdapter.ButtonsGuestDuplicatedViewHolder, RecyclerViewType> {

	/**
	 * Receives both button clicks for every row this adapter binds, for the adapter's whole
	 * lifetime.
	 */
	private final FastPassGuestDuplicatedButtonsListener listener;

	public ButtonsGuestDuplicatedAdapter(
			final FastPassGuestDuplicatedButtonsListener listener) {
		this.listener = listener;
	}

	@Override
	public ButtonsGuestDuplicatedViewHolder onCreateViewHolder(
			final ViewGroup parent) {
		return new ButtonsGuestDuplicatedViewHolder(parent,
				R.layout.fp_guest_duplicated_buttons);
	}

	@Override
	public void onBindViewHolder(
			final ButtonsGuestDuplicatedViewHolder viewHolder,
			final RecyclerViewType viewType) {
		// Click listeners are set again on each bind, so a recycled holder never keeps an earlier
		// callback.
		viewHolder.doNotAddGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClickedNotAdd();
			}
		});

		viewHolder.addGuestAnyway.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClickedAddAnyway();
			}
		});
	}

	public static RecyclerViewType getViewType() {
		// Each call returns a new marker object, and only its view type number matters for
		// dispatch.
		return new RecyclerViewType() {
			@Override
			public int getViewType() {
				return 10055;
			}
		};
	}

	public class ButtonsGuestDuplicatedViewHolder extends RecyclerView.ViewHolder {

		private final Button doNotAddGuest;
		private final Button addGuestAnyway;

		public ButtonsGuestDuplicatedViewHolder(final ViewGroup parent,
												final int layoutRes) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutRes,
					parent, false));

			doNotAddGuest = itemView.findViewById(R.id.do_not_add_guest_button);
			addGuestAnyway = itemView.findViewById(R.id.add_guest_anyway_button);
		}
	}

	public interface FastPassGuestDuplicatedButtonsListener {
		void onClickedNotAdd();

		void onClickedAddAnyway();
	}
}
