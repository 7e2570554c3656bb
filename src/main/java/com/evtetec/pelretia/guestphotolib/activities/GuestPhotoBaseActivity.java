package com.evtetec.pelretia.guestphotolib.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.utils.BackKeyListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import java.util.List;

public abstract class GuestPhotoBaseActivity extends SwipeToDismissActivity {
    public static final Integer REQUEST_SIGNIN = 99;
    protected SnowballHeader snowballHeader;
    protected SharedTransitionHelper sharedTransitionHelper;
    protected NavigationUtils navigationUtils;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);
        // navigationUtils is built after super.onCreate, which sets up navigator and the layout.
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
        // The header view exists only once the layout from getLayoutResourceId is in place.
        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.guest_photo_activity_swipe_to_dismiss_base;
    }

    @Override
    public void setTitle(int titleId) {
        // snowballHeader is null before onCreate, so titles can be set only after it.
        snowballHeader.setHeaderTitle(getString(titleId));
    }

    @Override
    public void onBackPressed() {
        // We should try to handle the back key from the fragments added to this activity in
        // first place.
        if (!isFragmentBackKeyHandled()) {
            super.onBackPressed();
        }
    }

    /**
     * If the fragment implements {@link BackKeyListener}, the activity will dispatch the back key
     * event to the fragment in first place. If the fragment handles the event, the activity will not
     * be allowed to handle it.
     *
     * @return <tt>true</tt> if the back key pressed event was handled by the fragment,
     * <tt>false</tt> otherwise.
     */
    public final boolean isFragmentBackKeyHandled() {
        // Stays false when no resumed fragment implements BackKeyListener, which lets the activity
        // handle back.
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : getSupportFragmentManager().getFragments()) {
                // Every resumed BackKeyListener is asked in list order, and true is returned if
                // any one of them handled the event.
                if (frag instanceof BackKeyListener && frag.isResumed()) {
                    handled |= ((BackKeyListener) frag).onBackPressed();
                }
            }
        }
        return handled;
    }
}
