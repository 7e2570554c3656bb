/*
 * Runs the profile-photo step of a facial pass flow on top of a front-camera preview. When the
 * inherited capture code compresses a shot and calls onCompressImageSuccess, the file bytes and
 * the pass user's request map go to FacialPassManager.checkSelfiePhoto. The verdict comes back as
 * an Otto SelfiePhotoCheckResultEvent. A passing photo has its path and name stored in the session
 * and returned through setResult. A low-quality, blacklisted or failed check re-enables the UI and
 * shows an error banner, and some of those banners retake the photo when dismissed. The extras
 * read in onCreate set the photo quality and pick the analytics category and page path that every
 * tracking call uses.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.CameraLensArea;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.QulityBlacklistResponse;
import com.evtetec.pelretia.facialpass.ui.views.OverlayView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * photo capture screen.
 */

public class FacePhotoCaptureActivity extends CameraPreviewActivity {

    /**
     * Identifier sent with each selfie check, read from EXTRA_VISUAL_ID.
     */
    private String              visualId;
    /**
     * Path and file name of the last compressed photo, set in onCompressImageSuccess and handed on
     * only when the check passes and both are non-empty.
     */
    private String              photoFilePath;
    private PassUserInfo        passUser;
    private String              photoFileName;
    /**
     * Chooses the opt-in variants of banner text, analytics category and tracked page path, and is
     * false when the extra is absent.
     */
    private boolean             isFromOptIn;
    private String              confirmationId;
    /**
     * Passed to setPhotoQuality, and 70 when the launching intent carries no EXTRA_PHOTO_QUALITY.
     */
    private int                 photoQuality;
    /**
     * Taken from the application's facial pass component in onCreate, so it must be set before any
     * photo check is sent.
     */
    private FacialPassManager   facialPassManager;

    /**
     * visualID and passUserInfo must be non-null or checkNotNull throws, while confirmationId may
     * be null and is put into the intent as given.
     */
    public static Intent createIntent(Context context, String visualID, PassUserInfo passUserInfo, String confirmationId, int
            photoQuality) {
        Preconditions.checkNotNull(visualID, "visualId cannot be empty.");
        Preconditions.checkNotNull(passUserInfo, "passUser cannot be empty.");

        Intent intent = new Intent(context, FacePhotoCaptureActivity.class);
        intent.putExtra("EXTRA_VISUAL_ID", visualID);
        intent.putExtra("EXTRA_PASS_USER", passUserInfo);
        intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", confirmationId);
        intent.putExtra("EXTRA_PHOTO_QUALITY", photoQuality);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Each extra falls back to its default when absent: null for the strings and the pass
        // user, false for the opt-in flag, and 70 for photo quality.
        Intent intent = getIntent();
        if(intent != null) {
            visualId = intent.getStringExtra("EXTRA_VISUAL_ID");
            passUser = intent.getParcelableExtra("EXTRA_PASS_USER");
            isFromOptIn = intent.getBooleanExtra("EXTRA_FROM_OPT_IN", false);
            confirmationId = intent.getStringExtra("EXTRA_DEEPLINK_CONFIRMID");
            photoQuality = intent.getIntExtra(
                    "EXTRA_PHOTO_QUALITY", 70);
        }


        setVisibility(new int[]{R.id.scan_remind_area_textview, R.id.scan_cancel_textview,
                R.id.switch_camera_image_view, R.id.capture_image_view}, View.VISIBLE);

        setTitle(getString(R.string.scan_take_profile_photo));

        setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

        setPhotoQuality(photoQuality);

        // The overlay asks this callback for its guide rectangle. The builder combines the overlay
        // holder with fixed design proportions, and the inherited getCameraLensArea turns that
        // into the rectangle.
        setGuideRectCallback(new OverlayView.GuideRectCallback() {
            @Override
            public Rect getGuideRect() {
                CameraLensArea cameraLensAreaBuilder = new CameraLensArea.CameraLensAreaBuilder()
                        .buildProviewHolder(getOverlayHolder())
                        .buildCameraDesignProportion(3, 4)
                        .buildScreenDesignProportion(0.750f, 0.696f)
                        .buildCameraDesignMarginTopProportion(0.314f).build();
                return getCameraLensArea(cameraLensAreaBuilder, 2);
            }
        });

        // The cast requires the Application to implement FacialPassComponentProvider, or it throws
        // ClassCastException.
        facialPassManager = ((FacialPassComponentProvider)getApplication()).getFacialPassComponent().
                getFacialPassManager();
        // Called last so that isFromOptIn has already been read and the tracked state path takes
        // the right branch.
        trackTackProfilePhotoState();
    }

