/*
 * Hosts the guest photo screen by reading a member model and products string from its launch
 * intent, titling itself by entry mode and showing one fragment built from those values. The
 * injected reachability manager points at this activity only while it is resumed. When the
 * fragment reports a saved nickname, the activity returns the id and name to its caller and
 * finishes.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity for Guest Photo
 */
public class GuestPhotoActivity extends FastPassBaseActivity implements GuestPhotoFragment.OnSaveButtonListener {

    private GuestPhotoFragment fragment;

    private GuestPhotoMemberModel model;

    @Inject
    DLRFastPassNetworkReachabilityManager networkHandler;

    private String productString, ticketType;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);
        networkHandler.setActivity(this);
        // The member model extra is required, since the title choice and ticket type lookup below
        // dereference it without a null check.
        model = getIntent().getParcelableExtra("memberModel");

        int titleId = FastPassChoosePartyFragment.PhotoEntryType.VIEW_BY_PHOTO.equals(model.getPhotoEntryType()) ?
                R.string.view_photo_text : R.string.fp_name_ticket_text;
        setTitle(titleId);

        ticketType = model.getTicketType().getFirstUpperTicketType();
        productString = getIntent().getStringExtra("&&products");

        // Only on first creation; after recreation the fragment manager restores the earlier
        // fragment, which getFragment then finds instead of building a duplicate.
        if (savedInstanceState == null) {
            navigator.to(getFragment()).noPush().navigate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkHandler.setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while paused so the reachability manager keeps no reference to an activity that
        // is not in front; onResume sets it again.
        networkHandler.setActivity(null);
    }

    /**
     * Returns the cached fragment, else a GuestPhotoFragment already in the fragment manager, else
     * a new one built from the intent values; a found fragment is not cached, so the scan repeats
     * on each call until one is created here.
     */
    public GuestPhotoFragment getFragment() {
        if (fragment == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment aFragment : getSupportFragmentManager().getFragments()) {
                    if (aFragment instanceof GuestPhotoFragment) return (GuestPhotoFragment) aFragment;
                }
            }

            fragment = GuestPhotoFragment.newInstance(model, ticketType, productString);
        }
        return fragment;
    }

    @Override
    public void onSaveButtonListener(String memberId, String NickName) {
        Intent data = new Intent();
        data.putExtra("edit_nickname_return_vid", memberId);
        data.putExtra("edit_nickname_return_name", NickName);
        // The caller reads the member id and new name from these two extras under result code 1000
        // before this screen closes.
        setResult(1000, data);
        if (model != null) {
            model.setOriginName(NickName);
        }
        finish();
    }
}
