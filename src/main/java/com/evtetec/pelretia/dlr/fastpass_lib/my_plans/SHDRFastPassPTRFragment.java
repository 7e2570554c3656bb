/*
 * Abstract base fragment for a pull-to-refresh my-plans list, left to subclasses to load and show
 * the plans. onAttach casts the host activity to the my-plans actions, onCreateView inflates the
 * layout and finds the empty-state views, and onActivityCreated then wires the refresh container,
 * the recycler view and the progress dialog. Pull-to-refresh starts disabled and is only turned on
 * once a subclass calls setPTRHeaderView. Subclasses call hideLoadingView when loading ends, which
 * closes the dialog and any running refresh.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public abstract class SHDRFastPassPTRFragment extends DLRFastPassBaseFragment {

    protected String lastUsedDateHeaderString = "";

    private LinearLayout noPlansIconTextContainer;
    private TextView noPlansIcon;
    private TextView noPlansMessage;
    /**
     * Taken from the host activity in onAttach, which runs before assignViews, so it is already
     * set when the scroll listener and the header view receive it.
     */
    protected DLRFastPassMyPlansFragmentActions myPlansFragmentActions;

    /**
     * Null until assignViews runs, which is why onPTRComplete checks it before use.
     */
    private PtrBaseContainer ptrBaseContainer;
    protected DisneyProgressDialog dialog;

    @Inject
    protected DLRFastPassManager fastPassManager;

    @Inject
    protected PersistenceManager persistenceManager;

    @Inject
    protected FastPassSorter sorter;

    @Inject
    protected Time time;

    /**
     * Assigned in assignViews; setTouchDisabler checks it for null because it may be called before
     * that.
     */
    protected RecyclerView recyclerView;
    protected DLRFastPassRecyclerViewTouchDisabler touchDisabler;

    /**
     * Runs after onCreateView has inflated the root, which assignViews needs because it reads
     * getView().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(false);
        assignViews();
        assignDialogView();
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        // Uses the application's own component and not the one passed in; an application that does
        // not implement the provider fails here with a ClassCastException.
        final DLRFastPassUIComponentProvider localComponentProvider = (DLRFastPassUIComponentProvider) getActivity().getApplication();
        final DLRFastPassUIComponent component = localComponentProvider.getDLRFastPassUIComponent();
        component.inject(this);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.common_no_internet_connection;
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_accessibility_fastpass_my_plans_title);
    }

    /**
     * Only builds and configures the dialog; nothing in this class shows it.
     */
    private void assignDialogView() {
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setText(R.string.fp_my_plans_loader_message);
        dialog.setCancelable(true); // the dialog can be cancelled, so a cancel listener is needed
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                SHDRFastPassPTRFragment.this.getActivity().finish();// closes the hosting activity when the dialog is cancelled
            }
        });
    }

    public abstract void updateMyPlans();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned root to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.shdr_fastpass_ptr_fragment, container, false);
        noPlansIconTextContainer = (LinearLayout) rootView.findViewById(R.id.no_plans_icon_text_container);
        noPlansIcon = (TextView) rootView.findViewById(R.id.no_plans_icon);
        noPlansMessage = (TextView) rootView.findViewById(R.id.no_plans_message);

        return rootView;
    }

    /**
     * Needs onCreateView to have run first, since the three empty-state views are only looked up
     * there.
     */
    protected void showNoPlansContainer(String icon, String message) {
        noPlansIconTextContainer.setVisibility(View.VISIBLE);
        noPlansMessage.setText(message);
        noPlansIcon.setText(icon);
    }

    protected void hideNoPlansContainer() {
        noPlansIconTextContainer.setVisibility(View.GONE);
    }

    /**
     * Must run after onCreateView, because getView() returns null before then and the findViewById
     * calls below would throw.
     */
    public void assignViews() {
        View rootView = getView();
        FastPassCustomLayoutManagerSelectDatePark fastPassCustomLayoutManagerSelectDatePark = new FastPassCustomLayoutManagerSelectDatePark(getActivity(),  ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        fastPassCustomLayoutManagerSelectDatePark.setOrientation(LinearLayoutManager.VERTICAL);

        this.ptrBaseContainer = (PtrBaseContainer) rootView.findViewById(R.id.fp_base_landing_ptr_container);
        // Pulling stays off until setPTRHeaderView installs a header and re-enables it.
        ptrBaseContainer.setEnablePtr(false);
        ptrBaseContainer.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                // Starting a refresh here only clears the error banner; the refresh ends when
                // onPTRComplete calls refreshComplete.
                dismissErrorBanner();
            }

            @Override
            public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
                // A pull is allowed only when the default handler reports that the content can be
                // pulled down.
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.scrollable_child);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(fastPassCustomLayoutManagerSelectDatePark);


        // One shared instance, so setTouchDisabler removes exactly the listener it added.
        touchDisabler = new DLRFastPassRecyclerViewTouchDisabler();
        // The offset of 2 goes to the base listener; myPlansFragmentActions is already set by
        // onAttach at this point.
        recyclerView.addOnScrollListener(new DLRFastPassMyPlansHidingScrollListener(getActivity(), 2, actionListener, myPlansFragmentActions));
    }

    protected abstract void trackTabAction(String action);

    /**
     * Depends on assignViews having set ptrBaseContainer; the header is registered both as a UI
     * handler and as the header view before pulling is enabled.
     */
    protected void setPTRHeaderView(Time time) {
        DLRFastPassPtrHeaderView ptrHeaderView = new DLRFastPassPtrHeaderView(getContext(), myPlansFragmentActions, time);
        ptrBaseContainer.addPtrUIHandler(ptrHeaderView);
        ptrBaseContainer.setHeaderView(ptrHeaderView);
        ptrBaseContainer.setEnablePtr(true);
    }

    /**
     * The decoration is added to the recycler view from assignViews, so it must be called after
     * that; the top view comes from the activity's header container with an offset of 10.
     */
    protected void setStickyHeadersAdapter(StickyHeadersAdapter stickyHeadersAdapter) {
        final StickyHeadersItemDecoration headers = new StickyHeadersItemDecoration(stickyHeadersAdapter);
        headers.setTopView(getActivity().findViewById(R.id.header_container));
        headers.setTopViewOffset(10);
        recyclerView.addItemDecoration(headers);
    }

    /**
     * The dialog is dismissed only when it exists and is showing, but the refresh is ended in
     * every case.
     */
    protected void hideLoadingView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        onPTRComplete();
    }

    protected void onPTRComplete() {
        if (ptrBaseContainer != null) {
            ptrBaseContainer.refreshComplete();
        }
    }

    /**
     * Does nothing before assignViews has created the recycler view; true adds the shared touch
     * disabler and false removes it.
     */
    public void setTouchDisabler(boolean isTouchDisabler) {
        if (recyclerView != null) {
            if (isTouchDisabler) {
                recyclerView.addOnItemTouchListener(touchDisabler);
            } else {
                recyclerView.removeOnItemTouchListener(touchDisabler);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast uses getActivity() while the error text names the context passed in.
            myPlansFragmentActions = (DLRFastPassMyPlansFragmentActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DLRFastPassMyPlansFragmentActions");
        }
    }

    /**
     * Fails fast with a NullPointerException when either the action listener or its session is
     * null; the returned session is cast, so a session of another type throws ClassCastException.
     */
    protected DLRFastPassSession getSession() {
        Preconditions.checkNotNull(actionListener);
        Preconditions.checkNotNull(actionListener.getSession());
        return (DLRFastPassSession) actionListener.getSession();
    }

    protected Calendar getCalendarFromDate(Date date) {
        // If date is null, returns a null calendar too (otherwise it returns a "today"/current calendar).
        Calendar calendar = null;
        if(date != null) {
            // For a non-null date, the calendar uses the default time zone and locale and is set
            // to that date's instant.
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
       return calendar;
    }

}
