/*
 * Binds a layout whose root is itself a RecyclerView and whose only exposed child is that same
 * view. bind does no ID lookup: it casts the given view and stores it twice, once as the root
 * returned by getRoot and once as keyEntryRecyclerView.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewKeyEntryWrapperBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView keyEntryRecyclerView;

  private ViewKeyEntryWrapperBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView keyEntryRecyclerView) {
    this.rootView = rootView;
    this.keyEntryRecyclerView = keyEntryRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyEntryWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyEntryWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_key_entry_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyEntryWrapperBinding bind(@NonNull View rootView) {
    // No findViewById call would trip on a null root here, so the check is explicit and the
    // exception carries only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // keyEntryRecyclerView and rootView are the same object; a root that is not a RecyclerView
    // throws ClassCastException.
    RecyclerView keyEntryRecyclerView = (RecyclerView) rootView;

    return new ViewKeyEntryWrapperBinding((RecyclerView) rootView, keyEntryRecyclerView);
  }
}
