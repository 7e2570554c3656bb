/*
 * Holds banner state across configuration changes: loop and mute flags, the item list, the current
 * position, full-screen mode and the item whose video progress is tracked. Creating it installs a
 * fresh VideoViewManager agency that won't play over mobile networks. Clearing it removes all
 * managed videos and sets the agency back to null.
 */
package com.evtetec.pelretia.media_player_lib.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerVideoProgressManager
import com.evtetec.pelretia.media_player_lib.player.VideoViewManager

class BannerViewModel : ViewModel() {
    var isLoop = false
    var isMuteBanner = false
    var bannerData: List<BannerDataBean> = ArrayList()

    private var _isInFullMode = MutableLiveData<Boolean>(null)

    val isInFullMode: LiveData<Boolean> = _isInFullMode
    /**
     * setValue must run on the main thread, while the post variant can be called from any thread
     * and delivers the value later.
     */
    fun setIsFullModel(isInFullMode: Boolean) {
        this._isInFullMode.value = isInFullMode
    }

    fun postIsFullModel(isInFullMode: Boolean) {
        this._isInFullMode.postValue(isInFullMode)
    }

    private var _videoPlayProgressTrackMode = MutableLiveData<BannerDataBean>(null)
    val videoPlayProgressTrackMode :LiveData<BannerDataBean> = _videoPlayProgressTrackMode

    fun postIsVideoPlayTrackModel(trackBannerDataBean : BannerDataBean){
        this._videoPlayProgressTrackMode.postValue(trackBannerDataBean)
    }
    /**
     * This starts at -1, before any page position has been stored.
     */
    var currentPosition: Int = -1

    val processManager = BannerVideoProgressManager()

    var backUpOrientation: Int? = null

    init {
        initViewModel()
    }

    override fun onCleared() {
        super.onCleared()
        VideoViewManager.instance().removeAll()
        VideoViewManager.setAgency(null)
    }

    private fun initViewModel() {
        VideoViewManager.setAgency(VideoViewManager.createNewInstance().apply {
            setPlayOnMobileNetwork(false)
        })
    }
}
