/*
 * Narrows InstanceResolver to ControlBinder instances for any model type and any view type.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import android.view.View;

import com.evtetec.pelretia.tangram.core.resolver.InstanceResolver;

public class ControlBinderResolver<CB extends ControlBinder<?, ? extends View>> extends InstanceResolver<CB> {
}
