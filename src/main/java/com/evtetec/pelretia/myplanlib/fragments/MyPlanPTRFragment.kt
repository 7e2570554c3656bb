/*
 * Base fragment that wraps a RecyclerView in a pull-to-refresh container and shows a cancelable
 * progress dialog while content loads. onAttach resolves the MyPlansFragmentActions host first,
 * and onViewCreated then binds the list, builds the dialog and configures the layout manager,
 * refresh handler and scroll listener. Pull-to-refresh is off after setup until onResume or
 * setPTRHeaderView turns it on. hideLoadingView and onPause both end any refresh in progress
 * through onPTRComplete.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanSession
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomLayoutManagerSelectDatePark
import com.evtetec.pelretia.myplanlib.views.MyPlanPtrHeaderView
import com.evtetec.pelretia.myplanlib.views.MyPlansHidingScrollListener
import com.evtetec.pelretia.myplanlib.views.RecyclerViewTouchDisabler
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler.PtrDefaultHandlerImpl
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler.PtrHandler
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog
import com.google.common.base.Preconditions

abstract class MyPlanPTRFragment : MyPlanBaseFragment() {

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var myPlansFragmentActions: MyPlansFragmentActions
    private var touchDisabler: RecyclerViewTouchDisabler? = null
    private var lastUsedDateHeaderString = ""
    protected lateinit var dialog: DisneyProgressDialog
    private val session: MyPlanSession = MyPlanSession()

    private fun assignDialogView() {
        dialog = DisneyProgressDialog(context, R.style.StyledDialog)
        dialog.setText(R.string.fp_my_plans_loader_message)
        dialog.setCancelable(true)
        // Cancelling the loader finishes the whole activity, not only this fragment, and
        // activity!! throws if the fragment is already detached when it fires.
        dialog.setOnCancelListener { activity!!.finish() }
    }

    private fun assignViews() {
        val layoutManager = MyPlanCustomLayoutManagerSelectDatePark(activity, ResourcesUtils.getFloat(resources, R.dimen.fp_speed_per_pixel_slow))

        layoutManager.orientation =
            RecyclerView.VERTICAL
        // Pull-to-refresh starts disabled here and is turned on later by onResume or
        // setPTRHeaderView.
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer)?.setEnablePtr(false)
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer)?.setPtrHandler(object : PtrHandler {
            // A pull only dismisses the error banner here, and the spinner stays until
            // onPTRComplete calls refreshComplete.
            override fun onRefreshBegin(frame: PtrBaseContainer) {
                dismissErrorBanner()
            }

            // A pull may start only when the default handler judges that the content can be pulled
            // down.
            override fun checkCanDoRefresh(frame: PtrBaseContainer, content: View, header: View): Boolean {
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header)
            }
        })
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = layoutManager
        touchDisabler = RecyclerViewTouchDisabler()
        recyclerView.addOnScrollListener(MyPlansHidingScrollListener(activity, 2, myPlansFragmentActions))
    }

    /**
     * The header is registered as a UI handler so it follows pull progress, and it is also set as
     * the visible header. This needs the view to exist, because requireView throws otherwise.
     */
    protected fun setPTRHeaderView(time: Time) {
        val ptrHeaderView = MyPlanPtrHeaderView(context, myPlansFragmentActions, time)
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).addPtrUIHandler(ptrHeaderView)
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).headerView = ptrHeaderView
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).setEnablePtr(true)
    }

    abstract fun updateFromPTR()

    /**
     * This can be called whether or not the dialog is showing, and it always completes the
     * refresh. It needs onViewCreated to have run, because dialog is lateinit.
     */
    protected open fun hideLoadingView() {
        if (dialog.isShowing)
            dialog.dismiss()
        onPTRComplete()
    }

    protected open fun onPTRComplete() {
        // requireView throws when there is no view, so the null check only covers a layout without
        // the container.
        if (requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer) != null) {
            requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).refreshComplete()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the host does not implement MyPlansFragmentActions, so
        // the cast below cannot fail.
        // A parent fragment hosting My Plan (the My Plan tab) comes before the activity.
        val host: Any = generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is MyPlansFragmentActions } ?: context
        Preconditions.checkState(
            host is MyPlansFragmentActions,
            "activity must implement " + MyPlansFragmentActions::class.java.name
        )
        myPlansFragmentActions = host as MyPlansFragmentActions
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.myplan_ptr_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView must be set before assignViews, which configures it.
        recyclerView = view.findViewById(R.id.scrollable_child)
        userVisibleHint = false
        // The dialog is built before the views so that hideLoadingView can use it.
        assignDialogView()
        assignViews()
    }

    override fun onResume() {
        super.onResume()
        // This enables pulls on every resume, even when setPTRHeaderView has not been called.
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).setEnablePtr(true)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<PtrBaseContainer>(R.id.ptrBaseContainer).setEnablePtr(false)
        // Completing here stops a refresh that started before the pause from staying visible.
        onPTRComplete()
    }
}
