/*
 * Sets the fragment's package-visible time field from an injected Time instance.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.Time;

public final class PersonalInfoFragment_MembersInjector {
    public static void injectTime(PersonalInfoFragment instance, Time time) {
        instance.time = time;
    }
}
