/*
 * Backs an autocomplete dropdown of suggested friends. The constructor copies the given list into
 * two lists: mOriginalFriends, the unfiltered source, and mFilteredFriends, which getCount,
 * getItem, isEnabled and getView all read. Typing runs FriendFilterAutoComplete, which builds a
 * prefix-matched subset and swaps it into mFilteredFriends in publishResults. Rows whose status is
 * already connected or invitation pending are not selectable and are drawn with the disabled text
 * styles.
 */
package com.evtetec.pelretia.fastpassui.add_guest.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend.FastPassSuggestedFriendStatus;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndFriendsAutoCompleteAdapter extends ArrayAdapter<FastPassSuggestedFriend>
		implements Filterable {

	private int mResource;
	private Context mContext;
	/**
	 * Full list from the constructor; every filtering pass starts from it, and nothing here
	 * changes it.
	 */
	private List<FastPassSuggestedFriend> mOriginalFriends = Lists
			.newArrayList();
	/**
	 * Currently visible subset. publishResults replaces it wholesale, so positions given to the
	 * other methods index into it.
	 */
	private List<FastPassSuggestedFriend> mFilteredFriends = Lists
			.newArrayList();

	/**
	 * Text appearance style ids for the name line and for the status and managed-by lines, one
	 * pair for enabled rows and one for disabled rows. The seven-argument constructor overrides
	 * the defaults.
	 */
	private int mEnableNameStyle;
	private int mEnableManageStyle;
	private int mDisableNameStyle;
	private int mDisableManageStyle;

	public FamilyAndFriendsAutoCompleteAdapter(Context cntxt, int res, List<FastPassSuggestedFriend> objs) {
		// Rows are taken from the two lists below, because getCount, getItem and getView are
		// overridden to read mFilteredFriends.
		super(cntxt, res, objs);
		mContext = cntxt;
		mResource = res;
		mOriginalFriends.addAll(objs);
		mFilteredFriends.addAll(objs);

		mEnableNameStyle = R.style.Text_Large_Dark;
		mEnableManageStyle = R.style.Text_Small_Light;
		mDisableNameStyle = R.style.Text_Large_Light;
		mDisableManageStyle = R.style.Text_Small_Light;
	}

	public FamilyAndFriendsAutoCompleteAdapter(Context cntxt,
			int res, List<FastPassSuggestedFriend> objs, int enableNameStyle,
											   int disableNameStyle, int enableManageStyle, int disableManageStyle) {
		// Runs the basic constructor first so the lists are filled, then replaces its default
		// styles.
		this(cntxt, res, objs);
		mEnableNameStyle = enableNameStyle;
		mEnableManageStyle = enableManageStyle;
		mDisableNameStyle = disableNameStyle;
		mDisableManageStyle = disableManageStyle;
	}

	@Override
	public boolean isEnabled(int i) {
		// Status is compared as a string with the enum names. A row is selectable unless its
		// status is ALREADY_CONNECTED or INVITATION_PENDING, so NOT_CONNECTED and any other value
		// stay enabled.
		FastPassSuggestedFriend item = mFilteredFriends.get(i);
		return !item.getStatus().equals(FastPassSuggestedFriendStatus.ALREADY_CONNECTED.toString()) &&
				!item.getStatus().equals(FastPassSuggestedFriendStatus.INVITATION_PENDING.toString());
	}

	@Override
	public int getCount() {
		return (mFilteredFriends == null) ? 0 : mFilteredFriends.size();
	}

	@Override
	public FastPassSuggestedFriend getItem(int i) {
		return mFilteredFriends.get(i);
	}

	@Override
	public Filter getFilter() {
		// A new filter is created on each call, and it always matches on first name (byName is
		// true).
		return new FriendFilterAutoComplete(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FamilyAndFriendsHolder holder;

		// View-holder reuse: the layout is inflated and its child views cached in the tag only
		// when no recycled view is passed; otherwise they are read back from the tag.
		if (convertView == null) {
			// The inflater is taken from mContext, which is cast to Activity, so the adapter must
			// be built with an Activity.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					mResource, parent, false);

			holder = new FamilyAndFriendsHolder();

			holder.linearLayout = convertView.findViewById(R.id.text_layout);
			holder.linearLayout.setOrientation(LinearLayout.VERTICAL);
			holder.avatar = convertView.findViewById(R.id.img_avatar);
			holder.name = convertView.findViewById(R.id.txt_name);
			holder.line1 = convertView.findViewById(R.id.txt_line1);
			holder.line2 = convertView.findViewById(R.id.txt_line2);

			convertView.setTag(holder);
		} else {
			holder = (FamilyAndFriendsHolder) convertView.getTag();
		}
		FastPassSuggestedFriend item = mFilteredFriends.get(position);
		holder.name.setText(item.getFullName().trim());
		holder.line1.setText(renderStatus(item.getStatus()));
		// The managed-by line is shown only when a manager name exists. Otherwise it is set to
		// GONE, so a recycled row collapses.
		if (!TextUtils.isEmpty(item.getManagedByName())) {
			holder.line2.setVisibility(View.VISIBLE);
			holder.line2.setText(mContext.getResources().getString(
					R.string.family_and_friends_managed_by)
					+ item.getManagedByName().trim());
		} else {
			holder.line2.setVisibility(View.GONE);
		}
		renderImage(holder.avatar, item.getAvatarUrl());
		// The style is applied on every bind because a recycled view may still carry the other
		// style from a previous position.
		setRowStyle(holder, position);
		return convertView;
	}

	private void setRowStyle(FamilyAndFriendsHolder holder, int position) {
		if (isEnabled(position)) {
			holder.name.setTextAppearance(mContext, mEnableNameStyle);
			holder.line1.setTextAppearance(mContext, mEnableManageStyle);
			holder.line2.setTextAppearance(mContext, mEnableManageStyle);
		} else {
			holder.name.setTextAppearance(mContext, mDisableNameStyle);
			holder.line1.setTextAppearance(mContext, mDisableManageStyle);
			holder.line2.setTextAppearance(mContext, mDisableManageStyle);
		}
	}

	private String renderStatus(String status) {
		// Starts from the invalid-status text, which is kept when status is null or empty. valueOf
		// requires the status to be exactly an enum constant name, or it throws
		// IllegalArgumentException. A constant the switch doesn't list also keeps the
		// invalid-status text.
		String text = getContext().getResources().getString(R.string.friend_and_family_not_valid_status);
		if (!TextUtils.isEmpty(status)) {
			FastPassSuggestedFriendStatus fpe = FastPassSuggestedFriend.FastPassSuggestedFriendStatus
					.valueOf(status);
			switch (fpe) {
			case NOT_CONNECTED:
				text = getContext().getResources().getString(
						R.string.friend_and_family_not_connected);
				break;
			case ALREADY_CONNECTED:
				text = getContext().getResources().getString(
						R.string.friend_and_family_already_connected);
				break;
			case INVITATION_PENDING:
				text = getContext().getResources().getString(
						R.string.friend_and_family_invitation_pending);
				break;
			}
		}
		return text;
	}

	private void renderImage(final ImageView img, final String avatarUrl) {
		// With an empty URL the default avatar is set directly. Otherwise Picasso shows it as a
		// placeholder while the image loads.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Picasso.get().load(avatarUrl).placeholder(R.drawable.fp_default_avatar).into(img);
		} else {
			img.setImageResource(R.drawable.fp_default_avatar);
		}
	}

	static class FamilyAndFriendsHolder {
		LinearLayout linearLayout;
		ImageView avatar;
		TextView name;
		TextView line1;
		TextView line2;
	}

	public class FriendFilterAutoComplete extends Filter {
		/**
		 * When true, friends are matched on first name; when false, on last name.
		 */
		public boolean flag;

		public FriendFilterAutoComplete(boolean byName) {
			flag = byName;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			if (!TextUtils.isEmpty(constraint)) {
				List<FastPassSuggestedFriend> newFriendsList = Lists
						.newArrayList();

				// Each friend's chosen name is lowercased and tested for starting with the
				// lowercased query. For example, the query "Jo" matches the first names "John" and
				// "jo" but not "Ajo". Friends whose chosen name is empty are skipped.
				for (FastPassSuggestedFriend friend : mOriginalFriends) {
					String smallChar = constraint.toString().toLowerCase();
					String nameTest;
					if (flag) {
						nameTest = friend.getPersonName().getFirstName()
								.toLowerCase();
					} else {
						nameTest = friend.getPersonName().getLastName()
								.toLowerCase();
					}
					if (!TextUtils.isEmpty(nameTest)) {
						if (nameTest.startsWith(smallChar)) {
							newFriendsList.add(friend);
						}
					}
				}
				result.values = newFriendsList;
				result.count = newFriendsList.size();
			} else {
				// An empty query returns the original list itself, so every friend shows again.
				result.values = mOriginalFriends;
				result.count = mOriginalFriends.size();
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// A result with at least one friend replaces the visible list. When nothing matches,
			// mFilteredFriends keeps its previous contents and the adapter reports its data as
			// invalidated.
			if (results != null && results.count > 0) {
				// values is either newFriendsList or mOriginalFriends, and both were built with
				// Lists.newArrayList, so the ArrayList cast holds.
				mFilteredFriends = (ArrayList<FastPassSuggestedFriend>) results.values;
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
