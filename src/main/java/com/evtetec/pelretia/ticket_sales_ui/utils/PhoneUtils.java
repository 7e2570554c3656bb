package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.evtetec.pelretia.service.model.Phone;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

public final class PhoneUtils {

    public enum PhoneType {MOBILE, HOME, ANY}

    /**
     * Retrieves first phone entry of a particular search type
     *
     * @param phones        list of all phones to search
     * @param phoneTypeToGet search type to capture phone entry {@link PhoneType}
     * @return {@link Phone}
     */
    public static Optional<Phone> getFirstPhoneEntry(final List<Phone> phones, final PhoneType phoneTypeToGet) {

        Preconditions.checkNotNull(phones, "phones == null");
        Preconditions.checkNotNull(phoneTypeToGet, "phoneTypeToGet == null");

        Optional<Phone> returnValue;
        for (Phone phone : phones) {
            // Skips null entries and entries with an empty type or number. The type is matched
            // against the enum name ignoring case, so "mobile" matches MOBILE. ANY takes the first
            // usable entry whatever its type.
            if (phone != null && !Strings.isNullOrEmpty(phone.getType()) && !Strings.isNullOrEmpty(phone.getNumber()) && (phone.getType().equalsIgnoreCase(phoneTypeToGet.name()) || phoneTypeToGet == PhoneType.ANY)) {
                returnValue = Optional.of(phone);
                return returnValue;
            }
        }

        // Reached for an empty list or when no usable entry matches.
        returnValue = Optional.absent();
        return returnValue;
    }
}
