/*
 * Hosts a barcode scanner screen that turns a scanned code, a typed number or an album image into
 * a binding request. Creating the view checks camera permission and, once it is granted, embeds a
 * CaptureFragment whose ScannerCallBack passes each decoded text to
 * navigateToScanBindingHybridPage. The manual-input and album buttons start other activities, and
 * their results come back through onActivityResult, told apart by request code. isEntryFromHybrid,
 * read once in onCreate, decides whether a result goes back to the calling activity or opens the
 * binding web page. Every path that ends the screen finishes the host ScanActivity.
 */
package com.evtetec.pelretia.shdr_binding_lib.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.Navigator
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.scanner.zxing.client.CaptureFragment
import com.evtetec.pelretia.scanner.zxing.client.camera.FrontLightMode
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanCallback
import com.evtetec.pelretia.scanner.zxing.client.managers.ScanAreaManagerImpl
import com.evtetec.pelretia.shdr_binding_lib.BindingEnvironment
import com.evtetec.pelretia.shdr_binding_lib.BindingNavigationEntriesProvider
import com.evtetec.pelretia.shdr_binding_lib.R
import com.evtetec.pelretia.shdr_binding_lib.activities.InputNumberActivity
import com.evtetec.pelretia.shdr_binding_lib.activities.ScanActivity
import com.evtetec.pelretia.shdr_binding_lib.di.BindingUIComponentProvider
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.permission.AndPermission
import com.evtetec.pelretia.support.permission.Permission
import com.evtetec.pelretia.support.permission.PermissionUtils
import com.evtetec.pelretia.support.permission.action.Action
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.support.permission.checker.StandardChecker
import com.evtetec.pelretia.support.permission.model.PermissionModel
import com.evtetec.pelretia.support.permission.setting.SystemSetting
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.zxing.Result
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extra keys under which the result intent carries the scanned id and, on cancel, a failure
 * reason.
 */
private const val ENTITLEMENT_ID = "ENTITLEMENT_ID"
private const val FAILED_REASON = "FAILED_REASON"
/**
 * Request codes that onActivityResult uses to tell the manual-input result from the album-picker
 * result.
 */
private const val REQUEST_CODE_MANUAL_INPUT_NUMBER = 20
private const val REQUEST_CODE_ALBUM = 21

class ScanFragment : BaseFragment() {
    // Swallows failures of the album decoding coroutine
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    @Inject
    lateinit var environment: BindingEnvironment

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var navigationEntriesProvider: BindingNavigationEntriesProvider

    private lateinit var navigator: Navigator
    private lateinit var rootView: View
    private lateinit var vibrator: Vibrator
    /**
     * True when the host activity was started with key_entry_from_hybrid; then results are handed
     * back through setResult instead of opening the binding page.
     */
    private var isEntryFromHybrid: Boolean = false

    private lateinit var manualEntryImageView: ImageView
    private lateinit var manualEntryTextView: TextView
    private lateinit var albumImageView: ImageView
    private lateinit var albumTextView: TextView
    private lateinit var albumLayout: LinearLayout
    /**
     * Shows the settings dialog when a permission has been permanently denied; needs an activity,
     * so it is built in onCreate.
     */
    private lateinit var systemSetting: SystemSetting


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must implement BindingUIComponentProvider, or this cast throws;
        // injection has to run before any @Inject field is read in onCreateView.
        val bindingUIComponent = (requireActivity().application as BindingUIComponentProvider).bindingUIComponent
        bindingUIComponent.inject(this)

