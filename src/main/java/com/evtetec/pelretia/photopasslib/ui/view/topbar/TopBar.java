package com.evtetec.pelretia.photopasslib.ui.view.topbar;

/**
 * A screen's top bar, reporting its buttons to a {@link TopBarListener}.
 */
public interface TopBar {

    void setListener(TopBarListener listener);

    void setTitle(String title);
}
