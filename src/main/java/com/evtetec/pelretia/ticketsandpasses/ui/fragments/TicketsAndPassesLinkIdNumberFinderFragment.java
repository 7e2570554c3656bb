/*
 * Shows help for finding a pass ID number, ending in one assistance line built from four styled
 * pieces: leading text, the help desk phone number, trailing text and a link label. The phone
 * number and the link label carry ContactListener spans, which call back into the host activity to
 * place a support call or open the link-passes web site. The host context that supplies the phone
 * number is injected in onCreate, so it is ready when onCreateView builds the text. On detach the
 * action bar title is switched back to the link-passes title before the host listener is dropped.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;

import javax.inject.Inject;

public class TicketsAndPassesLinkIdNumberFinderFragment extends TicketsAndPassesBaseFragment {

    private TextView txtBottomAssistance;
    private OnTicketsAndPassesLinkPassListener listener;
    private View rootView;
    private ContactListener callListener;
    private ContactListener navigationListener;

    /**
     * Set by TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector, which writes the field
     * directly, so it cannot be made private.
     */
    @Inject
    protected TicketsAndPassesHostContext hostContext;

    public static TicketsAndPassesLinkIdNumberFinderFragment newInstance() {
        TicketsAndPassesLinkIdNumberFinderFragment fragment = new TicketsAndPassesLinkIdNumberFinderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the base class fills its managers; the inject call that follows then sets
        // hostContext through the component.
        super.onCreate(savedInstanceState);
        ((TicketsAndPassesComponentProvider) getActivity().getApplication()).getTicketsAndPassesComponent().inject(
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder, container, false);

        txtBottomAssistance = (TextView) rootView.findViewById(R.id.txt_assistance);

        // listener is assigned in onAttach, which precedes onCreateView.
        listener.switchActionBarTitle(getString(R.string.tickets_and_passes_id_finder_title));

        addMultiplePropertiesInSingleTextView();

        return rootView;
    }

    private void addMultiplePropertiesInSingleTextView() {
        // first part
        Spannable firstSpanAssistancePart = new SpannableString(
                getString(R.string.tickets_and_passes_id_finder_bottom_text_part_1));
        // Every span here covers its whole piece, from 0 to its length; a piece of 20 characters
        // gets [0, 20). EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
        // span.
        firstSpanAssistancePart.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)),
                0,
                firstSpanAssistancePart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText starts the line, and each later piece is appended in order, giving text, phone
        // number, text, link label.
        txtBottomAssistance.setText(firstSpanAssistancePart);

        // second part
        Spannable phoneSpanNumber = new SpannableString(hostContext.getTicketsAndPassesHelpDeskDisplayedPhoneNumber());
        phoneSpanNumber.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.disney_blue)),
                0,
                phoneSpanNumber.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The contact type string selects the action in ContactListener.onClick, so it must match
        // one of the two literals compared there.
        callListener = new ContactListener("contact type call");
        // Shares the range of the color span above; ContactListener.updateDrawState sets the same
        // color and removes the underline a clickable span would otherwise get.
        phoneSpanNumber.setSpan(callListener, 0, phoneSpanNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtBottomAssistance.append(phoneSpanNumber);

        // third part
        Spannable secondSpanAssistancePart = new SpannableString(
                getString(R.string.tickets_and_passes_id_finder_bottom_text_part_2));
        secondSpanAssistancePart.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)),
                0,
                secondSpanAssistancePart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtBottomAssistance.append(secondSpanAssistancePart);

        // fourth part
        Spannable spanUrl = new SpannableString(getString(R.string.tickets_and_passes_id_finder_url_text));
        spanUrl.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.disney_blue)),
                0,
                spanUrl.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        navigationListener = new ContactListener("contact type navigation");
        // The navigation span opens the web site through the host listener rather than through a
        // URL in the text.
        spanUrl.setSpan(navigationListener, 0, spanUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtBottomAssistance.append(spanUrl);

        // let the clickable spans respond to taps
        txtBottomAssistance.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "Must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Must run before listener is cleared; it restores the title that onCreateView replaced
        // with the ID-finder title.
        listener.switchActionBarTitle(getString(R.string.tickets_and_passes_link_passes_title));
        listener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Clickable span that calls support or opens the link passes web site, depending on its contact type.
     */
    private class ContactListener extends ClickableSpan {

        private String contactType;

        public ContactListener(String contactType) {
            this.contactType = contactType;
        }

        @Override
        public void onClick(View v) {

            // Any contact type other than these two literals makes a click do nothing.
            if (contactType.equals("contact type call")) {
                listener.callDisneySupport();
            } else if (contactType.equals("contact type navigation")) {
                listener.showLinkPassesWebSite();
            }

        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The super call applies the default link styling; the color is set after it so it
            // overrides that styling, and the underline is switched off.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(getResources().getColor(R.color.disney_blue));
        }
    }
}
