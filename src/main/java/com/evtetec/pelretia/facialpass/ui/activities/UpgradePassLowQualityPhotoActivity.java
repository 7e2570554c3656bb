/*
 * Shows the low-quality-photo failure screen during pass activation, where several passes are
 * handled one after another. Along with the photo data and pass that the base class reads, the
 * Intent carries an id type, the total pass count and the current pass position. These values are
 * read in getData and used only to add context to the failure state tracked on resume. The screen
 * shows its own title, content and a visible second title. Its actions are tagged with the
 * activation link categories.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;

public class UpgradePassLowQualityPhotoActivity extends LowQualityPhotoBaseActivity {

    /**
     * These three fields are filled from the Intent in getData and used only for the analytics
     * state in onResume.
     */
    private String idType;
    private int totalPassesSize;
    private int currentPassPosition;

    /**
     * The extra keys must match the ones read in getData and in the base class.
     */
    public static Intent createIntent(Context context, String lowQualityData, AnnualPass annualPass, String idType, int totalPassesSize, int currentPassPosition) {
        Intent intent = new Intent(context, UpgradePassLowQualityPhotoActivity.class);
        intent.putExtra("EXTRA_LOW_QUALITY_PHOTO_DATA", lowQualityData);
        intent.putExtra("EXTRA_ANNUAL_PASS", annualPass);
        intent.putExtra("EXTRA_ID_TYPE", idType);
        intent.putExtra("EXTRA_TOTAL_PASSES_SIZE", totalPassesSize);
        intent.putExtra("EXTRA_CURRENT_PASS_POSITION", currentPassPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getData(Intent intent) {
        // super.getData reads the shared extras first. Missing int extras become 0, and a missing
        // id type becomes null.
        super.getData(intent);
        idType = intent.getStringExtra("EXTRA_ID_TYPE");
        totalPassesSize = intent.getIntExtra("EXTRA_TOTAL_PASSES_SIZE", 0);
        currentPassPosition = intent.getIntExtra("EXTRA_CURRENT_PASS_POSITION", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike the opt-in and opt-out screens, the second title here gets text and is made
        // visible.
        secondTitleTextView.setText(getResources().getString(R.string.low_quality_second_title));
        secondTitleTextView.setVisibility(View.VISIBLE);
        dayTicketContentTextView.setText(getResources().getString(R.string.low_quality_content));
        titleTextView.setText(getResources().getString(R.string.low_quality_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (annualPass != null) {
            // The position is passed minus one, so a position of 1 in the Intent is reported as 0
            // together with totalPassesSize; if the extra was missing, the default 0 becomes -1.
            FacialAnalyticsUtils.trackState(analyticsHelper, annualPass, totalPassesSize, currentPassPosition - 1, idType,
                    "tools/ticketsandpasses/apactivation/failure",
                    UpgradePassLowQualityPhotoActivity.class.getSimpleName());
        }
    }

    @Override
    protected void goTicketAndPassButtonClick() {
        // The go-to-tickets button uses the activation failure category, while the other actions
        // below use the plain activation category.
        analyticsHelper.trackAction("GoToMyTickets", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FAILURE);
        PassSelectActivity.backToEntryPoint(this);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

}
