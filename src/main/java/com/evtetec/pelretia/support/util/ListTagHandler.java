/*
 * Renders HTML lists for Html.fromHtml. Opening ul and ol tags push onto a parent stack, and each
 * li records the offset where its text starts. On a closing li, the handler adds a "n. " prefix
 * for ordered lists or a BulletSpan for unordered ones. It also sets a leading margin of 32 per
 * nesting level beyond the first. The ordered counter is one field shared by all lists.
 */
package com.evtetec.pelretia.support.util;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {

    /**
     * Open list tags, innermost on top; a closing li peeks this stack, so it needs an enclosing ul
     * or ol.
     */
    private final Stack<String> parents = new Stack<>();

    /**
     * Text offset where each open li began, popped when that li closes.
     */
    private final Stack<Integer> starts = new Stack<>();

    /**
     * Next ordered-list number; it is not kept per list and goes back to 1 whenever any ol closes.
     */
    private int index = 1;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable paragraph, final XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                parents.push(tag);
                newParagraph(paragraph);
            } else {
                parents.pop();
                if (tag.equalsIgnoreCase("ol")) {
                    index = 1; // must reset counter for subsequent ol
                }
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                starts.push(paragraph.length());
            } else {
                newParagraph(paragraph);
                // Depth 0 for a top-level list; an li in a ul nested inside an ol gets indent 1
                // and a margin of 32.
                int indent = parents.size() - 1;
                // The bullet margin is 16 at every depth. On API 23 it is forced to 32 at every depth.
                int leadingMargin = 16;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    leadingMargin = 32;
                }
                final int start = starts.pop();
                if (parents.peek().equalsIgnoreCase("ol")) {
                    final String number = index + ". ";
                    // Inserting at start shifts the item text right, so end is read only after the
                    // insert.
                    paragraph.insert(start, number);
                    index++;
                }
                final int end = paragraph.length();
                paragraph.setSpan(new LeadingMarginSpan.Standard(indent * 32), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (parents.peek().equalsIgnoreCase("ul")) {
                    paragraph.setSpan(new BulletSpan(leadingMargin), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            if (opening) {
                String afterParseTag = "Found an unsupported tag parsing HTML " + tag;
            }
        }
    }

    private void newParagraph(final Editable paragraph) {
        paragraph.append("\n");
    }

}
