package com.evtetec.pelretia.base_sales_ui_lib.fragments;

/**
 * Defines the way a progress indicator is displayed while a task is processing.
 */
public enum ProgressDisplayType {
	/**
	 * Picked per task through ProgressSpinnerBuilder.withProgressDisplayType, and stays null when
	 * not set.
	 */
	USE_PROGRESS_LOADER_BLOCKING,
    USE_PROGRESS_DIALOG_BLOCKING,
    USE_PROGRESS_LOADER_NON_BLOCKING,
    USE_PROGRESS_ACTION_BAR_NON_BLOCKING
}
