package com.evtetec.pelretia.support.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.evtetec.pelretia.support.R

/**
 * Simple loading dialog that shows the Mulan loading view.
 */
class MulanLoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated here, when the dialog is first created, not at construction.
        setContentView(R.layout.mulan_loading_view)
    }

}
