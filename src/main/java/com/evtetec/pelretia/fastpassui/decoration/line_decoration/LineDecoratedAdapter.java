package com.evtetec.pelretia.fastpassui.decoration.line_decoration;

/**
 * Lets a decoration ask the adapter, per position, whether to draw a divider.
 */
public interface LineDecoratedAdapter {

    /**
     * Tells whether a line divider is added at the given position
     *
     * @param position adapter position
     */
    boolean addLineDivider(int position);
}
