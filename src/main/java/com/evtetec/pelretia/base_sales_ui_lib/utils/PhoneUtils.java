package com.evtetec.pelretia.base_sales_ui_lib.utils;

import com.evtetec.pelretia.service.model.Phone;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Utilities for {@link Phone}.
 */
public final class PhoneUtils {

    public static Optional<Phone> getFirstPhoneEntry(List<Phone> phones, PhoneType phoneTypeToGet) {
        Preconditions.checkNotNull(phones, "phones == null");
        Preconditions.checkNotNull(phoneTypeToGet, "phoneTypeToGet == null");
        //Return the first entry with a type and number that matches the requested type (any type for ANY).
        for (Phone phone : phones) {
            // Null entries and entries without a type or number are skipped, even for ANY. The
            // type match ignores case, so "mobile" matches MOBILE.
            if (phone != null && !Strings.isNullOrEmpty(phone.getType()) &&
                    !Strings.isNullOrEmpty(phone.getNumber()) &&
                    (phone.getType().equalsIgnoreCase(phoneTypeToGet.name()) || phoneTypeToGet == PhoneType.ANY)) {
                return Optional.of(phone);
            }
        }
        return Optional.absent();
    }

    public enum PhoneType {
        MOBILE, HOME, ANY
    }
}
