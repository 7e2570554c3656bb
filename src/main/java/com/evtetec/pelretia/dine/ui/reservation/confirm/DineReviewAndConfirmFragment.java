/*
 * Shows the review screen for a changed dining reservation and drives a two-step booking: first
 * create an order, then update and book it. On activity creation it reads an optional conflicting
 * original reservation from the arguments and fills the screen from the session's reservation and
 * modified data. It then asks the host, through OnReviewAndConfirmListener, to create the order,
 * and keeps the blocker shown until the create event arrives. A successful create stores the
 * DiningOrder, which gates the policy checkbox, the save button and the policies link. Save asks
 * the host to update and book; success returns to the landing screen, and a failure in either step
 * shows an error banner whose retry repeats that step.
 */
package com.evtetec.pelretia.dine.ui.reservation.confirm;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.activities.DineReservationActivity;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.components.DineReservationItemView;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.pelretia.dine.ui.restaurant.menu.common.ViewHolder;
import com.evtetec.pelretia.dine.ui.util.StringUtility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

public class DineReviewAndConfirmFragment extends DineBaseFragment {

    /**
     * Argument key under which the second factory stores the conflicting original reservation.
     */
    private static final String KEY_ARG_DINE_ORIGINAL_RESERVATION = "DINE_ORIGINAL_RESERVATION";

    private ScrollView mConfirmChangesDetailScrollView;

    private TextView mReservationDayTextView;
    private TextView mReservationDateTextView;
    private TextView mRestaurantNameTextView;
    private TextView mRestaurantParkTextView;
    private TextView mRestaurantLocationTextView;
    private TextView mLunchTimeTextView;
    private TextView mConfirmationNumberTextView;
    private TextView mAgreeGuestPolicies;
    private TextView mPrimaryContactTextView;
    private TextView mConfirmEmailTextView;
    private TextView mLunchMembersSizeTextView;
    private TextView mConfirmTelephoneTextView;
    private TextView mCreditCardTextView;
    private ImageView mCreditCardTypeImageView;
    private ImageView mReservationFacilityImageView;
    private CheckBox mAgreeGuestPolicyCheckbox;
    private View mSaveChangesButton;
    private View mBlockerView;

    /**
     * Read from the DineSession in onActivityCreated; populateView and createDineOrder depend on
     * these being set first.
     */
    private DineReservationItemPresenter mDineReservationItemPresenter;
    private DiningItem mDiningReservationItem;
    private DineModifiedReservationData mDineModifiedReservationData;

    /**
     * Null until a CreateDiningOrderEvent succeeds; the checkbox, save button and policies link
     * all do nothing useful while it is null.
     */
    private DiningOrder mDineOrder;

    private DineReservationDetailListener mActionListener;
    private OnReviewAndConfirmListener mOnReviewAndConfirmListener;
    private DiningFacility mDineFacility;

    private View mReviewConflictView;
    private DineReservationItemView mOriginalReservationView;

    /**
     * Non-null only when the fragment was built with a conflict item; it switches the header
     * title, the conflict section and the confirmation number passed to order creation.
     */
    private DineReservationItemPresenter mDineOriginalReservation;
    private TextView mConflictMessageTextView;

    public static Fragment newInstance() {
        return new DineReviewAndConfirmFragment();
    }

