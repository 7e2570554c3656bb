/*
 * Binds the twelve views of the fragment_about layout, rooted in a RelativeLayout, to final
 * fields. Callers either inflate the layout through an inflate overload or pass an existing root
 * to bind. Both routes check every id in the same order and throw on the first missing one, so a
 * returned binding never holds a null view.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Kept apart from the lookup fields and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutHotline;

  @NonNull
  public final LinearLayout aboutLegalElements;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutPolicy;

  /**
   * Declared as Button, so the view under btn_email_us must be a Button or a subclass; another
   * class throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final Button btnEmailUs;

  /**
   * This field and dashboardLicenseView are typed as plain View, so any view class under those ids
   * satisfies bind.
   */
  @NonNull
  public final View catapultHeaderView;

  @NonNull
  public final View dashboardLicenseView;

  @NonNull
  public final LinearLayout disneylandVersionLayout;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txtDisneyland;

  @NonNull
  public final TextView txtLoveHearing;

  @NonNull
  public final TextView txtVersionBuildInfo;

  /**
   * Only bind calls this, after every lookup has succeeded, so all arguments arrive non-null.
   */
  private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutHotline,
      @NonNull LinearLayout aboutLegalElements, @NonNull ImageView aboutLogo,
      @NonNull TextView aboutPolicy, @NonNull Button btnEmailUs,
      @NonNull View catapultHeaderView, @NonNull View dashboardLicenseView,
      @NonNull LinearLayout disneylandVersionLayout, @NonNull TextView txtCopyright,
      @NonNull TextView txtDisneyland, @NonNull TextView txtLoveHearing,
      @NonNull TextView txtVersionBuildInfo) {
    this.rootView = rootView;
    this.aboutHotline = aboutHotline;
    this.aboutLegalElements = aboutLegalElements;
    this.aboutLogo = aboutLogo;
    this.aboutPolicy = aboutPolicy;
    this.btnEmailUs = btnEmailUs;
    this.catapultHeaderView = catapultHeaderView;
    this.dashboardLicenseView = dashboardLicenseView;
    this.disneylandVersionLayout = disneylandVersionLayout;
    this.txtCopyright = txtCopyright;
    this.txtDisneyland = txtDisneyland;
    this.txtLoveHearing = txtLoveHearing;
    this.txtVersionBuildInfo = txtVersionBuildInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to resolve its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added by hand afterwards, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast. For example, if txt_copyright were missing, the eight lookups before it succeed,
   * the ninth breaks out, and the exception names txt_copyright without checking the three ids
   * after it.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Control leaves this block early only through break, so the code after the block is purely
    // the failure path.
    missingId: {
      id = R.id.about_hotline;
      TextView aboutHotline = rootView.findViewById(id);
      if (aboutHotline == null) {
        break missingId;
      }

      id = R.id.about_legal_elements;
      LinearLayout aboutLegalElements = rootView.findViewById(id);
      if (aboutLegalElements == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = rootView.findViewById(id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_policy;
      TextView aboutPolicy = rootView.findViewById(id);
      if (aboutPolicy == null) {
        break missingId;
      }

      id = R.id.btn_email_us;
      Button btnEmailUs = rootView.findViewById(id);
      if (btnEmailUs == null) {
        break missingId;
      }

      id = R.id.catapult_header_view;
      View catapultHeaderView = rootView.findViewById(id);
      if (catapultHeaderView == null) {
        break missingId;
      }

      id = R.id.dashboard_license_view;
      View dashboardLicenseView = rootView.findViewById(id);
      if (dashboardLicenseView == null) {
        break missingId;
      }

      id = R.id.disneyland_version_layout;
      LinearLayout disneylandVersionLayout = rootView.findViewById(id);
      if (disneylandVersionLayout == null) {
        break missingId;
      }

      id = R.id.txt_copyright;
      TextView txtCopyright = rootView.findViewById(id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txt_disneyland;
      TextView txtDisneyland = rootView.findViewById(id);
      if (txtDisneyland == null) {
        break missingId;
      }

      id = R.id.txt_love_hearing;
      TextView txtLoveHearing = rootView.findViewById(id);
      if (txtLoveHearing == null) {
        break missingId;
      }

      id = R.id.txt_version_build_info;
      TextView txtVersionBuildInfo = rootView.findViewById(id);
      if (txtVersionBuildInfo == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of fragment_about; any other root type
      // throws ClassCastException.
      return new FragmentAboutBinding((RelativeLayout) rootView, aboutHotline, aboutLegalElements,
          aboutLogo, aboutPolicy, btnEmailUs, catapultHeaderView, dashboardLicenseView,
          disneylandVersionLayout, txtCopyright, txtDisneyland, txtLoveHearing,
          txtVersionBuildInfo);
    }
    // The message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
