/*
 * Lets the user pick a start point and a destination for a route, by typing into two linked fields
 * and choosing from a list fed by the activity-scoped NavigationViewModel. onViewCreated builds
 * the list adapter and the LiveData observer first, then fills both fields from the view model's
 * inputState, and only then attaches the text, touch, focus and search listeners, so the initial
 * text does not fire keyword callbacks. Typed keywords flow to the view model, whose
 * recycleViewData comes back into the list. A tapped item is written into a copy of inputState for
 * whichever side selectType names, and the fragment returns to the map page. Keyboard state comes
 * from a KeyboardUtil callback that is registered in onCreate and unregistered in onDestroy.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.NavigationAdapter
import com.evtetec.pelretia.facilityui.adapters.NavigationSelectAdapter
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.model.toNavigationSelectBean
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.NavigationSelectTypeEnum
import com.evtetec.pelretia.facilityui.viewmodels.NavigationPage
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.util.KeyboardUtil
import com.evtetec.pelretia.support.views.WrapContentLinearLayoutManager
import javax.inject.Inject
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.facilityui.views.TrackeableEditText

/**
 * Each of these extensions calls findViewById on every access and caches nothing, so repeated
 * requireView().x calls repeat the lookup.
 */
private val View.fragmentNavigationSelect get() = findViewById<View>(R.id.fragmentNavigationSelect)
private val View.selectTitle get() = findViewById<TextView>(R.id.selectTitle)
private val View.selectCloseBtn get() = findViewById<ImageView>(R.id.selectCloseBtn)
private val View.selectRecycleView get() = findViewById<RecyclerView>(R.id.selectRecycleView)
private val View.locationSelectStart get() = findViewById<TrackeableEditText>(R.id.locationSelectStart)
private val View.locationSelectEnd get() = findViewById<TrackeableEditText>(R.id.locationSelectEnd)

class NavigationSelectFragment : BaseFragment() {
    // Created and registered in onCreate; its callback keeps isKeyboardShowing current for the
    // list's touch handling.
    private lateinit var keyboardUtil: KeyboardUtil

    private var isKeyboardShowing = false

    @Inject
    lateinit var acpUtils: ACPUtils

    @Suppress("LateinitUsage")
    internal lateinit var recycleViewAdapter: NavigationAdapter

    @SuppressWarnings("PropertyWrapping")
    @Suppress("LateinitUsage")
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @SuppressWarnings("PropertyWrapping")
    @Suppress("LateinitUsage")
    @Inject
    lateinit var naviAnalyticsTracker: FinderNaviAnalyticsTracker

    @Suppress("LateinitUsage")
    lateinit var navigationViewModel: NavigationViewModel

    // Wrapper around both fields whose background shows the red warning border or the blue focused
    // border; set in onCreateView and may stay null if the layout lacks it.
    private var locationSelectLayout: LinearLayoutCompat? = null

    // Holds only the most recently posted keyboard-show task, so onDestroyView can cancel it.
    private var showSoftInputTask: Runnable? = null

    // Field texts as first shown; the touch guards compare current text against these to tell
    // whether a field has been edited.
    @Suppress("LateinitUsage")
    private lateinit var initStart: String
    @Suppress("LateinitUsage")
    private lateinit var initEnd: String

    companion object {

        fun newInstance(): NavigationSelectFragment {
            return NavigationSelectFragment()
        }
    }

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        // Scoped to the activity, so every fragment in the same activity shares this view model
        // and its inputState.
        navigationViewModel = ViewModelProviders.of(requireActivity(),viewModelFactory).get(NavigationViewModel::class.java)

