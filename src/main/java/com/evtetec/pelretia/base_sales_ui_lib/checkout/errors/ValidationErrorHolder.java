/*
 * Translates the set of reasons a checkout order form failed validation into one title and message
 * to show. The constructor reads every message from the Context's resources once and stores them
 * in a map keyed by exact reason sets, so later lookups never touch resources. Each single reason
 * has its own message. For a combination, a priority picks one message: TICKETS_NOT_ASSIGNED
 * outranks the terms, payment and security-code reasons, and GOV_ID_NOT_ASSIGNED outranks them
 * too. Payment-plus-terms and CVV-plus-terms have their own combined messages.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.errors;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class ValidationErrorHolder {

    /**
     * The keys are built locally and never exposed, so their hash codes cannot change after
     * insertion, and HashMap lookup depends on that.
     */
    private final Map<Set<ValidationReasons>, ValidationError> validationReasonsToInfoMap;

    /**
     * The Context is used only to read strings here and is not retained. The messages therefore
     * reflect the resource configuration in effect when the holder was built.
     */
    private static Map<Set<ValidationReasons>, ValidationError> createValidationReasonsInfoMap(Context context) {
        Map<Set<ValidationReasons>, ValidationError> infoMap = Maps.newHashMap();
        Resources resources = context.getResources();
        // Every error shares the same title resource, and only the message tells the reasons
        // apart. Each instance is reused as the value for several keys below, so different
        // combinations can return the identical object.
        ValidationError ticketsAbsentError =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_error_tickets_not_assigned_validation_message));
        ValidationError govIdAbsent =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_error_gov_id_not_assigned_validation_message));
        ValidationError termsAndConditionsError =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_error_t_and_c_not_accepted_validation_message));
        ValidationError paymentNotSelectedError =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_payment_validation_message));
        ValidationError cvvError = new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_cvv_validation_message));
        // Used when CREDIT_CARD_MISSING and TERMS_AND_CONDITIONS_NOT_CONFIRMED both hold, with or
        // without INVALID_SECURITY_CODE.
        ValidationError paymentAndTermsNotSelectedError =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_error_credit_card_t_and_c_not_accepted_validation_message));
        ValidationError cvvAndTermsNotAcceptedError =
                new ValidationError(resources.getString(R.string.ticket_sales_almost_there_title),
                        resources.getString(R.string.ticket_sales_cvv_t_and_c_not_accepted_validation_message));

        /* Information that can be shown for a single reason */
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED), ticketsAbsentError);
        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED), govIdAbsent);
        infoMap.put(EnumSet.of(TERMS_AND_CONDITIONS_NOT_CONFIRMED), termsAndConditionsError);
        infoMap.put(EnumSet.of(CREDIT_CARD_MISSING), paymentNotSelectedError);
        infoMap.put(EnumSet.of(INVALID_SECURITY_CODE), cvvError);

        /* Information that can be shown for combinations of reasons */
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED), ticketsAbsentError);
        // This group lists TICKETS_NOT_ASSIGNED together with every mix of
        // TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE and CREDIT_CARD_MISSING, and
        // all of them map to ticketsAbsentError. With the single-reason entry above, that makes
        // eight sets. For example, {TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING} shows the ticket
        // message and hides the payment one.
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, INVALID_SECURITY_CODE), ticketsAbsentError);

        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                ticketsAbsentError);
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, INVALID_SECURITY_CODE), ticketsAbsentError);
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING), ticketsAbsentError);

        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                ticketsAbsentError);
        infoMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                INVALID_SECURITY_CODE), ticketsAbsentError);

        // The listed combinations that include GOV_ID_NOT_ASSIGNED show govIdAbsent, so the
        // messages for the other reasons are not shown.
        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED), govIdAbsent);
        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                govIdAbsent);

        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, INVALID_SECURITY_CODE), govIdAbsent);
        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING), govIdAbsent);

        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                govIdAbsent);
        infoMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                INVALID_SECURITY_CODE), govIdAbsent);

        infoMap.put(EnumSet.of(CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                paymentAndTermsNotSelectedError);
        // A missing card outranks a bad security code, so {CREDIT_CARD_MISSING,
        // INVALID_SECURITY_CODE} shows only the payment message.
        infoMap.put(EnumSet.of(CREDIT_CARD_MISSING, INVALID_SECURITY_CODE), paymentNotSelectedError);
        infoMap.put(EnumSet.of(INVALID_SECURITY_CODE, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                cvvAndTermsNotAcceptedError);

        // With all three reasons, the payment-and-terms message is chosen and the security-code
        // reason goes unreported.
        infoMap.put(EnumSet.of(CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                paymentAndTermsNotSelectedError);

        return infoMap;
    }

    /**
     * All strings are resolved eagerly, so getValidationError is a plain map read with no resource
     * access.
     */
    public ValidationErrorHolder(Context context) {
        validationReasonsToInfoMap = createValidationReasonsInfoMap(context);
    }

    /**
     * Lookup uses Set equality, so element order and Set implementation do not matter, but the set
     * must match an entry exactly. An empty set or any unlisted combination returns null; a null
     * argument throws NullPointerException.
     */
    public ValidationError getValidationError(Set<ValidationReasons> invalidReasons) {
        checkNotNull(invalidReasons, "invalidReasons == null");

        return validationReasonsToInfoMap.get(invalidReasons);
    }

}
