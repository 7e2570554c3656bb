/*
 * Runs the facial opt-out flow from a selfie. Photo-quality and one-to-one check events arrive on
 * the event bus and are handed to the base class handlers. When the onOneOneCheckPassed hook
 * fires, this class asks FacialPassManager to opt the pass out. A low-quality photo leads to
 * OptOutLowQualityPhotoActivity, and a failed match shows an opt-out error banner. The opt-out
 * response either finishes the screen after setting a stored flag or shows a network error banner.
 * Each tracking override first calls the base method where one exists and then tags its action or
 * state with the opt-out category.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class OptOutFacialRecognitionActivity extends OptFacialRecognitionBaseActivity {

    /**
     * A null pass raises IllegalArgumentException before any Intent is built; the deep-link id and
     * the configs are stored as given, null included.
     */
    public static Intent createIntent(Context context, AnnualPassOptInInfo pass, String deepLinkPassId, FacialConfigsData data) {
        Preconditions.checkArgument(pass != null, "annual pass cannot be empty.");
        Intent intent = new Intent(context, OptOutFacialRecognitionActivity.class);
        intent.putExtra("EXTRA_OPT_IN_PASS", pass);
        intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", deepLinkPassId);
        intent.putExtra("EXTRA_FACIAL_CONFIGS", data);
        return intent;
    }

    @Override
    protected boolean isOptOut() {
        return true;
    }

    @Override
    protected void setViewContent() {
        titleTextView.setText(getResources().getString(R.string.opt_out_facial_recognition));
        takePhotoGuideTextView.setText(getResources().getString(R.string.opt_out_selfie_notice));
    }

    @Override
    protected void showOneOneCheckErrorBanner() {
        // The base behaviour runs first, then a cancelable banner with the mismatch message and
        // the opt-out failure title is shown, tracked as an ERROR banner.
        super.showOneOneCheckErrorBanner();
        Banner.Builder builder =
                Banner.from(getString(R.string.photo_person_mismatch), "ERROR_ONE_ONE_CHECK", this);
        builder.withTitle(getString(R.string.opt_out_enablement_failed));
        builder.cancelable();
        builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
        builder.show();
    }

    @Subscribe
    @Override
    public void onEntryPhotoCheckQualityEvent(FacialPassManager.EntryPhotoCheckEvent partialFacialRecognitionEvent) {
        super.onEntryPhotoCheckQualityEvent(partialFacialRecognitionEvent);
    }

    @Override
    protected void goToPhotoLowQualityPage(String lowQualityPhotoFileUri, AnnualPassOptInInfo annualPass, String idType) {
        // The low-quality screen takes an AnnualPass, so one is built from the opt-in info with
        // the third argument fixed to false and the SKU copied in as product id.
        AnnualPass annualPass1 = new AnnualPass(annualPass.getGuestAgeGroup(), annualPass.getPassName(), false, idType, annualPass.getVisualId());
        annualPass1.setProductId(annualPass.getSku());
        startActivity(OptOutLowQualityPhotoActivity.createIntent(this, lowQualityPhotoFileUri, annualPass1));
        // finish() takes this screen off the back stack, so going back from the low-quality screen
        // does not return here.
        finish();
    }

    @Subscribe
    @Override
    public void onOneOneCheckEvent(FacialPassManager.OneOneCheckResponseEvent oneOneCheckResponseEvent) {
        super.onOneOneCheckEvent(oneOneCheckResponseEvent);
    }

    @Override
    protected void onOneOneCheckPassed() {
        // The outcome of this request is handled in onOptOutPassEvent.
        facialPassManager.optOutFacialPass(getVisualId());
    }

    @Subscribe
    public void onOptOutPassEvent(FacialPassManager.OptOutResponseEvent event) {
        // The loader is hidden first so that it is cleared on every outcome, success or error.
        showLoader(false);
        BaseResponse response = event.getPayload();
        // A null payload and an unsuccessful response are handled the same way, with the
        // ERROR_OPT_OUT network banner, and the screen stays open.
        if (response != null) {
            if (response.isSuccess()) {
                trackOptOutSuccessState();
                // Stores true under this key in shared preferences before finishing, so the flag
                // outlives this screen.
                SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);
                finish();
            } else {
                showNetConnectErrorBanner("ERROR_OPT_OUT");
            }
        } else {
            showNetConnectErrorBanner("ERROR_OPT_OUT");
        }
    }

    @Override
    protected void trackSubmitAction() {
        // super runs first so the base submit tracking is sent, then the opt-out Submit action is
        // added.
        super.trackSubmitAction();
        analyticsHelper.trackAction("Submit", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    @Override
    public void trackTakeProfilePhotoAction(boolean isRetake) {
        super.trackTakeProfilePhotoAction(isRetake);
        // The same call tracks both the first take and a retake, using the flag to pick the action
        // name.
        analyticsHelper.trackAction(isRetake ? "RetakeProfilePhoto" : "TakeProfilePhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    @Override
    protected void trackProfileUploadedState(AnnualPassOptInInfo annualPassOptInInfo) {
        super.trackProfileUploadedState(annualPassOptInInfo);
        trackState(annualPassOptInInfo, "tools/ticketsandpasses/facialoptout/profileuploaded");
    }

    @Override
    protected void trackUploadProfileState(AnnualPassOptInInfo annualPassOptInInfo) {
        super.trackUploadProfileState(annualPassOptInInfo);
        // Here the state is tracked only when the info is present, while trackProfileUploadedState
        // passes the info on without a check.
        if (annualPassOptInInfo != null) {
            trackState(annualPassOptInInfo, "tools/ticketsandpasses/facialoptout/uploadprofile");
        }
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
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTOUT);
    }

    public void trackOptOutSuccessState() {
        // Uses the annualPass held by the base class and adds its product string and visual id to
        // the default context before sending the success state.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("&&products", FacialAnalyticsUtils.getAnalyticsProductString(annualPass));
        context.put("visualid", annualPass.getVisualId());
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/facialoptout/success", OptOutFacialRecognitionActivity.class.getSimpleName(), context);
    }

}
