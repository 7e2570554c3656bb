/*
 * Shows a dialog that sends the user to this app's system settings page or closes. onCreate sets
 * up the content and click handlers, and both buttons dismiss the dialog.
 */
package com.evtetec.pelretia.facilityui.views

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import com.evtetec.pelretia.facilityui.R

class LocationPermissionGuidanceDialog(context: Context) : Dialog(context, R.style.location_permission_guidance) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touches outside the dialog do not close it, so the user has to press one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_location_permission_guide)
        setOnClickListener()
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun setOnClickListener() {
        findViewById<Button>(R.id.goSettingButton).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI opens the settings details page for this app rather than the general
            // settings list.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
            dismiss()
        }
        findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }
}
