/*
 * Static helpers for FastPass screens. They reset a TextSwitcher header to the library's title
 * layout, read the display height, and list the xids of the session's party members minus the
 * guests removed during conflict resolution, either as a list or as one comma-joined string. One
 * more helper reports whether touch-exploration accessibility is on.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class DLRFastPassCommonFunctions {

    /**
     * Empties the switcher and installs a factory that inflates dlr_fp_snowball_title, so later
     * text switches use views from that layout.
     */
    public static void fixAvenirHeaders(final TextSwitcher header) {
        // A ViewSwitcher holds at most two children and setFactory adds new ones, so the old
        // children are cleared first.
        header.removeAllViews();

        header.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // attachToRoot is false because the switcher adds each view it gets from the
                // factory itself.
                return LayoutInflater.from(header.getContext()).inflate(R.layout.dlr_fp_snowball_title, header, false);
            }
        });
    }

    /**
     * Returns heightPixels as reported by Display.getMetrics for the activity's default display.
     */
    public static int getDisplayHeightWithoutNavBarOrStatusBar(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static List<String> getSelectedPartyMemberXids(FastPassBaseFragment.FastPassMainActions fragment) {
        FastPassSession session = fragment.getSession();
        List<FastPassPartyMemberModel> partyMembers = session.getPartyMembersCopy();
        // removeAll matches the removed guests by equals against the party member models.
        partyMembers.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel2());
        // Each remaining member is mapped to its xid, and the result is Guava's immutable list, so
        // callers cannot add to it.
        return FluentIterable.from(partyMembers)
                .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction())
                .toList();
    }

    public static String getSelectedPartyMemberXidsString(FastPassBaseFragment.FastPassMainActions fragment) {
        List<String> memberXids = getSelectedPartyMemberXids(fragment);
        // Joins with a bare comma and no spaces, for example xids "a" and "b" give "a,b".
        return Joiner.on(',').join(memberXids);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        boolean isEnabled = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both checks must pass: accessibility being enabled without touch exploration still
        // yields false.
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            isEnabled = true;
        }
        return isEnabled;
    }
}
