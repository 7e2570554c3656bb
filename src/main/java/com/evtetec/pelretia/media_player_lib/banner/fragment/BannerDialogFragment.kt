package com.evtetec.pelretia.media_player_lib.banner.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.adapter.imp.ModelFullAdapter
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.AlbumIndicatorController
import com.evtetec.pelretia.media_player_lib.banner.controller.video.VideoController
import com.evtetec.pelretia.media_player_lib.banner.util.FullScreenUtils
import com.evtetec.pelretia.media_player_lib.databinding.FragmentBannerDialogBinding

/**
 * Full-screen viewer of the activity's BannerViewModel items, opened at its current position; the
 * screen orientation it found is restored when it closes.
 */
class BannerDialogFragment : DialogFragment() {

    private var viewBinding: FragmentBannerDialogBinding? = null
    private val albumIndicatorController = AlbumIndicatorController()

    private val bannerViewModel: BannerViewModel by lazy {
        ViewModelProvider(requireActivity())[BannerViewModel::class.java]
    }

    val isHorizontalScreen: Boolean
        get() = !FullScreenUtils.isVerticalScree(resources)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        bannerViewModel.backUpOrientation = requireActivity().requestedOrientation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBannerDialogBinding.inflate(inflater, container, false)
        viewBinding = binding
        binding.btnClose.setOnClickListener(OnFullScreenClickListener(this))
        binding.dialogBanner.apply {
            bindLifecycleOwner(viewLifecycleOwner)
            setAdapter(ModelFullAdapter(bannerViewModel.bannerData, bannerViewModel))
            setLoop(bannerViewModel.isLoop)
            attachController(true, VideoController(), albumIndicatorController)
            if (bannerViewModel.currentPosition >= 0) {
                setCurrentItem(bannerViewModel.currentPosition)
            }
        }
        albumIndicatorController.setViewFullScreenShow(isHorizontalScreen)
        bannerViewModel.setIsFullModel(true)
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        albumIndicatorController.setViewFullScreenShow(isHorizontalScreen)
    }

    override fun onDestroyView() {
        viewBinding?.dialogBanner?.let {
            bannerViewModel.currentPosition = it.currentPosition
            it.clearController()
        }
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bannerViewModel.setIsFullModel(false)
        bannerViewModel.backUpOrientation?.let { activity?.requestedOrientation = it }
    }
}
