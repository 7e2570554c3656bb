/*
 * An abstract base fragment for a redemption screen that shows order details and a QR code,
 * refreshed on a timer by subclasses through callRefreshQrcode. onAttach requires the host to
 * implement RedemptionActions, and onActivityCreated then builds the loading dialog, Handler and
 * refresh Runnable, which must exist before onResume shows the dialog and calls startRefresh.
 * startRefresh and stopRefresh share the started flag so only one delayed refresh is posted at a
 * time, and handlerError reposts it after a failure. The delay comes from a RemoteConfig cached in
 * shared preferences, and helpers build the date, refresh link and registration link texts.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.config.model.EarlyEntryGuestRegistrationContent
import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.evtetec.pelretia.support.dialog.MulanLoadingDialog
import com.evtetec.pelretia.support.exception.ExceptionHandler
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.text.ParseException
import javax.inject.Inject

@Instrumented
abstract class MyPlanRedemptionFragment(myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions) :
  MyPlanBaseFragment(myPlanMainActions) {

  /**
   * Both stay null until onActivityCreated, so startRefresh, stopRefresh and handlerError cannot
   * run before it.
   */
  var handler: Handler? = null
  var runnable: Runnable? = null
  /**
   * Delay passed to Handler.postDelayed, so it is read as milliseconds; the refresh message
   * divides it by 1000 to show seconds.
   */
  var autoRefreshTime: Long = 0
  var remoteConfig: RemoteConfig? = null
  /**
   * Set only inside the synchronized startRefresh and stopRefresh, where it guards against posting
   * the runnable twice.
   */
  var started: Boolean = false
  var backgroundUrl: String? = null

  var redemptionQrcodeImageView: ImageView? = null
  var redemptionQrcodeTextView: TextView? = null
  var redemptionQrcodeStatus: ImageView? = null
  var manualRefreshMessage: TextView? = null
  var hyperlinkMessage: TextView? = null
  var dialog: MulanLoadingDialog? = null
  var orderPartySize: TextView? = null
  var orderNumber: TextView? = null
  var orderName: TextView? = null
  var orderDate: TextView? = null
  var redemptionBackground: ImageView? = null
  var actions: RedemptionActions? = null

  @JvmField
  @Inject
  var time: Time? = null

  @JvmField
  @Inject
  var myPlanManager: MyPlanManager? = null

  @JvmField
  @Inject var networkReachabilityController: MyPlanNetworkReachabilityManager? = null

  @JvmField
  @Inject
  var vendomatic: Vendomatic? = null

  /**
   * Uses requireView, so it throws if called before onCreateView has returned a view.
   */
  open fun setUpUI() {
    redemptionBackground = requireView().findViewById(R.id.redemption_background) as ImageView
    orderNumber = requireView().findViewById(R.id.redemption_order_number) as TextView
    orderName = requireView().findViewById(R.id.redemption_order_name) as TextView
    orderDate = requireView().findViewById(R.id.redemption_order_date) as TextView
    orderPartySize = requireView().findViewById(R.id.order_party_size) as TextView
    hyperlinkMessage = requireView().findViewById(R.id.hyperlink_message) as TextView
    manualRefreshMessage = requireView().findViewById(R.id.manual_refresh_message) as TextView
    redemptionQrcodeImageView = requireView().findViewById(R.id.redemption_qrcode_image_view) as ImageView
    redemptionQrcodeTextView = requireView().findViewById(R.id.redemption_qrcode_textview) as TextView
    redemptionQrcodeStatus = requireView().findViewById(R.id.redemption_qrcode_status) as ImageView
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    bundle: Bundle?
  ): View? {
    return inflater.inflate(R.layout.shdr_redemption_view, container, false)
  }

  /**
   * Example: a cached QRCodeRefreshTime of "45" gives Time.seconds(45), while a missing config,
   * missing values or empty field falls back to INTERVAL. A non-numeric value makes toInt throw
   * NumberFormatException.
   */
  open fun retrieveDataFromRemoteConfig() {
    remoteConfig = SharedPreferenceUtility.getObject(
      activity,
      RemoteConfig::class.java.simpleName,
      null,
      RemoteConfig::class.java
    ) as RemoteConfig?
    autoRefreshTime = if (remoteConfig == null ||
      remoteConfig!!.values == null ||
      TextUtils.isEmpty(remoteConfig!!.values!!.QRCodeRefreshTime)) {
      INTERVAL
    } else {
      Time.seconds(remoteConfig!!.values!!.QRCodeRefreshTime!!.toInt().toLong())
    }
  }

  /**
   * Fails fast with ClassCastException when the host does not implement RedemptionActions, because
   * later code calls actions without further checks.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is RedemptionActions) {
      actions = context
    } else {
      throw ClassCastException(context.toString() + " must implement " + RedemptionActions::class.java.simpleName)
    }
  }

  override fun onActivityCreated(bundle: Bundle?) {
    super.onActivityCreated(bundle)
    actions!!.showHeader(false)
    assignDialogView()
    // Handler() binds to the calling thread's Looper, here the main thread, so refreshes and the
    // views they touch run on it.
    handler = Handler()
    runnable = refreshQrcodeTask()
  }

  /**
   * The runnable only calls callRefreshQrcode and does not post itself again; a further delayed
   * run is posted by startRefresh or handlerError.
   */
  fun refreshQrcodeTask(): Runnable {
    return Runnable {
      callRefreshQrcode()
    }
  }

  /**
   * Refreshes at once, then schedules one more refresh after autoRefreshTime; repeat calls while
   * started do nothing.
   */
  @Synchronized
  fun startRefresh() {
    if (!started) {
      callRefreshQrcode()
      handler!!.postDelayed(runnable!!, autoRefreshTime)
      started = true
    }
  }

  @Synchronized
  fun stopRefresh() {
    if (started) {
      handler!!.removeCallbacks(runnable!!)
      started = false
    }
  }

  override fun onResume() {
    super.onResume()
    // The dialog is created in onActivityCreated, which runs before onResume.
    dialog!!.show()
    startRefresh()
  }

  /**
   * * Method to handler error and manual refresh.
   */
  fun handlerError() {
    // Removing before reposting keeps a single pending refresh instead of stacking one per
    // failure.
    handler!!.removeCallbacks(runnable!!)
    handler!!.postDelayed(runnable!!, autoRefreshTime)
    // A connected device gets the QR code error banner with retry, and an offline one gets the
    // network banner.
    if (networkReachabilityController!!.hasConnection()) {
      showQrcodeError()
    } else {
      networkReachabilityController!!.showNetworkBanner()
    }
  }

  /**
   * * Method to show qrcode error banner.
   */
  fun showQrcodeError() {
    val errorMessage = getString(R.string.early_entry_qrcode_error_banner_message)
    val errorHeader = getString(R.string.early_entry_qrcode_error_banner_header)
    showErrorBanner(
      errorMessage,
      errorHeader,
      object : ErrorBannerFragment.ErrorBannerListener {

        override fun onErrorBannerRetry(tag: String) {
          // Stopping first clears started, so startRefresh refreshes immediately rather than being
          // ignored.
          stopRefresh()
          startRefresh()
        }

        override fun onErrorBannerDismiss(tag: String) {}
      },
      true,
      false,
      false
    )
  }

  abstract fun callRefreshQrcode()

  /**
   * Formats the service date into the month/day/time display format.
   */
  fun setOrderDate(orderDate: TextView?, inputOrderDate: String) {
    // Parses with the service date formatter and re-formats with the localized month/day/time
    // pattern.
    val simpleDateFormat = time!!.createFormatter(resources.getString(R.string.fp_month_day_time_format))
    try {
      orderDate?.setText(simpleDateFormat.format(time!!.serviceDateFormatter.parse(inputOrderDate)))
    } catch (e: ParseException) {
      // On a parse failure the exception goes to ExceptionHandler and the text view keeps its
      // previous text.
      ExceptionHandler.parse(e).handleException()
    }
  }

  /**
   * Builds "before text, bold clickable link, after text" in the view. The seconds value goes into
   * the before text for Simplified Chinese and into the after text otherwise, with the other slot
   * formatted with an empty string. Example: autoRefreshTime 30000 puts 30 in the chosen slot.
   */
  fun setRefreshMessageLink(refreshMessageLink: TextView?) {
    refreshMessageLink!!.setVisibility(View.VISIBLE)
    refreshMessageLink.setText(
      String.format(
        resources.getString(R.string.early_entry_refresh_message_link_before),
        if (MyPlanStringUtils.isSimplifiedChinese()) autoRefreshTime / 1000 else ""
      )
    )
    val spanString = SpannableString(getString(R.string.early_entry_refresh_message_link))
    spanString.setSpan(StyleSpan(Typeface.BOLD), 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    spanString.setSpan(object : ClickableSpan() {

      override fun onClick(widget: View) {
        // Forces an immediate refresh and restarts the timer, as the banner retry does.
        stopRefresh()
        startRefresh()
        sendAnalyticsTrackAction("Refresh")
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context!!.resources.getColor(R.color.disney_blue)
        ds.isUnderlineText = true
      }
    },
      0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Spaces around the link are added only outside Simplified Chinese.
    refreshMessageLink.append(if (MyPlanStringUtils.isSimplifiedChinese()) "" else " ")
    refreshMessageLink.append(spanString)
    refreshMessageLink.append(if (MyPlanStringUtils.isSimplifiedChinese()) "" else " ")

    refreshMessageLink.append(
      String.format(
        resources.getString(R.string.early_entry_refresh_message_link_after),
        if (MyPlanStringUtils.isSimplifiedChinese()) "" else autoRefreshTime / 1000
      )
    )

    // Without LinkMovementMethod the ClickableSpan would not receive taps.
    refreshMessageLink.movementMethod = LinkMovementMethod.getInstance()
  }

  /*
    * Assign the custom progress dialog with mulan visual
    */
  private fun assignDialogView() {
    dialog = MulanLoadingDialog(requireContext(), R.style.MulanLoadingDialog)
    dialog!!.setCancelable(true)
    // Cancelling the loading dialog, for example with back, closes the whole activity rather than
    // just the dialog.
    dialog!!.setOnCancelListener { requireActivity().finish() }
  }

  /**
   * The registration content is JSON from vendomatic. The link is shown only when it parses to a
   * non-null object with enable set, and its text is the zh or en entry by locale, or empty when
   * content is null.
   */
  open fun setRegistrationMessage(registrationLink: TextView?) {
    val gson = Gson()

    val content = gson.fromJson(
      vendomatic!!.earlyEntryGuestRegistrationContent,
      EarlyEntryGuestRegistrationContent::class.java
    )
    if (content != null && content.enable) {
      registrationLink?.setVisibility(View.VISIBLE)
      val str =
        if (content.content != null) if (MyPlanStringUtils.isSimplifiedChinese()) content.content.zh else content.content.en else ""
      registrationLink?.setText(str)
      // Taps within 1500 ms of one another are debounced so the hyperlink page is not opened
      // twice.
      registrationLink?.setOnClickListener(object : DebouncedOnClickListener(1500) {
        override fun onDebouncedClick(debouncedView: View) {
          actions?.gotoHyperlinkPage(content.url)
        }
      })
    } else {
      registrationLink?.setVisibility(View.GONE)
    }
  }

  /**
   * Reuses the injected generator when it is already a QRcodeImageGenerator; otherwise each read
   * builds a new one.
   */
  val generator: QRcodeImageGenerator
    get() = if (barcodeImageGenerator is QRcodeImageGenerator) {
      barcodeImageGenerator as QRcodeImageGenerator
    } else QRcodeImageGenerator(activity)

  interface RedemptionActions : MyPlanBaseFragment.MyPlanMainActions {

    fun gotoHyperlinkPage(url: String?)

    fun goToTermsAndConditionsPage(displayCard: DisplayCard)

    fun goToTermsAndConditionsPage(displayCard: DisplayCard, title: String, titleContent: String)
  }

  @JvmField
  @Inject var myPlansAnalyticsHelper: MyPlansAnalyticsHelper? = null

  @JvmField
  @Inject var barcodeImageGenerator: BarcodeImageGenerator? = null

  abstract fun sendAnalyticsTrackAction(action: String)

  companion object {
    // Fallback refresh interval of 30 seconds, used when the remote config gives no value.
    private val INTERVAL = Time.seconds(30)
  }
}
