/*
 * Declares the profile UI's injection entry points: one inject overload for each listed fragment
 * and for the base profile activity, plus two getters that expose the ProfileManager and
 * ProfilePluginProvider to code that is not itself injected. A caller passes an instance to inject
 * so that its dependencies are filled in. Java chooses the overload from the argument's static
 * type at compile time. So a subclass of, say, LoginFragment that has no overload of its own goes
 * to the LoginFragment overload and only gets the members that type declares.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.ui.activities.base.ProfileBaseActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.DeleteAccountFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.RegistrationFragment;

public interface ProfileComponent {
    void inject(LoginFragment loginFragment);

    void inject(AddEditPaymentFragment addEditPaymentFragment);

    void inject(ProfileBaseActivity profileBaseActivity);

    void inject(MembershipsAndPassesFragment membershipsAndPassesFragment);

    void inject(IncrementalRegistrationFragment incrementalRegistrationFragment);

    void inject(CommunicationPrefsFragment communicationPrefsFragment);

    void inject(PersonalInfoFragment personalInfoFragment);

    void inject(PinCodeFragment pinCodeFragment);

    void inject(ContactEditFragment contactEditFragment);

    void inject(DeleteAccountFragment deleteAccountFragment);

    void inject(AvatarSelectorFragment avatarSelectorFragment);

    void inject(PaymentMethodsInformationFragment paymentMethodsInformationFragment);

    void inject(RegistrationFragment registrationFragment);

    void inject(ProfileViewFragment profileViewFragment);

    /**
     * Lets code outside the injected classes fetch the manager directly, without declaring an
     * inject method for itself.
     */
    ProfileManager getProfileManager();

    ProfilePluginProvider getProfilePluginProvider();
}
