/*
 * Inflates the key entry layout into this frame and keeps its RecyclerView for callers to
 * configure.
 */
package com.evtetec.pelretia.tangram_ui.keyEntry

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.tangram_ui.R

class KeyEntryCellWrapperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var keyEntryRecyclerView: RecyclerView

    init {
        init()
    }
    private fun init() {
        // With this frame as root, the layout is attached here and the root is returned, so the
        // lookup searches the inflated children.
        FrameLayout.inflate(context, R.layout.view_key_entry_wrapper, this).apply {
            keyEntryRecyclerView = findViewById(R.id.keyEntryRecyclerView)
        }
    }
}
