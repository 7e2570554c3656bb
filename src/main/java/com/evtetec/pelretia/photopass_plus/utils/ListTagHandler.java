/*
 * Handles ul and li tags while Android's Html parser builds styled text, turning each list item
 * into a bulleted paragraph indented by its nesting depth. Two stacks carry state across calls:
 * parents holds one entry per open ul, and starts records where each open li began in the output.
 * Closing an li pops its start, and the new spans cover the text from there to the current end.
 */
package com.evtetec.pelretia.photopass_plus.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.pelretia.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Extends Html TagHandler to further formats HTML lists.
 */
public class ListTagHandler implements Html.TagHandler {

  private final Stack<String> parents = new Stack<String>();
  private final Stack<Integer> starts = new Stack<Integer>();
  private static final int DEFAULT_BULLET_MARGIN = new BulletSpan(16).getLeadingMargin(true);

  public void handleTag(final boolean opening, final String tag,
      final Editable output, final XMLReader xmlReader) {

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
        // The newline is appended before the spans are set, so the item's range ends with a line
        // break and the following text starts on a new line.
        newParagraph(output);

        int parentCount = parents.size();
        int currentLevel = parentCount - 1;
        // With one open ul, currentLevel is 0, which gives no leading margin and a bullet gap of
        // 16. Each deeper level adds 32 to the leading margin and subtracts the default bullet
        // margin from the gap.
        int bulletMargin = 16 - DEFAULT_BULLET_MARGIN * currentLevel;

        int start = starts.pop();
        int len = output.length();
        output.setSpan(new LeadingMarginSpan.Standard(32 * currentLevel), start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new BulletSpan(bulletMargin), start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } else {
      if (opening) {
        DLog.d("Found an unsupported tag parsing HTML " + tag);
      }
    }
  }

  private void newParagraph(final Editable output) {
    output.append("\n");
  }
}
