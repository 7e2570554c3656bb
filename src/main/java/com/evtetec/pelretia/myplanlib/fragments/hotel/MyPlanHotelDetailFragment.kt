/*
 * Renders one hotel reservation from a serialized DisplayCard argument. The screen shows a summary
 * card, important information, room details with a collapsible section, per-night prices, add-ons
 * and a customizable text area. newInstance stores the card in the arguments Bundle, and
 * onViewCreated reads it back, casts its model to CardItemHotelReservation and keeps it in
 * hotelReservation. It then runs a series of show steps, each of which looks up its own views in
 * the inflated layout and either fills them or sets them to GONE. Dependencies injected in
 * onCreate (time, vendomatic, analytics) are used by those steps, so injection has to happen
 * first. Order-history taps go to the host activity only when it implements OnActionClickListener.
 */
package com.evtetec.pelretia.myplanlib.fragments.hotel

import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.HotelCardItem
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.models.hotel.AddOnItem
import com.evtetec.pelretia.myplanlib.models.hotel.RoomPriceDetail
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardImportantInfo
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductImportantInformationId
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomizeTextAreaCardView
import com.evtetec.pelretia.myplanlib.views.MyPlanImportantInfoCardView
import com.evtetec.pelretia.support.util.ViewUtil
import com.evtetec.pelretia.support.widget.AutofitTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.math.BigInteger
import javax.inject.Inject

/**
 * The fragment passes itself to CardSummaryView as its SummaryViewListener, and every callback is
 * empty, so taps inside the summary card do nothing on this screen.
 */
class MyPlanHotelDetailFragment : MyPlanBaseFragment(), CardSummaryView.SummaryViewListener {

    /**
     * Size in dp, converted to pixels in showRoundCornerRoomImage and used as both width and
     * height, so the room image is resized to an 80 by 80 dp square.
     */
    private val MESSAGE_IMAGE_SIZE: Int = 80
    /**
     * Assigned in onViewCreated and read again in onResume for analytics; the lifecycle runs
     * onViewCreated before onResume, so the value is set by the first resume.
     */
    private var hotelReservation: CardItemHotelReservation? = null
    /**
     * Set only in onAttach when the host context implements OnActionClickListener; otherwise it
     * stays null and an order-history tap only records analytics.
     */
    var actionClickListener: OnActionClickListener? = null
        private set

    @Inject
    lateinit var myPlansAnalyticsHelper: MyPlansAnalyticsHelper

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var vendomatic: Vendomatic

