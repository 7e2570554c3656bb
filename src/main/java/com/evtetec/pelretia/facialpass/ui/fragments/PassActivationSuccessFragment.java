/*
 * Success variant of the activation result screen, created when the returned annual pass is
 * active. initView binds the success layout, then setData fills the header, footer, button, owner
 * name, pass type, id ending, validity, visual id and card backgrounds from the result. The button
 * reads go-to-my-tickets for the last pass and next-pass otherwise, and onResume sends the
 * matching analytics page name through trackState. Long owner names are weighed by getNameCount,
 * which also records a break position, before setAnnualPassOwnerName shrinks the text.
 * setOnclickListener adds a colored link in the footer content that sends the host back to its
 * plan screen.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.Utils.ViewUtils;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.BaseProfileData;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.facialpass.ui.activities.PassActivationActivity;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.util.Map;

public class PassActivationSuccessFragment extends PassActivationBaseFragment {

    private FrameLayout passFrameLayout;
    private LinearLayout cardLayout;
    /**
     * The char index at which the name's weight first reaches 12. getNameCount writes it and
     * setAnnualPassOwnerName reads it, so it is valid only right after a count.
     */
    private int changeLineIndex = 0;

    public static PassActivationSuccessFragment newInstance(PassActivateResult activateResult) {
        // The update-failure argument is always null for this screen.
        return (PassActivationSuccessFragment) PassActivationBaseFragment.newInstance(activateResult, null);
    }

    @Override
    public int getInflaterLayoutId(){
        return R.layout.pass_activation_success_fragment;
    }

    @Override
    public void initView(View v){
        super.initView(v);

        activationValidDateTextView=(TextView)v.findViewById(R.id.activation_valid_date_textview);
        activationGuestNameTextView=(TextView)v.findViewById(R.id.activation_guest_name_textview);
        activationIdCardEndNumberTextView=(TextView)v.findViewById(R.id.activation_idcard_end_textview);
        activationTicketIdTextView=(TextView)v.findViewById(R.id.activation_ticket_id_textview);
        activationPassTypeTextView=(TextView)v.findViewById(R.id.activation_pass_type_textview);

        activationFooterStateTitleTextView=(TextView)v.findViewById(R.id.activation_footer_state_title_textview);
        activationDividerView = v.findViewById(R.id.activation_divider_view);
        cardLayout = (LinearLayout) v.findViewById(R.id.card_layout);
        passFrameLayout = (FrameLayout) v.findViewById(R.id.pass_frame_layout);

        setData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be PassActivationActivity. The position is passed unchanged, and
        // isLastPass picks between the two page names.
        if (activateResult.isLastPass()) {
            trackState(activateResult, ((PassActivationActivity) getActivity()).getTotalPassesSize(),
                    ((PassActivationActivity) getActivity()).getCurrentPassPosition(),
                    "tools/ticketsandpasses/apactivation/success");
        } else {
            trackState(activateResult, ((PassActivationActivity) getActivity()).getTotalPassesSize(),
                    ((PassActivationActivity) getActivity()).getCurrentPassPosition(),
                    "tools/ticketsandpasses/apactivation/successandnext");
        }
    }

    public void setData(){
        BaseProfileData profileData = activateResult.getProfileData();
        AnnualPass annualPass = activateResult.getAnnualPass();

        // INVISIBLE hides the divider but keeps its space in the layout, unlike GONE.
        activationDividerView.setVisibility(View.INVISIBLE);

        activationHeaderStateTitleTextView.setText(getResources().getString(R.string.pass_redeemed));
        activationFooterStateTitleTextView.setText(getResources().getString(R.string.activation_success_content_title));

        if(activateResult.isLastPass()){
            nextStepButton.setText(getResources().getString(R.string.go_to_my_tickets_and_passes));
        }else{
            nextStepButton.setText(getResources().getString(R.string.next_pass));
        }


        if(profileData != null && profileData.getName() != null){
            setAnnualPassOwnerName(activationGuestNameTextView, profileData.getName());
        }

        // Shown as "PassName, AgeGroup" with the pass name trimmed; annualPass is dereferenced
        // without a null check, which the factory's own dereference already requires.
        if(annualPass.getAgeGroupName() != null && annualPass.getPassName() != null){
            activationPassTypeTextView.setText(annualPass.getPassName().trim() + ", " +
                    PassUtils.getSpecialAgeGroupName(annualPass.getAgeGroupType(), getActivity()));
        }

        // Only a non-empty guest number produces the label, formatted as the id-ending string,
        // then ": ", then getGuestEndNumber(8).
        if(profileData != null && profileData.getGuestNumber() != null && profileData.getGuestNumber().length() > 0){
            String idEndingInLabel = this.getResources().getString(R.string.id_ending_in);
            activationIdCardEndNumberTextView.setText(idEndingInLabel + ": " +
                    activateResult.getGuestEndNumber(8));
        }

        if(annualPass.getValidDate() !=null){
            activationValidDateTextView.setText(annualPass.getValidDate());
        }
        if(annualPass.getVisualId()!=null){
            activationTicketIdTextView.setText(annualPass.getVisualId());
        }
        if (activateResult != null && activateResult.getProductName() != null) {
            // Trimmed so that surrounding spaces do not affect which card and top backgrounds are
            // chosen.
            String productName = activateResult.getProductName().trim();
            PassUtils.setCardViewBackgroundByType(getContext(), cardLayout, productName);
            PassUtils.setCardTopViewBackgroundByType(passFrameLayout, productName);
        }
    }

    // shrinks and wraps long owner names
    private void setAnnualPassOwnerName(TextView nameTextView, String displayName){
        // The count comes first because getNameCount sets changeLineIndex, which the split below
        // depends on.
        int letterCount = getNameCount(displayName);
        //if have more than 12 letters, just split name into two lines, and set appropriate text views proportion
        if(letterCount >= 12){
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A weighted length of 12 or more gives 14 sp text with the configured line limit;
            // shorter names stay at 20 sp with their text unchanged.
            nameTextView.setMaxLines(getResources().getInteger(R.integer.card_pass_box_name_max_lines));
            nameTextView.setText(ViewUtils.splitName(displayName, changeLineIndex));
        }else {
            //if letter count less than 12, then don't change anything, just show in one line
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            nameTextView.setText(displayName);
        }
    }

    private int getNameCount(String name) {
        int result = 0;
        // Reset on each call, so a break index from a previous name never carries over.
        changeLineIndex = 0;

        for(int i=0; i < name.length(); i++) {
            // The loop steps by code point, so a character outside the BMP is visited once and
            // weighs 2.
            int codePoint = Character.codePointAt(name, i);

            //if Latin-1 character, count as 1.
            if(codePoint >= 0x00 && codePoint <= 0xFF){
                result ++;
            }else{
                //other characters count as 2
                result += 2;
            }

            // Only the first crossing is kept, and the index points just past the character that
            // took the weight to 12 or more. Example: in "Alexander Smith" each char weighs 1, the
            // weight reaches 12 at i = 11, the index becomes 12 and the total is 15. Six CJK
            // characters weigh 2 each, so the weight reaches 12 at i = 5 and the index becomes 6.
            if(changeLineIndex == 0 && result >= 12){
                changeLineIndex = i + Character.charCount(codePoint);
            }
            // Together with the loop's i++, this step moves past both chars of a surrogate pair.
            i += Character.charCount(codePoint) - 1;
        }

        return result;
    }

    @Override
    public void setOnclickListener() {
        super.setOnclickListener();
        colorfulTextClickListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                // Records the action first, then asks the host PassActivationActivity to go back
                // to its plan screen.
                analyticsHelper.trackAction("MyTickets", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_SUCCESS);
                ((PassActivationActivity) getActivity()).backToMyPlan();
            }
        };
        // The footer content is assembled from three string resources, and its clickable part uses
        // the listener above. activationContentTextView is bound in the base initView, which runs
        // before this method.
        ViewUtils.getInstance().changeTextViewContentColor(activationContentTextView,
                getResources().getString(R.string.activation_success_first_content),
                getResources().getString(R.string.activation_success_second_content),
                getResources().getString(R.string.activation_clickable_content), colorfulTextClickListener,
                getResources().getColor(R.color.disney_blue));
    }

    public void trackState(PassActivateResult activateResult, int partySize, int position, String pageName) {
        // The default context map is extended in place with product, visual id, id type, party
        // size and status before the state is sent.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        contextData.put("&&products",
                FacialAnalyticsUtils.getAnalyticsProductString(activateResult));
        contextData.put("visualid", activateResult.getAnnualPass().getVisualId());
        // A travel permit is reported as the fixed value TravelPermit; otherwise the registered id
        // type is requested with true.
        contextData.put("id.type", activateResult.isTravelPermit() ? "TravelPermit"
                : activateResult.getRegisteredIdType(true));
        contextData.put("search.partysize", String.valueOf(partySize));
        // The status string is derived from the party size together with the current position.
        contextData.put("ap.status", FacialAnalyticsUtils.getApStatusString(partySize, position));
        analyticsHelper.trackStateWithSTEM(pageName, PassActivationSuccessFragment.class.getSimpleName(), contextData);
    }

    @Override
    boolean isActivateSuccess() {
        return true;
    }
}
