/*
 * Holds public references to the upgrade screen's views and browser URL; the empty constructor
 * sets none of them.
 */
package com.evtetec.pelretia.support.remoteconfig;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UpgradeViewHolder {

	public String browserUrl;

	public TextView browserTextView;

	public View upgradeLayoutView;

	public FrameLayout appStoreLayout;

	public UpgradeViewHolder() {
	}

}
