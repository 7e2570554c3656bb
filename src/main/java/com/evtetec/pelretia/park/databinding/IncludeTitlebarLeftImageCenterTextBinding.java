/*
 * Binds the include_titlebar_left_image_center_text layout, a RelativeLayout title bar holding a
 * back ImageView and a centre TextView. inflate creates the bar, optionally adds it to parent,
 * then calls bind; bind can also be called on a bar that already exists, as long as rootView is
 * the RelativeLayout itself.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class IncludeTitlebarLeftImageCenterTextBinding {
  private final RelativeLayout rootView;

  public final ImageView titleBackImageView;

  public final TextView titleCenterTextView;

  private IncludeTitlebarLeftImageCenterTextBinding(RelativeLayout rootView,
      ImageView titleBackImageView, TextView titleCenterTextView) {
    this.rootView = rootView;
    this.titleBackImageView = titleBackImageView;
    this.titleCenterTextView = titleCenterTextView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static IncludeTitlebarLeftImageCenterTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeTitlebarLeftImageCenterTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_titlebar_left_image_center_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeTitlebarLeftImageCenterTextBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.titleBackImageView;
    ImageView titleBackImageView = rootView.findViewById(id);
    if (titleBackImageView != null) {
      // Reached only after titleBackImageView was found, so a missing titleCenterTextView is
      // reported under its own id rather than the back image's.
      id = R.id.titleCenterTextView;
      TextView titleCenterTextView = rootView.findViewById(id);
      if (titleCenterTextView != null) {
        // Casting rootView to RelativeLayout means that passing a child of the bar, or a root of
        // another type, throws ClassCastException instead of binding.
        return new IncludeTitlebarLeftImageCenterTextBinding((RelativeLayout) rootView, titleBackImageView,
            titleCenterTextView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
