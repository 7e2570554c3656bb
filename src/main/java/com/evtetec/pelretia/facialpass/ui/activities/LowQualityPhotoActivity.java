/*
 * Shows the failure screen for a photo judged too low in quality. It displays the photo with
 * wording that differs between the opt-in flow and the activation flow, plus a single button to
 * leave. onCreate reads the extras (getData), fills the views (initData) and wires the button
 * (setListener). initData uses the views that the initViews override assigns, so it relies on
 * initViews having run first. Both the button and a confirmed leave go through
 * goTicketAndPassButtonClick, which records an action and then either finishes, in opt-in, or
 * returns to the flow's entry point.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * An activity for the photo is too blur screen.
 */

public class LowQualityPhotoActivity extends FacialPassConfirmPanelActivity {
    /**
     * The photo reference handed to ImageUtils.showImage. When it is null or empty, no image is
     * shown.
     */
    private String lowQualityPhotoData; //low quality photo data
    private View dividerLineBottom;
    private View dividerLineTop;
    private View dividerLineNormal;
    private TextView secondTitleTextView;
    private TextView titleTextView;
    /**
     * Chooses the wording, whether the second title is visible, the analytics categories and the
     * exit path.
     */
    private boolean isFromOptIn;
    private TextView dayTicketContentTextView;
    private ImageView dayTicketPhotoImageview; //day ticket photo image
    private Button lowQualityPhotoNextStepButton; //next step button
    private AnnualPass annualPass;
    private String idType;
    /**
     * This count and the position below feed only the activation-failure analytics. Both are 0
     * when the shorter createIntent is used.
     */
    private int totalPassesSize;
    private int currentPassPosition;
    private String confirmationId;

    /**
     * createIntent
     *
     * @param context     context
     * @param photoData   photoData
     * @param isOptIn     isOptIn
     * @param annualPass  annualPass
     * @param idType      idType
     * @param confirmId   confirmId
     * @return Intent
     */
    public static Intent createIntent(Context context, String photoData, boolean isOptIn,
                                      AnnualPass annualPass, String idType,
                                      int totalPassesSize, int currentPassPosition, String confirmId) {
        Intent intent = new Intent(context, LowQualityPhotoActivity.class);
        intent.putExtra("EXTRA_LOW_QUALITY_PHOTO_DATA", photoData);
        intent.putExtra("EXTRA_FROM_OPT_IN", isOptIn);
        intent.putExtra("EXTRA_ANNUAL_PASS", annualPass);
        intent.putExtra("EXTRA_ID_TYPE", idType);
        intent.putExtra("EXTRA_TOTAL_PASSES_SIZE", totalPassesSize);
        intent.putExtra("EXTRA_CURRENT_PASS_POSITION", currentPassPosition);
        intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", confirmId);
        return intent;
    }

    /**
     * This overload writes no id type, pass count or position, so getData reads a null id type and
     * 0 for both numbers.
     */
    public static Intent createIntent(Context context, String photoData, boolean isOptIn,
                                      AnnualPass annualPass, String confirmId) {
        Intent intent = new Intent(context, LowQualityPhotoActivity.class);
        intent.putExtra("EXTRA_LOW_QUALITY_PHOTO_DATA", photoData);
        intent.putExtra("EXTRA_FROM_OPT_IN", isOptIn);
        intent.putExtra("EXTRA_ANNUAL_PASS", annualPass);
        intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", confirmId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData(getIntent());
        initData();
        setListener();
    }

    @Override
    protected void onLeavePageConfirmed() {
        // A confirmed leave ends the same way as tapping the button.
        goTicketAndPassButtonClick();
    }

