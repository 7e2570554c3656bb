/*
 * Holds a job's status; new results start as NO_ENQUEUED.
 */
package com.evtetec.pelretia.tangram.config.viewModel

data class JobResult(
    val jobStatus: JobStatus = JobStatus.NO_ENQUEUED
)