    companion object {
        /**
         * The key "Intent_Card_Data" must match the key read in onViewCreated, and DisplayCard
         * must be Serializable to go through putSerializable.
         */
        fun newInstance(displayCard: DisplayCard, cardImportantInfo: CardImportantInfo?): MyPlanHotelDetailFragment {
            val fragment = MyPlanHotelDetailFragment()
            val args = Bundle()
            args.putSerializable("Intent_Card_Data", displayCard)
            args.putParcelable("importantInformation", cardImportantInfo)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.myplan_hotel_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting to the non-null DisplayCard throws if the arguments or the key are missing, and
        // the next line throws ClassCastException if the card's model is not a hotel reservation.
        val card = arguments?.getSerializable("Intent_Card_Data") as DisplayCard
        hotelReservation = card.model as CardItemHotelReservation
        // Each show step calls view!! or requireView(), so these calls only work once the view
        // exists, which is why they run here and not in onCreate.
        showTitleBar()
        showHotelCardView(card)
        showOrderHistory(vendomatic.isEnableOrderHistory)
        showImportantInfoCardView(hotelReservation, card)
        showHotelRoomDetailCardView(hotelReservation)
        showAddOnCardView(hotelReservation?.addons)
        showCustomizeTextContent(hotelReservation, card)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that does not implement the interface is ignored, leaving the listener null.
        if (context is OnActionClickListener) {
            actionClickListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen records the view state again.
        myPlansAnalyticsHelper.trackHotelDetailViewState(hotelReservation)
    }

    /**
     * Source order: first the reservation's own customizeText, then the HOTEL entry of the card's
     * importantInformationData map. If the map entry exists but its text is not meant to be shown,
     * or neither source applies, the text area is set to GONE.
     */
    private fun showCustomizeTextContent(hotelReservation: CardItemHotelReservation?, card: DisplayCard?) {
        if (hotelReservation?.customizeText != null && MyPlanStringUtils.isShowCustomizeText(hotelReservation.customizeText)) {
            val customizeText = hotelReservation.customizeText
            view!!.findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea).setCustomizeText(customizeText.title, customizeText.description)
        } else if (card != null && card.importantInformationData != null &&
                card.importantInformationData[ProductImportantInformationId.HOTEL.id] != null) {
            val importantInfoData: ImportantInformationData? = card.importantInformationData[ProductImportantInformationId.HOTEL.id]
            if (importantInfoData != null) {
                val text: CustomizeText? = importantInfoData.customizeText
                if (importantInfoData.customizeText != null && MyPlanStringUtils.isShowCustomizeText(importantInfoData.customizeText)) {
                    view!!.findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea).setCustomizeText(text!!.title, text.description)
                } else {
                    val customizeArea = view!!.findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea)
                    customizeArea.visibility = View.GONE
                }
            }
        } else {
            val customizeArea = view!!.findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea)
            customizeArea.visibility = View.GONE
        }

    }


    /**
     * A null list hides the whole add-on container. An empty list leaves it visible with no rows.
     * Each row is inflated with addOnsLayout as its parent so it gets layout params, but with
     * attachToRoot false, and is added explicitly at the end of the loop.
     */
    private fun showAddOnCardView(addOnsList: List<AddOnItem?>?) {
        if (addOnsList != null) {
            addOnsList.forEachIndexed { index: Int, it: AddOnItem? ->
                val addOnView = LayoutInflater.from(requireContext()).inflate(R.layout.myplan_hotel_detail_add_on_card_layout, view?.findViewById<LinearLayout>(R.id.addOnsLayout), false)
                val addOnIcon: TextView = addOnView.findViewById(R.id.iconAddOnItem)
                val addOnTitleText: TextView = addOnView.findViewById(R.id.addOnTitleTextView)
                val dividerLine: View = addOnView.findViewById(R.id.dividerLine)
                val addOnsContentLayout: LinearLayout = addOnView.findViewById(R.id.addOnsContentLayout)
                // The icon is a hex code point, shown as an HTML character reference
                val addOnUtf8Result = it?.icon?.replace("0x", "")?.toBigIntegerOrNull(MyPlanConstants.HEXADECIMAL)?.toString()
                // A parsed number such as 65 becomes the character reference "&#65;", which
                // Html.fromHtml turns into the single character with that code point; a null or
                // unparseable icon gives empty text.
                addOnIcon.text = if (addOnUtf8Result != null) Html.fromHtml("&#" + addOnUtf8Result + ";") else ""
                // Detail lines go into this row's own content layout before the row itself is
                // added to addOnsLayout.
                showAddOnInfoContent(it?.consumeList, addOnsContentLayout)
                addOnTitleText.text = it?.addonName
                // Only the last row loses its divider; with three add-ons, index 2 equals size -
                // 1.
                if (index == addOnsList.size - 1) dividerLine.visibility = View.GONE

                view!!.findViewById<LinearLayout>(R.id.addOnsLayout).addView(addOnView)
            }
        } else {
            val addOnContainer: LinearLayout = view!!.findViewById(R.id.addOnContainer)
            addOnContainer.visibility = View.GONE
        }
    }

    /**
     * Builds one multi-line string per consume item: the date line, then for each category its
     * name, then one "name * count" line per party mix. For example, a date D, category Park and
     * party mix Adult with 2 gives "D\nPark\nAdult * 2\n". A null list adds nothing.
     */
    private fun showAddOnInfoContent(consumeList: List<AddOnItem.ConsumeItem?>?, addOnsContentLayout: LinearLayout) {
        if (consumeList != null) {
            consumeList.forEach({ it ->
                val formattedConsumeDate = getFormattedConsumeDate(it)
                var addOnTicketDetail = "$formattedConsumeDate\n"
                val categories = it?.categoryList
                if (categories != null)
                    categories.forEach({ category ->
                        addOnTicketDetail = "${addOnTicketDetail}${category.categoryName}\n"
                        category.partyMixList?.forEach({ partyMix ->
                            addOnTicketDetail += "${partyMix.partyMixName} * ${partyMix.partyMixNum}\n"
                        })
                    })
                addOnsContentLayout.addView(getDetailTextView(addOnTicketDetail))
            })
        }
    }

    /**
     * Returns an empty string when the fragment has no context. A null item or date is passed to
     * DateTimeUtil as an empty string.
     */
    private fun getFormattedConsumeDate(it: AddOnItem.ConsumeItem?): String {
        var formattedConsumeDate = ""
        if (context != null) {
            formattedConsumeDate = DateTimeUtil.getCardFormattedDate(requireContext(), it?.consumeDate ?: "", time)
        }
        return formattedConsumeDate
    }

    private fun showHotelRoomDetailCardView(hotelReservation: CardItemHotelReservation?) {
        val hotelBrand: TextView = requireView().findViewById(R.id.hotelBrand)
        hotelBrand.text = hotelReservation?.brandName

        val hotelRoomName: TextView = requireView().findViewById(R.id.hotelRoom)
        hotelRoomName.text = hotelReservation?.roomName

        val hotelRoomBriefInfo: AvenirTextView = requireView().findViewById(R.id.hotelRoomBriefInfo)
        hotelRoomBriefInfo.text = getRoomBriefInfo(hotelReservation)

        val hotelRoomPicture: ImageView = requireView().findViewById(R.id.hotelRoomPicture)
        showRoundCornerRoomImage(hotelRoomPicture, hotelReservation)

        val viewRoomDetailLayout: LinearLayout? = requireView().findViewById(R.id.viewRoomDetailLayout)
        // The expanded state lives only in the visibility of roomDetailMoreInfoLayout. Analytics
        // gets the state before the toggle, so true means the user is collapsing the details. Each
        // branch also swaps the link text and the arrow icon to match.
        viewRoomDetailLayout?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                val roomDetailMoreInfoLayout = requireView().findViewById<LinearLayout>(R.id.roomDetailMoreInfoLayout)
                val roomDetailIsShown = roomDetailMoreInfoLayout.visibility == View.VISIBLE
                myPlansAnalyticsHelper.trackHotelViewRoomDetailAction(roomDetailIsShown)
                if (roomDetailIsShown) {
                    val viewRoomDetailTextView = requireView().findViewById<TextView>(R.id.viewRoomDetail)
                    viewRoomDetailTextView?.text = context?.getString(R.string.myplan_hotel_view_room_detail)
                    val roomDetailMoreInfoLayout = requireView().findViewById<LinearLayout>(R.id.roomDetailMoreInfoLayout)
                    roomDetailMoreInfoLayout.visibility = View.GONE

                    val roomDetailArrowImageView = requireView().findViewById<TextView>(R.id.iconRoomDetailArrow)
                    roomDetailArrowImageView.text = getString(R.string.icon_arrow_down)
                } else {
                    val viewRoomDetailTextView = requireView().findViewById<TextView>(R.id.viewRoomDetail)
                    viewRoomDetailTextView?.text = context?.getString(R.string.myplan_hotel_hide_room_detail)
                    val roomDetailMoreInfoLayout = requireView().findViewById<LinearLayout>(R.id.roomDetailMoreInfoLayout)
                    roomDetailMoreInfoLayout.visibility = View.VISIBLE

                    val roomDetailArrowImageView = requireView().findViewById<TextView>(R.id.iconRoomDetailArrow)
                    roomDetailArrowImageView.text = getString(R.string.icon_arrow_up)
                }
            }
        })

        val roomDetailRateTitle: AutofitTextView = requireView().findViewById(R.id.roomDetailRateTitle)
        // A null reservation falls into the without-breakfast title.
        roomDetailRateTitle.text = if (hotelReservation != null && hotelReservation.isBreakfast) getString(R.string.myplan_hotel_room_detail_rate_with_breakfast)
        else getString(R.string.myplan_hotel_room_detail_rate_without_breakfast)

        // A reservation without a price list adds no date or price rows.
        val roomPriceDetailList = hotelReservation?.roomPriceDetail

        val roomDetailDateLayout = requireView().findViewById<LinearLayout>(R.id.roomDetailDateLayout)
        val roomDetailRateLayout = requireView().findViewById<LinearLayout>(R.id.roomDetailRateLayout)

        // Adds one date view and one price view per night; a null price list adds none.
        addRoomDatePriceView(roomPriceDetailList, roomDetailDateLayout, roomDetailRateLayout)
    }

    /**
     * Nothing is loaded when the URL is null or there is no context, so the ImageView keeps its
     * layout default. RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
     */
    private fun showRoundCornerRoomImage(hotelRoomPicture: ImageView, hotelReservation: CardItemHotelReservation?) {
        if (hotelReservation?.imageUrl != null && context != null) {
            val dpPixels = ViewUtil.convertDpToPixel(MESSAGE_IMAGE_SIZE.toFloat(), requireContext())
            Picasso.get().load(hotelReservation.imageUrl).config(Bitmap.Config.RGB_565).resize(dpPixels, dpPixels).centerCrop().into(hotelRoomPicture, object : Callback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                    // The retry skips both the memory and network caches, so a stale or corrupt
                    // cached copy cannot cause a second failure; it has no callback, so at most
                    // one retry happens per load.
                    Picasso.get().load(hotelReservation.imageUrl).config(Bitmap.Config.RGB_565).resize(dpPixels, dpPixels).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(hotelRoomPicture)
                }
            })
        }
    }

    /**
     * Produces four blocks separated by newlines: "checkin - checkout", the night count, adult and
     * child counts each with an age-group note, and an optional breakfast line. A missing date
     * leaves its side empty, for example " - D2".
     */
    private fun getRoomBriefInfo(hotelReservation: CardItemHotelReservation?): String {
        var checkInDateDisplay = ""
        var checkOutDateDisplay = ""
        if (hotelReservation?.checkinDate != null && context != null) {
            checkInDateDisplay = DateTimeUtil.getCardFormattedDate(requireContext(), hotelReservation.checkinDate, time)
        }
        if (hotelReservation?.checkoutDate != null && context != null) {
            checkOutDateDisplay = DateTimeUtil.getCardFormattedDate(requireContext(), hotelReservation.checkoutDate, time)
        }
        // Both dates are passed through even when null, so the night count depends on how
        // DateTimeUtil handles missing input.
        val intervalOfNights = DateTimeUtil.getIntervalDays(hotelReservation?.checkinDate, hotelReservation?.checkoutDate)
        val paxNumberBuild: StringBuilder = StringBuilder()
        paxNumberBuild.append("${hotelReservation?.adultNum} ${context?.getString(R.string.my_plan_hotel_adult_number)} ").
                append("${getString(R.string.my_plan_hotel_age_group_adult_info)}\n")
                .append("${hotelReservation?.childNum} ${context?.getString(R.string.my_plan_hotel_children_number)} ")
                .append(getString(R.string.my_plan_hotel_age_group_children_info))

        var roomBriefInfo: String = "$checkInDateDisplay - $checkOutDateDisplay\n"
        roomBriefInfo += "$intervalOfNights ${getString(R.string.my_plan_hotel_nights)}\n"

        roomBriefInfo += "$paxNumberBuild\n"

        val withBreakfastInfo = if (hotelReservation != null && hotelReservation.isBreakfast) getString(R.string.my_plan_hotel_with_breakfast) else ""
        roomBriefInfo += withBreakfastInfo
        return roomBriefInfo
    }

    /**
     * Date and price views are added to two separate layouts in the same order, so the i-th date
     * lines up with the i-th price only because both layouts receive exactly one view per entry.
     */
    private fun addRoomDatePriceView(roomPriceDetailList: List<RoomPriceDetail?>?, roomDetailDateLayout: LinearLayout, roomDetailRateLayout: LinearLayout) {
        if (roomPriceDetailList != null) {
            roomPriceDetailList.forEach { it ->
                var roomCalender = ""
                if (context != null) {
                    roomCalender = DateTimeUtil.getCardFormattedDate(requireContext(), it?.calander ?: "", time)
                }
                val dateTextView = getDetailTextView(roomCalender)
                // The price is inserted with the string resource as a format template, so the
                // placeholder in myplan_hotel_room_price decides how the value is rendered.
                val roomPrice = String.format(getString(R.string.myplan_hotel_room_price), it?.price)
                val roomPriceTextView = getDetailTextView(roomPrice)
                roomDetailDateLayout.addView(dateTextView)
                roomDetailRateLayout.addView(roomPriceTextView)

            }
        }
    }

    /**
     * Builds the detail text view in code, not from XML: top padding of margin_xsmall, style
     * Avenir_Roman_B3, dark blue text.
     */
    private fun getDetailTextView(content: String?): TextView {
        val roomDetailContentTextView: TextView = TextView(requireContext())
        roomDetailContentTextView.text = content
        roomDetailContentTextView.setPadding(0, resources.getDimension(R.dimen.margin_xsmall).toInt(), 0, 0)
        roomDetailContentTextView.setTextAppearance(requireContext(), R.style.Avenir_Roman_B3)
        // The color is set after setTextAppearance because a text appearance can carry its own
        // color, which would otherwise override this one.
        roomDetailContentTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_blue))
        return roomDetailContentTextView
    }

    /**
     * Uses the same source order as the customize text: the reservation's importantInfo first,
     * then the card's HOTEL map entry, otherwise the card view is hidden. The "Hotel" label and
     * the analytics helper are passed on to the card view.
     */
    private fun showImportantInfoCardView(hotelReservation: CardItemHotelReservation?, card: DisplayCard?) {
        if (hotelReservation?.importantInfo != null && MyPlanStringUtils.isShowImportantInfo(hotelReservation.importantInfo)) {
            val importantInfo: ImportantInformation = hotelReservation.importantInfo
            val importantView = requireView().findViewById<MyPlanImportantInfoCardView>(R.id.hotelImportantCardView)
            importantView.setInformationText(importantInfo.getTitle(), importantInfo.getFullContent(),
                    importantInfo.getBriefContent(), myPlansAnalyticsHelper, "Hotel")
        } else if (card != null && card.importantInformationData != null &&
                card.importantInformationData[ProductImportantInformationId.HOTEL.id] != null) {
            val importantInfoData: ImportantInformationData? = card.importantInformationData[ProductImportantInformationId.HOTEL.id]
            if (importantInfoData != null) {
                val importantInfo: ImportantInformation? = importantInfoData.importantInformation
                if (importantInfo != null && MyPlanStringUtils.isShowImportantInfo(importantInfo)) {
                    val importantView = requireView().findViewById<MyPlanImportantInfoCardView>(R.id.hotelImportantCardView)
                    importantView.setInformationText(importantInfo.title, importantInfo.fullContent,
                            importantInfo.briefContent, myPlansAnalyticsHelper, "Hotel")
                } else {
                    val importantView = requireView().findViewById<MyPlanImportantInfoCardView>(R.id.hotelImportantCardView)
                    importantView.visibility = View.GONE
                }
            }
        } else {
            val importantView = requireView().findViewById<MyPlanImportantInfoCardView>(R.id.hotelImportantCardView)
            importantView.visibility = View.GONE
        }
    }


    private fun showOrderHistory(display: Boolean) {
        val orderHistoryTextView = requireView().findViewById<AvenirTextView>(R.id.orderHistory)
        // The click listener is attached even when the view is GONE, but a GONE view gets no
        // touches, so the vendomatic flag alone decides whether the link can be used.
        orderHistoryTextView.visibility = if (display) View.VISIBLE else View.GONE
        requireView().findViewById<AvenirTextView>(R.id.orderHistory).setOnClickListener {
            myPlansAnalyticsHelper.trackHotelDetailOrderHistoryAction()
            actionClickListener?.navigateToOrderHistory()
        }
    }

    private fun showHotelCardView(card: DisplayCard?) {
        if (card != null) {
            val cardSummaryView: CardSummaryView = view!!.findViewById(R.id.cardSummary)
            // Repeats the model cast from onViewCreated and wraps the card in a HotelCardItem,
            // with this fragment as the summary listener.
            cardSummaryView.updateView(HotelCardItem(requireContext(), card, card.model as CardItemHotelReservation, time) as CardItem, this)
        }
    }

    private fun showTitleBar() {
        // Does nothing when the fragment has no activity.
        activity?.setTitle(getString(R.string.myplan_hotel_reservation))
    }

    override fun onPassUpgradeClicked(card: DisplayCard) {
    }

    override fun onEditNameClicked(card: DisplayCard) {}

    override fun onQrCodeClicked(card: DisplayCard) {
    }

    override fun onCardSummaryClicked(card: DisplayCard) {
    }

    override fun onFacialOpInClicked(card: DisplayCard) {}

    override fun onFacialActivatedClicked(card: DisplayCard) {}

    override fun onPassRenewClicked(card: DisplayCard, isAnalyticsClickIcon: Boolean) {
    }

    /**
     * Implemented by the host activity and picked up in onAttach; it is the only way this fragment
     * reports navigation upward.
     */
    interface OnActionClickListener {
        fun navigateToOrderHistory()
    }
}
