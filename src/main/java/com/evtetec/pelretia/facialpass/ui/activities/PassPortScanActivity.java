/*
 * Runs a camera scan of a passport or travel permit and returns the captured photo and recognized
 * profile data. createIntent packs the document type, country code, pass user, travel-permit flag
 * and photo quality. onCreate reads them back and configures the inherited camera preview: visible
 * views, title, photo quality, guide rectangle and an OCR callback. OCR responses arrive as Otto
 * events on onOcrResponseEvent and are handed to the base class's processOcrResponseData. The
 * getters give the base class the document type, country and user. The travel-permit flag only
 * switches the analytics names.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.CameraLensArea;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.UserProfileData;
import com.evtetec.pelretia.facialpass.ui.views.OverlayView;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class PassPortScanActivity extends CameraPreviewActivity {

    private static final String EXTRA_DOCUMENT_TYPE = "EXTRA_DOCUMENT_TYPE";
    private static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
    private static final String EXTRA_PASS_USER = "EXTRA_PASS_USER";
    private static final String EXTRA_IS_TRAVEL_PERMIT = "EXTRA_IS_TRAVEL_PERMIT";
    private static final String EXTRA_PHOTO_QUALITY = "EXTRA_PHOTO_QUALITY";
    private String documentType;
    private String countryCode;
    private PassUserInfo passUser;
    private boolean isTravelPermit;
    private int photoQuality;

    /**
     * The three object arguments must be non-null; the flag and the photo quality are stored as
     * given.
     */
    public static Intent createIntent(Context packageContext, String documentType, String countryCode, PassUserInfo passUser, boolean isTravelPermit, int photoQuality) {
        Preconditions.checkNotNull(documentType, "documentType cannot be empty.");
        Preconditions.checkNotNull(countryCode, "countryCode cannot be empty.");
        Preconditions.checkNotNull(passUser, "passUser cannot be empty.");
        Intent intent = new Intent(packageContext, PassPortScanActivity.class);
        intent.putExtra(EXTRA_DOCUMENT_TYPE, documentType);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_PASS_USER, passUser);
        intent.putExtra(EXTRA_IS_TRAVEL_PERMIT, isTravelPermit);
        intent.putExtra(EXTRA_PHOTO_QUALITY, photoQuality);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            documentType = intent.getStringExtra(EXTRA_DOCUMENT_TYPE);
            passUser = intent.getParcelableExtra(EXTRA_PASS_USER);
            countryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE);
            isTravelPermit = intent.getBooleanExtra(EXTRA_IS_TRAVEL_PERMIT, false);
            // When the extra is missing, the photo quality falls back to 70.
            photoQuality = intent.getIntExtra(EXTRA_PHOTO_QUALITY,70);
        }

        setVisibility(new int[]{R.id.scan_passport_warning_content_textview, R.id.scan_cancel_textview, R.id.capture_image_view}, View.VISIBLE);
        setTitle(getString(R.string.scan_id));
        setPhotoQuality(photoQuality);
        // The overlay asks this callback for the guide rectangle.
        setGuideRectCallback(new OverlayView.GuideRectCallback() {
            @Override
            public Rect getGuideRect() {
                // A fresh CameraLensArea is built on each call from the current overlay holder,
                // using fixed design proportions. It is then converted by the base class's
                // getCameraLensArea with a second argument of 1.
                CameraLensArea lensArea = new CameraLensArea.CameraLensAreaBuilder().buildProviewHolder(getOverlayHolder()).buildCameraDesignProportion(3, 2).buildScreenDesignProportion(0.875f, 0.406f).buildCameraDesignMarginTopProportion(0.234f).build();
                return getCameraLensArea(lensArea, 1);
            }
        });
        setOcrCallback(new OcrCallbackListener() {
            @Override
            public void onPhotoRecognized(String photoPath, String photoName, UserProfileData userProfileData) {
                // Both the path and the name must be non-empty; otherwise the callback does
                // nothing, no result is set and the scan screen stays open.
                if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(photoName)) {
                    // The name and path are stored in sessionInstance under the middle id card
                    // setters before the result is delivered. The third setResult argument is
                    // passed as an empty string.
                    sessionInstance.setRestoreMiddleIdCardPhotoName(photoName);
                    sessionInstance.setRestoreMiddleIdCardPhotoPath(photoPath);
                    setResult(photoPath, photoName, "", userProfileData);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen state is tracked on every resume, not just on create, with an empty extras
        // map. The flag picks the travel permit or passport path.
        analyticsHelper.trackStateWithSTEM(isTravelPermit ? "tools/ticketsandpasses/apactivation/scantravelpermit" : "tools/ticketsandpasses/apactivation/scanpassport", PassPortScanActivity.class.getSimpleName(), new HashMap<String, String>());
    }

    @Override
    protected String getDocumentType() {
        return documentType;
    }

    @Override
    protected String getCountryCode() {
        return countryCode;
    }

    @Override
    protected PassUserInfo getPassUserData() {
        return passUser;
    }

    @Subscribe
    public void onOcrResponseEvent(FacialPassManager.OcrResponseEvent event) {
        super.processOcrResponseData(event);
    }

    @Override
    public void trackCancelAction(){
        analyticsHelper.trackAction(isTravelPermit ? "CancelScanTravelPermit" : "CancelScanPassport",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackTakePhotoAction(){
        analyticsHelper.trackAction(isTravelPermit ? "ConfirmScanTravelPermit" : "ConfirmScanPassport",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
}
