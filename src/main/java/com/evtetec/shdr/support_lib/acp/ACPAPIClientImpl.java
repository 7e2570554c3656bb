/*
 * Downloads an array of ACPData entries as JSON from the environment's ACP URL, passing the device
 * language as a query parameter. Each entry with a title is written to disk under its title plus
 * the language code. A stored copy is overwritten only when nothing is stored under that key yet
 * or the update dates differ. I/O failures go to ExceptionHandler rather than being thrown, so
 * earlier stored data stays in place.
 */
package com.evtetec.shdr.support_lib.acp;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.acp.model.ACPData;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public class ACPAPIClientImpl implements ACPAPIClient {

    private final PersistenceManager persistenceManager;
    private final OAuthApiClient httpApiClient;
    private final String acpUrl;

    @Inject
    public ACPAPIClientImpl(OAuthApiClient httpApiClient,
                            PersistenceManager persistenceManager,
                            ACPEnvironment environment) {
        this.httpApiClient = httpApiClient;
        this.persistenceManager = persistenceManager;
        // Read once at construction, so later changes to the environment's URL are not seen by
        // this instance.
        acpUrl = environment.getACPUrl();
    }

    @Override
    public void retrieveACP() {

        Preconditions.checkNotNull(httpApiClient);
        Preconditions.checkNotNull(acpUrl);

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        final HttpApiClient.RequestBuilder builder =
                httpApiClient.get(acpUrl + "?language=" + ACPUtils.getLanguage(),
                        ACPData[].class)
                        .withPublicAuthentication()
                        .withResponseDecoder(decoder)
                        .acceptsJson()
                        .setJsonContentType();
        try {
            parseAndSaveData((ACPData[]) builder.execute().getPayload());
        } catch (IOException e) {
            ExceptionHandler.io(e).handleException();
        }
    }

    private void parseAndSaveData(ACPData[] acpRemoteData) {
        // A null or empty response writes nothing, so previously stored entries survive an empty
        // download.
        if (acpRemoteData != null && acpRemoteData.length != 0) {
            for (ACPData acpData : acpRemoteData) {
                if (acpData.getProperties() != null
                        && !TextUtils.isEmpty(acpData.getProperties().getTitle())) {
                    // This is the same key form that ACPUtils.getProperties reads: the title
                    // followed by the current language code, so each language keeps its own copy.
                    String key = acpData.getProperties().getTitle() + ACPUtils.getLanguage();
                    ACPData acp = (ACPData) persistenceManager.retrieveModelFromDiskWithoutSwid(key);
                    if (acp == null || isRecentlyData(acpData, acp)) {
                        persistenceManager.writeModelToDiskWithoutSwid(key, acpData);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the new entry has an update date that differs from the stored one,
     * including when the stored date is null. Any difference counts, whether the new date is
     * earlier or later.
     */
    private boolean isRecentlyData(ACPData newData, ACPData tempData) {
        if (newData.getUpdateDate() == null) {
            return false;
        }
        if (newData.getUpdateDate().equals(tempData.getUpdateDate())) {
            return false;
        } else {
            return true;
        }
    }
}
