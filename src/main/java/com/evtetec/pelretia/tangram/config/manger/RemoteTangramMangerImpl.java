/*
 * Fetches the remote structure through the injected API client and wraps the outcome in a
 * RemoteTangramStructureEvent. The response data becomes the event's result, and an IOException
 * becomes its exception.
 */
package com.evtetec.pelretia.tangram.config.manger;

import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient;
import com.evtetec.pelretia.tangram.config.model.RemoteStructureResponse;

import java.io.IOException;

import javax.inject.Inject;

public class RemoteTangramMangerImpl implements RemoteTangramManger {

  private RemoteTangramApiClient apiClient;

  @Inject
  public RemoteTangramMangerImpl(RemoteTangramApiClient client) {
    this.apiClient = client;
  }

  @Override
  public RemoteTangramStructureEvent fetchRemoteStructure() {
    RemoteTangramStructureEvent event = new RemoteTangramStructureEvent();
    RemoteStructureResponse remoteStructureResponse = null;
    try {
      remoteStructureResponse = apiClient.fetchRemoteStructure(null);
      // When the response carries no data, the event is returned with neither a result nor an
      // exception set.
      if (remoteStructureResponse.getData() == null) return event;
      event.setResult(remoteStructureResponse.getData());
    } catch (IOException e) {
      // Only IOException is caught and stored; other exception types propagate to the caller.
      event.setException(e);
    }
    return event;
  }

  @Override
  public RemoteTangramManger noCache() {
    // The cache modifiers are not supported here, so calling noCache or preload always throws.
    throw new UnsupportedOperationException();
  }

  @Override
  public RemoteTangramManger preload() {
    throw new UnsupportedOperationException();  }
}
