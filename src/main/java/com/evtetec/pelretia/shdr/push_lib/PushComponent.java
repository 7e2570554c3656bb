/*
 * Declares the singleton-scoped injector for the push activities, where each inject overload fills
 * the injectable fields of one activity type.
 */
package com.evtetec.pelretia.shdr.push_lib;

import com.evtetec.pelretia.shdr.push_lib.activity.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.push_lib.activity.FastPassAPIActivity;
import com.evtetec.pelretia.shdr.push_lib.activity.RestAPIActivity;

import javax.inject.Singleton;

@Singleton
public interface PushComponent {
	void inject(RestAPIActivity sample);

	void inject(FastPassAPIActivity sample);

    void inject(DeepLinkDispatcherActivity sample);
}