    /**
     * Called once the inherited capture code has compressed the shot. The path and name are kept
     * here because the result handler reads these stored values rather than anything in the
     * response.
     */
    @Override
    protected void onCompressImageSuccess(String photoFilePath, String photoFileName) {
        this.photoFilePath = photoFilePath;
        this.photoFileName = photoFileName;
        facialPassManager.checkSelfiePhoto(this.visualId,
                ImageUtils.getPhotoFileBytes(photoFilePath, photoFileName), passUser.getRequestBodyMap());
    }

    /**
     * Delivered on the Otto bus. A null payload and an unsuccessful response both re-enable the UI
     * so the user can try again, while a successful response leaves the UI to
     * handleQualityBlacklistData.
     */
    @Subscribe
    public void onSelfiePhotoCheckResultEvent(FacialPassManager.SelfiePhotoCheckResultEvent selfiePhotoCheckResultEvent) {
        PhotoCheckResponse photoCheckResponse = selfiePhotoCheckResultEvent.getPayload();
        if(photoCheckResponse != null) {
            if(photoCheckResponse.isSuccess()) {
                handleQualityBlacklistData(photoCheckResponse.getData());
            } else {
                setUIEnabled(true);
                handleQualityBlacklistExceptionError(photoCheckResponse.getErrorCode());
            }
        }else {
            setUIEnabled(true);
            showErrorBanner(getString(R.string.error_occurred),getString(R.string.banner_service_error_right_now));
        }
    }

    /**
     * Maps the check's error code to a banner. 2006 and 2001 get plain dismissible banners with
     * their own texts, 3005 and 3008 share an unclear-photo banner that retakes the photo on
     * dismiss, and any other code gets the generic service error.
     */
    private void handleQualityBlacklistExceptionError(int errorCode) {
        // handle error
        switch (errorCode) {
            case 2006:
                showErrorBanner(getString(R.string.please_retake_photo),getString(R.string.selfie_photo_quality_block));
                break;
            case 2001:
                showErrorBanner(getString(R.string.error_occurred), getString(R.string.order_is_locked_black_list));
                break;
            case 3005:
            case 3008:
                showErrorBannerWithListener(getString(R.string.please_retake_photo), getString(R.string.photo_unclear), getErrorBannerListener());
                break;
            default:
                showErrorBanner(getString(R.string.error_occurred),getString(R.string.banner_service_error_right_now));
                break;
        }
    }

    private void handleQualityBlacklistData(QulityBlacklistResponse data) {

        // Quality "L" is tested before the blacklist, so a photo that fails both shows only the
        // unclear-photo banner. Either failure re-enables the UI and offers a retake on dismiss,
        // with opt-in or redeem wording chosen by isFromOptIn.
        if("L".equals(data.getQuality())){
            setUIEnabled(true);
            String photoUnclearText = isFromOptIn ? getString(R.string.photo_unclear) : getString(R.string.redeem_photo_unclear);
            showErrorBannerWithListener(getString(R.string.please_retake_photo),
                    photoUnclearText, getErrorBannerListener());
        }else if(data.isInBlacklist()){
            setUIEnabled(true);
            String photoInBlacklistText = isFromOptIn ? getString(R.string.photo_in_blacklist) : getString(R.string.redeem_photo_in_blacklist);
            showErrorBannerWithListener(getString(R.string.please_retake_photo),
                    photoInBlacklistText, getErrorBannerListener());
        }else {
            // Only a passing photo with a non-empty path and name is saved to the session and
            // returned along with its image quality data.
            if(!TextUtils.isEmpty(photoFilePath) && !TextUtils.isEmpty(photoFileName)) {
                sessionInstance.setRestoreMiddleSelfiePhotoName(photoFileName);
                sessionInstance.setRestoreMiddleSelfiePhotoPath(photoFilePath);
                setResult(photoFilePath, photoFileName, data.getImageQualityData(), null);
            }
        }
    }

