/*
 * Reformats a postal code in an EditText as the user types, and leaves the layout itself to
 * subclasses through formatPostalCode. beforeTextChanged records the text length before each edit,
 * so afterTextChanged can tell insertions from deletions and only reformat insertions. On an
 * insertion the whole Editable is replaced with the formatted text and the cursor is moved. The
 * isFormatting flag is set around that replace, because the replace fires this watcher again.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class AbstractPostalCodeTextWatcher implements TextWatcher {
	protected EditText editText;
	protected boolean isFormatting;
	protected int maxLength;
	protected int originalLength;

	public AbstractPostalCodeTextWatcher(EditText editText, int maxLength) {
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		originalLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A shrinking text means a deletion, which is left unformatted so the user can backspace
		// over inserted separators.
		boolean isDeleting = originalLength > s.length();

		if (!isFormatting && !isDeleting) {
			int cursorPosition = editText.getSelectionEnd();
			String currentText = s.toString();

            String formattedText = formatPostalCode(currentText);
			int formattedLength = formattedText.length();
			int currentTextLength = currentText.length();

			// Formatting added a character while the cursor sat at the end, so the cursor moves
			// past it. For example, "A1B2" with the cursor at 4 becomes "A1B 2" and the cursor
			// moves to 5, as long as 4 is below maxLength.
			if (formattedLength > currentTextLength && cursorPosition == currentTextLength && cursorPosition < maxLength) {
				cursorPosition++;
			} else if (currentTextLength > formattedLength) {
				// Formatting removed characters, so the cursor steps back one and stays within the
				// formatted text.
				cursorPosition = Math.min(cursorPosition - 1, formattedLength);
			}

			isFormatting = true;
			s.replace(0, currentTextLength, formattedText);
			editText.setSelection(cursorPosition);
			isFormatting = false;
		}
	}

    public abstract String formatPostalCode(String s);
}
