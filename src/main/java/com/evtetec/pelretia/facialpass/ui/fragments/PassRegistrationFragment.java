/*
 * Runs the guest-facing form that registers each pass of an order in turn: it shows the current
 * pass, lets the guest pick an ID type, then scan an ID or enter a name and ID number, and take a
 * selfie. Submitting runs a chain of server steps. An optional consent dialog comes first, then a
 * guest profile check and an age-group match. Non-hukou types add a one-to-one photo check, an
 * optional base photo upload may follow, then the pass update and the activation page. Each server
 * step is a FacialPassManager call whose answer comes back through an Otto @Subscribe handler
 * below, which starts the next step or shows a banner. Shared fields hold the selected ID type,
 * photo paths, the consent choice and a one-based pass counter. An OK result from the activation
 * page moves the form on to the next pass. The host activity must implement ActionCallback and may
 * save and restore the form through saveInstanceState and restoreInstanceState.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.PassRegistrationSession;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.Utils.ViewUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.BaseProfileData;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.GuestProfileCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PassActivateRequest;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.PassportCountryResponse;
import com.evtetec.pelretia.facialpass.service.models.RegisterTypeResponse;
import com.evtetec.pelretia.facialpass.service.models.UploadBasePhotoRequest;
import com.evtetec.pelretia.facialpass.service.models.UserProfileData;
import com.evtetec.pelretia.facialpass.service.models.UserProfileResponse;
import com.evtetec.pelretia.facialpass.ui.activities.FacePhotoCaptureActivity;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewWithHeaderActivity;
import com.evtetec.pelretia.facialpass.ui.activities.IdCardScanActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassActivationActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassPortScanActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassRegistrationActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;
import com.evtetec.pelretia.facialpass.ui.views.FloatLabelEditText;
import com.evtetec.pelretia.facialpass.ui.views.GuestConsentDialog;
import com.evtetec.pelretia.facialpass.ui.views.OrderSummaryView;
import com.evtetec.pelretia.facialpass.ui.views.PassportCountryPickerTextField;
import com.evtetec.pelretia.facialpass.ui.views.PhotoAddView;
import com.evtetec.pelretia.facialpass.ui.views.PhotoCheckDataView;
import com.evtetec.pelretia.facialpass.ui.views.RegisterTypePickerTextField;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PassRegistrationFragment extends BaseFragment {

    /**
     * Checker handed to PermissionUtils.cameraGranted, so the camera check is made before any
     * runtime request is shown.
     */
    private final PermissionChecker permissionChecker = new DoubleChecker();

    /**
     * The pass being registered now. It is set only by showPassInfo and read when building user
     * data, activation results and age-group checks, so it always matches the pass shown in the
     * order summary.
     */
    protected AnnualPass annualPass;
    private PassportCountryResponse countryData;
    private RegisterTypePickerTextField idTypePicker;
    private PassportCountryPickerTextField countrySelectField;
    private RelativeLayout countrySelectLayout;
    private PhotoAddView addIdPhotoView;
    protected PhotoCheckDataView photoCheckDataView;
    private FloatLabelEditText nameTextField;
    private FloatLabelEditText idNumberTextField;
    private LinearLayout provideIdLayout;

    private RelativeLayout loaderLayout;
    private PhotoAddView takePhotoView;
    private ScrollView scrollView;

    /**
     * All passes of the order, in the order they are registered. Each pass is shown once, and the
     * fragment steps through the list with curPassIndex.
     */
    private List<AnnualPass> annualPassList;
    private TextView backTextView;
    private TextView submitTextView;
    private ActionCallback actionCallback;
    private OrderSummaryView orderSummaryView;
    /**
     * One-based count of passes shown so far. After showPassInfo shows list[i] it holds i+1, so
     * the current pass sits at curPassIndex - 1, which is why every trackState call subtracts one.
     * With three passes, the first display sets it to 1 and the third sets it to 3, which marks
     * the last pass.
     */
    private int curPassIndex;
    private TextView activationHelpTextView;
    private TextView passportRemindTextView;
    private TextView hukouHelpTextView;

    Context context;
    // Opens the system settings page when the camera permission is permanently denied
    private SystemSetting systemSetting;

    /**
     * Key of the chosen RegisterTypeResponse, always compared through RegisterType.isMatch. It
     * decides which panels show, which ID-number regex applies, whether the photo check runs and
     * which analytics label a submit gets.
     */
    private String selectedIdType;
    private FacialConfigsData facialConfigs;
    private List<RegisterTypeResponse> registerTypeList;
    private String confirmationId;
    /**
     * The ID photo and selfie paths are filled from camera results or restored state. resetFeilds
     * clears them, and saveInstanceState persists them so the previews can be rebuilt.
     */
    private String IDPhotoFilePath;
    private String IDPhotoFileName;
    private String selfiePhotoFilePath;
    private String selfiePhotoFileName;

    protected FacialPassManager facialPassManager;
    @Inject
    ACPUtils acpUtils;
    /**
     * Age group read from the last scanned document. It is used only for regular passports,
     * because the server profile supplies the age group for the other types.
     */
    private String ageGroupFromOcr;
    Activity activity;
    /**
     * Which capture screen goes with the pending camera request: 0 is a government ID scan, 1 a
     * passport scan and 2 a selfie. It must be set before checkCameraPermission, because the grant
     * callback may run later and goToCameraPreviewPage reads this field.
     */
    private int previewType;
    /**
     * Shared session that remembers which photo type a capture screen was opened for and holds its
     * in-flight result. restorePicture reads it after the fragment is rebuilt.
     */
    private PassRegistrationSession sessionInstance = PassRegistrationSession.getInstance();

    /**
     * Guards the profileuploaded state so it is tracked once each time the submit button turns
     * enabled; setSubmitButtonEnable keeps it.
     */
    private boolean isTracked = false;

    /**
     * Mirrors the hukou panel state so saveInstanceState can write it out; only
     * setHukouPanelVisible changes it.
     */
    private boolean isHuKouPanelVisible;
    private GuestConsentDialog confirmDialog;
    /**
     * Consent choice for the current submit. handlePhotoRegistration combines it with enableOptIn
     * to decide whether a base photo is uploaded before the pass update.
     */
    private boolean isFacialPassEnabled;
    private boolean enableOptIn;
    /**
     * Starts as INIT and is replaced in onCreate from the arguments. CHILDREN and MYSELF steer the
     * default ID type in initSelectedIdType.
     */
    private FacialPassConstants.RedeemTarget redeemTarget = FacialPassConstants.RedeemTarget.INIT;
    /**
     * Passed through unchanged to the activation page together with the list size and current
     * index.
     */
    private int originalOrderSize;

    /**
     * Checks its inputs before building anything. A null confirmation id or config gets a
     * NullPointerException from Guava, and an empty pass list gets an IllegalArgumentException.
     * The bundle comes from the registration activity's helper, and onCreate reads it back by the
     * same keys.
     */
    public static PassRegistrationFragment newInstance(String confirmationId, List<AnnualPass> annualPassList,
                                                       FacialConfigsData facialConfigsData, int originalOrderSize,
                                                       FacialPassConstants.RedeemTarget mRedeemTarget, boolean enableOptIn) {
        Preconditions.checkNotNull(confirmationId, "confirmationId cannot be null.");
        Preconditions.checkArgument(!annualPassList.isEmpty(), "tickets cannot be empty.");
        Preconditions.checkNotNull(facialConfigsData, "remoteConfigs cannot be null.");

        PassRegistrationFragment passRegistrationFragment = new PassRegistrationFragment();
        Bundle args = PassRegistrationActivity.getBundelWithExtras(confirmationId, annualPassList,
                facialConfigsData, originalOrderSize, mRedeemTarget, enableOptIn);
        passRegistrationFragment.setArguments(args);

        return passRegistrationFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        try {
            actionCallback = (ActionCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement "
                    + PassActivationBaseFragment.ActivationActionCallback.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the order, configs and flags from the arguments before the view exists.
        // onCreateView depends on registerTypeList and facialConfigs being set here.
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle bundle = getArguments();
        if (bundle != null) {
            confirmationId = bundle.getString("EXTRA_CONFIRMATION_ID");
            annualPassList = bundle.getParcelableArrayList("EXTRA_PASS_LIST");
            facialConfigs = (FacialConfigsData) bundle.getParcelable("EXTRA_FACIAL_CONFIGS");
            originalOrderSize = bundle.getInt("EXTRA_ORIGINAL_ORDER_SIZE");
            enableOptIn = bundle.getBoolean("EXTRA_ENABLE_OPTIN", false);
        }

        redeemTarget = (FacialPassConstants.RedeemTarget) bundle.getSerializable("EXTRA_REDEEM_TARGET");
        systemSetting = new SystemSetting(context);
        // The sorted register types feed both the picker's choices and the fallback default in
        // initSelectedIdType, which takes the first entry.
        registerTypeList = facialConfigs.getSortedRegisterTypes();

        // The manager comes from the application object, so the application class must implement
        // FacialPassComponentProvider or this cast throws.
        facialPassManager = ((FacialPassComponentProvider) getActivity().getApplication())
                .getFacialPassComponent().getFacialPassManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the form in a fixed order. The picker gets its types before a default is selected,
        // the default type must exist before scan visibility and the ID validator are applied, and
        // showPassInfo loads the first pass before listeners can trigger any tracking.
        View rootView = inflater.inflate(R.layout.pass_registration_fragment, container, false);
        //Initialize variable of button
        backTextView = (TextView) rootView.findViewById(R.id.back_text_view);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        loaderLayout = (RelativeLayout) rootView.findViewById(R.id.loader_layout);

        //Initialize variable of partial layout
        orderSummaryView = (OrderSummaryView) rootView.findViewById(R.id.order_summary_view);
        activationHelpTextView = (TextView) rootView.findViewById(R.id.activation_help_text_view);
        provideIdLayout = (LinearLayout) rootView.findViewById(R.id.provide_id_layout);

        idTypePicker = (RegisterTypePickerTextField) rootView.findViewById(R.id.id_type_select_field);
        idTypePicker.setRegisterTypes(registerTypeList);

        countrySelectLayout = (RelativeLayout) rootView.findViewById(R.id.country_select_layout);
        passportRemindTextView = (TextView) rootView.findViewById(R.id.passport_support_text_view);
        countrySelectField = (PassportCountryPickerTextField) rootView.findViewById(R.id.country_select_field);
        hukouHelpTextView = (TextView) rootView.findViewById(R.id.hukou_Help_text_view);
        addIdPhotoView = (PhotoAddView) rootView.findViewById(R.id.add_id_photo_view);

        nameTextField = (FloatLabelEditText) rootView.findViewById(R.id.name_text_field);
        // Names must be 1 to 80 characters of Latin letters, hyphen, apostrophe, CJK ideographs in
        // the u4e00 to u9fa5 range, dot, middle dot or whitespace, and must not start with a
        // space. For example, "Li Ming" passes and " Li" fails on its leading space.
        RegExpValidator nameExpValidator = new RegExpValidator("^(?! )[a-zA-Z-\\'\\u4e00-\\u9fa5\\.\\·\\s]{1,80}$");
        nameExpValidator.setErrorMessage(getString(R.string.enter_valid_name));
        nameTextField.addValidator(nameExpValidator);

        idNumberTextField = (FloatLabelEditText) rootView.findViewById(R.id.id_number_text_field);
        takePhotoView = (PhotoAddView) rootView.findViewById(R.id.take_photo_view);
        submitTextView = (TextView) rootView.findViewById(R.id.submit_text_view);
        photoCheckDataView = (PhotoCheckDataView) rootView.findViewById(R.id.photo_check_data_view);

        // initSelectedIdType must run first, because isScanForGovId and isScanForPassport compare
        // against selectedIdType, which is still null before it.
        initSelectedIdType();
        scanForIdNumber(isScanForGovId() || isScanForPassport());

        initEntryPhotoView(rootView);

        // Submit stays disabled until checkValidate sees valid text and the required photos.
        setSubmitButtonEnable(false);
        addIdNumberValidator();

        showPassInfo();
        // May change the visibility scanForIdNumber just set. For hukou it shows the text fields
        // and hides the ID photo, and for passport it also starts the country list fetch.
        showPanelByRegisterType();

        attachListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        // Re-tracks the uploadprofile page for the pass on screen each time the fragment resumes.
        // The guard keeps curPassIndex - 1 inside the list.
        super.onResume();
        if (curPassIndex <= annualPassList.size()) {
            trackState(annualPassList, curPassIndex - 1, "tools/ticketsandpasses/apactivation/uploadprofile");
        }
    }

    /**
     * Picks the default ID type. CHILDREN prefers HUKOU and MYSELF prefers ID_CARD, but only when
     * that type is offered; otherwise the first sorted type is used. With an empty or null list,
     * selectedIdType keeps its old value and the picker text is left alone.
     */
    private void initSelectedIdType() {
        if (registerTypeList == null || registerTypeList.size() <= 0) {
            return;
        }

        if (FacialPassConstants.RedeemTarget.CHILDREN == redeemTarget
                && isRegisterTypeAvailable(FacialPassConstants.RegisterType.HUKOU)) {
            selectedIdType = FacialPassConstants.RegisterType.HUKOU.getKey();
        } else if (FacialPassConstants.RedeemTarget.MYSELF == redeemTarget
                && isRegisterTypeAvailable(FacialPassConstants.RegisterType.ID_CARD)) {
            selectedIdType = FacialPassConstants.RegisterType.ID_CARD.getKey();
        } else {
            selectedIdType = registerTypeList.get(0).getKey();
        }
        initSelectedIdTypeName();
    }

    /**
     * Shows the display name for selectedIdType by matching keys case-insensitively. If no key
     * matches, the picker keeps its current text.
     */
    private void initSelectedIdTypeName() {
        for (RegisterTypeResponse registerTypeResponse : registerTypeList) {
            if (registerTypeResponse.getKey().equalsIgnoreCase(selectedIdType)) {
                idTypePicker.setSelectedType(registerTypeResponse.getName());
                break;
            }
        }
    }

    /**
     * Case-insensitive membership test of a register type key against the configured list; it
     * returns false for an empty list.
     */
    private boolean isRegisterTypeAvailable(FacialPassConstants.RegisterType registerType){
        boolean isAvailable = false;

        for (RegisterTypeResponse registerTypeResponse : registerTypeList) {
            if (registerTypeResponse.getKey().equalsIgnoreCase(registerType.getKey())) {
                isAvailable = true;
                break;
            }
        }

        return isAvailable;
    }
    /**
     * Passports use the regex_passport pattern and every other type uses regex_identify. The old
     * validator is cleared first, so switching types replaces the rule instead of stacking both.
     */
    private void addIdNumberValidator() {
        int regExprId = FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT)
                ? R.string.regex_passport : R.string.regex_identify;
        RegExpValidator idNumberValidator = new RegExpValidator(getString(regExprId));
        idNumberValidator.setErrorMessage(getString(R.string.enter_valid_id_number));
        idNumberTextField.clearValidator();
        idNumberTextField.addValidator(idNumberValidator);
    }

    /**
     * Empty here. onCreateView calls it with the inflated root, so an overriding subclass can set
     * up extra entry views before the listeners are attached.
     */
    protected void initEntryPhotoView(View rootView) {

    }

    /**
     * Advances to the next pass and refreshes the order summary. With two passes and curPassIndex
     * 1, it shows list[1], sets the index to 2 and displays "2 of 2". Once every pass has been
     * shown, it changes nothing.
     */
    protected void showPassInfo() {
        if (this.curPassIndex < annualPassList.size()) {
            annualPass = annualPassList.get(curPassIndex);
            curPassIndex++;
            orderSummaryView.setPassInfoVisibility(true);
            orderSummaryView.setConfirmationId(annualPass.getVisualId());
            orderSummaryView.setPassDate(annualPass.getValidDate());
            orderSummaryView.setPassDetail(
                    annualPass.getPassName() + " - " + annualPass.getAgeGroupName()
            );
            orderSummaryView.setPassIndex(curPassIndex, annualPassList.size());
        }
    }

    public String getSelectedIdType() {
        return selectedIdType;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Marker the host activity must implement; onAttach enforces this with a cast.
     */
    public interface ActionCallback {
    }

    /**
     * Installs all user interactions. Each click handler uses DebouncedOnClickListener with the
     * same 1000L argument, and both text fields share one watcher that re-runs validation.
     */
    private void attachListeners() {
        backTextView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                // Skips the finish when the fragment is detached or the activity is already
                // closing, so the slide-out animation and the Back event are not repeated.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_to_right);
                    analyticsHelper.trackAction("Back", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
                }
            }
        });

        activationHelpTextView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackHelpAction();
                Intent intent = FacialWebViewWithHeaderActivity.createIntent(getActivity(),
                        "/guideHtml/online_redemption_guide",
                        getResources().getString(R.string.online_redemption_guide_title),
                        false, confirmationId);
                // Both guide pages use request code 4. onActivityResult finishes the host activity
                // when a guide returns RESULT_OK.
                startActivityForResult(intent, 4);
            }
        });
        provideIdLayout.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackIDInfoAction();
                Intent intent = FacialWebViewWithHeaderActivity
                        .createIntent(getActivity(),
                                "/guideHtml/supported_id_type_guide",
                                getResources().getString(R.string.important_details_title),
                                false, confirmationId);
                startActivityForResult(intent, 4);
            }
        });

        // A new ID type swaps the ID-number validator, wipes the entered data and photos, and then
        // re-lays out the panels. resetFeilds and showPanelByRegisterType both read
        // selectedIdType, so it has to be assigned first.
        idTypePicker.setOnSelectedChangedListener(new RegisterTypePickerTextField.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(RegisterTypeResponse registerTypeResponse) {
                selectedIdType = registerTypeResponse.getKey();
                addIdNumberValidator();
                resetFeilds();
                showPanelByRegisterType();
            }
        });

        // Only updates the notice text under the country field; scanning reads the country code
        // again when it starts.
        countrySelectField.setOnSelectedChangedListener(new PassportCountryPickerTextField.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(String isoCountryCode) {
                changePassPortRemindContent(isoCountryCode);
            }
        });

        // A passport scan needs a country first, because the scan screen receives the ISO country
        // code. Without one, an error banner appears and no camera request is made. Otherwise
        // previewType becomes 1 for passport or 0 for other IDs before the permission check.
        DebouncedOnClickListener takeIdListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                boolean isPassport = FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT);
                if (isPassport && TextUtils.isEmpty(countrySelectField.getIsoCountryCode())) {
                    Banner.from(getString(R.string.select_country), "ERROR_NONE_SELECTED_COUNTRY", getActivity())
                            .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                            .withTitle(getString(R.string.error_occurred))
                            .show();
                } else {
                    previewType = isPassport ? 1 : 0;
                    trackScanAction(isPassport);
                    checkCameraPermission();
                }
            }
        };
        // Same rule as the first scan, but tracked under the rescan action names.
        DebouncedOnClickListener rescanIdListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                boolean isPassport = FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT);
                if (isPassport && TextUtils.isEmpty(countrySelectField.getIsoCountryCode())) {
                    Banner.from(getString(R.string.select_country), "ERROR_NONE_SELECTED_COUNTRY", getActivity())
                            .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                            .withTitle(getString(R.string.error_occurred))
                            .show();
                } else {
                    previewType = isPassport ? 1 : 0;
                    trackRescanAction(isPassport);
                    checkCameraPermission();
                }
            }
        };
        addIdPhotoView.setAddActionLister(takeIdListener);
        addIdPhotoView.setRescanActionLister(rescanIdListener);

        // Selfies do not depend on the ID type, so previewType is always 2 and no country check is
        // needed.
        DebouncedOnClickListener takePhotoListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackTakePhotoAction();
                previewType = 2;
                checkCameraPermission();
            }
        };
        DebouncedOnClickListener rescanPhotoListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackRetakePhotoAction();
                previewType = 2;
                checkCameraPermission();
            }
        };
        takePhotoView.setAddActionLister(takePhotoListener);
        takePhotoView.setRescanActionLister(rescanPhotoListener);

        // Validation runs after every edit of either field, which keeps the submit button in step
        // with the typed values.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValidate();
            }
        };
        nameTextField.getEditText().addTextChangedListener(textWatcher);
        idNumberTextField.getEditText().addTextChangedListener(textWatcher);
        // With consent enabled in configs and opt-in on, the guest must choose. Allow opens the
        // privacy policy under request code 5, and its OK result registers with facial pass on,
        // while deny registers with it off. In every other case registration starts with true, but
        // handlePhotoRegistration still skips the photo upload when enableOptIn is false.
        submitTextView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                //Ask for facial recognition consent when opt-in is enabled and consent is not disabled
                if (!facialConfigs.isFacialConsentDisabled() && enableOptIn) {
                    analyticsHelper.trackAction("FRPermissions",
                            FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
                    confirmDialog = new GuestConsentDialog(context);
                    confirmDialog.setGuestConsentCallBack(new GuestConsentDialog.GuestConsentCallBack() {
                        @Override
                        public void onLearnMoreClicked() {
                            analyticsHelper.trackAction("FRPermissions_LearnMore",
                                    FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
                            Intent intent = FacialWebViewWithHeaderActivity
                                    .createIntent(getActivity(),
                                            "/guideHtml/learn_more",
                                            getResources().getString(R.string.learn_more_webview_title),
                                            false, confirmationId);
                            startActivity(intent);
                        }

                        @Override
                        public void onFacialPassEnabled() {
                            Intent intent = PrivacyPolicyActivity.createOptInConfirmationIntent(context, confirmationId, true, redeemTarget);
                            startActivityForResult(intent, 5);
                        }

                        @Override
                        public void onFacialPassDisabled() {
                            analyticsHelper.trackAction("FRPermissions_Deny",
                                    FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
                            handleFacialPassRegstration(false);
                        }
                    });
                    confirmDialog.show();

                } else {
                    handleFacialPassRegstration(true);
                }
            }
        });

        // Hides the soft keyboard whenever either field loses focus.
        FloatLabelEditText.EdittextFocusChangeListener edittextFocusChangeListener = new FloatLabelEditText
                .EdittextFocusChangeListener() {
            @Override
            public void onEdittextFocusChange(View v, boolean b) {
                if (!b) {
                    ViewUtils.hideKeyboard(v, activity);
                }
            }
        };
        nameTextField.setEdittextFocusChangeListener(edittextFocusChangeListener);
        idNumberTextField.setEdittextFocusChangeListener(edittextFocusChangeListener);
    }

    /**
     * Lays out the form for the selected type. Passport shows the country panel, uses the passport
     * scan setting and fetches countries while countryData is null. Hukou shows the manual fields
     * and its help text. Other types use the government ID scan setting. Any non-passport type
     * clears the chosen country.
     */
    private void showPanelByRegisterType() {
        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT)) {
            setPassportSupportPanelVisible(true);
            setHukouPanelVisible(false);
            scanForIdNumber(facialConfigs.isScanForPassport());
            if (countryData == null) {
                showLoader(true);
                // countryData takes whatever payload the response carries. A later switch back to
                // passport refetches only if that payload was null, and the failure banner offers
                // its own retry.
                facialPassManager.fetchPassportSupportedCountries();
            }
        } else if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)) {
            setPassportSupportPanelVisible(false);
            setHukouPanelVisible(true);
            countrySelectField.reset();
        } else {
            setPassportSupportPanelVisible(false);
            setHukouPanelVisible(false);
            scanForIdNumber(facialConfigs.isScanForGovId());
            countrySelectField.reset();
        }
    }

    /**
     * Tracks the submit under Hukou, GovID, TravelPermit or Passport, stores the consent choice
     * and starts the guest profile check. The check's answer arrives in onGuestProfileCheckEvent.
     */
    private void handleFacialPassRegstration(boolean isFacialEnabled) {
        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)) {
            trackSubmitAction("Hukou");
        } else if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.ID_CARD)) {
            trackSubmitAction("GovID");
        } else {
            trackSubmitAction(isSpecialPassPort() ? "TravelPermit" : "Passport");
        }

        isFacialPassEnabled = isFacialEnabled;
        checkGuestProfile();
    }

    /**
     * Acts on the pass's age group compared with the guest's. REMIND_NOT_BLOCK asks for
     * confirmation, and confirming submits anyway while going back scrolls to the name field for
     * hukou or the ID photo otherwise. REMIND_BLOCK stops with a banner. SUCCESS submits at once
     * and leaves the loader showing. Other values do nothing.
     */
    private void handleAgeGroupMatch(FacialPassConstants.AgeGroupMatchResult ageGroupMatchResult,
                                     String ageGroupType) {
        switch (ageGroupMatchResult) {
            case REMIND_NOT_BLOCK:
                showLoader(false);
                new DisneyRoundedCornerAlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.important_note))
                        .setMessage(activity.getResources().getString(R.string.pass_type_standard_agegroup_not_match))
                        .setPositiveButton(activity.getResources().getString(R.string.facial_pass_marke_sure))
                        .setNegativeButton(activity.getResources().getString(R.string.facial_back))
                        .setButtonClickListener(new DisneyRoundedCornerAlertDialog.ClickButtonListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                showLoader(true);
                                submitRegistrationContent();
                            }

                            @Override
                            public void onNegativeButtonClick() {
                                scrollTo(FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU) ? nameTextField.getTop() : addIdPhotoView.getTop());
                            }
                        }).show();
                break;
            case REMIND_BLOCK:
                showLoader(false);
                Banner.from(getString(R.string.pass_type_discount_agegroup_not_match), getActivity())
                        .withTitle(context.getString(R.string.error_occurred))
                        .cancelable()
                        .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                        .show();
                break;
            case SUCCESS:
                submitRegistrationContent();
                break;
            default:
                break;
        }
    }

    /**
     * Hukou has no ID photo to compare, so it goes straight to photo registration. Every other
     * type first sends the one-to-one photo check, whose answer comes back in onOneOneCheckEvent.
     */
    public void submitRegistrationContent() {
        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)) {
            handlePhotoRegistration();
        } else {
            OneOneCheckRequest oneOneCheckRequest = new OneOneCheckRequest(getPassUserData());
            facialPassManager.oneOneCheck(oneOneCheckRequest);
        }
    }

    /**
     * Empties a field, clears its error and label, and makes it visible. Callers hide it again
     * where the layout needs that.
     */
    private void resetFloatTextField(FloatLabelEditText editText) {
        editText.setVisibility(View.VISIBLE);
        editText.setText("");
        editText.setErrorLabel("");
        editText.hideLabel();
    }

    /**
     * Clears both photos, the stored paths and the text, then disables submit. The net result is
     * that name and number stay visible only for hukou. For other types they stay hidden until a
     * scan result or showPanelByRegisterType shows them.
     */
    private void resetFeilds() {
        addIdPhotoView.showImage(false);
        takePhotoView.showImage(false);

        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)) {
            setPersonalInforPanelVisible(false);
        }
        resetFloatTextField(nameTextField);
        resetFloatTextField(idNumberTextField);
        boolean isHuKou = FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU);
        nameTextField.setVisibility(isHuKou ? View.VISIBLE : View.GONE);
        idNumberTextField.setVisibility(isHuKou ? View.VISIBLE : View.GONE);
        this.IDPhotoFilePath = null;
        this.IDPhotoFileName = null;
        this.selfiePhotoFileName = null;
        this.selfiePhotoFilePath = null;
        setSubmitButtonEnable(false);
    }

    /**
     * True only when the type is ID_CARD and the configs ask for scanning. checkValidate then
     * requires an ID photo.
     */
    private boolean isScanForGovId() {
        return FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.ID_CARD)
                && facialConfigs.isScanForGovId();
    }

    private boolean isScanForPassport() {
        return FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT)
                && facialConfigs.isScanForPassport();
    }

    /**
     * With scanning on, only the photo view is shown, and the text fields appear after a scan
     * fills them. With scanning off, the guest types the name and number by hand.
     */
    private void scanForIdNumber(boolean scanForIdNumber) {
        addIdPhotoView.setVisibility(!scanForIdNumber ? View.GONE : View.VISIBLE);
        nameTextField.setVisibility(scanForIdNumber ? View.GONE : View.VISIBLE);
        idNumberTextField.setVisibility(scanForIdNumber ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the button's colour and enabled state together. An enable while isTracked is false
     * records the profileuploaded state and sets the flag. Every other call, including a second
     * enable in a row, clears the flag, so the next enable records again.
     */
    private void setSubmitButtonEnable(boolean isEnable) {
        submitTextView.setBackgroundColor(getResources().getColor(isEnable ? R.color.disney_blue : R.color.snowball_inactive_blue));
        submitTextView.setEnabled(isEnable);
        if (isEnable && !isTracked) {
            trackState(annualPassList, curPassIndex - 1, "tools/ticketsandpasses/apactivation/profileuploaded");
            isTracked = true;
        } else {
            isTracked = false;
        }
    }

    /**
     * Packages the outcome for the activation page: the active flag, the ID type, the typed
     * profile, whether this is the last pass (curPassIndex equals the list size), the selfie file
     * and the travel-permit flag. It opens the page with request code 3.
     */
    private void goToPassActivationPage(boolean isPassUpdateSuccess) {
        annualPass.setActive(isPassUpdateSuccess);
        PassActivateResult activateResult = new PassActivateResult(annualPass);
        activateResult.setRegisteredIdType(selectedIdType);
        activateResult.setProfileData(getProfileData());
        activateResult.setLastPass(curPassIndex == annualPassList.size());
        activateResult.setProfileFilePath(selfiePhotoFilePath);
        activateResult.setProfileFileName(selfiePhotoFileName);
        activateResult.setConfirmationId(confirmationId);
        activateResult.setTravelPermit(isSpecialPassPort());
        activateResult.setProductName(annualPass.getProductName());

        Intent intent = PassActivationActivity
                .createIntent(context, activateResult, facialConfigs.getPassUpdateFailureContent(),
                        annualPassList.size(),
                        curPassIndex, originalOrderSize);
        startActivityForResult(intent, 3);
    }

    private void setPersonalInforPanelVisible(boolean isVisible) {
        if (isVisible) {
            nameTextField.setVisibility(View.VISIBLE);
            idNumberTextField.setVisibility(View.VISIBLE);
        } else {
            nameTextField.setVisibility(View.GONE);
            idNumberTextField.setVisibility(View.GONE);
        }
    }

    /**
     * Records the state for saving. Hukou shows its help text in place of the ID photo view, and
     * the name and number fields follow the same visibility.
     */
    private void setHukouPanelVisible(boolean isVisible) {
        this.isHuKouPanelVisible = isVisible;
        if (isVisible) {
            hukouHelpTextView.setVisibility(View.VISIBLE);
            addIdPhotoView.setVisibility(View.GONE);
        } else {
            hukouHelpTextView.setVisibility(View.GONE);
            addIdPhotoView.setVisibility(View.VISIBLE);
        }
        setPersonalInforPanelVisible(isVisible);
    }

    /**
     * Submit is enabled only when four things hold: the ID photo requirement is met, the name and
     * number pass their validators, and a selfie is shown. The ID photo requirement always holds
     * for hukou or when scanning is off; otherwise the scan must be shown. Error labels appear
     * only for non-empty invalid text, so an empty field fails quietly without a message.
     */
    private void checkValidate() {
        boolean isAllValid = true;
        boolean isValidPhoto =  FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU) ||
                !(isScanForGovId() || isScanForPassport()) || addIdPhotoView.isImageShown();

        boolean isValidName = nameTextField.validate();
        if (!nameTextField.getText().isEmpty() && !isValidName) {
            nameTextField.setErrorLabel(getString(R.string.enter_valid_name));
        }
        boolean isValidIdNumber = idNumberTextField.validate();
        if (!idNumberTextField.getText().isEmpty() && !isValidIdNumber) {
            idNumberTextField.setErrorLabel(getString(R.string.enter_valid_id_number));
        }

        boolean isChoosedImage = takePhotoView.isImageShown();
        isAllValid = isValidPhoto && isValidName && isValidIdNumber && isChoosedImage;
        setSubmitButtonEnable(isAllValid);
    }

    /**
     * When the camera is already granted, the capture screen opens directly. Otherwise
     * AndPermission shows the tip dialog and requests the camera group, and a grant opens the
     * capture screen. A permanent denial offers system settings and sets the stored camera-tip
     * flag once. Every denial is tracked.
     */
    private void checkCameraPermission() {
        if (PermissionUtils.cameraGranted(context, permissionChecker)) {
            goToCameraPreviewPage();
        } else {
            PermissionModel permissionModel = new PermissionModel(R.string.camera_permissions, R.string.camera_permissions_msg);
            AndPermission.with(PassRegistrationFragment.this)
                    .permission(Permission.Group.CAMERA)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            goToCameraPreviewPage();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                if (systemSetting != null) {
                                    systemSetting.showSetting(R.string.camera_permissions, R.string.camera_permissions_setting);
                                }

                                boolean isDisplayCameraOnlyDenyTipDialog = SharedPreferenceUtility.getBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, false);
                                if (!isDisplayCameraOnlyDenyTipDialog) {
                                    SharedPreferenceUtility.putBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, true);
                                }
                            }
                            PermissionAnalyticsHelper.getInstance()
                                    .trackAction("Permissions_Deny", analyticsHelper, "Camera");
                        }
                    })
                    .displayTipDialog(permissionModel)
                    .start();
        }
    }

    /**
     * Built fresh on each call from the current pass, the signed-in user id and the confirmation
     * id, so it always refers to the pass shown now.
     */
    protected PassUserInfo getPassUserData() {
        return new PassUserInfo(annualPass.getVisualId(), "mobile", authenticationManager.getUserSwid(), confirmationId);
    }

    /**
     * Opens the capture screen chosen by previewType. ID and passport scans use request code 1 and
     * selfies request code 2, and the session remembers the same code. That lets restorePicture
     * tell which photo was in flight if the fragment is rebuilt before the result arrives.
     */
    private void goToCameraPreviewPage() {
        switch (previewType) {
            case 0:
                Intent intent = IdCardScanActivity.createIntent(context, String.valueOf(0), getPassUserData(), facialConfigs.getGovermentIdCompressionRate());
                startActivityForResult(intent, 1);
                sessionInstance.setRestoreMiddlePhotoTypeCode(1);
                break;
            case 1:
                Intent intent2 = PassPortScanActivity
                        .createIntent(context, String.valueOf(1),
                                countrySelectField.getIsoCountryCode(), getPassUserData(),
                                isSpecialPassPort(), facialConfigs.getPassportCompressionRate());
                startActivityForResult(intent2, 1);
                sessionInstance.setRestoreMiddlePhotoTypeCode(1);
                break;
            case 2:
                Intent intent3 = FacePhotoCaptureActivity.createIntent(context, annualPass.getVisualId(), getPassUserData(), confirmationId, facialConfigs.getSelfieCompressionRate());
                startActivityForResult(intent3, 2);
                sessionInstance.setRestoreMiddlePhotoTypeCode(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToCameraPreviewPage();
                } else {
                    Banner.from(getString(R.string.camera_permission_fail), "ERROR_CAMERA_PERMISSION", getActivity())
                            .withAnalytics(analyticsHelper, Banner.BannerType.WARNING).show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Photo type 2 is the selfie, scaled by height. Any other code is treated as the ID photo,
     * scaled by width, and reveals the name and number fields that hold the scanned data.
     * Validation runs afterwards so the submit state reflects the new photo.
     */
    private void showUploadedImage(File imgFile, int photoTypeCode) {
        Bitmap bmp = ImageUtils.decodeFile(imgFile);
        if (photoTypeCode == 2) {
            takePhotoView.scaleImageByHeight(bmp);
            takePhotoView.setImage(bmp);
        } else {
            addIdPhotoView.scaleImageByWidth(bmp);
            addIdPhotoView.setImage(bmp);
            setPersonalInforPanelVisible(true);
        }
        checkValidate();
    }

    protected void showLoader(boolean isVisible) {
        loaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the register type's index with whatever name and number are in the fields at this
     * moment. The loader stays up until a result handler hides it.
     */
    private void checkGuestProfile() {
        showLoader(true);
        String identityNu = idNumberTextField.getText();
        String userName = nameTextField.getText();
        GuestProfileCheckRequest guestProfileCheckRequest = new GuestProfileCheckRequest(FacialPassConstants.RegisterType.getIndex(selectedIdType),
                userName, identityNu);
        facialPassManager.checkGuestProfile(guestProfileCheckRequest);
    }

    /**
     * Only hukou depends on the profile's hukou flag; every other type is always allowed.
     */
    private boolean isRegisterTypeEnabled(UserProfileData profileData) {
        return FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)
                ? profileData.isHukouEnabled() : true;
    }

    /**
     * Reads the fields at call time, so the profile sent matches what is on screen when a request
     * is built.
     */
    private BaseProfileData getProfileData() {
        return new BaseProfileData(nameTextField.getText(), idNumberTextField.getText());
    }

    private void showGuestProfileCheckError(String bannerMsg) {
        showLoader(false);
        Banner.from(bannerMsg, "ERROR_CHECK_ID_NUMBER", getActivity())
                .cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
    }

    public void clearEditTextFocus() {
        nameTextField.getEditText().clearFocus();
        idNumberTextField.getEditText().clearFocus();
    }

    /**
     * Posts the smooth scroll 200 ms later on the scroll view, letting visibility changes from the
     * same pass lay out before the target top is used.
     */
    private void scrollTo(final int y) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, y);
            }
        }, 200);
    }

    /**
     * Compare type "1" points at the selfie, so the view scrolls to the bottom. Any other value
     * scrolls to the ID photo.
     */
    private void anchorToOneOneCheckError(OneOneCheckResponse.PhotoCompareResponse photoCompareResponse) {
        String compareType = photoCompareResponse.getComparePhotoType();
        if ("1".equals(compareType)) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            scrollTo(addIdPhotoView.getTop());
        }
    }

    private void setPassportSupportPanelVisible(boolean isVisible) {
        countrySelectLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        passportRemindTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * HK and MO share one notice, TW has its own, and every other code gets the general passport
     * notice.
     */
    private void changePassPortRemindContent(String isoCountryCode) {
        switch (isoCountryCode) {
            case "MO":
            case "HK":
                passportRemindTextView.setText(getString(R.string.hongkong_macao_registe_passport_type_notice));
                break;
            case "TW":
                passportRemindTextView.setText(getString(R.string.taiwan_registe_passport_type_notice));
                break;
            default:
                passportRemindTextView.setText(getString(R.string.registe_passport_type_notice));
                break;
        }
    }

    /**
     * Travel-permit countries get different analytics labels, a flag on the passport scan and the
     * activation result, and they skip the age-group check in handleUserProfileData.
     */
    private boolean isSpecialPassPort() {
        String isoCountryCode = countrySelectField.getIsoCountryCode();
        return "HK".equalsIgnoreCase(isoCountryCode)
                || "MO".equalsIgnoreCase(isoCountryCode)
                || "TW".equalsIgnoreCase(isoCountryCode);
    }

    /**
     * Shared fallback for a null payload or an unlisted error code. It hides the loader and shows
     * a generic banner tagged for analytics.
     */
    private void showNetConnectErrorBanner(String analyticsTag) {
        showLoader(false);
        Banner.from(getString(R.string.commit_information_error), analyticsTag, getActivity())
                .withTitle(getString(R.string.error_occurred))
                .cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
    }

    @Subscribe
    public void onGuestProfileCheckEvent(FacialPassManager.GuestProfileCheckResultEvent guestProfileCheckResultEvent) {
        UserProfileResponse userProfileResponse = guestProfileCheckResultEvent.getPayload();
        if (userProfileResponse != null) {
            if (userProfileResponse.isSuccess()) {
                UserProfileData profileData = userProfileResponse.getData();
                if (isRegisterTypeEnabled(profileData)) {
                    handleUserProfileData(profileData);
                } else {
                    showLoader(false);
                    Banner.from(getString(R.string.only_support_govid_registration), "ERROR_CHECK_ID_NUMBER", getActivity())
                            .withTitle(getString(R.string.important_note))
                            .cancelable()
                            .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                            .show();
                }
            } else {
                int errorCode = userProfileResponse.getErrorCode();
                handleGuestProfileCheckExceptionError(errorCode);
            }
        } else {
            showNetConnectErrorBanner("ERROR_CHECK_ID_NUMBER");
        }
    }

    /**
     * Codes 1003 and 1004 ask the guest to check the name and ID number. Code 3006 does the same
     * and also marks the name field invalid. Any other code gets the generic banner.
     */
    private void handleGuestProfileCheckExceptionError(int errorCode) {
        switch (errorCode) {
            case 1003:
            case 1004:
                showGuestProfileCheckError(getString(R.string.check_name_id_number));
                break;
            case 3006:
                showGuestProfileCheckError(getString(R.string.check_name_id_number));
                nameTextField.setErrorLabel(getString(R.string.enter_valid_name));
                break;
            default:
                showNetConnectErrorBanner("ERROR_CHECK_ID_NUMBER");
                break;
        }
    }

    /**
     * Regular passports compare against the age group read from the scan. Travel permits skip the
     * comparison and submit directly. Other types use the age group from the server profile.
     */
    private void handleUserProfileData(UserProfileData profileData) {
        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT)) {
            if (isSpecialPassPort()) {
                submitRegistrationContent();
            } else {
                FacialPassConstants.AgeGroupMatchResult matchResult = PassUtils.getAgeGroupMatchResult(annualPass.getAgeGroupType(), ageGroupFromOcr);
                handleAgeGroupMatch(matchResult, annualPass.getAgeGroupType());
            }
        } else {
            FacialPassConstants.AgeGroupMatchResult matchResult = PassUtils.getAgeGroupMatchResult(annualPass.getAgeGroupType(), profileData.getAgeGroup());
            handleAgeGroupMatch(matchResult, annualPass.getAgeGroupType());
        }
    }

    @Subscribe
    public void onPassportSupportedCountryEvent(FacialPassManager.PassportSupportedCountryEvent supportedCountryEvent) {
        showLoader(false);
        countryData = supportedCountryEvent.getPayload();
        if (countryData != null && countryData.isSuccess()) {
            countrySelectField.setCountryList(countryData.getData().getCountryList());
        } else {
            Banner.from(getString(R.string.banner_service_error_right_now), "ERROR_FETCH_COUNTRY_LIST", getActivity())
                    .cancelable()
                    .withRetry()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String analyticTag) {
                            facialPassManager.fetchPassportSupportedCountries();
                        }

                        @Override
                        public void onErrorBannerDismiss(String analyticTag) {

                        }
                    })
                    .show();
        }
    }

    @Subscribe
    public void onOneOneCheckEvent(FacialPassManager.OneOneCheckResponseEvent oneOneCheckResponseEvent) {
        OneOneCheckResponse oneOneCheckResponse = oneOneCheckResponseEvent.getPayload();
        if (oneOneCheckResponse != null) {
            photoCheckDataView.setOneOnePhotoCheckData(oneOneCheckResponse.getData());
            if (oneOneCheckResponse.isSuccess()) {
                OneOneCheckResponse.PhotoCompareResponse response = oneOneCheckResponse.getData();
                handleOneOneCheckData(response);
            } else {
                int errorCode = oneOneCheckResponse.getErrorCode();
                handleOneOneCheckExceptionError(errorCode);
            }
        } else {
            showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
        }
    }

    /**
     * A passed check moves on to photo registration. A failed one scrolls to the photo at fault
     * and shows a message that matches it: the selfie message for compare type "1", otherwise the
     * ID photo message.
     */
    private void handleOneOneCheckData(OneOneCheckResponse.PhotoCompareResponse photoCompareResponse) {
        String comparePhotoType;
        if (photoCompareResponse.isCheckPassed()) {
            handlePhotoRegistration();
        } else {
            anchorToOneOneCheckError(photoCompareResponse);
            showLoader(false);
            comparePhotoType = getString(R.string.please_ensure_id_photo_match);
            comparePhotoType = "1".equals(photoCompareResponse.getComparePhotoType()) ? getString(R.string.enrty_selfie_photo_match) : comparePhotoType;
            Banner.from(comparePhotoType, "ERROR_ONE_ONE_CHECK", getActivity())
                    .withTitle(getString(R.string.please_try_again))
                    .cancelable()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .show();
        }
    }

    /**
     * The base photo is uploaded only when the guest consented and opt-in is on. For example,
     * consent true with opt-in false goes straight to updatePass. An upload success also ends in
     * updatePass through onUploadBasePhotoEvent.
     */
    private void handlePhotoRegistration() {
        if (!isFacialPassEnabled || !enableOptIn) {
            PassActivateRequest passActivateRequest = new PassActivateRequest(getPassUserData(), getProfileData());
            facialPassManager.updatePass(passActivateRequest);
        } else {
            UploadBasePhotoRequest photoUploadRequest = new UploadBasePhotoRequest(getPassUserData());
            facialPassManager.uploadBasePhoto(photoUploadRequest);
        }
    }

    /**
     * Code 3004 scrolls to the ID photo with a mismatch banner. Codes 2003 and 2005 go to the
     * expiry handler, 2002 shows the locked-order banner, and every other code gets the generic
     * banner.
     */
    private void handleOneOneCheckExceptionError(int errorCode) {
        switch (errorCode) {
            case 3004:
                scrollTo(addIdPhotoView.getTop());
                showLoader(false);
                Banner.from(getString(R.string.please_ensure_id_photo_match), "ERROR_ONE_ONE_CHECK", getActivity())
                        .withTitle(getString(R.string.please_try_again))
                        .cancelable()
                        .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                        .show();
                break;
            case 2003:
            case 2005:
                entryImageExpiredOrIDSelfieExpired(errorCode, "ERROR_ONE_ONE_CHECK");
                break;
            case 2002:
                showExceedOneOneCheckTimesBanner();
                break;
            default:
                showNetConnectErrorBanner("ERROR_ONE_ONE_CHECK");
                break;
        }
    }

    private void showExceedOneOneCheckTimesBanner() {
        showLoader(false);
        Banner.from(getString(R.string.order_is_locked), "ERROR_ONE_ONE_CHECK", getActivity())
                .withTitle(getString(R.string.error_occurred))
                .cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
    }

    @Subscribe
    public void onUploadBasePhotoEvent(FacialPassManager.BasePhotoUploadResponseEvent basePhotoUploadResponseEvent) {
        BaseResponse baseResponse = basePhotoUploadResponseEvent.getPayload();
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                PassActivateRequest passActivateRequest = new PassActivateRequest(getPassUserData(), getProfileData());
                facialPassManager.updatePass(passActivateRequest);
            } else {
                int errorCode = baseResponse.getErrorCode();
                switch (errorCode) {
                    case 2003:
                        entryImageExpiredOrIDSelfieExpired(errorCode, "ERROR_UPLOAD_BASE_PHOTO");
                        break;
                    case 2005:
                        entryImageExpiredOrIDSelfieExpired(errorCode, "ERROR_UPLOAD_BASE_PHOTO");
                        break;
                    case 6001:
                        showLoader(false);
                        Banner.from(getString(R.string.bolck_need_book_pass), "ERROR_UPLOAD_BASE_PHOTO", getActivity())
                                .withTitle(getString(R.string.error_occurred))
                                .cancelable()
                                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                                .show();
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

    @Subscribe
    public void onPassActivateEvent(FacialPassManager.PassAcitvateResponseEvent passAcitvateResponseEvent) {
        showLoader(false);
        BaseResponse baseResponse = passAcitvateResponseEvent.getPayload();
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                goToPassActivationPage(baseResponse.isSuccess());
                activity.finish();
            } else {
                int errorCode = baseResponse.getErrorCode();
                switch (errorCode) {
                    case 2003:
                        entryImageExpiredOrIDSelfieExpired(errorCode, "ERROR_ACTIVATE_PASS");
                        break;
                    case 2005:
                        entryImageExpiredOrIDSelfieExpired(errorCode, "ERROR_ACTIVATE_PASS");
                        break;
                    case 585:
                        showLoader(false);
                        Banner.from(getString(R.string.demand_too_high), "ERROR_DEMAND_TOO_HIGH", getActivity())
                                .withTitle(getString(R.string.oops))
                                .cancelable()
                                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                                .show();
                        break;
                    default:
                        //Other failures still go to the activation page with the failed result
                        goToPassActivationPage(baseResponse.isSuccess());
                        break;
                }
            }
        } else {
            showNetConnectErrorBanner("ERROR_ACTIVATE_PASS");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File imgFile;
        if (data != null) {
            String fileLocalPath = data.getStringExtra("EXTRA_PICTURE_PATH");
            String fileName = data.getStringExtra("EXTRA_PICTURE_NAME");
            imgFile = ImageUtils.createFile(fileLocalPath, fileName);
            switch (requestCode) {
                // An OK result from activation moves to the next pass. The form resets, the next
                // pass loads, and the default type, validator and panels are chosen again in the
                // same order as onCreateView. Any other result scrolls to the input to fix: the
                // hukou help for hukou, otherwise the ID photo.
                case 3:
                    if (resultCode == Activity.RESULT_OK) {
                        scrollTo(0);
                        resetFeilds();
                        showPassInfo();
                        idTypePicker.reset();
                        initSelectedIdType();
                        addIdNumberValidator();
                        countrySelectField.reset();
                        setHukouPanelVisible(false);
                        setPassportSupportPanelVisible(false);
                        showPanelByRegisterType();
                    } else {
                        boolean isHukouChooser = FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU);
                        scrollTo(isHukouChooser ? hukouHelpTextView.getTop() : addIdPhotoView.getTop());
                    }
                    break;
                case 1:
                    // The scan's profile fills the text fields before the image is shown, so the
                    // validation run by showUploadedImage sees the scanned name and number. The
                    // request code 1 is passed as the photo type and so takes the ID branch.
                    if (resultCode == Activity.RESULT_OK) {
                        IDPhotoFilePath = fileLocalPath;
                        IDPhotoFileName = fileName;
                        UserProfileData userProfileData = data.getParcelableExtra("EXTRA_USER_PROFILE");
                        processProfileData(userProfileData);
                        showUploadedImage(imgFile, requestCode);
                    }
                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        this.selfiePhotoFilePath = fileLocalPath;
                        this.selfiePhotoFileName = fileName;
                        showUploadedImage(imgFile, requestCode);
                        String photoQuality = data.getStringExtra("EXTRA_PHOTO_QUALITY");
                        photoCheckDataView.setSelfiePhotoCheckData(photoQuality);
                    }
                    break;
                case 4:
                    // A guide page returning OK closes the whole registration flow.
                    if (resultCode == Activity.RESULT_OK) {
                        activity.finish();
                    }
                    break;
                case 5:
                    // Opt-in was accepted on the privacy page, so the consent dialog is closed and
                    // registration starts with facial pass enabled.
                    if (resultCode == Activity.RESULT_OK) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        analyticsHelper.trackAction("FRPermissions_Allow", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
                        handleFacialPassRegstration(true);
                    }
                    break;
                default:
                    break;
            }

        }

        // After any return other than the activation page, the uploadprofile state is tracked
        // again while the form is still incomplete, as long as a pass is on screen.
        if (submitTextView != null && !submitTextView.isEnabled()
                && requestCode != 3
                && annualPassList != null && curPassIndex > 0) {
            trackState(annualPassList, curPassIndex - 1, "tools/ticketsandpasses/apactivation/uploadprofile");
        }
    }

    /**
     * A missing profile or missing profile data clears both fields. When userProfileData is null,
     * ageGroupFromOcr keeps its previous value.
     */
    private void processProfileData(UserProfileData userProfileData) {
        if (userProfileData == null) {
            resetFloatTextField(nameTextField);
            resetFloatTextField(idNumberTextField);
        } else {
            ageGroupFromOcr = userProfileData.getAgeGroup();
            BaseProfileData profileData = userProfileData.getProfile();
            if (profileData == null) {
                resetFloatTextField(nameTextField);
                resetFloatTextField(idNumberTextField);
            } else {
                nameTextField.setText(profileData.getName());
                idNumberTextField.setText(profileData.getGuestNumber());
            }
        }
    }

    /**
     * Does nothing unless both the path and the name are present, so a photo that was never taken
     * leaves its view empty.
     */
    public void restorePhotoView(int photoTypeCode, String restorePicturePath, String restorePictureName) {
        if (restorePicturePath == null || restorePictureName == null) {
            return;
        }
        File imgFile = ImageUtils.createFile(restorePicturePath, restorePictureName);
        showUploadedImage(imgFile, photoTypeCode);
    }

    /**
     * Rebuilds the panels after restore, like showPanelByRegisterType, with three differences: the
     * country list is always refetched, no loader is shown, and the chosen country is kept.
     */
    private void restoreFragmentView() {
        if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.PASSPORT)) {
            setPassportSupportPanelVisible(true);
            setHukouPanelVisible(false);
            scanForIdNumber(facialConfigs.isScanForPassport());
            facialPassManager.fetchPassportSupportedCountries();
        } else if (FacialPassConstants.RegisterType.isMatch(selectedIdType, FacialPassConstants.RegisterType.HUKOU)) {
            setPassportSupportPanelVisible(false);
            setHukouPanelVisible(true);
        } else {
            setPassportSupportPanelVisible(false);
            setHukouPanelVisible(false);
            scanForIdNumber(facialConfigs.isScanForGovId());
        }
    }


    /**
     * Public and called with the caller's bundle, as it is not the framework's state callback. It
     * saves the visibility constants of the text fields so restore can apply them exactly, and it
     * lets the country picker and both photo views add their own state.
     */
    public void saveInstanceState(Bundle outState) {
        outState.putString("RESTORE_SELECT_ID_TYPE", selectedIdType);
        outState.putBoolean("RESTORE_IS_HU_KOU_PANEL_VISIBLE", isHuKouPanelVisible);
        outState.putInt("RESTORE_NAME_PANEL_VISIBLE_STATE", nameTextField.getVisibility());
        outState.putInt("RESTORE_ID_NUMBER_PANEL_VISIBLE_STATE", idNumberTextField.getVisibility());
        outState.putString("RESTORE_COUNTRY_SELECT_FIELD_CONTENT", countrySelectField.getText());
        outState.putString("RESTORE_ID_TYPE_PICKER_CONTENT", idTypePicker.getText());
        outState.putString("RESTORE_NAME_TEXT_FIELD_CONTENT", nameTextField.getText());
        outState.putString("RESTORE_ID_NUMBER_TEXT_FIELD_CONTENT", idNumberTextField.getText());
        outState.putString("RESTORE_ADD_ID_PHOTO_VIEW_PATH", IDPhotoFilePath);
        outState.putString("RESTORE_ADD_ID_PHOTO_VIEW_NAME", IDPhotoFileName);
        outState.putString("RESTORE_TAKE_PHOTO_VIEW_PATH", selfiePhotoFilePath);
        outState.putString("RESTORE_TAKE_PHOTO_VIEW_NAME", selfiePhotoFileName);
        outState.putBoolean("RESTORE_MODEL", true);
        countrySelectField.saveInstanceState(outState);
        addIdPhotoView.saveInstanceState(outState);
        takePhotoView.saveInstanceState(outState);
    }

    /**
     * The order matters. Panels are rebuilt first and then overridden by the saved visibilities
     * and text. Saved photos are shown next, the selfie as type 2 and the ID as type 1. Last,
     * restorePicture may replace them with a capture that finished while the fragment was gone.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIdType = savedInstanceState.getString("RESTORE_SELECT_ID_TYPE");
            restoreFragmentView();
            setHukouPanelVisible(savedInstanceState.getBoolean("RESTORE_IS_HU_KOU_PANEL_VISIBLE"));
            nameTextField.setVisibility(savedInstanceState.getInt("RESTORE_NAME_PANEL_VISIBLE_STATE"));
            idNumberTextField.setVisibility(savedInstanceState.getInt("RESTORE_ID_NUMBER_PANEL_VISIBLE_STATE"));
            idTypePicker.setText(savedInstanceState.getString("RESTORE_ID_TYPE_PICKER_CONTENT"));
            countrySelectField.setText(savedInstanceState.getString("RESTORE_COUNTRY_SELECT_FIELD_CONTENT"));
            nameTextField.setText(savedInstanceState.getString("RESTORE_NAME_TEXT_FIELD_CONTENT"));
            idNumberTextField.setText(savedInstanceState.getString("RESTORE_ID_NUMBER_TEXT_FIELD_CONTENT"));
            countrySelectField.restoreInstanceState(savedInstanceState);
            IDPhotoFilePath = savedInstanceState.getString("RESTORE_ADD_ID_PHOTO_VIEW_PATH");
            IDPhotoFileName = savedInstanceState.getString("RESTORE_ADD_ID_PHOTO_VIEW_NAME");
            selfiePhotoFilePath = savedInstanceState.getString("RESTORE_TAKE_PHOTO_VIEW_PATH");
            selfiePhotoFileName = savedInstanceState.getString("RESTORE_TAKE_PHOTO_VIEW_NAME");
            restorePhotoView(2, selfiePhotoFilePath, selfiePhotoFileName);
            restorePhotoView(1, IDPhotoFilePath, IDPhotoFileName);
            takePhotoView.restoreInstanceState(savedInstanceState);
            addIdPhotoView.restoreInstanceState(savedInstanceState);
            restorePicture();
        }
    }

    /**
     * Uses the photo type recorded when the capture screen opened. A valid ID photo in the session
     * replaces the saved path and refills name and number from its profile. A valid selfie
     * replaces the selfie path. Each used entry is cleared from the session so it is applied only
     * once.
     */
    public void restorePicture() {
        int restoreMiddlePhotoTypeCode = sessionInstance.getRestoreMiddlePhotoTypeCode();
        switch (restoreMiddlePhotoTypeCode) {
            case 1:
                if (sessionInstance.isIdCardPhotoValid()) {
                    IDPhotoFilePath = sessionInstance.getRestoreMiddleIdCardPhotoPath();
                    IDPhotoFileName = sessionInstance.getRestoreMiddleIdCardPhotoName();
                    UserProfileData userProfileData = sessionInstance.getRestoreMiddleUserProfileData();
                    BaseProfileData profileData = userProfileData.getProfile();
                    if (profileData == null) {
                        resetFloatTextField(nameTextField);
                        resetFloatTextField(idNumberTextField);
                    } else {
                        nameTextField.setText(profileData.getName());
                        idNumberTextField.setText(profileData.getGuestNumber());
                    }
                    showUploadedImage(ImageUtils.createFile(IDPhotoFilePath, IDPhotoFileName), sessionInstance.getRestoreMiddlePhotoTypeCode());
                    sessionInstance.cleanIdCardInstance();
                }
                break;
            case 2:
                if (sessionInstance.isSelfiePhotoValid()) {
                    selfiePhotoFilePath = sessionInstance.getRestoreMiddleSelfiePhotoPath();
                    selfiePhotoFileName = sessionInstance.getRestoreMiddleSelfiePhotoName();
                    showUploadedImage(ImageUtils.createFile(selfiePhotoFilePath, selfiePhotoFileName), sessionInstance.getRestoreMiddlePhotoTypeCode());
                    sessionInstance.cleanSelfieInstance();
                }
                break;
            default:
                break;
        }
    }

    public int getAnnualPassListSize() {
        return annualPassList.size();
    }

    public int getCurPassIndex() {
        return curPassIndex;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    //analytics tracking
    public void trackState(List<AnnualPass> annualPassList, int curPassIndex, String uri) {
        Map<String, String> state = analyticsHelper.getDefaultContext();
        state.put("&&products",
                FacialAnalyticsUtils.getAnalyticsProductString(annualPassList.get(curPassIndex)));
        state.put("search.partysize",
                String.valueOf(annualPassList.size()));
        analyticsHelper.trackStateWithSTEM(uri, PassRegistrationFragment.class.getSimpleName(), state);
    }

    public void trackIDInfoAction() {
        analyticsHelper.trackAction("IDInfo", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackHelpAction() {
        analyticsHelper.trackAction("Help", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /**
     * Passport scans are labelled ScanTravelPermit for HK, MO or TW and ScanPassport otherwise;
     * every other type is ScanGovID.
     */
    public void trackScanAction(boolean isPassport) {
        String scanActionString;
        if (isPassport) {
            scanActionString = isSpecialPassPort() ? "ScanTravelPermit" : "ScanPassport";
        } else {
            scanActionString = "ScanGovID";
        }
        analyticsHelper.trackAction(scanActionString, FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackRescanAction(boolean isPassport) {
        String rescanActionString;
        if (isPassport) {
            rescanActionString = isSpecialPassPort() ? "RescanTravelPermit" : "RescanPassport";
        } else {
            rescanActionString = "RescanGovID";
        }
        analyticsHelper.trackAction(rescanActionString, FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackTakePhotoAction() {
        analyticsHelper.trackAction("TakeProfilePhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackRetakePhotoAction() {
        analyticsHelper.trackAction("RetakeProfilePhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /**
     * Unlike the other actions, the submit carries a context map with the link category and the ID
     * type label chosen in handleFacialPassRegstration.
     */
    public void trackSubmitAction(String idType) {
        Map<String, String> state = analyticsHelper.getDefaultContext();
        state.put("link.category", "APActivation");
        state.put("id.type", idType);
        analyticsHelper.trackAction("Submit", state);
    }

    public String getConfirmationId() {
        return confirmationId;
    }


    /**
     * Clears every photo and field and returns to the top so the guest can capture again.
     */
    private void clearPhotoAndMessage() {
        resetFeilds();
        scrollTo(0);
    }

    private void backPassSelectActivity() {
        getActivity().finish();
    }

    /**
     * Stops the spinner and disables submit, so the guest has to provide new input before trying
     * again.
     */
    private void restoreLoadingState() {
        showLoader(false);
        setSubmitButtonEnable(false);
    }

    /**
     * Code 2003 shows the ID or selfie expiry message, and closing the banner clears the photos
     * for a retake. Any other code, such as 2005, shows the entry photo message, and closing the
     * banner finishes the host activity. The retry callback does nothing.
     */
    private void entryImageExpiredOrIDSelfieExpired(final int errorCode, String analyticsTag) {
        scrollTo(addIdPhotoView.getTop());
        restoreLoadingState();
        String bannerContent = errorCode == 2003 ?
                getString(R.string.id_or_selfie_expired) : getString(R.string.entry_photo_expired);

        Banner.from(bannerContent, analyticsTag, getActivity())
                .cancelable()
                .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String bannerTag) {

                    }

                    @Override
                    public void onErrorBannerDismiss(String bannerTag) {
                        if (errorCode == 2003) {
                            clearPhotoAndMessage();
                        } else {
                            backPassSelectActivity();
                        }
                    }
                })
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
    }
}
