/*
 * Refreshes page structures per category on the IO dispatcher and reports each key's progress
 * through a shared LiveData. refreshPageAsync sets RUNNING on the main thread, cancels the key's
 * still-active earlier job, fetches the remote structure, stores it via the repository, then posts
 * SUCCESS or FAIL. getJobResultLiveData and refreshPageAsync throw when called off the main
 * thread.
 */
package com.evtetec.pelretia.tangram.config.viewModel

import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.util.coroutines.getDefaultExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class TangramViewModel(private val repository: TangramDataRepository) : ViewModel() {

    companion object {
        const val REFRESH_ALL_PAGE_KEY = "REFRESH_ALL_PAGE_KEY"
    }

    /**
     * Entries are never removed, so a key's LiveData keeps reporting later refreshes.
     */
    private val resultMap = linkedMapOf<String, MutableLiveData<JobResult>>()

    /**
     * Holds jobs for the ten most recently used keys; an evicted job is no longer cancelled by a
     * newer refresh of its key.
     */
    private val jobMap = LruCache<String, Job>(10)

    fun getJobResultLiveData(key: String): LiveData<JobResult> {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw RuntimeException("getJobResultLiveData must call on Main thread")
        }
        // Returns the same LiveData that refreshPageAsync updates for this key, creating it as
        // NO_ENQUEUED if absent.
        val liveData =
            resultMap.getOrPut(key) { MutableLiveData(JobResult(JobStatus.NO_ENQUEUED)) }
        resultMap[key] = liveData
        return liveData
    }

    /**
     * @param pageCategory  Page Category, REFRESH_ALL_PAGE_KEY to refresh all pages
     * @param queryParams   Query parameters that will be sent to server, like { "pageCategory" : "disneyInfo" }
     */
    @MainThread
    fun refreshPageAsync(
        pageCategory: String = REFRESH_ALL_PAGE_KEY,
        queryParams: Map<String, String>? = null,
        engine: ServiceManager
    ): LiveData<JobResult> {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw RuntimeException("refreshPageAsync must call on Main thread")
        }
        val liveData = resultMap.getOrPut(pageCategory) { MutableLiveData(JobResult()) }
        resultMap[pageCategory] = liveData
        liveData.value = liveData.value?.copy(jobStatus = JobStatus.RUNNING)
        // Captured before launch so the new coroutine can wait for the key's previous job to
        // finish cancelling before fetching.
        val job = jobMap[pageCategory]
        val realJob = viewModelScope.launch(Dispatchers.IO + getDefaultExceptionHandler()) {
            if (job?.isActive == true) {
                job.cancelAndJoin()
            }
            // E.g. key news with no params sends {pageCategory=news}.
            val params: Map<String, String>? = getQueryParams(pageCategory, queryParams)
            val pageStructureResponse = repository.fetchRemoteStructureSync(params)
            val data = pageStructureResponse.data
            if (data == null) {
                // postValue, since this runs on an IO thread.
                liveData.postValue(liveData.value?.copy(jobStatus = JobStatus.FAIL))
                return@launch
            } else {
                repository.insertOrUpdateStructureData(data, engine)
                liveData.postValue(liveData.value?.copy(jobStatus = JobStatus.SUCCESS))
            }
        }
        // Replaces the previous job so the next call for this key cancels this one.
        jobMap.put(pageCategory, realJob)
        return liveData
    }

    @WorkerThread
    private fun getQueryParams(
        pageCategory: String = REFRESH_ALL_PAGE_KEY,
        queryParams: Map<String, String>? = null
    ) =
        if (pageCategory == REFRESH_ALL_PAGE_KEY || !queryParams.isNullOrEmpty()) {
            queryParams
        } else {
            // add pageCategory in the queryParams, can make server aware only fetch pages which category is given
            mapOf("pageCategory" to pageCategory)
        }

    /**
     * loadAllPage
     */
    fun refreshPageAsync(manager: ServiceManager): LiveData<JobResult> {
        // Delegates with the all-pages key and no params.
        return refreshPageAsync(
            REFRESH_ALL_PAGE_KEY,
            null,
            manager
        )
    }

    fun refreshPageAsync(
        pageCategory: String,
        manager: ServiceManager
    ): LiveData<JobResult> {
        return refreshPageAsync(pageCategory, null, manager)
    }

}
