/*
 * Asks the facility service for the changes to one destination's facilities, sending the alternate
 * identifiers already cached for it. The request body is built from a database cursor and posted
 * with public authentication, the locale's region as a query parameter and JSON accepted. The
 * injected FacilityDeltaDecoder reads the response and applies it to the database, so the call
 * itself returns nothing. Only the time taken is logged here.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.database.DisneyCursor;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

public class FacilityDeltaApiClientImpl {

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private FacilityUpdateDAO dao;
    private FacilityDeltaDecoder facilityDeltaDecoder;
    private DisneyLocale locale;

    @Inject
    public FacilityDeltaApiClientImpl(final OAuthApiClient httpApiClient, final FacilityUpdateDAO dao, final FacilityDeltaDecoder facilityDeltaDecoder,
                                      final FacilityEnvironment environment, final DisneyLocale locale) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.dao = Preconditions.checkNotNull(dao);
        this.facilityDeltaDecoder = Preconditions.checkNotNull(facilityDeltaDecoder);
        this.locale = locale;
    }

    /**
     * Loads the facility data with delta mode. (upsert and delete from DB)
     *
     * @param destinationId
     * @throws IOException
     */
    public void loadFacilityDelta(final String destinationId) throws IOException {
        Preconditions.checkNotNull(destinationId);
        DLog.d("FacilityDeltaApiClientImpl performSync");
        String body = getRequestBody(destinationId);
        final long start = System.currentTimeMillis();
        // The path becomes explorer-service/public/destinations/{destinationId}/facilities under
        // the service base URL; nothing is caught here, so an IOException from execute reaches the
        // caller.
        httpApiClient.post(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("explorer-service/public/destinations")
                .appendEncodedPath(destinationId)
                .appendEncodedPath("facilities")
                .withParam("region", locale.getRegion())
                .acceptsJson()
                .withBody(body)
                .withResponseDecoder(facilityDeltaDecoder)
                .execute();
        final long execTime = System.currentTimeMillis() - start;
        DLog.i("FacilitySyncOperation completed successfully with execution time %s", execTime);
    }

    /**
     * Builds a form-style body with one id pair per cached id, each followed by '&': ids "a", ""
     * and "b" give "id=a&id=b&". Null or empty ids are skipped, and no ids yield an empty string.
     * The finally block closes the cursor even if reading fails.
     */
    private String getRequestBody(final String destinationId) {
        DisneyCursor cursor = dao.getAllFacilitiesCacheId(destinationId);
        final StringBuilder sb = new StringBuilder();
        String id;
        try {
        while (cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.FACILITIES.COLUMN_ALTERNATE_IDENTIFIER.getColumnName()));
            if(!Strings.isNullOrEmpty(id)){
                sb.append("id=");
                sb.append(id);
                sb.append("&");
            }
        }
        } finally {
            cursor.close();
        }
        return sb.toString();
    }
}
