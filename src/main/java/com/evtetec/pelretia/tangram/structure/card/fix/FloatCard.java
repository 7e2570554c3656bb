/*
 * Fixed card laid out by a FloatLayoutHelper instead: it reuses a given FloatLayoutHelper or
 * creates one, sets the item count to the number of cells, and takes the align type and default
 * location from the FixStyle.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.dataparser.concrete.Style;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FloatLayoutHelper;

/* Card that floats at a default location taken from its FixStyle */
public final class FloatCard extends FixCard {
	@Override
	public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
		FloatLayoutHelper helper;
		if (layoutHelper instanceof FloatLayoutHelper) {
			helper = (FloatLayoutHelper) layoutHelper;
		} else {
			helper = new FloatLayoutHelper();
		}

		helper.setItemCount(getMCells().size());
		Style style = getStyle();
		if (style == null) {
			style = new FixStyle();
		}

		// Unlike FixCard, margins and padding are not applied to this helper.
		if (style instanceof FixStyle) {
			FixStyle fixStyle = (FixStyle) style;
			helper.setAlignType(fixStyle.getAlignType());
			helper.setDefaultLocation(fixStyle.getX(), fixStyle.getY());
		}

		return helper;
	}
}
