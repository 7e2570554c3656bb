/*
 * Builds and shows bottom-anchored dialogs where the user picks time slots from a grid: one
 * variant for a single offer, and one for a bundle that adds a clear button. Each dialog inflates
 * custom_dialog_view and, if asked, preselects the only possible choice through
 * selectOfferWhenNoOtherChoose. It then wires a ButtonsRecyclerViewAdapter whose time-button
 * callback toggles the select button and hides the low-inventory notice. The select button, the
 * close button and an outside cancel each report a DialogCancelReason to the DialogEventListener.
 * The select button also reports an offer id, preferring the adapter's selectedOfferId over a
 * preselected one. The DilaogTimeData items in the passed list are changed in place, so the caller
 * sees the preselection flags.
 */
package com.evtetec.pelretia.support.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.dialog.ButtonsRecyclerViewAdapter.CustomDilaogListItemType
import com.evtetec.pelretia.support.dialog.ButtonsRecyclerViewAdapter.DilaogTimeData
import com.evtetec.pelretia.support.views.AvenirTextView

/**
 * Stateless holder; all entry points live in the companion object and each call builds a fresh
 * dialog.
 */
class CustomDialogUtils {

    /**
     * Callbacks from both dialogs; every method is invoked through a null-safe call, so a null
     * listener silently skips all of them.
     */
    interface DialogEventListener {
        fun dialogCancelListener(resion: DialogCancelReason)
        fun pickTimeSlot(isShow: Boolean)
        fun reviewAndPurchesesClickListener(offerId: String?)
        fun clear()
    }

    /**
     * Passed to ButtonsRecyclerViewAdapter; both dialogs implement it to react to the tapped
     * item's isSelected flag.
     */
    interface TimeButtonClickListener {
        fun timeButtonClickListener(data: DilaogTimeData?)
    }

