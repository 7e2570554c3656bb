/*
 * Shows one offer that has no inventory: it fills the inflated layout with the offer's name,
 * location, image, conflict icon and an optional wait time, sets an accessibility description, and
 * reports an analytics state. The offer and wait time arrive through the setters, usually from
 * newInstance, or are read back from the arguments in onActivityCreated. That method then runs
 * setUp, stores the session, raises two refresh flags on it and calls trackState. trackState reads
 * the session's date, time, park and party, and needs the time and analyticsHelper fields that
 * doInjectDependencies fills.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows one offer that has no inventory. item must be set, or be in the arguments, before
 * onActivityCreated, because setUp and trackState both dereference it.
 */
public class DLRFastPassNoInventoryFragment extends DLRFastPassBaseFragment {
    /**
     * The offer on screen; it stays null until setFastPassOffer runs or onActivityCreated reads it
     * from the arguments.
     */
    private FastPassOffer item;
    /**
     * Assigned in onActivityCreated just before trackState, which reads the selected date, offer
     * time, park and party members from it.
     */
    private DLRFastPassSession session;
    /**
     * Optional: when null, the wait time row stays hidden, the description has no wait phrase and
     * no "waittime" analytics entry is sent.
     */
    private WaitTimeInfo waitTimeInfo;

