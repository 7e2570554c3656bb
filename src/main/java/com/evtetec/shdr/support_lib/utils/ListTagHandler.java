/*
 * Renders HTML ul, ol and li tags into the Editable being built by Html. The parents stack holds
 * the currently open list tags, and starts holds the output offset where each open item began.
 * When an item closes, the handler appends a newline and numbers ol items in the text. It then
 * sets a leading-margin span scaled by nesting depth over the item, plus a bullet span for ul
 * items. Tags must arrive balanced, because each closing tag pops its stack.
 */
package com.evtetec.shdr.support_lib.utils;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.pelretia.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Handler for parsing list elements from HTML.
 */
public class ListTagHandler implements Html.TagHandler {
    private final Stack<String> parents = new Stack<String>();
    private final Stack<Integer> starts = new Stack<Integer>();
    /**
     * One counter serves every ol and is reset only when an ol closes, so a list nested inside an
     * ol continues its parent's numbering.
     */
    private int index = 1;

    /**
     * Line break.
     */
    private void newParagraph(Editable text) {
        text.append("\n");
    }

    @SuppressWarnings("MagicNumber")
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                parents.push(tag);
                newParagraph(output);
            } else {
                // Popping with no open list throws EmptyStackException, so a stray closing tag
                // fails here.
                parents.pop();
                if (tag.equalsIgnoreCase("ol")) {
                    index = 1;
                }
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                starts.push(output.length());
            } else {
                newParagraph(output);
                // Nesting depth of the current list item.
                int distance = parents.size() - 1;
                // The bullet gap is 16 at every depth. API 23 always uses 32.
                int delta = 16;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    delta = 32;
                }
                int firstChildStart = starts.pop();

                if (parents.peek().equalsIgnoreCase("ol")) {
                    // The number is inserted before the item's text and before elementLength is
                    // read, so the spans below also cover the prefix; the third item gets "3. ".
                    output.insert(firstChildStart, index + ". ");
                    index++;
                }
                int elementLength = output.length();

                // The margin is 32 per level of nesting: 0 for a top-level item and 32 for an item
                // one list deeper.
                output.setSpan(new LeadingMarginSpan.Standard(32 * distance),
                        firstChildStart, elementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (parents.peek().equalsIgnoreCase("ul")) {
                    output.setSpan(new BulletSpan(delta),
                            firstChildStart, elementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (opening) {
            DLog.d("Found an unsupported tag parsing HTML " + tag);
        }
    }
}
