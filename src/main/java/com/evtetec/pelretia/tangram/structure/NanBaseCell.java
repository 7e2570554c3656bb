/*
 * A BaseCell over a plain View that always reports itself invalid.
 */
package com.evtetec.pelretia.tangram.structure;

import android.view.View;

public final class NanBaseCell extends BaseCell<View> {
  public NanBaseCell() {
    super();
  }

  @Override
  public boolean isValid() {
    return false;
  }
}
