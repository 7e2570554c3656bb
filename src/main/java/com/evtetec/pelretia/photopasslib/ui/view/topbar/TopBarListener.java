/*
 * Two callbacks, each given the TopBar that raised it: back and up.
 */
package com.evtetec.pelretia.photopasslib.ui.view.topbar;

public interface TopBarListener {

    void onBackClicked(TopBar topBar);

    void onUpClicked(TopBar topBar);
}
