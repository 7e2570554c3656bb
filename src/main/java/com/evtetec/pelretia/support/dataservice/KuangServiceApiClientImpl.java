/*
 * Uploads a device-info record by POSTing it as JSON to the Kuang service, under a path keyed by
 * the local date, hour, Android ID and timestamp. The service base URL comes from the injected
 * environment, and the request goes through the OAuth client with public authentication. The
 * result is reported as a boolean instead of an exception for I/O failures.
 */
package com.evtetec.pelretia.support.dataservice;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class KuangServiceApiClientImpl implements KuangServiceApiClient {

  private KuangServiceEnvironment kuangServiceEnvironment;

  private OAuthApiClient oAuthApiClient;

  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Both dependencies are required, and a null argument makes Preconditions.checkNotNull throw
   * NullPointerException.
   */
  @Inject
  public KuangServiceApiClientImpl(KuangServiceEnvironment kuangServiceEnvironment, OAuthApiClient apiClient) {
    this.kuangServiceEnvironment = Preconditions.checkNotNull(kuangServiceEnvironment);
    this.oAuthApiClient = Preconditions.checkNotNull(apiClient);
  }

  @Override
  public boolean uploadDeviceInfo(KuangDeviceInfo deviceInfo) {
    // The date string and the hour are both taken from this one Date, so they describe the same
    // instant in the default time zone.
    Date today = new Date();
    String dateString = simpleDateFormat.format(today);
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(today);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);

    // Example: at 09:30, with Android ID abc and timestamp 42, this yields
    // device-id/android/<yyyy-MM-dd>/9/abc_42.json, and the hour is not zero-padded.
    String urlPath = "device-id" + "/" +
            "android" + "/" + dateString + "/" + hour + "/" + deviceInfo.getAndroidId() + "_" + deviceInfo.getTimestamp() + ".json";

    try {
      HttpApiClient.RequestBuilder<Void> requestBuilder =  oAuthApiClient.post(kuangServiceEnvironment.getKuangServiceUrl(),
              Void.class).withPublicAuthentication();
      requestBuilder.appendEncodedPath(urlPath.toString());
      requestBuilder.withBody(deviceInfo);
      requestBuilder.withResponseDecoder(new Decoder.GsonDecoder());
      requestBuilder.acceptsJson();
      requestBuilder.setJsonContentType();
      // Only status 200 counts as success; any other status, including other 2xx codes, falls
      // through to false.
      if(requestBuilder.execute().getStatusCode() == 200) {
        return true;
      }
    } catch (IOException e) {
      // I/O failures are logged and turned into a false result, while other exceptions propagate
      // to the caller.
      ExceptionHandler.normal(e).handleException();
    }
    return false;
  }
}
