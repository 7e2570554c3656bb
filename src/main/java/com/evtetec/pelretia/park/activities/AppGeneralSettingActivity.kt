/*
 * Shows a general-settings screen with two push-notification switches and four system-permission
 * rows, whose texts come from the ACP general setting or from bundled strings. A switch tap passes
 * a click-rate check and a login check, then sends both switch states as 1/0 through
 * MyCenterUserInfoManager.updatePushStatus. The reply arrives as an Otto event in
 * updatePushStatus, which reads notificationStatusChange to know which switch to revert if the
 * update failed. Without a login, the hybrid login entry is opened, and a successful sign-in
 * result leads to fetchUserInfo, whose event resets both switches from the profile. Permission
 * rows open the app's detail settings, and onResume rewrites each row's status text.
 */
package com.evtetec.pelretia.park.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.NotificationManagerCompat
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager
import com.evtetec.pelretia.park.model.UpdatePushStatusRequest
import com.evtetec.pelretia.profile_ui.manager.ProfileManager
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.permission.checker.PermissionChecker
import com.evtetec.pelretia.support.permission.checker.StandardChecker
import com.evtetec.pelretia.support.util.FastClick
import com.evtetec.pelretia.support.util.JumpPermissionManager
import com.evtetec.pelretia.support.views.GeneraItemLayout
import com.squareup.otto.Subscribe
import javax.inject.Inject

class AppGeneralSettingActivity : BaseActivity() {
    @Inject
    lateinit var time: Time

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var myCenterUserInfoManager: MyCenterUserInfoManager

    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var hybridNavigationEntriesProvider: HybridNavigationEntriesProvider

    private lateinit var permissionChecker: PermissionChecker

    /**
     * Holds the code of the switch whose push-status request is pending, so a failed reply reverts
     * only that switch; it returns to NO_CHANGE after every reply and after a sign-in result
     * without a login.
     */
    private var notificationStatusChange = NotificationStatusChange.NO_CHANGE.code
    /**
     * Milliseconds each banner on this screen stays up before it cancels itself.
     */
    private val delayTime = 3000
    /**
     * Passed to FastClick.INSTANCE.isFastClick for both notification switches.
     */
    private val fastClickTime = 1000

    /**
     * Codes stored in notificationStatusChange; only the code is kept, and it is compared with
     * these same codes in updatePushStatus.
     */
    enum class NotificationStatusChange(val code: Int) {
        NO_CHANGE(0), CHANGE_SHANG_HAI_DISNEY(1), CHANGE_WALT_DISNEY(2)
    }

    companion object {
        /**
         * Intent extra with the initial state of the ShangHai Disney switch; only the value 1
         * turns it on, and a missing extra reads as 0 (off).
         */
        val USER_DISNEY_NOTIFICATION_INTENT_KEY: String = "user_disney_notification_intent_key"
        /**
         * Same as the key above, for the Walt Disney switch.
         */
        val USER_WALT_DISNEY_NOTIFICATION_INTENT_KEY: String =
            "user_walt_disney_notification_intent_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before injection and initData, because initData looks up views by
        // id and uses the injected acpUtils and managers.
        setContentView(R.layout.activity_general_setting)
        (application as ParkLibComponentProvider).parkLibComponent.inject(this)

        initData()
    }