        navigator = Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener)
        isEntryFromHybrid = activity?.intent?.getBooleanExtra("key_entry_from_hybrid", false) ?: false

        systemSetting = SystemSetting(requireActivity())
        // Taken from the application context, so it does not hold a reference to the activity.
        vibrator = requireActivity().application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_scan, container, false)
        // Sets the cancel result before finishing, because a result set after finish() is not
        // delivered to the caller.
        rootView.findViewById<ImageButton>(R.id.back_btn).setOnClickListener (
                        object: View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(v: View) {
                                setBackResultWithErrorClickBack()
                                requireActivity().finish()
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })

        rootView.findViewById<LinearLayout>(R.id.input_layout).setOnClickListener(
                object : DebouncedOnClickListener(1500L) {
                    override fun onDebouncedClick(view: View) {
                        showInputNumberActivity()
                    }
                })
        manualEntryImageView = rootView.findViewById(R.id.manual_entry_iv)
        // The placeholder drawable stays visible until the configured icon loads, and it remains
        // if the load fails.
        Glide.with(requireContext())
            .load(acpUtils.getManualInputButtonIcon())
            .apply(RequestOptions.placeholderOf(R.drawable.ic_input_number))
            .into(manualEntryImageView)
        manualEntryTextView = rootView.findViewById(R.id.manual_entry_tv)
        // TextUtils.isEmpty treats null and "" alike, so either value falls back to the bundled
        // string.
        manualEntryTextView.text =  if (!TextUtils.isEmpty(acpUtils.getManualInputButtonTitle())) acpUtils.getManualInputButtonTitle() else requireContext().getString(R.string.enter_id_number)
        albumLayout = rootView.findViewById<LinearLayout>(R.id.album_layout)
        // GONE rather than INVISIBLE, so the hidden album button takes no space in the layout.
        albumLayout.visibility = if (acpUtils.isPhotoAlbumAllowed()) View.VISIBLE else View.GONE
        albumImageView = rootView.findViewById(R.id.album_iv)
        Glide.with(requireContext())
            .load(acpUtils.getPhotoAlbumButtonIcon())
            .apply(RequestOptions.placeholderOf(R.drawable.ic_from_album))
            .into(albumImageView)
        albumTextView = rootView.findViewById(R.id.album_tv)
        albumTextView.text = if (!TextUtils.isEmpty(acpUtils.getPhotoAlbumButtonTitle())) acpUtils.getPhotoAlbumButtonTitle() else requireContext().getString(R.string.select_photo)
        albumLayout.setOnClickListener(
                object : DebouncedOnClickListener(1500L) {
                    override fun onDebouncedClick(view: View) {
                        checkAlbumPermission()
                    }
                }
        )
        // Requests the permission or shows the scanner; onStart repeats the check without
        // prompting.
        checkCameraPermission()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs again each time the screen becomes visible, for example after the user returns from
        // system settings having granted the camera; displayScannerView reuses an existing
        // CaptureFragment, so repeat calls add no duplicate.
        if (PermissionUtils.cameraGranted(
                context,
                DoubleChecker()
            )
        ) {
            displayScannerView()
        }
    }

    /**
     * Used only in hybrid mode: it reports RESULT_CANCELED with an empty id and the reason
     * "Error". In standalone mode it returns without setting any result.
     */
    fun setBackResultWithErrorClickBack() {
        if (!isEntryFromHybrid) return

        val resultIntent = Intent()
        resultIntent.putExtra(ENTITLEMENT_ID, "")
        resultIntent.putExtra(FAILED_REASON, "Error")
        (requireActivity() as ScanActivity).setResult(Activity.RESULT_CANCELED, resultIntent)
    }

    private fun checkCameraPermission() {
        // Here `?:` falls back only on null; an empty string from acpUtils is shown as it is,
        // unlike the button labels in onCreateView.
        val title = acpUtils.getPrivacyAlertTitle() ?: requireActivity().getString(R.string.camera_permissions)
        val tipMeaasge = acpUtils.getPrivacyAlertTipMessage() ?: requireActivity().getString(R.string.camera_permissions_msg)
        val model = PermissionModel(title, tipMeaasge)

        if (PermissionUtils.cameraGranted(
                context,
                DoubleChecker()
            )
        ) {
            displayScannerView()
        } else {
            AndPermission.with(requireContext())
                .permission(Permission.Group.CAMERA)
                .onGranted(object : Action {
                    override fun onAction(permissions: List<String?>?) {
                        displayScannerView()
                    }
                })
                .onDenied(object : Action {
                    override fun onAction(permissions: List<String?>?) {
                        // Records that the camera was denied at least once; putting true is
                        // skipped when the flag is already set.
                        if (!SharedPreferenceUtility.getBoolean(requireActivity(), PermissionUtils.HAS_DISPLAY_CAMERA_TIP_DIALOG, false)) {
                            SharedPreferenceUtility.putBoolean(requireActivity(), PermissionUtils.HAS_DISPLAY_CAMERA_TIP_DIALOG, true)
                        }

                        // For a permanent denial, the first one only sets a flag and returns
                        // without a dialog. Example: first permanent denial, flag false, so it is
                        // set to true and nothing is shown; on the next permanent denial the flag
                        // is true and the settings dialog opens.
                        if (AndPermission.hasAlwaysDeniedPermission(requireContext(), permissions)) {
                            if (!SharedPreferenceUtility.getBoolean(requireActivity(), "key_need_to_display_camera_setting_dialog", false)) {
                                SharedPreferenceUtility.putBoolean(requireActivity(), "key_need_to_display_camera_setting_dialog", true)
                                return
                            }
                            val settingTitle = acpUtils.getPrivacyAlertTitle()
                                ?: requireActivity().getString(R.string.camera_permissions)
                            val settingMsg = acpUtils.getPrivacyAlertMessage()
                                ?: requireActivity().getString(R.string.camera_permissions_setting)
                            systemSetting.showSetting(settingTitle, settingMsg)
                        }
                    }
                }).displayTipDialog(model).start()
        }
    }

    private fun displayScannerView() {
        val tag = "ScannerFragment"
        val manager = childFragmentManager
        // Flushes pending commits so findFragmentById sees a CaptureFragment added by an earlier
        // call.
        manager.executePendingTransactions()
        var fragment = manager.findFragmentById(R.id.scanner_container)
        // Builds a new scanner only when none is attached; an existing one is put back in place by
        // the replace below, keeping its callback and state.
        if (fragment !is CaptureFragment) {
            val captureFragment =
                CaptureFragment.newInstance().apply {
                    // Relies on newInstance having set an arguments bundle, because
                    // requireArguments throws if none is set. The options must be written before
                    // the fragment is committed.
                    requireArguments().also {
                        it.putBoolean("preferences_decode_PDF417", true)
                        it.putBoolean("preferences_decode_1D_industrial", true)
                        it.putBoolean("preferences_decode_QR", true)
                        it.putString("preferences_front_light_mode", FrontLightMode.MANUAL.toString())
                        // The largest Int is passed as the timeout in seconds, and onScanTimeOut
                        // does nothing here.
                        it.putInt("SCANNER_TIME_OUT_IN_SECONDS", Integer.MAX_VALUE)
                        it.putBoolean("FLASH_ICON_DISPLAY", false)
                    }

                    setScanCallback(ScannerCallBack())
                    setScanAreaManager(ScannerAreaManager())
                }
            fragment = captureFragment
        }
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.scanner_container, fragment, tag)
        transaction.commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives scanner events; only a successful decode has an effect.
     */
    inner class ScannerCallBack: ScanCallback {
        @SuppressLint("MissingPermission")
        override fun onScanSuccess(scanResult: Result, barcode: Bitmap) {
            // Vibrator.vibrate takes milliseconds, so each successful scan buzzes for 400 ms
            // before the screen moves on.
            vibrator.vibrate(400)

            navigateToScanBindingHybridPage(scanResult.text)
        }
        override fun onScanTimeOut() { }
        override fun onScanError(throwable: Throwable?) { }
    }

    /**
     * Keeps the base area settings and makes only the scan-area background transparent.
     */
    inner class ScannerAreaManager : ScanAreaManagerImpl(1f, 1f) {
        override fun getScanAreaBackgroundDrawable(): Int {
            return R.color.transparent
        }
    }

    private fun showInputNumberActivity() {
        // The builder is cast to IntentNavigationEntry.Builder because withRequestCode is called
        // on it; the request code routes the typed number back to onActivityResult.
        val builder = navigator.to(InputNumberActivity.createIntent(requireContext()))
            .withAnimations(SlidingUpAnimation()) as IntentNavigationEntry.Builder
        builder.withRequestCode(REQUEST_CODE_MANUAL_INPUT_NUMBER)
        builder.navigate()
    }

    private fun checkAlbumPermission() {
        val title = acpUtils.getPrivacyAlbumAlertText() ?: requireActivity().getString(R.string.album_permissions)
        val tipMeaasge = acpUtils.getPrivacyAlbumAlertTipMessage() ?: requireActivity().getString(R.string.album_permissions_msg)
        val model = PermissionModel(title, tipMeaasge)
        // The album path uses StandardChecker both to test and to request permission, while the
        // camera check uses DoubleChecker.
        if (PermissionUtils.storageGranted(context, StandardChecker())) {
            openAlbum()
        } else {
            AndPermission.with(requireContext())
                .permission(Permission.Group.STORAGE)
                .setPermissionChecker(StandardChecker())
                .onGranted(object : Action {
                    override fun onAction(permissions: List<String?>?) {
                        openAlbum()
                    }
                })
                .onDenied(object : Action {
                    override fun onAction(permissions: List<String?>?) {
                        // Same denial handling as the camera path, with album-specific flags: the
                        // first permanent denial only sets the flag, and later permanent denials
                        // open the settings dialog.
                        if (!SharedPreferenceUtility.getBoolean(requireActivity(), PermissionUtils.HAS_DISPLAY_ALBUM_TIP_DIALOG, false)) {
                            SharedPreferenceUtility.putBoolean(requireActivity(), PermissionUtils.HAS_DISPLAY_ALBUM_TIP_DIALOG, true)
                        }

                        if (AndPermission.hasAlwaysDeniedPermission(requireContext(), permissions)) {
                            if (!SharedPreferenceUtility.getBoolean(requireActivity(), "key_need_to_display_album_setting_dialog", false)) {
                                SharedPreferenceUtility.putBoolean(requireActivity(), "key_need_to_display_album_setting_dialog", true)
                                return
                            }
                            val settingTitle = acpUtils.getPrivacyAlbumAlertText()
                                ?: requireActivity().getString(R.string.album_permissions)
                            val settingMsg = acpUtils.getPrivacyAlbumAlertMessage()
                                ?: requireActivity().getString(R.string.album_permissions_setting)
                            systemSetting.showSetting(settingTitle, settingMsg)
                        }
                    }
                }).displayTipDialog(model).start()
        }
    }

    private fun openAlbum() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream; the chosen image comes back under REQUEST_CODE_ALBUM.
        val getAlbum = Intent(Intent.ACTION_GET_CONTENT)
        getAlbum.addCategory(Intent.CATEGORY_OPENABLE)
        getAlbum.type = "image/*"
        startActivityForResult(getAlbum, REQUEST_CODE_ALBUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either request are ignored, and the scanner stays open.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_CODE_MANUAL_INPUT_NUMBER == requestCode) {
            // A missing input extra becomes an empty string, which is still passed on as the
            // result.
            navigateToScanBindingHybridPage(
                    data?.getStringExtra("key_input_number") ?: "")
        } else if (REQUEST_CODE_ALBUM == requestCode) {
            // Album handling runs on Dispatchers.Default, off the main thread, and any exception
            // goes to exceptionHandler. Because the job is in lifecycleScope, it is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
                handleAlbumResult(this@ScanFragment, data)
            }
        }
    }

    /**
     * Shared end point for scan, manual input and album results. In hybrid mode it returns the
     * text as ENTITLEMENT_ID with RESULT_OK; otherwise it opens the binding page. Either way the
     * host must be a ScanActivity, or the cast throws, and that activity is finished.
     */
    internal fun navigateToScanBindingHybridPage(result: String) {
        if (isEntryFromHybrid) {
            val resultIntent = Intent()
            resultIntent.putExtra(ENTITLEMENT_ID, result)
            (requireActivity() as ScanActivity).setResult(Activity.RESULT_OK, resultIntent)
        } else {
            // The environment's format string receives "bind", the URL-encoded result and "UTF-8";
            // String.format ignores arguments the pattern does not use. Example: the result "A
            // B&1" is encoded as "A+B%261", and "&callback=closeHybridView" is then appended to
            // the formatted URL.
            val url = String.format(environment.getScanBindingServiceUrl(), "bind", URLEncoder.encode(result, "UTF-8"), "UTF-8")
            navigator.navigateTo(navigationEntriesProvider.bindingNavigationEntry(url + "&callback=closeHybridView"))
        }
        (requireActivity() as ScanActivity).finish()
    }
}
