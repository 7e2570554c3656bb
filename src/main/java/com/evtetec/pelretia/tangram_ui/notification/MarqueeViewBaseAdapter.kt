/*
 * Holds the item list for a marquee and tells one listener when it changes; subclasses create and
 * bind the item views.
 */
package com.evtetec.pelretia.tangram_ui.notification

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class MarqueeViewBaseAdapter<T> {
    private var mOnDataChangedListener: OnDataChangedListener? = null
    private  var beans: List<T>? = null
    protected  var context: Context? = null

    abstract fun onCreateView(parent: ViewGroup?): View?

    abstract fun onBindView(view: View?, position: Int)

    /**
     * A null list counts as zero items.
     */
    val itemCount: Int
        get() = beans?.size ?: 0
    protected  fun  getBeans(): List<T>?{
       return beans
    }
    /**
     * Replaces the list without notifying, unlike setDates.
     */
    protected  fun  setBeans(list: List<T>?){
        beans = list
    }
    fun setDates(list: List<T>?) {
        this.beans = list
        notifyDataChanged()
    }

    fun setOnDataChangedListener(mOnDataChangedListener: OnDataChangedListener?) {
        this.mOnDataChangedListener = mOnDataChangedListener
    }

    /**
     * Does nothing when no listener is set; a later setOnDataChangedListener replaces the earlier
     * listener.
     */
    fun notifyDataChanged() {
        if (null != mOnDataChangedListener) {
            mOnDataChangedListener!!.onChanged()
        }
    }

    interface OnDataChangedListener {
        fun onChanged()
    }
}
