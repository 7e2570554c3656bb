/*
 * Registration screen that adds an entry-photo quality check and a one-to-one photo comparison to
 * the inherited pass registration flow. When pass info is shown and no check result is held yet,
 * it either requests the entry-photo check or, if the pass has no original visual id, goes
 * straight to the low-quality page. The result arrives as a bus event and leads to one of three
 * outcomes: the photo and its quality data are shown, the low-quality activity is opened and this
 * host finishes, or an error banner is shown. The decoded ticket photo bitmap and the layout
 * visibility are kept across state save and restore.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.QulityBlacklistResponse;
import com.evtetec.pelretia.facialpass.ui.activities.LowQualityPhotoActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassRegistrationActivity;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.List;

public class UpgradePassRegistrationFragment extends PassRegistrationFragment {

    private Bitmap ticketPhotoBitmap;
    private ImageView ticketPhotoImageView;
    private View ticketPhotoLayout;
    private PhotoCheckResponse photoCheckResponse;

    public static UpgradePassRegistrationFragment newInstance(String confirmationId,
            List<AnnualPass> passList,
            FacialConfigsData remoteConfigs,
            int selectedPassIndex,
            FacialPassConstants.RedeemTarget redeemTarget,
            boolean isAllGuestsActivated) {
        Preconditions.checkNotNull(confirmationId, "confirmationId cannot be null.");
        Preconditions.checkArgument(!passList.isEmpty(), "tickets cannot be empty.");
        Preconditions.checkNotNull(remoteConfigs, "remoteConfigs cannot be null.");
        UpgradePassRegistrationFragment fragment = new UpgradePassRegistrationFragment();
        // The arguments come from the registration activity's helper, so they use the keys the
        // parent fragment reads.
        Bundle bundle = PassRegistrationActivity
                .getBundelWithExtras(confirmationId, passList, remoteConfigs, selectedPassIndex, redeemTarget,
                        isAllGuestsActivated);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overrides the parent's hook so the ticket photo area is shown and its image view is held for
     * later photo display and restore.
     */
    @Override protected void initEntryPhotoView(View rootView) {
        ticketPhotoLayout = rootView.findViewById(R.id.ticket_photo_layout);
        ticketPhotoLayout.setVisibility(View.VISIBLE);
        ticketPhotoImageView = (ImageView)rootView.findViewById(R.id.day_ticket_photo_image_view);
    }

    /**
     * Shows the base64 image and also decodes it into a bitmap kept for saveInstanceState. A null
     * or empty string leaves both the view and the stored bitmap unchanged.
     */
    private void showTicketPhotoFiled(String ticketPhotoBase64) {
        if (!TextUtils.isEmpty(ticketPhotoBase64)) {
            ImageUtils.showImage(ticketPhotoImageView, ticketPhotoBase64);
            byte[] ticketPhotoBytes = Base64.decode(ticketPhotoBase64, Base64.DEFAULT);
            ticketPhotoBitmap = BitmapFactory.decodeByteArray(ticketPhotoBytes, 0, ticketPhotoBytes.length);
        }
    }

    /**
     * The first compare photo type starts as "0". A HUKOU id type sets the first type to "1"; any
     * other type leaves the first at "0" and sets the second to "1". For example, a non-HUKOU id
     * sends first "0" and second "1". The result comes back through onOneOneCheckEvent.
     */
    @Override public void submitRegistrationContent() {
        OneOneCheckRequest request = new OneOneCheckRequest(getPassUserData());
        request.setFirstComparePhotoType("0");
        if (FacialPassConstants.RegisterType
                .isMatch(getSelectedIdType(), FacialPassConstants.RegisterType.HUKOU)) {
            request.setFirstComparePhotoType("1");
        } else {
            request.setSecondComparePhotoType("1");
        }
        facialPassManager.oneOneCheck(request);
    }

    @Override
    protected void showPassInfo() {
        super.showPassInfo();
        // The check runs only while no response is held, so showing pass info again after a result
        // does not repeat it. The response is not saved in state, so a recreated fragment checks
        // again.
        if (photoCheckResponse == null) {
            showLoader(true);
            // Without an original visual id there is nothing to check, so the flow jumps to the
            // low-quality page with no image data.
            if (TextUtils.isEmpty(annualPass.getOriginalVisualId())) {
                goToPhotoLowQualityPage("");
            } else {
                facialPassManager.checkEntryPhoto(annualPass.getVisualId(), annualPass.getOriginalVisualId(),
                        getPassUserData().getRequestBodyMap());
            }
        }
    }

    @Override
    @Subscribe
    public void onGuestProfileCheckEvent(FacialPassManager.GuestProfileCheckResultEvent event) {
        super.onGuestProfileCheckEvent(event);
    }

    @Override
    @Subscribe
    public void onPassportSupportedCountryEvent(FacialPassManager.PassportSupportedCountryEvent event) {
        super.onPassportSupportedCountryEvent(event);
    }

    @Override
    @Subscribe
    public void onOneOneCheckEvent(FacialPassManager.OneOneCheckResponseEvent event) {
        super.onOneOneCheckEvent(event);
    }

    @Override
    @Subscribe
    public void onUploadBasePhotoEvent(FacialPassManager.BasePhotoUploadResponseEvent event) {
        super.onUploadBasePhotoEvent(event);
    }

    @Override
    @Subscribe
    public void onPassActivateEvent(FacialPassManager.PassAcitvateResponseEvent event) {
        super.onPassActivateEvent(event);
    }

    /**
     * Hides the loader started in showPassInfo and stores the response, even when it is null. A
     * null payload is treated as a connection failure.
     */
    @Subscribe
    public void onEntryPhotoCheckQualityEvent(FacialPassManager.EntryPhotoCheckEvent event) {
        showLoader(false);
        photoCheckResponse = event.getPayload();
        if (photoCheckResponse != null) {
            if (photoCheckResponse.isSuccess()) {
                handlePhotoQualityData(photoCheckResponse.getData());
            } else {
                int errorCode = photoCheckResponse.getErrorCode();
                handlePhotoQualityExceptionError(errorCode);
            }
        } else {
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
        }
    }

    /**
     * The photo and its quality data are always displayed first. Only a quality value of "L", in
     * any case, then sends the user to the low-quality page with that image.
     */
    private void handlePhotoQualityData(QulityBlacklistResponse data) {
        String visualIdBase64 = data.getImageData();
        showTicketPhotoFiled(visualIdBase64);
        photoCheckDataView.setEntryPhotoCheckData(data.getImageQualityData());
        if ("L".equalsIgnoreCase(data.getQuality())) {
            goToPhotoLowQualityPage(visualIdBase64);
        }
    }

    private void handlePhotoQualityExceptionError(int errorCode) {
        // Error codes 3005 and 4001 go to the low-quality page without image data; every other
        // code shows the generic service-error banner.
        if (3005 == errorCode
                || 4001 == errorCode) {
            goToPhotoLowQualityPage("");
        } else {
            showNetConnectErrorBanner("ERROR_CHECK_PHOTO_QUALITY");
        }
    }

    /**
     * The banner can be dismissed by the user and is reported to analytics as an error under the
     * given tag.
     */
    private void showNetConnectErrorBanner(String bannerTag) {
        Banner.from(getString(R.string.banner_service_error_right_now), bannerTag, getActivity()).cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
    }

    /**
     * Passes the current pass, id type, list size, index and confirmation id to the low-quality
     * screen, then finishes the host activity so this screen is not left behind it.
     */
    private void goToPhotoLowQualityPage(String imageData) {
        context.startActivity(
                LowQualityPhotoActivity.createIntent(context, imageData, false, annualPass, getSelectedIdType(),
                        getAnnualPassListSize(), getCurPassIndex(), getConfirmationId()));
        getActivity().finish();
    }

    /**
     * initEntryPhotoView must have run before this, because ticketPhotoLayout is dereferenced. The
     * bitmap may be null if no photo has been shown.
     */
    @Override public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        outState.putParcelable("RESTORE_TICKET_PHOTO", ticketPhotoBitmap);
        outState.putInt("RESTORE_TICKET_PHOTO_LAYOUT_VISIBLE", ticketPhotoLayout.getVisibility());
    }

    /**
     * Restores only once the image view exists. A null saved bitmap clears the image, and the
     * saved visibility value is reapplied as is.
     */
    @Override public void restoreInstanceState(Bundle inState) {
        super.restoreInstanceState(inState);
        if (inState != null && ticketPhotoImageView != null) {
            ticketPhotoBitmap = (Bitmap) inState.getParcelable("RESTORE_TICKET_PHOTO");
            ticketPhotoImageView.setImageBitmap(ticketPhotoBitmap);
            ticketPhotoLayout.setVisibility(inState.getInt("RESTORE_TICKET_PHOTO_LAYOUT_VISIBLE"));
        }
    }
}
