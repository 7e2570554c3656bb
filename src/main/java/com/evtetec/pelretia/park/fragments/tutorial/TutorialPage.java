package com.evtetec.pelretia.park.fragments.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Represent each tutorial page, and implement the action to perform when the button of the tutorial is clicked.
 */
public interface TutorialPage extends Serializable {
    /**
     * Inflate view page.
     */
    View inflatePage(LayoutInflater inflater, final ViewGroup container,
                     TutorialPage.PageActionListener pageActionListener);

    /**
     * isLastPage tells the host whether the dismiss came from the final page.
     */
    interface PageActionListener {
        void onDismissClicked(boolean isLastPage);
    }
}
