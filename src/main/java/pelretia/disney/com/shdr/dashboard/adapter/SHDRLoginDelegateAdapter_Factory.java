package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the login adapter. Each get() builds a new adapter from the current provider
 * values.
 */
public final class SHDRLoginDelegateAdapter_Factory implements Factory<SHDRLoginDelegateAdapter> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public SHDRLoginDelegateAdapter_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // These null checks hold only with assertions enabled.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public SHDRLoginDelegateAdapter get() {
    // Arguments must stay in this order: analytics helper, context, profile manager.
    return new SHDRLoginDelegateAdapter(
        analyticsHelperProvider.get(), contextProvider.get(), profileManagerProvider.get());
  }

  public static Factory<SHDRLoginDelegateAdapter> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SHDRLoginDelegateAdapter_Factory(analyticsHelperProvider, contextProvider, profileManagerProvider);
  }
}
