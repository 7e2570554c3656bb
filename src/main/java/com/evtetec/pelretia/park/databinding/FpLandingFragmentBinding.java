/*
 * Holds typed references to the thirteen views of the fp_landing_fragment layout, whose root must
 * be a RelativeLayout. Either inflate overload builds the tree, may add it to a parent, and ends
 * in bind. bind looks up each view by id in a fixed order and stops at the first one that is
 * absent. Every field is set once in the private constructor, and none can be null, because only a
 * fully successful bind creates an instance.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.park.R;

public final class FpLandingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the inflated or supplied root itself, not the result of a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dlrFpGetFastpassContainer;

  @NonNull
  public final TextView dlrFpGetFastpassImage;

  @NonNull
  public final LinearLayout dlrFpHRuleFastpassContainer;

  @NonNull
  public final LinearLayout dlrFpMyPlansDropdown;

  @NonNull
  public final View dlrFpMyPlansDropdownMargin;

  @NonNull
  public final LinearLayout dlrFpReserveDiningContainer;

  @NonNull
  public final View dropDownBottomHr;

  /**
   * Typed as PtrBaseContainer, so the view under this id must be that class or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PtrBaseContainer fpBaseLandingPtrContainer;

  @NonNull
  public final TextView noPlansIcon;

  @NonNull
  public final LinearLayout noPlansIconTextContainer;

  @NonNull
  public final AvenirTextView noPlansMessage;

  @NonNull
  public final RecyclerView scrollableChild;

  @NonNull
  public final View spaceFiller;

  /**
   * Private, so the only way to get an instance is through bind after every required view has been
   * found.
   */
  private FpLandingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dlrFpGetFastpassContainer, @NonNull TextView dlrFpGetFastpassImage,
      @NonNull LinearLayout dlrFpHRuleFastpassContainer,
      @NonNull LinearLayout dlrFpMyPlansDropdown, @NonNull View dlrFpMyPlansDropdownMargin,
      @NonNull LinearLayout dlrFpReserveDiningContainer, @NonNull View dropDownBottomHr,
      @NonNull PtrBaseContainer fpBaseLandingPtrContainer, @NonNull TextView noPlansIcon,
      @NonNull LinearLayout noPlansIconTextContainer, @NonNull AvenirTextView noPlansMessage,
      @NonNull RecyclerView scrollableChild, @NonNull View spaceFiller) {
    this.rootView = rootView;
    this.dlrFpGetFastpassContainer = dlrFpGetFastpassContainer;
    this.dlrFpGetFastpassImage = dlrFpGetFastpassImage;
    this.dlrFpHRuleFastpassContainer = dlrFpHRuleFastpassContainer;
    this.dlrFpMyPlansDropdown = dlrFpMyPlansDropdown;
    this.dlrFpMyPlansDropdownMargin = dlrFpMyPlansDropdownMargin;
    this.dlrFpReserveDiningContainer = dlrFpReserveDiningContainer;
    this.dropDownBottomHr = dropDownBottomHr;
    this.fpBaseLandingPtrContainer = fpBaseLandingPtrContainer;
    this.noPlansIcon = noPlansIcon;
    this.noPlansIconTextContainer = noPlansIconTextContainer;
    this.noPlansMessage = noPlansMessage;
    this.scrollableChild = scrollableChild;
    this.spaceFiller = spaceFiller;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FpLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached, and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that layout parameters resolve against it while
    // attachment is deferred; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fp_landing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required id. For example, if every id before
   * no_plans_message is found but that one is not, the NullPointerException names no_plans_message
   * and later ids are never checked. A null rootView fails at the first findViewById call.
   */
  @NonNull
  public static FpLandingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the id that failed.
    missingId: {
      id = R.id.dlr_fp_get_fastpass_container;
      LinearLayout dlrFpGetFastpassContainer = rootView.findViewById(id);
      if (dlrFpGetFastpassContainer == null) {
        break missingId;
      }

      id = R.id.dlr_fp_get_fastpass_image;
      TextView dlrFpGetFastpassImage = rootView.findViewById(id);
      if (dlrFpGetFastpassImage == null) {
        break missingId;
      }

      id = R.id.dlr_fp_h_rule_fastpass_container;
      LinearLayout dlrFpHRuleFastpassContainer = rootView.findViewById(id);
      if (dlrFpHRuleFastpassContainer == null) {
        break missingId;
      }

      id = R.id.dlr_fp_my_plans_dropdown;
      LinearLayout dlrFpMyPlansDropdown = rootView.findViewById(id);
      if (dlrFpMyPlansDropdown == null) {
        break missingId;
      }

      id = R.id.dlr_fp_my_plans_dropdown_margin;
      View dlrFpMyPlansDropdownMargin = rootView.findViewById(id);
      if (dlrFpMyPlansDropdownMargin == null) {
        break missingId;
      }

      id = R.id.dlr_fp_reserve_dining_container;
      LinearLayout dlrFpReserveDiningContainer = rootView.findViewById(id);
      if (dlrFpReserveDiningContainer == null) {
        break missingId;
      }

      id = R.id.drop_down_bottom_hr;
      View dropDownBottomHr = rootView.findViewById(id);
      if (dropDownBottomHr == null) {
        break missingId;
      }

      id = R.id.fp_base_landing_ptr_container;
      PtrBaseContainer fpBaseLandingPtrContainer = rootView.findViewById(id);
      if (fpBaseLandingPtrContainer == null) {
        break missingId;
      }

      id = R.id.no_plans_icon;
      TextView noPlansIcon = rootView.findViewById(id);
      if (noPlansIcon == null) {
        break missingId;
      }

      id = R.id.no_plans_icon_text_container;
      LinearLayout noPlansIconTextContainer = rootView.findViewById(id);
      if (noPlansIconTextContainer == null) {
        break missingId;
      }

      id = R.id.no_plans_message;
      AvenirTextView noPlansMessage = rootView.findViewById(id);
      if (noPlansMessage == null) {
        break missingId;
      }

      id = R.id.scrollable_child;
      RecyclerView scrollableChild = rootView.findViewById(id);
      if (scrollableChild == null) {
        break missingId;
      }

      id = R.id.space_filler;
      View spaceFiller = rootView.findViewById(id);
      if (spaceFiller == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, even after all lookups succeed.
      return new FpLandingFragmentBinding((RelativeLayout) rootView, dlrFpGetFastpassContainer,
          dlrFpGetFastpassImage, dlrFpHRuleFastpassContainer, dlrFpMyPlansDropdown,
          dlrFpMyPlansDropdownMargin, dlrFpReserveDiningContainer, dropDownBottomHr,
          fpBaseLandingPtrContainer, noPlansIcon, noPlansIconTextContainer, noPlansMessage,
          scrollableChild, spaceFiller);
    }
    // getResourceName turns the numeric id into its readable resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
