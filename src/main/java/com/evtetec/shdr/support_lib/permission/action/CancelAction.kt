package com.evtetec.shdr.support_lib.permission.action

/**
 * Interface to setup action when permission handle is cancelled.
 */
interface CancelAction {

    /**
     * Action if cancelled.
     */
    fun onCancelAction()
}
