/*
 * A text field that opens a list dialog instead of the soft keyboard and remembers which item was
 * picked. loadContent must run first: it copies the entries, builds their display strings and
 * optional accessibility strings, and creates the dialog. Until then titleDialog is null, so
 * touches and focus open nothing. A touch release or focus gain hides the keyboard and shows the
 * dialog, and a tap on an item stores its index and value, writes its text and notifies listeners.
 * The content description reads the same index and text arrays.
 */
package com.evtetec.pelretia.support.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.font.DisneyTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class PickerTextField<T> extends AbstractFloatLabelTextField {

    /**
     * Index into entries, entriesText and accessibilityText; it is only read while selectedEntry
     * is non-null.
     */
    private int selectedNum;
    protected T[] entries;
    private T selectedEntry;
    /**
     * Display strings from toString of each entry, at the same positions as entries.
     */
    private String[] entriesText;
    protected T[] accesibility;
    /**
     * Accessibility strings at the same positions as entriesText, or null when loadContent got no
     * accessibility entries.
     */
    private String[] accessibilityText;
    /**
     * Null until loadContent runs; the touch and focus handlers check for null before showing it.
     */
    private AlertDialog titleDialog;
    private List<OnSelectionChangeListener> selectionChangeListeners = new ArrayList<OnSelectionChangeListener>();
    /**
     * Extra focus listener called from the field's own focus handler, which already occupies the
     * EditText's single focus listener slot.
     */
    private OnFocusChangeListener editTextOnFocusChangeListener;

    public PickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            // With no input type the keyboard can't type into the field, so only a selection or
            // setSelectedEntry changes its text.
            editText.setInputType(InputType.TYPE_NULL);
            enablePicker(context);
        }

        // Avoid opening the picker twice, with Talkback it takes the focus of the EditText and by default that will open
        // the picker, and the second time it comes by click perform accessibility.
        setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

    }

    private void enablePicker(final Context context) {
        editText.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only on finger release, and only when a dialog exists and is not already
                // showing, so one gesture opens it once.
                if (MotionEvent.ACTION_UP == event.getAction() && titleDialog != null && !titleDialog.isShowing()) {

                    // not show the softkeyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    titleDialog.show();
                    // By the time focus arrives the dialog is already showing, so the focus
                    // handler does not show it a second time.
                    editText.requestFocus();
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs on every focus change, gain or loss, before the picker check.
                updateBackground();

                if (hasFocus && titleDialog != null && !titleDialog.isShowing()) {

                    // not show the softkeyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    titleDialog.show();
                    editText.requestFocus();
                }

                // The caller's listener runs after the picker logic, for both gain and loss.
                if (editTextOnFocusChangeListener != null) {
                    editTextOnFocusChangeListener.onFocusChange(v, hasFocus);
                }

            }
        });

    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per change.
     */
    public void addOnEntryChangeListener(OnSelectionChangeListener entryChangeListener) {
        if (selectionChangeListeners != null) {
            selectionChangeListeners.add(entryChangeListener);
        }
    }

    /**
     * Requires loadContent first, since entries is null before it. The first entry equal to the
     * argument wins, and no match leaves the selection unchanged. Unlike a tap in the dialog, this
     * does not notify listeners.
     */
    public void setSelectedEntry(T entry) {
        for (int index = 0; index < entries.length; index++) {
            if (entries[index].equals(entry)) {
                selectedNum = index;
                editText.setText(entriesText[index]);
                selectedEntry = entries[index];
                break;
            }
        }
    }

    private void clearSelectedEntry() {
        selectedEntry = null;
    }

    public T getSelectedEntry() {
        return selectedEntry;
    }

    /**
     * Same as the four-argument form with no accessibility texts, so the default content
     * description is used.
     */
    public void loadContent(T[] entries, String title, final Context context) {
        loadContent(entries, null, title, context);
    }

    /**
     * Each call builds a new dialog that replaces the previous one; the current selection is not
     * reset.
     */
    public void loadContent(final T[] entries, final T[] accessibilityEntries, String title, final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getTitle(title, context));

        loadEntries(entries);
        loadAccesibilityDescriptions(accessibilityEntries);

        // The adapter gets the display and accessibility strings at the same positions, so item
        // num has both texts.
        builder.setAdapter(new AccessibilityArrayAdapter(getContext(), android.R.layout.simple_list_item_1, entriesText, accessibilityText), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int num) {
                selectedNum = num;
                editText.setText(entriesText[num]);
                // Reads the caller's array captured by the listener, which holds the same elements
                // as the copy in entries.
                selectedEntry = entries[num];
                // Listeners are notified while the dialog is still open; it is dismissed
                // afterwards.
                notifySelectionChanged();
                dialog.dismiss();
            }
        });

        titleDialog = builder.create();
        titleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sending the accessibility event is delayed so the accessibility focus
                // doesn't stay in the edit text instead of the newly selected item.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delay comes from an integer resource and is passed to postDelayed as
                        // milliseconds.
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }, getContext().getResources().getInteger(R.integer.accessibility_delay_to_focus));
            }
        });
    }

    private SpannableString getTitle(String title, Context context) {

        // The span covers the whole title, from 0 to its length, so every character gets the
        // helper's typeface.
        DisneyTypefaceSpan typefaceSpan = new DisneyTypefaceSpan("", DisneyFonts.getAvenirRomanTypeface(context));

        SpannableString spanTitle = new SpannableString(title);
        spanTitle.setSpan(typefaceSpan, 0, spanTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTitle;
    }

    @Override
    protected String getContentDescriptionForEditText() {
        // Falls back to the default description when there are no accessibility texts, when nothing
        // is selected, or when the entry at selectedNum has empty text.
        if (accessibilityText != null && accessibilityText.length != 0 && selectedEntry != null && !entriesText[selectedNum].isEmpty()) {
            return accessibilityText[selectedNum];
        }
        return super.getContentDescriptionForEditText();
    }

    @Override
    protected void appendAccessibilityTextBeforeValue(ContentDescriptionBuilder contentDescriptionBuilder) {
        // The base text comes first, then the picker label string, joined by the builder's
        // separator.
        super.appendAccessibilityTextBeforeRequired(contentDescriptionBuilder);
        contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_picker_text_field);
    }

    private void loadAccesibilityDescriptions(final T[] accessibilityEntries) {
        if (accessibilityEntries != null) {
            // Cloning the array means later changes to the caller's array don't affect the stored
            // copy; the elements themselves are shared.
            accesibility = accessibilityEntries.clone();
            accessibilityText = new String[accessibilityEntries.length];
            for (int i = 0; i < accessibilityEntries.length; i++) {
                accessibilityText[i] = accessibilityEntries[i].toString();
            }
        } else {
            accesibility = null;
            accessibilityText = null;
        }
    }

    private void loadEntries(final T[] Entries) {
        // toString is called on every element, so a null entry throws here.
        entries = Entries.clone();
        entriesText = new String[Entries.length];
        for (int i = 0; i < Entries.length; i++) {
            entriesText[i] = Entries[i].toString();
        }
    }

    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        this.editTextOnFocusChangeListener = listener;
    }

    /**
     * After the parent clears the field, the selection is set to null and listeners receive null;
     * selectedNum keeps its old value but is ignored while selectedEntry is null.
     */
    @Override
    public void clear() {
        super.clear();
        clearSelectedEntry();
        notifySelectionChanged();
    }

    /**
     * Listener to get the new entry selected once the picker is closed.
     */
    public interface OnSelectionChangeListener<T> {

        /**
         * Triggered when a new entry status change
         *
         * @param selectedEntry the entry changed
         */
        void onSelectionChanged(T selectedEntry);
    }

    /**
     * Notify all the listeners added the current selected one.
     */
    private void notifySelectionChanged() {
        // Listeners are called in the order they were added, each with the current entry, which is
        // null after clear.
        if (selectionChangeListeners != null) {
            for (OnSelectionChangeListener entryChangeListener : selectionChangeListeners) {
                entryChangeListener.onSelectionChanged(selectedEntry);
            }
        }
    }

    public AlertDialog getTitleDialog() {
        return titleDialog;
    }

    @Override
    protected int getEditTextImportantForAccessibilityOnFocus() {
        // Keeps the EditText out of accessibility when focused as well, matching the constructor
        // setting.
        return View.IMPORTANT_FOR_ACCESSIBILITY_NO;
    }
}
