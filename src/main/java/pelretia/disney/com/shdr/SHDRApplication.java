/*
 * Bootstraps the Android application process and acts as the hub from which feature modules obtain
 * their Dagger components. createDaggerComponent builds the SHDRComponent and injects the time
 * field. onCreate then reads Settings from that component to decide on StrictMode, LeakCanary,
 * logging to a file and crash swallowing. Most component getters store their result in a field on
 * first use; the push, proximity, facial pass, message center, guest photo, harmony, tangram and
 * tickets-and-passes getters ask the component anew each time.
 */
package pelretia.disney.com.shdr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mapapi.SDKInitializer;
import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.utils.LogcatHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponentProvider;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassUIComponentProvider;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponent;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponentProvider;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.evtetec.pelretia.message_center.di.MessageCenterComponent;
import com.evtetec.pelretia.message_center.di.MessageCenterComponentProvider;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.ParkLibModule;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponent;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponentProvider;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponent;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.push_lib.di.PushComponent;
import com.evtetec.pelretia.shdr.push_lib.di.PushComponentProvider;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponent;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.tangram_ui.di.TangramUIComponent;
import com.evtetec.pelretia.tangram_ui.di.TangramUIComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.squareup.leakcanary.LeakCanary;

import javax.inject.Inject;

