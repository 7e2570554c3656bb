/*
 * LiveData observer whose onChanged ignores every value, including null.
 */
package com.evtetec.pelretia.facilityui.fragments

import androidx.lifecycle.Observer

internal object BaymaxFinderListFragmentObserveLiveData2 : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // no op
    }
}
