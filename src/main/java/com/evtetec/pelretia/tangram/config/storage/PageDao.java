/*
 * Declares reads of PageEntity rows on top of TangramBaseDao: a suspending list, a Flow of lists,
 * and a suspending lookup by id whose result is nullable.
 */
package com.evtetec.pelretia.tangram.config.storage;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PageDao extends TangramBaseDao<PageEntity> {
  Object getPageEntityList(@NotNull Continuation<? super List<PageEntity>> continuation);

  @NotNull
  Flow<List<PageEntity>> getPageEntitiesFlow();

  @Nullable
  Object getPageEntityById(@NotNull String id, @NotNull Continuation<? super PageEntity> continuation);

}
