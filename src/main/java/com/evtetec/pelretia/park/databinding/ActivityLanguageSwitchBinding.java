/*
 * Typed view references for the language switch layout: two radio buttons, a RadioGroup, a
 * MaterialButton and an included title bar wrapped in its own binding. inflate builds the layout
 * and passes its root to bind, which resolves each id in turn and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityLanguageSwitchBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RadioButton chineseSelectButton;

  @NonNull public final RadioButton englishSelectButton;

  @NonNull public final MaterialButton languageChangeButton;

  @NonNull public final RadioGroup languageSwitchGroup;

  /**
   * Holds the nested binding for the included title bar rather than the raw included View.
   */
  @NonNull public final IncludeTitlebarLeftImageCenterTextBinding titleBar;

  private ActivityLanguageSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton chineseSelectButton, @NonNull RadioButton englishSelectButton,
      @NonNull MaterialButton languageChangeButton, @NonNull RadioGroup languageSwitchGroup,
      @NonNull IncludeTitlebarLeftImageCenterTextBinding titleBar) {
    this.rootView = rootView;
    this.chineseSelectButton = chineseSelectButton;
    this.englishSelectButton = englishSelectButton;
    this.languageChangeButton = languageChangeButton;
    this.languageSwitchGroup = languageSwitchGroup;
    this.titleBar = titleBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_switch, parent, false);
    // Requires a non-null parent whenever attachToParent is true; the inflater itself never
    // attaches the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup so that breaking out leaves it pointing at the missing
    // view.
    missingId: {
      id = R.id.chineseSelectButton;
      RadioButton chineseSelectButton = rootView.findViewById(id);
      if (chineseSelectButton == null) {
        break missingId;
      }

      id = R.id.englishSelectButton;
      RadioButton englishSelectButton = rootView.findViewById(id);
      if (englishSelectButton == null) {
        break missingId;
      }

      id = R.id.languageChangeButton;
      MaterialButton languageChangeButton = rootView.findViewById(id);
      if (languageChangeButton == null) {
        break missingId;
      }

      id = R.id.languageSwitchGroup;
      RadioGroup languageSwitchGroup = rootView.findViewById(id);
      if (languageSwitchGroup == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View because it is the root of an included layout; a null here breaks
      // out before the nested bind is attempted.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included view is passed to the title bar binding's bind, and only this nested binding
      // is kept on the result.
      IncludeTitlebarLeftImageCenterTextBinding binding_titleBar = IncludeTitlebarLeftImageCenterTextBinding.bind(titleBar);

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityLanguageSwitchBinding((RelativeLayout) rootView, chineseSelectButton,
          englishSelectButton, languageChangeButton, languageSwitchGroup, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
