/*
 * Binds the more_linking_list_item layout, a LinearLayout row whose single required child is the
 * TextView with id text. inflate builds the row and passes it to bind, which fails with a
 * NullPointerException naming that id when the child is absent, so a binding is never created with
 * a null text field.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class MoreLinkingListItemBinding {
  private final LinearLayout rootView;

  public final TextView text;

  private MoreLinkingListItemBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static MoreLinkingListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreLinkingListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.more_linking_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreLinkingListItemBinding bind(View rootView) {
    int id = R.id.text;
    TextView text = rootView.findViewById(id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MoreLinkingListItemBinding((LinearLayout) rootView, text);
  }
}
