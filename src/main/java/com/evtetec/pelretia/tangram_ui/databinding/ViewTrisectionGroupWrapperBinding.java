/*
 * Binds the view_trisection_group_wrapper layout, whose tree holds a header LinearLayoutCompat and
 * two included sub-layouts. bind finds each of these by id. For the two included roots it
 * delegates to the child binding's own bind, so the result nests a ViewTitleSubtitleCellBinding
 * and a ViewTrisectionGroupCellBinding under typed fields. Either inflate overload builds the
 * tree, or bind can wrap an existing one.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewTrisectionGroupWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final ViewTitleSubtitleCellBinding headerInclude;

  @NonNull
  public final ViewTrisectionGroupCellBinding trisectionGroupView;

  private ViewTrisectionGroupWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat header, @NonNull ViewTitleSubtitleCellBinding headerInclude,
      @NonNull ViewTrisectionGroupCellBinding trisectionGroupView) {
    this.rootView = rootView;
    this.header = header;
    this.headerInclude = headerInclude;
    this.trisectionGroupView = trisectionGroupView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrisectionGroupWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrisectionGroupWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation. Attaching is done separately,
    // so the returned binding always wraps exactly the inflated root.
    View root = inflater.inflate(R.layout.view_trisection_group_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrisectionGroupWrapperBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayoutCompat header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View headerInclude = rootView.findViewById(id);
      if (headerInclude == null) {
        break missingId;
      }
      // The child binding is built as soon as its root is found. If that nested bind throws, the
      // trisectionGroupView lookup below never runs.
      ViewTitleSubtitleCellBinding binding_headerInclude = ViewTitleSubtitleCellBinding.bind(headerInclude);

      id = R.id.trisectionGroupView;
      View trisectionGroupView = rootView.findViewById(id);
      if (trisectionGroupView == null) {
        break missingId;
      }
      // ViewTrisectionGroupCellBinding.bind searches only inside this included root and throws its
      // own NullPointerException naming an inner id such as section_one. A missing inner section
      // is therefore reported from there, not through missingId here.
      ViewTrisectionGroupCellBinding binding_trisectionGroupView = ViewTrisectionGroupCellBinding.bind(trisectionGroupView);

      return new ViewTrisectionGroupWrapperBinding((ConstraintLayout) rootView, header,
          binding_headerInclude, binding_trisectionGroupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
