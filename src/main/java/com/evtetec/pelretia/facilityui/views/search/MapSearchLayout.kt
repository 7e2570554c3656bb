/*
 * Runs a map search bar that switches between a collapsed search icon and an expanded text row,
 * using SearchAnimView to animate between the two. Tapping the icon starts the expand animation.
 * When SearchAnimView reports the end through onSearchAnimEnd, the real row and keyboard appear,
 * or the icon returns after a collapse. A non-empty keyword goes to OnSearchSubmitListener and
 * turns the text button into a cancel button, tracked by searchStatus. Listeners and the analytics
 * helper are set through setters, and every call through them is skipped while they are null.
 */
package com.evtetec.pelretia.facilityui.views.search

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.support.input.SoftKeyboardListener
import com.evtetec.pelretia.support.util.KeyboardUtil
import com.google.common.collect.Maps
import android.widget.ImageView
import android.widget.TextView

/**
 * 地图搜索布局
 */
class MapSearchLayout : FrameLayout, SearchAnimView.OnSearchAnimEndListener {

    /**
     * true when the search text button submits the search, false when it cancels it
     */
    var searchStatus = true
        /**
         * Set only by this class: true again after cancel, delete or any non-empty edit, and false
         * only after a successful searchList.
         */
        private set

    private var analyticsHelper: AnalyticsHelper? = null