    @Inject
    Time time;
    @Inject
    AnalyticsHelper analyticsHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.dlr_fp_fastpass_unavailable);
        // A fragment the system recreates has only its arguments, so the offer and wait time are
        // read back from them.
        if (item == null && getArguments() != null) {
            item = getArguments().getParcelable("KEY_OFFER");
            waitTimeInfo = (WaitTimeInfo) getArguments().getSerializable("KEY_WAIT_TIME_INFO");
        }
        // setUp needs the view built in onCreateView and a non-null item, so it must run after
        // super.onActivityCreated and after the arguments are read back.
        setUp();

        //set the flags to reload the times and the Experiences
        session = (DLRFastPassSession) actionListener.getSession();
        session.setOfferChanged(true);
        session.setRefreshTimeAndExperiencesPending(true);
        // trackState must come after the session assignment above, because every analytics value
        // except the offer's own comes from session.
        trackState();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dlr_fastpass_no_inventory, container, false);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }


    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_accessibility_fastpass_unavailable);
    }

    private void setUp() {


        View myView = getView();
        // Throws NullPointerException if setUp runs before onCreateView has produced a view.
        Preconditions.checkNotNull(myView);

        Context context = getContext();
        ImageView fastPassIcon = myView.findViewById(R.id.fp_experience_time_status_icon);
        TextView waitTime = (TextView) myView.findViewById(R.id.fp_attraction_wait_time);
        ImageView offerBackground = myView.findViewById(R.id.fp_main_image);
        LinearLayout waitTimeLabel = myView.findViewById(R.id.fp_attraction_wait_time_container);


        String experienceName = item.getExperienceName();
        context.getString(item.getExperienceParkRes());
        // An offer with several locations shows the shared multiple-location text instead of one
        // location name.
        String locationName = item.hasMultipleLocations() ?
                context.getString(R.string.fp_multiple_location_text) :
                item.getExperienceLocation();


        PicassoUtils.loadImageExperience(context, item.getExperienceUri(), offerBackground);

        TextView noInventoryLabel = (TextView)myView.findViewById(R.id.fp_conflict_time_text);
        noInventoryLabel.setText(context.getResources().getString(R.string.dlr_fp_no_inventory));

        TextView name = (TextView) myView.findViewById(R.id.fp_attraction_name);
        TextView park = (TextView) myView.findViewById(R.id.fp_attraction_park);
        TextView location = (TextView) myView.findViewById(R.id.fp_attraction_location);

        name.setText(experienceName);
        location.setText(locationName);
        park.setText(null);
        // The wait row is hidden first and shown only for AVAILABLE or STANDBY offers that have a
        // wait time. For example, a wait of 25 on a STANDBY offer shows "25"; the same wait with
        // any other status stays hidden.
        waitTimeLabel.setVisibility(View.GONE);
        if (waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent()) {
            String waitTimestring = Integer.toString(waitTimeInfo.getWaitTime().get());
            if (!waitTimestring.isEmpty() && (item.getExperienceStatus() == ExperienceStatus.AVAILABLE
                    || item.getExperienceStatus() == ExperienceStatus.STANDBY)) {
                waitTime.setText(waitTimestring);
                waitTimeLabel.setVisibility(View.VISIBLE);
            }
        }
        // The offer must be a DLRFastPassOffer, or this cast throws ClassCastException.
        fastPassIcon.setImageResource(((DLRFastPassOffer) item).getConflictIcon());
        myView.setContentDescription(getContentDescription());
    }

    public void setFastPassOffer(FastPassOffer item) {
        this.item = item;
    }

    public void setWaitTimeInfo(WaitTimeInfo waitTimeInfo) {
        this.waitTimeInfo = waitTimeInfo;
    }

    /**
     * Joins the name, a dot separator, the location, another separator, an optional wait phrase
     * and the no-inventory text. A wait of 15 minutes gives "15Minute Standby Wait", which is
     * placed directly before the no-inventory text. The location comes straight from the offer,
     * even when the screen shows the multiple-location text.
     */
    private String getContentDescription() {

        String conflictFp = getString(R.string.dlr_fp_accessibility_no_inventory);
        String waitTime = "";

        if(waitTimeInfo != null && waitTimeInfo.getWaitTime() != null ){
            Optional<Integer> minutes = waitTimeInfo.getWaitTime();
            if(minutes.isPresent()){
                waitTime = minutes.get() + "Minute Standby Wait";
            }
        }

        StringBuffer contentDescription = new StringBuffer();

        contentDescription.append(item.getExperienceName())
                .append(getContext().getString(R.string.fp_accessibility_dot_separator))
                .append(item.getExperienceLocation())
                .append(getContext().getString(R.string.fp_accessibility_dot_separator))
                .append(waitTime)
                .append(conflictFp);

        return contentDescription.toString();
    }

    /**
     * Offer and wait time are held in plain fields and in the arguments Bundle, so a fragment the
     * system recreates reads them back in onActivityCreated.
     */
    public static DLRFastPassNoInventoryFragment newInstance(FastPassOffer offer, WaitTimeInfo waitTimeInfo) {
        DLRFastPassNoInventoryFragment fragment = new DLRFastPassNoInventoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_OFFER", offer);
        args.putSerializable("KEY_WAIT_TIME_INFO", waitTimeInfo);
        fragment.setArguments(args);
        fragment.setFastPassOffer(offer);
        fragment.setWaitTimeInfo(waitTimeInfo);
        return fragment;
    }

    /**
     * Sends the analytics state "tools/fastpass/unavailable". Its values describe the offer, the
     * party size, the searched date, time and window, the park, an optional wait time and the
     * alert text.
     */
    private void trackState() {
        Date today = time.getNowTrimed();
        SimpleDateFormat dateFormatter = time.createFormatter("yyyy-MM-dd");
        SimpleDateFormat offerinsertDateFormatter = time.getServiceDateFormatter();
        Date offerDate;
        try {
            // The session date is parsed with the service format. If parsing fails, today's
            // trimmed date is used instead and the error goes to ExceptionHandler, so tracking
            // still happens.
            offerDate = offerinsertDateFormatter.parse(session.getSelectedDate());
        }catch (ParseException e){
            offerDate = time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }
        // The session must hold a selected offer time, or this line throws NullPointerException.
        Date selectedTime = session.getSelectedFastPassOfferTime().getStartDateTime();
        SimpleDateFormat formatter = time.getShortTimeWith2HourDigitFormatter();
        String timeOfTheDay = formatter.format(selectedTime);
        FastPassPark park = session.getPark();
        // A raw list is used so that the product string and store constant can sit next to the
        // entries. Everything is copied into a Map.Entry array at the end, so any element that is
        // not a Map.Entry makes toArray throw ArrayStoreException.
        List analyticsValues = Lists.newArrayList();
        analyticsValues.add(DLRFastPassAnalyticsConstants.getProductString(session.getPartyMembers().size(), item.getFacilityId()));
        analyticsValues.add(DLRFastPassAnalyticsConstants.STORE_FASTPASS);
        analyticsValues.add(Maps.immutableEntry("cast.guest", "0"));
        analyticsValues.add(Maps.immutableEntry("entity.type",item.getFacilityType()));
        analyticsValues.add(Maps.immutableEntry("page.detailname",item.getExperienceName()));
        analyticsValues.add(Maps.immutableEntry("onesourceid",item.getFacilityId()));
        analyticsValues.add(Maps.immutableEntry("search.partysize", String.valueOf(session.getPartyMembers().size())));
        analyticsValues.add(Maps.immutableEntry("search.date", dateFormatter.format(offerDate)));
        // The window is taken from the offer date with its time trimmed, compared against today's
        // trimmed date.
        analyticsValues.add(Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(offerDate), today)));
        analyticsValues.add(Maps.immutableEntry("search.time", DLRFastPassAnalyticsConstants.generateTimeString(timeOfTheDay)));
        // getString needs the park's name as a string resource id, and a null park throws here.
        analyticsValues.add(Maps.immutableEntry("location", getString(park.getName())));
        if (waitTimeInfo != null) {
            analyticsValues.add(Maps.immutableEntry("waittime", waitTimeInfo.getDisplayableWaitTime()));
        }
        analyticsValues.add(Maps.immutableEntry("alert.message",getString(R.string.dlr_fp_accessibility_no_inventory)));
        Map.Entry<String, String>[] values = new Map.Entry[analyticsValues.size()];
        analyticsValues.toArray(values);
        // The class's simple name goes along with the fixed state name.
        analyticsHelper.trackStateWithSTEM("tools/fastpass/unavailable", getClass().getSimpleName(), values);

    }
}
