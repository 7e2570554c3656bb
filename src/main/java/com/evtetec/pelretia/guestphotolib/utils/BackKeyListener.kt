package com.evtetec.pelretia.guestphotolib.utils

/**
 * Lets a fragment be notified by its hosting activity when the back key is pressed.
 */
interface BackKeyListener {
    /**
     * OnBackPressed event handler.
     *
     * @return return true means the back button press event is handled in Fragment.
     * No further action is required. Otherwise the event is not handled and
     * activity should handle it.
     */
    fun onBackPressed(): Boolean
}
