/*
 * Small string helpers for the party UI: a TextWatcher with empty methods, a null-safe
 * lower-casing, and a builder that writes a member's display name back into the member model.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.google.common.base.Joiner;

/**
 * Common Utilities to Strings
 */
public class HarmonyStringUtils {
    /**
     * All three callbacks do nothing, so a subclass overrides only the ones it needs.
     */
    public static class DefaultTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public static String toLowerCase(String value) {
        // A null value gives an empty string. Otherwise lower-casing uses the device's default
        // locale.
        return value != null ? value.toLowerCase() : "";
    }

    /**
     * Chooses the name format by isLoggedUser and puts the formatted suffix in front, separated by
     * a space. Joiner's skipNulls drops a null suffix, so a member without one gets only the
     * formatted name, with no leading space.
     */
    public static void setMemberFullName(Context context, HarmonyBasePartyMemberModel member) {
        String suffix = member.getSuffix();
        String formattedSuffix = null;

        if (suffix != null) {
            formattedSuffix = context.getResources().getString(R.string.harmony_party_member_suffix, suffix);
        }

        String fullName;
        if (member.isLoggedUser()) {
            fullName = Joiner.on(" ").skipNulls().join(formattedSuffix, context.getResources().getString(R.string.harmony_party_member_full_name_logged_user, member.getFirstName(), member.getLastName()));
        } else {
            fullName = Joiner.on(" ").skipNulls().join(formattedSuffix, context.getResources().getString(R.string.harmony_party_member_full_name, member.getFirstName(), member.getLastName()));
        }

        member.setFullName(fullName);
    }
}
