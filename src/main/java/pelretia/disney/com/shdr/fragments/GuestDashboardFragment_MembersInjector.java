/*
 * Dagger members injector for GuestDashboardFragment: it runs the BaseFragment injector for
 * inherited fields first, then sets facilityManager from its provider.
 */
package pelretia.disney.com.shdr.fragments;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestDashboardFragment_MembersInjector
    implements MembersInjector<GuestDashboardFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<FacilityUIManager> facilityManagerProvider;

  public GuestDashboardFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<FacilityUIManager> facilityManagerProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise null arguments pass
    // through.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
  }

  @Override
  public void injectMembers(GuestDashboardFragment instance) {
    if (instance == null) {
      // A null instance is rejected before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether instances are shared depends on the
    // provider's scope.
    instance.facilityManager = facilityManagerProvider.get();
  }

  public static MembersInjector<GuestDashboardFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<FacilityUIManager> facilityManagerProvider) {
    return new GuestDashboardFragment_MembersInjector(supertypeInjector, facilityManagerProvider);
  }
}