    private fun initData() {

        val userDisneyNotificationStatus =
            intent.getIntExtra(USER_DISNEY_NOTIFICATION_INTENT_KEY, 0)
        val userWaltDisneyNotificationStatus =
            intent.getIntExtra(USER_WALT_DISNEY_NOTIFICATION_INTENT_KEY, 0)
        // Switches are set from the intent first; onUserInfo can overwrite them later with fresh
        // profile values.
        initNotificationSwitch(userDisneyNotificationStatus, userWaltDisneyNotificationStatus)
        initAcpConfig()
        findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.setOnClickListener {
            // When isFastClick reports true, the tap is undone: the switch's checked state is
            // inverted back and a banner explains why, so no request is sent.
            if (FastClick.INSTANCE.isFastClick(fastClickTime)) {
                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked =
                    !findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked
                // Uses the configured changeNotificationStatusFrequently text, or the bundled
                // string when the setting or the text is null or empty.
                Banner.from(
                    if (TextUtils.isEmpty(acpUtils.getGeneralSetting()?.changeNotificationStatusFrequently))
                        getString(R.string.message_notification_change_frequently) else
                        acpUtils.getGeneralSetting()?.changeNotificationStatusFrequently,
                    localClassName,
                    this
                ).apply { setAutoCancelTime(delayTime) }.show()
            } else {
                if (isUserLoggedIn()) {
                    // Recorded before the request, so the reply handled in updatePushStatus knows
                    // this switch is the one to revert.
                    notificationStatusChange = NotificationStatusChange.CHANGE_SHANG_HAI_DISNEY.code
                    // Sends both switches' current states, not only the tapped one. Example:
                    // ShangHai just turned on while Walt is off gives UpdatePushStatusRequest(1,
                    // 0).
                    myCenterUserInfoManager.updatePushStatus(
                        UpdatePushStatusRequest(
                            getCheckStatusInt(
                                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked
                            ), getCheckStatusInt(
                                findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked
                            )
                        )
                    )
                } else {
                    // A tap from a user who is not logged in changes nothing: the toggle is
                    // inverted back before the login entry opens.
                    findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked =
                        !findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked
                    navigator.navigateTo(hybridNavigationEntriesProvider.getHybridLoginNavigationEntry(null));
                }
            }
        }

        findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.setOnClickListener {
            // Same flow as the ShangHai switch, with CHANGE_WALT_DISNEY recorded as the pending
            // switch.
            if (FastClick.INSTANCE.isFastClick(fastClickTime)) {
                findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked =
                    !findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked
                Banner.from(
                    if (TextUtils.isEmpty(acpUtils.getGeneralSetting()?.changeNotificationStatusFrequently))
                        getString(R.string.message_notification_change_frequently)
                    else
                        acpUtils.getGeneralSetting()?.changeNotificationStatusFrequently,
                    localClassName,
                    this
                ).apply { setAutoCancelTime(delayTime) }.show()
            } else {
                if (isUserLoggedIn()) {
                    notificationStatusChange = NotificationStatusChange.CHANGE_WALT_DISNEY.code
                    myCenterUserInfoManager.updatePushStatus(
                        UpdatePushStatusRequest(
                            getCheckStatusInt(
                                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked
                            ), getCheckStatusInt(
                                findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked
                            )
                        )
                    )
                } else {
                    findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked =
                        !findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked
                    navigator.navigateTo(hybridNavigationEntriesProvider.getHybridLoginNavigationEntry(null));
                }
            }
        }
        findViewById<TextView>(R.id.titleCenterTextView).text =
            getString(R.string.general_setting_title)
        findViewById<ImageView>(R.id.titleBackImageView).setOnClickListener {
            finish()
        }
        // Created here, in onCreate's path, so it is ready before onResume first calls
        // checkAndShowPermissionStatus.
        permissionChecker = StandardChecker()

        // All four permission rows open the same app detail settings page; the rows differ only in
        // the status text that onResume writes.
        findViewById<GeneraItemLayout>(R.id.generaItemLocationPermission)
            .setOnClickListener { JumpPermissionManager.goAppDetailSetting(this) }

        findViewById<GeneraItemLayout>(R.id.generaItemNotificationPermission)
            .setOnClickListener { JumpPermissionManager.goAppDetailSetting(this) }

        findViewById<GeneraItemLayout>(R.id.generaItemCameraPermission)
            .setOnClickListener { JumpPermissionManager.goAppDetailSetting(this) }

        findViewById<GeneraItemLayout>(R.id.generaItemWritePermission)
            .setOnClickListener { JumpPermissionManager.goAppDetailSetting(this) }

    }

