/*
 * Runs the screen that opts an annual pass into facial entry by checking the pass holder's entry
 * photo, taking a selfie and then activating the pass on the backend. onCreate reads the pass, the
 * confirmation id and the facial configs from the intent, then asks FacialPassManager to check the
 * entry photo. Each backend result arrives later on an Otto @Subscribe handler, and the success of
 * one step starts the next: the photo quality check, then the selfie capture in
 * FacePhotoCaptureActivity (request code 1), then a one-to-one compare on Submit, then
 * uploadBasePhoto, then updatePass. The loader overlay and the submit button are shared state that
 * every step switches on or off, and error codes are mapped to banners or to other screens.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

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

import com.evtetec.shdr.support_lib.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.shdr.support_lib.permission.AndPermission;
import com.evtetec.shdr.support_lib.permission.Permission;
import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.permission.setting.SystemSetting;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.BaseProfileData;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PassActivateRequest;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.QulityBlacklistResponse;
import com.evtetec.pelretia.facialpass.service.models.UploadBasePhotoRequest;
import com.evtetec.pelretia.facialpass.ui.views.PhotoAddView;
import com.evtetec.pelretia.facialpass.ui.views.PhotoCheckDataView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The analyticsHelper, authenticationManager and navigator fields used below are not declared
 * here, so they are inherited. The leave-page and track* hooks are overrides of the superclass.
 */
public class OptInFacialRecognitionActivity extends FacialPassConfirmPanelActivity {

    private ScrollView scrollView;
    private PhotoAddView takeSelfiePhotoView;
    private ImageView entryPhotoImageView;
    private TextView passTypeTextView;
    private TextView guestNameTextView;
    private TextView idNumberTextView;
    private TextView submitTextView;
    private AnnualPassOptInInfo annualPass;
    /**
     * Captures the activity itself, so the anonymous permission Actions can pass it where `this`
     * would mean the listener.
     */
    private Context context = this;
    private FacialPassManager facialPassManager;
    private RelativeLayout loaderLayout;
    /**
     * Forwarded to the capture page and the low-quality page. It is null if the extra was absent.
     */
    private String confirmationId;
    private SystemSetting systemSetting;
    /**
     * Path and name of the latest selfie, kept only so onSaveInstanceState can rebuild the photo
     * view after recreation.
     */
    private String selfiePhotoFilePath;
    private String selfiePhotoFileName;
    private PhotoCheckDataView photoCheckDataView;
    private final PermissionChecker permissionChecker = new DoubleChecker();

    /**
     * Set by the entry-photo event and read again in handlePhotoQualityData to get the quality
     * flag.
     */
    private PhotoCheckResponse photoCheckResponse;
    /**
     * Dereferenced in gotoTakeSelfiePhotoPage for the compression rate, so it must be non-null
     * before the user takes a photo.
     */
    private FacialConfigsData facialConfigs;

    @Inject protected FacialPassConfiguration facialPassConfiguration;

