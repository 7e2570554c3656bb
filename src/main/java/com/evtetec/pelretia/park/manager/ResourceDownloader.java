/*
 * Contract for fetching resources with the supplied Android context.
 */
package com.evtetec.pelretia.park.manager;

import android.content.Context;

public interface ResourceDownloader {

	void downloadResource(Context context);

}