    /**
     * Fills section titles and row texts from the ACP general setting; if that setting is null,
     * the whole block is skipped and the layout's own texts stay.
     */
    private fun initAcpConfig() {
        acpUtils.getGeneralSetting()?.also { generalSetting ->
            if (!TextUtils.isEmpty(generalSetting.messageNotification)) {
                findViewById<AppCompatTextView>(R.id.notificationTitleTextView).text =
                    generalSetting.messageNotification
            }
            // The Boolean from setItemViewText is used here as whether the row is shown.
            val isNeedShowShangHaiConfig =
                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification)
                    .setItemViewText(
                        generalSetting.shangHaiDisneyMessageTitle,
                        generalSetting.shangHaiDisneyMessageDescription
                    )
            val isNeedShowWaltConfig =
                findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification)
                    .setItemViewText(
                        generalSetting.waltDisneyMessageTitle,
                        generalSetting.waltDisneyMessageDescription
                    )
            // If neither switch row is shown, the whole notification section is hidden. If only
            // Walt is hidden, ShangHai's divider line is turned off, so the last visible row has
            // no trailing line.
            if (!isNeedShowShangHaiConfig && !isNeedShowWaltConfig) {
                findViewById<LinearLayoutCompat>(R.id.notificationLayout).visibility = View.GONE
            } else if (!isNeedShowWaltConfig) {
                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).setViewLineShowStatus(
                    false
                )
            }

            if (!TextUtils.isEmpty(generalSetting.systemPermissionSetting)) {
                findViewById<AppCompatTextView>(R.id.permissionTitleTextView).text =
                    generalSetting.systemPermissionSetting
            }
            val isNeedShowLocationPermission =
                findViewById<GeneraItemLayout>(R.id.generaItemLocationPermission)
                    .setItemViewText(
                        generalSetting.locationPermissionTitle,
                        generalSetting.locationPermissionDescription
                    )
            val isNeedShowNotificationPermission =
                findViewById<GeneraItemLayout>(R.id.generaItemNotificationPermission)
                    .setItemViewText(
                        generalSetting.notificationPermissionTitle,
                        generalSetting.notificationPermissionDescription
                    )
            val isNeedShowCameraPermission =
                findViewById<GeneraItemLayout>(R.id.generaItemCameraPermission)
                    .setItemViewText(
                        generalSetting.cameraPermissionTitle,
                        generalSetting.cameraPermissionDescription
                    )

            val isNeedShowWritePermission =
                findViewById<GeneraItemLayout>(R.id.generaItemWritePermission)
                    .setItemViewText(
                        generalSetting.photoAlbumPermissionTitle,
                        generalSetting.photoAlbumPermissionDescription
                    )

            // The else-if chain turns off the divider of the last shown row before any trailing
            // hidden rows. Example: location and notification shown, camera and write hidden, so
            // the third branch hides the notification row's line. If write is shown, no line is
            // changed.
            if (!isNeedShowLocationPermission && !isNeedShowNotificationPermission &&
                !isNeedShowCameraPermission && !isNeedShowWritePermission
            ) {
                findViewById<LinearLayoutCompat>(R.id.permissionLayout).visibility = View.GONE
            } else if (!isNeedShowNotificationPermission && !isNeedShowCameraPermission &&
                !isNeedShowWritePermission
            ) {
                findViewById<GeneraItemLayout>(R.id.generaItemLocationPermission).setViewLineShowStatus(
                    false
                )
            } else if (!isNeedShowCameraPermission && !isNeedShowWritePermission) {
                findViewById<GeneraItemLayout>(R.id.generaItemNotificationPermission).setViewLineShowStatus(
                    false
                )
            } else if (!isNeedShowWritePermission) {
                findViewById<GeneraItemLayout>(R.id.generaItemCameraPermission).setViewLineShowStatus(
                    false
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only a successful result for REQUEST_SIGNIN is handled; other results just reach super.
        if (Activity.RESULT_OK == resultCode && REQUEST_SIGNIN != null && requestCode == REQUEST_SIGNIN) {
            if (isUserLoggedIn()) {
                // The fetched profile arrives in onUserInfo, which resets both switches to their
                // server values.
                myCenterUserInfoManager.fetchUserInfo()
            } else {
                // Sign-in returned OK but there is still no login, so any pending switch mark is
                // dropped.
                notificationStatusChange = NotificationStatusChange.NO_CHANGE.code
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Otto subscriber for the reply to updatePushStatus. On success the switches already show the
     * new state, so only the pending mark is cleared.
     */
    @Subscribe
    fun updatePushStatus(event: MyCenterUserInfoManager.UpdatePushStatusEvent) {
        if (!event.isSuccess) {
            // The update failed, so flip the changed switch back
            if (notificationStatusChange == NotificationStatusChange.CHANGE_SHANG_HAI_DISNEY.code) {
                // setRightSwitch receives the inverse of the current state. Only one of the two
                // branches can match, since notificationStatusChange holds a single code.
                findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).setRightSwitch(
                    !findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).rightSwitchView.isChecked
                )
            }

            if (notificationStatusChange == NotificationStatusChange.CHANGE_WALT_DISNEY.code) {
                findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).setRightSwitch(
                    !findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).rightSwitchView.isChecked
                )
            }
            // Failure banner text comes from changeNotificationStatusFailed, or from the bundled
            // string when it is empty or missing.
            Banner.from(
                if (TextUtils.isEmpty(acpUtils.getGeneralSetting()?.changeNotificationStatusFailed)) getString(
                    R.string.message_notification_change_failed
                )
                else acpUtils.getGeneralSetting()?.changeNotificationStatusFailed, localClassName, this
            ).apply { setAutoCancelTime(delayTime) }.show()
        }
        // Cleared on both success and failure, so a later event cannot revert a switch again.
        notificationStatusChange = NotificationStatusChange.NO_CHANGE.code
    }

    /**
     * Otto subscriber for the user-info fetch started after sign-in; unsuccessful events leave the
     * switches as they are.
     */
    @Subscribe
    fun onUserInfo(event: MyCenterUserInfoManager.UserInfoEvent) {
        if (event.isSuccess) {
            val profile = event.payload.data?.profile
            // Opt-in values follow initNotificationSwitch's rule, where only 1 means on.
            initNotificationSwitch(profile!!.userDisneyOptIn, profile.userWaltDisneyOptIn)
        }
    }

    /**
     * Runs on every return to the screen, including coming back from the system settings page, so
     * each row's status text follows the current grants.
     */
    override fun onResume() {
        super.onResume()
        // The location row counts as allowed only if permissionChecker accepts the whole list of
        // both fine and coarse location.
        checkAndShowPermissionStatus(
            findViewById<GeneraItemLayout>(R.id.generaItemLocationPermission),
            mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            false
        )
        checkAndShowPermissionStatus(
            findViewById<GeneraItemLayout>(R.id.generaItemCameraPermission),
            mutableListOf(Manifest.permission.CAMERA),
            false
        )
        checkAndShowPermissionStatus(
            findViewById<GeneraItemLayout>(R.id.generaItemWritePermission),
            mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            false
        )
        // The notification row passes an empty list and true, so its status comes from
        // areNotificationsEnabled instead of permissionChecker.
        checkAndShowPermissionStatus(
            findViewById<GeneraItemLayout>(R.id.generaItemNotificationPermission),
            ArrayList(),
            true
        )

    }

    /**
     * Sets a row's right-hand text to an "allowed" or "go to settings" label. When the ACP general
     * setting is null, no text is set at all, even though the grant state was checked.
     */
    private fun checkAndShowPermissionStatus(
        generaItemLayout: GeneraItemLayout,
        permissionsList: List<String>,
        isNotificationPermission: Boolean
    ) {
        // The isNotificationPermission flag picks the source: the app's notification enablement,
        // or the runtime permissions in permissionsList.
        val isAllowPermissionStatus =
            if (isNotificationPermission)
                NotificationManagerCompat.from(this).areNotificationsEnabled()
            else permissionChecker.hasPermission(this, permissionsList)

        acpUtils.getGeneralSetting()?.also { generalSetting ->
            if (isAllowPermissionStatus) {
                // Each label prefers the configured text and falls back to the bundled string when
                // the configured text is empty.
                if (!TextUtils.isEmpty(generalSetting.allowed)) {
                    generaItemLayout.setRightText(generalSetting.allowed)
                } else {
                    generaItemLayout.setRightText(getString(R.string.system_permission_manager_Allowed))
                }
            } else {
                if (!TextUtils.isEmpty(generalSetting.goSetting)) {
                    generaItemLayout.setRightText(generalSetting.goSetting)
                } else {
                    generaItemLayout.setRightText(getString(R.string.system_permission_manager_go_setting))
                }
            }
        }

    }

    /**
     * Each switch is checked only when its status is exactly 1; null, 0 or any other value leaves
     * it unchecked.
     */
    private fun initNotificationSwitch(
        userDisneyNotificationStatus: Int?,
        userWaltDisneyNotificationStatus: Int?
    ) {
        if (userDisneyNotificationStatus != null && userDisneyNotificationStatus == 1) {
            findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).setRightSwitch(
                true
            )
        } else {
            findViewById<GeneraItemLayout>(R.id.generaItemShangHaiDisneyNotification).setRightSwitch(
                false
            )
        }

        if (userWaltDisneyNotificationStatus != null && userWaltDisneyNotificationStatus == 1) {
            findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).setRightSwitch(
                true
            )
        } else {
            findViewById<GeneraItemLayout>(R.id.generaItemWaltDisneyNotification).setRightSwitch(
                false
            )
        }
    }

    /**
     * Encodes a switch state as 1 for checked and 0 for unchecked, the same convention
     * initNotificationSwitch reads back.
     */
    private fun getCheckStatusInt(isCheck: Boolean) = if (isCheck) 1 else 0
}
