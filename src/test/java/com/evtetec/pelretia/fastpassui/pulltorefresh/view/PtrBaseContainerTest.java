/*
 * Drives one full pull gesture on a PtrBaseContainer and records what its refresh handler and UI
 * handler receive. A content child and a 50-pixel header are attached, and the container is
 * measured and laid out at 400 by 800. Then a down, a 400-pixel downward move and an up are
 * dispatched. Both handlers append to one shared list, so the test can check both the number of
 * calls and the identity of the container and indicator passed to them.
 */
package com.evtetec.pelretia.fastpassui.pulltorefresh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.fastpassui.pulltorefresh.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The container under this package's name tells this package's handlers, with itself and its
 * indicator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrBaseContainerTest {

    @Test
    public void aPullTellsThisPackagesHandlersWithThisContainer() {
        final Application context = RuntimeEnvironment.getApplication();
        // The initializer adds a content child and then calls onFinishInflate, the step inflation
        // from XML would perform, so the container has content before the header is set.
        final PtrBaseContainer container = new PtrBaseContainer(context) {
            {
                addView(new FrameLayout(context), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                onFinishInflate();
            }
        };
        View header = new FrameLayout(context);
        // The header is 50 pixels tall, far less than the 400-pixel pull that follows.
        header.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        container.setHeaderView(header);
        // Both handlers append to this list, so its order is the order in which the callbacks
        // arrived.
        final List<Object> told = new ArrayList<>();
        // Only onRefreshBegin is overridden, and it records the container it is handed.
        container.setPtrHandler(new PtrDefaultHandlerImpl() {
            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                told.add(frame);
            }
        });
        // Only the prepare and position-change callbacks record anything, so the reset, begin and
        // complete callbacks add nothing to the count.
        container.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrBaseContainer frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrBaseContainer frame) {
                told.add(frame);
            }

            @Override
            public void onUIRefreshBegin(PtrBaseContainer frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrBaseContainer frame) {
            }

            @Override
            public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
                told.add(indicator);
            }
        });
        // The container is measured and laid out before any touch, so the header and content have
        // real sizes when the gesture arrives.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 800);

        long now = SystemClock.uptimeMillis();
        // A down at y 0, a move to y 400 and an up at the same point make one downward pull
        // lasting 20 milliseconds.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 400, 0));

        // Exactly three records are expected: the container first and last, with the container's
        // own indicator between them. That means the position callback fired once with that
        // indicator.
        assertEquals(3, told.size());
        assertSame(container, told.get(0));
        assertSame(container.getPtrIndicator(), told.get(1));
        assertSame(container, told.get(2));
    }
}
