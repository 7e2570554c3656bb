/*
 * Declares the profile and account operations the UI layer calls, each annotated @UIEvent and each
 * returning a result event built on ResponseEvent that carries a payload plus flags explaining a
 * failure. The event types build on one another by inheritance, so a MobileEvent also carries
 * every password and email flag of its parents. Several setters are package-private, so code
 * outside this package can read a flag such as isAlreadyTaken but only code in this package can
 * set it. Every boolean flag defaults to false, so a flag reads true only when the code filling
 * the event set it. bindDeviceWithProfile is the one operation that returns no event.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.PinCodeResponse;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.RecoverPasswordResponse;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.VerifyRecoverPasswordPinCodeResponse;
import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ProfileManager {

    /**
     * Carries the fetched Profile as its payload and adds no flags, so fetchProfile reports
     * failure only through what ResponseEvent itself holds.
     */
    class ProfileDataEvent extends ResponseEvent<Profile> {
    }

    /**
     * Result of both createNewAccount overloads, pairing a String payload with separate flags, so
     * the UI can show a specific reason such as a taken value, an invalid address or an expired
     * pin instead of one generic failure.
     */
    class CreateAccountDataEvent extends ResponseEvent<String> {

        private boolean alreadyTaken;
        /**
         * Stays 0 unless the code filling the event sets it, so 0 cannot be told apart from a
         * value that was never set.
         */
        private int countDownSeconds;
        private boolean errorLoggingIn;
        private boolean needPinCodeValidation;
        private boolean invalidPassword;
        private boolean invalidAddress;
        private boolean invalidValueFilthy;
        private boolean invalidPhoneNumber;
        private boolean isPinCodeExpired;
        /**
         * Stays null unless set, so readers of getInputName must handle null.
         */
        private String inputName;
        private boolean isSameAsOtherField;

        public boolean isPinCodeExpired() {
            return isPinCodeExpired;
        }

        public void setPinCodeExpired(boolean pinCodeExpired) {
            isPinCodeExpired = pinCodeExpired;
        }

        public int getCountDownSeconds() {
            return countDownSeconds;
        }

        public void setCountDownSeconds(int countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        public boolean needPinCodeValidation() {
            return needPinCodeValidation;
        }

        public void setNeedPinCodeValidation(boolean needPinCodeValidation) {
            this.needPinCodeValidation = needPinCodeValidation;
        }

        public boolean isAlreadyTaken() {
            return alreadyTaken;
        }

        /**
         * Package-private, like setErrorLoggingIn below, so only code in this package can mark
         * these two outcomes.
         */
        void setAlreadyTaken(boolean alreadyTaken) {
            this.alreadyTaken = alreadyTaken;
        }

        /**
         * The parameter is named loggingIn but is stored as the error flag, so passing true
         * reports a failure, not a login in progress.
         */
        void setErrorLoggingIn(final boolean loggingIn) {
            this.errorLoggingIn = loggingIn;
        }

        public boolean isErrorLoggingIn() {
            return this.errorLoggingIn;
        }

        public boolean isInvalidPassword() {
            return invalidPassword;
        }

        public void setInvalidPassword(boolean invalidPassword) {
            this.invalidPassword = invalidPassword;
        }

        public boolean isInvalidAddress() {
            return invalidAddress;
        }

        public void setInvalidAddress(final boolean invalidAddress) {
            this.invalidAddress = invalidAddress;
        }

        public boolean isInvalidValueFilthy() {
            return invalidValueFilthy;
        }

        public void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public boolean isInvalidPhoneNumber() {
            return invalidPhoneNumber;
        }

        public void setInvalidPhoneNumber(boolean invalidPhoneNumber) {
            this.invalidPhoneNumber = invalidPhoneNumber;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }

        public boolean isSameAsOtherField() {
            return isSameAsOtherField;
        }

        public void setSameAsOtherField(boolean sameAsOtherField) {
            isSameAsOtherField = sameAsOtherField;
        }
    }

    /**
     * Events typed with Void carry no payload value; their outcome comes from their flags and from
     * what ResponseEvent holds.
     */
    class DeleteAccountEvent extends ResponseEvent<Void> {
    }

    /**
     * The payload holds UiAvatar items, while AffiliationsEvent below holds service-level Avatar
     * objects from a separate fetch.
     */
    class FetchAllAvatarsEvent extends ResponseEvent<List<UiAvatar>> {
    }

    class FetchClientConfigurationEvent extends ResponseEvent<ClientConfiguration> {
    }

    /**
     * Result of getPinCode; invalidMobileNumber lets the UI reject the number without any pin
     * response.
     */
    class GetPinCodeEvent extends ResponseEvent<PinCodeResponse> {

        private boolean invalidMobileNumber;

        public boolean isInvalidMobileNumber() {
            return invalidMobileNumber;
        }

        public void setInvalidMobileNumber(boolean invalidMobileNumber) {
            this.invalidMobileNumber = invalidMobileNumber;
        }
    }

    /**
     * Inherits every UpdateAccountEvent flag (address, filthy value, pin expiry, taken email and
     * mobile) and adds sameAnswers; Java allows it to extend UpdateAccountEvent even though the
     * parent is declared further down.
     */
    class IncrementalRegistrationEvent extends UpdateAccountEvent {

        private boolean sameAnswers;

        public boolean isSameAnswers() {
            return sameAnswers;
        }

        public void setSameAnswers(boolean sameAnswers) {
            this.sameAnswers = sameAnswers;
        }

    }

    /**
     * Returned by both loginUser overloads, so a login by User object and a login by swid and
     * password report lockout, wrong credentials and age gating the same way.
     */
    class LoginDataEvent extends ResponseEvent<String> {

        private boolean isAccountLocked;
        private boolean wrongCredentials;
        private boolean gatedAgeBand;
        /**
         * Stays null unless set; only code in this package can set it, because setLoginRequisites
         * is package-private.
         */
        private LoginRequisites loginRequisites;

        void setLoginRequisites(LoginRequisites loginRequisites) {
            this.loginRequisites = loginRequisites;
        }

        public LoginRequisites getLoginRequisites() {
            return this.loginRequisites;
        }

        public boolean isAccountLocked() {
            return isAccountLocked;
        }

        public void setIsAccountLocked(boolean isAccountLocked) {
            this.isAccountLocked = isAccountLocked;
        }

        public boolean hasWrongCredentials() {
            return wrongCredentials;
        }

        public void setWrongCredentials(boolean wrongCredentials) {
            this.wrongCredentials = wrongCredentials;
        }

        public boolean isGatedAgeBand() {
            return gatedAgeBand;
        }

        public void setGatedAgeBand(boolean gatedAgeBand) {
            this.gatedAgeBand = gatedAgeBand;
        }
    }

    class LogoutDataEvent extends ResponseEvent<Void> {
    }

    /**
     * Base for EmailEvent, MobileEvent, ResetPasswordEvent and UpdatePasswordEvent, which all
     * inherit these four flags through the getters and setters.
     */
    class PasswordEvent extends ResponseEvent<Void> {

        private boolean invalidPassword;
        private boolean invalidOldPassword;
        private boolean invalidValueFilthy;
        /**
         * Private, so subclasses reach this flag only through isSameAsOtherField and
         * setSameAsOtherField, which ResetPasswordEvent overrides.
         */
        private boolean isSameAsOtherField;

        public boolean isInvalidPassword() {
            return invalidPassword;
        }

        public void setInvalidPassword(boolean invalidPassword) {
            this.invalidPassword = invalidPassword;
        }

        public boolean isInvalidOldPassword() {
            return invalidOldPassword;
        }

        public void setInvalidOldPassword(boolean invalidOldPassword) {
            this.invalidOldPassword = invalidOldPassword;
        }

        public boolean isInvalidValueFilthy() {
            return invalidValueFilthy;
        }

        public void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public boolean isSameAsOtherField() {
            return isSameAsOtherField;
        }

        public void setSameAsOtherField(boolean sameAsOtherField) {
            isSameAsOtherField = sameAsOtherField;
        }
    }

    /**
     * Adds email validation flags on top of the password flags, so one event can report a bad
     * password and a bad email together.
     */
    class EmailEvent extends PasswordEvent {

        private boolean invalidEmail;
        private boolean emailAlreadyUsed;

        public boolean isInvalidEmail() {
            return invalidEmail;
        }

        public void setInvalidEmail(boolean invalidEmail) {
            this.invalidEmail = invalidEmail;
        }

        public boolean isEmailAlreadyUsed() {
            return emailAlreadyUsed;
        }

        public void setEmailAlreadyUsed(boolean emailAlreadyUsed) {
            this.emailAlreadyUsed = emailAlreadyUsed;
        }
    }

    /**
     * Adds mobile flags on top of EmailEvent, giving UpdateAccountSettingsEvent the full password,
     * email and mobile set of flags.
     */
    class MobileEvent extends EmailEvent {

        private boolean invalidMobile;
        private boolean mobileAlreadyUsed;

        public boolean isInvalidMobile() {
            return invalidMobile;
        }

        public void setInvalidMobile(boolean invalidMobile) {
            this.invalidMobile = invalidMobile;
        }

        public boolean isMobileAlreadyUsed() {
            return mobileAlreadyUsed;
        }

        public void setMobileAlreadyUsed(boolean mobileAlreadyUsed) {
            this.mobileAlreadyUsed = mobileAlreadyUsed;
        }
    }

    /**
     * Returned by all three resetPassword overloads and by recoverPassword; getRedeemResponse
     * yields the type that the token-based resetPassword overload takes as input.
     */
    class ResetPasswordEvent extends PasswordEvent {

        private boolean isPinCodeExpired;
        private boolean wrongSecurityQuestionAnswer;
        private boolean wrongUserCredentials;
        private RecoverPasswordResponse recoverPasswordResponse;
        private RedeemResponse redeemResponse;
        private boolean redeemTokenInvalid;
        /**
         * Shares its name with the private field in PasswordEvent but is a separate field that
         * hides it.
         */
        private boolean isSameAsOtherField;

        public boolean isPinCodeExpired() {
            return isPinCodeExpired;
        }

        public void setPinCodeExpired(boolean pinCodeExpired) {
            isPinCodeExpired = pinCodeExpired;
        }

        public void setWrongSecurityQuestionAnswer(boolean wrongSecurityQuestionAnswer) {
            this.wrongSecurityQuestionAnswer = wrongSecurityQuestionAnswer;
        }

        public boolean isWrongSecurityQuestionAnswer() {
            return wrongSecurityQuestionAnswer;
        }

        public void setRedeemResponse(RedeemResponse redeemResponse) {
            this.redeemResponse = redeemResponse;
        }

        public RedeemResponse getRedeemResponse() {
            return redeemResponse;
        }

        public void setRecoverPasswordResponse(RecoverPasswordResponse recoverPasswordResponse) {
            this.recoverPasswordResponse = recoverPasswordResponse;
        }

        public RecoverPasswordResponse getRecoverPasswordResponse() {
            return recoverPasswordResponse;
        }

        public void setRedeemTokenInvalid(boolean redeemTokenInvalid) {
            this.redeemTokenInvalid = redeemTokenInvalid;
        }

        public boolean isRedeemTokenInvalid() {
            return redeemTokenInvalid;
        }

        public boolean isWrongUserCredentials() {
            return wrongUserCredentials;
        }

        public void setWrongUserCredentials(boolean wrongUserCredentials) {
            this.wrongUserCredentials = wrongUserCredentials;
        }

        /**
         * Because of these overrides, calls through a PasswordEvent reference also read and write
         * this class's own field, and the field in PasswordEvent stays false.
         */
        @Override
        public boolean isSameAsOtherField() {
            return isSameAsOtherField;
        }

        @Override
        public void setSameAsOtherField(boolean sameAsOtherField) {
            isSameAsOtherField = sameAsOtherField;
        }
    }

    class SecurityQuestionsEvent extends ResponseEvent<List<SecurityQuestion>> {
    }

    /**
     * Separates billing from shipping address failures and reports taken email and mobile through
     * package-private setters.
     */
    class UpdateAccountEvent extends ResponseEvent<Void> {

        private boolean invalidBillingAddress;
        private boolean invalidShippingAddress;
        private boolean invalidValueFilthy;
        private boolean isPinCodeExpired;
        private boolean mobileNumberAlreadyTaken;
        private boolean emailAlreadyTaken;

        public boolean isMobileNumberAlreadyTaken() {
            return mobileNumberAlreadyTaken;
        }

        public boolean isEmailAlreadyTaken() {
            return emailAlreadyTaken;
        }

        void setMobileNumberAlreadyTaken(boolean mobileNumberAlreadyTaken) {
            this.mobileNumberAlreadyTaken = mobileNumberAlreadyTaken;
        }

        void setEmailAlreadyTaken(boolean emailAlreadyTaken) {
            this.emailAlreadyTaken = emailAlreadyTaken;
        }

        public boolean isInvalidBillingAddress() {
            return invalidBillingAddress;
        }

        public void setInvalidBillingAddress(boolean invalidBillingAddress) {
            this.invalidBillingAddress = invalidBillingAddress;
        }

        public boolean isInvalidShippingAddress() {
            return invalidShippingAddress;
        }

        public void setInvalidShippingAddress(boolean invalidShippingAddress) {
            this.invalidShippingAddress = invalidShippingAddress;
        }

        public boolean isInvalidValueFilthy() {
            return invalidValueFilthy;
        }

        public void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public boolean isPinCodeExpired() {
            return isPinCodeExpired;
        }

        public void setPinCodeExpired(boolean pinCodeExpired) {
            isPinCodeExpired = pinCodeExpired;
        }
    }

    /**
     * One event for a combined settings update, with a separate Throwable for each of the email,
     * password and security-question parts, so one part can fail while the others succeed.
     */
    class UpdateAccountSettingsEvent extends MobileEvent {

        private boolean sameAnswers;
        private String errorDescription;
        private Throwable errorEmail;
        private Throwable errorPassword;
        private Throwable errorQuestions;

        /**
         * Success requires all three part errors to be null and all nine flags to be false; for
         * example, if the email change succeeded but errorPassword holds an exception, this
         * returns false.
         */
        @Override
        public boolean isSuccess() {
            return errorEmail == null
                    && errorPassword == null
                    && errorQuestions == null
                    && !isEmailAlreadyUsed()
                    && !isMobileAlreadyUsed()
                    && !isInvalidMobile()
                    && !isInvalidEmail()
                    && !isInvalidPassword()
                    && !isInvalidOldPassword()
                    && !isSameAnswers()
                    && !isInvalidValueFilthy()
                    && !isSameAsOtherField();
        }

        /**
         * These three setters are package-private, so only code in this package can record a part
         * failure.
         */
        void setErrorEmail(Throwable errorEmail) {
            this.errorEmail = errorEmail;
        }

        void setErrorPassword(Throwable errorPassword) {
            this.errorPassword = errorPassword;
        }

        void setErrorQuestions(Throwable errorQuestions) {
            this.errorQuestions = errorQuestions;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        public boolean isSameAnswers() {
            return sameAnswers;
        }

        public void setSameAnswers(boolean sameAnswers) {
            this.sameAnswers = sameAnswers;
        }
    }

    class UpdateAvatarEvent extends ResponseEvent<Void> {
    }

    /**
     * Gathers three independent loads: user affiliations, guest affiliations and the avatar list,
     * each with its own error field.
     */
    class AffiliationsEvent extends ResponseEvent<Void> {

        private Affiliations userAffiliations;
        private List<ManagedGuestAffiliation> guestAffiliations;
        private List<Avatar> avatarList;

        /**
         * Only errorUserAffiliations decides success; the guest and avatar errors are stored but
         * are not checked by isSuccess.
         */
        private Throwable errorUserAffiliations;
        private Throwable errorGuestAffiliations;
        private Throwable errorAvatarList;

        /**
         * @return response with user affiliations.
         */
        public Affiliations getUserAffiliations() {
            return userAffiliations;
        }

        void setUserAffiliations(Affiliations userAffiliations) {
            this.userAffiliations = userAffiliations;
        }

        void setErrorUserAffiliations(Throwable errorUserAffiliations) {
            this.errorUserAffiliations = errorUserAffiliations;
        }

        /**
         * @return response with guest affiliations.
         */
        public List<ManagedGuestAffiliation> getGuestAffiliations() {
            return guestAffiliations;
        }

        void setGuestAffiliations(List<ManagedGuestAffiliation> guestAffiliations) {
            this.guestAffiliations = guestAffiliations;
        }

        /**
         * @return response with list of avatars.
         */
        public List<Avatar> getAvatarList() {
            return avatarList;
        }

        void setAvatarList(List<Avatar> avatarList) {
            this.avatarList = avatarList;
        }

        void setErrorGuestAffiliations(Throwable errorGuestAffiliations) {
            this.errorGuestAffiliations = errorGuestAffiliations;
        }

        void setErrorAvatarList(Throwable errorAvatarList) {
            this.errorAvatarList = errorAvatarList;
        }

        /**
         * For example, if the avatar load failed but user affiliations loaded, this still returns
         * true, and getAvatarList may then be null.
         */
        @Override
        public boolean isSuccess() {
            return errorUserAffiliations == null;
        }
    }

    class UpdatePasswordEvent extends PasswordEvent {
    }

    /**
     * inputName stays null unless set, alongside the filthy-value flag.
     */
    class UpdateProfileEvent extends ResponseEvent<Void> {

        private boolean invalidValueFilthy;
        private String inputName;

        public boolean isInvalidValueFilthy() {
            return invalidValueFilthy;
        }

        public void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }
    }

    /**
     * Reports whether the subscription change is still pending as a flag separate from success.
     */
    class UpdateSubscriptionsEvent extends ResponseEvent<Void> {

        private boolean isSubscriptionPending;

        public boolean isSubscriptionPending() {
            return isSubscriptionPending;
        }

        public void setIsSubscriptionPending(boolean isSubscriptionPending) {
            this.isSubscriptionPending = isSubscriptionPending;
        }
    }

    class UserIdsDataEvent extends ResponseEvent<UserIdentification> {
    }

    /**
     * Returned by validateAccountInfo; the two taken flags have package-private setters, while the
     * invalid-number flag has a public one.
     */
    class ValidateAccountInfoEvent extends ResponseEvent<Void> {

        private boolean mobileNumberAlreadyTaken;
        private boolean emailAlreadyTaken;
        private boolean invalidMobileNumber;

        public boolean isMobileNumberAlreadyTaken() {
            return mobileNumberAlreadyTaken;
        }

        public boolean isEmailAlreadyTaken() {
            return emailAlreadyTaken;
        }

        void setMobileNumberAlreadyTaken(boolean mobileNumberAlreadyTaken) {
            this.mobileNumberAlreadyTaken = mobileNumberAlreadyTaken;
        }

        void setEmailAlreadyTaken(boolean emailAlreadyTaken) {
            this.emailAlreadyTaken = emailAlreadyTaken;
        }

        public boolean isInvalidMobileNumber() {
            return invalidMobileNumber;
        }

        public void setInvalidMobileNumber(boolean invalidMobileNumber) {
            this.invalidMobileNumber = invalidMobileNumber;
        }
    }

    /**
     * Adds a pin-expiry flag so an expired pin can be shown apart from a wrong one.
     */
    class VerifyRecoverPasswordPinCodeEvent extends ResponseEvent<VerifyRecoverPasswordPinCodeResponse> {

        private boolean isPinCodeExpired;

        public boolean isPinCodeExpired() {
            return isPinCodeExpired;
        }

        public void setPinCodeExpired(boolean pinCodeExpired) {
            isPinCodeExpired = pinCodeExpired;
        }
    }

    @UIEvent
    DeleteAccountEvent deleteAccount(String login, String password,
            boolean removeManagedGuestsAssociation);

    /**
     * The result event keeps billing and shipping address failures apart, matching the two Address
     * parameters.
     */
    @UIEvent
    UpdateAccountEvent updateAccountRequest(Profile userProfile, String swid, Address billingAddress, Address shippingAddress, Phone homePhone,
                                            Phone mobilePhone, String token, String expiryDate, String password);

    /**
     * Takes the new password twice together with the old one; the result is reported through
     * UpdateAccountSettingsEvent.isSuccess above.
     */
    @UIEvent
    UpdateAccountSettingsEvent updateAccountSettings(final String swid, Profile userQuestion,
                                                     String firstNewPassword,
                                                     String secondNewPassword,
                                                     String oldPassword,
                                                     SecurityAnswers securityAnswerList);

    /**
     * Update the current profile with the profile param
     */
    @UIEvent
    UpdateProfileEvent updateProfile(Profile profile, String swid, String firstName,
            String lastName, String email, String countryCode, String mobileNumber, Calendar birthDate);

    @UIEvent
    UpdateSubscriptionsEvent updateSubscriptions(String swid, List<Subscription> subscriptions);

    @UIEvent
    UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword);

    @UIEvent
    ValidateAccountInfoEvent validateAccountInfo(String countryCode, String mobileNumber,
                                                 String email);

    @UIEvent
    VerifyRecoverPasswordPinCodeEvent verifyRecoverPasswordPinCode(String pin, String countryCode,
            String mobileNumber, Date birthDay);

    /**
     * Load the user affiliations
     */
    @UIEvent
    AffiliationsEvent loadUserAffiliationsData(String guestId, String accessToken);

    /**
     * Load the user profile
     */
    @UIEvent
    ProfileDataEvent fetchProfile(String tokenValue);

    /**
     * Load the user Ids
     */
    @UIEvent
    UserIdsDataEvent fetchUserIds(String tokenValue);

    /**
     * Authenticate a user
     */
    @UIEvent
    LoginDataEvent loginUser(final User userValue);

    /**
     * Authenticate a user
     */
    @UIEvent
    LoginDataEvent loginUser(final String swid, final String password);

    /**
     * The three resetPassword overloads differ by parameter types: this one takes a token and a
     * RedeemResponse, one takes five strings, and one takes two security answers.
     */
    @UIEvent
    ResetPasswordEvent resetPassword(String token,
                                     String password, RedeemResponse redeemResponse);

    /**
     * Returns the same event type as resetPassword, so its RecoverPasswordResponse and flags are
     * read through ResetPasswordEvent.
     */
    @UIEvent
    ResetPasswordEvent recoverPassword(String mobileNumber, Date birthDate, String firstName, String lastName,
                                       String countryCode, String site);

    /**
     * Reset Password
     * @param newPassword new password
     * @param confirmPassword confirm new password
     */
    @UIEvent
    ResetPasswordEvent resetPassword(String newPassword,
            String confirmPassword, String email, String userId, String userIdType);

    /**
     * Reset Password with security questions
     * @param securityAnswers user selected security answers
     * @param userId userId of user
     * @param password new password
     */
    @UIEvent
    ResetPasswordEvent resetPassword(
            SecurityAnswers.SecurityAnswer securityAnswers, SecurityAnswers.SecurityAnswer securityAnswer1,
            String userId, String password);

    @UIEvent
    SecurityQuestionsEvent fetchSecurityQuestionsList();

    @UIEvent
    LogoutDataEvent logoutUser();

    @UIEvent
    UpdateAvatarEvent updateAvatar(String guestId, UiAvatar desiredAvatar);

    @UIEvent
    FetchAllAvatarsEvent fetchAllAvatars();

    @UIEvent
    FetchClientConfigurationEvent getClientConfiguration(String clientId);

    @UIEvent
    GetPinCodeEvent getPinCode(String countryCode, String mobileNumber, String firstName, String lastName);

    /**
     * The two createNewAccount overloads, one taking a form and one taking separate fields, report
     * through the same CreateAccountDataEvent.
     */
    @UIEvent
    CreateAccountDataEvent createNewAccount(PinCodeSubmitForm form);

    @UIEvent
    CreateAccountDataEvent createNewAccount(String firstName, String lastName, String email, Calendar birthDate,
            String password, String mobileNumber, Map<String, Boolean> subscriptions, List<String> deviceIds,
            Address address);

    /**
     * Each Guava Optional parameter is a non-null wrapper that is either absent or holds a value,
     * so a caller can pass only the fields it collected; deviceIds is a plain List.
     */
    @UIEvent
    IncrementalRegistrationEvent updateIncrementalRegistration(LoginRequisites loginRequisites,
            Optional<PersonName> names, Optional<Calendar> birthDate, Optional<String> mobileNumber,
            Optional<SecurityAnswers> securityAnswers, Optional<Boolean> isAdult,
            Optional<Map<String, Boolean>> subscriptions, Optional<Address> address, List<String> deviceIds);

    /**
     * The only operation here with a void return, so it hands no result event back to the caller.
     */
    @UIEvent
    void bindDeviceWithProfile(String countryCode, String mobileNumber, String pinCode, String firstName, String lastname);

}
