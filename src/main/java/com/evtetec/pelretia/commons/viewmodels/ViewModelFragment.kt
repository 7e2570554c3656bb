package com.evtetec.pelretia.commons.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.evtetec.pelretia.commons.BaseFragment
import javax.inject.Inject

/**
 * This class is built for fragments who are using viewmodels
 * and needs the viewModel to be used in the code
 *
 */
abstract class ViewModelFragment<V> : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModelImpl: V? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Override in subclasses to actually inject
     */
    open fun injectThis() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the factory is read below; without injection, reading the lateinit
        // viewModelFactory throws UninitializedPropertyAccessException.
        injectThis()

        viewModelImpl = getOrCreateViewModel(viewModelFactory)
    }

    /**
     * Called on every attach, only after injectThis has run.
     */
    abstract fun getOrCreateViewModel(factory: ViewModelProvider.Factory): V
}
