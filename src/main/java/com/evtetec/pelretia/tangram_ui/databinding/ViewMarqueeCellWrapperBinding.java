/*
 * Binds the marquee cell wrapper layout, whose LinearLayoutCompat root holds one
 * CustomizeMarqueeView. inflate inflates and optionally attaches the layout, then bind finds the
 * marquee view by ID. bind either returns the binding or throws a NullPointerException naming
 * marquee_view if the lookup fails.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.evtetec.pelretia.tangram_ui.notification.CustomizeMarqueeView;

public final class ViewMarqueeCellWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomizeMarqueeView marqueeView;

  private ViewMarqueeCellWrapperBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomizeMarqueeView marqueeView) {
    this.rootView = rootView;
    this.marqueeView = marqueeView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarqueeCellWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarqueeCellWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_marquee_cell_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarqueeCellWrapperBinding bind(@NonNull View rootView) {
    int id;
    // With a single child the labelled block has one exit: a null marquee view breaks out, leaving
    // id as marquee_view for the message.
    missingId: {
      id = R.id.marquee_view;
      CustomizeMarqueeView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
        break missingId;
      }

      // findViewById searches the root and its whole subtree, so the marquee view may sit at any
      // depth; the root itself must be a LinearLayoutCompat for the cast.
      return new ViewMarqueeCellWrapperBinding((LinearLayoutCompat) rootView, marqueeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
