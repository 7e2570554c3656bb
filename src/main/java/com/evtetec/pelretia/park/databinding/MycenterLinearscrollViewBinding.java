/*
 * Holds typed references to the mycenter_linearscroll_view layout: a LinearLayoutCompat root with
 * one RecyclerView child. The layout can be inflated here, which passes the new root to bind, or
 * bind can be called on a view inflated elsewhere. bind finds the child by id and throws if it is
 * absent, so any instance always has both references.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.park.R;

public final class MycenterLinearscrollViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView mycenterLinearscrollviewContainer;

  private MycenterLinearscrollViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView mycenterLinearscrollviewContainer) {
    this.rootView = rootView;
    this.mycenterLinearscrollviewContainer = mycenterLinearscrollviewContainer;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MycenterLinearscrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MycenterLinearscrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, since inflating with
    // attachment returns the parent instead. The parent, when given, still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.mycenter_linearscroll_view, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MycenterLinearscrollViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.mycenter_linearscrollview_container;
      RecyclerView mycenterLinearscrollviewContainer = rootView.findViewById(id);
      if (mycenterLinearscrollviewContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new MycenterLinearscrollViewBinding((LinearLayoutCompat) rootView,
          mycenterLinearscrollviewContainer);
    }
    // id holds the id of the lookup that failed, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
