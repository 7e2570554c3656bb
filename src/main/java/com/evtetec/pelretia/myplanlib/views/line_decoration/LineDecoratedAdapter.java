/*
 * Lets an adapter choose, per adapter position, whether a divider line is drawn.
 */
package com.evtetec.pelretia.myplanlib.views.line_decoration;

public interface LineDecoratedAdapter {
    boolean addLineDivider(int position);
}
