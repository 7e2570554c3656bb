package com.evtetec.pelretia.fastpassui.commons.manager;

/**
 * FastPass park hours manager.
 */
public interface FastPassParkHoursManager {

}
