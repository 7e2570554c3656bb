/*
 * Single no-argument operation that SystemSetting runs from its settings button.
 */
package com.evtetec.pelretia.support.permission.action;

public interface SettingService {
    void execute();
}
