package com.evtetec.pelretia.commons.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds view models from a map of class to provider, so each one is created by its injected
 * provider.
 */
class ViewModelFactory @Inject constructor(
    private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match wins over the subtype search below.
        var provider = providers[modelClass]
        if (provider == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            for ((key, value) in providers) {
                if (modelClass.isAssignableFrom(key)) {
                    provider = value;
                    break
                }
            }
        }
        // If nothing matched, provider is null here and this throws NullPointerException; the cast
        // is unchecked.
        return provider!!.get() as T
    }
}
