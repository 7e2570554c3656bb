/*
 * Shows the low-quality-photo failure screen for the facial opt-out flow and reports what the user
 * does there to analytics. It keeps the shared layout and behaviour of
 * LowQualityPhotoBaseActivity, puts in opt-out title and warning text, and hides the second title.
 * The failure state is tracked on each resume when a pass is present. Dismiss, back, cancel and
 * go-back actions use the opt-out link category, while the go-to-tickets button uses the opt-out
 * failure category and then returns to PassSelectActivity's entry point.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;

import java.util.Map;

public class OptOutLowQualityPhotoActivity extends LowQualityPhotoBaseActivity {

    /**
     * OptOutFacialRecognitionActivity calls this when a photo fails the quality check. The extra
     * keys must match the ones the base activity reads back.
     */
    public static Intent createIntent(Context context, String lowQualityData, AnnualPass annualPass) {
        Intent intent = new Intent(context, OptOutLowQualityPhotoActivity.class);
        intent.putExtra("EXTRA_LOW_QUALITY_PHOTO_DATA", lowQualityData);
        intent.putExtra("EXTRA_ANNUAL_PASS", annualPass);
        return intent;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        // super.initData() runs first so that these opt-out texts and the hidden second title
        // replace what the base set up.
        super.initData();
        secondTitleTextView.setVisibility(View.GONE);
        dayTicketContentTextView.setText(getResources().getString(R.string.opt_out_low_quality_photo_warning_content));
        titleTextView.setText(getResources().getString(R.string.opt_out_enablement_failed));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the failure state is sent again each time the screen returns;
        // annualPass comes from the base class and may be null.
        super.onResume();
        if (annualPass != null) {
            trackStateOptOut(annualPass);
        }
    }

    private void trackStateOptOut(AnnualPass annualPass) {
        // Adds the pass's product string and visual id to the default analytics context before the
        // opt-out failure state is sent.
        Map<String,String> context = analyticsHelper.getDefaultContext();
        context.put("&&products", FacialAnalyticsUtils.getAnalyticsProductString(annualPass));
        context.put("visualid", annualPass.getVisualId());
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/facialoptout/failure",
                LowQualityPhotoBaseActivity.class.getSimpleName(),context);
    }

    @Override
    protected void goTicketAndPassButtonClick() {
        // The button uses the opt-out failure category, while the other actions below use the
        // plain opt-out category.
        analyticsHelper.trackAction("GoToMyTickets", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FAILURE_FROPTOUT);
        PassSelectActivity.backToEntryPoint(this);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }


    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

}
