/*
 * Carries the setup for RadioSwitchGroupAnimView.createRadioView: the button-to-panel map, the
 * default checked id and a change listener. It is built once through the nested Builder and
 * exposed only by getters. The with methods chain in any order; withRadioMap and withListener
 * throw NullPointerException on null, while build checks nothing, so an unset field stays null, or
 * 0 for the id.
 */
package com.evtetec.pelretia.profile_ui.ui.views.radio;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.common.base.Preconditions;

import java.util.Map;

public class RadioSwitchGroupParam {

    private Map<RadioButtonInfo, LinearLayout> radioMap;

    private int defaultCheckedButtonId;

    private RadioGroup.OnCheckedChangeListener listener;

    /**
     * Copies the builder's fields by reference; the map is shared, so later changes to it show
     * through getRadioMap.
     */
    public RadioSwitchGroupParam(Builder builder) {
        radioMap = builder.radioMap;
        defaultCheckedButtonId = builder.defaultCheckedButtonId;
        listener = builder.listener;
    }

    public Map<RadioButtonInfo, LinearLayout> getRadioMap() {
        return radioMap;
    }

    public int getDefaultCheckedButtonId() {
        return defaultCheckedButtonId;
    }

    public RadioGroup.OnCheckedChangeListener getListener() {
        return listener;
    }

    public static class Builder {
        private Map<RadioButtonInfo, LinearLayout> radioMap;

        private int defaultCheckedButtonId;

        private RadioGroup.OnCheckedChangeListener listener;

        public Builder withRadioMap(Map<RadioButtonInfo, LinearLayout> radioMap) {
            // Preconditions.checkNotNull throws NullPointerException with this message, and the
            // builder keeps its previous map.
            Preconditions.checkNotNull(radioMap, "radiomap not null");
            this.radioMap = radioMap;
            return this;
        }

        public Builder withListener(RadioGroup.OnCheckedChangeListener listener) {
            Preconditions.checkNotNull(listener, "listener not null");
            this.listener = listener;
            return this;
        }

        public Builder withDefaultCheckedButtonId(int defaultCheckedButtonId) {
            this.defaultCheckedButtonId = defaultCheckedButtonId;
            return this;
        }

        public RadioSwitchGroupParam build() {
            return new RadioSwitchGroupParam(this);
        }

    }


}
