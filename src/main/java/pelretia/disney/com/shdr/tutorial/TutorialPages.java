/*
 * Builds the ordered set of install tutorial pages, each of which inflates its own layout into a
 * view when the caller asks for it. The list order is the page order. Only the fourth page uses
 * the listener, by wiring its button to the dismiss callback; the other three ignore it.
 */
package pelretia.disney.com.shdr.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class TutorialPages {

    public static ArrayList<TutorialPage> getInstallPages() {
        // Creates a new mutable list and new page objects on every call, so callers can change
        // their copy freely.
        return Lists.newArrayList(
                new FirstInstallPage(),
                new SecondInstallPage(),
                new ThirdInstallPage(),
                new ForthInstallPage()
        );
    }

    private static class FirstInstallPage implements TutorialPage {

        @Override
        public View inflatePage(LayoutInflater layoutInflater, ViewGroup container, PageActionListener listener) {
            // Passing false for attachToRoot returns the view unattached, leaving the caller to
            // add it to the container.
            return layoutInflater.inflate(R.layout.tutorial_first_page, container, false);
        }
    }

    private static class SecondInstallPage implements TutorialPage {

        @Override
        public View inflatePage(LayoutInflater layoutInflater, ViewGroup container, PageActionListener listener) {
            return layoutInflater.inflate(R.layout.tutorial_second_page, container, false);
        }
    }

    private static class ThirdInstallPage implements TutorialPage {

        @Override
        public View inflatePage(LayoutInflater layoutInflater, ViewGroup container, PageActionListener listener) {
            return layoutInflater.inflate(R.layout.tutorial_third_page, container, false);
        }
    }

    private static class ForthInstallPage implements TutorialPage {

        @Override
        public View inflatePage(LayoutInflater layoutInflater, ViewGroup container, final PageActionListener listener) {
            final View view =  layoutInflater.inflate(R.layout.tutorial_forth_page, container, false);
            View button = view.findViewById(R.id.tutorial_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener parameter is final so this anonymous handler can capture it;
                    // each click reports dismiss with true.
                    listener.onDismissClicked(true);
                }
            });
            return view;
        }
    }
}
