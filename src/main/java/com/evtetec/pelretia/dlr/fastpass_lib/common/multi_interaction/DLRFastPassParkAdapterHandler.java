/*
 * Applies the decorator's click blocking to park items, adding no check of its own.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

/**
 * Blocks simultaneous clicks on park adapter items
 */
@DLRFastPassInteractionEnforce(DLRFastPassParkAdapterHandler.FASTPASS_PARK_ADAPTER_ENFORCER)
public class DLRFastPassParkAdapterHandler extends DLRFastPassInteractionHandlerDecorator {

	public static final String FASTPASS_PARK_ADAPTER_ENFORCER = "DLRFastPassParkAdapterEnforcer";

	public DLRFastPassParkAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager) {
		super(decoratedListener, manager);
	}

	/**
	 * This override keeps a frame of this annotated class on the stack, so the decorator can find
	 * the family tag when it walks the caller stack.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
