package com.evtetec.pelretia.myplanlib.fragments;

/**
 * Provide a method to get notified that back key (system/app) was pressed.
 */
public interface BackKeyListener {

    /**
     * Returns a boolean flag; MyPlanBaseFragment's default implementation always returns false.
     */
    boolean onBackPressed();
}
