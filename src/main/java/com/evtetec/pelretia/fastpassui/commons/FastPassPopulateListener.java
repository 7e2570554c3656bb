/*
 * Callback for filling in values.
 */
package com.evtetec.pelretia.fastpassui.commons;

public interface FastPassPopulateListener {

    void populateValues();
}
