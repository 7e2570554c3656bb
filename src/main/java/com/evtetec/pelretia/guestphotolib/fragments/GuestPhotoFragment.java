/*
 * Shows one member's guest photo and, in edit-name mode, a nickname field with a save button.
 * onCreate injects dependencies through the host application and reads the member model and two
 * launch enums. onActivityCreated builds the adapter and requests the guest image when the network
 * is reachable. Results arrive as Otto @Subscribe events: the image event fills the photo slot or
 * marks it as an error, and the nickname event ends loading and either notifies the host or shows
 * an error. Nickname edits come back from the adapter and become the arguments of the save call.
 */
package com.evtetec.pelretia.guestphotolib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.adapters.GuestPhotoAdapter;
import com.evtetec.pelretia.guestphotolib.adapters.GuestPhotoMemberAdapter;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponentProvider;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.guestphotolib.model.GuestEditNickNameEvent;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.guestphotolib.utils.ErrorInfo;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Map;

import javax.inject.Inject;

public class GuestPhotoFragment extends BaseFragment implements GuestPhotoMemberAdapter.OnNickNameViewChangeListener {
	/**
	 * These fields are filled by the component in onCreate and are not usable before that
	 * injection runs.
	 */
	@Inject
	GuestImageHttpClient client;
	@Inject
	GuestPhotoManager manager;
	@Inject
	GuestPhotoEnvironment environment;
	@Inject
	GuestPhotoAnalyticsHelper helper;
	@Inject
	GuestPhotoNetworkReachabilityManager networkReachabilityController;

	private GuestPhotoAdapter adapter;
	private RecyclerView recyclerView;
	private ErrorBannerFragment bannerDialog;
	private Loader manualLinkLoader;
	/**
	 * Set from the hosting context in onAttach, so the host must implement OnSaveButtonListener.
	 */
	private OnSaveButtonListener saveButtonListener;
	private GuestPhotoMemberModel model;
	private Button saveButton;
	private SnowballHeader snowballHeader;
	/**
	 * Only updated when a non-empty nickname arrives, so after the field is cleared they keep the
	 * last non-empty values while saving is disabled.
	 */
	private String memberId;
	private String nickName;
	private String productString;
	private FloatLabelTextField nickNameView;
	private GuestPhotoLauncher.PhotoEntryType type;
	private GuestPhotoLauncher.PhotoEntryViewType viewType;
	/**
	 * Both are derived in onActivityCreated and sent with the SaveName analytics action.
	 */
	private String analyticsCategory;
	private String ticketType;

