/*
 * Enum with no constants, so its only possible value is null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

public enum SHDRFpUiDisplayTimeStrategy {
    ;
}
