package com.evtetec.pelretia.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.State;
import com.evtetec.pelretia.support.input.PickerTextField;

/**
 * Picker text field listing the US states.
 */
public class StatePickerTextField extends PickerTextField<State> {

    public StatePickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStates(context);
    }

    /**
     * Selects the entry whose code matches the given state code.
     */
    public void setSelectedStateByCode(String stateCode) {
        // Exact, case-sensitive match on the code, and the first match wins. If nothing matches,
        // including a null code, the selection stays as it was.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode().equals(stateCode)) {
                setSelectedEntry(entries[i]);
                break;
            }
        }
    }

    private void loadStates(Context context) {
        String[] stateNames = getResources().getStringArray(R.array.us_state_names);
        String[] stateCodes = getResources().getStringArray(R.array.us_state_codes);
        State[] stateContent = new State[stateNames.length];
        // Names and codes are paired by index. The codes array must be at least as long as the
        // names array, or this loop throws.
        for (int i = 0; i < stateNames.length; i++) {
            stateContent[i] = new State(stateNames[i], stateCodes[i]);
        }

        loadContent(stateContent, context.getString(R.string.state_dialog_title), context);
    }
}
