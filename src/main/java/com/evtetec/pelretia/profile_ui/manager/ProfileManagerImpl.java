/*
 * Wraps the user API client and the authentication manager so that each profile, login,
 * registration and password operation returns an event object instead of throwing: a success sets
 * the event's result, and most caught failures attach the exception and set a matching flag. Both
 * login paths fetch the profile, check the last known location against the destination bounds,
 * pack these into LoginRequisites, and then merge the device's shopping cart into the user's cart.
 * Values kept on the device, such as login_type_key, device_id, reg_id and locale, are read from
 * the shared preferences file named by PREF_FILE. Logging out clears the invocation cache.
 * updateAccountSettings and updateIncrementalRegistration each run several requests in a fixed
 * order and gather their outcomes on a single event.
 */
package com.evtetec.pelretia.profile_ui.manager;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.profile_ui.utils.AvatarUtils;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.business.UserApiClientImpl;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.GuestError;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.ValidatePushRequestBody;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Implementation of {@link ProfileManager}.
 */

public class ProfileManagerImpl implements ProfileManager {

	/**
	 * Used for shared preferences and the secure ANDROID_ID setting; fetchProfile and
	 * mergeShoppingCartItem skip their preference work when it is null.
	 */
	private final Context context;
	/**
	 * Supplies Futures for affiliations, managed-guest affiliations and avatars; only
	 * loadUserAffiliationsData uses it.
	 */
	private final ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls;
	/**
	 * Does the logins, stores credentials after account creation, refreshes or patches the cached
	 * user data after profile changes, holds the verify-needed flag and performs logout.
	 */
	private final AuthenticationManager authenticationManager;
	/**
	 * Cleared as a whole by logoutUser.
	 */
	private final InvocationCache cache;
	private final ProfileConfiguration profileConfiguration;
	/**
	 * Used with mapConfiguration at login to decide whether the last known location lies inside
	 * the destination property bounds.
	 */
	private final LocationMonitor locationMonitor;
	private final CommonsMapConfiguration mapConfiguration;
	private final UserApiClient userApiClient;
    private final PaymentApiClient paymentApiClient;
	private final ProfileEnvironment profileEnvironment;
	/**
	 * Its service date formatter turns Calendar birthdays into the string form the profile body
	 * carries.
	 */
	private final Time time;
	/**
	 * Name of the shared preferences file, opened in MODE_PRIVATE, that this class reads login
	 * type, device id, registration id and locale from.
	 */
	private static final String PREF_FILE = "default";

	/**
	 * Only stores the injected collaborators, so building the manager does no I/O.
	 */
	@Inject
	public ProfileManagerImpl(Context context, ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls,
							  UserApiClient userApiClient,PaymentApiClient paymentApiClient, AuthenticationManager authenticationManager, InvocationCache cache,
							  ProfileEnvironment profileEnvironment, Time time, ProfileConfiguration profileConfiguration,
							  CommonsMapConfiguration mapConfiguration, LocationMonitor locationMonitor) {
		this.context = context;
		this.profileManagerAsyncApiCalls = profileManagerAsyncApiCalls;
		this.userApiClient = userApiClient;
		this.authenticationManager = authenticationManager;
		this.paymentApiClient=paymentApiClient;
		this.cache = cache;
		this.profileEnvironment = profileEnvironment;
		this.time = time;
		this.profileConfiguration = profileConfiguration;
		this.mapConfiguration = mapConfiguration;
		this.locationMonitor = locationMonitor;
	}

	@Override
	public ProfileDataEvent fetchProfile(String swid) {
		ProfileDataEvent event = new ProfileDataEvent();
		// A null swid returns an event with neither a result nor an exception set.
		if (swid != null) {
			try {
				// Only IOException is caught, so any other failure from getProfile or the
				// preference lookup reaches the caller.
				Profile profile = userApiClient.getProfile(swid);

                // MOBILE is the fallback both when context is null and when login_type_key has
                // never been stored. A stored name that matches no LoginType constant makes
                // Enum.valueOf throw IllegalArgumentException.
                ProfileData.LoginType type = ProfileData.LoginType.MOBILE;
                if(context != null){
                    type = Enum.valueOf(ProfileData.LoginType.class,
                            context
                            .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                            .getString("login_type_key", ProfileData.LoginType.MOBILE.name()));
                }

                profile.setLoginType(type);
                // The verify-needed flag is the negation of the profile's verify status. For
                // example, getVerifyStatus() returning false sets setVerifyNeeded(true).
                authenticationManager.setVerifyNeeded(!profile.getVerifyStatus());

                event.setResult(profile);
			} catch (IOException e) {
				DLog.e(e, "Error getting profile");
				event.setException(e);
			}
		}
		return event;
	}

