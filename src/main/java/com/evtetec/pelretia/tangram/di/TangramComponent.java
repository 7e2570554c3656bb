/*
 * Dependency-injection component whose single method fills a BaseRepository's injectable members.
 */
package com.evtetec.pelretia.tangram.di;

import com.evtetec.pelretia.tangram.config.repository.BaseRepository;

public interface TangramComponent {
  void inject(BaseRepository repository);
}
