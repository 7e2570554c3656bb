/*
 * Renders the existing friends that match the guest being added: one row per
 * FastPassDuplicatedGuest (view type 10053) showing a name and an avatar, plus a header item (view
 * type 10051) whose title comes from a string resource. The host adapter creates holders through
 * onCreateViewHolder and passes each FastPassDuplicatedGuest to onBindViewHolder. The context
 * given at construction is used only for loading avatars.
 */
package com.evtetec.pelretia.fastpassui.add_guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

public class DuplicatedGuestsListAdapter<T extends DateHeaderViewType>
		implements
		DelegateAdapter<DuplicatedGuestsListAdapter.DuplicatedGuestsListViewHolder, DuplicatedGuestsListAdapter.FastPassDuplicatedGuest> {

	private final Context context;

	public DuplicatedGuestsListAdapter(final Context context) {
		this.context = context;
	}

	@Override
	public DuplicatedGuestsListViewHolder onCreateViewHolder(
			final ViewGroup parent) {
		return new DuplicatedGuestsListViewHolder(parent,
				R.layout.fp_duplicated_guest_item);
	}

	@Override
	public void onBindViewHolder(
			final DuplicatedGuestsListViewHolder viewHolder,
			final FastPassDuplicatedGuest viewType) {
		// Both the text and the image are set on every bind, so a recycled holder never shows the
		// previous guest.
		viewHolder.guestDuplicatedFullName.setText(viewType.getFullName());

		// The avatar URL is passed to PicassoUtils together with fp_default_avatar as the default
		// drawable and the target image view.
		PicassoUtils.loadProfileAvatar(context, viewType.getAvatarUrl(),
				R.drawable.fp_default_avatar, viewHolder.guestDuplicatedAvatar);
	}

	public static HeaderDescriptionViewType getHeaderViewType() {
		return new HeaderDescriptionViewType() {
			@Override
			public int getTitleResourceId() {
				return R.string.fp_guest_to_be_added_duplicated_list_friends;
			}

			@Override
			public int getDescriptionResourceId() {
				// -1 is not a valid resource id, so this header supplies a title and no
				// description resource.
				return -1;
			}

			@Override
			public int getViewType() {
				return 10051;
			}
		};
	}

	public static class DuplicatedGuestsListViewHolder extends RecyclerView.ViewHolder {

		private final TextView guestDuplicatedFullName;
		private final ImageView guestDuplicatedAvatar;

		public DuplicatedGuestsListViewHolder(final ViewGroup parent,
											  final int layoutRes) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutRes,
					parent, false));

			// The name and avatar views are found under the fp_guest_removed_* ids of
			// fp_duplicated_guest_item.
			guestDuplicatedFullName = itemView
					.findViewById(R.id.fp_guest_removed_full_name);
			guestDuplicatedAvatar = itemView.findViewById(R.id.fp_guest_removed_avatar);
		}
	}

	/**
	 * Immutable view model for one duplicated friend. Its fixed view type 10053 is what routes it
	 * to this adapter inside FastPassAddDuplicatedGuestAdapter.
	 */
	public static class FastPassDuplicatedGuest implements RecyclerViewType {

		private final String fullName;
		private final String avatarUrl;

		public FastPassDuplicatedGuest(final String fullName,
				final String avatarUrl) {
			super();
			this.fullName = fullName;
			this.avatarUrl = avatarUrl;
		}

		public String getFullName() {
			return fullName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		@Override
		public int getViewType() {
			return 10053;
		}
	}
}
