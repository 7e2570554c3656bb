package com.evtetec.pelretia.park;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpClientAdapter;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.ResponseInterceptor;
import com.evtetec.pelretia.service.business.TestClients;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHDRWaitTimesApiClientImplTest {

  /**
   * Assigned by the test before any request is made; tearDown closes it after each test.
   */
  private LocalHttpServer server;

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void waitTimesAreAskedOfTheConfiguredService() throws Exception {
    // The handler ignores the request and the attempt, and always replies 200 with one entry whose
    // id is attTron.
    server = new LocalHttpServer((request, attempt) ->
        new LocalHttpServer.Reply(200, "{\"entries\":[{\"id\":\"attTron\"}]}"));
    // Only this machine is asked: a request to any other host is refused here, not sent.
    HttpApiClient localOnly = new HttpApiClient(new HttpClientAdapter() {
      @Override
      public <T> Response<T> submit(Request<T> request, Decoder decoder, Encoder encoder,
          List<RequestInterceptor> intercepts, List<ResponseInterceptor> responseInterceptors) throws IOException {
        if (!"127.0.0.1".equals(request.getUrl().getHost())) {
          throw new IOException("not sent to " + request.getUrl());
        }
        // The request, both codecs and both interceptor lists are handed on unchanged, so only the
        // host check is added.
        return new HttpUrlConnectionClientAdapter().submit(request, decoder, encoder, intercepts, responseInterceptors);
      }
    });
    // Base URL and domain both name the local server, so the client's request lands there
    // whichever of the two it builds the address from.
    FacilityEnvironment environment = new FacilityEnvironment() {
      @Override
      public String getServiceBaseUrl() {
        return server.url();
      }

      @Override
      public String getDomain() {
        return server.url();
      }
    };

    // The locale's country is cn, which matches the region=cn query checked below.
    SHDRWaitTimesApiClientImpl client = new SHDRWaitTimesApiClientImpl(TestClients.oAuthClient(localOnly),
        environment, new DisneyLocale("en", "cn"));

    // The result is looked up by facility id, and the entry under attTron must carry that same id.
    assertEquals("attTron", client.retrieveWaitTimesForDestination("shdr").get("attTron").getFacilityId());
    // The server records only path and query, so this checks the destination shdr in the path and
    // the region parameter, not the host.
    assertEquals("/explorer-service/public/wait-times/shdr?region=cn", server.requests.get(0).uri);
  }
}
