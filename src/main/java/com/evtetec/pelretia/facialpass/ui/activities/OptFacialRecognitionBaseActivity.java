/*
 * Runs a facial pass enrolment screen: it shows the pass holder's details, has the server check
 * the quality of the holder's stored entry photo, lets the user take a selfie, and submits a
 * one-to-one comparison of the two photos. Server replies arrive as event-bus events, and each
 * outcome either updates the screen, shows an error banner, or calls an empty protected hook. The
 * pass, confirmation id and facial configs are read from the intent in onCreate and reused by
 * every later request. The submit button stays disabled until a selfie image is shown, and the
 * selfie file location survives recreation through the saved-instance bundle.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.BaseProfileData;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.QulityBlacklistResponse;
import com.evtetec.pelretia.facialpass.ui.views.PhotoAddView;
import com.evtetec.pelretia.facialpass.ui.views.PhotoCheckDataView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.pelretia.support.permission.AndPermission;
import com.evtetec.pelretia.support.permission.Permission;
import com.evtetec.pelretia.support.permission.PermissionUtils;
import com.evtetec.pelretia.support.permission.action.Action;
import com.evtetec.pelretia.support.permission.checker.DoubleChecker;
import com.evtetec.pelretia.support.permission.checker.PermissionChecker;
import com.evtetec.pelretia.support.permission.model.PermissionModel;
import com.evtetec.pelretia.support.permission.setting.SystemSetting;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@Instrumented
public class OptFacialRecognitionBaseActivity extends FacialPassConfirmPanelActivity {
    /**
     * Request code for the selfie capture activity; onActivityResult ignores results for any other
     * code.
     */
    private final static int REQUEST_TAKE_SELFIE_PHOTO = 1;

    private static final int SCROLL_TIME_DELAY = 200;
    /**
     * Kept as a field so the anonymous listeners below can reach the activity, where their own
     * "this" would be the listener.
     */
    private Context mContext = this;
    private SystemSetting systemSetting;

    private ScrollView scrollView;
    protected TextView titleTextView;
    protected TextView takePhotoGuideTextView;
    private PhotoAddView takeSelfiePhotoView;

    private ImageView entryPhotoImageView;
    private TextView passTypeTextView;
    private TextView guestNameTextView;
    private TextView idNumberTextView;

    private TextView submitTextView;
    private RelativeLayout loaderLayout;
    private PhotoCheckDataView photoCheckDataView;

    /**
     * Set from the "EXTRA_OPT_IN_PASS" intent extra; most requests and displays read its visual
     * id, name and government id.
     */
    protected AnnualPassOptInInfo annualPass;
    /**
     * The last entry-photo check reply; stored so handlePhotoQualityData can read its quality
     * grade.
     */
    private PhotoCheckResponse photoCheckResponse;
    private FacialConfigsData facialConfigs;
    private String confirmationId;
    /**
     * Path and name of the latest selfie file, filled from the capture result and written to and
     * read back from the saved-instance bundle.
     */
    private String selfiePhotoFilePath;
    private String selfiePhotoFileName;
    @Inject
    protected FacialPassConfiguration facialPassConfiguration;
    private static final String RESTORE_TAKE_PHOTO_VIEW_PATH = "RESTORE_TAKE_PHOTO_VIEW_PATH";
    private static final String RESTORE_TAKE_PHOTO_VIEW_NAME = "RESTORE_TAKE_PHOTO_VIEW_NAME";
    protected FacialPassManager facialPassManager;

    /**
     * Passed to PermissionUtils.cameraGranted to decide whether the permission request flow is
     * needed before opening the camera page.
     */
    private final PermissionChecker permissionChecker = new DoubleChecker();

    /**
     * Reads the pass from the intent and starts the quality check of the pass holder's entry photo.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacialPassComponentProvider)getApplication()).getFacialPassComponent().inject(this);

        // The extras are only read when an intent exists; otherwise annualPass, confirmationId and
        // facialConfigs stay null.
        Intent intent = getIntent();
        if (intent != null) {
            annualPass = (AnnualPassOptInInfo)intent.getSerializableExtra("EXTRA_OPT_IN_PASS");
            confirmationId = intent.getStringExtra("EXTRA_DEEPLINK_CONFIRMID");
            facialConfigs = intent.getParcelableExtra("EXTRA_FACIAL_CONFIGS");
        }
        // The views these calls touch are assigned only in initViews, so that must already have
        // run.
        showPassHolderInfo();
        setOnClickListeners();
        // Starts disabled; only a shown selfie image enables submission (see showSelfiePhoto and
        // onRestoreInstanceState).
        setSubmitButtonEnable(false);

        systemSetting = new SystemSetting(this);
        facialPassManager = ((FacialPassComponentProvider)getApplication()).getFacialPassComponent().getFacialPassManager();

        // A solid white loader covers the screen during the first photo check; the submit flow
        // later switches it to a translucent colour.
        setLoaderBackgroundColor(R.color.white);
        showLoader(true);
        // Answers arrive as an EntryPhotoCheckEvent handled by onEntryPhotoCheckQualityEvent,
        // which hides or keeps the loader depending on the outcome.
        facialPassManager.checkEntryPhoto(annualPass.getVisualId(), annualPass.getVisualId(),
            getPassUserData().getRequestBodyMap());
    }

    /**
     * Builds a new identity object on each call from the pass visual id, a fixed "mobile" value,
     * the signed-in user's id and an empty trailing string.
     */
    protected PassUserInfo getPassUserData() {
        return new PassUserInfo(annualPass.getVisualId(), "mobile",
            authenticationManager.getUserSwid(), "");
    }

    protected String getVisualId() {
        // Null-tolerant form of the visual id: returns an empty string when no pass was supplied.
        return annualPass == null ? "" : annualPass.getVisualId();
    }

    @Override
    protected void onLeavePageConfirmed() {
        // Confirming the leave-page prompt simply closes this screen.
        finish();
    }

    @Override protected void initViews() {
        // Inflated without a parent, then handed to addViewToContainer, so layout params come from
        // the container.
        RelativeLayout mainViewHolder = (RelativeLayout)getLayoutInflater().inflate(R.layout.opt_in_facial_registration_activity, null);
        scrollView = (ScrollView)mainViewHolder.findViewById(R.id.scroll_view);
        titleTextView = (TextView)mainViewHolder.findViewById(R.id.title_text_view);
        takePhotoGuideTextView = (TextView)mainViewHolder.findViewById(R.id.take_photo_guide_text_view);
        takeSelfiePhotoView = (PhotoAddView)mainViewHolder.findViewById(R.id.take_selfie_photo_view);

        entryPhotoImageView = (ImageView)mainViewHolder.findViewById(R.id.entry_photo_image_view);
        passTypeTextView = (TextView)mainViewHolder.findViewById(R.id.pass_type_text_view);
        guestNameTextView = (TextView)mainViewHolder.findViewById(R.id.guest_name_text_view);
        idNumberTextView = (TextView)mainViewHolder.findViewById(R.id.id_number_text_view);

        submitTextView = (TextView)mainViewHolder.findViewById(R.id.submit_text_view);
        loaderLayout = (RelativeLayout)mainViewHolder.findViewById(R.id.loader_layout);
        photoCheckDataView = (PhotoCheckDataView)mainViewHolder.findViewById(R.id.photo_check_data_view);

        // Subclasses override setViewContent to fill titles and guide text after the views are
        // bound but before the layout is attached.
        setViewContent();
        addViewToContainer(mainViewHolder);
    }

    protected void setViewContent(){

    }

    private void setLoaderBackgroundColor(int colorID) {
        loaderLayout.setBackgroundColor(getResources().getColor(colorID));
    }

    private void setOnClickListeners() {
        // Both the first take and the retake go through the permission check; the flag only
        // reaches the analytics hook. Each listener ignores repeat taps inside 1000 ms.
        DebouncedOnClickListener takeSelfiePhotoViewListener = new DebouncedOnClickListener(1000) {
            @Override public void onDebouncedClick(View v) {
                checkCameraPermission(false);
            }
        };
        DebouncedOnClickListener reTakeSelfiePhotoViewListener = new DebouncedOnClickListener(1000) {
            @Override public void onDebouncedClick(View v) {
                checkCameraPermission(true);
            }
        };

        takeSelfiePhotoView.setAddActionLister(takeSelfiePhotoViewListener);
        takeSelfiePhotoView.setRescanActionLister(reTakeSelfiePhotoViewListener);

        // Submitting shows the translucent loader and asks the server to compare the selfie with
        // the entry photo; the reply arrives as OneOneCheckResponseEvent.
        submitTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override public void onDebouncedClick(View v) {
                trackSubmitAction();
                setLoaderBackgroundColor(R.color.fade_view_color);
                showLoader(true);
                OneOneCheckRequest request = new OneOneCheckRequest(getPassUserData());
                // Sets the first compare photo type to "1" on the request before it is sent.
                request.setFirstComparePhotoType("1");
                facialPassManager.oneOneCheck(request);
            }
        });
    }

    protected void showLoader(boolean isShow) {
        loaderLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showPassHolderPhoto(String photo) {
        // An empty or null photo string leaves whatever image is already in the view.
        if (!TextUtils.isEmpty(photo)) {
            ImageUtils.showImage(entryPhotoImageView, photo);
        }
    }

    private void showPassHolderInfo() {
        if (annualPass != null) {
            // Spaces are stripped from the pass name before the age group label is appended, so
            // "Gold Pass" with a child group reads "GoldPass, <group label>".
            passTypeTextView.setText(
                annualPass.getPassName().replaceAll(" ", "") + ", " + PassUtils.getSpecialAgeGroupName(annualPass.getGuestAgeGroup(), this));
            guestNameTextView.setText(annualPass.getFullName());
            idNumberTextView.setText(annualPass.getGovernmentId());
        }
    }

    /**
     * Empty hook for subclasses, called just before the comparison request is sent.
     */
    protected void trackSubmitAction() {

    }
    /**
     * Opens the selfie capture page once the camera permission is granted.
     */
    private void checkCameraPermission(final boolean isReScan) {
        if (!PermissionUtils.cameraGranted(this, permissionChecker)) {
            PermissionModel permissionModel = new PermissionModel(getString(R.string.camera_permissions),
                getString(R.string.camera_permissions_msg));
            AndPermission.with(this).permission(Permission.Group.CAMERA).onGranted(new Action() {
                @Override public void onAction(List<String> permissions) {
                    gotoTakeSelfiePhotoPage();
                }
            }).onDenied(new Action() {
                @Override public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                        if (null != systemSetting) {
                            systemSetting.showSetting(R.string.camera_permissions, R.string.camera_permissions_setting);
                        }

                        if(!SharedPreferenceUtility.getBoolean(mContext, PermissionUtils.HAS_DISPLAY_CAMERA_TIP_DIALOG, false)){
                            SharedPreferenceUtility.putBoolean(mContext, PermissionUtils.HAS_DISPLAY_CAMERA_TIP_DIALOG, true);
                        }

                    }
                    PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Deny", analyticsHelper,
                        "Camera");
                }
            }).displayTipDialog(permissionModel).start();
        } else {
            // The analytics hook runs only on this already-granted path; the granted callback of
            // the request flow opens the page without it.
            trackTakeProfilePhotoAction(isReScan);
            gotoTakeSelfiePhotoPage();
        }

    }

    protected void trackTakeProfilePhotoAction(boolean isReScan){

    }

    private void gotoTakeSelfiePhotoPage() {
        // Needs annualPass and facialConfigs from the intent; the selfie compression rate comes
        // from the facial configs.
        Intent it = FacePhotoCaptureActivity.createIntent(mContext, annualPass.getVisualId(), getPassUserData(),
                confirmationId, facialConfigs.getSelfieCompressionRate());
        // Both flags default to false; subclasses override isOptIn or isOptOut so the capture page
        // knows which flow launched it.
        it.putExtra("EXTRA_FROM_OPT_IN", isOptIn());
        it.putExtra("EXTRA_FROM_OPT_OUT", isOptOut());
        startActivityForResult(it, REQUEST_TAKE_SELFIE_PHOTO);
    }

    protected boolean isOptIn() {
        return false;
    }

    protected boolean isOptOut(){
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // Handles only request code 0 and only when at least one result exists; the first grant
        // result alone decides between opening the camera page and a warning banner.
        if (requestCode == 0 && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoTakeSelfiePhotoPage();
            } else {
                Banner.Builder builder = Banner.from(getString(R.string.camera_permission_fail), "ERROR_CAMERA_PERMISSION",
                    this);
                builder.withAnalytics(analyticsHelper, Banner.BannerType.WARNING);
                builder.show();
            }
        }
        // The superclass is always notified, whichever branch ran.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSelfiePhoto(File photoFile, int requestCode) {
        // The request code parameter is not used here; the submit button follows whether the view
        // now reports an image as shown.
        Bitmap bitmap = ImageUtils.decodeFile(photoFile);
        takeSelfiePhotoView.scaleImageByHeight(bitmap);
        takeSelfiePhotoView.setImage(bitmap);
        setSubmitButtonEnable(takeSelfiePhotoView.isImageShown());
    }

    private void setSubmitButtonEnable(boolean enable) {
        // The background colour and the enabled state change together, so a blue button is always
        // clickable and an inactive blue one never is.
        submitTextView.setBackgroundColor(
            getResources().getColor(enable ? R.color.disney_blue : R.color.snowball_inactive_blue));
        submitTextView.setEnabled(enable);
        // Every enabling call with a pass present fires the uploaded-state hook again, including
        // after a state restore.
        if (enable && annualPass != null) {
            trackProfileUploadedState(annualPass);
        }
    }

    protected void trackProfileUploadedState(AnnualPassOptInInfo pass){

    }

    /**
     * Hides the loader first so the banner is not covered, then shows a cancelable generic service
     * error tagged with the given analytics event name.
     */
    protected void showNetConnectErrorBanner(String eventName) {
        showLoader(false);
        Banner.Builder builder = Banner.from(getString(R.string.banner_service_error_right_now), eventName,
            this);
        builder.cancelable();
        builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
        builder.show();
    }

    private void scrollTo(final int yValue) {
        // The scroll runs 200 ms later from the view's message queue, so it acts on the layout as
        // it stands then.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, yValue);
            }
        }, SCROLL_TIME_DELAY);

    }

    protected BaseProfileData getProfileData() {
        return new BaseProfileData(annualPass.getFullName(), annualPass.getGovernmentId());
    }

    /**
     * Reply to the entry-photo check sent from onCreate: success goes to quality handling, a
     * failure code to the error mapping, and a null payload counts as a network failure.
     */
    @Subscribe
    public void onEntryPhotoCheckQualityEvent(FacialPassManager.EntryPhotoCheckEvent event) {
        photoCheckResponse = event.getPayload();
        if (null != photoCheckResponse) {
            if (photoCheckResponse.isSuccess()) {
                handlePhotoQualityData(photoCheckResponse.getData());
            } else {
                handlePhotoQualityExceptionError(photoCheckResponse.getErrorCode());
            }
        } else {
            showLoader(false);
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
            trackUploadProfileState(annualPass);
        }
    }

    protected void trackUploadProfileState(AnnualPassOptInInfo info){

    }

    /**
     * A quality grade of "L", in any case, hands off to the low-quality hook and leaves the loader
     * visible; any other grade shows the photo and its check data on this screen.
     */
    private void handlePhotoQualityData(QulityBlacklistResponse response) {
        String entryPhoto = response.getImageData();
        if ("L".equalsIgnoreCase(photoCheckResponse.getData().getQuality())) {
            goToPhotoLowQualityPage(entryPhoto, annualPass, confirmationId);
        } else {
            showLoader(false);
            showPassHolderPhoto(entryPhoto);
            photoCheckDataView.setEntryPhotoCheckData(response.getImageQualityData());
            trackUploadProfileState(annualPass);
        }
    }

    /**
     * Empty hook; subclasses route to their own low-quality screen with the entry photo, pass and
     * confirmation id.
     */
    protected void goToPhotoLowQualityPage(String entryPhoto, AnnualPassOptInInfo annualPass, String confirmationId){

    }

    private void handlePhotoQualityExceptionError(int errorCode) {
        // Codes 3005 and 4001 are treated like a low-quality photo but with an empty photo string;
        // every other code shows the generic error banner.
        if (3005 == errorCode
            || 4001 == errorCode) {
            goToPhotoLowQualityPage("", annualPass, confirmationId);
        } else {
            showLoader(false);
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
            trackUploadProfileState(annualPass);
        }
    }

    /**
     * Maps comparison failure codes: 2002 shows the locked-order banner, 2003 and 2005 the expired
     * banner, 3004 a try-again banner about matching the ID photo, and anything else the generic
     * error.
     */
    private void handleOneOneCheckExceptionError(int errorCode) {
        switch (errorCode) {
        case 2002:
            onExceedOneOneCheckTimes();
            break;
        case 2003:
            // Both expired codes share one banner; entryImageExpiredOrIDSelfieExpired uses the
            // code again on dismiss to choose between clearing the photo and closing the screen.
            entryImageExpiredOrIDSelfieExpired(2003, "ERROR_ONE_ONE_CHECK");
            break;
        case 2005:
            entryImageExpiredOrIDSelfieExpired(2005, "ERROR_ONE_ONE_CHECK");
            break;
        case 3004:
            showLoader(false);
            Banner.Builder builder =
                Banner.from(getString(R.string.please_ensure_id_photo_match), "ERROR_ONE_ONE_CHECK",
                    this);
            builder.withTitle(getString(R.string.please_try_again));
            builder.cancelable();
            builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
            builder.show();
            break;
        default:
            showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
            break;
        }
    }

    @Subscribe
    public void onOneOneCheckEvent(FacialPassManager.OneOneCheckResponseEvent event) {
        OneOneCheckResponse response = event.getPayload();
        if (null != response) {
            // The check data is pushed to the view before the success test, so a failed comparison
            // still shows its data.
            photoCheckDataView.setOneOnePhotoCheckData(response.getData());
            if (response.isSuccess()) {
                handleOneOneCheckData(response.getData());
            } else {
                handleOneOneCheckExceptionError(response.getErrorCode());
            }
        } else {
            showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
        }
    }

    /**
     * Reply to a base photo upload, which this class never starts itself; success goes to the
     * subclass hook and failure codes are mapped to banners.
     */
    @Subscribe public void onUploadBasePhotoEvent(FacialPassManager.BasePhotoUploadResponseEvent event) {
        BaseResponse response = event.getPayload();
        if (null != response) {
            if (response.isSuccess()) {
                onUploadBasePhotoSuccess();
            } else {
                switch (response.getErrorCode()) {
                    case 2003:
                        entryImageExpiredOrIDSelfieExpired(2003, "ERROR_UPLOAD_BASE_PHOTO");
                        break;
                    case 2005:
                        entryImageExpiredOrIDSelfieExpired(2005, "ERROR_UPLOAD_BASE_PHOTO");
                        break;
                    // Code 6001 shows a specific banner instead of the generic error, titled as an
                    // error and cancelable.
                    case 6001:
                        showLoader(false);
                        Banner.Builder builder = Banner.from(
                                getString(R.string.bolck_need_book_pass),
                                "ERROR_UPLOAD_BASE_PHOTO",
                                this);
                        builder.withTitle(getString(R.string.error_occurred));
                        builder.cancelable();
                        builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
                        builder.show();
                        break;
                    default:
                        showNetConnectErrorBanner("ERROR_UPLOAD_BASE_PHOTO");
                        break;
                }
            }
        } else {
            showNetConnectErrorBanner("ERROR_UPLOAD_BASE_PHOTO");
        }
    }

    protected void onUploadBasePhotoSuccess() {

    }

    private void handleOneOneCheckData(OneOneCheckResponse.PhotoCompareResponse response) {
        // A passed check goes to the subclass hook with the loader still showing; a failed one
        // scrolls back to the selfie view, hides the loader and shows the subclass banner.
        if (response.isCheckPassed()) {
            onOneOneCheckPassed();
        } else {
            scrollTo(takeSelfiePhotoView.getTop());
            showLoader(false);
            showOneOneCheckErrorBanner();
        }
    }

    protected void onOneOneCheckPassed(){

    }

    protected void showOneOneCheckErrorBanner(){

    }

    private void onExceedOneOneCheckTimes() {
        showLoader(false);
        Banner.Builder builder =
            Banner.from(getString(R.string.order_is_locked), "ERROR_ONE_ONE_CHECK", this);
        builder.withTitle(getString(R.string.error_occurred));
        builder.cancelable();
        builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
        builder.show();
    }

    /**
     * A result with no data intent is ignored entirely, so even code 99 without an intent does
     * nothing; with data, RESULT_OK shows the new selfie and code 99 navigates to the plan list
     * and closes this screen.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (REQUEST_TAKE_SELFIE_PHOTO == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("EXTRA_PICTURE_PATH");
                String name = data.getStringExtra("EXTRA_PICTURE_NAME");
                // The path and name are stored before display so a later state save can rebuild
                // the photo view from them.
                File selfiePhotoFile = ImageUtils.createFile(path, name);
                selfiePhotoFilePath = path;
                selfiePhotoFileName = name;
                showSelfiePhoto(selfiePhotoFile, requestCode);
                // The capture page reports its own quality text, which the check data view shows
                // next to the entry-photo results.
                photoCheckDataView.setSelfiePhotoCheckData(data.getStringExtra("EXTRA_PHOTO_QUALITY"));
            } else if (resultCode == 99) {
                navigator.navigateTo(facialPassConfiguration.getMyPlanListEntry());
                finish();
            }
        }
    }

    /**
     * Saves the selfie location alongside the photo view's own state so onRestoreInstanceState can
     * rebuild both.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RESTORE_TAKE_PHOTO_VIEW_PATH, selfiePhotoFilePath);
        outState.putString(RESTORE_TAKE_PHOTO_VIEW_NAME, selfiePhotoFileName);
        takeSelfiePhotoView.saveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selfiePhotoFilePath = savedInstanceState.getString(RESTORE_TAKE_PHOTO_VIEW_PATH);
        selfiePhotoFileName = savedInstanceState.getString(RESTORE_TAKE_PHOTO_VIEW_NAME);
        // The photo view is rebuilt from the file first and its own state restored after; the
        // submit button then follows whether an image ended up shown.
        takeSelfiePhotoView.restorePhotoView(selfiePhotoFilePath, selfiePhotoFileName);
        takeSelfiePhotoView.restoreInstanceState(savedInstanceState);
        setSubmitButtonEnable(takeSelfiePhotoView.isImageShown());
    }

    private void clearPhotoAndMessage() {
        // Hides the selfie image and scrolls to the top.
        takeSelfiePhotoView.showImage(false);
        scrollTo(0);
    }

    private void backPassSelectActivity() {
        finish();
    }

    /**
     * Returns to the pre-submit state: no loader, and submission blocked until a new selfie is
     * shown.
     */
    private void restoreLoadingState() {
        showLoader(false);
        setSubmitButtonEnable(false);
    }

    /**
     * Shows a cancelable expired-photo banner; on dismiss, code 2003 clears the selfie and scrolls
     * to the top, while any other code, such as 2005, closes the screen. The retry callback does
     * nothing.
     */
    protected void entryImageExpiredOrIDSelfieExpired(final int errorCode, String eventName) {
        restoreLoadingState();
        Banner.Builder builder = Banner.from(getString(R.string.id_or_selfie_expired), eventName,
            this);
        builder.cancelable();
        builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override public void onErrorBannerRetry(String errorTag) {
            }

            @Override public void onErrorBannerDismiss(String errorEnum) {
                switch (errorCode) {
                    case 2003:
                        clearPhotoAndMessage();
                        break;
                    default:
                        backPassSelectActivity();
                }
            }
        });
        builder.withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
        builder.withTitle(getString(R.string.error_occurred));
        builder.show();
    }

    public void trackState(AnnualPassOptInInfo pass, String stateName) {
        // Starts from the default analytics context and adds the pass product string under the
        // "&&products" key before tracking the named state with this class's simple name.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("&&products", FacialAnalyticsUtils.getAnalyticsProductString(pass));
        analyticsHelper.trackStateWithSTEM(stateName, OptFacialRecognitionBaseActivity.class.getSimpleName(), contextData);
    }
}
