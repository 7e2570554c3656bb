/*
 * Turns the float-label field into a read-only, tappable display: the clear button stays hidden
 * and taps are routed to a caller's listener. Text can still be set in code.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyStringUtils;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

/**
 * Float label text field whose edit text is not focusable and passes clicks on it to a listener.
 */
public class FloatLabelClickableText extends AbstractFloatLabelTextField {

  public FloatLabelClickableText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initialize() {
    super.initialize();
    showClearButton(false);
    // Without focus, a tap cannot place a cursor or open the keyboard, so it acts only as a click.
    editText.setFocusable(false);
    editText.addTextChangedListener(new HarmonyStringUtils.DefaultTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides the clear button again after every text change, so text set in code never brings
        // it back.
        showClearButton(false);
      }
    });
  }

  @Override
  public void setOnClickListener(View.OnClickListener onClickListener) {
    // Attaches to the inner edit text rather than to this view, so taps on the text reach the
    // listener.
    editText.setOnClickListener(onClickListener);
  }
}
