/*
 * Builds the TakeOverManager.TakeOverActions binding. It takes a
 * DLRFastPassRedemptionTakeOverAction from its provider and hands it to
 * FastPassModule.providesTakeOverActions, which must return non-null. get() and provideInstance
 * resolve the provider themselves, while proxyProvidesTakeOverActions takes an action that has
 * already been built.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassRedemptionTakeOverAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvidesTakeOverActionsFactory implements Factory<TakeOverManager.TakeOverActions> {
  private final FastPassModule module;

  /**
   * Resolved on each get(), so how long a redemption action lives depends on that action's own
   * binding, not on this factory.
   */
  private final Provider<DLRFastPassRedemptionTakeOverAction> redemptionActionsProvider;

  public FastPassModule_ProvidesTakeOverActionsFactory(FastPassModule module, Provider<DLRFastPassRedemptionTakeOverAction> redemptionActionsProvider) {
    this.module = module;
    this.redemptionActionsProvider = redemptionActionsProvider;
  }

  @Override
  public TakeOverManager.TakeOverActions get() {
    return provideInstance(module, redemptionActionsProvider);
  }

  public static TakeOverManager.TakeOverActions provideInstance(FastPassModule module, Provider<DLRFastPassRedemptionTakeOverAction> redemptionActionsProvider) {
    // The provider is called before the module, so a failure while building the action surfaces
    // here.
    return proxyProvidesTakeOverActions(module, redemptionActionsProvider.get());
  }

  public static FastPassModule_ProvidesTakeOverActionsFactory create(FastPassModule module, Provider<DLRFastPassRedemptionTakeOverAction> redemptionActionsProvider) {
    return new FastPassModule_ProvidesTakeOverActionsFactory(module, redemptionActionsProvider);
    }
  public static TakeOverManager.TakeOverActions proxyProvidesTakeOverActions(FastPassModule instance, DLRFastPassRedemptionTakeOverAction redemptionActions) {
    // A null TakeOverActions from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.providesTakeOverActions(redemptionActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
