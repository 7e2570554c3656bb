/*
 * Builds a renewal banner from the entitlement list given at construction, counting the annual
 * passes that report themselves renewable. update only records the entitlement currently shown.
 * The banner's text and visibility change only when updateEntitlements runs: it counts renewable
 * passes, writes a plural title and a detail naming the earliest expiration date, or hides the
 * banner when none qualify. The renew button notifies the listener and records an analytics action
 * with the shown entitlement and the count from the last updateEntitlements call.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PassRenewalDelegate implements TicketsAndPassesViewDelegate {

    private View passRenewalView;
    private TicketsAndPassesDelegateCallbackListener listener;
    private AnalyticsHelper analyticsHelper;
    private Entitlement currentEntitlement;
    /**
     * Set by updateEntitlements and read by the renew click; it stays 0 until that method runs.
     */
    private int numberOfRenewableEntitlements;
    /**
     * Kept by reference, so updateEntitlements sees whatever the caller's list holds at the moment
     * it runs.
     */
    private List<Entitlement> entitlements;
    private DisneyThemePark disneyThemePark;
    private Resources res;
    private TextView renewalPassTitle;
    private TextView renewalPassDetail;
    private Button renewalPassButton;
    /**
     * Parses stored year-month-day expiration strings; the second format renders the chosen date
     * as full month name, two-digit day and year for the detail text.
     */
    private SimpleDateFormat formatToDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat formatToString = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

    public PassRenewalDelegate(final LayoutInflater inflater, final ViewGroup parentView,
                               final TicketsAndPassesDelegateCallbackListener listener,
                               final AnalyticsHelper analyticsHelper, final List<Entitlement> entitlements, final DisneyThemePark disneyThemePark) {
        passRenewalView = inflater.inflate(R.layout.include_pass_renewal_view, parentView, false);
        this.listener = listener;
        this.analyticsHelper = analyticsHelper;
        this.entitlements = entitlements;
        this.disneyThemePark = disneyThemePark;
        // The banner starts visible, and only updateEntitlements can hide it.
        passRenewalView.setVisibility(View.VISIBLE);
        res = parentView.getResources();
        renewalPassTitle = passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_title);
        renewalPassDetail = passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_detail);
        renewalPassButton = passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_button);
        renewalPassButton.setOnClickListener(renewClickListener);
        parentView.addView(passRenewalView);
    }

    @Override
    public void update(final Entitlement currentEntitlement) {
        this.currentEntitlement = currentEntitlement;
    }

    public void updateEntitlements() {
        List<Entitlement> renewableEntitlements = getRenewableEntitlements();
        numberOfRenewableEntitlements = renewableEntitlements.size();
        if (renewableEntitlements.size() > 0) {
            String soonerExpirationDate = getSoonerExpirationDate(renewableEntitlements);
            // The count is passed both to pick the plural form and as its format argument, so 1
            // and 3 renewable passes can produce different titles.
            String parkName = res.getQuantityString(R.plurals.passports, numberOfRenewableEntitlements, numberOfRenewableEntitlements);
            String renewalPassDetailFormat = res.getString(R.string.tickets_and_passes_renew_ap_detail_dlr);

            // The detail copy takes the earliest expiration date as its only argument; if no date
            // could be read, an empty string is inserted.
            String renewalPassDetailValue = String.format(renewalPassDetailFormat, soonerExpirationDate);

            renewalPassTitle.setText(String.format(res.getString(R.string.tickets_and_passes_renew_ap_title), parkName));
            renewalPassDetail.setText(renewalPassDetailValue);
            passRenewalView.setVisibility(View.VISIBLE);

            // The banner's own content description joins the title and detail, so accessibility
            // services read them as one item.
            ContentDescriptionBuilder sb = new ContentDescriptionBuilder(passRenewalView.getContext());
            sb.append(renewalPassTitle.getText().toString());
            sb.appendWithSeparator(renewalPassDetail.getText().toString());
            passRenewalView.setContentDescription(sb.toString());

        } else {
            passRenewalView.setVisibility(View.GONE);
        }
    }

    private List<Entitlement> getRenewableEntitlements() {
        List<Entitlement> renewableEntitlements = new ArrayList<Entitlement>();
        for (Entitlement entitlement : entitlements) {
            // Only ANNUAL_PASS entries reach the cast to AnnualPass; other types are skipped
            // before it.
            if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS && ((AnnualPass) entitlement).isRenewable()) {
                renewableEntitlements.add(entitlement);
            }
        }
        return renewableEntitlements;
    }

    private String getSoonerExpirationDate(List<Entitlement> renewableEntitlements) {
        Date soonerDate = null;
        try {
            if (renewableEntitlements != null) {
                // The first entry seeds the minimum. If its date is null or empty, nothing is
                // scanned and the result is an empty string, even when later entries have dates.
                if (((AnnualPassEntitlement) renewableEntitlements.get(0)).getFormattedDate() != null && !((AnnualPassEntitlement) renewableEntitlements.get(0)).getFormattedDate().isEmpty()) {
                    soonerDate = formatToDate.parse(((AnnualPassEntitlement) renewableEntitlements.get(0)).getFormattedDate());
                    // Each entry with a non-empty date is parsed and compared using before,
                    // keeping the earlier date. Revisiting the first entry cannot change the
                    // minimum, and entries with null or empty dates are skipped.
                    for (Entitlement annualPassEntitlement : renewableEntitlements) {
                        // Getting formatted date in String format
                        if (((AnnualPassEntitlement) annualPassEntitlement).getFormattedDate() != null && !((AnnualPassEntitlement) annualPassEntitlement).getFormattedDate().isEmpty()) {
                            String formattedDate = ((AnnualPassEntitlement) annualPassEntitlement).getFormattedDate();
                            // Converting date from String to Date format for comparison
                            Date expirationDate = formatToDate.parse(formattedDate);
                            if (expirationDate.before(soonerDate)) {
                                soonerDate = expirationDate;
                            }
                        }
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure ends the scan early. soonerDate keeps the earliest date found so
            // far, or stays null if the first entry failed, which yields an empty string.
            Log.e("DateFormat", "DateFormat error");
        }
        String soonerExpirationDate;
        if (soonerDate == null) {
            soonerExpirationDate = "";
        } else {
            // Return soonerDate in String format for the text
            soonerExpirationDate = formatToString.format(soonerDate);
        }

        return soonerExpirationDate;
    }

    @Override
    public DelegateType getType() {
        return DelegateType.PASS_RENEWAL;
    }

    private View.OnClickListener renewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The listener runs before analytics. The context data uses currentEntitlement, which
            // is null if update has not run.
            listener.onPassRenewalListener();

            Map<String, String> trackState = TicketsAndPassesAnalyticsUtils.getPassRenewalAnalyticsContextData(analyticsHelper, currentEntitlement, numberOfRenewableEntitlements);

            analyticsHelper.trackAction("RenewAP", trackState);
        }
    };
}
