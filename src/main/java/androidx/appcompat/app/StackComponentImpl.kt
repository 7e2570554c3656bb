/*
 * Wraps another AppCompatDelegate for a stacked, dismissible screen: nearly every lifecycle and
 * window call is forwarded unchanged, while content goes into a container view found after the
 * first layout inflation. The toolbar's navigation button and onBackPressed share one path: an
 * optional confirmation dialog, then popping the fragment back stack, and dismissing the activity
 * only when nothing pops. Dismissal records an analytics action, hides the keyboard, and either
 * returns to the parent activity or finishes after transition, with the closing animation picked
 * by the finish method. The confirm flag survives recreation through the saved-state bundle.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener
import com.evtetec.pelretia.support.drawable.FontDrawable
import com.evtetec.pelretia.support.util.AndroidVersionUtil
import com.evtetec.pelretia.support.util.KeyboardUtil
import com.evtetec.pelretia.support.widget.SnowballHeader
import com.google.android.material.appbar.AppBarLayout

/**
 * useThirdLevelAnimation switches the exit animations to the slide pair at creation and hides the
 * close icon; overlapToolbar set to false makes the container lay out below the app bar.
 */
class StackComponentImpl(
    activity: BaseActivity,
    private val delegate: AppCompatDelegate,
    private val useThirdLevelAnimation: Boolean,
    private val overlapToolbar: Boolean
) : AppCompatDelegate(), ConfirmPanelConfiguration,
        FragmentManager.OnBackStackChangedListener {

    private val activity: BaseActivity = activity

    /**
     * Transition pair used by finish when there is no parent activity;
     * useThirdLevelAnimationsOnExit replaces it with the slide pair.
     */
    private var finishEnterAnimation = R.anim.do_nothing
    private var finishExitAnimation = R.anim.pull_down_to_bottom

    /**
     * Must be set through setAnalyticsHelper before any dismissal, because trackDismiss reads it
     * and an unset lateinit throws.
     */
    private lateinit var analyticsHelper: AnalyticsHelper

    /**
     * When true, back presses open the confirmation dialog instead of popping or dismissing; saved
     * under the confirm_enabled key.
     */
    private var confirmEnabled = false
    private var actionListener: ConfirmPanelListener? = null

    /**
     * When true, back stack changes no longer hide the soft keyboard.
     */
    private var disableAutoStackNavigation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.onCreate(savedInstanceState)
        // On recreation the flag is restored and the back-stack handler runs once by hand, before
        // the listener is registered below.
        if (savedInstanceState != null) {
            confirmEnabled = savedInstanceState.getBoolean("confirm_enabled")

            savedInstanceState.getInt("previous_header_height", 0)
            onBackStackChanged()
        }

        // Registered on every creation, so each later back stack change hides the soft input.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this)
        if (useThirdLevelAnimation) {
            useThirdLevelAnimationsOnExit()
        }
    }

    override fun onBackStackChanged() {
        if (disableAutoStackNavigation) {
            return
        }
        KeyboardUtil.setSoftInputStateHidden(activity.window)
    }

    override fun setContentView(layoutResID: Int) {
        // The container only exists once an earlier call has inflated the delegate's layout; later
        // calls swap the new layout in under that container instead of replacing the whole window
        // content.
        if (this::container.isInitialized) {
            container.removeAllViews()
            val inflater = activity.getLayoutInflater()
            inflater.inflate(layoutResID, container, true)
        } else {
            delegate.setContentView(layoutResID)
            // The delegate's layout must contain R.id.container, otherwise the non-null assertion
            // throws.
            container = activity.findViewById<FrameLayout>(R.id.container)!!
            val fragmentContainer = activity.findViewById<FrameLayout>(R.id.fragment_container)
            val header = activity.findViewById<SnowballHeader>(R.id.toolbar)
            val appBarLayout = activity.findViewById<AppBarLayout>(R.id.toolbar_container)
            val alphaDivider = activity.findViewById<View>(R.id.snowball_header_hr)
            if (alphaDivider != null) {
                alphaDivider.setVisibility(View.GONE)
            }

            if (!overlapToolbar) {
                // Lay the content out below the app bar
                (container.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
                        AppBarLayout.ScrollingViewBehavior()
            }

            // The close icon appears only on a root screen. For example, one fragment on the back
            // stack, or useThirdLevelAnimation set to true, leaves the navigation icon cleared.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !useThirdLevelAnimation) {
                showDismissNavigation()
            } else {
                hideDismissNavigation()
            }

            activity.findViewById<SnowballHeader>(R.id.toolbar)!!.toolbar.setNavigationContentDescription(R.string.close_button)
            // Navigation taps go through onBackPressed, so they honour the confirm dialog and
            // fragment popping.
            activity.findViewById<SnowballHeader>(R.id.toolbar)!!.toolbar.setNavigationOnClickListener { v -> onBackPressed() }
        }
    }

    /**
     * Requires the layout-resource overload to have run first; an uninitialized container throws.
     */
    override fun setContentView(v: View) {
        container.removeAllViews()
        container.addView(v)
    }

    override fun setContentView(v: View, lp: ViewGroup.LayoutParams) {
        container.removeAllViews()
        container.addView(v, lp)
    }

    override fun addContentView(v: View, lp: ViewGroup.LayoutParams) {
        // With exactly one child, the view replaces the container's content; with zero or several
        // children, it goes to the wrapped delegate.
        if (container.childCount == 1) {
            setContentView(v, lp)
        } else {
            delegate.addContentView(v, lp)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegate.onSaveInstanceState(outState)
        outState.putBoolean("confirm_enabled", confirmEnabled)
    }

    override fun onPostResume() {
        delegate.onPostResume()
    }

    override fun onStop() {
        delegate.onStop()
    }

    override fun <T : View> findViewById(id: Int): T? {
        // Forwards to the wrapped delegate, as do the plain pass-through overrides that follow.
        return delegate.findViewById(id)
    }

    override fun requestWindowFeature(featureId: Int): Boolean {
        return delegate.requestWindowFeature(featureId)
    }

    override fun hasWindowFeature(featureId: Int): Boolean {
        return delegate.hasWindowFeature(featureId)
    }

    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? {
        return delegate.createView(parent, name, context, attrs)
    }

    override fun setHandleNativeActionModesEnabled(enabled: Boolean) {
        delegate.setHandleNativeActionModesEnabled(enabled)
    }

    override fun isHandleNativeActionModesEnabled(): Boolean {
        return delegate.isHandleNativeActionModesEnabled()
    }

    override fun applyDayNight(): Boolean {
        return delegate.applyDayNight()
    }

    override fun setLocalNightMode(mode: Int) {
        delegate.setLocalNightMode(mode)
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        delegate.setSupportActionBar(toolbar)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        delegate.onConfigurationChanged(newConfig)
    }

    override fun setTitle(title: CharSequence?) {
        delegate.setTitle(title)
    }

    override fun onStart() {
        delegate.onStart()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        delegate.onPostCreate(savedInstanceState)
    }

    override fun invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu()
    }

    override fun getMenuInflater(): MenuInflater {
        return delegate.getMenuInflater()
    }

    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? {
        return delegate.startSupportActionMode(callback)
    }

    override fun getSupportActionBar(): ActionBar? {
        return delegate.getSupportActionBar()
    }

    override fun installViewFactory() {
        delegate.installViewFactory()
    }

    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? {
        return delegate.getDrawerToggleDelegate()
    }

    override fun onDestroy() {
        delegate.onDestroy()
    }

    fun setAnalyticsHelper(analyticsHelper: AnalyticsHelper) {
        this.analyticsHelper = analyticsHelper
    }

    /**
     * Only selects the pending transition and does not finish the activity; below Lollipop it
     * returns without touching transitions.
     */
    fun finish() {
        if (AndroidVersionUtil.isLollipopOrAbove()
                .not()
        ) {
            return
        }
        activity.getParentActivityIntent().let {
            if (it != null) {
                //reverse the the animation if we are going back using up. ie there is a parent activity
                activity.overridePendingTransition(R.anim.do_nothing,
                        R.anim.pull_down_to_bottom)
            } else {
                // With no parent, uses the current pair: pull down by default, or the slide pair
                // once third-level animations are on.
                activity.overridePendingTransition(finishEnterAnimation,
                        finishExitAnimation)
            }
        }
    }

    fun onBackPressed() {
        if (confirmEnabled) {
            showConfirmPanel()
        } else if (!activity.getSupportFragmentManager().popBackStackImmediate()) {
            dismissActivity()
        }
    }

    override fun attachActionListener(listener: ConfirmPanelListener?) {
        actionListener = listener
    }

    override fun enableConfirmPanel() {
        confirmEnabled = true
    }

    override fun disableConfirmPanel() {
        confirmEnabled = false
    }

    /**
     * The listener hears onPanelOpened first. Cancel reports onNoReturn and just closes the
     * dialog, while leave reports onYesCancel and onPanelClosed and then dismisses the activity.
     */
    protected fun showConfirmPanel() {
        if (actionListener != null) {
            actionListener!!.onPanelOpened()
        }
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setMessage(R.string.are_you_sure)
                .setNegativeButton(R.string.dialog_cancel, DialogInterface.OnClickListener { dialog, _ ->
                    if (actionListener != null) {
                        actionListener!!.onNoReturn()
                    }
                    dialog.dismiss()
                }).setPositiveButton(R.string.dialog_leave, DialogInterface.OnClickListener { _, _ ->
                    if (actionListener != null) {
                        actionListener!!.onYesCancel()
                    }

                    if (actionListener != null) {
                        actionListener!!.onPanelClosed()
                    }
                    dismissActivity()
                })
        builder.show()
    }

    private fun dismissActivity() {
        // With a parent, switches to the slide animations and clears the confirm flag before the
        // shared dismissal steps.
        if (activity.parentActivityIntent != null) {
            useThirdLevelAnimationsOnExit()
            disableConfirmPanel()
        }
        onDismiss()
    }

    protected fun onDismiss() {
        trackDismiss()
        KeyboardUtil.hideKeyboard(activity)
        // With a parent intent, the user returns to that activity; without one, the activity
        // finishes through supportFinishAfterTransition.
        if (activity.parentActivityIntent != null) {
            dismissWithParentActivity()
        } else {
            activity.supportFinishAfterTransition()
        }
    }

    private fun dismissWithParentActivity() {
        // Callers check for a parent intent first; a null here throws.
        val parentIntent = activity.parentActivityIntent ?: throw NullPointerException()
        // Return to the existing parent instead of stacking a new one
        parentIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The flag assignment above overwrites any flags already on the parent intent; finish
        // afterwards only sets the transition.
        activity.startActivity(parentIntent)
        finish()
    }

    protected fun trackDismiss() {
        // Throws if setAnalyticsHelper has not been called.
        analyticsHelper.trackAction("Dismiss")
    }

    /**
     * Changes only the animation fields that finish reads when no parent exists.
     */
    protected fun useThirdLevelAnimationsOnExit() {
        setThirdLevelEntryExitAnimations()
    }

    private fun setThirdLevelEntryExitAnimations() {
        finishEnterAnimation = com.evtetec.pelretia.support.R.anim.slide_in_from_left
        finishExitAnimation = com.evtetec.pelretia.support.R.anim.slide_out_to_right
    }

    /**
     * Draws the close glyph from the peptasia font.
     */
    fun showDismissNavigation() {
        setNavigationDrawable(FontDrawable(activity,
                com.evtetec.pelretia.support.R.font.peptasia,
                com.evtetec.pelretia.support.R.string.icon_close, 17f))
    }

    fun hideDismissNavigation() {
        setNavigationDrawable(null)
    }

    fun setNavigationDrawable(drawable: Drawable?) {
        // Requires a SnowballHeader with the toolbar id; passing null clears the icon.
        activity.findViewById<SnowballHeader>(com.evtetec.pelretia.support.R.id.toolbar)!!.setNavigationIcon(drawable)
    }

    /**
     * Back presses are governed only by confirmEnabled and the fragment back stack; the argument
     * here has no effect.
     */
    override fun preventBackPress(shouldDisableBackButton: Boolean) {
        // No op.
    }

    /**
     * Set by the first setContentView(Int) call; every other content method assumes it exists.
     */
    private lateinit var container: FrameLayout
}
