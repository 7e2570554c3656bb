/*
 * Declares one back-press callback whose boolean result is decided by the implementer.
 */
package com.evtetec.pelretia.hybrid_framework.ui;

public interface BackKeyListener {
    boolean onBackPressed();
}
