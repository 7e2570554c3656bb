/*
 * Protocol for putting a model B onto a view V and taking it off again, and for forwarding that
 * view's window attach and detach events.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import android.view.View;

/**
 * 用于将 单 B 挂载 或卸载V的协议
 *
 */
public interface ViewMounter<B, V extends View> {

    void mountView(B view,V parent);

    void unmountView(B oldModel,V target);

    void viewAttachedFromWindow(B model,V target);
    void viewDetachedFromWindow(B model,V target);
}
