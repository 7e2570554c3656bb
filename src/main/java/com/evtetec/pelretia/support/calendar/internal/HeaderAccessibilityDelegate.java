/*
 * Adds a component's scroll actions to the header's accessibility node and forwards each performed
 * action to that component, while the parent hint delegate still handles every action and the node
 * setup. The component's own result is ignored, so the parent decides the returned value.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evtetec.pelretia.support.util.AccessibilityUtil;

public class HeaderAccessibilityDelegate extends AccessibilityUtil.HintAccessibilityDelegate {

    private AccessibilityComponent component;

    public HeaderAccessibilityDelegate(final Context context, final AccessibilityComponent component, final int hintResourceId) {
        super(context, hintResourceId);
        this.component = component;
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        if (component != null) {
            component.performScrollAction(action);
        }
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
        if (component != null) {
            // Component actions are added before the parent's setup runs on the same node.
            component.initializeActions(info);
        }
        super.onInitializeAccessibilityNodeInfo(host, info);
    }
}
