/*
 * Base for lists that use one row layout. Every row is inflated from layoutRes into a BaseHolder,
 * subclasses fill it in convert, and the item count follows the data list. Click and long-click
 * callbacks receive the bound position.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的adapter
 */
abstract class BaseAdapter<T>(private val ctx: Context, private val layoutRes:Int,val data:List<T>) : RecyclerView.Adapter<BaseHolder>() {

    /**
     * Both listeners are lateinit. Binding works without them, but a tap before a listener is set
     * throws UninitializedPropertyAccessException, so set both before rows can be tapped.
     */
    private lateinit var listener: (position: Int) -> Unit
    private lateinit var longListener: (position: Int) -> Boolean

    private val TAG = BaseAdapter::class.java.simpleName

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        this.listener = listener
    }

    fun setOnItemLongClickListener(longListener: (position: Int) -> Boolean) {
        this.longListener = longListener
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        convert(holder, position)
        // The lambdas capture the position from bind time. If items move without a rebind, the
        // callback gets the old index.
        holder.itemView.setOnClickListener { listener(position) }
        holder.itemView.setOnLongClickListener { longListener(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val itemView = LayoutInflater.from(ctx).inflate(layoutRes,parent,false)
        return BaseHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    abstract fun convert(holder: BaseHolder, position: Int)
}
