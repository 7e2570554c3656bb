/*
 * Plain holder of the views and browser url that UpgradeFragment attaches and wires to clicks.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * force upgrade view item.
 */
public class UpgradeViewHolder {
    public FrameLayout appStoreLayout;
    public TextView browserTextView;
    public String browserUrl;
    public View upgradeLayoutView;
}