    /**
     * Dismissing the banner calls the inherited retakePhoto, and the retry callback does nothing.
     */
    private ErrorBannerFragment.ErrorBannerListener getErrorBannerListener() {
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerDismiss(String tag) {
                retakePhoto();
            }

            @Override
            public void onErrorBannerRetry(String tag) {

            }
        };
    }

    /**
     * Both banner helpers use the same tag and analytics type. This one has no listener, so
     * dismissing it does not start a retake.
     */
    private void showErrorBanner(String title, String subTitle) {
        Banner.from(subTitle, "ERROR_CHECK_SELFIE_PHOTO", this).withTitle(title).cancelable().withAnalytics(
                analyticsHelper, Banner.BannerType.ERROR).show();
    }

    private void showErrorBannerWithListener(String title, String subTitle, ErrorBannerFragment.ErrorBannerListener errorBannerListener) {
        Banner.from(subTitle, "ERROR_CHECK_SELFIE_PHOTO", this).withTitle(title)
                .cancelable().addListener(errorBannerListener).withAnalytics(
                analyticsHelper, Banner.BannerType.ERROR).show();
    }

    /**
     * Each tracking override below sends its action name under the opt-in category when
     * isFromOptIn is set, and under the plain activation category otherwise.
     */
    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("CancelPhoto",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackTakePhotoAction() {
        analyticsHelper.trackAction("TakePhoto",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackSwitchCameraAction() {
        analyticsHelper.trackAction("SwitchCamera",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackPhotoGuideLinesAction() {
        analyticsHelper.trackAction("PhotoGuidelines",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
        // Opens the guideline page with request code 1. onActivityResult closes this screen if
        // that page returns RESULT_OK.
        startActivityForResult(FacialWebViewWithHeaderActivity.createIntent(this, "/guideHtml/photo_guideline",
                getResources().getString(R.string.photo_guide_title), isFromOptIn), 1);
    }

    @Override
    public void trackRetakePhotoAction() {
        analyticsHelper.trackAction("RetakePhoto",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackUploadPhotoAction() {
        analyticsHelper.trackAction("UploadPhoto",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackTackProfilePhotoState() {
        // The page path switches between the facial opt-in and activation trees. The state is
        // tagged with this activity's simple name and an empty data map.
        analyticsHelper.trackStateWithSTEM(
            isFromOptIn ? "tools/ticketsandpasses/facialoptin/takeprofilephoto"
                : "tools/ticketsandpasses/apactivation/takeprofilephoto",
            FacePhotoCaptureActivity.class.getSimpleName(), new HashMap<String, String>());
    }


    @Override
    public void trackUploadPhotoState() {
        // Uses the same path scheme as the take-photo state, but is tagged with the
        // CameraPreviewActivity simple name.
        analyticsHelper.trackStateWithSTEM(
            isFromOptIn ? "tools/ticketsandpasses/facialoptin/uploadphoto"
                : "tools/ticketsandpasses/apactivation/uploadphoto",
            CameraPreviewActivity.class.getSimpleName(), new HashMap<String, String>());
    }

    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back",
                isFromOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result, such as a cancelled guideline page, leaves this screen
        // open.
        if(1 == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }
}
