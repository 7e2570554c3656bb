/*
 * Gives typed access to the view_hook_legal_card layout, a LinearLayout root holding three text
 * views. Inflate creates the tree and passes its root to bind. Bind finds the three text views by
 * id and wraps them with the root, throwing for the first one it cannot find.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewHookLegalCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eCommerceLicenseTextView;

  @NonNull
  public final TextView licenseRecordTextView;

  @NonNull
  public final TextView publicInternetRecordTextView;

  private ViewHookLegalCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eCommerceLicenseTextView, @NonNull TextView licenseRecordTextView,
      @NonNull TextView publicInternetRecordTextView) {
    this.rootView = rootView;
    this.eCommerceLicenseTextView = eCommerceLicenseTextView;
    this.licenseRecordTextView = licenseRecordTextView;
    this.publicInternetRecordTextView = publicInternetRecordTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHookLegalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHookLegalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and a given parent only shapes the root's layout params. The
    // addView below runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hook_legal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHookLegalCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several text views are missing, only the earliest
      // missing one in this order is reported.
      id = R.id.e_commerce_license_text_view;
      TextView eCommerceLicenseTextView = rootView.findViewById(id);
      if (eCommerceLicenseTextView == null) {
        break missingId;
      }

      id = R.id.licenseRecordTextView;
      TextView licenseRecordTextView = rootView.findViewById(id);
      if (licenseRecordTextView == null) {
        break missingId;
      }

      id = R.id.public_internet_record_text_view;
      TextView publicInternetRecordTextView = rootView.findViewById(id);
      if (publicInternetRecordTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new ViewHookLegalCardBinding((LinearLayout) rootView, eCommerceLicenseTextView,
          licenseRecordTextView, publicInternetRecordTextView);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
