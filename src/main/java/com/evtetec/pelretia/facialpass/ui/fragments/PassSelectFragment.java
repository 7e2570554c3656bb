/*
 * Shows the annual passes of one confirmation and lets the user tick which inactive passes to
 * continue with. newInstance packs the confirmation id, the pass list and an all-activated flag
 * into the arguments, and onCreate copies them into fields. onCreateView picks one of two adapters
 * by that flag. Both adapters bind straight from the shared passList, so a row tap changes the
 * pass's own checked flag and then re-evaluates the continue button. The continue button hands the
 * currently checked passes to the host activity, which onAttach requires to implement
 * ContinueActionCallback.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.guava.GuavaHelper;
import com.evtetec.pelretia.facialpass.ui.views.OrderSummaryView;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

public class PassSelectFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_CONFIRMATION_ID = "EXTRA_CONFIRMATION_ID";
    private static final String EXTRA_PASS_LIST = "EXTRA_PASS_LIST";
    private static final String EXTRA_ALL_PASS_ACTIVATES = "EXTRA_ALL_PASS_ACTIVATES";

    private String confirmationId;
    private boolean isAllPassActived;
    private View lineView;
    private TextView selectPassStartTextView;
    private Button continueButton;
    private List<AnnualPass> passList;
    private ContinueActionCallback continueAction;
    private RecyclerView passRecyclerView;
    private PassesAdapter passAdapter;

    public static PassSelectFragment newInstance(String confirmationId,
            List<AnnualPass> passes,
            boolean isAllActivatedPass) {
        Preconditions.checkNotNull(confirmationId, "confirmationId cannot be null.");
        Preconditions.checkArgument(!passes.isEmpty(), "passes cannot be empty.");
        PassSelectFragment fragment = new PassSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONFIRMATION_ID, confirmationId);
        // The cast only checks the list type at runtime, so the caller must pass an ArrayList; any
        // other List implementation fails here with ClassCastException.
        bundle.putParcelableArrayList(EXTRA_PASS_LIST, (ArrayList<? extends Parcelable>) passes);
        bundle.putBoolean(EXTRA_ALL_PASS_ACTIVATES, isAllActivatedPass);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback is captured at attach time because the continue click needs it later. A host
     * that does not implement the interface gets a ClassCastException whose message names both the
     * activity and the interface.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            continueAction = (ContinueActionCallback)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    ContinueActionCallback.class.getSimpleName());
        }
    }

    /**
     * If no arguments were set, the fields keep their defaults: null list and id, and false for
     * the flag.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            confirmationId = bundle.getString(EXTRA_CONFIRMATION_ID);
            passList = bundle.getParcelableArrayList(EXTRA_PASS_LIST);
            // A missing flag reads as false, which selects the selectable adapter in onCreateView.
            isAllPassActived = bundle.getBoolean(EXTRA_ALL_PASS_ACTIVATES, false);
        }
    }

    /**
     * Receives only the passes whose checked flag is set when the button is pressed, not the whole
     * list.
     */
    public interface ContinueActionCallback {
        void continueButtonClick(List<AnnualPass> passList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pass_select_fragment, container, false);
        OrderSummaryView orderSummaryView = (OrderSummaryView)v.findViewById(R.id.order_summary_view);
        orderSummaryView.setConfirmationId(confirmationId);
        orderSummaryView.setPassInfoVisibility(false);

        selectPassStartTextView = (TextView)v.findViewById(R.id.select_pass_start_text_view);
        lineView = v.findViewById(R.id.select_pass_start_line_view);
        continueButton = (Button)v.findViewById(R.id.continue_button);

        passRecyclerView = (RecyclerView)v.findViewById(R.id.pass_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        passRecyclerView.setLayoutManager(layoutManager);
        // When every pass is already activated there is nothing to select, so the "select pass"
        // heading and its line are hidden and a read-only adapter is used.
        if (isAllPassActived) {
            selectPassStartTextView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            passAdapter = new AllPassActiveAdapter();
        } else {
            selectPassStartTextView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            passAdapter = new PassesAdapter();
        }
        passRecyclerView.setAdapter(passAdapter);
        // Sets the initial button state from checked flags already carried by the parcelled
        // passes, before any row has been tapped.
        setContinueButtonEnable();
        // Built with the same debounce argument of 1000 as the row listeners, so rapid repeated
        // taps produce a single callback.
        continueButton.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override public void onDebouncedClick(View v) {
                // The selection is collected at click time, so it reflects every toggle made since
                // the view was created.
                List<AnnualPass> passList = getSelectedPasses();
                continueAction.continueButtonClick(passList);
            }
        });
        return v;
    }

    /**
     * The button is enabled only while at least one pass is checked. For example, with three
     * passes and none checked it is disabled and tinted with the inactive colour; checking one
     * enables it and switches to the other colour.
     */
    private void setContinueButtonEnable() {
        if (getSelectedPasses().isEmpty()) {
            continueButton.setBackgroundColor(getResources().getColor(R.color.snowball_inactive_blue));
            continueButton.setEnabled(false);
        } else {
            continueButton.setBackgroundColor(getResources().getColor(R.color.disney_blue));
            continueButton.setEnabled(true);
        }
    }

    /**
     * Reuses view creation and item count from PassesAdapter but binds read-only rows: the
     * checkbox is hidden, no click listener is attached, and every row shows the holder name and
     * id ending.
     */
    private class AllPassActiveAdapter extends PassesAdapter {

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AnnualPass pass = passList.get(position);
            PassSelectHolder viewHolder = (PassSelectHolder)holder;

            viewHolder.splitLine.setVisibility(View.GONE);

            // A group label appears on the first row and wherever the active state differs from
            // the row above. For example, with [active, active, inactive] labels show at positions
            // 0 and 2. The divider line is always hidden here.
            if (position > 0) {
                boolean previousActivate = passList.get(position - 1).isActive();
                viewHolder.splitActivatedTextView.setVisibility(
                        previousActivate == pass.isActive() ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.splitActivatedTextView.setVisibility(View.VISIBLE);
            }

            viewHolder.passCategoryTextView.setText(pass.getUserName());
            viewHolder.passDescriptionTextView.setText(getResources().getString(R.string.id_ending) + pass.getIdEndNumber());
            viewHolder.ticketSelectCheckbox.setVisibility(View.GONE);
        }

    }

    /**
     * Selectable adapter: rows for inactive passes toggle their checked flag on tap, while rows
     * for active passes are shown without a checkbox.
     */
    private class PassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pass_select_item, parent, false);
            return new PassSelectHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AnnualPass pass = passList.get(position);
            final PassSelectHolder viewHolder = (PassSelectHolder)holder;

            // Unlike the read-only adapter, the first row never gets a separator. The divider and
            // the label appear only where the active state changes from the row above. For
            // example, with [inactive, inactive, active] only position 2 shows them.
            if (position > 0) {
                boolean previousActivate = passList.get(position - 1).isActive();
                viewHolder.splitLine.setVisibility(previousActivate == pass.isActive() ? View.GONE : View.VISIBLE);
                viewHolder.splitActivatedTextView.setVisibility(
                        previousActivate == pass.isActive() ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.splitLine.setVisibility(View.GONE);
                viewHolder.splitActivatedTextView.setVisibility(View.GONE);
            }

            // Active passes show the holder's name and id ending; inactive ones show the pass name
            // and age group.
            if (pass.isActive()) {
                viewHolder.passCategoryTextView.setText(pass.getUserName());
                viewHolder.passDescriptionTextView.setText(getResources().getString(R.string.id_ending) + pass.getIdEndNumber());
            } else {
                viewHolder.passCategoryTextView.setText(pass.getPassName());
                viewHolder.passDescriptionTextView.setText(pass.getAgeGroupName());
            }
            // setCheckboxStatus sets the checked state from the active flag, and the next line
            // immediately overrides it with the pass's own flag. Both are set on every bind
            // because recycled holders keep the previous row's state.
            setCheckboxStatus(viewHolder.ticketSelectCheckbox, pass.isActive());
            viewHolder.ticketSelectCheckbox.setChecked(pass.isChecked());

            // A new listener is created on each bind, capturing this row's pass and holder, and it
            // replaces the listener left on a recycled itemView. Taps on active passes do nothing.
            // For an inactive pass, a tap flips the checkbox and the model flag together, then
            // recomputes the button state.
            DebouncedOnClickListener debouncedOnClickListener = new DebouncedOnClickListener(1000) {
                @Override public void onDebouncedClick(View v) {
                    if (!pass.isActive()) {
                        boolean checkedStatus = !pass.isChecked();
                        viewHolder.ticketSelectCheckbox.setChecked(checkedStatus);
                        pass.setChecked(checkedStatus);
                        setContinueButtonEnable();
                    }
                }
            };
            viewHolder.itemView.setOnClickListener(debouncedOnClickListener);
        }

        @Override public int getItemCount() {
            // Returns 0 when no list was supplied, so the RecyclerView shows no rows instead of
            // failing.
            return null == passList ? 0 : passList.size();
        }
    }

    /**
     * Caches the row's child views once per inflated item so binding avoids repeated lookups.
     */
    private class PassSelectHolder extends RecyclerView.ViewHolder {
        CheckBox ticketSelectCheckbox;
        TextView passCategoryTextView;
        TextView passDescriptionTextView;
        View splitLine;
        TextView splitActivatedTextView;

        public PassSelectHolder(View view) {
            super(view);
            ticketSelectCheckbox = (CheckBox)view.findViewById(R.id.ticket_select_check_box);
            passCategoryTextView = (TextView)view.findViewById(R.id.pass_category_text_view);
            passDescriptionTextView = (TextView)view.findViewById(R.id.pass_description_text_view);
            splitLine = view.findViewById(R.id.split_line_view);
            splitActivatedTextView = (TextView)view.findViewById(R.id.split_activated_text_view);
        }
    }

    @Override public String getAnalyticsPageName() {
        return null;
    }

    /**
     * Keeps the passes accepted by GuavaHelper.predicateByChecked, in list order, as an immutable
     * list. Callers must not try to modify the result.
     */
    private List<AnnualPass> getSelectedPasses() {
        return FluentIterable.from(passList).filter(GuavaHelper.predicateByChecked).toList();
    }

    /**
     * Active passes get a disabled, hidden checkbox; inactive ones get an enabled, visible one.
     */
    private void setCheckboxStatus(CheckBox checkBox, boolean isActive) {
        checkBox.setEnabled(!isActive);
        checkBox.setChecked(!isActive);
        checkBox.setVisibility(isActive ? View.GONE : View.VISIBLE);
    }
}
