/*
 * Single-method contract for running a settings step through execute().
 */
package com.evtetec.shdr.support_lib.permission.action;

public interface SettingService {

    void execute();
}
