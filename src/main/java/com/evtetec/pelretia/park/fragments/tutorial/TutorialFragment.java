/*
 * Shows a paged tutorial whose pages arrive as a serializable list in the fragment arguments.
 * newInstance packs the list; onCreate reads it back and fetches the analytics helper from the
 * application. onCreateView then wires the pager, adapter and dot indicator together. The host
 * activity must implement TutorialPage.PageActionListener: onAttach casts the activity, and the
 * listener reaches the pages through the adapter. Each page shown is reported to analytics under a
 * one-based path.
 */
package com.evtetec.pelretia.park.fragments.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.DotsProgressBar;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Show information about the app, and fill the <tt>TutorialPage</tt>
 * with the information/views that will be showed on the <tt>pages</tt>
 */
public class TutorialFragment extends Fragment {

    @Inject
    protected AnalyticsHelper analyticsHelper;

    private TutorialPage.PageActionListener pageActionListener;

    private List<TutorialPage> tutorialPages;

    public static TutorialFragment newInstance(ArrayList<TutorialPage> pages) {
        // An empty list throws IllegalArgumentException here.
        Preconditions.checkArgument(!pages.isEmpty(), "Tutorial must have pages");
        final TutorialFragment fragment = new TutorialFragment();
        final Bundle args = new Bundle();
        args.putSerializable("pagesList", pages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the @Inject field with the helper from the application's commons component.
        // The application object must implement CommonsComponentProvider, or this cast fails.
        AnalyticsHelper helper = ((CommonsComponentProvider) getActivity().getApplication())
                .getCommonsComponent().getAnalyticsHelper();
        analyticsHelper = helper;
        // The key matches the one written by newInstance, so a fragment created any other way
        // fails here.
        if (getArguments() == null || !getArguments().containsKey("pagesList")) {
            throw new IllegalStateException("No pages to show on tutorial");
        }
        // Unchecked cast of the value stored under this key by newInstance.
        tutorialPages = (List<TutorialPage>) getArguments().getSerializable("pagesList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // pageActionListener was set in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        TutorialPageAdapter adapter = new TutorialPageAdapter(tutorialPages, pageActionListener);
        final TutorialPageViewTransformer pager = (TutorialPageViewTransformer) view.findViewById(R.id.tutorial_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // The page listener is added only after setCurrentItem(0), so the first page is tracked
        // here directly.
        analyticsHelper
                .trackStateWithSTEM("tools/tutorial/1",
                        getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        final DotsProgressBar dots = (DotsProgressBar) view.findViewById(R.id.dots_progress);
        // One dot for each page the adapter reports.
        dots.setDotsCount(adapter.getCount());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.setActiveDot(position);
                // Pager positions are zero-based but the tracked path is one-based, so position 2
                // is reported as tools/tutorial/3.
                analyticsHelper.trackStateWithSTEM(
                        "tools/tutorial/" + (position + 1), TutorialFragment.this.getClass().getSimpleName(),
                        analyticsHelper.getDefaultContext());
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the host activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast failure is rethrown with the activity's description, so a host without the
            // listener fails at attach time.
            pageActionListener = (TutorialPage.PageActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
}
