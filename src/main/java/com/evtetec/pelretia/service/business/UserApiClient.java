package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PinCodeResponse;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.ProfileResponse;
import com.evtetec.pelretia.service.model.RecoverPasswordResponse;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.ValidatePushRequestBody;
import com.evtetec.pelretia.service.model.VerifyRecoverPasswordPinCodeResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface UserApiClient extends CacheContextModifier<UserApiClient> {

    /**
     * Get the security questions
     * 
     * @return List of possible security questions
     * @throws IOException
     */
    List<SecurityQuestion> getAllSecurityQuestions() throws IOException;

    /**
     * get list of affilations from this guest
     * 
     * @param swid
     * @return
     * @throws IOException
     */
    @Cacheable
    List<ManagedGuestAffiliation> getManagedGuestsAffiliations(String swid, String accessToken) throws IOException;

    /**
     * get affiliations
     * 
     * @param swid
     * @return
     * @throws IOException
     */
    @Cacheable
    Affiliations getAffiliations(String swid, String accessToken) throws IOException;

    /**
     * get list of user avatars
     * 
     * @param swid
     * @return
     * @throws IOException
     */
    @Cacheable
    List<Avatar> getAllAvatars(String swid) throws IOException;

    /**
     * get list of user avatars.
     * 
     * @return
     * @throws IOException
     * @deprecated Use getAllAvatars(String swid) instead.
     */
    @Cacheable
    @Deprecated
    List<Avatar> getAllAvatars() throws IOException;

    /**
     * Get a profile
     * 
     * @param swid
     * @return
     * @throws IOException
     */
    @Cacheable
    Profile getProfile(String swid) throws IOException;

    /**
     * Change the password for a user.
     * 
     * @param swid
     *            the user's SWID
     * @param password
     *            the user's current password
     * @param newPassword
     *            the user's new password
     * @throws IOException
     * @throws InvalidPasswordException
     *             if the newPassword is invalid
     * @throws PasswordSameAsOtherFieldsException
     *             if the newPassword is the same as the current password.
     */
    void changePassword(String swid, String password, String newPassword) throws IOException,
            UserApiClientImpl.InvalidPasswordException, UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * Delete account
     * 
     * @param swid
     * @param password
     * @param adultFlag
     * @throws IOException
     */
    void deleteAccount(String swid, String password, boolean adultFlag) throws IOException;

    /**
     * Create a new Disney account
     * 
     * @param firstName
     * @param lastName
     * @param email
     * @param dob
     * @param password
     * @param phoneNumber
     * @param address1
     * @param address2
     * @param subscriptions
     * @param avatars
     * @return
     * @throws IOException
     */
    LoginResponse createNewAccount(String firstName, String lastName, String email, Calendar dob, String password,
            String phoneNumber, String address1, String address2, Map<String, Boolean> subscriptions,
            List<String> avatars, String clientId, String environmentKey) throws IOException,
            UserApiClientImpl.UserAlreadyExistException,
            UserApiClientImpl.InvalidPasswordException,
            UserApiClientImpl.InvalidValueFilthyException,
            UserApiClientImpl.MobileFormatErrorException,
            UserApiClientImpl.PinCodeExpireException,
            UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * Validate account information
     * 
     * @param emailAddress
     * @param mobile
     * @param guestId
     * @throws IOException
     */
    void validateAccountInfo(String emailAddress, String mobile, String guestId) throws IOException,
            UserApiClientImpl.MobileFormatErrorException, UserApiClientImpl.UserAlreadyExistException;

    /**
     * Update user security questions
     * 
     * @param swid
     * @param securityAnswers
     * @throws IOException
     */
    @CacheEvict
    void updateSecurityQuestions(String swid, SecurityAnswers securityAnswers) throws IOException,
            UserApiClientImpl.SameAnswerException;

    /**
     * Perform the redeem Code
     * 
     * @param token
     * @return
     * @throws IOException
     */
    RedeemResponse redeemCode(String token) throws IOException, UserApiClientImpl.InvalidRedeemTokenException;

    /**
     * perform create new guest with a list of addresses
     * 
     * @return
     * @throws IOException
     */
    LoginResponse createNewAccount(String firstName, String lastName, String email, Calendar dob, String password,
            String phoneNumber, Map<String, Boolean> subscriptions, List<String> avatars, List<Address> address)
            throws IOException, UserApiClientImpl.UserAlreadyExistException,
            UserApiClientImpl.InvalidPasswordException, UserApiClientImpl.InvalidAddressException,
            UserApiClientImpl.InvalidValueFilthyException, UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * perform recover password
     * 
     * @return
     * @throws IOException
     */
    RecoverPasswordResponse recoverPassword(String guestId, Date birthDate, String type, String key, String mode,
            String clientId) throws IOException, UserApiClientImpl.WrongUserCredentialsException;

    /**
     * Verify the user information to recover the password
     * 
     * @return
     * @throws IOException
     */
    VerifyRecoverPasswordPinCodeResponse verifyRecoverPasswordPinCode(String deliveryMode, String key,
            String securityPin, Date birthDate) throws IOException, UserApiClientImpl.PinCodeExpireException;

    /**
     * Update the user's information and delete the pin code when it's the recover password flow
     * 
     * @throws IOException
     */
    void resetPassword(String password, String guestId, String key, String securityPin,
            String deliveryMode) throws IOException, UserApiClientImpl.InvalidPasswordException,
            UserApiClientImpl.PinCodeExpireException, UserApiClientImpl.InvalidValueFilthyException,
            UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * Update the user's information and delete the pin code when it's the recover password flow
     * 
     * @param securityAnswer1
     *            user's first answer
     * @param securityAnswer2
     *            user's second answer
     * @param guestId
     *            guest id
     * @param password
     * @throws IOException
     * @throws InvalidPasswordException
     */
    void resetPassword(SecurityAnswers.SecurityAnswer securityAnswer1, SecurityAnswers.SecurityAnswer securityAnswer2,
            String guestId, String password)
            throws IOException, UserApiClientImpl.InvalidPasswordException,
            UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * Update the user's password
     * 
     * @param guestId
     *            guest id
     * @param currentPassword
     *            current password
     * @param password
     *            new password
     * @throws IOException
     * @throws com.evtetec.pelretia.service.business.UserApiClientImpl.InvalidPasswordException
     *             thrown if new password does not meet password strength requirements.
     */
    void updatePassword(String guestId, String currentPassword, String password) throws IOException,
            UserApiClientImpl.InvalidPasswordException, UserApiClientImpl.InvalidOldPasswordException,
            UserApiClientImpl.InvalidValueFilthyException, UserApiClientImpl.PasswordSameAsOtherFieldsException;

    /**
     * Get User Ids
     * 
     * @return getUserIds
     * @throws IOException
     */
    @Cacheable
    UserIdentification getUserIds(String swid) throws IOException;

    /**
     * Update Profile
     * 
     * @param swid
     * @return
     * @throws IOException
     * @throws UserApiClientImpl
     *             .InvalidAddressException
     */
    @CacheEvict
    ProfileResponse updateProfile(String swid, ProfileGuestBody body, String guestTokenSoftAuth) throws IOException,
            UserApiClientImpl.InvalidAddressException, UserApiClientImpl.InvalidValueFilthyException,
            UserApiClientImpl.UserAlreadyExistException, UserApiClientImpl.PinCodeExpireException;

    /**
     * Update Profile
     * 
     * @param swid
     * @return
     * @throws IOException
     * @throws UserApiClientImpl
     *             .InvalidAddressException
     */
    @CacheEvict
    ProfileResponse updateProfile(String swid, ProfileGuestBody body) throws IOException,
            UserApiClientImpl.InvalidAddressException, UserApiClientImpl.InvalidValueFilthyException,
            UserApiClientImpl.UserAlreadyExistException, UserApiClientImpl.PinCodeExpireException;

    /**
     * Acquire the client configuration
     * 
     * @param clientId
     * @return
     * @throws IOException
     */
    @Cacheable
    ClientConfiguration getClientConfiguration(String clientId) throws IOException;

    /**
     * Update an avatar on the user profile
     * 
     * @param swid
     * @param avatar
     * @throws JSONException
     * @throws IOException
     */
    @CacheEvict
    void updateAvatar(String swid, String avatar) throws JSONException, IOException;

    /**
     * Make Push token api calls to add and update the plugin information.
     * 
     * @param plugin
     *            plugin information
     * @param host
     *            host name
     * @param sessionId
     * @param ACCESS_TOKEN
     * @param clientId
     * @param environmentKey
     * @param pluginVersion
     */
    void bindDeviceWithProfile(ValidatePushRequestBody plugin, String host, String sessionId, String ACCESS_TOKEN,
            String clientId, String environmentKey, String pluginVersion);

    /**
     * get Pin Code
     * 
     * @param swid
     * @param clientId
     * @param pinDeliveryMode
     *            pin delivery mode email /mobile
     * @param key
     * @return the PinCodeResponse
     * @throws IOException
     */
    PinCodeResponse getPinCode(String swid, String clientId, String pinDeliveryMode, String key) throws IOException,
            UserApiClientImpl.MobileFormatErrorException;

    @CacheEvict
    ProfileResponse updateSubscriptions(String swid, List<Subscription> subscriptionList) throws IOException;

    /**
     * Complete the cart item
     * 
     * @param swid
     * @param cartId
     * @throws IOException
     */
    void mergeShoppingCartItem(String swid, String cartId) throws IOException;
}
