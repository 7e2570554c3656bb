/*
 * Checks how ProfileManagerImpl turns each answer or exception of its UserApiClient into the
 * success flag and the error flags of the event it returns, plus one failure case of
 * DynamicCountryManagerImpl. userApiClient() builds a java.lang.reflect.Proxy whose handler logs
 * every call's arguments in calls and replies with the Answer stored under the method's name in
 * answers. A test must put its answers before the manager call that needs them. Putting a new
 * answer under the same name replaces the reply, which is how one test walks through several
 * outcomes. JUnit makes a new instance for each test method, so answers and calls start empty
 * every time.
 */
package com.evtetec.pelretia.profile_ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.profile_ui.utils.AvatarUtils;
import com.evtetec.pelretia.service.business.DynamicCountryApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.business.UserApiClientImpl;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * How ProfileManagerImpl turns answers and failures of the user service into its events. The
 * service is a stand-in that answers by method name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileManagerImplTest {

    /**
     * Declared to throw Throwable so that a lambda can throw checked exceptions such as
     * IOException as well as the client's own exception types.
     */
    interface Answer {
        Object answer(Object[] args) throws Throwable;
    }

    /**
     * Keyed by bare method name, so overloads of one client method would share a single answer.
     */
    private final Map<String, Answer> answers = new HashMap<>();
    /**
     * Holds one entry per proxy call, added before the answer lookup, so a call that then fails as
     * unexpected is still counted. For a no-argument method the proxy passes null, so that entry
     * is null.
     */
    private final List<Object[]> calls = new ArrayList<>();

    private UserApiClient userApiClient() {
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(args);
            Answer answer = answers.get(method.getName());
            // A method with no registered answer fails the test rather than quietly returning
            // null.
            if (answer == null) {
                throw new AssertionError("unexpected call " + method.getName());
            }
            return answer.answer(args);
        };
        // Each call makes a new proxy, but every proxy shares this instance's answers and calls.
        return (UserApiClient) Proxy.newProxyInstance(UserApiClient.class.getClassLoader(),
                new Class[]{UserApiClient.class}, handler);
    }

    /**
     * Only the async calls and the user client are given; every other constructor slot gets null,
     * so any path that needs another collaborator would meet null here.
     */
    private ProfileManagerImpl manager(ProfileManagerAsyncApiCalls asyncApiCalls) {
        return new ProfileManagerImpl(null, asyncApiCalls, userApiClient(), null, null, null, null, null,
                null, null, null);
    }

    private static ProfileManagerAsyncApiCalls asyncCalls(final Future<Affiliations> affiliations,
                                                          final Future<List<ManagedGuestAffiliation>> guests,
                                                          final Future<List<Avatar>> avatars) {
        // The same futures come back whatever swid or site is passed, so a test fixes each outcome
        // up front with Guava's immediate or immediately failed futures.
        return new ProfileManagerAsyncApiCalls() {
            @Override
            public Future<Affiliations> getAffiliations(String swid, String site) {
                return affiliations;
            }

            @Override
            public Future<List<ManagedGuestAffiliation>> getManagedGuestsAffiliations(String swid, String site) {
                return guests;
            }

            @Override
            public Future<List<Avatar>> getAllAvatars() {
                return avatars;
            }
        };
    }

    @Test
    public void affiliationsEventFailsOnlyWhenTheUsersOwnAffiliationsFail() {
        Affiliations affiliations = new Affiliations();
        // Here the guest affiliations fail while the user's own succeed. The event is still a
        // success, carries the very same Affiliations object and leaves the guest affiliations
        // null.
        ProfileManager.AffiliationsEvent partly = manager(asyncCalls(Futures.immediateFuture(affiliations),
                Futures.<List<ManagedGuestAffiliation>>immediateFailedFuture(new IOException("guests")),
                Futures.immediateFuture(Collections.<Avatar>emptyList()))).loadUserAffiliationsData("{S}", "en");
        assertTrue(partly.isSuccess());
        assertSame(affiliations, partly.getUserAffiliations());
        assertNull(partly.getGuestAffiliations());

        // Now only the user's affiliations fail. The event fails, yet it still carries the empty
        // guest list from the future that succeeded, so the size is 0 rather than a missing list.
        ProfileManager.AffiliationsEvent failed = manager(asyncCalls(
                Futures.<Affiliations>immediateFailedFuture(new IOException("user")),
                Futures.immediateFuture(Collections.<ManagedGuestAffiliation>emptyList()),
                Futures.immediateFuture(Collections.<Avatar>emptyList()))).loadUserAffiliationsData("{S}", "en");
        assertFalse(failed.isSuccess());
        assertEquals(0, failed.getGuestAffiliations().size());
    }

    @Test
    public void accountInfoValidationSendsEmptyEmailAsSpaceAndFlagsTakenOrMalformedMobile() {
        // Returning null lets the void validation call succeed.
        answers.put("validateAccountInfo", args -> null);
        ProfileManager.ValidateAccountInfoEvent ok = manager(null).validateAccountInfo("CN", "13800138000", "");
        assertTrue(ok.isSuccess());
        // The empty email reached the client as a single space, in the third argument of the first
        // recorded call.
        assertEquals(" ", calls.get(0)[2]);

        // The answer is swapped for a UserAlreadyExistException built with "mobile", which must
        // set only the mobile-taken flag and not the email one.
        answers.put("validateAccountInfo", args -> {
            throw new UserApiClientImpl.UserAlreadyExistException("mobile");
        });
        ProfileManager.ValidateAccountInfoEvent taken = manager(null).validateAccountInfo("CN", "13800138000", null);
        assertFalse(taken.isSuccess());
        assertTrue(taken.isMobileNumberAlreadyTaken());
        assertFalse(taken.isEmailAlreadyTaken());

        // A MobileFormatErrorException from the client maps to the invalid-mobile flag.
        answers.put("validateAccountInfo", args -> {
            throw new UserApiClientImpl.MobileFormatErrorException();
        });
        ProfileManager.ValidateAccountInfoEvent malformed = manager(null).validateAccountInfo("CN", "138", null);
        assertFalse(malformed.isSuccess());
        assertTrue(malformed.isInvalidMobileNumber());
    }

    @Test
    public void registrationWaitingForPinCodeSucceedsWithoutSwidAndReportsTheCountDown() {
        // Gson builds a LoginResponse that holds only data.countDownSeconds = 60 and no account
        // id, which the manager must read as an account still waiting for its PIN.
        answers.put("createNewAccount", args -> new Gson().fromJson("{\"data\":{\"countDownSeconds\":60}}",
                LoginResponse.class));
        PinCodeSubmitForm form = new PinCodeSubmitForm.Builder().setFirstName("Minnie").setLastName("Mouse")
                .setPassword("magic123").build();
        ProfileManager.CreateAccountDataEvent pending = manager(null).createNewAccount(form);
        // A pending registration is a success that needs PIN validation, exposes the 60-second
        // countdown and has no payload yet.
        assertTrue(pending.isSuccess());
        assertTrue(pending.needPinCodeValidation());
        assertEquals(60, pending.getCountDownSeconds());
        assertNull(pending.getPayload());

        // PinCodeExpireException and MobileFormatErrorException each turn into a failed event with
        // its own flag.
        answers.put("createNewAccount", args -> {
            throw new UserApiClientImpl.PinCodeExpireException();
        });
        ProfileManager.CreateAccountDataEvent expired = manager(null).createNewAccount(form);
        assertFalse(expired.isSuccess());
        assertTrue(expired.isPinCodeExpired());

        answers.put("createNewAccount", args -> {
            throw new UserApiClientImpl.MobileFormatErrorException();
        });
        assertTrue(manager(null).createNewAccount(form).isInvalidPhoneNumber());
    }

    @Test
    public void accountSettingsPasswordFailuresMakeTheWholeUpdateFail() {
        // The fourth and fifth arguments are the old and new password. With both given, the
        // manager calls updatePassword, and a null reply counts as success.
        answers.put("updatePassword", args -> null);
        assertTrue(manager(null).updateAccountSettings("{S}", null, null, "old", "new", null).isSuccess());

        // A wrong old password fails the whole update and sets its own flag, while a plain
        // IOException only fails it.
        answers.put("updatePassword", args -> {
            throw new UserApiClientImpl.InvalidOldPasswordException();
        });
        ProfileManager.UpdateAccountSettingsEvent wrongOld =
                manager(null).updateAccountSettings("{S}", null, null, "bad", "new", null);
        assertFalse(wrongOld.isSuccess());
        assertTrue(wrongOld.isInvalidOldPassword());

        answers.put("updatePassword", args -> {
            throw new IOException("down");
        });
        assertFalse(manager(null).updateAccountSettings("{S}", null, null, "old", "new", null).isSuccess());

        // calls is cleared so the check below sees this update alone. With the old password null,
        // no client method is called at all and the update still succeeds.
        calls.clear();
        assertTrue(manager(null).updateAccountSettings("{S}", null, null, null, "new", null).isSuccess());
        assertTrue("a new password alone is not sent", calls.isEmpty());
    }

    @Test
    public void resetBySecurityAnswersRefusedWithoutAnErrorBodyReportsTheFailure() {
        // A 500 status with a null error body must still produce a failed event, and that event
        // keeps the same exception instance.
        UnSuccessStatusException refused = new UnSuccessStatusException(500, "Server Error", null);
        answers.put("resetPassword", args -> {
            throw refused;
        });
        ProfileManager.ResetPasswordEvent event = manager(null).resetPassword(null, null, "li.wei@example.com", "Magic2025!");
        assertFalse(event.isSuccess());
        assertSame(refused, event.getThrowable());
    }

    @Test
    public void aCountryListRequestWithoutNetworkComesBackFailedWithItsException() {
        IOException down = new IOException("no network");
        // Every method of this DynamicCountryApiClient proxy throws the same IOException, so the
        // failed event can be checked for that exact instance.
        DynamicCountryApiClient client = (DynamicCountryApiClient) Proxy.newProxyInstance(
                DynamicCountryApiClient.class.getClassLoader(), new Class[]{DynamicCountryApiClient.class},
                (proxy, method, args) -> {
                    throw down;
                });
        DynamicCountryManager.DynamicCountryEvent event = new DynamicCountryManagerImpl(client).getDynamicCountry();
        assertFalse(event.isSuccess());
        assertSame(down, event.getThrowable());
    }

    @Test
    public void avatarsArriveAsUiAvatarsAndAnAccountIsDeletedOnlyWithSwidAndPassword() {
        // The Avatar is made from a UiAvatar with AvatarUtils, so the checks below show
        // fetchAllAvatars mapping it back with id, name and image intact.
        Avatar avatar = AvatarUtils.avatarFromUiAvatar().apply(new UiAvatar("A1", "Mickey", "http://img/1"));
        answers.put("getAllAvatars", args -> Arrays.asList(avatar));
        // This manager gets no async calls and a ProfileConfiguration in the ninth slot, and only
        // the client's getAllAvatars has an answer for the avatar list.
        ProfileManagerImpl manager = new ProfileManagerImpl(null, null, userApiClient(), null, null, null, null,
                null, configuration(), null, null);
        ProfileManager.FetchAllAvatarsEvent event = manager.fetchAllAvatars();
        assertTrue(event.isSuccess());
        UiAvatar uiAvatar = event.getPayload().get(0);
        assertEquals("A1", uiAvatar.getId());
        assertEquals("Mickey", uiAvatar.getName());
        assertEquals("http://img/1", uiAvatar.getImageAvatar());

        answers.put("deleteAccount", args -> null);
        assertTrue(manager.deleteAccount("{S}", "magic123", false).isSuccess());
        // An empty password throws IllegalArgumentException. calls then holds only getAllAvatars
        // and the first deleteAccount, 2 entries, so the refused delete sent nothing.
        try {
            manager.deleteAccount("{S}", "", false);
            fail("an empty password must be refused before any request");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, calls.size());
        }
    }

    /**
     * Answers getDestination with a fixed string and every other method with null. A method
     * returning a primitive would therefore throw NullPointerException through the proxy.
     */
    private static com.evtetec.pelretia.profile_ui.ProfileConfiguration configuration() {
        return (com.evtetec.pelretia.profile_ui.ProfileConfiguration) Proxy.newProxyInstance(
                ProfileManagerImplTest.class.getClassLoader(),
                new Class[]{com.evtetec.pelretia.profile_ui.ProfileConfiguration.class},
                (proxy, method, args) -> method.getName().equals("getDestination") ? "SHDR" : null);
    }
}
