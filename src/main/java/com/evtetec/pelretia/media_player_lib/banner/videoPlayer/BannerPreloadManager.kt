/*
 * Collects video preload tasks keyed by raw URL and runs them one at a time on a background thread
 * bound to a lifecycle owner. addPreloadTaskNotStart only records tasks, and statAllTask marks
 * them started and sends each into a channel. A single consumer coroutine drains that channel, and
 * onStart launches it when none is active. onDestroy cancels started tasks, and
 * getPlayUrlWithCache returns the proxy URL once cached data counts as preloaded.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evtetec.pelretia.media_player_lib.cache.PreloadTask
import com.evtetec.pelretia.media_player_lib.cache.ProxyVideoCacheManager
import com.evtetec.pelretia.media_player_lib.cache.http.HttpProxyCacheServer
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 预加载管理器
 */
class BannerPreloadManager

    (context: Context, private val lifecycleOwner: LifecycleOwner) {

    private val mIsStartPreload: Boolean = true

    private val mHttpProxyCacheServer: HttpProxyCacheServer

    // Tasks added but not yet started. Entries stay here after statAllTask, so this map keeps
    // every collected URL.
    private val mNoStarTasks = ArrayMap<String, PreloadTask>()
    // Started tasks by raw URL. statAllTask skips any URL already present, so a second call queues
    // nothing new.
    private val mPreloadTasks = ArrayMap<String, PreloadTask>()

    private var preloadJob: Job? = null

    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    // With rendezvous capacity, each send suspends until the consumer takes the task, so pending
    // tasks wait as suspended coroutines rather than in a buffer.
    private val loadChannel = Channel<PreloadTask>(capacity = Channel.RENDEZVOUS)

    init {
        mHttpProxyCacheServer = ProxyVideoCacheManager.getProxy(context)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Launches a consumer only when no active one exists, so repeated onStart calls never
            // create parallel workers.
            override fun onStart(owner: LifecycleOwner) = if (preloadJob?.isActive == true) {
            } else consumer()

            override fun onDestroy(owner: LifecycleOwner) = removeAllPreloadTask()
        })
    }

    private fun consumer() {
        // The single-thread dispatcher runs tasks one after another in receive order. It is closed
        // when the job completes, which releases the thread.
        val dispatcher = Executors
            .newSingleThreadExecutor()
            .asCoroutineDispatcher()
        preloadJob = lifecycleOwner.lifecycleScope.launch(dispatcher + exceptionHandler) {
            for (task in loadChannel) {
                task.run()
            }
        }
        preloadJob?.invokeOnCompletion { dispatcher.close() }

    }

    private fun enqueueAsync(task: PreloadTask) {
        if (!mIsStartPreload) return
        lifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            loadChannel.send(task)
        }
    }

    /**
     * 添加预加载任务，但不启动
     */
    fun addPreloadTaskNotStart(rawUrl: String, mPosition: Int) {
        if (mNoStarTasks.containsKey(rawUrl))
            return
        if (isPreloaded(rawUrl))
            return
        val task = PreloadTask()
        task.mRawUrl = rawUrl
        task.mPosition = mPosition
        task.mCacheServer = mHttpProxyCacheServer
        val message = "addPreloadTask: $mPosition"
        mNoStarTasks[rawUrl] = task
    }

    /**
     * 启动所有任务
     */
    fun statAllTask() {
        mNoStarTasks.values.forEach { item ->
            if (mPreloadTasks.containsKey(item.mRawUrl))
                return@forEach
            mPreloadTasks[item.mRawUrl] = item
            enqueueAsync(item)
        }
    }

    // A finished cache file under 1024 bytes is deleted and reported as not preloaded. A partial
    // temp file counts once it reaches 5 * 1024 * 1024 = 5,242,880 bytes.
    private fun isPreloaded(url: String): Boolean {
        val cacheFile = mHttpProxyCacheServer.getCacheFile(url)
        if (cacheFile.exists()) {
            if (cacheFile.length() < 1024) {
                cacheFile.delete()
                return false
            }
            return true
        }
        val tempCacheFile = mHttpProxyCacheServer.getTempCacheFile(url)
        if (tempCacheFile.exists()) {
            return tempCacheFile.length() >= 5 * 1024 * 1024
        }
        return false
    }

    // Only started tasks are cancelled and dropped. mNoStarTasks is left as is, so a later
    // statAllTask queues those URLs again.
    fun removeAllPreloadTask() {
        val iterator = mPreloadTasks.entries.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            task.value.cancel()
            iterator.remove()
        }
    }

    // Goes through isPreloaded, so a too-small cache file is deleted here and the raw URL is
    // returned.
    fun getPlayUrlWithCache(rawUrl: String): String {
        return if (isPreloaded(rawUrl)) mHttpProxyCacheServer.getProxyUrl(rawUrl) else rawUrl
    }

}
