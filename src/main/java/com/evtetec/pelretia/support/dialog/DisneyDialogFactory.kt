package com.evtetec.pelretia.support.dialog

import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

object DisneyDialogFactory {

    /**
     * Create dialog, but not show, you need to invoke show method by yourself, this dialog
     * cancel method can't invoke when touch outside
     */
    fun createDialog(context: Context, @LayoutRes layoutId: Int,
                     onCreatedListener: OnCreatedListener): Dialog {
        // Touch outside never cancels, and styleId 0 means no custom animation.
        return createDialog(context, false, layoutId,0, onCreatedListener)
    }

    /**
     * Create dialog, but not show, you need to invoke show method by yourself
     *
     * @param canCancel Touch outside to cancel
     */
    fun createDialog(context: Context, canCancel: Boolean, @LayoutRes layoutId: Int,
                     @StyleRes styleId: Int,
                     onCreatedListener: OnCreatedListener): Dialog {
        // Inflated without a parent, so the layout_* attributes on the root view are not applied.
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val dialog = DisneyCustomDialog(context, canCancel, view,styleId)
        // Called synchronously before the dialog is returned or shown, so the listener can bind
        // views and click handlers first.
        onCreatedListener.onCreatedView(dialog, DialogViewHolder(view))
        return dialog
    }

    /**
     * Convenient operating dialog view
     */
    interface OnCreatedListener {
        fun onCreatedView(dialog: Dialog, holder: DialogViewHolder)
    }

    class DialogViewHolder(private val itemView: View) {
        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        private fun <T : View> findViewById(id: Int): T {
            var view: View? = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view as T
        }

        fun getView(id: Int): View {
            return findViewById(id)
        }

        fun getButton(id: Int): Button {
            // Throws ClassCastException if the view with this id is not a Button.
            return getView(id) as Button
        }

    }
}
