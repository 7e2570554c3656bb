/*
 * Builds and shows bottom-anchored dialogs that let the user pick a time slot from a grid of
 * DilaogTimeData entries, either for one offer or for a bundle whose entries are grouped under
 * title rows. Each show method inflates the same layout, may preselect via
 * selectOfferWhenNoOtherChoose, then gives ButtonsRecyclerViewAdapter a TimeButtonClickListener
 * that turns the confirm button on or off after taps. Outcomes go out through DialogEventListener,
 * and confirming reports the adapter's selectedOfferId, falling back to the preselected id. The
 * times list is shared with the adapter, and the helpers here write isSelected and isSelectedTime
 * straight onto its items.
 */
package com.evtetec.shdr.support_lib.custom_dialog

import android.content.Context
import android.content.Context.WINDOW_SERVICE
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.shdr.support_lib.R
import com.evtetec.shdr.support_lib.custom_dialog.ButtonsRecyclerViewAdapter.CustomDilaogListItemType.CONTENT
import com.evtetec.shdr.support_lib.custom_dialog.ButtonsRecyclerViewAdapter.CustomDilaogListItemType.TITLE
import com.evtetec.shdr.support_lib.custom_dialog.ButtonsRecyclerViewAdapter.DilaogTimeData
import com.evtetec.shdr.support_lib.views.AvenirTextView

class CustomDialogUtils {
    /**
     * Callbacks out of both dialogs: dialogCancelListener fires for blank taps, the close button
     * and also the confirm button, while clear is only called by the bundle dialog.
     */
    interface DialogEventListener {
        fun clear()

        fun dialogCancelListener(dialogCancelReason: DialogCancelReason)

        fun pickTimeSlot(isPick: Boolean)

        fun reviewAndPurchesesClickListener(id: String?)
    }

    /**
     * Each show method builds its own implementation and hands it to the adapter, which is where
     * taps on time buttons arrive.
     */
    interface TimeButtonClickListener {
        fun timeButtonClickListener(time: DilaogTimeData?)
    }

