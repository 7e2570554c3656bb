/*
 * Exposes the views of the view_my_center_header_view layout: a LinearLayoutCompat root with eight
 * children, namely four AppCompatImageViews, a RelativeLayout, a nested LinearLayoutCompat and two
 * AppCompatTextViews. inflate creates the tree detached, adds it to the parent if asked, and
 * passes it to bind. bind looks up each child by its snake_case id in a fixed order and throws at
 * the first one missing. A returned binding therefore has all eight references filled.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.park.R;

public final class ViewMyCenterHeaderViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView bgHeaderImageview;

  @NonNull
  public final AppCompatImageView editUserImageview;

  @NonNull
  public final AppCompatImageView scanImageView;

  @NonNull
  public final AppCompatImageView userAvatarImageview;

  /**
   * Must be a RelativeLayout or a subclass in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout userAvatarRelativelayout;

  /**
   * A separate LinearLayoutCompat found by id, distinct from the root even though both share this
   * type.
   */
  @NonNull
  public final LinearLayoutCompat userInfoLinearlayout;

  @NonNull
  public final AppCompatTextView userTipsTextview;

  @NonNull
  public final AppCompatTextView usernameTextview;

  private ViewMyCenterHeaderViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView bgHeaderImageview,
      @NonNull AppCompatImageView editUserImageview,
      @NonNull AppCompatImageView scanImageView,
      @NonNull AppCompatImageView userAvatarImageview,
      @NonNull RelativeLayout userAvatarRelativelayout,
      @NonNull LinearLayoutCompat userInfoLinearlayout,
      @NonNull AppCompatTextView userTipsTextview,
      @NonNull AppCompatTextView usernameTextview) {
    this.rootView = rootView;
    this.bgHeaderImageview = bgHeaderImageview;
    this.editUserImageview = editUserImageview;
    this.scanImageView = scanImageView;
    this.userAvatarImageview = userAvatarImageview;
    this.userAvatarRelativelayout = userAvatarRelativelayout;
    this.userInfoLinearlayout = userInfoLinearlayout;
    this.userTipsTextview = userTipsTextview;
    this.usernameTextview = usernameTextview;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyCenterHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyCenterHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the header's own LinearLayoutCompat, which bind needs for its
    // cast; attachment is done afterwards with addView.
    View root = inflater.inflate(R.layout.view_my_center_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyCenterHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      // Ids here are snake_case while the fields are camelCase; each lookup pairs one id with one
      // field.
      id = R.id.bg_header_imageview;
      AppCompatImageView bgHeaderImageview = rootView.findViewById(id);
      if (bgHeaderImageview == null) {
        break missingId;
      }

      id = R.id.edit_user_imageview;
      AppCompatImageView editUserImageview = rootView.findViewById(id);
      if (editUserImageview == null) {
        break missingId;
      }

      id = R.id.scan_image_view;
      AppCompatImageView scanImageView = rootView.findViewById(id);
      if (scanImageView == null) {
        break missingId;
      }

      id = R.id.user_avatar_imageview;
      AppCompatImageView userAvatarImageview = rootView.findViewById(id);
      if (userAvatarImageview == null) {
        break missingId;
      }

      // Children are checked in the order listed, so user_avatar_relativelayout is checked only
      // after all four image views were found.
      id = R.id.user_avatar_relativelayout;
      RelativeLayout userAvatarRelativelayout = rootView.findViewById(id);
      if (userAvatarRelativelayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this view may sit at any depth under the root.
      id = R.id.user_info_linearlayout;
      LinearLayoutCompat userInfoLinearlayout = rootView.findViewById(id);
      if (userInfoLinearlayout == null) {
        break missingId;
      }

      id = R.id.user_tips_textview;
      AppCompatTextView userTipsTextview = rootView.findViewById(id);
      if (userTipsTextview == null) {
        break missingId;
      }

      id = R.id.username_textview;
      AppCompatTextView usernameTextview = rootView.findViewById(id);
      if (usernameTextview == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayoutCompat for
      // the cast.
      return new ViewMyCenterHeaderViewBinding((LinearLayoutCompat) rootView, bgHeaderImageview,
          editUserImageview, scanImageView, userAvatarImageview, userAvatarRelativelayout,
          userInfoLinearlayout, userTipsTextview, usernameTextview);
    }
    // For example, if user_tips_textview and username_textview are both absent, id holds
    // R.id.user_tips_textview, the earlier of the two, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
