/*
 * Binds the fragment_tutorial layout, a FrameLayout root holding a DotsProgressBar and a
 * TutorialPageViewTransformer, so callers reach both through final fields. inflate builds the tree
 * and hands it to bind, which checks the two children in a fixed order and constructs the binding
 * only when both are found.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPageViewTransformer;
import com.evtetec.pelretia.support.widget.DotsProgressBar;

public final class FragmentTutorialBinding {
  private final FrameLayout rootView;

  public final DotsProgressBar dotsProgress;

  public final TutorialPageViewTransformer tutorialPager;

  private FragmentTutorialBinding(FrameLayout rootView,
      DotsProgressBar dotsProgress,
      TutorialPageViewTransformer tutorialPager) {
    this.rootView = rootView;
    this.dotsProgress = dotsProgress;
    this.tutorialPager = tutorialPager;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

  public static FragmentTutorialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTutorialBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout parameters only; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTutorialBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.dots_progress;
    DotsProgressBar dotsProgress = rootView.findViewById(id);
    // The checks are nested, so a missing dots_progress stops the search at once, and the thrown
    // message names only the first absent view even when both are missing.
    if (dotsProgress != null) {
      id = R.id.tutorial_pager;
      TutorialPageViewTransformer tutorialPager = rootView.findViewById(id);
      if (tutorialPager != null) {
        return new FragmentTutorialBinding((FrameLayout) rootView, dotsProgress, tutorialPager);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
