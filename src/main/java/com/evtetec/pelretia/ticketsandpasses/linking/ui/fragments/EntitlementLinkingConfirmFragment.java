/*
 * Shows the review screen for one entitlement before it is linked to the user's account, and saves
 * the link when the user confirms. newInstance packs the entitlement and a scanner-flow flag into
 * the arguments. onCreateView reads them, and configureCardView fills either the pass card, with
 * an own-pass checkbox, or the ticket card, with an optional nickname field and, when the remote
 * flag allows, a guest photo. The save button builds GuestData for linkManager, and the outcome
 * returns as a LinkEntitlementDataEvent that restores the screen and then reports completion to
 * the host listener or shows an error. For date tickets a guest photo is requested once the
 * activity exists and loaded through a Picasso instance kept until onDestroy.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.filter.MaxCharacterInputFilter;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingSeasonalPass;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Review and/or confirm linked entitlement data from the user's Disney Account.
 */
public class EntitlementLinkingConfirmFragment extends
    EntitlementLinkingBaseFragment {

  /**
   * Argument keys used by newInstance to write the bundle and by onCreateView, getViewType and
   * onLinkEntitlementDataEvent to read it back.
   */
  private static final String ENTITLEMENT = "Entitlement";
  private static final String IS_FROM_SCANNER_FLOW = "isFromScannerFlow";
  private TextView txtTicketId;
  private TextView txtAnnualPassId;
  private TextView txtAnnualPassOwnerName;
  private Button btnLinkingSave;
  private Loader catapultLoader;
  private LinearLayout containerApLinking;
  private LinearLayout containerTicketLinking;
  private TextView txtAnnualPassType;
  private TextView txtTicketType;
  /**
   * Only set on the pass branch of configureCardView, so a non-null value also marks the pass flow
   * in analytics and in the save handler.
   */
  private CheckBox chkPassMatched;
  private View annualPassCardView;
  private View ticketCardView;
  /**
   * Only set on the ticket branch; it stays null for passes, which is why the success analytics
   * guard it before reading its text.
   */
  private FloatLabelTextField txtTicketOptionalName;
  private OnTicketsAndPassesLinkingListener listener;
  private View rootView;
  /**
   * Null until onCreateView reads it from the arguments, so onActivityCreated checks it before
   * requesting a photo.
   */
  private LinkingEntitlement entitlement;
  private TextView actionBarTitle;
  private ImageView spLinkingConfirmIcon;
  private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();
  private LinearLayout photoViewLayout;
  private RemoteConfig remoteConfig;
  private ImageView photoImageView;
  private TextView photoBackgroundTextView;
  private LinkingConfiguration linkingConfiguration;
  /**
   * Built lazily by the first loadGuestPhoto call and shut down and cleared in onDestroy.
   */
  private Picasso guestPhotoPicasso;



  /**
   * Storing both values in the arguments bundle rather than in fields lets the platform restore
   * them when the fragment is recreated.
   */
  public static EntitlementLinkingConfirmFragment newInstance(final LinkingEntitlement entitlement, boolean isFromScannerFlow) {
    final EntitlementLinkingConfirmFragment fragment = new EntitlementLinkingConfirmFragment();
    final Bundle args = new Bundle();
    args.putParcelable(ENTITLEMENT, entitlement);
    args.putBoolean(IS_FROM_SCANNER_FLOW, isFromScannerFlow);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so remoteConfig and entitlement are already set here; the photo
    // views this feeds are the ones set up in the ticket branch of configureCardView.
    if (getEnableGuestPhoto() && entitlement != null && LinkingEntitlement.Type.isDateTicket(entitlement.getType())) {
      guestPhotoManager.getGuestImage(entitlement.getEntitlementId());
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {

    // Remote config must be read before configureCardView, because the ticket branch asks
    // getEnableGuestPhoto whether to show the photo area; with no stored config the photo stays
    // hidden.
    remoteConfig = SharedPreferenceUtility.getObject(getActivity(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
    FragmentActivity parent = getActivity();
    // listener was assigned in onAttach, which runs before onCreateView; linkingConfiguration
    // supplies the theme park key that configureCardView and the error messages depend on.
    linkingConfiguration = listener.getLinkingConfiguration();

    if (parent instanceof EntitlementLinkingActivity) {
      ((EntitlementLinkingActivity) parent).setConfirmationAvailable(true);
    }

    actionBarTitle = (TextView) getActivity().findViewById(R.id.txt_screen_name);
    actionBarTitle.setAlpha(1);
    rootView =
        inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_linking, container, false);
    // Read after inflation and before configureCardView, which needs both rootView and entitlement
    // to choose a card.
    entitlement = getArguments().getParcelable(ENTITLEMENT);

    configureCardView();

    catapultLoader =
        (Loader) rootView.findViewById(R.id.tickets_and_passes_review_confirm_loader);
    btnLinkingSave =
        (Button) rootView.findViewById(R.id.tickets_and_passes_linking_save_button);
    btnLinkingSave.setOnClickListener(confirmAndSaveButtonListener);

    listener.switchActionBarTitle(getString(R.string.tickets_and_passes_confirmation_title));

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Called on every resume, so the review state is reported again each time the user returns to
    // this screen.
    trackLinkingConfirmState();
    EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(),
        getString(R.string.tickets_and_passes_link_a_ticket_or_pass_review));

  }

  private void trackLinkingConfirmState() {

    Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
    analyticsContext.put("view.type", getViewType());
    analyticsContext.put("ticket.type", getTicketType());

    // Marks the pass flow whenever the checkbox exists, whether or not it is checked; the save
    // action below only adds OwnPass when it is checked.
    if (null != chkPassMatched) {
      analyticsContext.put("s.list1", "OwnPass");
    }
    analyticsContext.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/confirmandreview", getClass().getSimpleName(),
        analyticsContext);
  }

  private void configureCardView() {
    if (entitlement instanceof LinkingSeasonalPass) {
      annualPassCardView = rootView.findViewById(R.id.annual_pass_review_confirm_card);
      annualPassCardView.setVisibility(View.VISIBLE);

      txtAnnualPassOwnerName = (TextView) rootView.findViewById(R.id.txt_linking_confirm_guest_name);
      txtAnnualPassId = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_id);
      txtAnnualPassType = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_entitlement_type);

      LinkingAnnualPass entitlement = (LinkingAnnualPass) this.entitlement;

      // When the full name is blank, the owner line shows the id-ending text instead and the
      // separate id line is hidden, so the last four digits appear only once.
      if (entitlement.getGuestFullName().trim().length() > 0) {
        txtAnnualPassOwnerName.setText(String.format(getString(R.string.guest_full_name), entitlement.getGuestFirstName(), entitlement.getGuestLastName()));
        txtAnnualPassId.setText(getLastFourDigitEntitlementId(this.entitlement.getEntitlementId()));
        if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(getActivity())) {
          txtAnnualPassId.setContentDescription(EntitlementLinkingAccessibilityUtil.getTextWithIndividualDigits(txtAnnualPassId.getText().toString()));
        }
      } else {
        txtAnnualPassOwnerName.setText(String.format(getString(R.string.tickets_and_passes_confirmation_id_ending_format),
            entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - 4)));
        txtAnnualPassId.setVisibility(View.GONE);
      }

      txtAnnualPassType.setText(this.entitlement.getEntitlementName());

      containerApLinking = (LinearLayout) rootView.findViewById(R.id.container_ap_linking);
      EntitlementLinkingAccessibilityUtil.setContainerDescription(getActivity(), containerApLinking);

      // The checkbox value becomes the link-as-primary flag in the save handler.
      chkPassMatched = (CheckBox) rootView.findViewById(R.id.txt_linking_confirm_check_box);
      spLinkingConfirmIcon = (ImageView) rootView.findViewById(R.id.ap_linking_confirm_icon);
      spLinkingConfirmIcon.setImageResource(R.drawable.shdr_seasonalpasses);

    } else if (entitlement instanceof LinkingAnnualPass) {
      annualPassCardView = rootView.findViewById(R.id.annual_pass_review_confirm_card);
      annualPassCardView.setVisibility(View.VISIBLE);

      txtAnnualPassOwnerName = (TextView) rootView.findViewById(R.id.txt_linking_confirm_guest_name);
      txtAnnualPassId = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_id);
      txtAnnualPassType = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_entitlement_type);

      LinkingAnnualPass entitlement = (LinkingAnnualPass) this.entitlement;
      txtAnnualPassOwnerName.setText(entitlement.getGuestFullName());
      txtAnnualPassId.setText(getLastFourDigitEntitlementId(this.entitlement.getEntitlementId()));
      if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(getActivity())) {
        txtAnnualPassId.setContentDescription(EntitlementLinkingAccessibilityUtil.getTextWithIndividualDigits(
            txtAnnualPassId.getText().toString()));
      }
      txtAnnualPassType.setText(this.entitlement.getEntitlementName());
      containerApLinking = (LinearLayout) rootView.findViewById(R.id.container_ap_linking);
      EntitlementLinkingAccessibilityUtil.setContainerDescription(getActivity(), containerApLinking);

      chkPassMatched = (CheckBox) rootView.findViewById(R.id.txt_linking_confirm_check_box);
      spLinkingConfirmIcon = (ImageView) rootView.findViewById(R.id.ap_linking_confirm_icon);
      spLinkingConfirmIcon.setImageResource(R.drawable.shdr_seasonalpasses);

    } else {

      ticketCardView = rootView.findViewById(R.id.ticket_review_confirm_card);
      ticketCardView.setVisibility(View.VISIBLE);

      txtTicketId = (TextView) rootView.findViewById(R.id.txt_ticket_linking_confirm_id);
      txtTicketType =
          (TextView) rootView.findViewById(R.id.txt_ticket_linking_confirm_entitlement_type);
      txtTicketId.setText(getLastFourDigitEntitlementId(this.entitlement.getEntitlementId()));
      if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(getActivity())) {
        txtTicketId.setContentDescription(EntitlementLinkingAccessibilityUtil.getTextWithIndividualDigits(
            txtTicketId.getText().toString()));
      }
      txtTicketType.setText(
          EntitlementLinkingStringUtils.getTextforHtml(this.entitlement.getEntitlementName())
              .toString());

      txtTicketOptionalName =
          (FloatLabelTextField) rootView.findViewById(R.id.txt_ticket_linking_optional_name);
      txtTicketOptionalName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
      // Both the length cap and the allowed-character pattern are looked up by theme park through
      // TicketPassStringProvider, so linkingConfiguration must be set before this branch runs.
      txtTicketOptionalName.addFilter(new InputFilter.LengthFilter(stringsProvider.getTicketOptionalNameMaxLengthMap(linkingConfiguration.getThemePark())));
      String ticketNickRegex = getString(stringsProvider.getManuallyNickNameRegexMap(linkingConfiguration.getThemePark()));
      txtTicketOptionalName.addFilter(new MaxCharacterInputFilter(ticketNickRegex, getString(R.string.tickets_and_passes_empty_string)) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
          return super.filter(source, start, end, dest, dstart, dend);
        }
      });

      containerTicketLinking =
          (LinearLayout) rootView.findViewById(R.id.container_ticket_linking);
      EntitlementLinkingAccessibilityUtil.setContainerDescription(getActivity(), containerTicketLinking);

      photoViewLayout = (LinearLayout) rootView.findViewById(R.id.layout_photo_view);
      photoImageView = (ImageView) rootView.findViewById(R.id.view_photo_image);
      photoBackgroundTextView = (TextView) rootView.findViewById(R.id.view_photo_image_bg);

      // The photo area is shown only when the remote flag is on; its image is filled later by
      // onGuestImageDatesEvent.
      photoViewLayout.setVisibility(getEnableGuestPhoto()? View.VISIBLE: View.GONE);
    }
  }

  /**
   * Formats the ending of an id into the confirmation string, for example "ABCD9876" becomes the
   * format applied to "9876"; the id must have at least four characters.
   */
  private String getLastFourDigitEntitlementId(String entitlementId) {
    return String.format(getString(R.string.tickets_and_passes_confirmation_id_ending_format), entitlementId.substring(entitlementId.length() - 4));
  }

  private void showLoadingMode() {
    // Hiding the save button stops a second tap from starting another link request while one is
    // running; the 0.3 alpha dims the title and the shown card.
    btnLinkingSave.setVisibility(View.GONE);
    catapultLoader.setVisibility(View.VISIBLE);
    actionBarTitle.setAlpha((float) 0.3);
    // Only this test picks the card to dim, so the card view set by the matching branch of
    // configureCardView must exist.
    if (entitlement instanceof LinkingAnnualPass) {
      annualPassCardView.setAlpha((float) 0.3);
      catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_save_passes));
    } else {
      catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_save_tickets));
      ticketCardView.setAlpha((float) 0.3);
    }

  }

  /**
   * Undoes every change made by showLoadingMode, returning the button, title and card to their
   * normal state.
   */
  private void closeLoadingMode() {
    btnLinkingSave.setVisibility(View.VISIBLE);
    catapultLoader.setVisibility(View.GONE);
    actionBarTitle.setAlpha(1);
    if (entitlement instanceof LinkingAnnualPass) {
      annualPassCardView.setAlpha(1);
    } else {
      ticketCardView.setAlpha(1);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Fails fast with a ClassCastException if the host activity does not implement the listener,
      // since onCreateView and the event handlers call it.
      listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment holds no reference to a detached activity.
    listener = null;
  }

  private final View.OnClickListener confirmAndSaveButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The loader is shown before the swid check. It is hidden again when the swid is missing,
      // or otherwise by onLinkEntitlementDataEvent.
      showLoadingMode();
      String userSwid = getUserSwid();
      if (userSwid != null) {
        GuestData guestData;
        if (entitlement instanceof LinkingAnnualPass) {
          // For passes the checkbox alone decides whether the user is linked as primary; tickets
          // are always linked as primary.
          boolean isAsPrimary = chkPassMatched.isChecked();
          guestData = new GuestData.Builder().setSwid(userSwid)
              .isLinkAsPrimary(isAsPrimary)
              .builder();

        } else { // ticket
          // if optional name input is blank leave the field empty, if not, use the input as nickname
          String ticketNickname;
          // A blank nickname is sent as an empty string rather than null.
          if (!txtTicketOptionalName.getText().isEmpty()) {
            ticketNickname = txtTicketOptionalName.getText();
          } else {
            ticketNickname = "";
          }
          guestData = new GuestData.Builder().setSwid(userSwid)
              .isLinkAsPrimary(true)
              .setTicketNickname(ticketNickname)
              .builder();
        }
        // The link result is not returned here; it arrives as a LinkEntitlementDataEvent handled
        // by onLinkEntitlementDataEvent.
        linkManager.linkEntitlement(entitlement, guestData);
        Map<String, String> analyticsSaveContext = analyticsHelper.getDefaultContext();
        analyticsSaveContext.put("link.category", "TktsandPass");
        if (null != chkPassMatched && chkPassMatched.isChecked()) {
          analyticsSaveContext.put("s.list1", "OwnPass");
        }
        analyticsHelper.trackAction("Save", analyticsSaveContext);
      } else {
        closeLoadingMode();
        DLog.e(
            "User Swid or guestXid cannot be null! User needs to re-authenticate again! Entitlement assignment aborted.");
      }
    }
  };
  /**
   * Handles the link outcome for the request started by the save button, after first restoring the
   * screen from loading mode.
   */
  @Subscribe
  public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent event) {

    // close loading mode
    closeLoadingMode();
    // show differences if success or not
    if (event.isSuccess()) {
      final String entitlementId = EntitlementLinkingStringUtils.getEntitlementId(entitlement);
      listener.onLinkComplete(entitlementId);
      // The nickname is reported as "" when there is no nickname field, and the checkbox state as
      // null for tickets, so one call serves both flows.
      Map<String, String> contextData = EntitlementLinkingAnalyticsUtils.getAnalyticsLinkSucessContextData(
          analyticsHelper,
          getArguments().getBoolean(IS_FROM_SCANNER_FLOW), entitlement,
          (txtTicketOptionalName != null && txtTicketOptionalName.getText() != null) ? txtTicketOptionalName.getText() : "",
          (chkPassMatched != null)? Boolean.valueOf(chkPassMatched.isChecked()) : null);
      analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/confirmation", getClass().getSimpleName(), contextData);
    } else {
      // DIRTY_NICKNAME is checked first and shown inline on the nickname field with an
      // accessibility announcement; the remaining reasons come from getTnpReason and are tested in
      // order.
      if (event.getReason() == LinkEntitlementDataEvent.FailReason.DIRTY_NICKNAME) {
        txtTicketOptionalName.showOneTimeError(getString(R.string.tickets_and_passes_dirty_nickname_error_message));
        EntitlementLinkingAccessibilityUtil.sendPostForFocusSettingDescription(getActivity(),
            txtTicketOptionalName, getString(R.string.tickets_and_passes_alert_prefix),
            getString(R.string.tickets_and_passes_dirty_nickname_error_message),
            txtTicketOptionalName.getEditText().getText().toString());
      } else if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED) {
        showErrorBanner(getString(stringsProvider.getLinkErrorMaxAccountMap(linkingConfiguration.getThemePark())), onErrorBannerListener, null);
      } else if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED) {
        showErrorBanner(getString(stringsProvider.getLinkErrorConsumedMap(linkingConfiguration.getThemePark())), onErrorBannerListener, null);
      } else if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED) {
        // MAX_TICKET_LINKED is not shown here; the host listener is asked to move to manual
        // linking, receiving the entitlement id or "" when there is none.
        if (listener != null) {
          listener.showLinkPassesManuallyAndCleanNavigation(event.getTnpReason(),
              entitlement != null ? entitlement.getEntitlementId() : "", false);
        }
      } else {
        // Any reason not matched above, including none, falls back to the connectivity error
        // message.
        showErrorBanner(getString(stringsProvider.getConnectivityErrorMap(linkingConfiguration.getThemePark())), onErrorBannerListener, null);
      }
    }
  }

  private String getViewType() {
    // Reports "Scan" when the fragment was opened from the scanner flow and "Manual" otherwise.
    return getArguments().getBoolean(IS_FROM_SCANNER_FLOW) ? "Scan" : "Manual";
  }

  private String getTicketType() {
    // Only LINKING_TICKET counts as "Ticket"; every other entitlement type is reported as "Pass".
    return entitlement.getType() == LinkingEntitlement.Type.LINKING_TICKET ? "Ticket" : "Pass";
  }

  @Subscribe
  public void onGuestImageDatesEvent(GuestPhotoManager.GuestImageDatesEvent event) {
    if (event.isSuccess()) {
      GuestImageModel payload = event.getPayload();
      // A successful event with no payload or an empty image path still ends in the error image,
      // so the photo area never stays on its background text.
      if (payload != null && !TextUtils.isEmpty(payload.getImageUrl())) {
        // The relative image path is appended directly to the media service base URL, with no
        // separator added.
        String url = environment.getMediaServiceUrl().concat(payload.getImageUrl());
        loadGuestPhoto(url);
      } else {
        showErrorDrawable();
      }
    } else {
      Activity activity = getActivity();
      showErrorDrawable();
      trackState();
      // The banner is skipped when the activity is gone or finishing, but the error image and
      // analytics are still applied.
      if(activity != null && !activity.isFinishing()){
         showErrorBanner(activity.getString(R.string.view_photo_error_banner_header), activity.getString(R.string.view_photo_error_banner_message), onErrorBannerListener, null);
      }
    }
  }

  private void loadGuestPhoto(String url) {
    Picasso.get().setLoggingEnabled(true);
    // A Picasso instance is built once and reused so that it uses the OkHttp client above
    // rather than the default downloader.
    if (guestPhotoPicasso == null) {
      // Connect timeout is 15 seconds and read timeout 20 seconds; the injected client's image
      // interceptor is added to every request.
      OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(15L,
          TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).addInterceptor(client.imageInterceptor).build();
      guestPhotoPicasso = new Picasso.Builder(getContext()).downloader(new OkHttp3Downloader(okHttpClient)).build();
    }
    // The error drawable is also set in onError through showErrorDrawable, so both paths reveal
    // the image view.
    guestPhotoPicasso.load(url).noPlaceholder().error(R.drawable.error_photo_not_found_icon).into(photoImageView, new Callback() {
      @Override
      public void onSuccess() {
        setPhotoVisibility(true);
      }

      @Override
      public void onError(Exception e) {
        showErrorDrawable();
      }
    });
  }

  /**
   * Shows the not-found icon in the image view and hides the background text.
   */
  private void showErrorDrawable() {
    photoImageView.setImageResource(R.drawable.error_photo_not_found_icon);
    setPhotoVisibility(true);
  }

  /**
   * Exactly one of the two views is visible: the image when true, the background text when false.
   */
  private void setPhotoVisibility(boolean isImageVisible) {
    if (isImageVisible) {
      photoBackgroundTextView.setVisibility(View.GONE);
      photoImageView.setVisibility(View.VISIBLE);
    } else {
      photoBackgroundTextView.setVisibility(View.VISIBLE);
      photoImageView.setVisibility(View.GONE);
    }
  }

  /**
   * Returns false when no remote config was stored or it has no values, so the photo feature is
   * off unless explicitly enabled.
   */
  private boolean getEnableGuestPhoto() {
    if (remoteConfig != null && remoteConfig.getValues() != null)  {
      return remoteConfig.getValues().getEnableGuestPhoto();
    } else {
      return false;
    }
  }

  /**
   * Both callbacks do nothing, so dismissing or retrying any banner on this screen leaves the
   * screen unchanged.
   */
  private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
    @Override
    public void onErrorBannerDismiss(String s) {

    }

    @Override
    public void onErrorBannerRetry(String s) {

    }
  };

  /**
   * Reports the photo error banner's title and message under the same confirm-and-review state
   * name used on resume.
   */
  public void trackState() {
    Map<String, String> analyticsOnScreenEntryContext = analyticsHelper.getDefaultContext();
    analyticsOnScreenEntryContext.put("alert.message", getContext().getString(R.string.view_photo_error_banner_message));
    analyticsOnScreenEntryContext.put("alert.title", getContext().getString(R.string.view_photo_error_banner_header));
    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/confirmandreview", getClass().getSimpleName(),
        analyticsOnScreenEntryContext);
  }


  @Override
  public void onDestroy() {
    if (guestPhotoPicasso != null) {
      // Shutting down releases the Picasso instance's resources; clearing the field makes
      // loadGuestPhoto build a new one if it is called again.
      guestPhotoPicasso.shutdown();
      guestPhotoPicasso = null;
    }
    super.onDestroy();
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }
}
