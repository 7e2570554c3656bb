/*
 * Turns a floating-label text field into a country picker: typing is disabled and tapping the
 * field opens a list dialog of country names. setCountryList must run first, since it builds the
 * dialog and a filtered list whose positions match the dialog rows; until then taps do nothing.
 * Picking a row stores the phone and ISO codes, shows the name in the field and notifies the
 * listener with the ISO code.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.evtetec.pelretia.service.model.country.CountryList;

import java.util.ArrayList;
import java.util.List;

/**
 * component to pick a country for passport mode
 */
public class PassportCountryPickerTextField extends FloatLabelEditText {

    private Context context;
    private List<CountryList.CountryBean> countryList;
    private AlertDialog dialog;
    private String selectedCountryCode;
    private String selectedIsoCountryCode;
    private OnSelectedChangedListener onSelectedChangedListener;

    /**
     * listener to selected country changed
     */
    public interface OnSelectedChangedListener {
        void onSelectedChanged(String selectedIsoCode);
    }

    public PassportCountryPickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if(!isInEditMode()){
            // TYPE_NULL keeps the soft keyboard from being used for input; the edit-mode check
            // skips this setup in the layout editor.
            getEditText().setInputType(InputType.TYPE_NULL);
            enablePicker(context);
        }
    }


    /**
     * add touch listener
     */
    private void enablePicker(final Context context) {

        getEditText().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean flag = false;

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Acts only on finger lift and only once a dialog exists and is not already
                    // open; the keyboard is hidden first so it does not cover the dialog.
                    if (dialog != null && !dialog.isShowing()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
                        dialog.show();
                        getEditText().requestFocus();
                    }
                }

                // Returning false lets the EditText handle the touch as well, so it still gains
                // focus normally.
                return flag;
            }
        });
    }

    /**
     * set country list
     */
    public void setCountryList(List<CountryList.CountryBean> countryList) {
        this.countryList = new ArrayList<>();
        List<String> spinnerArray =  new ArrayList<>();

        // Entries with empty names are dropped from both lists together, keeping index i of the
        // names equal to index i of countryList, which the click handler relies on.
        for(CountryList.CountryBean countryBean : countryList) {
            String name = countryBean.getName();
            if (!TextUtils.isEmpty(name)) {
                spinnerArray.add(name);
                this.countryList.add(countryBean);
            }
        }
        // Each call builds a new dialog that replaces the previous one.
        createDialog(spinnerArray);
    }


    /**
     * create dialog to select the country
     */
    private void createDialog(List<String> countryStringList) {

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                        countryStringList), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position in the filtered name list, so it indexes
                        // countryList directly.
                        CountryList.CountryBean country = countryList.get(which);
                        selectedCountryCode = country.getPhoneCode();
                        selectedIsoCountryCode = country.getIsoCountryCode2();
                        getEditText().setText(country.getName());
                        dialog.dismiss();

                        if (onSelectedChangedListener != null) {
                            onSelectedChangedListener.onSelectedChanged(selectedIsoCountryCode);
                        }
                    }
                });

        dialog = builder.create();
    }

    /**
     * get phone code
     */
    public String getCountryCode() {
        return selectedCountryCode;
    }

    /**
     * get ISO country code
     */
    public String getIsoCountryCode() {
        return selectedIsoCountryCode;
    }


    @Override
    public void saveInstanceState(Bundle bundle) {
        super.saveInstanceState(bundle);
        // Only the ISO code is written, under a fixed key, next to the state the superclass saves.
        bundle.putString("RESTORE_SELECT_COUNTRY_CODE", selectedIsoCountryCode);
    }


    @Override
    public void restoreInstanceState(Bundle bundle) {
        super.restoreInstanceState(bundle);

        if (bundle != null) {
            selectedIsoCountryCode = bundle.getString("RESTORE_SELECT_COUNTRY_CODE");
        }
    }


    public void reset() {
        this.getEditText().setText("");
        // After reset both getters return an empty string, whereas before any selection they
        // return null.
        selectedCountryCode = "";
        selectedIsoCountryCode = "";
    }


    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.onSelectedChangedListener = listener;
    }
}
