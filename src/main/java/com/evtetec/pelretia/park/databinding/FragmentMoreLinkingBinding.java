/*
 * Binds the fragment_more_linking layout, whose root is itself a RecyclerView, and exposes it both
 * through getRoot and through the list field. bind only checks for null and casts.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class FragmentMoreLinkingBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same RecyclerView as rootView; no child lookup takes place.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentMoreLinkingBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreLinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreLinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so a true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_more_linking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreLinkingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so it is cast rather than found by id; a root of another class
    // throws ClassCastException here.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentMoreLinkingBinding((RecyclerView) rootView, list);
  }
}