        keyboardUtil = KeyboardUtil(requireActivity()) { open ->
            isKeyboardShowing = open
        }
        keyboardUtil.register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_navigation_select, container, false)
        locationSelectLayout = view?.findViewById(R.id.locationSelectLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIComponents()
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked here on every resume, not through getAnalyticsPageName.
        naviAnalyticsTracker.trackMapRoutePageView("content/map/route/editlocation")
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardUtil.unregister()
    }

    // The keyboard task was posted to one of the two fields, so it is removed from both; this
    // keeps it from running against a destroyed view.
    override fun onDestroyView() {
        showSoftInputTask?.let {
            view?.locationSelectStart?.removeCallbacks(it)
            view?.locationSelectEnd?.removeCallbacks(it)
        }
        showSoftInputTask = null
        super.onDestroyView()
    }

    private fun initUIComponents() {
        // initView must run first, since the observer uses the lateinit adapter; initSearchData
        // must set initStart and initEnd before the touch guards compare against them.
        initView()
        observeLiveData()
        initSearchData()
        initTextChangedListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        recycleViewAdapter = NavigationSelectAdapter(
            navigationViewModel,
            onNavigationItemClick = { item ->
                if((item is NavigationRecycleViewData.MyLocationData) && !item.isInPark){
                    // not in park, click not work
                }else{
                    hideKeyboard()
                    val selectBean = item.toNavigationSelectBean()
                    // 这里是一个有状态的传值，就比较绕，前面选择起点和终点的时候只能对其中一个赋值，但最终目的地route是要拿到这两个位置的数据的，因此不能直接改 navigationViewModel 的值，只能通过修改 NavigationInputState 对象来达到重组的目的
                    val inputState = navigationViewModel.inputState.value!!
                    // Only the side being edited is replaced. For example, with selectType START,
                    // the existing endSelectBean is kept and startSelectBean becomes the tapped
                    // item.
                    val newNavigationInputState = if (navigationViewModel.selectType == NavigationSelectTypeEnum.START)
                        inputState.copy(startSelectBean = selectBean)
                    else
                        inputState.copy(endSelectBean = selectBean)
                    navigationViewModel.onNewInputNavigationSelect(newNavigationInputState)
                    navigationViewModel.navigateTo(NavigationPage.Map)
                }
            },
            onRefresh = {
                navigationViewModel.onMyPositionRefresh()
            }
        )
        requireView().selectRecycleView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        requireView().selectRecycleView.adapter = recycleViewAdapter
        // While the keyboard is open, a drag over the list hides it and consumes that move event;
        // every other event returns false and falls through to normal scrolling.
        requireView().selectRecycleView.setOnTouchListener { _, event ->
            if (isKeyboardShowing && event.action == MotionEvent.ACTION_MOVE) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
        requireView().selectTitle.text = getString(R.string.navigation_select_title)
        // Closing returns to the map without changing inputState.
        requireView().selectCloseBtn.setOnClickListener {
            hideKeyboard()
            navigationViewModel.navigateTo(NavigationPage.Map)
        }
    }

    /**
     * observe the LiveData vm.recycleViewData
     */
    private fun observeLiveData() {
        navigationViewModel.recycleViewData.observe(viewLifecycleOwner, Observer {
            // A null list is shown as empty. Once the diff is applied, a non-empty list is
            // scrolled back to its first row.
            recycleViewAdapter.submitList(it ?: emptyList()) {
                if (recycleViewAdapter.currentList.isNotEmpty()) {
                    try {
                        requireView().selectRecycleView.scrollToPosition(0)
                    } catch (e: Exception) {
                    } //Maybe the UI is destroying when jumping frequently, you need to ensure that the selectRecycleView exists
                }
            }
        })
    }

    private fun initSearchData() {
        // Requires inputState to be set before this screen opens; the non-null assertion throws
        // otherwise.
        val state = navigationViewModel.inputState.value!!
        val startSelectBean = state.startSelectBean
        // With no suggestion or finder item, the start text is the "my location" string when a
        // myLocationItem exists, else empty. Otherwise the suggestion name wins, then the finder
        // name with HTML markup stripped to plain text.
        initStart = if (startSelectBean?.suggestionItem == null && startSelectBean?.finderItem == null) {
            if (navigationViewModel.inputState.value?.startSelectBean?.myLocationItem != null) {
                getString(R.string.navigation_map_location_my_location)
            } else {
                ""
            }
        }else{
            startSelectBean?.suggestionItem?.name ?: Html.fromHtml(state.startSelectBean?.finderItem?.name)?.toString() ?: ""
    }
        // The destination text comes only from the finder item's name, HTML-stripped; it is empty
        // in every other case.
        initEnd = state.endSelectBean?.finderItem?.name?.let { Html.fromHtml(it)?.toString() } ?: ""
        requireView().locationSelectStart.setText(initStart)
        requireView().locationSelectEnd.setText(initEnd)
        // Focus, and so the keyboard, goes to the side the view model is currently selecting.
        if (navigationViewModel.selectType == NavigationSelectTypeEnum.START)
            showSoftInput(requireView().locationSelectStart)
        else
            showSoftInput(requireView().locationSelectEnd)
    }


    private fun showSoftInput(v: EditText){
        // Posted 300 ms later rather than run at once; requesting focus also fires the shared
        // focus listener, which is in place by then.
        val task = Runnable {
            v.requestFocus()
            KeyboardUtil.showKeyboard(v)
        }
        showSoftInputTask = task
        v.postDelayed(task, 300)
    }

    private fun hideKeyboard(){
        // Hides the keyboard using the fragment's root container; requireView throws if no view
        // exists.
        KeyboardUtil.hideKeyboard(requireView().fragmentNavigationSelect)
    }

    private fun showSelectToast(msg: String) {
        // Clearing focus from both fields means the focus listener sees only hasFocus false, so
        // the red warning styling set just before stays visible.
        requireView().locationSelectStart.clearFocus()
        requireView().locationSelectEnd.clearFocus()
        hideKeyboard()
        val builder = Banner.from(msg, requireActivity())
        builder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
        builder.show()
    }

    /**
     * Handling of buttons and events
     */
    private fun initTextChangedListener() {
        requireView().locationSelectStart.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The trimmed text is read from the field itself, so "  gate " is sent as "gate".
                val keyWorld = requireView().locationSelectStart.text.toString()
                navigationViewModel.onStartKeywordChange(keyWorld.trim())
            }

        })
        requireView().locationSelectEnd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyWorld = requireView().locationSelectEnd.text.toString()
                navigationViewModel.onEndKeywordChange(keyWorld.trim())
            }

        })
        // Editing is one side at a time. Touching start after the destination text has changed
        // from initEnd marks the destination red, shows a banner, tracks an alert and consumes the
        // touch so start never gains focus.
        requireView().locationSelectStart.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val end: String? = requireView().locationSelectEnd.text.toString()
                if (end != initEnd) {
                    val msg = getString(R.string.navigation_select_end_first)
                    locationSelectLayout?.setBackgroundResource(R.drawable.corner_8_red_border_bg)
                    requireView().locationSelectEnd.setTextColor(resources.getColor(R.color.shdr_mulan_red))
                    showSelectToast(msg)

                    naviAnalyticsTracker.trackMapRouteAlertView("Please select a destination")
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        // Mirror of the start guard: touching the destination is blocked while the start text
        // differs from initStart.
        requireView().locationSelectEnd.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val start = requireView().locationSelectStart.text.toString()
                if (start != initStart) {
                    val msg = getString(R.string.navigation_select_start_first)
                    locationSelectLayout?.setBackgroundResource(R.drawable.corner_8_red_border_bg)
                    requireView().locationSelectStart.setTextColor(resources.getColor(R.color.shdr_mulan_red))
                    showSelectToast(msg)

                    naviAnalyticsTracker.trackMapRouteAlertView("Please select a start point")
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        //同一个监听，start和end复用
        val listener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                locationSelectLayout?.setBackgroundResource(R.drawable.corner_8_blue_border_gray_two_bg)
                val textColor: Int = resources.getColor(R.color.shdr_mulan_gray_eighty)
                requireView().locationSelectEnd.setTextColor(textColor)
                requireView().locationSelectStart.setTextColor(textColor)
                if (v == requireView().locationSelectStart) {
                    navigationViewModel.selectType = NavigationSelectTypeEnum.START
                    navigationViewModel.onStartInit()
                } else {
                    navigationViewModel.selectType = NavigationSelectTypeEnum.END
                    navigationViewModel.onEndInit()
                }
            }
        }
        requireView().locationSelectStart.onFocusChangeListener = listener
        requireView().locationSelectEnd.onFocusChangeListener = listener

        // Only the search action is handled, and it always returns false, so the editor's default
        // handling of the action still runs afterwards.
        val searchEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (navigationViewModel.selectType == NavigationSelectTypeEnum.START) {
                    //start
                    val keyWorld = requireView().locationSelectStart.text.toString()
                    navigationViewModel.onSearchStart(keyWorld)
                    naviAnalyticsTracker.trackMapRouteSearchClick(keyWorld)
                } else {
                    //end
                    val keyWorld = requireView().locationSelectEnd.text.toString()
                    // The destination branch passes the untrimmed text here, unlike the text
                    // watcher, which trims.
                    navigationViewModel.onEndKeywordChange(keyWorld)
                    naviAnalyticsTracker.trackMapRouteSearchClick(keyWorld)
                }

                // Focus is cleared from both fields before the page switches to the selection
                // list.
                requireView().locationSelectStart.clearFocus()
                requireView().locationSelectEnd.clearFocus()
                navigationViewModel.navigateTo(NavigationPage.SelectList)
            }
            false
        }

        requireView().locationSelectStart.setOnEditorActionListener(searchEditorActionListener)
        requireView().locationSelectEnd.setOnEditorActionListener(searchEditorActionListener)
    }

}