    /**
     * Each getter runs findViewById on every access, so none of them works until inflate in the
     * constructor has added the layout's children.
     */
    private val searchAnimView get() = findViewById<SearchAnimView>(R.id.searchAnimView)
    private val searchImageView get() = findViewById<ImageView>(R.id.searchImageView)
    private val searchTextView get() = findViewById<TextView>(R.id.searchTextView)
    private val backImageView get() = findViewById<ImageView>(R.id.backImageView)
    private val searchEditText get() = findViewById<EditText>(R.id.searchEditText)
    private val deleteImageView get() = findViewById<ImageView>(R.id.deleteImageView)
    private val layoutSearchReal get() = findViewById<View>(R.id.layoutSearchReal)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Must run before any wiring below, because every listener is attached through the
        // getters.
        inflate(context, R.layout.layout_map_search, this)
        searchAnimView.setOnSearchAnimEndListener(this)
        // The anim view is made visible before toggling so the bar can be drawn; the real row
        // appears only later, in onSearchAnimEnd.
        searchImageView.setOnClickListener {
            onSearchStatusChangeListener?.onSearchClickStart(true)
            searchAnimView.visibility = View.VISIBLE
            searchAnimView.toggleSearchView()
            setEditTextFocus(true)
            analyticsHelper?.trackEvent("search_icon_click",
                    Maps.immutableEntry("screen_type", "map"),
                    Maps.immutableEntry("page_name", "content/map"))
        }
        searchTextView.setOnClickListener {
            if (searchStatus) {
                searchList()
            } else {
                cancelSearch()
            }
        }
        backImageView.setOnClickListener {
            cancelSearch()
        }
        // Turns focus back on after searchList or the keyboard-close callback switched it off,
        // reports the search as open, then raises the keyboard.
        searchEditText.setOnClickListener {
            onSearchStatusChangeListener?.onSearchViewClick(searchEditText)
            onSearchStatusChangeListener?.onSearchStatusChange(true)
            setEditTextFocus(true)
            searchEditText.requestFocus()
            showKeyboard()
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Reads the field's whole trimmed text, not the callback arguments, so input of only
            // spaces counts as empty. A non-empty key restores the blue submit label, so editing
            // after a submit turns cancel back into search. An empty key only greys the button and
            // hides delete, leaving the label and searchStatus unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val key = searchEditText.text.toString().trim()
                if (key.isNotEmpty()) {
                    searchTextView.setTextColor(context.getColor(R.color.shdr_mulan_activate_blue))
                    searchTextView.text = context.resources.getString(R.string.finder_search_text)
                    searchStatus = true
                    deleteImageView.visibility = View.VISIBLE
                } else {
                    searchTextView.setTextColor(context.getColor(R.color.shdr_mulan_gray_sixty))
                    deleteImageView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The delete icon shows only while the field is focused and holds non-empty trimmed text.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            val key = searchEditText.text.toString().trim()
            if (hasFocus && key.isNotEmpty()) {
                deleteImageView.visibility = View.VISIBLE
            } else {
                deleteImageView.visibility = View.GONE
            }
        }
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchList()
            }
            // False leaves the action unconsumed; searchList itself ignores a blank key.
            false
        }
        // Returns to submit mode and clears the field, which makes the text watcher grey the
        // button and hide this icon. It then reports status false to the host while the row stays
        // expanded.
        deleteImageView.setOnClickListener {
            searchStatus = true
            searchTextView.text = context.resources.getString(R.string.finder_search_text)
            searchEditText.setText("")
            onSearchStatusChangeListener?.onSearchStatusChange(false)
        }
        // Registered only when the context is an Activity; CLOSE drops focus, and any other status
        // restores focus to the field.
        if (context is Activity) {
            SoftKeyboardListener.setListener(context) { status ->
                if (status == SoftKeyboardListener.KeyboardStatus.CLOSE) {
                    setEditTextFocus(false)
                } else {
                    setEditTextFocus(true)
                    searchEditText.requestFocus()
                }
            }
        }
    }

    fun setAnalyticsHelper(analyticsHelper: AnalyticsHelper?) {
        this.analyticsHelper = analyticsHelper
    }

    /**
     * All three flags change together, so a disabled field neither takes focus in touch mode nor
     * shows a cursor.
     */
    private fun setEditTextFocus(focusable: Boolean) {
        searchEditText.isFocusable = focusable
        searchEditText.isFocusableInTouchMode = focusable
        searchEditText.isCursorVisible = focusable
    }

    /**
     * A blank key does nothing at all: no callback, no event and no change of state. Otherwise the
     * host callback runs first, then analytics, then the switch to cancel mode with focus and
     * keyboard dropped.
     */
    private fun searchList() {
        val key = searchEditText.text.toString().trim()
        if (key.isNotEmpty()) {
            onSearchSubmitListener?.onSearchSubmit(key)
            analyticsHelper?.trackEvent("search_apply_click",
                    Maps.immutableEntry("screen_type", "map"),
                    Maps.immutableEntry("cta_name", "search"),
                    Maps.immutableEntry("search_keyword", key),
                    Maps.immutableEntry("page_name", "content/map")
            )
            searchTextView.text = context.resources.getString(R.string.cancel)
            searchStatus = false
            setEditTextFocus(false)
            hideKeyboard(searchEditText)
        }
    }


    private var onSearchSubmitListener: OnSearchSubmitListener? = null
    private var onSearchStatusChangeListener: OnSearchStatusChangeListener? = null

    fun setOnSearchSubmitListener(onSearchSubmitListener: OnSearchSubmitListener?) {
        this.onSearchSubmitListener = onSearchSubmitListener
    }

    fun setOnSearchStatusChangeListener(onSearchStatusChangeListener: OnSearchStatusChangeListener?) {
        this.onSearchStatusChangeListener = onSearchStatusChangeListener
    }

    interface OnSearchSubmitListener {
        fun onSearchSubmit(key: String)
    }

    interface OnSearchStatusChangeListener {
        /**
         * search status change(close or open)
         * @param status true open false close
         */
        fun onSearchStatusChange(status: Boolean)

        /**
         * The search box is clickable and the animation starts executing
         *
         * @param status true open false close
         */
        fun onSearchClickStart(status: Boolean)

        /**
         * The search box has been clicked
         */
        fun onSearchViewClick(editText: EditText)
    }

    /**
     * on search view anim end
     * @param isOpen open status
     */
    override fun onSearchAnimEnd(isOpen: Boolean) {
        // Runs on the main thread, because SearchAnimView posts it there. The anim view is hidden
        // after every run. An open result reveals the real row, hides the icon and raises the
        // keyboard; a closed result hides the keyboard and brings the icon back.
        searchAnimView.visibility = View.INVISIBLE
        onSearchStatusChangeListener?.onSearchStatusChange(isOpen)
        if (isOpen) {
            layoutSearchReal.visibility = View.VISIBLE
            searchImageView.visibility = View.GONE
            searchEditText.requestFocus()
            showKeyboard()
        } else {
            KeyboardUtil.hideKeyboard(this)
            searchImageView.visibility = View.VISIBLE
        }

    }

    /**
     * get search view open status
     */
    fun getSearchOpenStatus(): Boolean {
        // The flag flips only when an animation finishes, so while the bar is still expanding this
        // still returns false.
        return searchAnimView.getOpenStatus()
    }

    /**
     * hide search view
     */
    fun hideSearchView() {
        // Collapses only when open, and unlike cancelSearch it keeps the text, label and
        // searchStatus and does not call onSearchClickStart.
        if (searchAnimView.getOpenStatus()) {
            searchAnimView.visibility = View.VISIBLE
            layoutSearchReal.visibility = View.INVISIBLE
            searchAnimView.toggleSearchView()
        }
    }

    /**
     * cancel search view
     */
    private fun cancelSearch() {
        // Clearing first fires the text watcher, which greys the button and hides delete, before
        // the label is reset further down.
        searchEditText.setText("")
        onSearchStatusChangeListener?.onSearchClickStart(false)
        searchAnimView.visibility = View.VISIBLE
        layoutSearchReal.visibility = View.INVISIBLE
        searchAnimView.toggleSearchView()
        searchTextView.text = context.resources.getString(R.string.finder_search_text)
        searchStatus = true
        hideKeyboard(searchEditText)
    }

    /**
     * Flag 0 requests no special show behaviour; searchEditText should already hold focus, as
     * every caller requests it first.
     */
    private fun showKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(searchEditText, 0)
    }

    /**
     * Uses the window token of the given view, so the view must be attached for the hide to take
     * effect.
     */
    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
