package com.evtetec.pelretia.profile_ui.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.model.Card;

/**
 * Scanning is unavailable: every method only logs or returns a fixed value, and no activity is
 * ever started.
 */
public class CreditCardScanUtil {

    /**
     * Request code of the scan screen's result; the payment screens read a scanned card back under
     * it.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Credit card scanning is no longer supported; this only logs a warning.
     *
     * @param activity
     * @param creditCardDescription
     * @throws CreditCardScanningNotSupportedException
     */
    public static void startCreditCardScanActivity(FragmentActivity activity, String creditCardDescription) throws CreditCardScanningNotSupportedException {
        // Delegates with a null fragment.
        startCreditCardScanActivity(activity, null, creditCardDescription);
    }

    /**
     * Credit card scanning is no longer supported; this only logs a warning.
     *
     * @param activity
     * @param fragment
     * @param creditCardDescription
     */
    public static void startCreditCardScanActivity(FragmentActivity activity, Fragment fragment, String creditCardDescription) throws CreditCardScanningNotSupportedException {
        // The declared exception is never thrown; this only logs a warning.
        DLog.w("Ixrerex support has been removed");
    }

    /**
     * Always false.
     */
    public static boolean wasBackgrounded(Intent intent) {
        DLog.w("Ixrerex support has been removed");
        return false;
    }

    /**
     * Always null, so callers must handle a missing card.
     */
    public static Card extractCard(Intent creditCardScanIntent) {
        DLog.w("Ixrerex doesn't support anymore");
        return null;
    }

    /**
     * Always false.
     */
    public static boolean isCreditCardScanningAvailable() {
        return false;
    }

    /**
     * Thrown to report that the requested credit card scanning features are not supported.
     */
    public static class CreditCardScanningNotSupportedException extends Exception {
    }
}
