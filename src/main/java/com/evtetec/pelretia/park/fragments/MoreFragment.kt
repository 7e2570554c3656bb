/*
 * Shows a list of sections in a RecyclerView under a collapsing app bar, with a profile header
 * that fades as the bar collapses and shows the signed-in user's name. onCreate injects the
 * adapter and factory, creates a fragment-scoped MoreViewModel and subscribes to its three
 * LiveData streams. The view model drives the screen: the fragment asks it to revalidate
 * authentication whenever the fragment becomes visible and forwards logout events to it. Section
 * lists go to the adapter, authentication state toggles the profile block and avatar, and the
 * scroll-to-top signal runs a header expand animation.
 */
package com.evtetec.pelretia.park.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.morescreen.adapters.MoreAdapter
import com.evtetec.pelretia.park.morescreen.viewmodels.MoreViewModel
import com.evtetec.pelretia.profile_ui.manager.ProfileManager
import com.evtetec.pelretia.service.model.UserMinimumProfile
import com.google.android.material.appbar.AppBarLayout
import com.google.common.base.Preconditions
import com.squareup.otto.Subscribe
import com.squareup.picasso.Picasso
import javax.inject.Inject

class MoreFragment : BaseFragment() {

    private lateinit var moreViewModel: MoreViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var moreAdapter: MoreAdapter

