/*
 * Shows a dialog telling the user how to grant a permission they have permanently denied, with a
 * guidance image scaled to the screen width. The settings button opens this app's details screen
 * in system settings and the cancel button just closes the dialog, and both record an analytics
 * action first.
 */
package com.evtetec.pelretia.harmony_ui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.Utils

class PermissionGuidanceDialog(context: Context, val analyticsHelper: AnalyticsHelper) : Dialog(context, R.style.permission_guidance) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not close it, so the user has to pick one of the two buttons.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_permission_guidance)
        setScaleGuidanceImage()
        setOnClickListener()
        // The window size is set after the content is in place: full width, and only as tall as
        // the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun setScaleGuidanceImage() {
        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources,
                R.drawable.permission_guidance)
        val sourceHeight = bitmap.height
        val sourceWidth = bitmap.width
        val guidanceImageView = findViewById<ImageView>(R.id.guidance_image_view)
        val layoutParams = guidanceImageView.layoutParams
        val realWidth = Utils.getScreenRealWidth(context)
        layoutParams.width = realWidth - Utils.dipToPx(context, 32F)
        // Keeps the image's aspect ratio using integer math: with a 1000 px width and an 800x1200
        // image, height = 1000 * 1200 / 800 = 1500.
        layoutParams.height = layoutParams.width * sourceHeight / sourceWidth
    }

    private fun setOnClickListener() {
        findViewById<Button>(R.id.setting_button).setOnClickListener {
            AnalyticsHelperUtils.sendPermissionTrackAction("Permissions_Allow", analyticsHelper)
            // The platform's application details settings action, together with a package URI for
            // this app, opens that app's settings page so the user can enable the permission.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            this.dismiss()
        }

        findViewById<Button>(R.id.cancel_button).setOnClickListener {
            AnalyticsHelperUtils.sendPermissionTrackAction("Permissions_Deny", analyticsHelper)
            this.dismiss()
        }
    }
}
