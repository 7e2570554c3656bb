package com.evtetec.pelretia.base_sales_ui_lib.views;

/**
 * A loader view that displays a message.
 */
public interface ProgressLoader {

    /**
     * sets the Message displayed in the loader.
     *
     * @param message the message to be displayed.
     */
    void setMessage(String message);

    /**Sets the visibility to the view.
     *
     * @param visibility the visibility.
     */
    void setVisibility(int visibility);

    /**Gets the visibility.
     *
     * @return the visibility.
     */
    int getVisibility();
}
