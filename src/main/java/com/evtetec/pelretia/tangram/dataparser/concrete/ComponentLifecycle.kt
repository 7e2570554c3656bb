package com.evtetec.pelretia.tangram.dataparser.concrete

/**
 * Told when a card or cell is put into the list and when it is taken out again.
 */
open class ComponentLifecycle {

    open fun onAdded() {
    }

    open fun onRemoved() {
    }
}
