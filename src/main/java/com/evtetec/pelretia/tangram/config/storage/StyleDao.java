package com.evtetec.pelretia.tangram.config.storage;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Style reads that match PageDao: a one-shot list, a Flow and a lookup by id.
 */
public interface StyleDao extends TangramBaseDao<StyleEntity> {
  Object getStyleEntityList(@NotNull Continuation<? super List<StyleEntity>> continuation);

  @NotNull
  Flow<List<StyleEntity>> getStyleEntitiesFlow();

  @Nullable
  Object getStyleEntityById(@NotNull String id, @NotNull Continuation<? super StyleEntity> continuation);
}
