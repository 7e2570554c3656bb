package com.evtetec.shdr.support_lib.permission.checker;

/**
 * Tries the guarded operation itself; true when the system lets it through.
 */
interface PermissionTest {

    boolean test() throws Throwable;
}
