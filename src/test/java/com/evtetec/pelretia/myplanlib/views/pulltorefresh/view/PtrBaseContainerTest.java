package com.evtetec.pelretia.myplanlib.views.pulltorefresh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator.PtrIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrBaseContainerTest {

    private static final int HEADER_HEIGHT = 100;

    private PtrBaseContainer container;
    private final List<String> calls = new ArrayList<>();
    private boolean contentAtTop = true;

    @Before
    public void setUp() {
        container = new PtrBaseContainer(RuntimeEnvironment.getApplication());
        container.addView(new View(RuntimeEnvironment.getApplication()),
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        container.onFinishInflate();
        View header = new View(RuntimeEnvironment.getApplication());
        header.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_HEIGHT));
        container.setHeaderView(header);
        container.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
                return contentAtTop;
            }

            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                calls.add("refresh");
            }
        });
        container.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrBaseContainer frame) {
                calls.add("reset");
            }

            @Override
            public void onUIRefreshPrepare(PtrBaseContainer frame) {
                calls.add("prepare");
            }

            @Override
            public void onUIRefreshBegin(PtrBaseContainer frame) {
                calls.add("begin");
            }

            @Override
            public void onUIRefreshComplete(PtrBaseContainer frame) {
                calls.add("complete");
            }

            @Override
            public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
        container.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 500, 1000);
    }

    private long downTime;

    private void touch(int action, float y) {
        container.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /**
     * The finger goes down at the top, moves by distance and lifts there. The container's own
     * scroll back to the top is not run.
     */
    private void pull(float distance) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, distance);
        touch(MotionEvent.ACTION_UP, distance);
    }

    @Test
    public void aLongEnoughPullRefreshesAndCompletesOnce() {
        // 1.7 of resistance: 300 px of finger make 176 px of pull, past 1.2 header heights.
        pull(300);
        assertEquals(List.of("prepare", "begin", "refresh"), calls);

        container.refreshComplete();
        assertEquals(List.of("prepare", "begin", "refresh", "complete"), calls);
        // Only a refresh in progress completes.
        container.refreshComplete();
        assertEquals(4, calls.size());
    }

    @Test
    public void aShortPullDoesNotRefreshAndResetsWhenPushedBackToTheTop() {
        // 150 px of finger make 88 px of pull, short of the 120 px needed.
        pull(150);
        assertEquals(List.of("prepare"), calls);

        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 150);
        touch(MotionEvent.ACTION_MOVE, -100);
        assertEquals(List.of("prepare", "reset"), calls);
    }

    @Test
    public void noPullWhenDisabledOrWhenTheContentIsNotAtItsTop() {
        container.setEnablePtr(false);
        pull(300);
        assertTrue(calls.isEmpty());

        container.setEnablePtr(true);
        contentAtTop = false;
        pull(300);
        assertTrue(calls.isEmpty());
    }
}
