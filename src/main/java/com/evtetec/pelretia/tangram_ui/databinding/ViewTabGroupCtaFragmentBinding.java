/*
 * Binds the view_tab_group_cta_fragment layout, whose LinearLayoutCompat root contains one
 * RecyclerView. inflate builds the tree and passes its root to bind. bind requires the
 * RecyclerView and otherwise throws NullPointerException naming its id.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewTabGroupCtaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView tabGroupRecycleView;

  /**
   * Private, so instances come only from bind, after the RecyclerView lookup has succeeded.
   */
  private ViewTabGroupCtaFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView tabGroupRecycleView) {
    this.rootView = rootView;
    this.tabGroupRecycleView = tabGroupRecycleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCtaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCtaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand, so bind gets the inflated root rather than the
    // parent. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_group_cta_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCtaFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Any RecyclerView subclass with this id satisfies the lookup. Another view class fails the
      // implicit cast with ClassCastException.
      RecyclerView tabGroupRecycleView = rootView.findViewById(R.id.tabGroupRecycleView);
      if (tabGroupRecycleView == null) {
        id = R.id.tabGroupRecycleView;
        break missingId;
      }

      // The root cast comes after the lookup, so a wrong root type surfaces as ClassCastException
      // only once the RecyclerView was found.
      return new ViewTabGroupCtaFragmentBinding((LinearLayoutCompat) rootView, tabGroupRecycleView);
    }
    // The message ends with the resolved resource name, for example :id/tabGroupRecycleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