    /**
     * The presenter goes through putSerializable, so it has to be Serializable, and what comes
     * back from the arguments after recreation is a deserialized copy rather than the caller's
     * instance.
     */
    public static Fragment newInstance(DineReservationItemPresenter dineReservationConflictItem) {
        DineReviewAndConfirmFragment fragment = new DineReviewAndConfirmFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_ARG_DINE_ORIGINAL_RESERVATION, dineReservationConflictItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // setupView must run before setupOnClickListener, because the listeners are attached to
        // the views it looks up.
        setupView(view);
        setupOnClickListener();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked before either cast, so a host that is missing one fails here
        // with a clear message instead of a ClassCastException.
        if (!(context instanceof DineReservationDetailListener)) {
            throw new IllegalStateException("Activity must implement DineReservationDetailListener");
        }
        if (!(context instanceof OnReviewAndConfirmListener)) {
            throw new IllegalStateException("Activity must implement OnReviewAndConfirmListener");
        }
        mActionListener = (DineReservationDetailListener) context;
        mOnReviewAndConfirmListener = (OnReviewAndConfirmListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the conflict factory sets this argument; the plain newInstance leaves the original
        // reservation null.
        if (getArguments() != null && getArguments().containsKey(KEY_ARG_DINE_ORIGINAL_RESERVATION)) {
            mDineOriginalReservation = (DineReservationItemPresenter) getArguments().get(KEY_ARG_DINE_ORIGINAL_RESERVATION);
        }

        // Assumes the host activity is a DineReservationActivity; any other host throws
        // ClassCastException at this cast.
        DineSession dineSession = ((DineReservationActivity) getActivity()).getDineSession();
        mDineReservationItemPresenter = dineSession.getDineReservationItemPresenter();
        mDiningReservationItem = mDineReservationItemPresenter.getDiningItem();
        mDineModifiedReservationData = dineSession.getDineModifiedReservationData();
        mDineFacility = mDineReservationItemPresenter.getFacility();

        // Makes the blocker visible while the order is being created; the order event handlers set
        // it back to GONE.
        displayBlocker(false);
        // Requests the order before the views are filled; the view filling does not read
        // mDineOrder, so the order in which the two run does not matter for the display.
        createDineOrder();
        populateView();

        setQuickReturnScrollListener(mSnowballHeader, mConfirmChangesDetailScrollView);
    }

    /**
     * Both branches leave the blocker VISIBLE; the flag only chooses between the fadeView and
     * recoverView treatments applied to it.
     */
    private void displayBlocker(boolean transparency) {
        if (transparency) {
            DineViewUtils.fadeView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        } else {
            DineViewUtils.recoverView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupView(View view) {
        mBlockerView = view.findViewById(R.id.fl_blocker_view);

        mConfirmChangesDetailScrollView = (ScrollView) view.findViewById(R.id.sv_reservation_details_screen_container);
        mSaveChangesButton = view.findViewById(R.id.btn_save_changes);

        mReservationDayTextView = (TextView) view.findViewById(R.id.tv_dine_reservation_day);
        mReservationDateTextView = (TextView) view.findViewById(R.id.tv_dine_reservation_date);
        mRestaurantNameTextView = (TextView) view.findViewById(R.id.tv_dine_restaurant_name);
        mRestaurantParkTextView = (TextView) view.findViewById(R.id.tv_dine_restaurant_park);
        mRestaurantLocationTextView = (TextView) view.findViewById(R.id.tv_dine_restaurant_location);

        mLunchTimeTextView = (TextView) view.findViewById(R.id.tv_dine_lunch_time);
        mLunchMembersSizeTextView = (TextView) view.findViewById(R.id.tv_dine_lunch_members_size);


        mConfirmationNumberTextView = (TextView) view.findViewById(R.id.tv_confirmation_number);
        mAgreeGuestPolicies = (TextView) view.findViewById(R.id.tv_agree_guest_policies);


        mPrimaryContactTextView = (TextView) view.findViewById(R.id.tv_primary_contact);
        mCreditCardTypeImageView = (ImageView) view.findViewById(R.id.iv_credit_card_type);
        mConfirmEmailTextView = (TextView) view.findViewById(R.id.tv_confirm_email);
        mCreditCardTextView = (TextView) view.findViewById(R.id.tv_confirm_credit_card);
        mConfirmTelephoneTextView = (TextView) view.findViewById(R.id.tv_confirm_telephone);

        mReservationFacilityImageView = (ImageView) view.findViewById(R.id.iv_dine_reservation_image);
        mAgreeGuestPolicyCheckbox = (CheckBox) view.findViewById(R.id.chk_agree_guest_policies);

        mReviewConflictView = view.findViewById(R.id.fl_review_and_confirm_conflict);
        mOriginalReservationView = (DineReservationItemView) view.findViewById(R.id.cv_singles_original_reservation);

        mConflictMessageTextView = (TextView) view.findViewById(R.id.tv_dine_conflict_message_review);
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return mDineOriginalReservation == null
                ? getString(R.string.dine_confirm_changes)
                : getString(R.string.dine_review_and_confirm_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_reservation_confirm_changes;
    }

    private void populateView() {
        // The save button starts in step with the checkbox, and the checkbox listener keeps it
        // that way afterwards.
        mSaveChangesButton.setEnabled(mAgreeGuestPolicyCheckbox.isChecked());

        // Adds a comma after the day name so that it reads in front of the date shown in the next
        // view.
        mReservationDayTextView.setText(String.format("%s,", TimeUtility.getPresentationDayName(mDineModifiedReservationData.getSelectedDate())));
        mReservationDateTextView.setText(TimeUtility.getShortMonthDateFormatter().format(mDineModifiedReservationData.getSelectedDate().getTime()));
        mRestaurantNameTextView.setText(mDiningReservationItem.getFacilityName());
        mRestaurantParkTextView.setText(mDiningReservationItem.getLand());
        mRestaurantLocationTextView.setText(mDiningReservationItem.getLocation());

        mLunchTimeTextView.setText(mDineModifiedReservationData.getSelectedTimeOffer().getTimeToShow());

        mConfirmationNumberTextView.setText(mDiningReservationItem.getConfirmationNumber());
        mConfirmEmailTextView.setText(mDineReservationItemPresenter.getOwnerEmail());
        mLunchMembersSizeTextView.setText(String.valueOf(mDineModifiedReservationData.getSelectedPartySize()));
        // PhoneNumberUtils.formatNumber turns the raw owner phone into a display format before it
        // is shown.
        mConfirmTelephoneTextView.setText(PhoneNumberUtils.formatNumber(mDineReservationItemPresenter.getOwnerPhone()));

        mPrimaryContactTextView.setText(mDineReservationItemPresenter.getOwnerName());
        mCreditCardTextView.setText(mDineReservationItemPresenter.getCardNumber());
        setupCreditCartImage(mDineReservationItemPresenter.getCardType(), mCreditCardTypeImageView);

        TextView tvMealPeriodDetail = ViewHolder.get(getView(), R.id.tv_dine_meal_period_detail_header);

        // When the meal period is empty the header keeps the text it has in the layout.
        if (!TextUtils.isEmpty(mDiningReservationItem.getMealPeriod())) {
            String mealPeriod = String.format(getResources().getString(R.string.reservation_for), mDiningReservationItem.getMealPeriod());
            tvMealPeriodDetail.setText(mealPeriod);
        }


        String guestPoliciesText = getString(R.string.dine_read_agree_policies);
        SpannableString spannable = new SpannableString(guestPoliciesText);

        // The clickable span covers the text from the first "Guest Policies" to the end of the
        // string, so any text after that phrase is clickable too.
        int startIndex = guestPoliciesText.indexOf("Guest Policies");
        int endIndex = guestPoliciesText.length();

        spannable.setSpan(new GuestPoliciesURLSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod, and that
        // method is set here only if the view allows link clicks.
        if (mAgreeGuestPolicies.getLinksClickable()) {
            mAgreeGuestPolicies.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mAgreeGuestPolicies.setText(spannable);

        // load facility image
        DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), mReservationFacilityImageView);
        // The default avatar is loaded first and stays in place whenever the facility or its image
        // URL is missing; otherwise the URL image replaces it.
        if (mDineFacility != null && !StringUtility.isEmpty(mDineFacility.getDetailImageUrl())) {
            DineViewUtils.loadRoundedImageFromUrl(mDineFacility.getDetailImageUrl(), getActivity(), mReservationFacilityImageView);
        }
        // Conflict mode shows the existing reservation next to the new one. It uses the original
        // facility name, party size, meal period and start time, and the item view is tagged with
        // the presenter.
        if (mDineOriginalReservation != null) {
            mReviewConflictView.setVisibility(View.VISIBLE);
            mConflictMessageTextView.setText(getString(R.string.dine_review_single_conflict_message, mDineOriginalReservation.getFacility().getName()));
            mOriginalReservationView.setRestaurantName(mDineOriginalReservation.getFacility().getName());
            mOriginalReservationView.setReservationFor(mDineOriginalReservation.getDiningItem().getPartyMix().getNumberOfGuests(),
                    mDineOriginalReservation.getDiningItem().getMealPeriod());
            mOriginalReservationView.setTag(mDineOriginalReservation);

            String selectedTime = TimeUtility.getShortTimeFormatter().format(mDineOriginalReservation.getDiningItem().getStartDateTime());
            mOriginalReservationView.setReservationAt(selectedTime);

            String imageUrl = mDineOriginalReservation.getFacility().getDetailImageUrl();

            // Same image fallback as for the main facility, but chosen in a single branch because
            // this view has no earlier default load.
            if (!TextUtils.isEmpty(imageUrl)) {
                DineViewUtils.loadRoundedImageFromUrl(imageUrl, getActivity(), mOriginalReservationView.getRestaurantImageView());
            } else {
                DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), mOriginalReservationView.getRestaurantImageView());
            }
        }
    }

    private void setupCreditCartImage(String creditCardType, ImageView mCreditCardTypeImageView) {
        // the card type is not used; a default image is always shown
        mCreditCardTypeImageView.setImageResource(R.drawable.mickeydefault);
    }

    private void setupOnClickListener() {
        // The no-op listener makes the blocker take the touches, so controls underneath it cannot
        // be used while it is shown.
        mBlockerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing, consumes clicks while the blocker is shown
            }
        });

        mAgreeGuestPolicyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While no order exists, any attempt to check the box is undone, so the save
                // button cannot become enabled before the order is created.
                if (mDineOrder != null) {
                    mSaveChangesButton.setEnabled(isChecked);
                } else {
                    // setChecked(false) calls this listener again with false. That call takes this
                    // branch once more, and because the state is already unchecked there is no
                    // further callback.
                    mAgreeGuestPolicyCheckbox.setChecked(false);
                }
            }
        });

        mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because a button enabled before an order existed must not
                // submit a null order.
                if (mDineOrder != null) {
                    displayBlocker(true);
                    // The button slides down and is set to GONE only when the animation ends; the
                    // cancel and repeat callbacks leave its visibility unchanged.
                    DineViewUtils.disappearDown(mSaveChangesButton, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mSaveChangesButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    // The book request starts straight away rather than waiting for the animation
                    // to finish.
                    updateDineOrder();
                } else {
                    DLog.d("mDineOrder cannot be null");
                }
            }
        });
    }

    private void createDineOrder() {
        // When there is a conflict, the original reservation's confirmation number goes with the
        // create request; otherwise null is passed.
        String confirmationNumber = mDineOriginalReservation == null
                ? null
                : mDineOriginalReservation.getDiningItem().getConfirmationNumber();

        // The order is created from the link of the time offer the user selected in the modified
        // reservation data.
        mOnReviewAndConfirmListener.onCreateDiningOrder(mDineModifiedReservationData.getSelectedTimeOffer().getLink(), confirmationNumber);
    }

    private void updateDineOrder() {
        mOnReviewAndConfirmListener.onUpdateOrderAndBook(mDineOrder);
    }

    /**
     * The click does nothing until an order with terms and conditions has been loaded; then it
     * asks the host to open those terms.
     */
    private class GuestPoliciesURLSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (mDineOrder != null && mDineOrder.getTermsAndConditions() != null) {
                mActionListener.navigateToTermsAndConditions(mDineOrder.getTermsAndConditions());
            }
        }
    }

    /**
     * Retry on the create-order banner issues the same create request again, built from the
     * current modified data and original reservation.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDiningOrderListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String link) {
            createDineOrder();
        }

        @Override
        public void onErrorBannerDismiss(String link) {
            // do nothing at this moment
        }
    };

    /**
     * Retry on the booking banner submits the same stored mDineOrder again.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorBookDiningListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String link) {
            updateDineOrder();
        }

        @Override
        public void onErrorBannerDismiss(String link) {
            // do nothing at this moment
        }
    };

    /**
     * Otto event listener
     * <p>
     * Event from create dining order call
     */
    @Subscribe
    public void onDiningOrderCreatedEvent(DineBookingManager.CreateDiningOrderEvent event) {
        // The blocker is hidden whatever the outcome, so the user can reach the error banner or
        // the checkbox.
        mBlockerView.setVisibility(View.GONE);
        if (event.isSuccess()) {
            // Storing the payload is what unlocks the checkbox and the guest policies link.
            mDineOrder = event.getPayload();
        } else {
            // On failure mDineOrder keeps its previous value, which is null on the first attempt,
            // so the checkbox stays locked until a retry succeeds.
            showErrorBanner(getString(R.string.dine_error_create_order), mErrorCreateDiningOrderListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Otto event listener
     * <p>
     * Event from update dining order call
     */
    @Subscribe
    public void onDiningOrderSubmittedEvent(DineBookingManager.UpdateDiningOrderAndBookEvent event) {
        // On a failed booking, the save button that was hidden after the click stays GONE; the
        // only way to try again is the banner's retry.
        mBlockerView.setVisibility(View.GONE);
        if (event.isSuccess()) {
            DLog.e("onDiningOrderSubmittedEvent", "Dine Order Confirmed");
            // A successful booking leaves this screen for the dine landing screen through the
            // host.
            mActionListener.navigateToDineLanding();
        } else {
            showErrorBanner(getString(R.string.dine_error_saving_changes), mErrorBookDiningListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * The host must implement this interface: it runs the create and book calls, whose results
     * come back as the two events above.
     */
    public interface OnReviewAndConfirmListener {
        void onCreateDiningOrder(String link, String confirmationNumber);

        void onUpdateOrderAndBook(DiningOrder diningOrder);
    }

}
