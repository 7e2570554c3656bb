/*
 * Typed references for a layout rooted at a RelativeLayout: a SnowballHeader, a NestedScrollView,
 * an interaction button, image, divider and jump layout, a term text view and a touch view.
 * inflate creates the layout and hands its root to bind; bind checks eight ids in a fixed order
 * and throws a NullPointerException naming the first absent one, so every field of a built binding
 * is non-null.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.SnowballHeader;

public final class ActivityMiniProgramInteractionContainerBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button interactionButton;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull public final View interactionDividerView;

  @NonNull public final ImageView interactionImageView;

  @NonNull public final RelativeLayout interactionJumpLayout;

  /**
   * Bound from the id panel_go_back_touch; field names are camel-cased forms of the ids, as
   * snowballHeader comes from snowball_header.
   */
  @NonNull public final View panelGoBackTouch;

  @NonNull public final NestedScrollView productionScrollView;

  @NonNull public final SnowballHeader snowballHeader;

  @NonNull public final TextView termTextView;

  private ActivityMiniProgramInteractionContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button interactionButton, @NonNull View interactionDividerView,
      @NonNull ImageView interactionImageView, @NonNull RelativeLayout interactionJumpLayout,
      @NonNull View panelGoBackTouch, @NonNull NestedScrollView productionScrollView,
      @NonNull SnowballHeader snowballHeader, @NonNull TextView termTextView) {
    this.rootView = rootView;
    this.interactionButton = interactionButton;
    this.interactionDividerView = interactionDividerView;
    this.interactionImageView = interactionImageView;
    this.interactionJumpLayout = interactionJumpLayout;
    this.panelGoBackTouch = panelGoBackTouch;
    this.productionScrollView = productionScrollView;
    this.snowballHeader = snowballHeader;
    this.termTextView = termTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniProgramInteractionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniProgramInteractionContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot; attaching, when requested, is a separate addView on a
    // parent that must be non-null.
    View root = inflater.inflate(R.layout.activity_mini_program_interaction_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniProgramInteractionContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each break leaves id at the view just looked up; for example, if termTextView is absent, the
    // seven earlier lookups succeeded and the error names termTextView's id.
    missingId: {
      id = R.id.interactionButton;
      Button interactionButton = rootView.findViewById(id);
      if (interactionButton == null) {
        break missingId;
      }

      id = R.id.interactionDividerView;
      // Lookups search the whole subtree under rootView and return the first view found with the
      // id.
      View interactionDividerView = rootView.findViewById(id);
      if (interactionDividerView == null) {
        break missingId;
      }

      id = R.id.interactionImageView;
      ImageView interactionImageView = rootView.findViewById(id);
      if (interactionImageView == null) {
        break missingId;
      }

      id = R.id.interactionJumpLayout;
      RelativeLayout interactionJumpLayout = rootView.findViewById(id);
      if (interactionJumpLayout == null) {
        break missingId;
      }

      id = R.id.panel_go_back_touch;
      View panelGoBackTouch = rootView.findViewById(id);
      if (panelGoBackTouch == null) {
        break missingId;
      }

      id = R.id.productionScrollView;
      NestedScrollView productionScrollView = rootView.findViewById(id);
      if (productionScrollView == null) {
        break missingId;
      }

      id = R.id.snowball_header;
      SnowballHeader snowballHeader = rootView.findViewById(id);
      if (snowballHeader == null) {
        break missingId;
      }

      id = R.id.termTextView;
      TextView termTextView = rootView.findViewById(id);
      if (termTextView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; other root types throw ClassCastException after
      // all lookups pass.
      return new ActivityMiniProgramInteractionContainerBinding((RelativeLayout) rootView,
          interactionButton, interactionDividerView, interactionImageView, interactionJumpLayout,
          panelGoBackTouch, productionScrollView, snowballHeader, termTextView);
    }
    // getResourceName yields a readable package:type/entry name for the message instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