public class SHDRApplication extends ParkApplication implements TicketSalesUIComponentProvider, DatedTicketSalesUIComponentProvider, DLRFastPassUIComponentProvider, FacialPassComponentProvider, FastPassUIComponentProvider, GuestPhotoComponentProvider, HarmonyUIComponentProvider, HybridWebViewComponentProvider, MessageCenterComponentProvider, MyPlanUIComponentProvider, PaymentComponentProvider, DeeplinkComponentProvider, SHDRFastPassUIComponentProvider,
        PushComponentProvider, EntitlementLinkingComponentProvider, TangramUIComponentProvider,
        TicketsAndPassesComponentProvider, ProximityComponentProvider {

    /**
     * Set by dependencyInjector.inject(this) in createDaggerComponent. onCreate passes it to
     * LogcatHelper, so it must be set before the log-to-file step.
     */
    @Inject
    Time time;

    /**
     * These fields cache the components handed out by the getters below; each starts null and is
     * filled from dependencyInjector on its getter's first call.
     */
    private CommonsComponent commonsComponent;
    private FacilityUIComponent facilityUIComponent;
    private DLRFastPassUIComponent dlrFastPassUIComponent;
    private ParkLibComponent parkLibComponent;
    /**
     * The root component built in createDaggerComponent. onCreate and the getters read it without
     * a null check, so it must exist before they run.
     */
    private SHDRComponent dependencyInjector;
    private ProfileComponent profileComponent;
    private DatedTicketSalesUIComponent datedTicketSalesComponent;
    private TicketSalesUIComponent ticketSalesComponent;
    private FastPassUIComponent fastPassUIComponent;
    private SHDRFastPassUIComponent shdrFastPassUIComponent;
    private EntitlementLinkingComponent entitlementLinkingComponent;
    private MyPlanUIComponent myPlanUIComponent;
    private PaymentComponent paymentComponent;
    private DeeplinkComponent deeplinkComponent;
    private HybridWebViewComponent hybridWebViewComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 28 (P), several processes of one app cannot share a WebView data directory. Any
        // process whose name differs from the package name gets its own suffix, and this must
        // happen before that process creates a WebView.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Runs in every process, including the LeakCanary analyzer process, because the early
        // return comes later.
        SDKInitializer.initialize(this);
        // Setup ThreadPolicy and VmPolicy
        Settings settings = dependencyInjector.getSettings();
        // StrictMode is turned on only when Settings asks for it, and the policies are posted to
        // the queue rather than set inline.
        if (settings.isStrictMode()) {
            // new Handler() binds to the current thread's looper, which during onCreate is the
            // main thread, so the thread policy applies there. postAtFrontOfQueue makes this run
            // ahead of messages already queued.
            new Handler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // A thread policy covers only the thread it is set on; this one logs custom
                    // slow calls and network access and flashes the screen when they happen.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectCustomSlowCalls()
                            .detectNetwork()
                            .penaltyLog()
                            .penaltyFlashScreen()
                            .build());
                    // The VM policy is process-wide and logs leaked closeables, leaked receiver or
                    // service registrations, and leaked activities.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectLeakedClosableObjects()
                            .detectLeakedRegistrationObjects()
                            .detectActivityLeaks()
                            .penaltyLog()
                            .build());
                }
            });
        }
        if (settings.isLeakCanaryEnabled()) {
            // LeakCanary runs its heap analysis in a separate process. Returning here skips
            // log-to-file and the crash handlers in that process, although super.onCreate, the
            // WebView suffix and the map SDK have already run.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            LeakCanary.install(this);
        }

        // Logging to a file needs both the setting and storage permission, checked with
        // DoubleChecker; if either is missing, the logger is not started and no error is raised.
        if(settings.isLogcatToFile() && PermissionUtils.storageGranted(getApplicationContext(),
                new DoubleChecker())) {
            LogcatHelper.getInstance(this, time).start();
        }
        // catch crash in non-debuggable builds or when safe crash mode is enabled
        if ((0 == (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                || settings.isSafeCrashModelEnabled()) {
            // The AND is zero only when FLAG_DEBUGGABLE is clear, so non-debuggable builds that
            // reach this point always install the handlers. For example, flags with the debuggable
            // bit set give a non-zero result, and the decision falls to the safe-crash setting.
            safeCrashModel();
        }
    }

    /**
     * Finds this process's name by matching the current pid against ActivityManager's running app
     * processes. Returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void createDaggerComponent() {
        // SHDRModule and SHDRProfileUIModule receive the application instance, and ParkLibModule
        // receives originalDeviceLocale, which this class inherits.
        this.dependencyInjector = DaggerSHDRComponent.builder().
                sHDRModule(new SHDRModule(this))
                .parkLibModule(new ParkLibModule(originalDeviceLocale))
                .profileUIModule(new SHDRProfileUIModule(this))
                .build();
        // Injection runs right after the build, so time is available to onCreate's log-to-file
        // step.
        dependencyInjector.inject(this);

    }

    @Override
    public synchronized CommonsComponent getCommonsComponent() {
        if (commonsComponent == null) {
            commonsComponent = dependencyInjector.getCommonsComponent();
        }
        return commonsComponent;
    }

    @Override
    public synchronized FacilityUIComponent getFacilityUiComponent() {
        if (facilityUIComponent == null) {
            facilityUIComponent = dependencyInjector.getFacilityUIComponent();
        }
        return facilityUIComponent;
    }

    @Override
    public synchronized ParkLibComponent getParkLibComponent() {
        if (parkLibComponent == null) {
            parkLibComponent = dependencyInjector.getParkLibComponent();
        }
        return parkLibComponent;
    }

    @Override
    public DLRFastPassUIComponent getDLRFastPassUIComponent() {
        if (dlrFastPassUIComponent == null) {
            dlrFastPassUIComponent = dependencyInjector.getDLRFastPassUIComponent();
        }
        return dlrFastPassUIComponent;
    }

    @Override
    public synchronized ProfileComponent getProfileUiComponent() {
        if (profileComponent == null) {
            profileComponent = dependencyInjector.getProfileComponent();
        }
        return profileComponent;
    }

    @Override
    public DatedTicketSalesUIComponent getDatedTicketSalesUIComponent() {
        if (datedTicketSalesComponent == null) {
            datedTicketSalesComponent = dependencyInjector.getDatedTicketSalesComponent();
        }
        return datedTicketSalesComponent;
    }

    @Override
    public TicketSalesUIComponent getTicketSalesUIComponent() {
        if (ticketSalesComponent == null) {
            ticketSalesComponent = dependencyInjector.getTicketSalesComponent();
        }
        return ticketSalesComponent;
    }

    @Override
    public FastPassUIComponent getFastPassUIComponent() {
        if (fastPassUIComponent == null) {
            fastPassUIComponent = dependencyInjector.getFastPassUIComponent();
        }
        return fastPassUIComponent;
    }

    @Override
    public SHDRFastPassUIComponent getSHDRFastPassUIComponent() {
        if (shdrFastPassUIComponent == null) {
            shdrFastPassUIComponent = dependencyInjector.getSHDRFastPassUIComponent();
        }
        return shdrFastPassUIComponent;
    }

    @Override
    public EntitlementLinkingComponent getTicketsAndPassesLinkingComponent() {
        if (entitlementLinkingComponent == null) {
            entitlementLinkingComponent = dependencyInjector.getTicketsAndPassesLinkingComponent();
        }
        return entitlementLinkingComponent;
    }

    @Override
    public PaymentComponent getPaymentComponent() {
        if (paymentComponent == null) {
            paymentComponent = dependencyInjector.getPaymentComponent();
        }
        return paymentComponent;
    }

    @Override
    public DeeplinkComponent getDeeplinkComponent() {
        if (deeplinkComponent == null) {
            deeplinkComponent = dependencyInjector.getDeeplinkComponent();
        }
        return deeplinkComponent;
    }

    @Override
    public HybridWebViewComponent getHybridWebViewComponent() {
        if (hybridWebViewComponent == null) {
            hybridWebViewComponent = dependencyInjector.getHybridWebViewComponent();
        }
        return hybridWebViewComponent;
    }

    /**
     * Not cached: each call returns whatever dependencyInjector.getPushComponent() returns, as do
     * the proximity, facial pass, message center, guest photo, harmony, tangram and
     * tickets-and-passes getters below.
     */
    @Override
    public PushComponent getPushComponent() {
        return dependencyInjector.getPushComponent();
    }

    @Override
    public ProximityComponent getProximityComponent() {
        return dependencyInjector.getProximityComponent();
    }

    @Override
    public FacialPassComponent getFacialPassComponent() {
        return dependencyInjector.getFacialPassComponent();
    }

    @Override
    public MessageCenterComponent getMessageCenterComponent() {
        return dependencyInjector.getMessageCenterComponent();
    }

    @Override
    public MyPlanUIComponent getMyPlanUIComponent(){
        if(myPlanUIComponent == null){
            myPlanUIComponent = dependencyInjector.getMyPlanUIComponent();
        }
        return myPlanUIComponent;
    }

    @Override
    public GuestPhotoComponent getGuestPhotoComponent() {
        return dependencyInjector.getGuestPhotoComponent();
    }

    @Override
    public HarmonyUIComponent getHarmonyUIComponent() {
        return dependencyInjector.getHarmonyUIComponent();
    }

    @Override
    public TangramUIComponent getTangramUIComponent() {
        return dependencyInjector.getTangramUIComponent();
    }

    @Override
    public TicketsAndPassesComponent getTicketsAndPassesComponent() {
        return dependencyInjector.getTicketsAndPassesComponent();
    }

    /**
     * Keeps the process running after errors. Main-thread exceptions are caught and logged, and
     * any other uncaught exception reaches a handler that only logs it.
     */
    private void safeCrashModel() {
        // The posted runnable runs inside the main looper and starts a nested Looper.loop(), which
        // then dispatches all later main-thread messages. An exception escaping a message ends
        // only the inner loop; it is logged, and the while loop starts dispatching again. The
        // fallback text is used when the message is null or empty.
        new Handler(Looper.getMainLooper()).post(()->{
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    DLog.e(TextUtils.isEmpty(e.getMessage()) ? "main thread exception occured" : e.getMessage());
                }
            }
        });
        // Replaces the default handler for all threads. The throwable's message is logged without
        // the fallback used above, and nothing here ends the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            DLog.e(throwable.getMessage());
        });
    }
}
