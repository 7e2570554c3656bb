/*
 * Holds the label, a checked flag and the view id for one radio button; RadioSwitchGroupAnimView
 * reads the name and id when it inflates that button.
 */
package com.evtetec.pelretia.profile_ui.ui.views.radio;

public class RadioButtonInfo {

    private boolean isChecked;
    private String buttonName;
    private int buttonId;

    public RadioButtonInfo(String buttonName, boolean isChecked, int buttonId) {
        this.buttonName = buttonName;
        this.isChecked = isChecked;
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }


    public int getButtonId() {
        return buttonId;
    }
}
