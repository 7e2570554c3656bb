/*
 * Hosts the guest-photo fragment opened by GuestPhotoLauncher's intent. onCreate injects the
 * reachability manager, decodes the extras into the model and enums, titles the header and, on a
 * first create only, shows the fragment. The manager points at this activity while it is resumed
 * and is cleared on pause. A save from the fragment becomes the activity's result before it
 * finishes.
 */
package com.evtetec.pelretia.guestphotolib.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponentProvider;
import com.evtetec.pelretia.guestphotolib.fragments.GuestPhotoFragment;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;

import javax.inject.Inject;

public class GuestPhotoActivity extends GuestPhotoBaseActivity implements GuestPhotoFragment.OnSaveButtonListener {
    public static final String MEMBER_MODEL = "memberModel";
    public static final String LAUNCH_PAGE_TYPE = "launchPageType";
    public static final String INTENT_VIEW_TYPE = "intentViewType";
    private GuestPhotoMemberModel model;
    private GuestPhotoLauncher.PhotoEntryType type;
    private GuestPhotoLauncher.PhotoEntryViewType viewType;
    private GuestPhotoFragment fragment;
    @Inject
    GuestPhotoNetworkReachabilityManager networkHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GuestPhotoComponentProvider) (getApplication())).getGuestPhotoComponent().inject(this);
        networkHandler.setActivity(GuestPhotoActivity.this);
        initData();
        // On recreation the fragment manager restores the fragment, so navigation runs only on a
        // first create.
        if (savedInstanceState == null) {
            navigator.to(getFragment()).noPush().navigate();
        }
    }

    private void initData() {
        model = (GuestPhotoMemberModel) getIntent().getParcelableExtra(MEMBER_MODEL);
        // valueOf throws on a missing or unknown name, so the activity needs the launcher's
        // intent.
        type = GuestPhotoLauncher.PhotoEntryType.valueOf(getIntent().getStringExtra(LAUNCH_PAGE_TYPE));
        viewType = GuestPhotoLauncher.PhotoEntryViewType.valueOf(getIntent().getStringExtra(INTENT_VIEW_TYPE));
        setTitle(GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO == viewType ? R.string.view_photo_text : R.string.fp_name_ticket_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkHandler.setActivity(GuestPhotoActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkHandler.setActivity(null);
    }

    public GuestPhotoFragment getFragment() {
        if (fragment == null) {
            // An already attached fragment, such as one restored after recreation, is returned
            // before a new one is built, and it is returned without being stored in the field.
            if (getSupportFragmentManager().getFragments() != null) {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof GuestPhotoFragment) {
                        return (GuestPhotoFragment) f;
                    }
                }
            }
            fragment = GuestPhotoFragment.newInstance(model, type, viewType);
        }
        return fragment;
    }

    @Override
    public void onSaveButtonListener(String vid, String name) {
        Intent intent = new Intent();
        intent.putExtra("edit_nickname_return_vid", vid);
        intent.putExtra("edit_nickname_return_name", name);
        // The caller receives result code 1000 with the vid and name extras, and the model's
        // origin name is updated to match.
        GuestPhotoActivity.this.setResult(1000, intent);
        SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);
        if (model != null) {
            model.setOriginName(name);
        }
        finish();
    }
}
