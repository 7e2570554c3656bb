package com.evtetec.pelretia.message_center.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtetec.pelretia.message_center.ui.fragments.BroadcastMessagesFragment;
import com.evtetec.pelretia.message_center.ui.fragments.PersonalMessagesFragment;

/**
 * show fragment on tabs.
 */
public class MessageListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private BroadcastMessagesFragment broadcastMessagesFragment;
    private PersonalMessagesFragment personalMessagesFragment;

    public MessageListFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Lazily created and cached, so repeated getters return one instance until
                // instantiateItem replaces it.
                if (broadcastMessagesFragment == null) {
                    broadcastMessagesFragment = new BroadcastMessagesFragment();
                }
                return broadcastMessagesFragment;
            case 1:
                if (personalMessagesFragment == null) {
                    personalMessagesFragment = new PersonalMessagesFragment();
                }
                return personalMessagesFragment;
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore the pager may hand back a fragment it recreated itself instead of
        // calling getItem, so the fields are reassigned to the instance actually attached.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                broadcastMessagesFragment = (BroadcastMessagesFragment) f;
                break;
            case 1:
                personalMessagesFragment = (PersonalMessagesFragment) f;
                break;
        }
        return f;
    }

    public BroadcastMessagesFragment getBroadcastMessagesFragment() {
        return (BroadcastMessagesFragment) getItem(0);
    }

    public PersonalMessagesFragment getPersonalMessagesFragment() {
        return (PersonalMessagesFragment) getItem(1);
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem; any other position yields null.
        return 2;
    }
}
