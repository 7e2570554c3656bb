/*
 * Persists TosApiSession objects in a private SharedPreferences file, one entry per form id. Reads
 * and writes go through SharedPreferenceUtility. Failures in read, write or clear are logged and
 * swallowed, so a failed read returns null and a failed write leaves any earlier entry in place.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosApiSession;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class TosApiSessionStore {

    /**
     * Every store instance uses this one file name, so stores built from the same context see the
     * same entries.
     */
    private static final String SESSION_STORE_NAME = TosApiSession.class.getName();
    private Context context;

    @Inject
    public TosApiSessionStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(SESSION_STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The null passed here is the default value, and null is also returned when restoring the
     * entry throws.
     */
    public TosApiSession readApiSession(long formId) {
        try {
            return SharedPreferenceUtility.getObject(getPreferences(), getKey(formId), null,
                    TosApiSession.class);
        } catch (Exception e) {
            DLog.e("object can not be restored", e);
            return null;
        }
    }

    public void writeApiSession(long formId, TosApiSession value) {
        // A null session is rejected with NullPointerException before the try block, so that error
        // reaches the caller instead of being logged.
        Preconditions.checkNotNull(value, "session == null");
        try {
            SharedPreferenceUtility.putObject(getPreferences(), getKey(formId), value, TosApiSession.class);
        } catch (Exception e) {
            DLog.e("object can not be added", e);
        }
    }

    private String getKey(long formId) {
        // Builds the entry key from this class's simple name and the id; for example, formId 42
        // gives "TosApiSessionStore42".
        return TosApiSessionStore.class.getSimpleName() + String.valueOf(formId);
    }

    public void clear() {
        try {
            // commit() writes synchronously, and clear() removes the entries for every form in the
            // file, not just one.
            getPreferences().edit().clear().commit();
        } catch (Exception e) {
            DLog.e("object can not be cleared", e);
        }
    }
}