    /**
     * A null pass throws IllegalArgumentException here. A null confirmationId or configs is passed
     * through. The extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, AnnualPassOptInInfo annualPass, String confirmationId, FacialConfigsData facialConfigsData) {
        Preconditions.checkArgument(annualPass != null, "annual pass cannot be empty.");
        Intent intent = new Intent(context, OptInFacialRecognitionActivity.class);
        intent.putExtra("EXTRA_OPT_IN_PASS", annualPass);
        intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", confirmationId);
        intent.putExtra("EXTRA_FACIAL_CONFIGS", facialConfigsData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement FacialPassComponentProvider or the cast throws. inject
        // fills facialPassConfiguration.
        FacialPassComponentProvider componentProvider = (FacialPassComponentProvider) getApplication();
        componentProvider.getFacialPassComponent().inject(this);

        Intent intent = getIntent();
        if (null != intent) {
            annualPass = (AnnualPassOptInInfo) intent.getSerializableExtra("EXTRA_OPT_IN_PASS");
            confirmationId = intent.getStringExtra("EXTRA_DEEPLINK_CONFIRMID");
            facialConfigs = intent.getParcelableExtra("EXTRA_FACIAL_CONFIGS");
        }
        // Relies on the views bound in initViews already existing.
        showPassHolderInfo();
        setOnClickListeners();
        // Submit stays disabled until a selfie is shown, whether through onActivityResult or a
        // state restore.
        setSubmitButtonEnable(false);

        systemSetting = new SystemSetting(this);
        facialPassManager = ((FacialPassComponentProvider) getApplication()).getFacialPassComponent().getFacialPassManager();

        // Check the latest entry with BE, get entry photo and check quality.
        setLoaderBackgroundColor(R.color.white);
        showLoader(true);
        // The visual id is passed for both id arguments. The reply comes asynchronously to
        // onEntryPhotoCheckQualityEvent.
        facialPassManager.checkEntryPhoto(annualPass.getVisualId(), annualPass.getVisualId(), getPassUserData().getRequestBodyMap());
    }

    protected PassUserInfo getPassUserData() {
        // Built fresh on each call from the visual id, "mobile", the signed-in user's swid and an
        // empty string. Every backend request in this screen carries it.
        return new PassUserInfo(annualPass.getVisualId(), "mobile", authenticationManager.getUserSwid(), "");
    }

    @Override
    protected void onLeavePageConfirmed() {
        finish();
    }

    @Override
    protected void initViews() {
        // Inflated with no parent and attached through addViewToContainer, so the root is cast to
        // RelativeLayout and must match the layout's root type.
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.opt_in_facial_registration_activity, null);
        scrollView = view.findViewById(R.id.scroll_view);
        takeSelfiePhotoView = view.findViewById(R.id.take_selfie_photo_view);
        entryPhotoImageView = view.findViewById(R.id.entry_photo_image_view);
        passTypeTextView = view.findViewById(R.id.pass_type_text_view);
        guestNameTextView = view.findViewById(R.id.guest_name_text_view);
        idNumberTextView = view.findViewById(R.id.id_number_text_view);
        submitTextView = view.findViewById(R.id.submit_text_view);
        loaderLayout  = view.findViewById(R.id.loader_layout);
        photoCheckDataView = view.findViewById(R.id.photo_check_data_view);
        addViewToContainer(view);
    }

    private void setLoaderBackgroundColor(int colorRes) {
        loaderLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    private void setOnClickListeners() {
        // Click action to go to the take-selfie-photo page.
        DebouncedOnClickListener actionListener = new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                checkCameraPermission(false);
            }
        };
        DebouncedOnClickListener rescanListener = new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                checkCameraPermission(true);
            }
        };
        takeSelfiePhotoView.setAddActionLister(actionListener);
        takeSelfiePhotoView.setRescanActionLister(rescanListener);

        // Starts the submit chain: one-to-one check, then base photo upload, then pass activation.
        // The loader stays up until one of those steps ends it.
        submitTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View view) {
                analyticsHelper.trackAction("Submit", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
                setLoaderBackgroundColor(R.color.fade_view_color);
                showLoader(true);
                OneOneCheckRequest checkBodyData = new OneOneCheckRequest(getPassUserData());
                checkBodyData.setFirstComparePhotoType("1");
                facialPassManager.oneOneCheck(checkBodyData);
            }
        });
    }

    private void showLoader(boolean isShow) {
        loaderLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showPassHolderPhoto(String imageData) {
        if (!TextUtils.isEmpty(imageData)) {
            ImageUtils.showImage(entryPhotoImageView, imageData);
        } 
    }

    private void showPassHolderInfo() {
        if (null != annualPass) {
            // Removes every space from the pass name before adding the age group. For example,
            // "Gold Pass" with an adult group gives "GoldPass, " followed by the localized group
            // name.
            passTypeTextView.setText(annualPass.getPassName().replaceAll(" ", "") + ", "
                    + PassUtils.getSpecialAgeGroupName(annualPass.getGuestAgeGroup(), this));
            guestNameTextView.setText(annualPass.getFullName());
            idNumberTextView.setText(annualPass.getGovernmentId());
        }
    }

    private void checkCameraPermission(boolean isReTakePhoto) {
        // When permission is already granted, the take or retake action is tracked before opening
        // the camera page. When it is granted through the request, the page opens with no action
        // tracked.
        if (!PermissionUtils.cameraGranted(this, permissionChecker)) {
            // Request permission.
            PermissionModel permissionModel = new PermissionModel(R.string.camera_permissions, R.string.camera_permissions_msg);
            AndPermission.with(this).permission(Permission.Group.CAMERA).onGranted(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    gotoTakeSelfiePhotoPage();
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    // Only a permanent denial offers the system settings page and sets the deny
                    // flag, which is written once. Every denial is tracked as Permissions_Deny.
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                        if (null != systemSetting) {
                            systemSetting.showSetting(R.string.camera_permissions, R.string.camera_permissions_setting);
                        }
                        if (!SharedPreferenceUtility.getBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, false)) {
                            // Remember that the user denied the camera permission.
                            SharedPreferenceUtility.putBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, true);
                        }
                    }
                    PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Deny", analyticsHelper,
                            "Camera");
                }
            }).displayTipDialog(permissionModel).start();
        } else {
            // Already has permission, goto take photo page
            trackTakeProfilePhotoAction(isReTakePhoto);
            gotoTakeSelfiePhotoPage();
        }
    }

    private void gotoTakeSelfiePhotoPage() {
        // Passes the selfie compression rate from facialConfigs. The result comes back to
        // onActivityResult under request code 1.
        Intent intent = FacePhotoCaptureActivity.createIntent(context, annualPass.getVisualId(),
                getPassUserData(), confirmationId, facialConfigs.getSelfieCompressionRate());
        intent.putExtra("EXTRA_FROM_OPT_IN", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 0 with at least one result, and the first grant result
        // decides. super is still called for every code.
        if (requestCode == 0 && null != grantResults && grantResults.length > 0) {
            boolean isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (isGranted) {
                // Goto take photo page
                gotoTakeSelfiePhotoPage();
            } else {
                Banner.from(getString(R.string.camera_permission_fail), "ERROR_CAMERA_PERMISSION", OptInFacialRecognitionActivity.this).withAnalytics(analyticsHelper, Banner.BannerType.WARNING).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSelfiePhoto(File photoFile, int requestCode) {
        // The submit button is enabled only when the photo view reports an image after decoding. A
        // failed decode therefore leaves Submit disabled.
        Bitmap bitmap = ImageUtils.decodeFile(photoFile);
        takeSelfiePhotoView.scaleImageByHeight(bitmap);
        takeSelfiePhotoView.setImage(bitmap);
        setSubmitButtonEnable(takeSelfiePhotoView.isImageShown());
    }

    private void setSubmitButtonEnable(boolean isEnable) {
        // Each enable also tracks the profileuploaded state, so both a new capture and a restore
        // with a shown image record it.
        submitTextView.setBackgroundColor(getResources().getColor(isEnable ? R.color.disney_blue : R.color.snowball_inactive_blue));
        submitTextView.setEnabled(isEnable);
        if (isEnable && annualPass != null) {
            trackState(annualPass, "tools/ticketsandpasses/facialoptin/profileuploaded");
        }
    }

    private void showNetConnectErrorBanner(String errorTag) {
        showLoader(false);
        Banner.from(getString(R.string.banner_service_error_right_now), errorTag, OptInFacialRecognitionActivity.this)
                .cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
    }

    private void scrollTo(final int to) {
        // Queues the smooth scroll on the ScrollView to run 200 ms later on the UI thread.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, to);
            }
        }, 200);
    }

    private BaseProfileData getProfileData() {
        // Name and government id from the opt-in pass, sent with the activation request.
        return new BaseProfileData(annualPass.getFullName(), annualPass.getGovernmentId());
    }

    //============================ Face Recognition API ============================
    @Subscribe public void onEntryPhotoCheckQualityEvent(FacialPassManager.EntryPhotoCheckEvent event) {
        photoCheckResponse = event.getPayload();

        // A null payload counts as a network failure: the loader is hidden, a service-error banner
        // is shown and the upload-profile state is tracked.
        if (null != photoCheckResponse) {
            if (photoCheckResponse.isSuccess()) {
                // Success, handle photo quality data
                handlePhotoQualityData(photoCheckResponse.getData());
            } else {
                // Exception error.
                handlePhotoQualityExceptionError(photoCheckResponse.getErrorCode());
            }
        } else {
            // Network connect error.
            showLoader(false);
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
            trackUploadProfileState();
        }
    }

    private void goToPhotoLowQualityPage(String imageData) {
        // Rebuilds an AnnualPass from the opt-in data, with the SKU as product id, for the
        // low-quality screen. finish removes this screen, so back does not return to it.
        AnnualPass annualPass = new AnnualPass(this.annualPass.getGuestAgeGroup(),
                this.annualPass.getPassName(), false, confirmationId, this.annualPass.getVisualId());
        annualPass.setProductId(this.annualPass.getSku());
        Intent intent = LowQualityPhotoActivity.createIntent(OptInFacialRecognitionActivity.this,
                imageData, true, annualPass, confirmationId);
        startActivity(intent);
        finish();
    }

    private void handlePhotoQualityData(QulityBlacklistResponse qulityBlacklistResponse) {
        String imageData = qulityBlacklistResponse.getImageData();
        // The match ignores case, so "L" or "l" sends the user to the low-quality page. Any other
        // value shows the entry photo and its quality data.
        if ("L".equalsIgnoreCase(photoCheckResponse.getData().getQuality())) {
            goToPhotoLowQualityPage(imageData);
        } else {
            showLoader(false);
            showPassHolderPhoto(imageData);
            photoCheckDataView.setEntryPhotoCheckData(qulityBlacklistResponse.getImageQualityData());
            trackUploadProfileState();
        }
    }

    private void handlePhotoQualityExceptionError(int errorCode) {
        // Codes 3005 and 4001 go to the low-quality page with empty image data. Any other code
        // shows the service-error banner.
        if (3005 == errorCode ||
                4001 == errorCode) { // If entry image in blacklist or low quality, return empty url and quality value is L.
            goToPhotoLowQualityPage("");
        } else {
            // Error occurred on BE, show network error banner.
            showLoader(false);
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
            trackUploadProfileState();
        }
    }

    private void trackUploadProfileState() {
        if (null != annualPass) {
            trackState(annualPass, "tools/ticketsandpasses/facialoptin/uploadprofile");
        }
    }

    private void handleOneOneCheckExceptionError(int errorCode) {
        // 3004 shows the ID-mismatch banner, 2003 and 2005 go to the expiry handler, 2002 shows
        // the order-locked banner, and any other code shows the generic service error.
        switch(errorCode) {
            case 3004:
                showLoader(false);
                Banner.from(getString(R.string.please_ensure_id_photo_match), "ERROR_ONE_ONE_CHECK", OptInFacialRecognitionActivity.this)
                        .withTitle(getString(R.string.please_try_again)).cancelable()
                        .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
                break;

            case 2003:
                entryImageExpiredOrIDSelfieExpired(2003, "ERROR_ONE_ONE_CHECK");
                break;

            case 2005:
                entryImageExpiredOrIDSelfieExpired(2005, "ERROR_ONE_ONE_CHECK");
                break;

            case 2002:
                onExceedOneOneCheckTimes();
                break;

            default:
                showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
                break;
        }
    }

    /**
     * The compare data is given to the check-data view before success is tested, so failed
     * responses are shown in it too.
     */
    @Subscribe public void onOneOneCheckEvent(FacialPassManager.OneOneCheckResponseEvent event) {
        OneOneCheckResponse response = event.getPayload();
        if (null != response) {
            photoCheckDataView.setOneOnePhotoCheckData(response.getData());
            if (response.isSuccess()) {
                handleOneOneCheckData(response.getData());
            } else {
                // Exception error
                handleOneOneCheckExceptionError(response.getErrorCode());
            }
        } else {
            // Network error.
            showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
        }
    }

