/*
 * Holds direct references to the views of the hot group list cell layout: a FrameLayout root, a
 * background AppCompatImageView and a RecyclerView. Both inflate overloads end in bind. bind looks
 * each child up by ID once and either returns a filled binding or throws naming the first absent
 * view, so every public field is non-null once the binding exists.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewHotGroupListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView hotGroupListCellBg;

  @NonNull
  public final RecyclerView hotGroupRecycleView;

  private ViewHotGroupListCellBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView hotGroupListCellBg,
      @NonNull RecyclerView hotGroupRecycleView) {
    this.rootView = rootView;
    this.hotGroupListCellBg = hotGroupListCellBg;
    this.hotGroupRecycleView = hotGroupRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotGroupListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the inflated root, so the root's
    // XML layout attributes take effect only after a caller adds it to a container with suitable
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotGroupListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built; attaching is done by hand below, and
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_hot_group_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotGroupListCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hotGroupListCellBg;
      AppCompatImageView hotGroupListCellBg = rootView.findViewById(id);
      if (hotGroupListCellBg == null) {
        break missingId;
      }

      id = R.id.hotGroupRecycleView;
      RecyclerView hotGroupRecycleView = rootView.findViewById(id);
      if (hotGroupRecycleView == null) {
        break missingId;
      }

      return new ViewHotGroupListCellBinding((FrameLayout) rootView, hotGroupListCellBg,
          hotGroupRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
