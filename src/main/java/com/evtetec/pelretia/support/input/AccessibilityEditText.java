package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * EditText that reports its own simple class name as the accessibility class name, also on the node info it creates.
 */
public class AccessibilityEditText extends EditText {

    public AccessibilityEditText(Context context) {
        super(context);
    }

    /**
     * Reports the runtime class's simple name, so a subclass reports its own name.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        AccessibilityNodeInfo accessibilityNodeInfo = super.createAccessibilityNodeInfo();
        // The node is given the same class name that getAccessibilityClassName returns.
        accessibilityNodeInfo.setClassName(getAccessibilityClassName());
        return accessibilityNodeInfo;
    }
}
