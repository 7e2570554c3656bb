/*
 * Callback with one method that is handed a ProcessedData item.
 */
package com.evtetec.pelretia.facilityui.listener;

import com.evtetec.pelretia.facilityui.model.ProcessedData;

public interface BundleDetailClickListener {

    void BundleDetailNavigator(ProcessedData item);
}
