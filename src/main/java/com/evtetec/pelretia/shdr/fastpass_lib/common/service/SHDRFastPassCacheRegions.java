/*
 * Adds no members; inherits everything from DLRFastPassCacheRegions unchanged.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassCacheRegions;

public interface SHDRFastPassCacheRegions extends DLRFastPassCacheRegions {
}
