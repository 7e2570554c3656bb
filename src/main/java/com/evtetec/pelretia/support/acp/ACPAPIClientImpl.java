/*
 * Downloads the ACP item list for the current language and caches each titled item on disk,
 * overwriting a cached copy only when its update date string differs. retrieveACP builds a
 * public-authenticated GET whose JSON payload is decoded into an ACPData array. It passes the
 * array to parseAndSaveData, then sets a flag in the default shared preferences. The client,
 * persistence manager, URL and context are set once in the constructor and shared by every call.
 */
package com.evtetec.pelretia.support.acp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.support.acp.model.ACPData;
import com.evtetec.pelretia.support.dataservice.ACPEnvironment;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.evtetec.pelretia.support.persistence.PersistenceManager;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

/***
 * Class for retrieving data from the ACP API
 *
 */
public class ACPAPIClientImpl implements ACPAPIClient {

    private final PersistenceManager persistenceManager;
    private final OAuthApiClient httpApiClient;
    private final String acpUrl;
    private final Context context;

    @Inject
    public ACPAPIClientImpl(final OAuthApiClient httpApiClient, final PersistenceManager persistenceManager, ACPEnvironment acpEnvironment, Context context) {
        this.httpApiClient = httpApiClient;
        this.persistenceManager = persistenceManager;
        // The URL is read once here, so every later retrieveACP call uses this stored string.
        this.acpUrl = acpEnvironment.getACPUrl();
        this.context = context;
    }

    @Override
    public void retrieveACP() {
        Preconditions.checkNotNull(httpApiClient);
        Preconditions.checkNotNull(acpUrl);
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();

        // For example, if ACPUtils.getLanguage() returns "en", the URL ends with "?language=en".
        String newUrl = acpUrl + "?language="+ACPUtils.getLanguage();
        HttpApiClient.RequestBuilder requestBuilder = httpApiClient
        .get(newUrl, ACPData[].class)
        .withPublicAuthentication();
        requestBuilder.withResponseDecoder(gsonDecoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        try {
            ACPData[] acpData = (ACPData[]) requestBuilder.execute().getPayload();
            parseAndSaveData(acpData);

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Reached only when the request and the caching finish without an IOException, so a
            // failed download leaves the flag unset; commit writes synchronously.
            sharedPrefs.edit().putBoolean("acpRetrievedKey", true).commit();

        } catch (IOException ioe) {
            ExceptionHandler.io(ioe).handleException();
        }
    }

    private void parseAndSaveData(ACPData[] acpData){
        if (acpData != null && acpData.length != 0){
            Gson gson = new Gson();
            for (ACPData acp : acpData) {
                if (acp.getProperties() != null && !TextUtils.isEmpty(acp.getProperties().getTitle())){
                    //Save data to disk
                    String dataName = acp.getProperties().getTitle() + ACPUtils.getLanguage();
                    // Example key: title "Banner" with language "en" gives "Banneren", so each
                    // language keeps its own cached copy.
                    ACPData previousData = (ACPData)persistenceManager.retrieveModelFromDiskWithoutSwid(dataName);
                    if (previousData == null || isRecentlyData(acp, previousData)){
                        persistenceManager.writeModelToDiskWithoutSwid(dataName, acp);
                    }
                }
            }
        }
    }

    private boolean isRecentlyData(ACPData newData, ACPData oldData){
        if (newData.getUpdateDate() == null){
            return false;
        }

        // Strings are compared with equals, not as dates, so any change counts as newer, earlier
        // or later; a null old date with a non-null new one returns true, while a null new date
        // keeps the cached copy.
        return !newData.getUpdateDate().equals(oldData.getUpdateDate());
    }
}