	/**
	 * Stores the model as a parcelable and the two enums by name under the keys onCreate reads
	 * back; both enums must be non-null because name() is called on them.
	 */
	public static GuestPhotoFragment newInstance(GuestPhotoMemberModel model, GuestPhotoLauncher.PhotoEntryType photoEntryType,
												 GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
		GuestPhotoFragment fragment = new GuestPhotoFragment();
		Bundle args = new Bundle();
		args.putParcelable("memberModel", model);
		args.putString("launchPageType", photoEntryType.name());
		args.putString("intentViewType", photoEntryViewType.name());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Clicks go through DebouncedOnClickListener with 1500L; onDebouncedClick dims the screen,
	 * sends the nickname update with the last stored member id and name, then records a SaveName
	 * action.
	 */
	private final View.OnClickListener submitButtonListener = new DebouncedOnClickListener(1500L) {
		@Override
		public void onDebouncedClick(View view) {
			// The loading state stays until onGuestEditNickName clears it when the update result
			// event arrives.
			setLoadingState(true);
			manager.updateNickName(memberId, nickName);

			// The default context is extended with the ticket type and link category computed in
			// onActivityCreated.
			Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
			analyticsContext.put("tickets.type", ticketType);
			analyticsContext.put("link.category", analyticsCategory);
			analyticsHelper.trackAction("SaveName", analyticsContext);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((GuestPhotoComponentProvider) getActivity().getApplication()).getGuestPhotoComponent().inject(this);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Each key is checked separately, and a missing key leaves its field null; valueOf
			// throws IllegalArgumentException if a stored name matches no constant.
			if (arguments.containsKey("memberModel")) {
				model = arguments.getParcelable("memberModel");
			}
			if (arguments.containsKey("launchPageType")) {
				type = GuestPhotoLauncher.PhotoEntryType.valueOf(arguments.getString("launchPageType"));
			}
			if (arguments.containsKey("intentViewType")) {
				viewType = GuestPhotoLauncher.PhotoEntryViewType.valueOf(arguments.getString("intentViewType"));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
		// the keyboard appears.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View scrollView = inflater.inflate(R.layout.guest_photo_view_photo, container, false);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		// The header is looked up in the activity's layout, not this fragment's, so it must exist
		// there for the alpha changes in setLoadingState.
		snowballHeader = (SnowballHeader) getActivity().findViewById(R.id.snowball_header);
		saveButton = (Button) scrollView.findViewById(R.id.fp_btn_view_photo_save);
		// The save button is hidden only in VIEW_BY_PHOTO mode; any other viewType, including
		// null, shows it.
		saveButton.setVisibility(GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO == viewType ? View.GONE : View.VISIBLE);
		saveButton.setOnClickListener(submitButtonListener);
		manualLinkLoader = (Loader) scrollView.findViewById(R.id.tickets_and_passes_manual_link_loader);
		recyclerView = (RecyclerView) scrollView.findViewById(R.id.scrollable_main);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(llm);
		// Adds arrow_down_height to the list's existing top padding so content starts below that
		// arrow area.
		setUpSecondLevelPadding(recyclerView);
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Edit-name analytics are sent on every resume, but only in VIEW_BY_EDIT_NAME mode and
		// only when a model was supplied.
		if(model != null && viewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME) {
			helper.sendAnalyticsData(model,
					helper.getAnalyticsCategoryByType(type),
					helper.getEditNameAnalyticsStateByType(type),
					getResources());
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The model is dereferenced here directly, so the arguments must have carried a member
		// model.
		productString = model.getAnalyticsProductString();
		this.analyticsCategory = helper.getAnalyticsCategoryByType(type);
		this.ticketType = model.getTicketType().getFirstUpperTicketType();
		// The adapter gets this fragment as its nickname listener, so field edits flow back into
		// onNickNameViewChange.
		adapter = new GuestPhotoAdapter(getContext(), model, this, client, viewType);
		recyclerView.setAdapter(adapter);
		// With no connection the photo slot goes straight to the error state and the network
		// banner is shown; no image request is made here.
		if (networkReachabilityController.hasConnection()) {
			manager.getGuestImage(model.getId());
		} else {
			showErrorPhoto();
			networkReachabilityController.showNetworkBanner();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement OnSaveButtonListener.
		saveButtonListener = (OnSaveButtonListener) context;
	}

	@Subscribe
	public void onGuestImageDatesEvent(GuestPhotoManager.GuestImageDatesEvent event) {
		// The adapter is updated inside recyclerView.post, so the change runs on the main thread
		// whatever thread delivered the event.
		if (event.isSuccess()) {
			final GuestImageModel imageModel = event.getPayload();
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					// A null image model or an empty relative path shows the error photo instead
					// of building a URL.
					if (imageModel == null || TextUtils.isEmpty(imageModel.getImageUrl())) {
						adapter.showErrorPhoto();
					} else {
						String mediaServiceUrl = environment.getMediaServiceUrl();
						// The relative path is appended as-is with no separator added, e.g. base
						// "media/" and path "x.jpg" give "media/x.jpg".
						String url = mediaServiceUrl.concat(imageModel.getImageUrl());
						imageModel.setAssembledImageUrl(url);
						adapter.refreshPhotoView(imageModel);
					}
				}
			});
		} else {
			// A failed request marks the photo as an error and also shows the cancelable generic
			// banner.
			showErrorPhoto();
			showGenericErrorBanner();
		}
		// The view-photo state is tracked for both outcomes, with event.isSuccess() passed so
		// success and failure can be told apart.
		if (viewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO) {
			helper.trackState(productString,
					helper.getAnalyticsCategoryByType(type),
					helper.getViewPhotoAnalyticsStateTypeMap(type),
					model.getId(),
					model.getTicketType().getTicketType().toLowerCase(),
					model.getFullName(),
					getResources(), event.isSuccess());
		}
	}

	/**
	 * Uses the conflict strings with no listener and no retry; it is cancelable and leaves the
	 * hierarchy unset, so showErrorBanner applies SERVICE_ERROR.
	 */
	private void showGenericErrorBanner() {
		ErrorInfo errorInfo = new ErrorInfo.Builder(getString(R.string.guest_photo_error_banner_conflicts_message),
				getString(R.string.guest_photo_error_banner_conflicts_header))
				.withListener(null)
				.withIsRetry(false)
				.withIsTransactional(false)
				.withIsCancelable(true)
				.builder();
		showErrorBanner(errorInfo);
	}

	/**
	 * Queued through the RecyclerView so the adapter change runs on the main thread.
	 */
	private void showErrorPhoto() {
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				adapter.showErrorPhoto();
			}
		});
	}

	/**
	 * Only the top padding grows; left, right and bottom become zero. getDimension returns pixels
	 * as a float, truncated by the cast, e.g. existing top 8 plus 12.6 gives 20.
	 */
	private void setUpSecondLevelPadding(View scrollableChild) {
		int padding = (int) getResources().getDimension(R.dimen.arrow_down_height);
		scrollableChild.setPadding(0, scrollableChild.getPaddingTop() + padding, 0, 0);
	}

	/**
	 * Same conflict strings as the generic banner, but it cannot be cancelled and uses the
	 * TRANSACTIONAL hierarchy.
	 */
	private void showEditNameErrorBanner() {
		ErrorInfo errorInfo = new ErrorInfo.Builder(getString(R.string.guest_photo_error_banner_conflicts_message),
				getString(R.string.guest_photo_error_banner_conflicts_header))
				.withListener(null)
				.withIsRetry(false)
				.withIsTransactional(false)
				.withIsCancelable(false)
				.withHierarchy(Banner.Hierarchy.TRANSACTIONAL)
				.builder();
		showErrorBanner(errorInfo);
	}

	@Override
	public void onNickNameViewChange(String ticketId, String nickName, FloatLabelTextField nickNameView) {
		// An empty nickname only disables saving; the stored id, name and view stay as they were
		// after the last non-empty edit.
		if (nickName.isEmpty()) {
			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
			memberId = ticketId;
			this.nickName = nickName;
			this.nickNameView = nickNameView;
		}
	}

	@Subscribe
	public void onGuestEditNickName(GuestEditNickNameEvent event) {
		// The loader is cleared first for every outcome. On success the host receives the saved id
		// and name; otherwise dirty data shows an inline error on the last edited field, and any
		// other failure shows the non-cancelable banner.
		setLoadingState(false);
		if (event.isSuccess()) {
			saveButtonListener.onSaveButtonListener(memberId, nickName);
		} else {
			if (event.isDirtyData()) {
				nickNameView.showOneTimeError(
						getString(R.string.fp_btn_view_dirty_nickname_error_message));
			} else {
				showEditNameErrorBanner();
			}
		}
	}

	/**
	 * Loading dims the header, list and button to 30% opacity and shows the saving message;
	 * clearing restores full opacity and hides the loader with INVISIBLE, which keeps its layout
	 * space.
	 */
	private void setLoadingState(boolean isLoading) {
		if (isLoading) {
			manualLinkLoader.setMessage(getActivity().getString(R.string.fp_save_nick_name));
			manualLinkLoader.setVisibility(View.VISIBLE);
			snowballHeader.setAlpha(0.3f);
			recyclerView.setAlpha(0.3f);
			saveButton.setAlpha(0.3f);
		} else {
			manualLinkLoader.setVisibility(View.INVISIBLE);
			snowballHeader.setAlpha(1f);
			recyclerView.setAlpha(1f);
			saveButton.setAlpha(1f);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return ("ignore");
	}

    private void showErrorBanner(ErrorInfo errorInfo) {
        // Guava checkNotNull throws NullPointerException with the fallback text as its message
        // when the banner message is null; it does not substitute that text.
        Preconditions.checkNotNull(errorInfo.getMessage(),
                getString(R.string.guest_photo_error_banner_message));
        // While a fragment with the BannerAlertDialog tag exists, a new request is dropped, so at
        // most one such banner shows at a time.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("BannerAlertDialog") == null) {
            dismissErrorBanner();
            Banner.Builder builder = new Banner.Builder(errorInfo.getMessage(),
					"BannerAlertDialog", getActivity());
            if (errorInfo.getListener() != null) {
                builder.addListener(errorInfo.getListener());
            }
            if (!TextUtils.isEmpty(errorInfo.getTitle())) {
                builder.withTitle(errorInfo.getTitle());
            }
            // Retry takes priority over transactional, and withNetworkError is applied to every
            // banner whatever the flags say.
            if (errorInfo.isRetry()) {
                builder.withRetry();
            } else if (errorInfo.isTransactional()) {
                builder.transactional();
            }
            builder.withNetworkError();
            if (errorInfo.isCancelable()) {
                builder.cancelable();
            }
            // Without an explicit hierarchy the banner falls back to SERVICE_ERROR.
            if (errorInfo.getHierarchy() != null) {
                builder.setHierarchy(errorInfo.getHierarchy());
            } else {
                builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
            }
            builder.show();
        }
    }

    private void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissAllowingStateLoss();
            bannerDialog = null;
        }
    }

	/**
	 * The host activity implements this to receive the member id and nickname after a successful
	 * save.
	 */
	public interface OnSaveButtonListener {
		void onSaveButtonListener(String ticketId, String nickName);
	}

}
