/*
 * Binds the marquee cell item layout, a LinearLayoutCompat root with an image view and two
 * Material text views. Fields use camelCase forms of the snake_case IDs, so message_more_icon
 * becomes messageMoreIcon. Both inflate overloads inflate the layout detached, attach it only when
 * asked and end in bind, which resolves the three children and throws if any is absent.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewMarqueeCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView messageMoreIcon;

  @NonNull
  public final MaterialTextView messageTextTextview;

  @NonNull
  public final MaterialTextView messageTitleTextview;

  private ViewMarqueeCellItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView messageMoreIcon, @NonNull MaterialTextView messageTextTextview,
      @NonNull MaterialTextView messageTitleTextview) {
    this.rootView = rootView;
    this.messageMoreIcon = messageMoreIcon;
    this.messageTextTextview = messageTextTextview;
    this.messageTitleTextview = messageTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarqueeCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarqueeCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_marquee_cell_item, parent, false);
    // attachToParent true requires a non-null parent; addView is called after inflation, and the
    // bound root is returned either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarqueeCellItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order message_more_icon, message_text_textview, message_title_textview,
    // and the ID of the first null one reaches the exception. For example, if the icon exists but
    // the text view is absent, the message names message_text_textview.
    missingId: {
      id = R.id.message_more_icon;
      AppCompatImageView messageMoreIcon = rootView.findViewById(id);
      if (messageMoreIcon == null) {
        break missingId;
      }

      id = R.id.message_text_textview;
      MaterialTextView messageTextTextview = rootView.findViewById(id);
      if (messageTextTextview == null) {
        break missingId;
      }

      id = R.id.message_title_textview;
      MaterialTextView messageTitleTextview = rootView.findViewById(id);
      if (messageTitleTextview == null) {
        break missingId;
      }

      return new ViewMarqueeCellItemBinding((LinearLayoutCompat) rootView, messageMoreIcon,
          messageTextTextview, messageTitleTextview);
    }
    // Resolves the failing int ID to its full resource name; the NullPointerException message is
    // the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
