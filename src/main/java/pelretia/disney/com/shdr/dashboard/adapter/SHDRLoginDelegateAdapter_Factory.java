/*
 * Builds SHDRLoginDelegateAdapter instances for Dagger from four providers: an analytics helper,
 * an Android Context, a profile manager and a login account manager. The constructor stores them
 * and checks them for null with assert statements, which are enforced only when the JVM has
 * assertions enabled. Each get() reads all four providers and passes their current values to a new
 * adapter. create is a static shortcut that returns the same factory.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRLoginDelegateAdapter_Factory implements Factory<SHDRLoginDelegateAdapter> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<LoginAccountManager> loginAccountManagerProvider;

  public SHDRLoginDelegateAdapter_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    // These checks do nothing unless assertions are enabled; otherwise a null provider causes a
    // failure only on the first get().
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert loginAccountManagerProvider != null;
    this.loginAccountManagerProvider = loginAccountManagerProvider;
  }

  @Override
  public SHDRLoginDelegateAdapter get() {
    // Arguments must stay in this order: analytics helper, context, profile manager, login account manager.
    return new SHDRLoginDelegateAdapter(
        analyticsHelperProvider.get(), contextProvider.get(), profileManagerProvider.get(),
        loginAccountManagerProvider.get());
  }

  /**
   * Same as the constructor, but returned as a Factory so that callers depend only on that
   * interface.
   */
  public static Factory<SHDRLoginDelegateAdapter> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    return new SHDRLoginDelegateAdapter_Factory(analyticsHelperProvider, contextProvider, profileManagerProvider,
        loginAccountManagerProvider);
  }
}
