/*
 * Gives typed access to the twelve child views of R.layout.cell_my_favorite_list: text views for
 * title, status, location, distance and delete, several LinearLayout groups, a plain divider View
 * and a FinderListLocationLayout. inflate creates the tree and calls bind. bind looks up every
 * child from the root, stops at the first absent ID and names it in the exception, and only then
 * casts the root to LinearLayout. The private constructor means a binding exists only once all
 * twelve lookups have succeeded.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.facilityui.views.FinderListLocationLayout;
import com.evtetec.pelretia.park.R;

public final class CellMyFavoriteListBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout couponTag;

  /**
   * This field is typed as plain View, so any widget carrying divider_view satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout dpaTag;

  @NonNull
  public final LinearLayout myFavoriteDeleteLayout;

  @NonNull
  public final TextView myFavoriteItemDeleteText;

  @NonNull
  public final LinearLayout myFavoriteItemLayout;

  /**
   * findViewById's result is cast to this custom type on assignment. A different view class under
   * normal_facet_layout throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FinderListLocationLayout normalFacetLayout;

  @NonNull
  public final LinearLayout showTimeLayout;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private CellMyFavoriteListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponTag, @NonNull View dividerView, @NonNull LinearLayout dpaTag,
      @NonNull LinearLayout myFavoriteDeleteLayout, @NonNull TextView myFavoriteItemDeleteText,
      @NonNull LinearLayout myFavoriteItemLayout,
      @NonNull FinderListLocationLayout normalFacetLayout, @NonNull LinearLayout showTimeLayout,
      @NonNull TextView txtDistance, @NonNull TextView txtLocation, @NonNull TextView txtStatus,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.couponTag = couponTag;
    this.dividerView = dividerView;
    this.dpaTag = dpaTag;
    this.myFavoriteDeleteLayout = myFavoriteDeleteLayout;
    this.myFavoriteItemDeleteText = myFavoriteItemDeleteText;
    this.myFavoriteItemLayout = myFavoriteItemLayout;
    this.normalFacetLayout = normalFacetLayout;
    this.showTimeLayout = showTimeLayout;
    this.txtDistance = txtDistance;
    this.txtLocation = txtLocation;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is a separate step below that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_my_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMyFavoriteListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, from coupon_tag to txt_title. For example, if both
      // dpa_tag and txt_title are missing, only dpa_tag is reported, because the block exits at
      // the first failure.
      id = R.id.coupon_tag;
      LinearLayout couponTag = rootView.findViewById(id);
      if (couponTag == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dpa_tag;
      LinearLayout dpaTag = rootView.findViewById(id);
      if (dpaTag == null) {
        break missingId;
      }

      id = R.id.my_favorite_delete_layout;
      LinearLayout myFavoriteDeleteLayout = rootView.findViewById(id);
      if (myFavoriteDeleteLayout == null) {
        break missingId;
      }

      // Each lookup starts from the root, so this text view is found wherever it sits in the tree.
      // It does not have to be nested inside my_favorite_delete_layout for binding to succeed.
      id = R.id.my_favorite_item_delete_text;
      TextView myFavoriteItemDeleteText = rootView.findViewById(id);
      if (myFavoriteItemDeleteText == null) {
        break missingId;
      }

      id = R.id.my_favorite_item_layout;
      LinearLayout myFavoriteItemLayout = rootView.findViewById(id);
      if (myFavoriteItemLayout == null) {
        break missingId;
      }

      id = R.id.normal_facet_layout;
      FinderListLocationLayout normalFacetLayout = rootView.findViewById(id);
      if (normalFacetLayout == null) {
        break missingId;
      }

      id = R.id.show_time_layout;
      LinearLayout showTimeLayout = rootView.findViewById(id);
      if (showTimeLayout == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      TextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txt_location;
      TextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // be.
      return new CellMyFavoriteListBinding((LinearLayout) rootView, couponTag, dividerView, dpaTag,
          myFavoriteDeleteLayout, myFavoriteItemDeleteText, myFavoriteItemLayout, normalFacetLayout,
          showTimeLayout, txtDistance, txtLocation, txtStatus, txtTitle);
    }
    // id still holds the ID that failed. For example, a missing txt_status yields a message ending
    // in package:id/txt_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
