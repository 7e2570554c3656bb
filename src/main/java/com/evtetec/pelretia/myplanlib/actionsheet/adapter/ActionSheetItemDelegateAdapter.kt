/*
 * Inflates and fills one action sheet row from an ActionSheetItemUiModel. The title is always set,
 * the subtitle is shown only when a string resource id is present, and the icon goes into a
 * FontTextView either as a background drawable or as text. Rows are recycled, so binding resets
 * the icon view before deciding what to show.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionSheetItemUiModel
import com.evtetec.pelretia.support.views.FontTextView

class ActionSheetItemDelegateAdapter : DelegateAdapter<ActionSheetItemDelegateAdapter.ViewHolder, ActionSheetItemUiModel> {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.actionsheet_item_row, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: ViewHolder, item: ActionSheetItemUiModel) {
        holder.setActionItem(item)
        with(holder.itemView) {
            findViewById<TextView>(R.id.actionSheetItemText).text = item.title

            val itemSubText = findViewById<TextView>(R.id.actionSheetItemSubText)
            // subTitle is a string resource id resolved via getString; when it is null the view is
            // GONE so it takes no space in the row.
            item.subTitle?.let {
                itemSubText.text = context.getString(it)
                itemSubText.visibility = View.VISIBLE
            } ?: run {
                itemSubText.visibility = View.GONE
            }

            val lottie = findViewById<FontTextView>(R.id.lottie_text_view)
            // Clears whatever icon a previously bound item left on this recycled view; without it
            // a row with no icon could show a stale one.
            lottie.text = ""
            lottie.setBackgroundResource(0)
            lottie.visibility = View.GONE
            // -1 marks an item with no icon, and the view then stays GONE.
            if (item.getIconResource() != -1) {
                // Only icon_dcs is drawn as a background drawable; any other id goes to
                // setText(int) as a string resource, so the icon is rendered as text.
                if (item.getIconResource() == R.drawable.icon_dcs)
                    lottie.setBackgroundResource(item.getIconResource())
                else
                    lottie.setText(item.getIconResource())
                lottie.visibility = View.VISIBLE
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var actionItem: ActionItem? = null

        fun setActionItem(actionItem: ActionItem?) {
            this.actionItem = actionItem
        }
    }
}
