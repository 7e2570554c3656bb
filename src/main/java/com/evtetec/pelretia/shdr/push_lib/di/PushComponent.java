/*
 * Injector contract that fills the dependencies of a PushIntentService.
 */
package com.evtetec.pelretia.shdr.push_lib.di;

import com.evtetec.pelretia.shdr.push_lib.service.PushIntentService;

public interface PushComponent {

	void inject(PushIntentService service);

}
