package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evtetec.pelretia.media_player_lib.R;
import com.evtetec.pelretia.media_player_lib.banner.SimpleBanner;

/**
 * A view Binding class for the layout file fragment_banner_dialog.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class FragmentBannerDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final SimpleBanner dialogBanner;

  private FragmentBannerDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull SimpleBanner dialogBanner) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogBanner = dialogBanner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that bind() always works on the bare layout root. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_banner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order and stop at the first absent ID, so the exception names
   * only that one view even if several are missing. rootView must be a FrameLayout for the final
   * cast.
   */
  @NonNull
  public static FragmentBannerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      AppCompatImageView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        id = R.id.btn_close;
        break missingId;
      }
      SimpleBanner dialogBanner = rootView.findViewById(R.id.dialog_banner);
      if (dialogBanner == null) {
        id = R.id.dialog_banner;
        break missingId;
      }
      return new FragmentBannerDialogBinding((FrameLayout) rootView, btnClose, dialogBanner);
    }
    // getResourceName gives the readable package:type/name form of the int ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
