package com.evtetec.pelretia.support.widget.pull_to_refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;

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

    private final List<String> events = new ArrayList<>();
    private PtrBaseContainer container;
    private int refreshes;

    @Before
    public void setUp() {
        container = new PtrBaseContainer(RuntimeEnvironment.getApplication());
        container.setHeaderView(new FrameLayout(RuntimeEnvironment.getApplication()));
        container.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                refreshes++;
            }

            @Override
            public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
                return true;
            }
        });
        container.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrBaseContainer frame) {
                events.add("reset");
            }

            @Override
            public void onUIRefreshPrepare(PtrBaseContainer frame) {
                events.add("prepare");
            }

            @Override
            public void onUIRefreshBegin(PtrBaseContainer frame) {
                events.add("begin");
            }

            @Override
            public void onUIRefreshComplete(PtrBaseContainer frame) {
                events.add("complete");
            }

            @Override
            public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
    }

    @Test
    public void autoRefreshRunsOnceUntilCompleteThenResets() {
        container.autoRefresh();
        container.autoRefresh();
        assertEquals(1, refreshes);
        assertTrue(container.isRefreshing());

        container.refreshComplete();
        assertFalse(container.isRefreshing());
        assertEquals(PtrBaseContainer.PTR_STATUS_INIT, container.getStatus());
        assertEquals(List.of("prepare", "begin", "complete", "reset"), events);

        container.autoRefresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void refreshCompleteWithoutRefreshDoesNothing() {
        container.refreshComplete();
        assertTrue(events.isEmpty());
        assertEquals(PtrBaseContainer.PTR_STATUS_INIT, container.getStatus());
    }
}
