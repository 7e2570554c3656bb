/*
 * Enumerates job states: not enqueued, success, fail, canceled and running.
 */
package com.evtetec.pelretia.tangram.config.viewModel;

public enum JobStatus {
    NO_ENQUEUED,
    SUCCESS,
    FAIL,
    CANCELED,
    RUNNING,
}
