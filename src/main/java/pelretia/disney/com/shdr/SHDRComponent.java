/*
 * Declares the root Dagger component that SHDRApplication builds and keeps in dependencyInjector.
 * It exposes Settings, injects the application's @Inject members, and hands out the feature
 * components that the application's getters forward to. Because it is marked @Singleton, bindings
 * scoped @Singleton are shared for as long as this component instance lives.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.message_center.di.MessageCenterComponent;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponent;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.push_lib.di.PushComponent;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponent;
import com.evtetec.pelretia.tangram_ui.di.TangramUIComponent;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;

import javax.inject.Singleton;

@Singleton
public interface SHDRComponent {

    /**
     * Read in SHDRApplication.onCreate to decide on StrictMode, LeakCanary, logging to a file and
     * crash handling.
     */
    Settings getSettings();

    void inject(SHDRApplication shdrApplication);

    /**
     * Each method below returns one feature component. Whether repeated calls yield the same
     * instance depends on how that component is bound.
     */
    CommonsComponent getCommonsComponent();

    FacilityUIComponent getFacilityUIComponent();

    DLRFastPassUIComponent getDLRFastPassUIComponent();

    ParkLibComponent getParkLibComponent();

    ProfileComponent getProfileComponent();

    DatedTicketSalesUIComponent getDatedTicketSalesComponent();

    TicketSalesUIComponent getTicketSalesComponent();

    FastPassUIComponent getFastPassUIComponent();

    SHDRFastPassUIComponent getSHDRFastPassUIComponent();

    EntitlementLinkingComponent getTicketsAndPassesLinkingComponent();

    PaymentComponent getPaymentComponent();

    DeeplinkComponent getDeeplinkComponent();

    HybridWebViewComponent getHybridWebViewComponent();

    /**
     * SHDRApplication calls this and the remaining methods on every request without caching their
     * results.
     */
    PushComponent getPushComponent();

    ProximityComponent getProximityComponent();

    FacialPassComponent getFacialPassComponent();

    MessageCenterComponent getMessageCenterComponent();

    MyPlanUIComponent getMyPlanUIComponent();

    GuestPhotoComponent getGuestPhotoComponent();

    HarmonyUIComponent getHarmonyUIComponent();

    TangramUIComponent getTangramUIComponent();

    TicketsAndPassesComponent getTicketsAndPassesComponent();

}
