/*
 * Shows a list of action items from ActionSheetViewModel as a bottom-anchored dialog, animates the
 * list in and out, and turns a picked item into a navigation call on the host activity. onAttach
 * requires a NavigationExecutor host, and onCreate injects the factory, gets the view model and
 * subscribes to its LiveData. onViewCreated wires the adapter, item clicks and touch-to-close. A
 * new item list starts an entry animation once every row is attached. A selection either navigates
 * with a clip-reveal or closes the sheet, and a close event plays the exit animation before the
 * dialog is dismissed.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.actionsheet.adapter.ActionSheetAdapter
import com.evtetec.pelretia.myplanlib.actionsheet.anim.ActionSheetAnimator
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel
import com.evtetec.pelretia.support.views.RecyclerItemClickListener
import com.google.common.base.Preconditions
import javax.inject.Inject

class ActionSheetFragment : DialogFragment() {

    /**
     * Set by the inject call in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var actionSheetViewModel: ActionSheetViewModel
    private var animationsListener: AnimationsListener? = null
    private lateinit var listener: NavigationExecutor
    private lateinit var adapter: ActionSheetAdapter
    private lateinit var animator: ActionSheetAnimator
    /**
     * These getters call requireView on every access, so they throw before onCreateView or after
     * the view is destroyed.
     */
    private val actionSheetContainer: View get() = requireView().findViewById(R.id.actionSheetContainer)
    private val actionSheetListView: RecyclerView get() = requireView().findViewById(R.id.actionSheetListView)
    private val btnCloseActionSheet: FrameLayout get() = requireView().findViewById(R.id.btnCloseActionSheet)

    /**
     * Called when the entry animation ends: after all rows are attached, or after the close button
     * alone animates for an empty list.
     */
    interface AnimationsListener {
        fun onEntryAnimationEnd()
    }

    companion object {
        fun newInstance() = ActionSheetFragment()
        /**
         * Delays in milliseconds, as postDelayed expects.
         */
        private var ACCESSIBILITY_FOCUS_DELAY: Long = 1000
        private var DISMISS_DELAY: Long = 1000
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // checkState throws IllegalStateException for any other host, so the cast below cannot
        // fail.
        Preconditions.checkState(
            context is NavigationExecutor,
            "activity must implement " + NavigationExecutor::class.java
                .name
        )
        listener = context as NavigationExecutor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context?.applicationContext as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
        actionSheetViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ActionSheetViewModel::class.java)
        // These observers are tied to this fragment's lifecycle and fire only once it is started,
        // which is after onViewCreated has set animator and adapter.
        observeLiveData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(activity, R.style.ActionSheetDialog).show()
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window

        val wlp = window!!.attributes
        // Bottom gravity with full width and height lets the sheet fill the screen with its
        // content anchored at the bottom.
        wlp.gravity = Gravity.BOTTOM
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = wlp

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_sheet, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemClickListener = RecyclerItemClickListener(context,
            object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Only the position is passed on; the view model resolves it and publishes the
                    // pair through selectedActionItem.
                    actionSheetViewModel.selectActionItem(position)
                }
            })
        animator = ActionSheetAnimator(context)
        adapter = ActionSheetAdapter()
        actionSheetListView.adapter = adapter
        actionSheetListView.layoutManager = LinearLayoutManager(context)
        actionSheetListView.setHasFixedSize(true)
        actionSheetListView.addOnItemTouchListener(itemClickListener)
        // Both touch areas consume the whole gesture: down lifts the button and list, and up asks
        // the view model to close.
        btnCloseActionSheet.setOnTouchListener(getTouchListener())
        // touching the area around the list closes the sheet as well
        actionSheetContainer.setOnTouchListener(getTouchListener())
    }

    override fun onResume() {
        super.onResume()
        if (actionSheetListView != null) {
            if (actionSheetListView.visibility == View.VISIBLE) {
                // After a one-second delay, the first row gets a focus event so accessibility
                // starts there. The view is looked up again and null-checked because it may be
                // gone by then.
                actionSheetListView.postDelayed({
                    view?.findViewById<RecyclerView>(R.id.actionSheetListView)?.let {
                        it.getChildAt(0)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }, ACCESSIBILITY_FOCUS_DELAY)
            }
        }
    }

    private fun observeLiveData() {
        actionSheetViewModel.actionItems().observe(this, Observer { items ->
            if (items != null) {
                // The animator is told the count before any row attaches.
                animator.setNumberOfItems(items.size)
                if (!items.isEmpty()) {
                    // For example, with 3 items the listener starts the entry animation when the
                    // third row attaches.
                    actionSheetListView.addOnChildAttachStateChangeListener(
                        OnChildAttachListener(
                            btnCloseActionSheet,
                            animator,
                            items.size,
                            animationsListener
                        )
                    )
                } else {
                    // With no rows nothing would ever attach, so the close button is animated on
                    // its own.
                    animateCloseButtonEntry()
                }
                // Items are handed to the adapter only after the listener is registered, so no
                // attach is missed.
                adapter.setActionItems(items)
            }
        })

        actionSheetViewModel.selectedActionItem().observe(this, Observer { item ->
            if (item != null) {
                // item.first is the adapter position and item.second is the ActionItem.
                var navigationEntry: NavigationEntry<*>? = item.second.navigationEntry
                if (navigationEntry is IntentNavigationEntry) {
                    // Intent entries are rebuilt with a clip reveal and the sheet is not closed
                    // here. The dialog is then dismissed from onPause when the view model's
                    // executeDelayedClose flag is set.
                    navigationEntry = getRevealNavigationEntry(item)
                } else {
                    actionSheetViewModel.closeActionSheet()
                }
                listener.navigate(null, navigationEntry)
            }
        })

        // A close event runs the exit animation, which then dismisses without further animation.
        actionSheetViewModel.actionSheetClosed().observe(this, Observer { close() })
    }

    override fun onPause() {
        super.onPause()
        if (actionSheetViewModel.executeDelayedClose) {
            // Dismisses DISMISS_DELAY milliseconds after pause, skipping the exit animation.
            btnCloseActionSheet.postDelayed({ closeWithoutAnimation() }, DISMISS_DELAY)
        }
    }

    private fun getRevealNavigationEntry(selectedItem: Pair<Int, ActionItem>): IntentNavigationEntry {
        // Falls back to the whole list when the selected row has no laid-out view.
        val view = actionSheetListView.layoutManager?.findViewByPosition(selectedItem.first) ?: actionSheetListView
        val options =
            ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, view.width, view.height)
        val navigationEntry = IntentNavigationEntry.Builder(selectedItem.second.navigationEntry as IntentNavigationEntry)
        navigationEntry.withAnimations(null)
        navigationEntry.withActivityOptions(options)
        return navigationEntry.build()
    }

    private class OnChildAttachListener internal constructor(
        private val button: FrameLayout,
        private val animator: ActionSheetAnimator,
        private val totalItems: Int,
        private val animationsListener: AnimationsListener?
    ) : RecyclerView.OnChildAttachStateChangeListener {
        /**
         * Counts attaches and is never reset, and detaches are ignored. Rows re-attached by
         * scrolling push it past totalItems, so the equality check below fires at most once.
         */
        private var itemsSoFar: Int = 0
        private val items: MutableList<View>

        init {
            this.items = ArrayList()
        }

        override fun onChildViewAttachedToWindow(view: View) {
            itemsSoFar++
            items.add(view)

            if (itemsSoFar == totalItems) {
                animator.animateEntry(button, items) {
                    animationsListener?.onEntryAnimationEnd()
                }
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    /**
     * Returned as a lambda and applied as an OnTouchListener through SAM conversion; returning
     * true keeps the following ACTION_UP coming to it.
     */
    private fun getTouchListener(): ((v: View, event: MotionEvent) -> Boolean) {
        return { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    animator.moveUp(btnCloseActionSheet, actionSheetListView)
                MotionEvent.ACTION_UP ->
                    actionSheetViewModel.closeActionSheet(true)
            }
            true
        }
    }

    private fun close() {
        // Only currently attached rows are animated out.
        val children = (0 until actionSheetListView.childCount).map { index ->
            actionSheetListView.getChildAt(index)
        }
        animator.animateExit(btnCloseActionSheet, children) { closeWithoutAnimation() }
    }

    private fun closeWithoutAnimation() {
        // Cleared so a later onPause does not schedule another dismissal.
        actionSheetViewModel.executeDelayedClose = false
        if (activity != null) {
            // Skipped once detached. The state-loss variant avoids an exception when state has
            // already been saved, such as after onPause.
            dismissAllowingStateLoss()
        }
    }

    private fun animateCloseButtonEntry() {
        animator.animateEntry(btnCloseActionSheet,
            emptyList()) {
            animationsListener?.onEntryAnimationEnd()
        }
    }
}
