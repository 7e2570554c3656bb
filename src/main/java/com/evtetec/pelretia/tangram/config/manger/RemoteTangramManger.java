/*
 * Declares a manager whose one fetch returns a response event carrying a RemoteStructureBean. The
 * fetch is marked @UIEvent, and the cache-context modifiers come from CacheContextModifier.
 */
package com.evtetec.pelretia.tangram.config.manger;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.tangram.config.model.RemoteStructureBean;

public interface RemoteTangramManger extends CacheContextModifier<RemoteTangramManger> {

  @UIEvent
  RemoteTangramStructureEvent fetchRemoteStructure();

  class RemoteTangramStructureEvent extends ResponseEvent<RemoteStructureBean> {
  }
}