    companion object {
        fun showCustomDialog(
            context: Context,
            listener: DialogEventListener? = null,
            list: MutableList<DilaogTimeData>?,
            isInventoryNotEnough: Boolean = false,
            isSelectAllFilledIn: Boolean = true
        ) {
            val builder = AlertDialog.Builder(context)
            val titleViewLayoutInflater = LayoutInflater.from(context)
            val dialogView = titleViewLayoutInflater.inflate(R.layout.custom_dialog_view, null)
            // Mutable because the select-button lambda reassigns it after the dialog is shown.
            var selectedOfferId: String? = null

            // when only one offer,then select the offer
            if (isSelectAllFilledIn) {
                // Also sets the select button's enabled state; when isSelectAllFilledIn is false
                // the button keeps its layout default.
                selectedOfferId = selectOfferWhenNoOtherChoose(list, dialogView, true)
            }

            // initial timeListRecyclerView.
            val timeListRecyclerView: CustomRecyclerView = dialogView.findViewById(R.id.timeListRecyclerView)!!
            if (isInventoryNotEnough) {
                val inventoryNotEnough: AvenirTextView = dialogView.findViewById(R.id.inventoryNotEnoughAvenirTextView)!!
                inventoryNotEnough.visibility = View.VISIBLE
            }

            // The callback looks views up in dialogView on every tap rather than caching them;
            // findViewById!! throws if an id is missing from the layout.
            val recyclerviewAdapter = ButtonsRecyclerViewAdapter(list, context, listener,
                object : TimeButtonClickListener {
                    override fun timeButtonClickListener(data: DilaogTimeData?) {
                        // A null item counts as unselected, which disables the select button.
                        val isItemSelected = data?.isSelected ?: false
                        val selectAvenirTextView: AvenirTextView = dialogView.findViewById(R.id.selectAvenirTextView)!!
                        selectAvenirTextView.isEnabled = isItemSelected
                        // The warning is only hidden, never shown again here, so deselecting later
                        // leaves it gone.
                        if(isItemSelected){
                            val inventoryNotEnough: AvenirTextView = dialogView.findViewById(R.id.inventoryNotEnoughAvenirTextView)!!
                            inventoryNotEnough.visibility = View.GONE
                        }
                        listener?.pickTimeSlot(isItemSelected)
                    }
                })
            // The same pixel value becomes both the adapter's recyclerviewWidth and the grid's
            // span count, so one span equals one pixel of usable width.
            val recyclerviewWidth = getRecyclerViewWidth(context)
            recyclerviewAdapter.recyclerviewWidth = recyclerviewWidth
            timeListRecyclerView.layoutManager = GridLayoutManager(context, recyclerviewWidth, GridLayoutManager.VERTICAL, false)
            timeListRecyclerView.adapter = recyclerviewAdapter
            builder.setView(dialogView)
            // show() creates and displays the dialog; the window tweaks below are applied to the
            // already shown window.
            val customDialog = builder.show()
            // Fires for back presses or outside taps, not for dismiss(), so the confirm and close
            // paths below report only their own reason.
            customDialog.setOnCancelListener {
                listener?.dialogCancelListener(DialogCancelReason.CLICK_BLANK)
            }
            customDialog.window?.setGravity(Gravity.BOTTOM)
            customDialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
            customDialog.window?.setBackgroundDrawableResource(R.drawable.custom_diaog_background)

            // set dialog window layout params
            val params = customDialog.window?.attributes
            // Full width with content height, combined with BOTTOM gravity, makes the dialog a
            // bottom sheet-like panel.
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT

            customDialog.window?.attributes = params
            val selectAvenirTextView: AvenirTextView = dialogView.findViewById(R.id.selectAvenirTextView)!!
            selectAvenirTextView.setOnClickListener {
                // The confirm reason is sent before the offer id, so listeners see the close event
                // first.
                listener?.dialogCancelListener(DialogCancelReason.CLICK_CONFIRM_BUTTON)
                // The adapter's pick wins; the preselected id is kept only when the adapter has
                // none, and the result can still be null.
                selectedOfferId = recyclerviewAdapter.selectedOfferId ?: selectedOfferId
                listener?.reviewAndPurchesesClickListener(selectedOfferId)
                customDialog.dismiss()
            }
            // Close reports CLICK_CLOSE_BUTTON and never calls reviewAndPurchesesClickListener.
            val cancel: ImageView = dialogView.findViewById(R.id.cancel)!!
            cancel.setOnClickListener {
                listener?.dialogCancelListener(DialogCancelReason.CLICK_CLOSE_BUTTON)
                customDialog.dismiss()
            }
        }

        /**
         * Usable row width in pixels, for example a 1080 px display with a margin_normal of 48 px
         * gives 1080 - 96 = 984.
         */
        private fun getRecyclerViewWidth(context: Context): Int {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // getDimension returns a float in pixels; the subtraction is truncated toward zero by
            // toInt.
            return (display.width - (context.resources.getDimension(R.dimen.margin_normal) * 2)).toInt()
        }

        /**
         * Same flow as showCustomDialog, but the select button is enabled only when every bundle
         * has a time, and a clear button is added.
         */
        fun showBundleCustomDialog(
            context: Context,
            listener: DialogEventListener? = null,
            list: MutableList<DilaogTimeData>?,
            isInventoryNotEnough: Boolean = false,
            isSelectAllFilledIn: Boolean = true
        ) {

            val builder = AlertDialog.Builder(context)
            val titleViewLayoutInflater = LayoutInflater.from(context)
            val dialogView = titleViewLayoutInflater.inflate(R.layout.custom_dialog_view, null)
            // The clear button is hidden in the layout by default and shown only for bundles.
            val clear: AvenirTextView = dialogView.findViewById(R.id.clear)!!
            clear.visibility = View.VISIBLE
            var selectedOfferId: String? = null
            // when only one offer,then select the offer
            if (isSelectAllFilledIn) {
                // isLimit false uses the bundle rule: one selectable item per title, each with a
                // distinct offer.
                selectedOfferId = selectOfferWhenNoOtherChoose(list, dialogView, false)
            }

            // initial timeListRecyclerView.
            val timeListRecyclerView: CustomRecyclerView =
                dialogView.findViewById(R.id.timeListRecyclerView)!!

            if (isInventoryNotEnough) {
                val inventoryNotEnough: AvenirTextView =
                    dialogView.findViewById(R.id.inventoryNotEnoughAvenirTextView)!!
                inventoryNotEnough.visibility = View.VISIBLE
            }
            val recyclerviewAdapter =
                ButtonsRecyclerViewAdapter(list, context, listener,
                    object : TimeButtonClickListener {
                        override fun timeButtonClickListener(data: DilaogTimeData?) {
                            // Records the tap on the matching bundle title entries and returns
                            // whether all titles now have a time.
                            val result = isAllOfferTimeSelected(data, list)
                            val selectAvenirTextView: AvenirTextView =
                                dialogView.findViewById(R.id.selectAvenirTextView)!!
                            selectAvenirTextView.isEnabled = result
                            val isItemSelected = data?.isSelected ?: false
                            if(isItemSelected){
                                val inventoryNotEnough: AvenirTextView = dialogView.findViewById(R.id.inventoryNotEnoughAvenirTextView)!!
                                inventoryNotEnough.visibility = View.GONE
                            }
                            listener?.pickTimeSlot(isItemSelected)
                        }
                    })
            // Span count equals pixel width here as well; see getRecyclerViewWidth.
            val recyclerviewWidth = getRecyclerViewWidth(context)
            recyclerviewAdapter.recyclerviewWidth = recyclerviewWidth
            timeListRecyclerView.layoutManager = GridLayoutManager(context, recyclerviewWidth, GridLayoutManager.VERTICAL, false)
            timeListRecyclerView.adapter = recyclerviewAdapter
            builder.setView(dialogView)
            val customDialog = builder.show()
            customDialog.window?.setGravity(Gravity.BOTTOM)
            customDialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
            customDialog.window?.setBackgroundDrawableResource(R.drawable.custom_diaog_background)
            // set dialog window layout params
            val params = customDialog.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            customDialog.window?.attributes = params

            // Only a cancel (back or outside tap) reaches this; the buttons below dismiss without
            // triggering it.
            customDialog.setOnCancelListener {
                listener?.dialogCancelListener(DialogCancelReason.CLICK_BLANK)
            }

            val selectAvenirTextView: AvenirTextView =
                dialogView.findViewById(R.id.selectAvenirTextView)!!
            selectAvenirTextView.setOnClickListener {
                listener?.dialogCancelListener(DialogCancelReason.CLICK_CONFIRM_BUTTON)
                selectedOfferId = recyclerviewAdapter.selectedOfferId ?: selectedOfferId
                listener?.reviewAndPurchesesClickListener(selectedOfferId)
                customDialog.dismiss()
            }

            val cancel: ImageView = dialogView.findViewById(R.id.cancel)!!
            cancel.setOnClickListener {
                listener?.dialogCancelListener(DialogCancelReason.CLICK_CLOSE_BUTTON)
                customDialog.dismiss()
            }

            // Clearing disables the select button directly instead of going through
            // isAllOfferTimeSelected, and leaves the warning visibility unchanged.
            clear.setOnClickListener {
                recyclerviewAdapter.resetTimes()
                val selectAvenirTextView: AvenirTextView = dialogView.findViewById(R.id.selectAvenirTextView)!!
                selectAvenirTextView.isEnabled = false
                listener?.clear()
            }
        }

        /**
         * Two passes: first copy data.isSelected onto every isBundleTitle entry whose bundleTitle
         * matches case-insensitively, then require every isBundleTitle entry to have
         * isSelectedTime.
         */
        private fun isAllOfferTimeSelected(data: DilaogTimeData?, list: MutableList<DilaogTimeData>?): Boolean {

            // A null data gives a null title, which matches nothing, so the first pass changes no
            // flags.
            val bundleTitle = data?.bundleTitle
            if (list != null) {
                for (bean in list) {
                    if (bean.isBundleTitle && bean.bundleTitle != null
                        && bean.bundleTitle!!.equals(bundleTitle, ignoreCase = true)
                    ) {
                        // Deselecting a slot clears that bundle's flag, which disables the select
                        // button again.
                        bean.isSelectedTime = data?.isSelected ?: false
                    }
                }
            }

            // Example: titles A and B, a slot tapped in A sets A true while B is still false, so
            // the result is false.
            if (list != null) {
                for (bean in list) {
                    if (bean.isBundleTitle && !bean.isSelectedTime) {
                        return false
                    }
                }
            }
            // A null list yields false; an empty list, or one with no title entries, yields true.
            return list != null
        }

        /**
         * Preselects when the user has no real choice, marks title rows as having a time, sets the
         * select button to match, and returns the chosen offer id or null.
         */
        fun selectOfferWhenNoOtherChoose(list: MutableList<DilaogTimeData>?, dialogView: View, isLimit: Boolean): String? {
            // Selectable content rows: enabled and not short on inventory.
            var filter = list?.filter { it.itemType == CustomDilaogListItemType.CONTENT && it.isEnable && !it.isInventoryNotEnough }
            // Counted by itemType TITLE, which is a different flag from the isBundleTitle used in
            // isAllOfferTimeSelected.
            var bundle = list?.filter { it.itemType == CustomDilaogListItemType.TITLE }
            var bundleTitles = bundle?.size ?: 0
            var selectedOfferId: String? = null
            // Single-offer mode needs exactly one selectable row; bundle mode needs a nonzero
            // title count equal to both the selectable-row count and the distinct offerID count.
            // Example: two titles with rows for offers A and B pass, while two rows both for offer
            // A give one distinct id and fail.
            val isNoOtherChoose = if (isLimit) {
                filter != null && filter.size == 1
            } else {
                (filter?.size ?: 0) != 0 && bundleTitles != 0 && bundleTitles == (filter?.map { it.offerID }?.toHashSet()?.size
                    ?: 0) && filter != null && bundleTitles == filter.size
            }
            // With no forced choice nothing is marked and null is returned.
            if (isNoOtherChoose) {
                             if (isLimit) {
                                 if (filter != null) {
                                     for (bean in filter) {
                                         bean.isSelected = true
                                         // The single row's first timeMapbundleID entry becomes
                                         // the offer id.
                                         selectedOfferId = bean.timeMapbundleID?.get(0)
                                     }
                                 }
                             } else {
                                 // Bundle mode keeps the ids shared by all rows; rows with a null
                                 // timeMapbundleID are skipped.
                                 var dataList: List<String>? = null
                                 if (filter != null) {
                                     for (bean in filter) {
                                         bean.isSelected = true
                                         val timeMapbundleID = bean.timeMapbundleID
                                         if (timeMapbundleID != null) {
                                             if (null == dataList) {
                                                 dataList = timeMapbundleID
                                             } else {
                                                 // Example: [x, y] intersected with [y, z] leaves
                                                 // [y].
                                                 dataList = dataList.intersect(timeMapbundleID).toMutableList()
                                             }
                                         }
                                     }
                                 }
                                 if (null != dataList) {
                                     // The first common id, or null if the rows share none,
                                     // although the rows are still marked selected.
                                     selectedOfferId = dataList.firstOrNull()
                                 }
                             }
                // Every title row is flagged as having a time, even when no common offer id was
                // found.
                bundle?.forEach {
                    it.isSelectedTime = true
                }
            }
            // The button is enabled only when a forced choice was made.
            val selectAvenirTextView: AvenirTextView = dialogView.findViewById(R.id.selectAvenirTextView)!!
            selectAvenirTextView.isEnabled = isNoOtherChoose
            return selectedOfferId
        }
    }
}
