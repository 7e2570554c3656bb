/*
 * Binds the harmony entry section: a FrameLayout root holding a button and two images that are
 * found by id. Both inflate overloads create the root from its layout and pass it to bind. bind
 * either returns a binding with every view set or throws, naming the first id it could not find.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class DashboardHarmonySectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button harmonyEntryBtn;

  @NonNull
  public final FrameLayout harmonyEntryContainer;

  @NonNull
  public final ImageView harmonyEntryImage;

  @NonNull
  public final ImageView harmonyGifBgImage;

  private DashboardHarmonySectionBinding(@NonNull FrameLayout rootView,
      @NonNull Button harmonyEntryBtn, @NonNull FrameLayout harmonyEntryContainer,
      @NonNull ImageView harmonyEntryImage, @NonNull ImageView harmonyGifBgImage) {
    this.rootView = rootView;
    this.harmonyEntryBtn = harmonyEntryBtn;
    this.harmonyEntryContainer = harmonyEntryContainer;
    this.harmonyEntryImage = harmonyEntryImage;
    this.harmonyGifBgImage = harmonyGifBgImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardHarmonySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardHarmonySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The view joins parent through addView
    // alone, so a caller asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_harmony_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardHarmonySectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still set to the lookup that failed. For example, if
    // harmonyEntryImage is absent, the button lookup passes, id becomes R.id.harmonyEntryImage,
    // and the message below names that resource.
    missingId: {
      id = R.id.harmonyEntryBtn;
      Button harmonyEntryBtn = rootView.findViewById(id);
      if (harmonyEntryBtn == null) {
        break missingId;
      }

      // The container is the root itself rather than a child found by id, so it needs no missing
      // check. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout harmonyEntryContainer = (FrameLayout) rootView;

      id = R.id.harmonyEntryImage;
      ImageView harmonyEntryImage = rootView.findViewById(id);
      if (harmonyEntryImage == null) {
        break missingId;
      }

      id = R.id.harmonyGifBgImage;
      ImageView harmonyGifBgImage = rootView.findViewById(id);
      if (harmonyGifBgImage == null) {
        break missingId;
      }

      return new DashboardHarmonySectionBinding((FrameLayout) rootView, harmonyEntryBtn,
          harmonyEntryContainer, harmonyEntryImage, harmonyGifBgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
