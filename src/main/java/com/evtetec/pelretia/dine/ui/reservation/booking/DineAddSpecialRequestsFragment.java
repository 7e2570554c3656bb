/*
 * Shows a special-requests form as two tables of check boxes, one for allergy and food options and
 * one for accessibility options, and hands the edited form back to the host activity. The form
 * comes from the arguments in onCreate, or from saved state in onActivityCreated, which then
 * builds the tables from each option's selected flag. saveSpecialRequests copies check box states
 * back into the form's options by position, both when Save is tapped and before state is saved.
 * The host must implement OnDineSpecialRequestListener. Analytics calls mark each resume, expand,
 * check box tap, clear, link tap and save.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.view_components.DineExpandableView;
import com.evtetec.pelretia.dine.utils.AnalyticsLinkMovementMethod;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.service.model.dining.SpecialRequest;

import java.util.ArrayList;
import java.util.List;

public class DineAddSpecialRequestsFragment extends DineBaseFragment {

    /**
     * Form being edited; its options are updated in place from the check boxes, and the same
     * object goes to the listener and into saved state.
     */
    private SpecialRequest.SpecialRequestForm mSpecialRequestForm;
    /**
     * Check boxes in the same order as the allergy options, filled by buildSpecialRequests and
     * read back by position in setOptionsSelected.
     */
    private List<CheckBox> mAllergyFoodRequests;
    /**
     * Same position-for-position pairing as above, for the accessibility options.
     */
    private List<CheckBox> mAccessibilityRequests;
    private Button mSpecialRequestsSaveButton;
    private OnDineSpecialRequestListener mOnDineSpecialRequestListener;
    private TextView mSpecialRequestClearTextView;
    private DiningFacility mDiningFacility;

    /**
     * Both values go into the argument bundle as Serializable so they survive recreation; onCreate
     * reads them back under the same keys.
     */
    public static DineAddSpecialRequestsFragment newInstance(DiningFacility mDiningFacility, SpecialRequest.SpecialRequestForm specialRequestForm) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("SpecialRequestForm", specialRequestForm);
        bundle.putSerializable("diningFacility", mDiningFacility);

        DineAddSpecialRequestsFragment dineAddSpecialRequestsFragment = new DineAddSpecialRequestsFragment();
        dineAddSpecialRequestsFragment.setArguments(bundle);

        return dineAddSpecialRequestsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing at attach makes a host without the listener crash at once rather than when Save
        // is tapped.
        if (!(context instanceof OnDineSpecialRequestListener)) {
            throw new IllegalStateException("Activity must implement interface: " + OnDineSpecialRequestListener.class.getName());
        }

        this.mOnDineSpecialRequestListener = (OnDineSpecialRequestListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view is built, so the clear and save paths can run on them even when
        // a section has no options.
        mAllergyFoodRequests = new ArrayList<>();
        mAccessibilityRequests = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpecialRequestForm = (SpecialRequest.SpecialRequestForm) bundle.getSerializable("SpecialRequestForm");
            mDiningFacility = (DiningFacility) bundle.getSerializable("diningFacility");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A form saved by onSaveInstanceState already holds the user's last check box states, so
        // it replaces the argument copy and the rebuilt check boxes show those selections.
        if (savedInstanceState != null && savedInstanceState.getSerializable("SpecialRequestForm") != null) {
            mSpecialRequestForm = (SpecialRequest.SpecialRequestForm) savedInstanceState.getSerializable("SpecialRequestForm");
        }
        // Both builders call getView() or add header views, so they run here, after the fragment's
        // view exists.
        buildSpecialRequestView();
        buildHeaderItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not once per creation.
        DineAnalyticsUtil.trackStateSpecialRequests(analyticsHelper, mDiningFacility);
        enableConfirmToDismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current check box states into the form first, so the serialized form carries
        // unsaved selections across recreation.
        saveSpecialRequests();
        outState.putSerializable("SpecialRequestForm", mSpecialRequestForm);
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_special_requests_header_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_reservation_special_requests;
    }

    private void buildSpecialRequestView() {
        // With no form, none of the sections are built and the save button gets no click listener.
        if (mSpecialRequestForm != null) {
            if (mSpecialRequestForm.getAllergies() != null) {
                buildSpecialRequests((TableLayout) getView().findViewById(R.id.tl_allergy_food_requests), mSpecialRequestForm.getAllergies().getOptions(), mAllergyFoodRequests);
            }
            if (mSpecialRequestForm.getAccessibilityRequests() != null) {
                buildSpecialRequests((TableLayout) getView().findViewById(R.id.tl_accessibility_requests), mSpecialRequestForm.getAccessibilityRequests().getOptions(), mAccessibilityRequests);
            }
            buildExpandableAboutSection();
            buildMoreAboutSpecialRequestLink();
            mSpecialRequestsSaveButton = (Button) getView().findViewById(R.id.b_save_special_requests);
            mSpecialRequestsSaveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackActionSpecialRequestsSave(analyticsHelper);
                    saveSpecialRequests();
                    // The listener gets the same form object right after its options were updated
                    // from the check boxes.
                    mOnDineSpecialRequestListener.onSpecialRequestsSaved(mSpecialRequestForm);
                }
            });
        }
    }

    private void buildExpandableAboutSection() {
        DineExpandableView dev = (DineExpandableView) getView().findViewById(R.id.dev_about_special_requests);
        dev.setOnExpandableViewToggleListener(new DineExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(DineExpandableView view, boolean isExpanded) {
                // Only expansion is tracked; collapsing sends no event.
                if (isExpanded) {
                    DineAnalyticsUtil.trackActionSpecialRequestsExpand(analyticsHelper);
                }
            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View collapsedView = layoutInflater.inflate(R.layout.layout_dine_special_req_expanded, null, false);
        dev.setValues(
                -1,
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                getResources().getString(R.string.about_special_req),
                -1,
                collapsedView
        );
    }

    private void buildHeaderItems() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The header is inflated without a parent and handed to the base class through
        // addRightView.
        View header = layoutInflater.inflate(R.layout.view_dine_special_req_header, null);
        mSpecialRequestClearTextView = (TextView) header.findViewById(R.id.dine_special_req_header_clear);
        mSpecialRequestClearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllSelections();
            }
        });
        addRightView(header);
    }

    /**
     * Unchecks the boxes only; the form's options keep their old values until saveSpecialRequests
     * runs on Save or on state save.
     */
    private void clearAllSelections() {
        DineAnalyticsUtil.trackActionSpecialRequestsClear(analyticsHelper);
        clearAllCheckBoxes(mAllergyFoodRequests);
        clearAllCheckBoxes(mAccessibilityRequests);
    }

    private void clearAllCheckBoxes(List<CheckBox> checkBoxes) {
        // Null or empty lists are skipped, so clearing works when a section was never built.
        if (!CollectionsUtils.isNullOrEmpty(checkBoxes)) {
            for (CheckBox cb : checkBoxes) {
                cb.setChecked(false);
            }
        }
    }

    private void buildSpecialRequests(TableLayout table, List<SpecialRequest.SpecialRequestOption> options, List<CheckBox> checkBoxes) {
        // Missing or empty options leave the table and the check box list untouched.
        if (options == null || options.size() == 0) {
            return;
        }

        TableRow row = new TableRow(getActivity());
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
        // Removing old rows and clearing the list keeps table and list in step with the options,
        // so a repeated call adds no duplicate rows or stale check boxes.
        table.removeAllViews();
        checkBoxes.clear();
        for (SpecialRequest.SpecialRequestOption option : options) {
            // Position of the option in the list, which decides whether this check box closes the
            // current row.
            int index = options.indexOf(option);
            final CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(option.getText());
            checkBox.setLayoutParams(params);
            checkBox.setChecked(option.isSelected());
            checkBox.setTextAppearance(getContext(), R.style.sb_B2D);
            checkBox.setButtonDrawable(R.drawable.ic_dine_checkbox_square);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries the check box text and fires on every tap, whether it
                    // checks or unchecks the box.
                    DineAnalyticsUtil.trackActionSpecialRequestsNeed(analyticsHelper, checkBox.getText().toString());
                }
            });
            row.addView(checkBox);
            checkBoxes.add(checkBox);
            // every 2 for loop iterations we have filled the row
            // so we can start a new row again
            // or if we are in the last row (odd) we need to add it as well.

            boolean isEvenRow = (index + 1) % 2 != 0;
            boolean isLastRow = index != options.size() - 1;
            // isEvenRow is true for even 0-based indexes and isLastRow is true when the option is
            // not the last one; the row stays open only when both hold. With three options: index
            // 0 continues, index 1 adds row [0,1], and index 2 is last, so it adds row [2].
            if (isEvenRow && isLastRow) {
                continue;
            }
            table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // A fresh row for the next pair; after the last option it is created but never added.
            row = new TableRow(getActivity());
        }
    }

    private void buildMoreAboutSpecialRequestLink() {
        TextView moreAboutSpecialRequest = (TextView) getView().findViewById(R.id.tv_more_about_special_request);
        // remove the underline from the url links.
        Spannable linkText = (Spannable) Html.fromHtml(getString(R.string.dine_more_about_special_req));
        // The Html.fromHtml result is cast to Spannable so spans can be added. Each URL span gets
        // an UnderlineSpan subclass over the same range whose updateDrawState turns the underline
        // off, so the links stay clickable without an underline.
        URLSpan[] spans = linkText
                .getSpans(0, linkText.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            int spanStart = linkText.getSpanStart(urlSpan);
            int spanEnd = linkText.getSpanEnd(urlSpan);
            linkText.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, spanStart, spanEnd, 0);
        }
        moreAboutSpecialRequest.setText(linkText);
        // AnalyticsLinkMovementMethod makes the links clickable and reports taps; this listener
        // sends the about-link event without passing on the URL.
        moreAboutSpecialRequest.setMovementMethod(new AnalyticsLinkMovementMethod(new AnalyticsLinkMovementMethod.OnLinkAnalyticsListener() {
            @Override
            public void onAnalytics(String url) {
                DineAnalyticsUtil.trackActionSpecialRequestsAbout(analyticsHelper);
            }
        }));
    }

    private void saveSpecialRequests() {
        // Without a form there is nothing to write back; this also covers the call from
        // onSaveInstanceState.
        if (mSpecialRequestForm == null) {
            return;
        }
        if (mSpecialRequestForm.getAllergies() != null) {
            List<SpecialRequest.SpecialRequestOption> options = mSpecialRequestForm.getAllergies().getOptions();
            setOptionsSelected(options, mAllergyFoodRequests);
        }
        if (mSpecialRequestForm.getAccessibilityRequests() != null) {
            List<SpecialRequest.SpecialRequestOption> options = mSpecialRequestForm.getAccessibilityRequests().getOptions();
            setOptionsSelected(options, mAccessibilityRequests);
        }
    }

    private void setOptionsSelected(List<SpecialRequest.SpecialRequestOption> options, List<CheckBox> request) {
        // Each option at index i takes the state of check box i, so the check boxes must have been
        // built one per option in the same order. Null or empty lists leave the options unchanged.
        if (options != null && !options.isEmpty() && request != null && !request.isEmpty()) {
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setSelected(request.get(i).isChecked());
            }
        }
    }

    /**
     * Implemented by the host activity, which receives the updated form when Save is tapped.
     */
    public interface OnDineSpecialRequestListener {
        void onSpecialRequestsSaved(SpecialRequest.SpecialRequestForm specialRequestForm);
    }
}
