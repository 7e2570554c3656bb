/*
 * Backs an autocomplete dropdown of suggested friends by keeping an untouched copy of the
 * suggestions and a separate filtered copy. The nested filter narrows the untouched copy by a
 * case-insensitive name prefix and swaps in the result, and getCount, getItem, isEnabled and
 * getView all index that filtered list. Friends whose status is already connected or invitation
 * pending report as disabled and are drawn with the disable text styles. Rows are inflated through
 * an Activity's layout inflater, so the adapter must be built with an Activity context.
 */
package com.evtetec.pelretia.dine.ui.add_guest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.friendsservices.model.FriendConnectionStatus;
import com.evtetec.pelretia.friendsservices.model.SuggestedFriend;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter used to show the suggested {@link SuggestedFriend} collection as a list.
 * 
 */
public class FamilyAndFriendsAutoCompleteAdapter extends ArrayAdapter<SuggestedFriend> implements Filterable {

  /**
   * Source list for every filter pass; it is filled once in the constructor and never narrowed.
   */
  private List<SuggestedFriend> mOriginalFriends = Lists.newArrayList();
  /**
   * The list that adapter positions refer to, replaced by publishResults; the superclass's own
   * list is not consulted by the overridden accessors.
   */
  private List<SuggestedFriend> mFilteredFriends = Lists.newArrayList();
  private int mResource;
  private Context mContext;
  /**
   * Text appearance resource ids used by setRowStyle; the first constructor sets defaults and the
   * second overrides them.
   */
  private int mEnableNameStyle;
  private int mEnableManageStyle;
  private int mDisableNameStyle;
  private int mDisableManageStyle;

  /**
   * When flag is true, names are matched on first name, otherwise on last name.
   */
  public class FriendFilterAutoComplete extends Filter {
    public boolean flag;

    public FriendFilterAutoComplete(boolean flag) {
      this.flag = flag;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      // An empty or null constraint yields the whole original list rather than no matches.
      if (!TextUtils.isEmpty(constraint)) {
        List<SuggestedFriend> tempFriends = Lists.newArrayList();

        for (SuggestedFriend tempFriend : mOriginalFriends) {
          // Prefix match after lowercasing both sides, so "jo" matches a first name "John" but not
          // "Mary-Jo".
          String lowerConstraint = constraint.toString().toLowerCase();
          String name;
          if (flag) {
            name = tempFriend.getPersonName().getFirstName();
          } else {
            name = tempFriend.getPersonName().getLastName();
          }
          // A friend with a null or empty name in the chosen field never matches a non-empty
          // constraint.
          if (!TextUtils.isEmpty(name) && name.toLowerCase().startsWith(lowerConstraint)) {
            tempFriends.add(tempFriend);
          }
        }
        filterResults.values = tempFriends;
        filterResults.count = tempFriends.size();
      } else {
        // The original list object itself is handed over, so after publishing, both fields point
        // at the same list.
        filterResults.values = mOriginalFriends;
        filterResults.count = mOriginalFriends.size();
      }

      return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
      // With zero matches the filtered list keeps its previous contents and the view is only
      // invalidated.
      if (results != null && results.count > 0) {
        // The cast holds because both branches of performFiltering supply lists built by
        // Lists.newArrayList.
        mFilteredFriends = (ArrayList<SuggestedFriend>) results.values;
        notifyDataSetChanged();
      } else {
        notifyDataSetInvalidated();
      }
    }

  }

  /**
   * Both lists are filled with addAll, so later changes to the caller's list do not alter what
   * this adapter shows.
   */
  public FamilyAndFriendsAutoCompleteAdapter(Context context, int resource, List<SuggestedFriend> suggestedFriendList) {
    super(context, resource, suggestedFriendList);
    mContext = context;
    mResource = resource;
    mOriginalFriends.addAll(suggestedFriendList);
    mFilteredFriends.addAll(suggestedFriendList);
    mEnableNameStyle = R.style.Text_Large_Dark;
    mEnableManageStyle = R.style.Text_Small_Light;
    mDisableNameStyle = R.style.Text_Large_Light;
    mDisableManageStyle = R.style.Text_Small_Gray;
  }

  /**
   * The parameters arrive as enable name, disable name, enable manage, disable manage, unlike the
   * field order.
   */
  public FamilyAndFriendsAutoCompleteAdapter(Context context, int resource,
      List<SuggestedFriend> suggestedFriendList, int enableNameStyle, int disableNameStyle, int enableManageStyle,
      int disableManageStyle) {
    this(context, resource, suggestedFriendList);
    mEnableNameStyle = enableNameStyle;
    mEnableManageStyle = enableManageStyle;
    mDisableNameStyle = disableNameStyle;
    mDisableManageStyle = disableManageStyle;
  }

