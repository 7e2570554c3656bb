/*
 * Shows a dismissible reminder panel for annual passes, with one bold phrase in its text, and
 * remembers which user ids have dismissed it. update sends annual passes to initPassReminder and
 * hides the panel for every other type. Dismissed user ids are kept as a set in shared preferences
 * under one key. That set is read both when deciding whether to show the panel and when the
 * current user is added on close. With a null user id nothing is stored, so the panel shows again
 * on every annual-pass update.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;

import java.util.HashSet;
import java.util.Set;

public class PassReminderDelegate implements TicketsAndPassesViewDelegate {

    private View passReminderView;
    private Context context;
    /**
     * May be null; in that case a dismissal cannot be remembered.
     */
    private String userSwid;
    private RelativeLayout passReminderLayout;
    private ImageView closePassReminder;
    private TextView detailPassReminder;

    public PassReminderDelegate(final LayoutInflater inflater, final ViewGroup parentView, final String userSwid) {
        passReminderView = inflater.inflate(R.layout.include_pass_reminder_view, parentView, false);
        context = parentView.getContext();
        this.userSwid = userSwid;
        passReminderLayout = passReminderView.findViewById(R.id.tickets_and_passes_pass_reminder);
        parentView.addView(passReminderView);
    }

    /**
     * A stored set that reads back as null counts as empty, so a user sees the reminder until
     * their id is in the set. If the id is present, the panel's visibility is left as it is.
     */
    private void initPassReminder() {
        if (userSwid != null) {
            Set<String> passReminderSet = SharedPreferenceUtility.getObject(context,
                    "tickets_and_passes_pass_reminder",
                    "[]",
                    Set.class);

            if (passReminderSet == null) {
                passReminderSet = new HashSet<>();
            }

            if (!passReminderSet.contains(userSwid)) {
                displayPassReminder();
            }
        } else {
            displayPassReminder();
        }
    }

    private void displayPassReminder() {
        closePassReminder = passReminderView.findViewById(R.id.close_pass_reminder);
        detailPassReminder = passReminderView.findViewById(R.id.txt_pass_remainder_detail);
        passReminderLayout.setVisibility(View.VISIBLE);

        // Only the middle string is wrapped in b tags, so once the HTML is parsed just that phrase
        // is bold.
        String stringWithTags = context.getString(R.string.tickets_and_passes_you_will_need)
                + "<b>" + context.getString(R.string.tickets_and_passes_card) + "</b>"
                + context.getString(R.string.tickets_and_passes_for_fastpass);

        //To display bold text
        Spanned info = TicketsAndPassesStringUtils.getTextforHtml(stringWithTags);
        detailPassReminder.setText(info);

        // Views are looked up and the close listener attached on every display; doing this again
        // only replaces the same listener.
        closePassReminder.setOnClickListener(onClickClosePassReminder);
    }

    private final View.OnClickListener onClickClosePassReminder = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (userSwid != null) {
                Set<String> passReminderSet = SharedPreferenceUtility.getObject(context,
                        "tickets_and_passes_pass_reminder",
                        "[]",
                        Set.class);

                if (passReminderSet == null) {
                    passReminderSet = new HashSet<>();
                }

                // add current user to list of users who have dismissed this reminder
                passReminderSet.add(userSwid);

                // store dismissed reminder users
                SharedPreferenceUtility.putObject(context,
                        "tickets_and_passes_pass_reminder",
                        passReminderSet,
                        Set.class);
            }

            // The panel is hidden whether or not the dismissal was stored.
            passReminderLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void update(final Entitlement currentEntitlement) {
        switch (currentEntitlement.getType()) {
            case ANNUAL_PASS:
                initPassReminder();
                break;
            default:
                passReminderLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.PASS_REMINDER;
    }
}
