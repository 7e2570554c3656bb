/*
 * Declares the UI-event call that fetches splash animation resources, and the response event type,
 * typed to SplashAnimationEntry, that this call returns.
 */
package com.evtetec.pelretia.park.manager;

import android.content.Context;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.park.model.SplashAnimationEntry;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public interface SplashAnimationManager {

	@UIEvent
	SplashAnimationEvent fetchSplashAnimationResources(Context context);

	class SplashAnimationEvent extends ResponseEvent<SplashAnimationEntry> {
	}
}