    private lateinit var layoutManager: LinearLayoutManager
    private var navigatorExecutor: NavigationExecutor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((activity!!.application
                ?: throw TypeCastException(
                        "null cannot be cast to non-null type com.evtetec.pelretia.park.ParkLibComponentProvider")
                ) as ParkLibComponentProvider).parkLibComponent
                .inject(this)
        moreViewModel = ViewModelProviders.of(this, viewModelFactory).get(MoreViewModel::class.java)
        // Observers are registered with the fragment as owner; LiveData delivers only once the
        // fragment is started, which comes after onViewCreated, so the requireView calls in the
        // callbacks find the inflated layout.
        observeLiveData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the host context does not implement
        // NavigationExecutor, so the cast on the next line cannot fail.
        Preconditions.checkState(context is NavigationExecutor, "activity must implement " + NavigationExecutor::class.java.name)
        navigatorExecutor = context as NavigationExecutor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baymax_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs for a fragment hidden by a transaction, so validation happens only
        // when it is actually shown; onHiddenChanged covers a later show.
        if (!isHidden) {
            moreViewModel.validateAuthenticationState()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            moreViewModel.validateAuthenticationState()
        }
    }

    private fun initUI() {
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.moreScreenRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.moreScreenRecyclerView).adapter = moreAdapter
        initUIListeners()
    }

    private fun refreshProfileInfo(isAuthenticatedState: Boolean) {
        if (isAuthenticatedState) {
            requireView().findViewById<ConstraintLayout>(R.id.userDataContainer).visibility = View.VISIBLE
            (authenticationManager.getUserData<Any?>() as UserMinimumProfile?)?.let {
                requireView().findViewById<TextView>(R.id.userName).text = context?.getString(R.string.profile_first_last_name, it.firstName, it.lastName)
            }
            // A null URL makes loadAvatarImage fall back to the given drawable, so the avatar here
            // is always the resource default.
            loadAvatarImage(null, R.drawable.more_default_avatar_mickey)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.userDataContainer).visibility = View.GONE
            loadAvatarImage(null, R.drawable.more_default_avatar_image)
        }
    }

    private fun loadAvatarImage(avatarURL: String?, @DrawableRes avatarDefaultImageResId: Int) {
        // A null or empty URL loads the drawable resource instead; fit() scales the image to the
        // ImageView's size and noPlaceholder shows nothing while it loads.
        val pRequest = if (avatarURL.isNullOrEmpty()) Picasso.get().load(avatarDefaultImageResId) else Picasso.get().load(avatarURL)
        pRequest.fit()
        pRequest.noPlaceholder()
        pRequest.into(requireView().findViewById<ImageView>(R.id.avatarImage));
    }

    override fun getAnalyticsPageName(): String {
        return "content/globalnavmenu";
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initUIListeners() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScroll = appBarLayout.totalScrollRange
                // The offset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value is the collapsed distance.
                val verticalOffsetValue = Math.abs(verticalOffset)
                // Example with totalScroll 200: up to 80 px the header stays opaque, at 120 px the
                // ratio is 0.6, and past 160 px it is transparent. A zero range with zero offset
                // fails this test, so the division below is not reached.
                if (verticalOffsetValue > totalScroll * OFFSET_START_ANIMATION_FACTOR) {
                    val scrollPercentage = (verticalOffsetValue.toFloat() / totalScroll).toDouble()
                    if (scrollPercentage > OFFSET_END_ANIMATION_FACTOR) {
                        requireView().findViewById<View>(R.id.profileHeader).alpha = 0f
                    } else {
//                        0.4 ~ 0.8 from 1 to 0
                        requireView().findViewById<View>(R.id.profileHeader).alpha = (1 - (scrollPercentage - OFFSET_START_ANIMATION_FACTOR) / OFFSET_START_ANIMATION_FACTOR).toFloat()
                    }
                } else {
                    requireView().findViewById<View>(R.id.profileHeader).alpha = 1f;
                }
            }
        })

        // Runs after every layout pass, so the check repeats as the sections change.
        requireView().findViewById<RecyclerView>(R.id.moreScreenRecyclerView).getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val itemAdapterCount = moreAdapter.itemCount
                val firstVisibleItemFromAdapter: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemFromAdapter: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                // Counts the completely visible rows: with first 0, last 5 and 6 items, 5 - 0 + 1
                // = 6 and the whole list fits, so the app bar is made undraggable because there is
                // nothing to scroll under it.
                if (lastVisibleItemFromAdapter - firstVisibleItemFromAdapter + 1 == itemAdapterCount) {
                    val params: CoordinatorLayout.LayoutParams =
                            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).getLayoutParams() as CoordinatorLayout.LayoutParams
                    val appBarLayoutBehavior: AppBarLayout.Behavior? = params.behavior as AppBarLayout.Behavior
                    appBarLayoutBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return false
                        }
                    })
                }
            }
        })
    }

    private fun observeLiveData() {
        // Null section lists are skipped; non-null ones are handed to the adapter.
        moreViewModel.moreSections().observe(this, Observer { newMoreScreenSections ->
            newMoreScreenSections?.let { moreAdapter.initWithSections(newMoreScreenSections) }

        })

        moreViewModel.authenticationSectionsState().observe(this, Observer<Boolean> { isAuthenticatedState ->
            isAuthenticatedState?.let { refreshProfileInfo(it) }
        })

        // Used as a bare signal; the Void payload is ignored.
        moreViewModel.animateScrollToTop().observe(this, Observer<Void> {
            scrollToTopAnimation()
        })
    }

    /**
     * Otto subscriber that runs when a LogoutDataEvent is posted on a bus this fragment is
     * registered with, and leaves the handling to the view model.
     */
    @Subscribe
    fun onLogoutEvent(logoutDataEvent: ProfileManager.LogoutDataEvent) {
        moreViewModel.onLogoutEvent()
    }

    private fun scrollToTopAnimation() {
        val params: CoordinatorLayout.LayoutParams =
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).getLayoutParams() as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
        // The list scrolls back to its first item while the animator below re-expands the app bar
        // through its behavior's offset.
        requireView().findViewById<RecyclerView>(R.id.moreScreenRecyclerView).smoothScrollToPosition(0)
        val animator: ValueAnimator = ValueAnimator.ofInt()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value: Int = animation.getAnimatedValue() as Int
                appBarLayoutBehavior.setTopAndBottomOffset(value)
                view?.findViewById<View>(R.id.appBarLayout)?.requestLayout()
            }
        })
        // Animates from fully collapsed to fully expanded: a scroll range of 300 gives values from
        // -300 up to 0, each applied as the behavior's top and bottom offset and followed by a
        // relayout.
        animator.setIntValues(
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).getTotalScrollRange() * -1,
                0
        )
        animator.setDuration(SIGN_OUT_EXPAND_HEADER_DURATION)
        animator.start()
    }

    companion object {
        /**
         * Length in milliseconds of the header expand in scrollToTopAnimation.
         */
        const val SIGN_OUT_EXPAND_HEADER_DURATION: Long = 1200
        // factors of total scroll
        const val OFFSET_START_ANIMATION_FACTOR = 0.4
        /**
         * Above this share of the scroll range the profile header is fully transparent.
         */
        const val OFFSET_END_ANIMATION_FACTOR = 0.8

        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }
}