    /**
     * getData from Intent
     *
     * @param intent intent
     */
    private void getData(Intent intent) {
        // Throws a NullPointerException if the activity has no launch intent.
        Preconditions.checkNotNull(intent, "intent cannot be empty.");
        lowQualityPhotoData = intent.getStringExtra("EXTRA_LOW_QUALITY_PHOTO_DATA");
        isFromOptIn =  intent.getBooleanExtra("EXTRA_FROM_OPT_IN",false);
        annualPass = intent.getParcelableExtra("EXTRA_ANNUAL_PASS");
        idType = intent.getStringExtra("EXTRA_ID_TYPE");
        totalPassesSize = intent.getIntExtra("EXTRA_TOTAL_PASSES_SIZE",0);
        currentPassPosition = intent.getIntExtra("EXTRA_CURRENT_PASS_POSITION",0);
        confirmationId = intent.getStringExtra("EXTRA_DEEPLINK_CONFIRMID");
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent. addViewToContainer attaches it to the base layout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.low_quality_photo_activity, null);
        dayTicketPhotoImageview = (ImageView) root.findViewById(R.id.day_ticket_photo_image_view);
        lowQualityPhotoNextStepButton = (Button) root.findViewById(R.id.low_quality_photo_next_step_button);
        secondTitleTextView = (TextView) root.findViewById(R.id.low_quality_photo_title_textview);
        dayTicketContentTextView = (TextView) root.findViewById(R.id.day_ticket_content_textview);
        dividerLineBottom = root.findViewById(R.id.day_photo_divider_line_below_photo_view);
        dividerLineTop = root.findViewById(R.id.day_photo_divider_line_above_photo_view);
        dividerLineNormal = root.findViewById(R.id.day_ticket_divide_line_normal_view);
        titleTextView = (TextView) root.findViewById(R.id.activation_header_state_title);
        addViewToContainer(root);
    }

    /**
     * Set the click listener of the next step button
     */
    private void setListener() {
        // The button is the only way forward from this screen and uses the same exit as a
        // confirmed leave.
        lowQualityPhotoNextStepButton.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                goTicketAndPassButtonClick();
            }
        });
    }

    /**
     * Init activity data
     */
    private void initData() {
        // The white background is set only when there is an image to show.
        if (!TextUtils.isEmpty(lowQualityPhotoData)) {
            ImageUtils.showImage(dayTicketPhotoImageview, lowQualityPhotoData);
            dayTicketPhotoImageview.setBackgroundColor(getResources().getColor(R.color.white));
        }
        secondTitleTextView.setText(getResources().getString(R.string.low_quality_second_title));
        // In opt-in the second title is hidden and the opt-in warning and failure title are used.
        // Otherwise the low-quality wording is shown.
        secondTitleTextView.setVisibility(isFromOptIn? View.GONE:View.VISIBLE);
        dayTicketContentTextView.setText(getResources().getString(isFromOptIn?
                R.string.opt_in_low_quality_photo_warning_content: R.string.low_quality_content));
        lowQualityPhotoNextStepButton.setText(getResources().getString(R.string.go_back));
        titleTextView.setText(isFromOptIn?getResources().getString(R.string.opt_in_enablement_failed) : getResources().getString(R.string.low_quality_title));
        // Stretches the content text to full width and centers it. It also shows the dividers
        // above and below the photo and hides the normal divider.
        ViewGroup.LayoutParams params = dayTicketContentTextView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dayTicketContentTextView.setLayoutParams(params);
        dayTicketContentTextView.setGravity(Gravity.CENTER);
        dividerLineBottom.setVisibility(View.VISIBLE);
        dividerLineTop.setVisibility(View.VISIBLE);
        dividerLineNormal.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is tracked when annualPass is null. The activation flow passes
        // currentPassPosition - 1, so position 2 is reported as index 1, while opt-in tracks its
        // own failure state.
        if(annualPass!=null && !isFromOptIn) {
            FacialAnalyticsUtils.trackState(analyticsHelper, annualPass, totalPassesSize, currentPassPosition-1, idType,
                    "tools/ticketsandpasses/apactivation/failure",
                    LowQualityPhotoActivity.class.getSimpleName());
        }else  if(annualPass!=null && isFromOptIn) {
            trackStateOptIn(annualPass);
        }
    }

    /**
     * go back ticket and pass button
     */
    public void goTicketAndPassButtonClick() {
        // The action is tracked before the screen is left, whichever way it ends.
        trackTicketAndPassAction(isFromOptIn);
        if(isFromOptIn) {
            finish();
        } else {
            PassSelectActivity.backToEntryPoint(this);
        }

    }

    public void trackStateOptIn(AnnualPass annualPass) {
        // Adds the product string and the pass visual id to the helper's default context before
        // sending the opt-in failure state.
        Map<String,String> productString = analyticsHelper.getDefaultContext();
        productString.put("&&products", FacialAnalyticsUtils.getAnalyticsProductString(annualPass));
        productString.put("visualid", annualPass.getVisualId());
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/facialoptin/failure",
                LowQualityPhotoActivity.class.getSimpleName(),productString);
    }

    public void trackTicketAndPassAction(boolean isOptIn) {
        // The failure categories chosen here differ from the plain activation categories used by
        // the dismiss, back and cancel actions below.
        analyticsHelper.trackAction("GoToMyTickets",
                isOptIn? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FAILURE_FROPTIN : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FAILURE);
    }
    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss",
                isFromOptIn? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back",
                isFromOptIn? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel",
                isFromOptIn? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack",
                isFromOptIn? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    protected boolean isConfirmLeavePanelShown() {
        return false;
    }
}
