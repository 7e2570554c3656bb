/*
 * Binds a ConstraintLayout card wrapper containing a card summary view, a header view, a loader
 * with its RelativeLayout container, an empty-state text and an included refresh section. bind
 * resolves the six children in order and fails on the first one not found. It wraps the included
 * section in its own DashboardRefreshSectionBinding, so callers reach that section's views through
 * refreshView. The inflate overloads only load the layout, optionally attach it, and call bind.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.myplanlib.card.CardSummaryView;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.Loader;

public final class ViewMyPlanCardWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardSummaryView cardSummaryView;

  @NonNull
  public final View header;

  @NonNull
  public final Loader loader;

  @NonNull
  public final RelativeLayout loaderLayout;

  @NonNull
  public final AppCompatTextView myPlanEmptyDelegateText;

  @NonNull
  public final DashboardRefreshSectionBinding refreshView;

  private ViewMyPlanCardWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardSummaryView cardSummaryView, @NonNull View header, @NonNull Loader loader,
      @NonNull RelativeLayout loaderLayout, @NonNull AppCompatTextView myPlanEmptyDelegateText,
      @NonNull DashboardRefreshSectionBinding refreshView) {
    this.rootView = rootView;
    this.cardSummaryView = cardSummaryView;
    this.header = header;
    this.loader = loader;
    this.loaderLayout = loaderLayout;
    this.myPlanEmptyDelegateText = myPlanEmptyDelegateText;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPlanCardWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyPlanCardWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent supplies only layout params. addView runs separately
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_plan_card_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPlanCardWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its findViewById call. After a break, the exception therefore names
    // whichever of the six IDs was missing first, and the lookups after it never run.
    missingId: {
      id = R.id.cardSummaryView;
      // The generic findViewById result is cast to CardSummaryView on assignment, so a view of
      // another class under this ID throws ClassCastException rather than taking the missing-ID
      // path.
      CardSummaryView cardSummaryView = rootView.findViewById(id);
      if (cardSummaryView == null) {
        break missingId;
      }

      id = R.id.header;
      // header is typed only as View, so any view class with this ID is accepted.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader;
      Loader loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      RelativeLayout loaderLayout = rootView.findViewById(id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.myPlanEmptyDelegateText;
      AppCompatTextView myPlanEmptyDelegateText = rootView.findViewById(id);
      if (myPlanEmptyDelegateText == null) {
        break missingId;
      }

      id = R.id.refreshView;
      // This is the root of the included section. It is checked for null here before being handed
      // to the nested binding.
      View refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }
      // The holder stores the nested binding returned by DashboardRefreshSectionBinding.bind, not
      // the raw view found under refreshView.
      DashboardRefreshSectionBinding binding_refreshView = DashboardRefreshSectionBinding.bind(refreshView);

      return new ViewMyPlanCardWrapperBinding((ConstraintLayout) rootView, cardSummaryView, header,
          loader, loaderLayout, myPlanEmptyDelegateText, binding_refreshView);
    }
    // Reached only through a break, when id still holds the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
