/*
 * Shows a party member's guest photo in a list and, in edit-name mode, lets the user save a new
 * nickname. Arguments from newInstance are read in onCreate; once the activity exists, the adapter
 * is attached and the fast pass manager is asked for the guest image, whose result arrives as a
 * GuestImageDatesEvent on an Otto subscriber. Nickname edits from the adapter enable saving and
 * record the id, name and field; a save shows a loader and calls the manager, and the
 * GuestEditNickNameEvent reply either hands the name to the host activity or shows an error.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.shdr.support_lib.viewphoto.GuestImageHttpClient;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters.GuestPhotoAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters.GuestPhotoMemberAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.DLRGuestImageModel;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.squareup.otto.Subscribe;

import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment for Guest Photo Page
 */

public class GuestPhotoFragment extends FastPassBaseFragment implements GuestPhotoMemberAdapter
    .OnNickNameViewChangeListener {

    private GuestPhotoMemberModel model;
    private GuestPhotoAdapter adapter;
    private RecyclerView recyclerView;
    private Button saveButton;
    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * OnSaveButtonListener or attaching throws ClassCastException.
     */
    private OnSaveButtonListener saveButtonListener;
    private String memberId;
    private String productString, ticketType;
    /**
     * Together with memberId and nickNameView, holds the last non-empty edit reported by the
     * adapter; the save click and the save reply both read these.
     */
    private String nickName;
    private Context context;
    private RelativeLayout parentLayout;
    private Loader manualLinkLoader;
    private FloatLabelTextField nickNameView;
    private SnowballHeader snowballHeader;

    @Inject
    GuestImageHttpClient client;
    @Inject
    GuestPhotoAnalyticsHelper helper;

    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;

    /**
     * Not field-injected; doInjectDependencies sets it from the component, and it supplies the
     * base URL that the guest image path is appended to.
     */
    DLRFastPassEnvironment environment;

    @Inject
    DLRFastPassManager fastPassManager;

    /**
     * Set only by sendAnalyticsData, so it stays null when no edit-mode state was sent, and the
     * save action then reports a null link category.
     */
    private String analyticsCategory;

    public interface OnSaveButtonListener {
        void onSaveButtonListener(String memberId, String nickName);
    }

    /**
     * The three argument keys written here are the same ones onCreate reads back.
     */
    public static GuestPhotoFragment newInstance(GuestPhotoMemberModel model, String ticketType,
                                                 String productString) {
        GuestPhotoFragment fragment = new GuestPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("memberModel", model);
        args.putString("tickets.type", ticketType);
        args.putString("&&products", productString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        context = getContext();
        // newInstance always supplies all three values; the model is required afterwards, because
        // onCreateView reads its entry type without a null check.
        if (args != null && args.containsKey("memberModel")) {
            model = args.getParcelable("memberModel");
            ticketType = args.getString("tickets.type");
            productString = args.getString("&&products");
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        DLRFastPassUIComponent dlrFastPassUIComponent = ((DLRFastPassUIComponentProvider)
                getActivity().getApplication()).getDLRFastPassUIComponent();
        dlrFastPassUIComponent.inject(this);
        // The component's environment is cast to the DLR subtype, which is the type that exposes
        // the media service URL used for image links.
        environment = (DLRFastPassEnvironment) dlrFastPassUIComponent.getFastPassEnvironment();
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.accessibility_guest_photo_fragment_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState) {
        // Pans rather than resizes when the keyboard opens, and keeps the keyboard hidden when the
        // screen first appears so it does not cover the photo.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final View view = inflater.inflate(R.layout.fp_view_photo, container, false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Found through the activity, not the inflated view, because the header belongs to the
        // host layout; setLoadingState dims it along with this screen's views.
        snowballHeader = (SnowballHeader) getActivity().findViewById(R.id.snowball_header);
        parentLayout = (RelativeLayout) view.findViewById(R.id.view_photo_layout);
        saveButton = (Button) view.findViewById(R.id.fp_btn_view_photo_save);
        // In view-by-photo mode no name can be saved, so the button is removed from the layout; in
        // any other mode it is shown.
        saveButton.setVisibility(FastPassChoosePartyFragment.PhotoEntryType.VIEW_BY_PHOTO.equals(model.getPhotoEntryType()) ?
                View.GONE : View.VISIBLE);
        saveButton.setOnClickListener(submitButtonListener);
        manualLinkLoader = (Loader) view.findViewById(R.id.tickets_and_passes_manual_link_loader);
        recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_main);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        setUpSecondLevelPadding(recyclerView);

        // Each edit-mode track event type maps to its own category and state path, for example
        // FASTPASS sends "FastPass" with "tools/fastpass/nameticket"; any other type sends nothing
        // and leaves analyticsCategory null.
        if (model != null && model.getPhotoEntryType() == FastPassChoosePartyFragment.PhotoEntryType.VIEW_BY_EDIT_NAME) {
            GuestPhotoTrackEventType type = model.getTrackEventType();
            if (type == GuestPhotoTrackEventType.TICKETS_AND_PASSES) {
                sendAnalyticsData("TktsandPassCurrent", "tools/ticketsandpasses/nameticket");
            } else if (type == GuestPhotoTrackEventType.FASTPASS) {
                sendAnalyticsData("FastPass", "tools/fastpass/nameticket");
            } else if (type == GuestPhotoTrackEventType.FP_PREMIUM) {
                sendAnalyticsData("FPPremium", "tools/fastpass/namepremiumticket");
            }
        }
        return view;
    }

    /**
     * Uses the inherited analyticsHelper and the context stored in onCreate, and reports the full
     * Class.toString() value as the screen name, unlike the photo helper, which reports the simple
     * name.
     */
    private void sendAnalyticsData(String category, String state) {
        Map<String, Object> analyticsData = analyticsHelper.getDefaultContext();
        if (!TextUtils.isEmpty(productString)) {
            analyticsData.put("&&products", productString);
        }
        analyticsData.put("visualid", model.getId());
        analyticsData.put("tickets.type", ticketType);
        analyticsData.put("name",
                DLRFastPassAnalyticsConstants.getAnalyticsNameValue(model.getFullName(),
                        context.getResources()));

        // Kept so the later save action reports the same link category as this state.
        analyticsCategory = category;
        analyticsData.put("link.category",
                analyticsCategory);
        analyticsHelper.trackStateWithSTEM(state, getClass().toString(), analyticsData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because recyclerView exists only after onCreateView, and it must be set
        // before the image request so the event handler has an adapter to update.
        adapter = new GuestPhotoAdapter(getContext(), model, this, client);

        recyclerView.setAdapter(adapter);
        // Offline, no request is made; the error photo and the network banner are shown at once,
        // so no GuestImageDatesEvent follows.
        if (networkReachabilityController.hasConnection()) {
            fastPassManager.getGuestImage(model.getId());
        } else {
            showErrorPhoto();
            networkReachabilityController.showNetworkBanner();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        saveButtonListener = (OnSaveButtonListener) context;
    }

    @Subscribe
    public void onGuestImageDatesEvent(GuestImageDatesEvent event) {
        // On success, the adapter update is posted to the list's queue so it runs on the UI
        // thread; the full image URL is the media service base plus the returned relative path, so
        // base "A/" and path "b.jpg" give "A/b.jpg", while an empty path shows the error photo.
        if (event.isSuccess()) {
            final DLRGuestImageModel guestImageDates = event.getPayload();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (guestImageDates != null && !TextUtils.isEmpty(guestImageDates.getImageUrl())) {
                        String assembledImageUrl = environment.getMediaServiceUrl().concat(guestImageDates
                                .getImageUrl());
                        guestImageDates.setAssembledImageUrl(assembledImageUrl);
                        adapter.refreshPhotoView(guestImageDates);
                    } else {
                        adapter.showErrorPhoto();
                    }
                }
            });
        } else {
            showErrorPhoto();
            showGenericErrorBanner();
        }

        // In view-by-photo mode a state is tracked for both outcomes, with the success flag
        // deciding whether alert text is added; the ticket type is lowercased here and the helper
        // capitalizes its first letter.
        if (model.getPhotoEntryType() == FastPassChoosePartyFragment.PhotoEntryType.VIEW_BY_PHOTO) {
            helper.trackState(model.getTrackEventType(), model.getId(),
                    model.getTicketType().getTicketType().toLowerCase(), model.getFullName(),
                    getResources(),
                    event.isSuccess());
        }
    }

    /**
     * Posted rather than run directly so the adapter change happens through the list's message
     * queue, after any pending layout pass.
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
     * An empty name only disables saving and keeps the previously recorded values; a non-empty
     * name enables saving and records the id, name and field that the save click and its reply
     * use.
     */
    @Override
    public void onNickNameViewChange(String Id, String NickName, FloatLabelTextField view) {
        if (NickName.isEmpty()) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
            memberId = Id;
            nickName = NickName;
            nickNameView = view;
        }
    }

    /**
     * Debounced with 1500L so rapid repeat taps do not each start an update; the loader is shown
     * before the request so the screen is dimmed while it runs.
     */
    private final View.OnClickListener submitButtonListener = new DebouncedOnClickListener(1500L) {
        @Override
        public void onDebouncedClick(View view) {
            setLoadingState(true);
            // Sends the last non-empty name recorded by onNickNameViewChange for that member.
            fastPassManager.updateNickName(memberId, nickName);

            Map<String, Object> analyticsData = analyticsHelper.getDefaultContext();
            analyticsData.put("tickets.type", ticketType);
            analyticsData.put("link.category",
                    analyticsCategory);
            analyticsHelper.trackAction("SaveName", analyticsData);
        }
    };

    /**
     * The loader is cleared on every reply; on success the host activity returns the name and
     * finishes, on dirty data the last edited field shows a one-time error, and any other failure
     * shows a banner.
     */
    @Subscribe
    public void onGuestEditNickName(GuestEditNickNameEvent guestEditNickNameEvent) {
        setLoadingState(false);
        if (guestEditNickNameEvent.isSuccess()) {
            saveButtonListener.onSaveButtonListener(memberId, nickName);
        } else {
            if (guestEditNickNameEvent.isDirtyData()) {
                nickNameView.showOneTimeError(getString(R.string.fp_btn_view_dirty_nickname_error_message));
            } else {
                showEditNameErrorBanner();
            }
        }
    }

    /**
     * While loading, the header, list and button fade to 0.3 alpha beneath the loader's message;
     * afterwards the loader becomes INVISIBLE, keeping its layout space, and the views return to
     * full opacity.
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
            snowballHeader.setAlpha(1.0f);
            recyclerView.setAlpha(1.0f);
            saveButton.setAlpha(1.0f);
        }
    }
}
