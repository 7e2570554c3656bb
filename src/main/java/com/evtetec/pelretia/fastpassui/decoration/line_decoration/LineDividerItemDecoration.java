package com.evtetec.pelretia.fastpassui.decoration.line_decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Line divider drawn under the items for which the adapter asks one, inset by extra padding in dp
 * at both ends.
 */
public class LineDividerItemDecoration extends com.evtetec.pelretia.support.widget.LineDividerItemDecoration {

    private final LineDecoratedAdapter adapter;

    public LineDividerItemDecoration(Context context, LineDecoratedAdapter adapter, int extraPaddingLeft,
            int extraPaddingRight) {
        super(context, extraPaddingLeft, extraPaddingRight);
        this.adapter = adapter;
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position != RecyclerView.NO_POSITION && adapter.addLineDivider(position);
    }
}
