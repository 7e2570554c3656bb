/*
 * Provides Future-returning wrappers around UserApiClient calls for user affiliations,
 * managed-guest affiliations and the avatar list. Every call passes through execute, which runs
 * the task at once on the calling thread. The Future it returns is already complete, holding
 * either the result or the thrown exception, so get never blocks; callers must still handle
 * ExecutionException.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Implements {@link ProfileManagerAsyncApiCalls} interface
 */
public class ProfileManagerAsyncApiCallsImpl implements ProfileManagerAsyncApiCalls {

    private final UserApiClient userApiClient;
    /**
     * Stored by the constructor, but none of the methods shown use it.
     */
    private final PaymentApiClient paymentApiClient;
    private final ProfileConfiguration profileConfiguration;

    @Inject
    public ProfileManagerAsyncApiCallsImpl(final UserApiClient userApiClient,
            final PaymentApiClient paymentApiClient,
            final ProfileConfiguration profileConfiguration) {
        this.userApiClient = userApiClient;
        this.paymentApiClient = paymentApiClient;
        this.profileConfiguration = profileConfiguration;
    }

    @Override
    public Future<Affiliations> getAffiliations(final String swid,
            final String site) {
        return execute(new Callable<Affiliations>() {
            @Override
            public Affiliations call() throws Exception {
                // The two affiliation calls go through noCache, while getAllAvatars uses
                // userApiClient directly.
                return userApiClient.noCache().getAffiliations(swid, site);
            }
        });
    }

    @Override
    public Future<List<ManagedGuestAffiliation>> getManagedGuestsAffiliations(
            final String swid, final String site) {
        return execute(new Callable<List<ManagedGuestAffiliation>>() {
            @Override
            public List<ManagedGuestAffiliation> call() throws Exception {
                return userApiClient.noCache().getManagedGuestsAffiliations(swid, site);
            }
        });
    }

    @Override
    public Future<List<Avatar>> getAllAvatars() {
        return execute(new Callable<List<Avatar>>() {
            @Override
            public List<Avatar> call() throws Exception {
                // The avatar list is fetched for the destination taken from ProfileConfiguration
                // at call time.
                return userApiClient.getAllAvatars(profileConfiguration.getDestination());
            }
        });
    }

    /**
     * @param callable {@link Callable} with desirable task to execute
     * @param <T> type of the response
     * @return Future wrapper of execution status and the response
     */
    public <T> Future<T> execute(final Callable<T> callable) {
        ListenableFuture<T> future;
        // Runs the callable synchronously, so any latency falls on the caller before a Future
        // exists.
        try {
            future = Futures.immediateFuture(callable.call());
        } catch (final Exception exception) {
            future = Futures.immediateFailedFuture(exception);
        }
        return future;
    }
}
