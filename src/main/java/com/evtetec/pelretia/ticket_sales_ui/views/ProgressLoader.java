/*
 * Progress indicator contract: a settable message plus get and set visibility.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

public interface ProgressLoader {

    void setMessage(String message);
    int getVisibility();
    void setVisibility(int visibility);
}
