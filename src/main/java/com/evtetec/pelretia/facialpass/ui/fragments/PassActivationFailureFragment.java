/*
 * Failure variant of the activation result screen, created when the returned annual pass is not
 * active. initView binds the failure layout's views, fills them through setData, and then loads
 * the profile photo when both its path and its file name are present. setData shows pass type,
 * validity, name and guest number. It sets the header to the not-redeemed string and the button to
 * try again, then copies the optional update-failure titles and descriptions into the error views
 * after stripping marker text. The second description is rendered as HTML with tappable links,
 * whose "mytickets" path is extended with the confirmation id.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.Utils.ViewUtils;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.facialpass.service.models.PassUpdateFailureResponse;
import com.evtetec.pelretia.facialpass.ui.activities.PassActivationActivity;

public class PassActivationFailureFragment extends PassActivationBaseFragment {

    private TextView activationFailureContentTitleTextView;
    private TextView activationErrorTitleTextView;
    private TextView activationErrorDescriptionTextView;

    /**
     * Both entries are regular expressions. The first matches the literal text (FPO) with its
     * parentheses; the second is a group that matches FPO alone, so any bare FPO left over is
     * removed too.
     */
    private static final String[] UNUSEFUL_STRING = {"\\(FPO\\)", "(FPO)"};

    public static PassActivationFailureFragment newInstance(PassActivateResult activateResult, PassUpdateFailureResponse updateFailResponse) {
        // The base factory returns a failure fragment only when the pass is not active; for an
        // active pass this cast throws ClassCastException.
        return (PassActivationFailureFragment) PassActivationBaseFragment.newInstance(activateResult, updateFailResponse);
    }

    @Override
    public int getInflaterLayoutId() {
        return R.layout.pass_activation_failure_fragment;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        activationPassValidTextView = (TextView) v.findViewById(R.id.activation_failure_pass_valid_textview);
        activationNameTextView = (TextView) v.findViewById(R.id.activation_failure_name_textview);
        activationGuestNumberTextView = (TextView) v.findViewById(R.id.activation_failure_passport_number_textview);
        activationProfilePhotoImageView = (ImageView) v.findViewById(R.id.activation_profile_photo_imageview);
        activationPassTypeTextView = (TextView) v.findViewById(R.id.activation_failure_pass_type_textview);
        activationErrorTitleTextView=(TextView) v.findViewById(R.id.activation_failure_title_textview);
        activationErrorDescriptionTextView=(TextView) v.findViewById(R.id.activation_failure_reason_textview);
        activationFailureContentTitleTextView=(TextView) v.findViewById(R.id.activation_footer_state_title_textview);
        // setData runs only after every view here is bound, since it writes into all of them.
        setData();
        if (activateResult.getProfileFilePath() != null && activateResult.getProfileFileName() != null) {
            ImageUtils.showImage(activationProfilePhotoImageView, activateResult.getProfileFilePath(), activateResult.getProfileFileName());
        }
    }

    public void setData() {

        // The pass type is written only when the pass name, the age group type and the profile
        // data are all present, formatted as "PassName,AgeGroup" with no space after the comma.
        if (activateResult.getAnnualPass().getPassName() != null
                &&
                activateResult.getAnnualPass().getAgeGroupType() != null
                && activateResult.getProfileData() != null) {
            activationPassTypeTextView.setText(activateResult.getAnnualPass().getPassName() + "," + PassUtils.getSpecialAgeGroupName(activateResult.getAnnualPass().getAgeGroupType(), getActivity()));
        }
        if(activateResult.getAnnualPass().getValidDate() != null){
            activationPassValidTextView.setText(activateResult.getAnnualPass().getValidDate());
        }

        if (activateResult.getProfileData() != null &&activateResult.getProfileData().getName() != null) {
            activationNameTextView.setText(activateResult.getProfileData().getName());
        }
        if (activateResult.getProfileData() != null && activateResult.getProfileData().getGuestNumber() != null) {
            activationGuestNumberTextView.setText(activateResult.getProfileData().getGuestNumber());
        }
        activationHeaderStateTitleTextView.setText(getResources().getString(R.string.pass_not_redeemed));

        nextStepButton.setText(getResources().getString(R.string.try_again));

        setPassUpdateFailureText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be PassActivationActivity. The position is sent less one, whereas the
        // success screen sends it unchanged.
        FacialAnalyticsUtils.trackState(analyticsHelper,
                activateResult,
                ((PassActivationActivity) getActivity()).getTotalPassesSize(),
                ((PassActivationActivity) getActivity()).getCurrentPassPosition() - 1,
                null,
                "tools/ticketsandpasses/apactivation/failureandreactivate",
                PassActivationFailureFragment.class.getSimpleName());
    }

    /**
     * Example: "Retry (FPO) now" loses "(FPO)" in the first pass and becomes "Retry  now"; the
     * second pass then removes any remaining FPO.
     */
    public String deleteUnusefulContent(String content){
        for( int i = 0; i < UNUSEFUL_STRING.length; i++){
            content = content.replaceAll(UNUSEFUL_STRING[i],"");
        }
        return content;
    }

    public void setPassUpdateFailureText(){
        // Without a failure response the error views keep their layout defaults; each field below
        // is applied only if it is present.
        if(updateFailure == null) return;

        if(updateFailure.getPassUpdateFailureFirstTitle() != null){
            activationErrorTitleTextView.setText(deleteUnusefulContent(updateFailure.getPassUpdateFailureFirstTitle()));
        }
        if(updateFailure.getPassUpdateFailureFirstDescription() != null){
            activationErrorDescriptionTextView.setText(deleteUnusefulContent(updateFailure.getPassUpdateFailureFirstDescription()));
        }
        if(updateFailure.getPassUpdateFailureSecondTitle() != null){
            activationFailureContentTitleTextView.setText(deleteUnusefulContent(updateFailure.getPassUpdateFailureSecondTitle()));
        }
        if(updateFailure.getPassUpdateFailureSecondDescription() != null){

            // Marker removal comes before link completion and HTML parsing. LinkMovementMethod
            // makes the parsed links respond to taps, and the underline removal is then applied
            // with the given color resource.
            activationContentTextView.setText(Html.fromHtml(completeDeepLinkUrl(deleteUnusefulContent(updateFailure.getPassUpdateFailureSecondDescription()))));
            activationContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            ViewUtils.getInstance().removeUnderlines(activationContentTextView, getResources().getColor(R.color.disney_blue));
        }

    }

    public String completeDeepLinkUrl(String url){
        // String.replace changes every literal occurrence; for example, "mytickets" with
        // confirmation id 42 becomes "mytickets/42".
        return url.replace("mytickets", "mytickets" + "/" + activateResult.getConfirmationId());
    }

    @Override
    boolean isActivateSuccess() {
        return false;
    }
}
