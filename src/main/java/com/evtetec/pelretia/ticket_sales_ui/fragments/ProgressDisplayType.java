/*
 * How a task's progress is displayed, chosen through ProgressSpinnerBuilder.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

public enum ProgressDisplayType {
    USE_PROGRESS_LOADER_BLOCKING, 
    USE_PROGRESS_DIALOG_BLOCKING,
    USE_PROGRESS_LOADER_NON_BLOCKING, 
    USE_PROGRESS_ACTION_BAR_NON_BLOCKING;
}
