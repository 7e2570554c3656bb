/*
 * Builds the picker's entries from two parallel string-array resources, pairing each province name
 * with the code at the same index, and hands them with a dialog title to the inherited
 * loadContent. A caller can then preselect an entry by its code, which searches the inherited
 * entries array.
 */
package com.evtetec.pelretia.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.State;
import com.evtetec.pelretia.support.input.PickerTextField;

/**
 * Picker text field listing the Canadian provinces.
 */
public class CanadaProvincePickerTextField extends PickerTextField<State> {

    public CanadaProvincePickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStates(context);
    }

    /**
     * Selects the entry whose code matches the given province code.
     */
    public void setSelectedProvinceByCode(String provinceCode) {
        // The scan stops at the first entry with a matching code; if none matches, the current
        // selection is left unchanged.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode().equals(provinceCode)) {
                setSelectedEntry(entries[i]);
                break;
            }
        }
    }

    private void loadStates(Context context) {
        String[] stateNames = getResources().getStringArray(R.array.canada_province_names);
        String[] stateCodes = getResources().getStringArray(R.array.canada_province_codes);
        // The array is sized by the names resource, so the codes resource needs at least as many
        // items or the loop throws ArrayIndexOutOfBoundsException.
        State[] stateContent = new State[stateNames.length];
        for (int i = 0; i < stateNames.length; i++) {
            stateContent[i] = new State(stateNames[i], stateCodes[i]);
        }

        loadContent(stateContent, context.getString(R.string.province_dialog_title), context);
    }
}