	@Override
	public AffiliationsEvent loadUserAffiliationsData(String swid, String language) {
		AffiliationsEvent event = new AffiliationsEvent();

		// All three requests are started before any is awaited, so whatever the async layer does
		// for them can overlap. The language argument is not passed on.
		Future<Affiliations> affiliationsFuture = profileManagerAsyncApiCalls.getAffiliations(swid, "ALL");

		Future<List<ManagedGuestAffiliation>> managedGuestAffiliationsFuture =
				profileManagerAsyncApiCalls.getManagedGuestsAffiliations(swid, "ALL");

		Future<List<Avatar>> avatarListFuture = profileManagerAsyncApiCalls.getAllAvatars();

		// Each Future is awaited in its own try block so that a failure in one still leaves the
		// other two filled in. ExecutionException is unwrapped to its cause so that the event
		// holds the API's own error, while InterruptedException is stored as is.
		try {
			event.setUserAffiliations(affiliationsFuture.get());
		} catch (InterruptedException e) {
			event.setErrorUserAffiliations(e);
			DLog.e(e, "Error fetching users affiliations");
		} catch (ExecutionException e) {
			event.setErrorUserAffiliations(e.getCause());
			DLog.e(e, "Error fetching users affiliations");
		}

		try {
			event.setGuestAffiliations(managedGuestAffiliationsFuture.get());
		} catch (InterruptedException e) {
			event.setErrorGuestAffiliations(e);
			DLog.e(e, "Error fetching guest users affiliations");
		} catch (ExecutionException e) {
			event.setErrorGuestAffiliations(e.getCause());
			DLog.e(e, "Error fetching guest users affiliations");
		}

		try {
			event.setAvatarList(avatarListFuture.get());
		} catch (InterruptedException e) {
			event.setErrorAvatarList(e);
			DLog.e(e, "Error fetching avatars");
		} catch (ExecutionException e) {
			event.setErrorAvatarList(e.getCause());
			DLog.e(e, "Error fetching avatars");
		}

		return event;
	}

	@Override
	public UserIdsDataEvent fetchUserIds(String authToken) {
		UserIdsDataEvent event = new UserIdsDataEvent();
		try {
			event.setResult(userApiClient.getUserIds(authToken));
		} catch (IOException e) {
			DLog.e(e, "Error getting user ids");
			event.setException(e);
		}

		return event;
	}

	@Override
	public LoginDataEvent loginUser(String email, String password) {
		LoginDataEvent event = new LoginDataEvent();
		try {
			// Failed credentials are not an exception: the else branch records the locked,
			// wrong-credentials and gated-age-band flags and leaves the result unset.
			LoginResponse loginResponse = authenticationManager.login(email, password);
			if (loginResponse.isAuthenticated()) {
				String swid = loginResponse.getSwid();
				// The profile is fetched for the swid returned by the login, and together with the
				// location check it makes up the LoginRequisites handed back to the caller.
				Profile profile = userApiClient.getProfile(swid);
				boolean isInBound =
						locationMonitor.isLastKnownLocationInBounds(mapConfiguration.getDestinationPropertyBounds());
				LoginRequisites loginRequisites =
						new LoginRequisites(profile, loginResponse, profileConfiguration, isInBound);

				event.setResult(swid);
				event.setLoginRequisites(loginRequisites);
			} else {
				event.setIsAccountLocked(loginResponse.isAccountLocked());
				event.setWrongCredentials(loginResponse.hasWrongCredentials());
                event.setGatedAgeBand(loginResponse.isGatedAgeBand());
			}
		} catch (JSONException e) {
			// JSONException and IOException both attach the exception and log. The messages differ
			// only so the two can be told apart in the log.
			event.setException(e);
			DLog.e(e, "JsonException logging in");
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error logging in");
		}

		// merge the previously added items
		if (event.isSuccess()) {
			// The merge runs after the try block and catches its own IOException, so a cart
			// failure never turns a successful login event into a failed one.
			mergeShoppingCartItem();
		}

		return event;
	}

    @Override
    public LoginDataEvent loginUser(User user) {
        LoginDataEvent event = new LoginDataEvent();
        try {
            // Same flow as the email login, but the credentials are the ISO country code, username
            // and password taken from the User.
            LoginResponse loginResponse = authenticationManager.login(user.getCountryCodeWithIso(), user.getUsername(), user.getPassword());
            if (loginResponse.isAuthenticated()) {
                String swid = loginResponse.getSwid();
                Profile profile = userApiClient.getProfile(swid);
                boolean isInBound =
                        locationMonitor.isLastKnownLocationInBounds(mapConfiguration.getDestinationPropertyBounds());
                LoginRequisites loginRequisites =
                        new LoginRequisites(profile, loginResponse, profileConfiguration, isInBound);

                event.setResult(swid);
                event.setLoginRequisites(loginRequisites);
            } else {
                event.setIsAccountLocked(loginResponse.isAccountLocked());
                event.setWrongCredentials(loginResponse.hasWrongCredentials());
                event.setGatedAgeBand(loginResponse.isGatedAgeBand());
            }
        } catch (JSONException e) {
            event.setException(e);
            DLog.e(e, "JsonException logging in");
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error logging in");
        }

        // merge the previously added items
        if (event.isSuccess()) {
            mergeShoppingCartItem();
        }

        return event;
    }

    /**
	 * Merges the shopping cart items stored for this device into the logged-in user's cart.
	 */
	private void mergeShoppingCartItem() {

		// With a null context nothing is merged.
		if(context != null){

			// An empty string is the default, so a missing key and a stored empty value are
			// handled the same way below.
			String deviceId = context
					.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
					.getString("device_id", "");

			// Create device_id
			if (TextUtils.isEmpty(deviceId)) {
				// The first time through, ANDROID_ID becomes the device id and is saved, so later
				// merges send the same id.
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				SharedPreferenceUtility.putString(context, "device_id", deviceId);
			}

			try {
				// The swid comes from the authentication manager rather than from the login
				// response, so the merge relies on the login having updated the manager's stored
				// user.
				userApiClient.mergeShoppingCartItem(authenticationManager.getUserSwid(), deviceId);
			} catch (IOException e) {

				// The failure is only printed. The caller is not told.
				e.printStackTrace();
			}

		}


	}

