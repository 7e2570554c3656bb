/*
 * Each inject overload fills the injectable members of one activity, fragment or view type, and
 * the three getters hand out the web view manager, profile manager and payment methods manager to
 * code that is not injected itself. Overloads are chosen by the static type of the argument, so a
 * reference declared as a supertype selects that type's overload.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridTabWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.PaymentPopupFragment;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

/**
 * Component responsible for injecting dependencies at the HybridWebViewActivity/Fragment.
 */
public interface HybridWebViewComponent {

    void inject(HybridWebViewFragment fragment);

    void inject(HybridTabWebViewFragment fragment);

    void inject(HybridWebViewActivity activity);

    void inject(BridgeWebView bridgeWebView);

    void inject(PaymentPopupFragment paymentPopupFragment);

    HybridWebViewManager getHybridWebViewManager();

    ProfileManager getProfileManager();

    PaymentMethodsManager getPaymentMethodsManager();
}
