/*
 * Second-level profile activity whose fragments (personal info, PIN code, delete account and
 * others) report back through listener callbacks. Each callback either pushes the next fragment
 * with slide animations, launches a screen supplied by the plugin provider through
 * navigationUtils, or finishes, with RESULT_OK after a verified PIN. The transition helper and
 * navigationUtils are built in onCreate and shared by the later callbacks. createIntent attaches a
 * pending FragmentNavigationEntry under a fixed extra key, which nothing in this class reads.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.LinkMEPDelegateAdapter;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.AccountSettingsFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.DeleteAccountFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.GetPinCodeByMobileFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.util.AccessibilityUtil;

public class ProfileSecondLevelActivity extends SwipeToDismissActivity implements
        LinkMEPDelegateAdapter.OnLinkMEPClickListener, SignInCancelListener,
        AccountSettingsFragment.ActionListener, GetPinCodeByMobileFragment.OnGetPinCodeByMobileListener,
        PersonalInfoFragment.OnPersonalInfoListener,
        PinCodeFragment.OnPinCodeListener {

    protected SharedTransitionHelper transitionHelper;

    protected NavigationUtils navigationUtils;

    protected ProfilePluginProvider profilePluginProvider;

    /**
     * Stores the pending navigation under "SecondLevelActivity.PendingNavigation" in the returned
     * intent.
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavigation) {
        Intent intent = new Intent(context, ProfileSecondLevelActivity.class);
        intent.putExtra("SecondLevelActivity.PendingNavigation", pendingNavigation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before navigationUtils is created, which receives this
        // helper.
        initSharedTransitionHelper();

        super.onCreate(savedInstanceState);

        profilePluginProvider = ((ProfileUIComponentProvider) getApplication())
                .getProfileUiComponent().getProfilePluginProvider();
        navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
    }

    @Override
    public void onPersonalInfoUpdateSuccessful() {
        // Finishes without setting a result, unlike a verified PIN which reports RESULT_OK.
        finish();
    }

    private void initSharedTransitionHelper() {
        transitionHelper = new SharedTransitionHelper(this);
        if (SharedTransitionHelper.isLollipopOrAbove()) {
            transitionHelper.initSecondLevelActivityTransition();
        }
    }

    @Override
    public void onLinkMEPClick() {
        Intent linkMEPIntent = profilePluginProvider
                .getLinkMainEntrancePassIntent(this);
        // The plugin provider may return no intent; in that case nothing opens and an error is
        // logged.
        if (linkMEPIntent != null) {
            navigationUtils.navigateToSecondLevelActivity(linkMEPIntent);
        } else {
            DLog.e("No intent defined for Link Mep");
        }
    }

    @Override
    public NavigationEntry getCancelSignInNavigation() {
        return profilePluginProvider.getSignInCancelNavigationEntry(this);
    }

    @Override
    public void announceScreenName(String screenName) {
        AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
    }

    @Override
    public void onGetPinCodeSuccessful(PinCodeSubmitForm pinCodeSubmitForm, int mobileNumberReference,
                                       boolean isComingFromContactInfoScreen) {
        // The extra flag is written into the fragment's existing arguments, so newInstance must
        // have set a non-null Bundle or this line throws NullPointerException.
        Fragment pinCodeFragment = PinCodeFragment.newInstance(pinCodeSubmitForm,
                PinCodeFragment.PincodeType.MOBILE_UPDATE, mobileNumberReference, 2);
        pinCodeFragment.getArguments().putBoolean("KEY_IS_CONTACT_INFO_SCREEN",
                isComingFromContactInfoScreen);
        pushFragment(pinCodeFragment);
    }

    protected void pushFragment(Fragment fragment) {
        // Enter and exit slide right-to-left on push; the pop pair reverses the direction when
        // going back.
        NavigationEntry.CustomAnimations animations = new NavigationEntry.CustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        navigator.to(fragment)
                .withAnimations(animations)
                .navigate();
    }

    @Override
    public void onVerifyPinCodeSuccessfully(String phoneNumber, String contactPointType) {
        // RESULT_OK tells the calling activity the mobile number was verified.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDismissProcess() {
        // A swipe-to-dismiss is routed through the back press, so it pops a pushed fragment before
        // closing the activity.
        onBackPressed();
    }

    @Override
    public void navigateToDeleteAccountPage() {
        pushFragment(DeleteAccountFragment.newInstance());
    }
}
