/*
 * A tab-hosted hybrid web view fragment. On creation it injects its view-model factory, takes the
 * activity-scoped BottomBarViewModel and shows the bottom bar. Parameters from other screens are
 * sent to the page through the bridge handler. If one arrives before the web view exists, it is
 * parked in pendingParameter and replayed when onViewCreated runs.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridActionConstants
import com.evtetec.pelretia.hybrid_framework.model.SendParameterModel
import com.evtetec.pelretia.support.bottombar.BottomBarViewModel
import javax.inject.Inject

class HybridTabWebViewFragment : HybridWebViewFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var bottomBarViewModel: BottomBarViewModel
    /**
     * Only the latest early parameter is kept, because a second call before the view exists
     * overwrites the first.
     */
    private var pendingParameter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().application as HybridWebViewComponentProvider).hybridWebViewComponent.inject(this);
        bottomBarViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BottomBarViewModel::class.java)
        bottomBarViewModel.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingParameter?.let {
            // The field is cleared before the call, so a still-null webView parks the value again;
            // clearing it afterwards would drop that value.
            pendingParameter = null
            setParameterFromOther(it)
        }
    }

    /**
     * Hands parameters from another screen to the page ("sendParameters"); before the web view
     * exists they wait for it.
     */
    fun setParameterFromOther(parameter: String) {
        // The local copy lets the null check smart-cast a property that can change.
        val bridgeWebView = webView
        if (bridgeWebView == null) {
            pendingParameter = parameter
            return
        }
        bridgeWebView.callHandler(HybridActionConstants.ACTION_SEND_PARAMETERS,
                SendParameterModel(SendParameterModel.DataBean(parameter)).toString(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(url: String?, isHideCloseButton: Boolean): HybridTabWebViewFragment {
            // Arguments go into a Bundle so they survive when the system recreates the fragment.
            val bundle = Bundle()
            bundle.putString("KEY_OF_WEB_VIEW_URL", url)
            bundle.putBoolean("KEY_IS_HIDE_CLOSE_BUTTON", isHideCloseButton)
            val fragment = HybridTabWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
