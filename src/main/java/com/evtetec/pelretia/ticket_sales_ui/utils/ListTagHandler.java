/*
 * Handles the ul and li tags that Html text conversion passes to it, turning each list item into a
 * paragraph with bullet and indent spans. parents counts open ul tags to get the nesting depth,
 * and starts remembers where each open li began in the output.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.pelretia.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {

	private static final int DEFAULT_BULLET_MARGIN = new BulletSpan(16).getLeadingMargin(true);
	private final Stack<String> parents = new Stack<String>();
	private final Stack<Integer> starts = new Stack<Integer>();

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ul")) {
			if (opening) {
				parents.push(tag);
				newParagraph(output);
			} else {
				parents.pop();
			}

		} else if (tag.equalsIgnoreCase("li")) {
			if (opening) {
				starts.push(output.length());
			} else {
				newParagraph(output);

				// Depth 1 gives indentation 0, so no extra margin and a bullet gap of 16; depth 2
				// gives a 32-pixel indent and a gap reduced by one default bullet margin.
				final int indentation = parents.size() - 1;
				int bulletMargin = 16 - (DEFAULT_BULLET_MARGIN * indentation);
				final int start = starts.pop().intValue();

				output.setSpan(new LeadingMarginSpan.Standard(indentation * 32), start, output.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				output.setSpan(new BulletSpan(bulletMargin), start, output.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (opening) {
			DLog.d("Found an unsupported tag parsing HTML " + tag);
		}
	}

	private void newParagraph(Editable output) {
		output.append("\n");
	}
}
