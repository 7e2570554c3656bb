package com.evtetec.pelretia.tangram.support

/**
 * Timers that cells register with the engine; the engine clears them when it is destroyed.
 */
abstract class TimerSupport {
    abstract fun clear()
}
