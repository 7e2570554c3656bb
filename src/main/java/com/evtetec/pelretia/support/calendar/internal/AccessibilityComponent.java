/*
 * Contract for a component that performs accessibility scroll actions and declares its node
 * actions.
 */
package com.evtetec.pelretia.support.calendar.internal;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public interface AccessibilityComponent {

    boolean performScrollAction(int action);

    void initializeActions(final AccessibilityNodeInfoCompat info);

}
