/*
 * Declares the injection entry points that fill the @Inject fields of the guest photo fragment and
 * activity.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.guestphotolib.activities.GuestPhotoActivity;
import com.evtetec.pelretia.guestphotolib.fragments.GuestPhotoFragment;

public interface GuestPhotoComponent {
	void inject(GuestPhotoFragment fragment);

	void inject(GuestPhotoActivity activity);
}
