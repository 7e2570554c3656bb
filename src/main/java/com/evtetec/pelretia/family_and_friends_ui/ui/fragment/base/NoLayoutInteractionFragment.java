/*
 * Shows a fixed layout with a given header title and content description and has no behaviour of
 * its own. newInstance packs the three resource ids into the arguments, onCreate reads them back
 * under the same keys, onCreateView inflates the layout, and the header getters pass the ids on to
 * FriendBaseFragment.onActivityCreated.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that only inflates the given layout and sets the given header title and description.
 *
 */
public class NoLayoutInteractionFragment extends FriendBaseFragment {

    private int layoutResourceId;
    private int screenTitleResourceId;
    private int headerContentDescription;
    private String analyticsPage;

    @Override
    public void onCreate(Bundle savedInstanceStance) {
        super.onCreate(savedInstanceStance);
        Bundle args = this.getArguments();
        if (args != null) {
            layoutResourceId = args.getInt("LAYOUT_RESOURCE_ID");
            screenTitleResourceId = args.getInt("SCREEN_TITLE_ID");
            headerContentDescription = args.getInt("SCREEN_CONTENT_DESCRIPTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, which only supplies layout parameters.
        return inflater.inflate(layoutResourceId, container, false);
    }

    /**
     * Passing -1 as a title or description id makes the base class skip it; for example,
     * newInstance(layoutId, -1, descId) sets only the content description.
     */
    public static NoLayoutInteractionFragment newInstance(int layoutResourceId, int screenTitleResourceId,
                                                          int headerContentDescription) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("LAYOUT_RESOURCE_ID", layoutResourceId);
        fragmentArgs.putInt("SCREEN_TITLE_ID", screenTitleResourceId);
        fragmentArgs.putInt("SCREEN_CONTENT_DESCRIPTION", headerContentDescription);
        NoLayoutInteractionFragment noLayoutInteractionFragment = new NoLayoutInteractionFragment();
        noLayoutInteractionFragment.setArguments(fragmentArgs);
        return noLayoutInteractionFragment;
    }

    @Override
    protected int getHeaderTitle() {
        return screenTitleResourceId;
    }

    @Override
    protected int getHeaderContentDescription() {
        return headerContentDescription;
    }

    @Override
    public String getAnalyticsPageName(){
        return analyticsPage;
    }
}
