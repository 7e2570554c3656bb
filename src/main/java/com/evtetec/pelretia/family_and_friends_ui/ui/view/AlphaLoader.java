/*
 * Non-cancelable dialog that fills the window with a transparent, undimmed background and shows a
 * loading layout with a message. The constructors resolve the message and store an alignment.
 * onCreate then gives the message container new layout params whose rule puts it at the top,
 * centre or bottom of the screen.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;

public class AlphaLoader  extends AlertDialog {

  private String loaderMsg;
  private Alignment alignment;

  public AlphaLoader(Context context, int loaderMessage) {
    super(context);
    // The resource id is resolved at construction time, so an unknown id fails here rather than in
    // onCreate.
    loaderMsg = context.getString(loaderMessage);
    alignment = Alignment.CENTERED;
  }

  public AlphaLoader(Context context, String loaderMessage, Alignment loaderAlignment) {
    super(context);
    loaderMsg = loaderMessage;
    // A null alignment falls back to CENTERED, so the switch in getAlignmentRule never runs on
    // null.
    alignment = loaderAlignment == null ? Alignment.CENTERED : loaderAlignment;
  }

  public AlphaLoader(Context context, int loaderMessage, Alignment loaderAlignment) {
    super(context);
    loaderMsg = context.getString(loaderMessage);
    alignment = loaderAlignment == null ? Alignment.CENTERED : loaderAlignment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A transparent background, full-window layout and no dimming let only the loader layout
    // itself show.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    // Neither the back key nor a tap outside closes the loader, so the caller must dismiss it.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.view_alpha_loader);

    ((TextView) findViewById(R.id.tv_footer_loader_msg)).setText(loaderMsg);
    LinearLayout container   = (LinearLayout)findViewById(R.id.container_alpha_loader);
    // These params replace the ones from the layout file, and the added rule takes effect only if
    // the container's parent is a RelativeLayout.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(getAlignmentRule());
    container.setLayoutParams(params);
  }

  private int getAlignmentRule() {
    switch (alignment) {
      case TOP:
       return RelativeLayout.ALIGN_PARENT_TOP;
      case BOTTOM:
        return  RelativeLayout.ALIGN_PARENT_BOTTOM;
      // CENTERED and any other value not listed fall through to centring.
      default:
        return RelativeLayout.CENTER_IN_PARENT;
    }
  }

  public enum Alignment {
    TOP,
    CENTERED,
    BOTTOM
  }

}