    @Subscribe public void onUploadBasePhotoEvent(FacialPassManager.BasePhotoUploadResponseEvent event) {
        BaseResponse response = event.getPayload();
        if (null != response) {
            // The loader is left visible here because updatePass continues the chain and
            // onPassActivateEvent hides it.
            if (response.isSuccess()) {
                // Base photo is saved.
                PassActivateRequest passActivateRequest = new PassActivateRequest(getPassUserData(), getProfileData());
                facialPassManager.updatePass(passActivateRequest);
            } else {
                // 6001 shows the book-pass banner, 2003 and 2005 go to the expiry handler, and
                // other codes show the service error.
                switch (response.getErrorCode()) {
                    case 2003:
                        entryImageExpiredOrIDSelfieExpired(2003, "ERROR_UPLOAD_BASE_PHOTO");
                        break;

                    case 6001:
                        showLoader(false);
                        Banner.from(getString(R.string.bolck_need_book_pass), "ERROR_UPLOAD_BASE_PHOTO", OptInFacialRecognitionActivity.this)
                                .withTitle(getString(R.string.error_occurred)).cancelable()
                                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
                        break;

                    case 2005:
                        entryImageExpiredOrIDSelfieExpired(2005, "ERROR_UPLOAD_BASE_PHOTO");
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

    @Subscribe public void onPassActivateEvent(FacialPassManager.PassAcitvateResponseEvent passAcitvateResponseEvent) {
        // The loader is hidden first for every outcome. The per-case showLoader(false) calls below
        // repeat it.
        showLoader(false);
        BaseResponse response = passAcitvateResponseEvent.getPayload();
        if (null != response) {
            if (response.isSuccess()) {
                // Sets the isForceUpgradeWhenCallMyPlan preference flag to true before the screen
                // closes on success.
                SharedPreferenceUtility.putBoolean(OptInFacialRecognitionActivity.this, "isForceUpgradeWhenCallMyPlan", true);
                finish();
            } else {
                switch (response.getErrorCode()) {
                    // 585 shows the demand-too-high banner, 2003 and 2005 go to the expiry
                    // handler, and other codes show the service error.
                    case 585:
                        showLoader(false);
                        Banner.from(getString(R.string.demand_too_high), "ERROR_DEMAND_TOO_HIGH", OptInFacialRecognitionActivity.this)
                                .withTitle(getString(R.string.oops)).cancelable()
                                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
                        break;

                    case 2003:
                        entryImageExpiredOrIDSelfieExpired(2003, "ERROR_ACTIVATE_PASS");
                        break;

                    case 2005:
                        entryImageExpiredOrIDSelfieExpired(2005, "ERROR_ACTIVATE_PASS");
                        break;

                    default:
                        showNetConnectErrorBanner("ERROR_ACTIVATE_PASS");
                        break;
                }
            }
        } else {
            showNetConnectErrorBanner("ERROR_ACTIVATE_PASS");
        }
    }

    private void handleOneOneCheckData(OneOneCheckResponse.PhotoCompareResponse response) {
        // A passed compare starts the base photo upload with the loader still showing. A failed
        // one scrolls back to the selfie view, hides the loader and shows the mismatch banner.
        if (response.isCheckPassed()) {
            UploadBasePhotoRequest uploadBasePhotoRequest = new UploadBasePhotoRequest(getPassUserData());
            facialPassManager.uploadBasePhoto(uploadBasePhotoRequest);
        } else {
            scrollTo(takeSelfiePhotoView.getTop());
            showLoader(false);
            Banner.from(getString(R.string.photo_person_mismatch), "ERROR_ONE_ONE_CHECK", OptInFacialRecognitionActivity.this)
                    .withTitle(getString(R.string.opt_in_enablement_failed)).cancelable()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
    }

    private void onExceedOneOneCheckTimes() {
        showLoader(false);
        Banner.from(getString(R.string.order_is_locked), "ERROR_ONE_ONE_CHECK", OptInFacialRecognitionActivity.this)
                .withTitle(getString(R.string.error_occurred)).cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with non-null data is handled. RESULT_OK shows the new selfie and
        // its quality JSON. Result code 99 opens the my-plan list entry from the configuration and
        // closes this screen.
        if (data != null && 1 == requestCode){
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("EXTRA_PICTURE_PATH");
                String fileName = data.getStringExtra("EXTRA_PICTURE_NAME");
                File file = ImageUtils.createFile(filePath, fileName);
                // Kept so onSaveInstanceState can store the photo location.
                selfiePhotoFilePath = filePath;
                selfiePhotoFileName = fileName;
                showSelfiePhoto(file, requestCode);

                String jsonQualityStr = data.getStringExtra("EXTRA_PHOTO_QUALITY");
                photoCheckDataView.setSelfiePhotoCheckData(jsonQualityStr);
            } else if (resultCode == 99) {
                navigator.navigateTo(facialPassConfiguration.getMyPlanListEntry());
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selfie location next to the view's own state. onRestoreInstanceState reads
        // both back under the same keys.
        outState.putString("RESTORE_TAKE_PHOTO_VIEW_PATH", selfiePhotoFilePath);
        outState.putString("RESTORE_TAKE_PHOTO_VIEW_NAME", selfiePhotoFileName);
        takeSelfiePhotoView.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selfiePhotoFilePath = savedInstanceState.getString("RESTORE_TAKE_PHOTO_VIEW_PATH");
        selfiePhotoFileName = savedInstanceState.getString("RESTORE_TAKE_PHOTO_VIEW_NAME");
        // The view is rebuilt from the file first, then its saved state is applied, and Submit is
        // re-enabled only if an image ends up shown.
        takeSelfiePhotoView.restorePhotoView(selfiePhotoFilePath, selfiePhotoFileName);
        takeSelfiePhotoView.restoreInstanceState(savedInstanceState);
        setSubmitButtonEnable(takeSelfiePhotoView.isImageShown());
    }

    //============================ ANALYTICS ============================
    public void trackState(AnnualPassOptInInfo anuualPass, String currentState) {
        // Starts from the helper's default context and adds the pass's product string under
        // "&&products" before the state is sent.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("&&products", FacialAnalyticsUtils.getAnalyticsProductString(anuualPass));
        analyticsHelper.trackStateWithSTEM(currentState, OptInFacialRecognitionActivity.class.getSimpleName(), context);
    }

    public void trackTakeProfilePhotoAction(boolean isRetake) {
        String spaContextNavigation;
        // true gives "RetakeProfilePhoto", false gives "TakeProfilePhoto", both under the
        // activation opt-in category.
        if (isRetake) {
            spaContextNavigation = "RetakeProfilePhoto";
        } else {
            spaContextNavigation = "TakeProfilePhoto";
        }
        analyticsHelper.trackAction(spaContextNavigation, FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
    }

    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction( "Back", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN );
    }

    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction( "NoGoBack", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN );
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction( "YesCancel", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN );
    }

    private void clearPhotoAndMessage() {
        // Hides the selfie and scrolls to the top. Submit was already disabled by
        // restoreLoadingState, so the user must take a new photo.
        takeSelfiePhotoView.showImage(false);
        scrollTo(0);
    }

    private void backPassSelectActivity() {
        finish();
    }

    private void restoreLoadingState() {
        showLoader(false);
        setSubmitButtonEnable(false);
    }

    private void entryImageExpiredOrIDSelfieExpired(final int errorResponseCode, String bannerTag) {
        // Hides the loader and disables Submit before the banner appears.
        restoreLoadingState();
        // 2003 shows the ID-or-selfie-expired text. Any other code, as 2005 is passed here, shows
        // the entry-photo-expired text.
        Banner.from(getString(2003 == errorResponseCode
                ? R.string.id_or_selfie_expired
                : R.string.entry_photo_expired), bannerTag, OptInFacialRecognitionActivity.this)
                .cancelable()
                .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerDismiss(String callKey) {
                        // On dismiss, 2003 clears the selfie so the user can retake it. Other
                        // codes close the screen. Retry does nothing.
                        if (2003 == errorResponseCode) {
                            clearPhotoAndMessage();
                        } else {
                            backPassSelectActivity();
                        }
                    }

                    @Override
                    public void onErrorBannerRetry(String callKey) {

                    }
                })
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .withTitle(getString(R.string.error_occurred))
                .show();
    }
}
