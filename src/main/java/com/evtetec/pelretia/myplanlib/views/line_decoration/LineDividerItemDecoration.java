/*
 * Draws the inherited divider only under children whose adapter position the given
 * LineDecoratedAdapter approves, and reuses drawLine for placement and insets.
 */
package com.evtetec.pelretia.myplanlib.views.line_decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineDividerItemDecoration extends CustomHorizontalListSeparator{
    private final LineDecoratedAdapter adapter;

    public LineDividerItemDecoration(Context context, LineDecoratedAdapter adapter, int extraPaddingLeft, int extraPaddingRight) {
        super(context, extraPaddingLeft, extraPaddingRight);
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Children being removed, or not yet bound, report NO_POSITION and are skipped, so the
            // adapter is only asked about real positions.
            if (position != RecyclerView.NO_POSITION) {
                if (adapter.addLineDivider(position)) {
                    drawLine(c, parent, child);
                }
            }
        }
    }
}