	@Override
	public void bindDeviceWithProfile(String authToken,String deviceId,String profileId,String regChannel,String regChannelId) {


		// reg_id, device_id and locale are read with empty-string defaults, so unset values go to
		// the server as "".
		String regId = context
				.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
				.getString("reg_id", "");
		final String deviceEnvironment = "Android";
		String device_id = context
				.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
				.getString("device_id", "");
		String local = context
				.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
				.getString("locale", "");
		// The body carries both the deviceId argument and the stored device_id, and these may
		// differ. The locale is passed separately from the body.
		ValidatePushRequestBody pushRequestBody=new ValidatePushRequestBody(authToken,regId,deviceId,deviceEnvironment,device_id,profileId);
		userApiClient.bindDeviceWithProfile(pushRequestBody,authToken,deviceId,profileId,regChannel,regChannelId,local);
	}

	@Override
	public CreateAccountDataEvent createNewAccount(String firstName, String lastName, String password, Calendar birthdayCalendar,
												   String countryCode, String phoneNumber, Map<String, Boolean> marketCheckings,
												   List<String> legalCodes, Address address) {

		CreateAccountDataEvent cadEvent = new CreateAccountDataEvent();

		try {

			// When no address is given, addresses stays null for the request.
			List<Address> addresses = null;
			if(address != null){
				Address.AddressBuilder addressBuilder = new Address.AddressBuilder(address);
				addressBuilder.setType("SHIPPING");
				// A single entered address is sent twice: once as given and once as a copy typed
				// SHIPPING. For example, one home address produces a two-element list [home,
				// home-as-SHIPPING].
				addresses = ImmutableList.of(address, new Address(addressBuilder));
			}
			LoginResponse loginResponse = userApiClient.createNewAccount(firstName, lastName, password, birthdayCalendar, countryCode,
					phoneNumber, marketCheckings, legalCodes, addresses);
			// Credentials are stored only after creation returns, so a successful event means the
			// new user is already signed in.
			authenticationManager.storeCredentials(loginResponse);
			cadEvent.setResult(loginResponse.getSwid());
		} catch (IOException e) {
			cadEvent.setException(e);
			DLog.e(e, "Error creating new account");

		} catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e) {
			cadEvent.setSameAsOtherField(true);
			cadEvent.setException(e);
		} catch (UserApiClientImpl.UserAlreadyExistException e) {
			cadEvent.setException(e);
			cadEvent.setAlreadyTaken(true);
			DLog.e(e, "Error user already registered");
		} catch (UserApiClientImpl.InvalidPasswordException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidPassword(true);
			DLog.e(e, "Error invalid password");
		} catch (UserApiClientImpl.InvalidAddressException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidAddress(true);
			DLog.e(e, "Error address invalid");
		}catch (UserApiClientImpl.InvalidValueFilthyException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidValueFilthy(true);
			cadEvent.setInputName(e.getInputName());
			DLog.e(e, "Error invalid value filthy");
		} catch (JSONException e) {
			// A JSONException sets only errorLoggingIn. No exception is attached to the event.
			cadEvent.setErrorLoggingIn(true);
			DLog.e(e, "Error logging in");
		}

