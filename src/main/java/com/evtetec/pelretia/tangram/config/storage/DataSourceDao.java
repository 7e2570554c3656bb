/*
 * Declares reads of DataSourceEntity rows on top of TangramBaseDao: a suspending list, a Flow of
 * lists, and a suspending lookup by id whose result is nullable.
 */
package com.evtetec.pelretia.tangram.config.storage;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DataSourceDao extends TangramBaseDao<DataSourceEntity> {
  Object getDataSourceEntityList(@NotNull Continuation<? super List<DataSourceEntity>> continuation);

  @NotNull
  Flow<List<DataSourceEntity>> getDataSourceEntitiesFlow();

  @Nullable
  Object getDataSourceEntityById(@NotNull String id, @NotNull Continuation<? super DataSourceEntity> continuation);
}
