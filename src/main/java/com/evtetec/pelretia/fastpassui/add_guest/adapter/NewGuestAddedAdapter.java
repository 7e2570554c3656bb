/*
 * Shows the guest being added as one row (view type 10052 in the host adapter) and supplies its
 * header (view type 10050). The row reuses the duplicated-guest item layout but binds only the
 * name, which FastPassStringUtils builds from the first and last name. The avatar view in that
 * layout is left as inflated.
 */
package com.evtetec.pelretia.fastpassui.add_guest.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassFriendModel;

public class NewGuestAddedAdapter<T extends DateHeaderViewType>
		implements
		DelegateAdapter<NewGuestAddedAdapter.NewGuestAddedViewHolder, FastPassFriendModel> {

	@Override
	public NewGuestAddedViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new NewGuestAddedViewHolder(parent,
				R.layout.fp_duplicated_guest_item);
	}

	@Override
	public void onBindViewHolder(final NewGuestAddedViewHolder viewHolder,
			final FastPassFriendModel viewType) {
		// The name text is rebuilt on every bind from the model's first and last name.
		viewHolder.newGuestFullName.setText(FastPassStringUtils
				.concatFnameAndLname(viewType.getFirstName(),
						viewType.getLastName()));
	}

	public static HeaderDescriptionViewType getHeaderViewType() {
		return new HeaderDescriptionViewType() {
			@Override
			public int getTitleResourceId() {
				return R.string.fp_guest_to_be_added_duplicated;
			}

			@Override
			public int getDescriptionResourceId() {
				// -1 is not a valid resource id, so this header provides a title and no
				// description resource.
				return -1;
			}

			@Override
			public int getViewType() {
				return 10050;
			}
		};
	}

	public static class NewGuestAddedViewHolder extends RecyclerView.ViewHolder {

		private final TextView newGuestFullName;

		public NewGuestAddedViewHolder(final ViewGroup parent,
				final int layoutRes) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutRes,
					parent, false));

			// Reads the same fp_guest_removed_full_name id as DuplicatedGuestsListAdapter, since
			// both holders inflate fp_duplicated_guest_item.
			newGuestFullName = (TextView) itemView
					.findViewById(R.id.fp_guest_removed_full_name);
		}
	}
}
