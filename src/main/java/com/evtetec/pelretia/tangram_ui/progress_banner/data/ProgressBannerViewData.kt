/*
 * Holds a banner position that starts at 1 and that reset() sets back to 1.
 */
package com.evtetec.pelretia.tangram_ui.progress_banner.data

data class ProgressBannerViewData(
    var currentPosition: Int = 1
) {
    fun reset() {
        currentPosition = 1
    }
}
