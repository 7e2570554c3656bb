/*
 * Phone country-code field: outside the layout editor keyboard input is turned off, and tapping
 * opens a dialog listing countries built from the dynamic country list. Choosing one stores its
 * phone code and ISO code, shows the formatted code and notifies an optional listener.
 * Construction builds the list and dialog first, then attaches the touch handler, then applies
 * resource defaults through the setters. Both codes can also be set directly, and only setting the
 * phone code rewrites the visible text.
 */
package com.evtetec.pelretia.profile_ui.ui.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.CountryToCountryCodeAdapter;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.model.CountryRegionCode;
import com.evtetec.pelretia.service.model.country.CountryList;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.font.DisneyTypefaceSpan;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class CountryCodePickerTextField extends AbstractFloatLabelTextField {

    /**
     * Static, so every constructor call replaces this list for all instances. Each dialog's click
     * handler reads the list that its adapter was built with.
     */
    private static ArrayList<CountryRegionCode> countryRegionCodeList;
    private OnSelectedChangedListener onSelectedChangedListener;
    private Context context;
    private String selectedCountryCode;
    private String selectedIsoCountryCode2;

    private AlertDialog titleDialog;

    public CountryCodePickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Builds the list and creates titleDialog; the touch handler does nothing while
        // titleDialog is null.
        loadCountryRegionCode();
        if (!isInEditMode()) {
            // TYPE_NULL keeps the input method from editing the text, so values arrive only
            // through the dialog or the setters.
            editText.setInputType(InputType.TYPE_NULL);
            enablePicker(context);
        }
        // Falls back to the default resource when no code is selected yet; setCountryCode throws
        // IllegalArgumentException if the chosen value is null or empty.
        setCountryCode(selectedCountryCode == null ? getResources()
                .getString(R.string.profile_default_country_code) : selectedCountryCode);

        setIsoCountryCode2(selectedIsoCountryCode2 == null ? getResources().getString(
                R.string.profile_default_country) : selectedIsoCountryCode2);
    }

    private void enablePicker(Context context) {
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only when the finger lifts, and only when the dialog exists and is not
                // already open, so a touch while it is showing does nothing here.
                if (MotionEvent.ACTION_UP == event.getAction() && titleDialog != null && !titleDialog.isShowing()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides any soft keyboard attached to this field's window before the dialog
                    // appears.
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    titleDialog.show();
                    editText.requestFocus();
                }
                // Returning false leaves the event unconsumed, so the EditText's own touch
                // handling still runs.
                return false;
            }

        });
    }

    private void loadCountryRegionCode() {
        countryRegionCodeList = Lists.newArrayList();
        for (CountryList.CountryBean currentCountry : Country.getDynamicCountryList(context).getCountries()) {
            String phoneCode = currentCountry.getPhoneCode();
            // Countries with a null or empty phone code are left out, so dialog positions index
            // this filtered list, not the full country list.
            if (TextUtils.isEmpty(phoneCode)) {
                continue;
            }
            countryRegionCodeList.add(new CountryRegionCode(currentCountry.getName(), phoneCode, currentCountry.getIsoCountryCode2()));
        }
        loadContent();
    }

    private void loadContent() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogBackground));
        // Setting Dialog Title
        builder.setTitle(getTitle(R.string.shdr_country_code_title));

        // Inside the click handler, which is a position in this list.
        final ArrayList<CountryRegionCode> dialogCodeList = countryRegionCodeList;
        builder.setAdapter(new CountryToCountryCodeAdapter(context, dialogCodeList), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedCountryCode = dialogCodeList.get(which).getPhoneCode();
                selectedIsoCountryCode2 = dialogCodeList.get(which).getCountryCode();

                // Unlike setCountryCode, this path writes the EditText directly and does not call
                // setSaveEnabled.
                editText.setText(CountryCodePickerTextField.this.context.getResources().getString(R.string.country_code_plus, selectedCountryCode));

                dialog.dismiss();
                // The listener runs after both codes and the text are updated and the dialog is
                // dismissed, so it can read the new values through the getters.
                if (null != onSelectedChangedListener) {
                    onSelectedChangedListener.onSelectedChanged();
                }
            }
        });

        titleDialog = builder.create();

    }

    private SpannableString getTitle(int title) {
        // The span covers the whole title string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside it.
        DisneyTypefaceSpan typefaceSpan = new DisneyTypefaceSpan("", DisneyFonts.getAvenirRomanTypeface(context));
        SpannableString titleSpan = new SpannableString(context.getString(title));
        titleSpan.setSpan(typefaceSpan, 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleSpan;
    }

    public String getCountryCode() {
        // Returns the bare phone code, without the formatting shown in the field.
        return selectedCountryCode;
    }

    public String getIsoCountryCode2() {
        return selectedIsoCountryCode2;
    }

    public void setCountryCode(String countryCode) {
        // Throws IllegalArgumentException on null or empty input before any state changes.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(countryCode), "countryCode is null or empty.");
        this.selectedCountryCode = countryCode;

        setSaveEnabled(false);
        setText(context.getResources().getString(R.string.country_code_plus, countryCode));
    }

    public void setIsoCountryCode2(String isoCountryCode2) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(isoCountryCode2), "isoCountryCode2 is null or empty.");
        // Only stores the ISO code; the visible text is not changed.
        this.selectedIsoCountryCode2 = isoCountryCode2;
    }

    /**
     * Set an on selected changed listener for this instance of {@link CountryCodePickerTextField}
     * 
     * @param onSelectedChangedListener
     *            the listener object to trigger when the picker selected is changed
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    /**
     * This interface is used to communicate with CountryCodePickerTextField when a new value is selected
     *
     */
    public interface OnSelectedChangedListener {

        /**
         * Called when a new value is selected
         */
        void onSelectedChanged();
    }
}
