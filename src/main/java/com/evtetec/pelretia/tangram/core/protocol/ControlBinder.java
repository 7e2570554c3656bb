/*
 * Combines mounting models onto views with creating those views in one contract.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import android.view.View;

public interface ControlBinder<B,V extends View> extends  ViewMounter<B,V>,ViewCreator<V>{
}
