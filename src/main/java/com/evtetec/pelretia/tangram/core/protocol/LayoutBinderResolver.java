/*
 * Narrows InstanceResolver to LayoutBinder instances for cards of type C.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import com.evtetec.pelretia.tangram.core.resolver.InstanceResolver;

public class LayoutBinderResolver<C, LB extends LayoutBinder<C>> extends InstanceResolver<LB> {

}
