/*
 * Opens a raw resource by id and wraps it in a UTF-8 reader, which the caller must close.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.content.Context
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

object MyPlanFileUtils {
    fun readFile(context: Context, resId: Int): Reader {
        val inputStream = context.resources.openRawResource(resId)
        return InputStreamReader(inputStream, Charset.forName("UTF-8"))
    }
}
