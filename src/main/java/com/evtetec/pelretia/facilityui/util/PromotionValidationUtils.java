/*
 * Decides whether a promotion is worth showing. It is valid when its fast-pass list or its
 * theme-park list holds at least one premium with a positive price. A null promotion or null lists
 * count as empty.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class PromotionValidationUtils {

    public static boolean isValid(Promotion promotion) {
        if (promotion != null) {
            return getVaildListSize(promotion.getFastPassList()) > 0
                    || getVaildListSize(promotion.getThemeParkList()) > 0;
        }
        return false;
    }

    private static int getVaildListSize(List<Premium> promotion) {
        if(promotion == null){
            return 0;
        }
        // A price counts only if it parses as a float above zero: "12.5" passes and "0" does not.
        // An unparsable or null price is reported through ExceptionHandler and skipped.
        return FluentIterable.from(promotion).filter(premium -> {
            try {
                if (Float.valueOf(premium.getPrice()) > 0) {
                    return true;
                }
            } catch (Exception e) {
                ExceptionHandler.normal(e).handleException();
            }
            return false;
        }).toList().size();
    }
}
