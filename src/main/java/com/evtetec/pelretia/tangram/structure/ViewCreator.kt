/*
 * Builds views of a fixed class through reflection, using the class's single-argument Context
 * constructor. Any reflective failure is logged when logging is enabled and then rethrown wrapped
 * in a RuntimeException. The most recently created view is kept in a field, which each call
 * replaces.
 */
package com.evtetec.pelretia.tangram.structure

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.evtetec.pelretia.tangram.TangramBuilder

import java.lang.reflect.InvocationTargetException

class ViewCreator<V : View>(private val mClz: Class<V>) {

    private var view: V? = null

    /**
     * The parent argument is not used. The trailing throw is reached only if a handler returns,
     * which handleException never does.
     */
    fun create(context: Context, parent: ViewGroup?): V {
        try {
            view = mClz.getConstructor(Context::class.java).newInstance(context)
            return view!!
        } catch (e: InstantiationException) {
            handleException(e)
        } catch (e: IllegalAccessException) {
            handleException(e)
        } catch (e: InvocationTargetException) {
            handleException(e)
        } catch (e: NoSuchMethodException) {
            handleException(e)
        }

        throw RuntimeException("Failed to create View of class: " + mClz.name)
    }

    fun create(context: Context): V {
        return create(context, null)
    }

    private fun handleException(e: Exception) {
        if (TangramBuilder.isPrintLog()) {
            Log.e(TAG, "Exception when create instance: " + mClz.canonicalName + "  message: " + e
                    .message)
        }
        // This is rethrown whether or not logging is enabled.
        throw RuntimeException(e)
    }

    companion object {

        private val TAG = "ViewCreator"
    }
}