		return cadEvent;
	}

	@Override
	public CreateAccountDataEvent createNewAccount(PinCodeSubmitForm pinCodeSubmitForm) {

		CreateAccountDataEvent cadEvent = new CreateAccountDataEvent();

		try {
			LoginResponse loginResponse =userApiClient.createNewAccount(pinCodeSubmitForm.getFirstName(), pinCodeSubmitForm.getLastName(), pinCodeSubmitForm.getPassword(), pinCodeSubmitForm.getBirthdayCalendar(), pinCodeSubmitForm.getCountryCode(),
					pinCodeSubmitForm.getPhoneNumber(), pinCodeSubmitForm.getPhoneNumberPrefix(), pinCodeSubmitForm.getIsoCountryCode2(),pinCodeSubmitForm.getMarketCheckings(), pinCodeSubmitForm.getLegalCodes(), pinCodeSubmitForm.getPinCode(), pinCodeSubmitForm.getLangPref());
			// A non-negative countdown means the server still wants the PIN confirmed. The result
			// is true, the countdown is passed on, and no credentials are stored. For example, 60
			// starts the PIN flow, while -1 takes the else branch, which returns the swid and
			// signs the user in.
			if (loginResponse.getCountDownSeconds() >= 0) {
				cadEvent.setCountDownSeconds(loginResponse.getCountDownSeconds());
				cadEvent.setResult(true);
				cadEvent.setNeedPinCodeValidation(true);
			} else {
				cadEvent.setResult(loginResponse.getSwid());
				authenticationManager.storeCredentials(loginResponse);
			}

		} catch (IOException e) {
			cadEvent.setException(e);
			DLog.e(e, "Error creating new account");

		} catch (UserApiClientImpl.UserAlreadyExistException e) {
			cadEvent.setException(e);
			cadEvent.setAlreadyTaken(true);
			DLog.e(e, "Error user already registered");
		} catch (UserApiClientImpl.InvalidPasswordException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidPassword(true);
			DLog.e(e, "Error invalid password");
		} catch (UserApiClientImpl.MobileFormatErrorException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidPhoneNumber(true);
			DLog.e(e, "Error invalid mobile number");
		} catch (JSONException e) {
			cadEvent.setErrorLoggingIn(true);
			DLog.e(e, "Error logging in");
		} catch (UserApiClientImpl.PinCodeExpireException e) {
			cadEvent.setPinCodeExpired(true);
			cadEvent.setException(e);
			DLog.e(e,"Pin code has Expired.");
		} catch (UserApiClientImpl.InvalidValueFilthyException e) {
			cadEvent.setException(e);
			cadEvent.setInvalidValueFilthy(true);
			cadEvent.setInputName(e.getInputName());
			DLog.e(e, "Error invalid value filthy");
		} catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e) {
			cadEvent.setSameAsOtherField(true);
			cadEvent.setException(e);
		}

		return cadEvent;
	}


	@Override
	public ResetPasswordEvent recoverPassword(String email, Date birthday, String firstName, String lastName, String countryCode, String phoneNumber) {

		ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent();

		try{
			// On success the event carries both the server's recovery response and a true result.
			resetPasswordEvent.setRecoverPasswordResponse(userApiClient.recoverPassword(email,birthday,firstName,lastName,countryCode,phoneNumber));
			resetPasswordEvent.setResult(true);

		} catch (UserApiClientImpl.WrongUserCredentialsException e) {

			resetPasswordEvent.setException(e);
			// A credentials mismatch is flagged so it can be told apart from a network or server
			// IOException.
			resetPasswordEvent.setWrongUserCredentials(true);
			DLog.e(e,"Error resetting password via birthday not match account");
		}catch (IOException e){
			resetPasswordEvent.setException(e);
			DLog.e(e,"Error resetting password via email");
		}
		return resetPasswordEvent;
	}

	@Override
	public ResetPasswordEvent resetPassword(String email, String phoneNumber, String countryCode, String newPassword, String pinCode) {

		ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent();

		try {
			// Each password-rule failure sets its own flag, and only IOException and PinCodeExpire
			// are logged.
			userApiClient.resetPassword(email,phoneNumber, countryCode, newPassword,pinCode);
			resetPasswordEvent.setResult(true);
		}catch (UserApiClientImpl.InvalidPasswordException e){
			resetPasswordEvent.setInvalidPassword(true);
			resetPasswordEvent.setException(e);
		}catch (UserApiClientImpl.InvalidValueFilthyException e) {
			resetPasswordEvent.setException(e);
			resetPasswordEvent.setInvalidValueFilthy(true);
		}
		catch (IOException e){
			resetPasswordEvent.setException(e);
			DLog.e(e,"Error resetting password.");
		} catch (UserApiClientImpl.PinCodeExpireException e) {
			resetPasswordEvent.setPinCodeExpired(true);
			resetPasswordEvent.setException(e);
			DLog.e(e,"Pin code has Expired.");
		} catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e) {
			resetPasswordEvent.setSameAsOtherField(true);
			resetPasswordEvent.setException(e);
			DLog.e(e,"Password is the same as other field");
		}

		return resetPasswordEvent;
	}

	@Override public ResetPasswordEvent resetPassword(String accessToken, String newPassword,
			RedeemResponse redeemResponse) {
		ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent();

		try {
			// Without a cached redeem response, the code in accessToken is redeemed first.
			if (redeemResponse == null) {
				redeemResponse = userApiClient.redeemCode(accessToken);
			}
			// The response is put on the event before the password change, so even when
			// changePassword fails the caller gets back the redeemed response, whether passed in
			// or just fetched.
			resetPasswordEvent.setRedeemResponse(redeemResponse);
			// The password change uses the token and login value from the redeem response, not the
			// accessToken argument.
			userApiClient.changePassword(redeemResponse.getAccessToken(), redeemResponse.getLoginValue(), newPassword);
			resetPasswordEvent.setResult(true);
		} catch (UserApiClientImpl.InvalidPasswordException e) {
			resetPasswordEvent.setInvalidPassword(true);
			resetPasswordEvent.setException(e);
		} catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e) {
			resetPasswordEvent.setSameAsOtherField(true);
			resetPasswordEvent.setException(e);
		} catch (UserApiClientImpl.InvalidRedeemTokenException e) {
			resetPasswordEvent.setException(e);
			resetPasswordEvent.setRedeemTokenInvalid(true);
		} catch (IOException e) {
			resetPasswordEvent.setException(e);
			DLog.e(e, "Error resetting password.");
		}
		return resetPasswordEvent;
	}

	@Override
	public ResetPasswordEvent resetPassword(SecurityAnswers.SecurityAnswer securityAnswer1, SecurityAnswers.SecurityAnswer securityAnswer2, String username, String newPassword) {

		ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent();

		try{
			userApiClient.resetPassword(securityAnswer1,securityAnswer2,username,newPassword);
			resetPasswordEvent.setResult(true);
		}
		catch (UserApiClientImpl.InvalidPasswordException e){
			resetPasswordEvent.setInvalidPassword(true);
			resetPasswordEvent.setException(e);
		}
		catch (UnSuccessStatusException e){
			//Only handle answer not match exception. ignore other exceptions
			boolean isAnswerNotMatch = false;
			// Only the specific stored-answers mismatch code sets wrongSecurityQuestionAnswer to
			// true. Any other unsuccessful status, or a missing service error, sets it to false
			// but still attaches the exception.
			GuestError guestError = (GuestError)e.getServiceError();
			if(guestError != null && guestError.getErrorByCode("GRX_SUBMITTED_ANSWERS_DID_NOT_MATCH_STORED_ANSWERS") != null){
				isAnswerNotMatch = true;
			}
			resetPasswordEvent.setWrongSecurityQuestionAnswer(isAnswerNotMatch);
			resetPasswordEvent.setException(e);
		}
		catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e){
			resetPasswordEvent.setSameAsOtherField(true);
			resetPasswordEvent.setException(e);
		}
		catch (IOException e){
			resetPasswordEvent.setException(e);
			DLog.e(e,"Error resetting password.");
		}
		return resetPasswordEvent;
	}

	@Override
	public UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword) {

		UpdatePasswordEvent updatePasswordEvent = new UpdatePasswordEvent();
		try {
			// Each password-rule exception sets its own flag, and only IOException is logged.
			userApiClient.updatePassword(swid, oldPassword, newPassword);
			updatePasswordEvent.setResult(true);

		}catch (UserApiClientImpl.InvalidPasswordException e){
			updatePasswordEvent.setInvalidPassword(true);
			updatePasswordEvent.setException(e);
		}
		catch (UserApiClientImpl.InvalidOldPasswordException e){
			updatePasswordEvent.setInvalidOldPassword(true);
			updatePasswordEvent.setException(e);
		}
		catch (UserApiClientImpl.InvalidValueFilthyException e){
			updatePasswordEvent.setException(e);
			updatePasswordEvent.setInvalidValueFilthy(true);
		}
		catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e){
			updatePasswordEvent.setException(e);
			updatePasswordEvent.setSameAsOtherField(true);
		}
		catch (IOException e){
			updatePasswordEvent.setException(e);
			DLog.e(e, "Error updating user's password");
		}
		return updatePasswordEvent;
	}

	@Override
	public UpdateSubscriptionsEvent updateSubscriptions(String swid, List<Subscription> subscription) {

		UpdateSubscriptionsEvent updateSubscriptionsEvent = new UpdateSubscriptionsEvent();
		try {
			List<Subscription> newSubList = userApiClient.updateSubscriptions(swid, subscription).getSubscriptions();
			boolean isPending = false;
			// The loop does not stop at the first match: any returned subscription in PENDING
			// status makes isPending true. For example, statuses [ACTIVE, PENDING] give true.
			for (Subscription sub : newSubList) {
				if (Subscription.SubscriptionStatus.PENDING.equals(sub.getStatus())) {
					isPending = true;
				}
			}
			updateSubscriptionsEvent.setIsSubscriptionPending(isPending);
			// The result is true even when a subscription is pending. Callers read the pending
			// flag separately.
			updateSubscriptionsEvent.setResult(true);

		} catch (IOException e){
			updateSubscriptionsEvent.setException(e);
			DLog.e(e, "Error updating user's subscriptions");
		}
		return updateSubscriptionsEvent;
	}

	@Override
	public LogoutDataEvent logoutUser() {
		final LogoutDataEvent le = new LogoutDataEvent();

		// Logout happens before the cache is cleared, and the result is always true because
		// neither call's failure is caught here.
		authenticationManager.logout();
		cache.invalidateAll();

		le.setResult(true);
		return le;
	}

	@Override
	public UpdateProfileEvent updateProfile(Profile profile, String swid, String title,
											String firstName, String middleName, String lastName, String nameSuffix, Calendar birthday) {
		UpdateProfileEvent event = new UpdateProfileEvent();

		try {
			ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(profile)
					.setTitle(title)
					.setFirstName(firstName)
					.setMiddleName(middleName)
					.setLastName(lastName)
					.setSuffix(nameSuffix)
					.setDateOfBirth(birthday != null ? time.getServiceDateFormatter().format(birthday.getTime()) : "");

			userApiClient.updateProfile(swid, builder.build());
			// The cached user data is refreshed only after the server update succeeds, so it
			// reflects the new name fields. A refresh failure surfaces as AuthenticatorException
			// even though the server update already went through.
			authenticationManager.refreshUserData();
			event.setResult(true);
		} catch (UserApiClientImpl.InvalidValueFilthyException e) {
			// Only the filthy-value case sets a flag and the offending input name. The other
			// failures just attach the exception.
			event.setException(e);
			event.setInvalidValueFilthy(true);
			event.setInputName(e.getInputName());
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error updating profile info");
		} catch (AuthenticatorException e) {
			event.setException(e);
			DLog.e(e, "Error updating profile info");
		} catch (UserApiClientImpl.InvalidAddressException e) {
			event.setException(e);
			DLog.e(e, "Error address invalid");
		}  catch (UserApiClientImpl.UserAlreadyExistException e) {
			event.setException(e);
			DLog.e(e, "Error user already exists");
		}  catch (UserApiClientImpl.PinCodeExpireException e) {
			event.setException(e);
			DLog.e(e, "Pincode expire");
		}

		return event;
	}

	@Override
	public UpdateAccountEvent updateAccountRequest(Profile profile, String swid, Address billingPrimary, Address shipping,
												   Phone phonePrimary, Phone phoneSecondary, String email, String pinCode, String vendorName) {
		UpdateAccountEvent event = new UpdateAccountEvent();
		try {

			// Billing comes first and shipping second, and null entries are skipped. For example,
			// a shipping address with no billing address gives a one-element list.
			List<Address> addresses = new ArrayList<>();
			if(billingPrimary != null){
				addresses.add(billingPrimary);
			}
			if(shipping != null){
				addresses.add(shipping);
			}

			List<Phone> phones = new ArrayList<>();
			// Phones follow the same rule: primary before secondary, nulls skipped.
			if(phonePrimary != null){
				phones.add(phonePrimary);
			}

			if(phoneSecondary != null){
				phones.add(phoneSecondary);
			}

			ProfileGuestBody.ProfileGuestBodyBuilder profileRequest = new ProfileGuestBody.ProfileGuestBodyBuilder(profile)
					.setAddresses(addresses)
					.setPhones(phones).setPinCode(pinCode);

			if (email != null) {
				// A null email does not call setEmail. An empty email is sent as a single space.
				// validateAccountInfo does the same.
				profileRequest.setEmail(email.isEmpty() ? " " : email);
			}


			// This overload of updateProfile also takes vendorName.
			userApiClient.updateProfile(swid, profileRequest.build(), vendorName);
			authenticationManager.refreshUserData();

			event.setResult(true);
		}catch (UserApiClientImpl.InvalidAddressException e) {
			event.setException(e);
			// Both flags can be set when the error reports both billing and shipping addresses.
			if(e.isBillingAddressError()) {
				event.setInvalidBillingAddress(true);
				DLog.e(e, "Error billing address invalid");
			}
			if(e.isShippingAddressError()){
				event.setInvalidShippingAddress(true);
				DLog.e(e, "Error shipping address invalid");
			}
			DLog.e(e, "Error address invalid");

		} catch (UserApiClientImpl.InvalidValueFilthyException e) {
			event.setException(e);
			event.setInvalidValueFilthy(true);
		} catch (UserApiClientImpl.UserAlreadyExistException e){
			event.setException(e);
			event.setMobileNumberAlreadyTaken(e.isMobileAlreadyExist());
			event.setEmailAlreadyTaken(e.isEmailAlreadyExist());
			DLog.e(e, "User already exist.");
		} catch (UserApiClientImpl.PinCodeExpireException e) {
			event.setPinCodeExpired(true);
			event.setException(e);
			DLog.e(e,"Pin code has Expired");
		} catch (AuthenticatorException e){
			// AuthenticatorException goes to ExceptionHandler instead of the event, so the event
			// ends up with neither a result nor an exception.
			ExceptionHandler.authenticator(e);
			DLog.e(e, "AuthenticatorException");
		}
		catch (IOException e) {
			// An IOException is logged and attached to the event.
			event.setException(e);
			DLog.e(e, "Error updating account Bulk Request");
		}


		return event;
	}

	@Override
	public SecurityQuestionsEvent fetchSecurityQuestionsList() {
		SecurityQuestionsEvent event = new SecurityQuestionsEvent();
		try {
			event.setResult(userApiClient.getAllSecurityQuestions());
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error getting security questions");
		}

		return event;
	}

	@Override
	public UpdateAvatarEvent updateAvatar(String swid, UiAvatar avatar) {
		UpdateAvatarEvent event = new UpdateAvatarEvent();
		try {
			// The avatar is changed on the server first. The cached user data is then patched
			// locally with the converted avatar rather than fetched again.
			userApiClient.updateAvatar(swid, avatar.getId());
			// The cast requires getUserData to return a UserMinimumProfile. Otherwise a
			// ClassCastException is thrown, and it is not caught here.
			UserMinimumProfile authProfile = (UserMinimumProfile) authenticationManager.getUserData();
			authProfile.setAvatar(AvatarUtils.avatarFromUiAvatar().apply(avatar));
			authenticationManager.updateUserData(authProfile);
			event.setResult(true);
		} catch (JSONException e) {
			event.setException(e);
			DLog.e(e, "Error updating avatar");
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error updating avatar");
		}

		return event;
	}

	@Override
	public UpdateAccountSettingsEvent updateAccountSettings(String swid, Profile profile, String email,
															String currentPassword, String newPassword, SecurityAnswers questions) {
		UpdateAccountSettingsEvent event = new UpdateAccountSettingsEvent();
		// The result starts out true. Only IOExceptions in the password and questions steps reset
		// it to false, so every other failure shows only through the flags and the exception.
		event.setResult(true); // initialize result as a successful updating

		// update the email first if it's necessary
		if (email != null) {
			try {
				ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(profile)
						.setEmail(email);

				userApiClient.updateProfile(swid, builder.build());
				authenticationManager.refreshUserData();
				event.setResult(true);
			} catch (UnSuccessStatusException e) {
				event.setInvalidEmail(true);
				event.setException(e);
				GuestError guestError = (GuestError) e.getServiceError();
				if (guestError != null) {
					List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();
					// Only the first error entry's developer message is used as the description.
					event.setErrorDescription(errors.get(0).getDeveloperMessage());
				}
				DLog.e(e, "Error updating email");
			} catch (AuthenticatorException e) {
				event.setInvalidEmail(true);
				event.setException(e);
				DLog.e(e, "Error updating email");
			} catch (UserApiClientImpl.InvalidAddressException e) {
				event.setException(e);
				DLog.e(e, "InvalidAddressException");
			} catch (UserApiClientImpl.InvalidValueFilthyException e) {
				event.setException(e);
				event.setInvalidValueFilthy(true);
			} catch (UserApiClientImpl.UserAlreadyExistException e) {
				// The invalid and already-used flags mirror whichever of email and mobile the
				// server reports as taken.
				event.setInvalidEmail(e.isEmailAlreadyExist());
				event.setEmailAlreadyUsed(e.isEmailAlreadyExist());
				event.setInvalidMobile(e.isMobileAlreadyExist());
				event.setMobileAlreadyUsed(e.isMobileAlreadyExist());
				event.setException(e);
				DLog.e(e, "UserAlreadyExistException");
			} catch (UserApiClientImpl.PinCodeExpireException e) {
				event.setException(e);
			} catch (IOException e) {
				event.setInvalidEmail(true);
				event.setException(e);
				DLog.e(e, "Error updating email");
			}
		}

		// then, update the password if necessary
		if (newPassword != null && currentPassword != null) {
			try {
				userApiClient.updatePassword(swid, currentPassword, newPassword);
			}catch (UserApiClientImpl.InvalidPasswordException e){
				event.setInvalidPassword(true);
				event.setException(e);
			}catch (UserApiClientImpl.InvalidOldPasswordException e){
				event.setInvalidOldPassword(true);
				event.setException(e);
			}catch (UserApiClientImpl.InvalidValueFilthyException e){
				event.setException(e);
				event.setInvalidValueFilthy(true);
			}
			catch (UserApiClientImpl.PasswordSameAsOtherFieldsException e) {
				event.setException(e);
				event.setSameAsOtherField(true);
			} catch (IOException e){
				event.setResult(false);
				event.setErrorPassword(e);
				DLog.e(e, "Error updating password");
			}
		}

		// and last, update the security questions if it's necessary
		if (questions != null) {
			try {
				userApiClient.updateSecurityQuestions(swid, questions);
			}catch (UserApiClientImpl.SameAnswerException e){
				event.setException(e);
				event.setSameAnswers(true);
			} catch (IOException e){
				event.setResult(false);
				event.setErrorQuestions(e);
				DLog.e(e, "Error updating questions");
			}
		}

		return event;
	}

	@Override
	public FetchAllAvatarsEvent fetchAllAvatars() {

		FetchAllAvatarsEvent event = new FetchAllAvatarsEvent();
		try {
			// Avatars are requested for the configured destination, and each is converted to a
			// UiAvatar in the same order.
			List<Avatar> avatars = userApiClient.getAllAvatars(profileConfiguration.getDestination());
            List result = Lists.newArrayList();
            result.addAll(FluentIterable.from(avatars).transform(AvatarUtils.uiAvatarFromAvatar()).toList());
			event.setResult(result);
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error fetching avatars");
		}

		return event;
	}

	@Override
	public IncrementalRegistrationEvent updateIncrementalRegistration(LoginRequisites loginRequisites, Optional<PersonName> names,
																	  Optional<Calendar> birthday, Optional<String> email, Optional<SecurityAnswers> questions,
																	  Optional<Boolean> isOver13, Optional<Map<String, Boolean>> marketingSubscriptions,
																	  Optional<Address> address, List<String> legalCodes) {
		IncrementalRegistrationEvent event = new IncrementalRegistrationEvent();
		String swid = loginRequisites.getSwid();
		Profile profile = loginRequisites.getProfile();
		// needsUpdate records whether any field has been put into the profile body. Security
		// questions use their own request and never set it.
		boolean needsUpdate = false;
		ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(profile);

		if (names.isPresent()) {
			needsUpdate = true;
			// names is known to be present here, so or() always yields names.get(). Each missing
			// name part is sent as an empty string.
			PersonName personNameProfile = names.or(profile.getName());

			builder.setTitle(personNameProfile.getTitle().or(""))
					.setFirstName(personNameProfile.getFirstName().or(""))
					.setMiddleName(personNameProfile.getMiddleName().or(""))
					.setLastName(personNameProfile.getLastName().or(""))
					.setSuffix(personNameProfile.getSuffix().or(""));

			// The email is applied only inside the names branch, so an email given without names
			// is not sent.
			if(email.isPresent()) {
				builder.setEmail(email.get());
			}
		}

		if (birthday.isPresent()) {
			needsUpdate = true;
			builder.setDateOfBirth(time.getServiceDateFormatter().format(birthday.get().getTime()));
		}

		// Security questions are saved before the profile. Either failure returns at once, so no
		// profile update is attempted.
		if(questions.isPresent()){
			try {
				userApiClient.updateSecurityQuestions(swid, questions.get());
				// The result stays true even if the later profile update fails, so callers need to
				// check the exception too.
				event.setResult(true);
			} catch (UserApiClientImpl.SameAnswerException e) {
				event.setException(e);
				event.setSameAnswers(true);
				return event;
			} catch (IOException e) {
				event.setException(e);
				DLog.e(e, "Error updating questions");
				return event;
			}
		}

		if(marketingSubscriptions.isPresent()){
			needsUpdate = true;
			List<Subscription> subs = new ArrayList<>();
			// Each map entry becomes one Subscription built from its key and Boolean value.
			for(Map.Entry<String, Boolean> entry : marketingSubscriptions.get().entrySet()){
				subs.add(new Subscription(entry.getKey(), entry.getValue()));
			}
			builder.setSubscriptions(subs);
		}


		// Only the presence of isOver13 counts, not its value: Optional.of(false) still sends
		// legalCodes.
		if(isOver13.isPresent()){
			needsUpdate = true;
			builder.setLegalAssertions(legalCodes);
		}


		if(address.isPresent()) {
			needsUpdate = true;
			List<Address> addresses;
			// With no shipping address on the profile, the entered address is also sent as a
			// SHIPPING copy. Otherwise only the entered address is sent.
			if(profile.getShippingAddress() == null){
				Address.AddressBuilder addressBuilder = new Address.AddressBuilder(address.get());
				addressBuilder.setType("SHIPPING");
				addresses = ImmutableList.of(address.get(), new Address(addressBuilder));
			}else{
				addresses = ImmutableList.of(address.get());
			}
			builder.setAddresses(addresses);
		}else{
			// With no new address, the profile's existing addresses are set on the body.
			builder.setAddresses(profile.getAddresses());
		}

		// When only questions were present, or nothing at all, no profile request is made. With
		// nothing present the event has no result and no exception.
		if(needsUpdate){
			try {
				userApiClient.updateProfile(swid, builder.build());
				event.setResult(true);
			}catch (UserApiClientImpl.InvalidValueFilthyException e) {
				event.setException(e);
				DLog.e(e, "Error updating profile info");
			}
			catch (IOException e) {
				event.setException(e);
				DLog.e(e, "Error updating profile info");
			} catch (UserApiClientImpl.InvalidAddressException e) {
				event.setException(e);
				// Only the billing-address flag is set here. updateAccountRequest also sets the
				// shipping one.
				if(e.isBillingAddressError())
					event.setInvalidBillingAddress(true);
				DLog.e(e, "Error address invalid");
			} catch (UserApiClientImpl.UserAlreadyExistException e){
				event.setException(e);
				event.setMobileNumberAlreadyTaken(e.isMobileAlreadyExist());
				event.setEmailAlreadyTaken(e.isEmailAlreadyExist());
				DLog.e(e, "Error user already exists");
			} catch (UserApiClientImpl.PinCodeExpireException e) {
				event.setException(e);
				event.setPinCodeExpired(true);
				DLog.e(e,"Pin code expire");
			}
		}

		return event;
	}

	@Override
	public VerifyRecoverPasswordPinCodeEvent verifyRecoverPasswordPinCode(String email, String phoneNumber, String pinCode, Date birthday) {
		VerifyRecoverPasswordPinCodeEvent event = new VerifyRecoverPasswordPinCodeEvent();
		try {
			// The server's verification response becomes the result. An expired PIN is flagged
			// separately from other I/O failures.
			event.setResult(userApiClient.verifyRecoverPasswordPinCode(email, phoneNumber, pinCode, birthday));
		} catch (UserApiClientImpl.PinCodeExpireException e) {
			event.setPinCodeExpired(true);
			event.setException(e);
			DLog.e(e, "Pin code has Expired");
		}  catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error verify pin code");
		}
		return event;
	}

	@Override
	public FetchClientConfigurationEvent getClientConfiguration(String appId) {
		FetchClientConfigurationEvent event = new FetchClientConfigurationEvent();
		try {
			// The configuration for appId becomes the result, and an IOException is attached and
			// logged.
			event.setResult(userApiClient.getClientConfiguration(appId));
		}  catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error fetching client configuration");
		}
		return event;
	}

	@Override
	public ValidateAccountInfoEvent validateAccountInfo(String isoCountryCode2, String phoneNumber, String email) {
		ValidateAccountInfoEvent event = new ValidateAccountInfoEvent();
		try {
			// An empty email is replaced by a single space and null passes through. For example,
			// "" goes out as " ".
			if(email != null && email.isEmpty()){
				email = " ";
			}
			userApiClient.validateAccountInfo(isoCountryCode2, phoneNumber, email);
			event.setResult(true);
		} catch (UserApiClientImpl.UserAlreadyExistException e) {
			// Either or both taken flags may be set from the server's answer.
			event.setException(e);
			event.setMobileNumberAlreadyTaken(e.isMobileAlreadyExist());
			event.setEmailAlreadyTaken(e.isEmailAlreadyExist());
			DLog.e(e, "User already exist.");
		} catch (UserApiClientImpl.MobileFormatErrorException e) {
			event.setException(e);
			event.setInvalidMobileNumber(true);
			DLog.e(e, "Invalid mobile number");
		}catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error validating mobile number");
		}
		return event;
	}

	@Override
	public GetPinCodeEvent getPinCode(String isoCountryCode2, String validatedMobileNumber, String phoneNumberPrefix, String languagePreference) {
		GetPinCodeEvent event = new GetPinCodeEvent();
		try {
			// The server's response becomes the result, and a badly formatted mobile number sets
			// invalidMobileNumber.
			event.setResult(userApiClient.getPinCode(isoCountryCode2, validatedMobileNumber, phoneNumberPrefix, languagePreference));
		}  catch (UserApiClientImpl.MobileFormatErrorException e) {
			event.setException(e);
			event.setInvalidMobileNumber(true);
			DLog.e(e, "Invalid mobile number");
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error getting pin code");
		}
		return event;
	}

	@Override
	public DeleteAccountEvent deleteAccount(String swid, String currentPassword,boolean isPlanForTest) {
		// Both checks throw IllegalArgumentException for null or empty input before any request is
		// made. This exception is not turned into an event.
		Preconditions.checkArgument(!TextUtils.isEmpty(swid), "swid parameter cannot be empty");
		Preconditions.checkArgument(!TextUtils.isEmpty(currentPassword), "currentPassword parameter cannot be empty");

		DeleteAccountEvent event = new DeleteAccountEvent();

		try {
			// isPlanForTest is forwarded unchanged, and only IOException is caught.
			userApiClient.deleteAccount(swid, currentPassword,isPlanForTest);
			event.setResult(true);
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error delete account.");
		}
		return event;
	}
}
