package com.evtetec.pelretia.tangram.vlayout.extend;

import android.view.View;

/**
 * Receives the start and end of the timed phases of creating, binding and laying out views.
 */
public class PerformanceMonitor {

    public void recordStart(String phase, View view) {
    }

    public void recordEnd(String phase, View view) {
    }
}
