/*
 * Binds each row of the lucky-draw history and picks its layout by prize code. GENERAL and E_STAGE
 * rows list one winner per prize result and one thumbnail per prize category. Any other code reads
 * only the first prize result, lists party guests with duplicates removed, and uses facility
 * images as thumbnails. For every row, convert fills the guest line, group size, thumbnail strip
 * and prize label, and shows a date header only on rows flagged as titles. Guest names are matched
 * against the row's party members and written back onto the model objects before the text is
 * built. Each thumbnail strip gets its own ThumbnailAdapter, whose clicks open the row's detail
 * page through the listener taken from the hosting activity.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.service.model.PartyData
import com.evtetec.pelretia.harmony_ui.service.model.PastPartyGuest
import com.evtetec.pelretia.harmony_ui.service.model.PastPartyMember
import com.evtetec.pelretia.harmony_ui.service.model.PastPrize
import com.evtetec.pelretia.harmony_ui.service.model.PastPrizeResult
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment
import com.evtetec.pelretia.harmony_ui.utils.HarmonyConstantsKt
import com.evtetec.pelretia.harmony_ui.utils.Utils

class PastPrizeHistoryAdapter : BaseAdapter<PartyData> {

    private val context: Context
    /**
     * Label shown in place of the standard past-prizes text on E_STAGE rows.
     */
    private val eStageTitle: String
    /**
     * Assigned in convert only when the context is a LuckyDrawHistoryActivity, and read later when
     * a thumbnail is tapped.
     */
    private lateinit var luckDrawPastListener: LuckyDrawPastFragment.PastFragmentListener
    /**
     * Finds facilities by experience id to get thumbnail image URLs for rows whose code is neither
     * GENERAL nor E_STAGE.
     */
    private val facilityDao: FacilityDAO

    constructor(context: Context, layoutRes: Int, data: List<PartyData>, eStageTitle: String, facilityDao: FacilityDAO) : super(context, layoutRes, data) {
        this.context = context
        this.eStageTitle = eStageTitle
        this.facilityDao = facilityDao
    }

    override fun convert(holder: BaseHolder, position: Int) {
        val titleLinearLayout = holder.getView(R.id.title_linear_layout) as LinearLayout
        val titleTextView = holder.getView(R.id.title_text_view) as TextView
        val dataTextView = holder.getView(R.id.data_text_view) as TextView
        val groupSizeLinearLayout = holder.getView(R.id.group_size_linear_layout) as LinearLayout
        val groupSizeTextView = holder.getView(R.id.group_size_text_view) as TextView
        val guestsTextView = holder.getView(R.id.guests_text_view) as TextView
        val pastPrizeText = holder.getView(R.id.past_prize_text) as TextView
        val thumbnailRecycleView = holder.getView(R.id.thumbnail_recycle_view) as RecyclerView
        val prizeCode = data[position].prizeCode
        // Both codes match ignoring case, and any other code, including null, takes the else
        // branch.
        val isGeneral = "GENERAL".equals(prizeCode, ignoreCase = true)
        val isAStage = "E_STAGE".equals(prizeCode, ignoreCase = true)
        if (isGeneral || isAStage) {
            // E_STAGE rows hide the group size, while GENERAL rows show it as the count of prize
            // results, one per winning ticket.
            groupSizeLinearLayout.visibility = if (isGeneral) View.VISIBLE else View.GONE
            guestsTextView.text = getGuestNameThroughTicket(data[position].prizeResults!!, data[position].partyMembers!!)
            showThumbnailList(data[position].prizeResults!!, thumbnailRecycleView, position)
            setPrizeText(pastPrizeText, position, thumbnailRecycleView)
            groupSizeTextView.text = data[position].prizeResults!!.size.toString()
        } else {
            groupSizeLinearLayout.visibility = View.VISIBLE
            // Only the first prize result is read, and it must exist and carry a non-null prizes
            // list.
            val prizes = data[position].prizeResults!![0].prizes!!
            // With no prizes, the guest and group size texts are left as they were, but the
            // thumbnail strip is still rebuilt, with no items.
            if (prizes.isNotEmpty()) {
                // Duplicates are removed first so a guest who won several prizes is counted and
                // named once. For example, prizes holding guests {g1, g2} and {g2, g3} give a
                // group size of 3.
                val partyGuests = getNoDuplicateGuests(prizes)
                guestsTextView.text = getGuestNameThroughPartyGuest(prizes, data[position].partyMembers!!, partyGuests)
                groupSizeTextView.text = partyGuests.size.toString()
            }
            showMagicPassThumbnailList(data[position].prizeResults!![0], thumbnailRecycleView, position)
            pastPrizeText.text = context.getString(R.string.harmony_past_prizes)
        }
        // Only rows flagged isTitle show the date header built from createTime, and all other rows
        // hide it.
        if (data[position].isTitle) {
            titleLinearLayout.visibility = View.VISIBLE
            setDateFormat(titleTextView, dataTextView, data[position].createTime)
        } else {
            titleLinearLayout.visibility = View.GONE
        }
        // The cast runs on every bind. A ClassCastException goes to ExceptionHandler and leaves
        // the listener unassigned.
        if (context is LuckyDrawHistoryActivity) {
            try {
                luckDrawPastListener = context as LuckyDrawPastFragment.PastFragmentListener
            } catch (e: ClassCastException) {
                ExceptionHandler.normal(e).handleException()
            }

        }
    }

    /**
     * Collects one image URL per experience across all prizes of the result, and skips experiences
     * whose facility is not found. For example, two prizes with 3 and 1 experiences, where one
     * lookup fails, give 3 thumbnails.
     */
    private fun showMagicPassThumbnailList(prizeResult: PastPrizeResult, thumbnailRecycleView: RecyclerView,
                                           position: Int) {
        val urls = ArrayList<String>()
        for (i in prizeResult.prizes!!.indices) {
            for (j in prizeResult.prizes[i].experiences!!.indices) {
                val facility = facilityDao.fuzzyFindWithId(prizeResult.prizes[i].experiences!![j]?.facility)
                if (facility != null) {
                    urls.add(facility.listImageUrl)
                }
            }
        }
        showThumbnails(thumbnailRecycleView, urls, position)
    }

    /**
     * Adds entries in prize-result order. Voucher categories and physical prizes become marker
     * strings that ThumbnailAdapter matches, and the rest pass their iconUrl, which may be null.
     */
    private fun showThumbnailList(prizeResultList: List<PastPrizeResult>, thumbnailRecycleView: RecyclerView,
                                  position: Int) {
        val urls = ArrayList<String?>()
        for (i in prizeResultList.indices) {
            // A null category becomes empty, so it falls through to iconUrl.
            val category = prizeResultList[i].prizeCategory ?: ""
            // Vouchers and physical prizes are shown with local drawables keyed by these markers
            when (category) {
                "Voucher Others" -> urls.add("Voucher Others")
                "Voucher Food Beverage" -> urls.add("Voucher Food Beverage")
                "Voucher Merchandise" -> urls.add("Voucher Merchandise")
                "Physical Prize" ->
                    if ("Online".equals(prizeResultList[i].prizeType, ignoreCase = true)) {
                        // A physical prize whose type is neither Online nor Offline adds no entry,
                        // so the strip can be shorter than the prize result list.
                        urls.add("wallpaper Prize")
                    } else if ("Offline".equals(prizeResultList[i].prizeType, ignoreCase = true)) {
                        urls.add("estage Prize")
                    }
                else -> urls.add(prizeResultList[i].iconUrl)
            }
        }
        showThumbnails(thumbnailRecycleView, urls, position)
    }

    /**
     * Only the exact upper-case E_STAGE code gets wrap-content height, the E-stage width and
     * eStageTitle. Every other code gets a fixed height and width from the constants, passed
     * through Utils.dipToPx, and the standard past-prizes text. The params are assigned back so
     * the view takes the new size.
     */
    private fun setPrizeText(prizesTextView: TextView, position: Int, recycleView: RecyclerView) {
        val layoutParams = prizesTextView.layoutParams

        if ("E_STAGE" == data[position].prizeCode) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = Utils.dipToPx(context, HarmonyConstantsKt.LUCKY_DRAW_PAST_E_STAGE_PRIZE_WIDTH)
            prizesTextView.layoutParams = layoutParams

            prizesTextView.text = eStageTitle
        } else {
            layoutParams.height = Utils.dipToPx(context, HarmonyConstantsKt.LUCKY_DRAW_PAST_PRIZE_HEIGHT)
            layoutParams.width = Utils.dipToPx(context, HarmonyConstantsKt.LUCKY_DRAW_PAST_PRIZE_WIDTH)
            prizesTextView.layoutParams = layoutParams

            prizesTextView.text = context.getString(R.string.harmony_past_prizes)
        }
    }

    /**
     * Works in two passes. The first writes a display name onto every PastPartyGuest inside
     * prizes, and the second builds the text from partyGuests. partyGuests holds the same objects
     * that getNoDuplicateGuests collected, so the names written in the first pass show up in the
     * second.
     */
    private fun getGuestNameThroughPartyGuest(prizes: List<PastPrize>, partyMembers: List<PastPartyMember>,
                                              partyGuests: ArrayList<PastPartyGuest>): String {
        for (i in prizes.indices) {
            for (j in prizes[i].partyGuests!!.indices) {

                val list = partyMembers.filter { prizes[i].partyGuests!![j].guestId == it.id }
                // An annual-pass member with an assigned guest gets "first last", with a missing
                // part left blank. Otherwise a non-empty nickname is used, and failing both, the
                // guest keeps its existing nickName. Only the first matching member counts.
                if (list.isNotEmpty() && list[0].annualPass && list[0].assignedGuest != null) {
                    prizes[i].partyGuests!![j].nickName = (list[0].assignedGuest?.firstName ?: "") + " " +
                            (list[0].assignedGuest?.lastName ?: "")
                } else if (list.isNotEmpty() && !TextUtils.isEmpty(list[0].assignedGuest?.nickname)) {
                    prizes[i].partyGuests!![j].nickName = list[0].assignedGuest?.nickname ?: ""
                }

            }
        }

        val sbf = StringBuilder()
        // Each entry is the name, or the vid prefix string when the name is empty, then a space
        // and Utils.getVidSuffix of the guest id. Entries are joined by a comma with no space, as
        // in "name1 suffix1,name2 suffix2".
        for (i in partyGuests.indices) {
            if (TextUtils.isEmpty(partyGuests[i].nickName)) {
                sbf.append(context.getString(R.string.harmony_vid_prefix))
                        .append(" ")
                        .append(Utils.getVidSuffix(partyGuests[i].guestId))
            } else {
                sbf.append(partyGuests[i].nickName).append(" ").append(Utils.getVidSuffix(partyGuests[i].guestId))
            }
            if (i != partyGuests.size - 1) {
                sbf.append(",")
            }
        }
        return sbf.toString()
    }

    /**
     * Keeps the first PastPartyGuest seen for each guestId, in prize order, so the later name pass
     * and the group size both see each guest once. A null guestId is also kept once.
     */
    private fun getNoDuplicateGuests(prizes: List<PastPrize>): ArrayList<PastPartyGuest> {
        val partyGuests = ArrayList<PastPartyGuest>()
        val guestVid = ArrayList<String?>()
        for (i in prizes.indices) {
            for (j in prizes[i].partyGuests!!.indices) {
                if (!guestVid.contains(prizes[i].partyGuests!![j].guestId)) {
                    guestVid.add(prizes[i].partyGuests!![j].guestId)
                    partyGuests.add(prizes[i].partyGuests!![j])
                }
            }
        }
        return partyGuests
    }

    /**
     * Uses the same naming rules as the party-guest path, but matches on each prize result's vid
     * and stores the name in ticketName. There is one entry per result, so a vid that won twice
     * appears twice.
     */
    private fun getGuestNameThroughTicket(prizeResults: List<PastPrizeResult>,
                                          partyMembers: List<PastPartyMember>): String {
        val sbf = StringBuilder()
        for (i in prizeResults.indices) {
            val list = partyMembers.filter { prizeResults[i].vid == it.id }
            if (list.isNotEmpty() && list[0].annualPass && list[0].assignedGuest != null) {
                prizeResults[i].ticketName = (list[0].assignedGuest?.firstName ?: "") + " " + (list[0].assignedGuest?.lastName ?: "")
            } else if (list.isNotEmpty() && !TextUtils.isEmpty(list[0].assignedGuest?.nickname)) {
                prizeResults[i].ticketName = list[0].assignedGuest?.nickname ?: ""
            }
            if (TextUtils.isEmpty(prizeResults[i].ticketName)) {
                sbf.append(context.getString(R.string.harmony_vid_prefix))
                        .append(" ")
                        .append(Utils.getVidSuffix(prizeResults[i].vid))
            } else {
                sbf.append(prizeResults[i].ticketName).append(" ").append(Utils.getVidSuffix(prizeResults[i].vid))
            }
            if (i != prizeResults.size - 1) {
                sbf.append(",")
            }
        }
        return sbf.toString()
    }

    /**
     * Builds a new adapter and a horizontal layout manager on every bind, replacing what the view
     * held. Nested scrolling is off, so the strip does not pass its scrolling to a
     * nested-scrolling parent.
     */
    private fun showThumbnails(recycleView: RecyclerView, urls: List<String?>, position: Int) {
        val adapter = ThumbnailAdapter(context, R.layout.item_lucky_draw_past_thumbnail, urls)
        recycleView.setHasFixedSize(true)
        recycleView.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = adapter
        // Any thumbnail click opens the detail page of the whole history row
        adapter.setOnItemClickListener {
            // Utils.isEffectiveClick gates each tap, and position is the row index captured when
            // the row was bound.
            if (Utils.isEffectiveClick()) {
                luckDrawPastListener?.navigateToPastDetailPage(data[position])
            }
        }
        // Returning true consumes long presses, so nothing else handles them.
        adapter.setOnItemLongClickListener { true }
    }

    /**
     * The title gets Utils.getWeek and the subtitle gets Utils.getMonth of the same createTime
     * string, which may be null.
     */
    private fun setDateFormat(title: TextView, subTitle: TextView, date: String?) {
        title.text = Utils.getWeek(context, date)
        subTitle.text = Utils.getMonth(context, date)
    }

}
