/*
 * Declares the navigation, cleanup and reset operations an order flow offers.
 */
package com.evtetec.pelretia.base_sales_ui_lib.interfaces;

public interface BaseOrderActions {

    void navigateOneStepBack();

    void showHomeScreen();

    void cleanupData();

    void resetFlow();

}
