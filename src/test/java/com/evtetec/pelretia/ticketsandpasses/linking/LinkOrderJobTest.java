package com.evtetec.pelretia.ticketsandpasses.linking;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LinkOrderJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    private Activity submit(String confirmation) throws Exception {
        // The early-entry party screen's "link more" opens this entry.
        Intent intent = JobRun.navigationEntries()
                .getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Order_EPEP).getTarget();
        Activity activity = JobRun.start(OrderLinkingActivity.class, intent).get();
        ((FloatLabelTextField) activity.findViewById(R.id.txt_confirmation_number)).getEditText().setText(confirmation);
        activity.findViewById(R.id.btn_continue).performClick();
        return activity;
    }

    /** The text of the error banners (dialog fragments) the screen and its panels show. */
    private static String bannerText(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            List<Fragment> all = new ArrayList<>(fragment.getChildFragmentManager().getFragments());
            all.add(fragment);
            for (Fragment f : all) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    out.append(JobRun.text(((DialogFragment) f).getDialog().getWindow().getDecorView()));
                }
            }
        }
        return out.toString();
    }

    @Test
    public void guestFindsAnOrderByItsNumberButNotAnUnknownOne() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Activity activity = submit("88000001");
        assertTrue(JobRun.text(activity), JobRun.until(() -> JobRun.text(activity).contains("Disneyland tickets for two")));

        Activity unknown = submit("88009999");
        String notFound = unknown.getString(R.string.tickets_and_passes_order_link_confirmation_not_found_title);
        assertTrue("not-found banner", JobRun.until(() -> bannerText(unknown).contains(notFound)));
    }
}
