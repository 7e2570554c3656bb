package com.evtetec.pelretia.shdr.fastpass_lib.common.analytics;

import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;

/**
 * Contains constants intended for tracking actions regarding fast pass analytics.
 *
 */
public final class SHDRFastPassAnalyticsConstants extends DLRFastPassAnalyticsConstants {


}
