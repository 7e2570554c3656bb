/*
 * Each session is turned into a stored value through SharedPreferenceUtility and kept in a private
 * preferences file. readApiSession and writeApiSession both build their key with getKey(formId),
 * so a session comes back only for the id it was written under. Errors are logged through DLog and
 * swallowed, except a null session passed to writeApiSession.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Persists TOS API sessions in shared preferences, keyed by ticket order form id.
 */
public class TosApiSessionStore {

    /**
     * The file name follows the TosApiSession class name, so moving or renaming that class points
     * the store at a different, empty file.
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
     * Returns null both when no entry exists for the form and when restoring it throws, for
     * example on a failed cast.
     */
    public TosApiSession readApiSession(long formId) {
        TosApiSession session = null;

        try {
            session = (TosApiSession) SharedPreferenceUtility.getObject(getPreferences(), getKey(formId), null,
                    TosApiSession.class);
        } catch (Exception e) {
            DLog.e("object can not be restored", e);
        }

        return session;
    }

    public void writeApiSession(long formId, TosApiSession session) {
        Preconditions.checkNotNull(session, "session == null");
        try {
            // Failures are only logged, so the caller cannot tell that the write did not happen.
            SharedPreferenceUtility.putObject(getPreferences(), getKey(formId), session, TosApiSession.class);
        } catch (Exception e) {
            DLog.e("object can not be added", e);
        }
    }

    private String getKey(long formId) {
        // For example, formId 42 gives the key TosApiSessionStore42.
        return TosApiSessionStore.class.getSimpleName() + String.valueOf(formId);
    }

    public void clear() {
        try {
            // Removes the sessions of every form in the file at once, and commit writes
            // synchronously on the calling thread.
            getPreferences().edit().clear().commit();
        } catch (Exception e) {
            DLog.e("object can not be cleared", e);
        }
    }
}
