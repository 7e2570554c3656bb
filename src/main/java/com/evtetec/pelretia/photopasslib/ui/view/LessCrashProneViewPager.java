/*
 * Keeps a pager working when the base class's touch interception throws, at the cost of not
 * intercepting that one event.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtetec.pelretia.dlog.DLog;

/**
 * A ViewPager subclass which catches and logs IllegalArgumentExceptions thrown by the framework
 * while intercepting touch events.
 */
public class LessCrashProneViewPager extends ViewPager {

  public LessCrashProneViewPager(Context context) {
    super(context);
  }

  public LessCrashProneViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Defaults to false, so when the base call throws, the event goes on to the children instead
    // of being taken by the pager.
    boolean intercepted = false;
    try {
      intercepted = super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException illegalArgumentEx) {
      // Only IllegalArgumentException is caught; any other exception still propagates.
      DLog.e(illegalArgumentEx, "ignoring framework exception");
    }
    return intercepted;
  }
}
