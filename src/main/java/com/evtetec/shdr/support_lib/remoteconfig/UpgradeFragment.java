/*
 * Shows a force-upgrade screen whose views come from an UpgradeViewHolder, which must be set
 * before onCreateView; the holder's layout replaces the inflated layout's children. The upgrade
 * url travels in the fragment arguments and is restored in onCreate. Tapping the app-store area
 * forwards to the upgrade with that url, and tapping the browser text opens the holder's
 * browserUrl. Both clicks then notify the host, which onAttach requires to implement
 * UpgradeActions.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.R;
import com.evtetec.shdr.support_lib.utils.Utils;

/**
 * <p>
 * A fragment for force upgrade ui.
 */
public class UpgradeFragment extends Fragment {

    private static final String KEY_FORCE_UPGRADE_URL = "forceUpgradeUrl";

    /**
     * Set by the url constructor, then overwritten from the arguments in onCreate, which covers
     * recreation by the system.
     */
    String forceUpgradeUrl;

    public UpgradeFragment(String upgradeUrl){
        forceUpgradeUrl = upgradeUrl;
        // Kept in the arguments so that a fragment the system recreates gets it back in onCreate.
        Bundle arguments = new Bundle();
        arguments.putString(KEY_FORCE_UPGRADE_URL, upgradeUrl);
        setArguments(arguments);
    }
    /**
     * Public no-argument constructor, needed so the framework can re-instantiate the fragment.
     */
    public UpgradeFragment(){}

    public static final UpgradeFragment newInstance() {

        UpgradeFragment upgradeFragment = new UpgradeFragment();

        return upgradeFragment;
    }

    public static final UpgradeFragment newInstance(String upgradeUrl) {
        UpgradeFragment upgradeFragment =
                new UpgradeFragment(upgradeUrl);
        return upgradeFragment;
    }


    /**
     * Not kept in the arguments, so a fragment the system recreates has no holder and shows only
     * the inflated layout with no click handlers.
     */
    private UpgradeViewHolder viewHolder;


    private FrameLayout appStoreLayout;
    private TextView browserTextView;

    public void setViewHolder(UpgradeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if (getArguments() != null) {
            forceUpgradeUrl = getArguments().getString(KEY_FORCE_UPGRADE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);

        if (viewHolder != null) {
            initView(view);
            initUpgradeButton();
            // A holder with no browser url (My Plan's) has no web page for its text to open.
            if (viewHolder.browserUrl != null) {
                initOpenBrowserText();
            }
        }

        return view;
    }

    private void initView(View view) {
        // The fragment_upgrade root must be a LinearLayout. If upgradeLayoutView is still attached
        // to another parent, addView throws, so a reused holder's view must be detached first.
        LinearLayout upgradeContainerLayout = (LinearLayout) view;
        upgradeContainerLayout.removeAllViews();
        upgradeContainerLayout.addView(viewHolder.upgradeLayoutView);
        // Both click targets are copied from the holder here, so initUpgradeButton and
        // initOpenBrowserText must run after initView.
        appStoreLayout = viewHolder.appStoreLayout;
        browserTextView = viewHolder.browserTextView;
    }

    private void initUpgradeButton() {
        appStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forceUpgradeUrl is null when the caller used the no-argument constructor or
                // newInstance().
                Utils.forwardToAppUpgrade(getActivity(), forceUpgradeUrl);
                if (upgradeActions != null) {
                    upgradeActions.onAppStoreOpened();
                }
            }
        });
    }

    private void initOpenBrowserText() {
        browserTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(viewHolder.browserUrl);
                Intent inWeb = new Intent(Intent.ACTION_VIEW, uri);
                // CATEGORY_BROWSABLE restricts the target to activities that can be opened from a
                // link.
                inWeb.addCategory(Intent.CATEGORY_BROWSABLE);
                // Runs while the fragment is attached, because getActivity() starts the browser
                // intent.
                getActivity().startActivity(inWeb);
                if (upgradeActions != null) {
                    upgradeActions.onBrowserOpened();
                }
            }
        });
    }

    /**
     * A callbacks for upgrade layout.
     */
    public interface UpgradeActions {
        /**
         * A callback invoked when an android app upgrade screen is opened.
         */
        void onAppStoreOpened();

        /**
         * A callback invoked when an browser is opened.
         */
        void onBrowserOpened();
    }

    /**
     * Assigned in onAttach. A host that doesn't implement UpgradeActions makes onAttach throw, so
     * once attached this is non-null.
     */
    private UpgradeActions upgradeActions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for any host context that doesn't implement UpgradeActions. It is
            // rethrown with the context's string in the message.
            upgradeActions = (UpgradeActions) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement UpgradeActions");
        }
    }
}
