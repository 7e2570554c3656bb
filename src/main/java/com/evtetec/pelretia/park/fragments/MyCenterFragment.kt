/*
 * Builds a dynamic "my center" page on Tangram and keeps the shared user state in step with it.
 * `initComponent` maps each structure type key to the card or cell classes that render it. Each
 * time the fragment resumes or becomes visible again, the page is refreshed. If the user is logged
 * in, the injected manager is then asked for tokens and profile. Those results come back as Otto
 * events, and the two `@Subscribe` handlers copy them into `TokenModel`, `UserInfoData` and
 * `LoginAccountManager`. Injection in `onCreate` must run first, because every later callback
 * reads the `lateinit` fields.
 */
package com.evtetec.pelretia.park.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager
import com.evtetec.pelretia.park.model.TokenModel
import com.evtetec.pelretia.park.model.UserInfoData
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterBottomView
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterBottomViewCellWrapper
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterGridCard
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterHeaderCell
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterHeaderView
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterLinearCard
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterLinearScrollCard
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterLinearScrollCell
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterLinearScrollView
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterListHeaderCell
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterListHeaderView
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterMiddleView
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterMiddleViewCellWrapper
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterUpImageTitleCell
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterUpImageTitleCellView
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.structure.card.CompositeCellCard
import com.evtetec.pelretia.tangram_ui.fragment.BaseDynamicFragment
import com.squareup.otto.Subscribe
import javax.inject.Inject

class MyCenterFragment : BaseDynamicFragment() {

    @Inject
    lateinit var myCenterUserInfoManager: MyCenterUserInfoManager

    @Inject
    lateinit var tokenModel: TokenModel

    @Inject
    lateinit var userInfoData: UserInfoData

    @Inject
    lateinit var loginAccountManager: LoginAccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ParkLibComponentProvider).parkLibComponent.inject(this)
    }

    override fun initComponent() {
        // Each string registered below is a type key, and a card or cell whose type matches it is
        // built with the paired classes.
        builder = TangramBuilder.newInnerBuilder(requireContext())
        // The composite cell key below is this card key plus "_T_CELL_COMPOSITE".
        builder.registerCard("Customized My Center Header", CompositeCellCard::class.java)

        builder.registerCell(
            "Customized My Center Header_T_CELL_COMPOSITE",
            MyCenterHeaderCell::class.java,
            MyCenterHeaderView::class.java
        )

        builder.registerCard("Collection", MyCenterGridCard::class.java)

        builder.registerCell(
            "Customized Left Image Label Collection Cell",
            MyCenterMiddleViewCellWrapper::class.java,
            MyCenterMiddleView::class.java
        )

        builder.registerCell(
            "Customized MyCenter Simple Header",
            MyCenterListHeaderCell::class.java,
            MyCenterListHeaderView::class.java
        )

        builder.registerCard("Customized MyCenter Horizontal Scroll", MyCenterLinearScrollCard::class.java)
        // This wrapper cell key is the horizontal scroll card key plus "_T_CELL_WRAPPER".
        builder.registerCell(
            "Customized MyCenter Horizontal Scroll_T_CELL_WRAPPER",
            MyCenterLinearScrollCell::class.java,
            MyCenterLinearScrollView::class.java
        )
        builder.registerCell(
            "Customized MyCenter Up Image",
            MyCenterUpImageTitleCell::class.java,
            MyCenterUpImageTitleCellView::class.java
        )
        builder.registerCard("Customized MyCenter List", MyCenterLinearCard::class.java)

        builder.registerCell(
            "Customized Left Image Label More Cell",
            MyCenterBottomViewCellWrapper::class.java,
            MyCenterBottomView::class.java
        )
    }

    @Subscribe
    fun onRemoteStructure(event: MyCenterUserInfoManager.MyCenterTokenEvent) {
        // On a failed event the previously stored tokens are kept unchanged.
        if (event.isSuccess) {
            tokenModel.accessToken = event.payload.accessToken
            tokenModel.refreshToken = event.payload.refreshToken
        }
    }

    @Subscribe
    fun onUserInfo(event: MyCenterUserInfoManager.UserInfoEvent) {
        if (event.isSuccess) {
            // If `data` or `profile` is null, nothing is updated. `mobileCountryISO2` feeds both
            // the ISO code and the country code setters.
            event.payload.data?.profile?.let { profile ->
                userInfoData.profile = profile
                loginAccountManager.run {
                    updateIsoCountryCode2(profile.mobileCountryISO2)
                    updateCountryCode(profile.mobileCountryISO2)
                    updatePhoneNumber(profile.mobile)
                    updatePhoneNumberPrefix(profile.mobileAreaNum)
                    updateFirstName(profile.firstName)
                    updateLastName(profile.lastName)
                }
            }
        }
    }

    override fun onResume() {
        // The refresh and fetch are started before `super.onResume()`.
        tryRefreshPageAndFetchUserInfo()
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments shown again through a hide/show transaction get no `onResume`, so becoming
        // visible triggers the same refresh. Hiding does nothing.
        if (!hidden) {
            tryRefreshPageAndFetchUserInfo()
        }
    }

    private fun tryRefreshPageAndFetchUserInfo() {
        refreshPageAsync()
        // The hosting activity must be a `BaseActivity`. Both fetches are fired without waiting,
        // and their results arrive later through the two subscribers.
        if ((activity as BaseActivity).isUserLoggedIn) {
            myCenterUserInfoManager.fetchUserTokens()
            myCenterUserInfoManager.fetchUserInfo()
        } else {
            // Logging out clears only the profile, while the stored tokens and the account
            // manager's fields keep their last values.
            userInfoData.profile = null
        }
    }

    companion object {
        fun newInstance(pageCategory: String) =
            MyCenterFragment().apply {
                // `pageCategory` travels in the arguments bundle, so it survives the fragment
                // being recreated.
                arguments = bundleOf("pageCategory" to pageCategory)
                enableReRefresh = true
            }
    }
}
