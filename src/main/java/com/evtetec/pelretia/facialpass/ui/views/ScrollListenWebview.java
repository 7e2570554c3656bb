/*
 * A WebView that passes every scroll change to one ScrollInterface listener, after the WebView has
 * handled the change itself.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.webkit.WebView;

/*
* Webview with responsibility to listen to the scrolling and provide a listener to be notified
* */
public class ScrollListenWebview extends WebView {
  public ScrollInterface scrollInterface;

  public ScrollListenWebview(Context context) {
    super(context);
  }

  @Override
  protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    // The listener is called without a null check, so it has to be set before the view can scroll.
    scrollInterface.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
  }

  public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
    this.scrollInterface = scrollInterface;
  }

  public interface ScrollInterface {
    void onScrollChanged(int scrollX, int scrollY, int scrollXOld, int scrollYOld);
  }
}