  @Override
  public boolean isEnabled(int position) {
    // The status string is compared to the enum constant names, so a status of "ALREADY_CONNECTED"
    // disables the row.
    SuggestedFriend suggestedFriend = mFilteredFriends.get(position);
    return !suggestedFriend.getStatus().equals(FriendConnectionStatus.ALREADY_CONNECTED.toString()) &&
        !suggestedFriend.getStatus().equals(FriendConnectionStatus.INVITATION_PENDING.toString());
  }

  @Override
  public int getCount() {
    return mFilteredFriends == null ? 0 : mFilteredFriends.size();
  }

  @Override
  public SuggestedFriend getItem(int position) {
    return mFilteredFriends.get(position);
  }

  @Override
  public Filter getFilter() {
    // Each call creates a new filter that always matches on first name.
    return new FriendFilterAutoComplete(true);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View row = convertView;
    FamilyAndFriendsHolder holder;
    // Inflates only when no recycled row is offered, caching child views in a holder stored as the
    // row's tag.
    if (row == null) {
      // Fails with a ClassCastException if the context given to the constructor is not an
      // Activity.
      LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
      row = inflater.inflate(mResource, parent, false);

      holder = new FamilyAndFriendsHolder();
      holder.linearLayout = (LinearLayout) row.findViewById(R.id.text_layout);
      holder.linearLayout.setOrientation(LinearLayout.VERTICAL);
      holder.avatar = (ImageView) row.findViewById(R.id.img_avatar);
      holder.name = (TextView) row.findViewById(R.id.txt_name);
      holder.line1 = (TextView) row.findViewById(R.id.txt_line1);
      holder.line2 = (TextView) row.findViewById(R.id.txt_line2);
      row.setTag(holder);
    } else {
      holder = (FamilyAndFriendsHolder) row.getTag();
    }

    SuggestedFriend suggestedFriend = mFilteredFriends.get(position);
    holder.name.setText(suggestedFriend.getFullName().trim());
    holder.line1.setText(renderStatus(suggestedFriend.getStatus().toString()));

    // The manager line is hidden when no managed-by name exists, so recycled rows do not show a
    // stale manager.
    if (!TextUtils.isEmpty(suggestedFriend.getManagedByName())) {
      holder.line2.setVisibility(View.VISIBLE);
      holder.line2.setText(mContext.getResources().getString(R.string.family_and_friends_managed_by)
          + suggestedFriend.getManagedByName().trim());
    } else {
      holder.line2.setVisibility(View.GONE);
    }

    renderImage(holder.avatar, suggestedFriend.getAvatarUrl());
    // Styles are reapplied on every bind because a recycled row keeps the appearance of its
    // previous position.
    setRowStyle(holder, position);

    return row;

  }

  /**
   * The status line and the manager line share the same manage style in both states.
   */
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

  /**
   * Changes the relationship code to an internationalized string
   * 
   * @param currentStatus
   * @return
   */
  private String renderStatus(String currentStatus) {
    // The "not valid" label is kept when the status is empty or is a constant that the switch does
    // not list.
    String status = getContext().getResources()
        .getString(R.string.friend_and_family_not_valid_status);

    if (!TextUtils.isEmpty(currentStatus)) {

      // Enum valueOf throws IllegalArgumentException if the string is not exactly a constant name.
      FriendConnectionStatus relationShip = FriendConnectionStatus.valueOf(currentStatus);

      switch (relationShip) {
        case ALREADY_CONNECTED:
          status = getContext().getResources()
              .getString(R.string.friend_and_family_already_connected);
          break;
        case INVITATION_PENDING:
          status = getContext().getResources()
              .getString(R.string.friend_and_family_invitation_pending);
          break;
        case NOT_CONNECTED:
          status = getContext().getResources().getString(R.string.friend_and_family_not_connected);
          break;
        default:
          break;
      }
    }
    return status;
  }

  /**
   * It renders the avatar image
   * 
   * @param imageView
   * @param url
   */
  private void renderImage(ImageView imageView, String url) {
    // Picasso shows the default avatar while the URL loads; an empty URL sets the default image
    // directly.
    if (!TextUtils.isEmpty(url)) {
      Picasso.get().load(url).placeholder(R.drawable.default_avatar).into(imageView);
    } else {
      imageView.setImageResource(R.drawable.default_avatar);
    }
  }

  static class FamilyAndFriendsHolder {

    LinearLayout linearLayout;
    ImageView avatar;
    TextView name;
    TextView line1;
    TextView line2;
  }
}
