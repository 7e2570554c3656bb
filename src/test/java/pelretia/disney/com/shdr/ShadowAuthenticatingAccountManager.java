/*
 * Makes Robolectric's account manager fall back to the app's own authenticator when it holds no
 * token. blockingGetAuthToken tries the held tokens first, then gets an IAccountAuthenticator from
 * authenticatorFor and blocks on its callback. authenticatorFor keeps one authenticator per
 * account type in a static cache, and bind finds the matching service by reading the account type
 * from its meta-data XML through declaredType. A non-empty token the authenticator answers is
 * stored with setAuthToken, so the next call for that account and token type returns it from the
 * held tokens without asking again.
 */
package pelretia.disney.com.shdr;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The system's account service as the host plays it: Robolectric's account manager only hands out tokens it holds, while
 * a phone asks the account type's authenticator (the app's service with the android.accounts.AccountAuthenticator
 * action whose meta-data names that type) for a token it does not hold, and keeps the token the authenticator answers.
 * The authenticator service is created and bound on the main thread, as the system does; the request runs on the
 * caller's thread, like a binder call.
 */
@Implements(AccountManager.class)
public class ShadowAuthenticatingAccountManager extends ShadowAccountManager {

    private static final String AUTHENTICATOR_ACTION = "android.accounts.AccountAuthenticator";
    /**
     * Static so bound authenticators outlive each shadow instance; keyed by account type and
     * thread-safe because callers may be on any thread.
     */
    private static final Map<String, IAccountAuthenticator> BOUND = new ConcurrentHashMap<>();
    /**
     * The application the cache was filled for; a different one means the cached binders belong to
     * services of an earlier application.
     */
    private static volatile Context boundFor;

    @Implementation
    @Override
    protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
        String held = super.blockingGetAuthToken(account, authTokenType, notifyAuthFailure);
        if (held != null) {
            return held;
        }
        IAccountAuthenticator authenticator = authenticatorFor(account.type);
        if (authenticator == null) {
            return null;
        }
        // One-element array so the anonymous callback can hand back its result; the latch turns
        // the asynchronous callback into a blocking call.
        final Bundle[] answer = new Bundle[1];
        final CountDownLatch done = new CountDownLatch(1);
        try {
            authenticator.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
                @Override
                public void onResult(Bundle result) {
                    answer[0] = result;
                    done.countDown();
                }

                @Override
                public void onRequestContinued() {
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // An error leaves answer[0] null, so the method returns null.
                    done.countDown();
                }
            }, account, authTokenType, new Bundle());
            // The await result is not checked: on timeout answer[0] is still null and the method
            // returns null.
            done.await(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A remote failure or an interrupted wait both give null rather than an exception.
            return null;
        }
        String token = answer[0] == null ? null : answer[0].getString(AccountManager.KEY_AUTHTOKEN);
        // A null or empty token is not stored, so a later call asks the authenticator again.
        if (!TextUtils.isEmpty(token)) {
            setAuthToken(account, authTokenType, token);
        }
        return token;
    }

    private static IAccountAuthenticator authenticatorFor(final String accountType) {
        // Compared by identity; when a new application is in place, the cache is emptied before
        // use.
        if (boundFor != RuntimeEnvironment.getApplication()) {
            BOUND.clear();
            boundFor = RuntimeEnvironment.getApplication();
        }
        IAccountAuthenticator bound = BOUND.get(accountType);
        if (bound != null) {
            return bound;
        }
        final IAccountAuthenticator[] made = new IAccountAuthenticator[1];
        Runnable bind = new Runnable() {
            @Override
            public void run() {
                made[0] = bind(accountType);
            }
        };
        // Already on the main thread it binds directly, since posting to the main looper and
        // waiting on it from that same thread would never let the post run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bind.run();
        } else {
            final CountDownLatch done = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    bind.run();
                } finally {
                    done.countDown();
                }
            });
            try {
                // If the wait times out, made[0] stays null and nothing is cached.
                done.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // Only a successful bind is cached, so a failed lookup is retried on the next request.
        if (made[0] != null) {
            BOUND.put(accountType, made[0]);
        }
        return made[0];
    }

    @SuppressWarnings("unchecked")
    private static IAccountAuthenticator bind(String accountType) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(AUTHENTICATOR_ACTION).setPackage(context.getPackageName());
        // Services are checked in the order returned, and the first one whose declared type
        // matches is used.
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            if (info.serviceInfo == null || info.serviceInfo.metaData == null
                    || !accountType.equals(declaredType(context, info.serviceInfo.metaData.getInt(AUTHENTICATOR_ACTION)))) {
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                Intent bindIntent = new Intent(intent).setClassName(context, info.serviceInfo.name);
                // The service is created and its binder taken from onBind directly, with no
                // ServiceConnection involved.
                IBinder binder = Robolectric.buildService(type, bindIntent).create().get().onBind(bindIntent);
                return IAccountAuthenticator.Stub.asInterface(binder);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    private static String declaredType(Context context, int xml) {
        if (xml == 0) {
            return null;
        }
        try (XmlResourceParser parser = context.getResources().getXml(xml)) {
            // Returns the accountType attribute of the first account-authenticator tag; any parse
            // failure gives null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "account-authenticator".equals(parser.getName())) {
                    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
