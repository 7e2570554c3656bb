/*
 * Builds an InternationalMobilePhoneView that always passes true as its third constructor
 * argument.
 */
package com.evtetec.pelretia.profile_ui.ui.views

import android.content.Context
import android.util.AttributeSet

class SplitInternationalMobilePhoneView(context: Context?, attrs: AttributeSet?) : InternationalMobilePhoneView(context, attrs, true)