    companion object {
        /**
         * Single-offer variant: with isDefaultSelect, a slot is preselected only when exactly one
         * enabled, in-stock content entry exists, and the confirm button is enabled just while the
         * tapped slot is selected.
         */
        fun showCustomDialog(
            context: Context,
            dialogEventListener: DialogEventListener? = null,
            times: List<DilaogTimeData>?,
            isShowInventoryNotEnough: Boolean = false,
            isDefaultSelect: Boolean = true //default select for one timeslot
        ) {
            val builder = AlertDialog.Builder(context)
            // Inflated without a parent, so the dialog window's attributes set after show() decide
            // the final width and height.
            val customDialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null)
            //if we need default select, we should return a setID and used for callback
            var selectedSetId = if(isDefaultSelect) selectOfferWhenNoOtherChoose(times, customDialogView, true) else null
            val textListRecyclerView = customDialogView.findViewById<CustomRecyclerView>(R.id.timeListRecyclerView)!!

            val timeButtonClickListener = (object : TimeButtonClickListener {
                override fun timeButtonClickListener(time: DilaogTimeData?) {
                    // Reads isSelected as the tapped entry holds it when the adapter calls back,
                    // so a tap that deselects disables confirm again.
                    val isSelected = time?.isSelected ?: false

                    val selectAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.selectAvenirTextView)!!
                    selectAvenirTextView.isEnabled = isSelected

                    if (isSelected) {
                        val inventoryNotEnoughAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.inventoryNotEnoughAvenirTextView)!!
                        inventoryNotEnoughAvenirTextView.visibility = View.GONE
                    }
                    //通知监听器时间段是否被选中
                    dialogEventListener?.pickTimeSlot(isSelected)
                }
            })

            // The warning starts visible only on request and is hidden by the listener above once
            // any slot becomes selected.
            if (isShowInventoryNotEnough) {
                val inventoryNotEnoughAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.inventoryNotEnoughAvenirTextView)!!
                inventoryNotEnoughAvenirTextView.visibility = View.VISIBLE
            }
            val buttonsRecyclerViewAdapter = ButtonsRecyclerViewAdapter(times, context, dialogEventListener, timeButtonClickListener)
            // The width in pixels is used both as the grid's span count and as the adapter's
            // width, so one span matches one pixel of the list.
            val usedRecyclerviewWidth = getRecyclerViewWidth(context)
            buttonsRecyclerViewAdapter.recyclerviewWidth = usedRecyclerviewWidth
            textListRecyclerView.layoutManager = GridLayoutManager(context, usedRecyclerviewWidth, LinearLayoutManager.VERTICAL, false)
            textListRecyclerView.adapter = buttonsRecyclerViewAdapter

            builder.setView(customDialogView)

            // Window settings are applied after show() so they act on the window actually shown,
            // giving a full-width dialog pinned to the bottom.
            val alertDialog = builder.show()
            // Only true cancels (back press or touch outside) reach this, since the buttons below
            // close the dialog with dismiss(), which does not trigger the cancel listener.
            alertDialog.setOnCancelListener { dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_BLANK) }
            alertDialog.window?.setGravity(Gravity.BOTTOM)
            alertDialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
            alertDialog.window?.setBackgroundDrawableResource(R.drawable.custom_diaog_background)
            var layoutParams: WindowManager.LayoutParams? = alertDialog.window?.attributes
            layoutParams?.width = MATCH_PARENT
            layoutParams?.height = WRAP_CONTENT
            alertDialog.window?.attributes = layoutParams

            // The listener gets CLICK_CONFIRM_BUTTON before the chosen id, so it sees the closing
            // reason first and the selection second.
            val selectAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.selectAvenirTextView)!!
            selectAvenirTextView.setOnClickListener {
                dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_CONFIRM_BUTTON)
                //if manual select, return manual select setID else return default select setID
                selectedSetId = buttonsRecyclerViewAdapter.selectedOfferId ?: selectedSetId
                dialogEventListener?.reviewAndPurchesesClickListener(selectedSetId)
                alertDialog.dismiss()
            }

            // Reports CLICK_CLOSE_BUTTON and dismisses without sending any id.
            val cancelBtnImageButton = customDialogView.findViewById<ImageView>(R.id.cancel)!!
            cancelBtnImageButton.setOnClickListener {
                dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_CLOSE_BUTTON)
                alertDialog.dismiss()
            }
        }

        /**
         * Screen width minus margin_normal on both sides, truncated to pixels; for example a 1080
         * px display with a 16 px margin gives 1080 - 32 = 1048.
         */
        private fun getRecyclerViewWidth(context: Context): Int {
            val wm = context.getSystemService(WINDOW_SERVICE)
            val windowManager = wm as WindowManager
            val display = windowManager.defaultDisplay
            val displayWidth = display.width
            val customSpace = context.resources.getDimension(R.dimen.margin_normal) * 2
            return (displayWidth - customSpace).toInt()
        }


        /**
         * Bundle variant: same flow as showCustomDialog, but it shows a clear button, preselects
         * with isSingle = false, and enables confirm only once every bundle title has a selected
         * time.
         */
        fun showBundleCustomDialog(
            context: Context,
            dialogEventListener: DialogEventListener? = null,
            times: List<DilaogTimeData>?,
            isShowInventoryNotEnough: Boolean = false,
            isDefaultSelect: Boolean = true //default select for one timeslot
        ) {
            val builder = AlertDialog.Builder(context)
            val customDialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null)
            // The clear button stays hidden in the single-offer dialog and is only made visible
            // here.
            customDialogView.findViewById<AvenirTextView>(R.id.clear)!!.visibility = View.VISIBLE
            //if we need default select, we should return a setID and used for callback
            var selectedSetId = if(isDefaultSelect) selectOfferWhenNoOtherChoose(times, customDialogView, isSingle = false) else null
            val textListRecyclerView = customDialogView.findViewById<CustomRecyclerView>(R.id.timeListRecyclerView)!!

            val timeButtonClickListener = (object : TimeButtonClickListener {
                override fun timeButtonClickListener(time: DilaogTimeData?) {
                    val selectAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.selectAvenirTextView)!!
                    // Updates the tapped entry's bundle title before checking, so the enabled
                    // state reflects this tap.
                    val isAllTimeSelected = isAllOfferTimeSelected(time, times)
                    selectAvenirTextView.isEnabled = isAllTimeSelected

                    val isSelected = time?.isSelected ?: false
                    if (isSelected) {
                        val inventoryNotEnoughAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.inventoryNotEnoughAvenirTextView)!!
                        inventoryNotEnoughAvenirTextView.visibility = View.GONE
                    }
                    //通知监听器时间段是否被选中
                    dialogEventListener?.pickTimeSlot(isSelected)
                }
            })

            if (isShowInventoryNotEnough) {
                val inventoryNotEnoughAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.inventoryNotEnoughAvenirTextView)!!
                inventoryNotEnoughAvenirTextView.visibility = View.VISIBLE
            }
            val buttonsRecyclerViewAdapter = ButtonsRecyclerViewAdapter(times, context, dialogEventListener, timeButtonClickListener)
            val usedRecyclerviewWidth = getRecyclerViewWidth(context)
            buttonsRecyclerViewAdapter.recyclerviewWidth = usedRecyclerviewWidth
            textListRecyclerView.layoutManager = GridLayoutManager(context, usedRecyclerviewWidth, LinearLayoutManager.VERTICAL, false)
            textListRecyclerView.adapter = buttonsRecyclerViewAdapter

            builder.setView(customDialogView)

            val alertDialog = builder.show()
            alertDialog.window?.setGravity(Gravity.BOTTOM)
            alertDialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
            alertDialog.window?.setBackgroundDrawableResource(R.drawable.custom_diaog_background)
            var layoutParams: WindowManager.LayoutParams? = alertDialog.window?.attributes
            layoutParams?.width = MATCH_PARENT
            layoutParams?.height = WRAP_CONTENT
            alertDialog.window?.attributes = layoutParams
            // Set after the window tweaks, unlike the single variant; both dialogs report the same
            // CLICK_BLANK reason.
            alertDialog.setOnCancelListener { dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_BLANK) }

            val selectAvenirTextView = customDialogView.findViewById<AvenirTextView>(R.id.selectAvenirTextView)!!
            selectAvenirTextView.setOnClickListener {
                dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_CONFIRM_BUTTON)
                //if manual select, return manual select setID else return default select setID
                selectedSetId = buttonsRecyclerViewAdapter.selectedOfferId ?: selectedSetId
                dialogEventListener?.reviewAndPurchesesClickListener(selectedSetId)
                alertDialog.dismiss()
            }

            val cancelBtnImageButton = customDialogView.findViewById<ImageView>(R.id.cancel)!!
            cancelBtnImageButton.setOnClickListener {
                dialogEventListener?.dialogCancelListener(DialogCancelReason.CLICK_CLOSE_BUTTON)
                alertDialog.dismiss()
            }
            // Resets the adapter's picks and disables confirm, then tells the listener; the
            // preselected id held in selectedSetId is left as it is.
            customDialogView.findViewById<AvenirTextView>(R.id.clear)!!.setOnClickListener {
                //清空选定的时间，并通知监听器
                buttonsRecyclerViewAdapter.resetTimes()
                selectAvenirTextView.isEnabled = false
                dialogEventListener?.clear()
            }
        }

        //查看Bundle 的所有时间段是否已经选定
        internal fun isAllOfferTimeSelected(time: DilaogTimeData?, times: List<DilaogTimeData>?): Boolean {
            // Title rows are matched to the tapped entry by bundleTitle, ignoring case; a null
            // time or a title with a null bundleTitle matches nothing.
            val bundleName = time?.bundleTitle
            times?.forEach {
                if(it.isBundleTitle){
                    if(it.bundleTitle?.equals(bundleName, true) == true) {
                        // Copies the tapped entry's state, so deselecting a slot also clears its
                        // title's mark.
                        it.isSelectedTime = time?.isSelected ?: false //选中时间
                    }
                }
            }
            //是否所有标题都被选中
            val isAllSelect = times?.all { it.isBundleTitle.not() || it.isSelectedTime }
            // Non-title rows always pass, so the result is true only when every title row is
            // marked; an empty list gives true and a null list false. Example: titles A and B, a
            // slot under A selected, gives A marked, B not, so false.
            return isAllSelect ?: false
        }

        //如果只有一个可选条目，默认选中
        //如果每个Bundle只有唯一一个时间段可以选定，默认选中
        fun selectOfferWhenNoOtherChoose(times: List<DilaogTimeData>?, customDialogView: View, isSingle: Boolean): String? {
            // Bundle id to report when a default is applied; it stays null when nothing is
            // preselected.
            var defaultSelectedBundleId : String? = null
            var defaultSelected = false
            val selectedTimeArray: MutableList<String>? = null
            val okButton = customDialogView.findViewById<AvenirTextView>(R.id.selectAvenirTextView)!!
            //只保留可选的Time
            val enableTimes = times?.filter { (it.itemType == CONTENT) && it.isEnable && it.isInventoryNotEnough.not() }
            // Enabled entries are content rows that are enabled and not short of inventory, and
            // title rows count the bundles.
            val bundleTitles = times?.filter { it.itemType == TITLE }
            val bundleTitleNum = bundleTitles?.size ?: 0
            // Counts distinct offerID values among enabled entries, so two slots of the same offer
            // count once.
            val bundleOllOfferIdNum = enableTimes?.map { it.offerID }?.toHashSet()?.size ?: 0

            // Bundle case needs titles = distinct offers = enabled entries, meaning each bundle
            // has exactly one choosable slot. Example: two titles with enabled offers X and Y
            // gives 2 = 2 = 2 and preselects, while X, X, Y gives 3 entries for 2 offers and does
            // not.
            defaultSelected = if(isSingle) {
                (enableTimes?.count() ?: 0) == 1
            } else {
                (enableTimes?.count() ?: 0) != 0
                        && bundleTitleNum != 0
                        && bundleTitleNum == bundleOllOfferIdNum
                        && bundleTitleNum == enableTimes?.size
            }
            if (defaultSelected) {
                if(isSingle) {
                    enableTimes?.forEach {
                        it.isSelected = true
                        // The loop runs exactly once here, so the id is the first entry of the
                        // only enabled slot's list.
                        defaultSelectedBundleId = it.timeMapbundleID?.get(0)
                    }
                } else {
                    // Intersects the timeMapbundleID lists of all enabled entries, skipping null
                    // lists; for example [a, b] and [b, c] leave [b].
                    var tempStrings: MutableList<String>? = selectedTimeArray
                    enableTimes?.forEach {
                        it.isSelected = true
                        if(it.timeMapbundleID != null) {
                            tempStrings = if(tempStrings == null) {
                                it.timeMapbundleID as MutableList<String>
                            } else {
                                tempStrings?.intersect(it.timeMapbundleID!!)?.toMutableList()
                            }
                        }
                    }
                    // First bundle id common to every slot, or null when the lists share none.
                    defaultSelectedBundleId = tempStrings?.firstOrNull()
                }
                // Marks every title so later isAllOfferTimeSelected checks treat the preselected
                // bundles as already picked.
                bundleTitles?.forEach {
                    it.isSelectedTime = true
                }
            }
            // Confirm starts enabled only when a default was applied; this runs only when the
            // caller asked for default selection.
            okButton.isEnabled = defaultSelected
            return defaultSelectedBundleId
        }
    }
}
