/*
 * Uploads a KuangDeviceInfo as JSON to the Kuang service URL through the OAuth HTTP client. Each
 * call builds a storage path from the current local date and hour plus the device id and
 * timestamp, then posts the device info as the body under that path. It returns true only when the
 * response status is 200.
 */
package com.evtetec.shdr.support_lib.dataservice;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Kuang Service Implementation
 */
public class KuangServiceApiClientImpl implements KuangServiceApiClient {

    private KuangServiceEnvironment kuangServiceEnvironment;

    private OAuthApiClient oAuthApiClient;
    /**
     * One formatter is kept for the instance and reused by every upload to format the date part of
     * the path.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Inject
    public KuangServiceApiClientImpl(final KuangServiceEnvironment kuangServiceEnvironment,
                                     final OAuthApiClient oAuthApiClient) {
        // Null dependencies fail here at construction instead of during a later upload.
        this.kuangServiceEnvironment = Preconditions.checkNotNull(kuangServiceEnvironment);
        this.oAuthApiClient = Preconditions.checkNotNull(oAuthApiClient);
    }

    @Override
    public boolean uploadDeviceInfo(KuangDeviceInfo kuangDeviceInfo) {
        String osType = "android";
        Date date = new Date();
        String dateString = simpleDateFormat.format(date);
        // The hour comes from the same Date as the formatted day, so both path segments refer to
        // one instant in the default time zone.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY gives 0 to 23, with no zero padding when appended.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Id abc, timestamp 42, at 14:05 gives device-id/android/yyyy-MM-dd/14/abc_42.json, where
        // the date is in the formatter's pattern. A null id appears as the text null.
        String path = new StringBuilder().append("device-id").append("/").append(osType).append("/")
                .append(dateString).append("/").append(hour).append("/").append(kuangDeviceInfo.getAndroidId())
                .append("_").append(kuangDeviceInfo.getTimestamp()).append(".json").toString();
        try {
            // Any other status, including other 2xx codes, falls through to false.
            if (oAuthApiClient.post(kuangServiceEnvironment.getKuangServiceUrl(), Void.class)
                    .withPublicAuthentication()
                    .appendEncodedPath(path)
                    .withBody(kuangDeviceInfo)
                    .withResponseDecoder(new Decoder.GsonDecoder())
                    .acceptsJson()
                    .setJsonContentType()
                    .execute()
                    .getStatusCode() == 200) {
                return true;
            }
        } catch (IOException e) {
            // An IOException is passed to the handler and the method returns false. Other
            // exceptions are not caught.
            ExceptionHandler.normal(e).handleException();
        }
        return false;
    }

}
