/*
 * Fixes ControlBinderResolver to BaseCellBinder with any holder and view type. This gives
 * ServiceManager a concrete class key, which PojoAdapterBuilder looks up.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.view.View;

import com.evtetec.pelretia.tangram.core.protocol.ControlBinderResolver;
import com.evtetec.pelretia.tangram.structure.viewcreator.ViewHolderCreator;

public final class BaseCellBinderResolver extends ControlBinderResolver<
        BaseCellBinder<? extends ViewHolderCreator.ViewHolder, ? extends View>> {
}
