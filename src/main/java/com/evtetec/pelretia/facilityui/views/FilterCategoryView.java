/*
 * Builds one filter category as a header plus a flow of toggle buttons, one per facet item, with a
 * row that expands or collapses the flow. The caller sets the filter group, preselected items,
 * listener and selection mode, then calls setItems or setItemsByGroup. Those methods inflate the
 * buttons, mark the preselected ones and refresh the header count. Each button change refreshes
 * the header and reports the item to the listener. In single mode, CheckableButtonManager adds a
 * shared click handler that unchecks the other buttons, and setState keeps the option row's icon
 * and text in step with the flow layout.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class FilterCategoryView extends LinearLayout {

    /**
     * onItemChecked is fired from each button's checked-change callback; onChangeState is fired by
     * every setState call, NOT_EXPANDABLE included.
     */
    public interface FilterCategoryViewListener {
        void onItemChecked(FinderFacetItem facetItem, boolean checked);

        void onChangeState(ViewState viewState);
    }

    public enum ViewState {
        NOT_EXPANDABLE, EXPANDED, COLLAPSED
    }

    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    private LayoutInflater inflater;
    private TextView groupNameTextView;
    private LinearLayout filterOptionLayout;
    private TextView filterOptionIconTextView;
    private TextView filterOptionTitleTextView;
    private ExpandableFlowLayout expandableFlowLayout;
    /**
     * Stays null until setState is first called; the layout listener that hides the option row
     * does not update it.
     */
    private ViewState state;

    /**
     * Only read when buttons are created, so it must be set before setItems or setItemsByGroup to
     * affect the initial checked state.
     */
    private List<FinderFacetItem> selectedFilters;
    private FinderFilterFragment.FilterGroup filterGroup;
    private FilterCategoryViewListener listener;
    /**
     * Holds only the item buttons, not subgroup headers; the header counter, clearSelection and
     * single-selection handling all walk this list.
     */
    private List<CheckableButton> checkableButtonList = Lists.newArrayList();
    private CheckableButtonManager buttonManager;
    private SelectionMode selectionMode;

    public FilterCategoryView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_finder_filter_radio, this, true);

        buttonManager = new CheckableButtonManager();
        // Buttons toggle independently until setSelectionMode(SINGLE) is called.
        selectionMode = SelectionMode.MULTIPLE;

        groupNameTextView = (TextView) findViewById(R.id.group_header_text_view);
        filterOptionLayout = (LinearLayout) findViewById(R.id.filter_option_layout);
        filterOptionIconTextView = (TextView) findViewById(R.id.filter_option_icon_text_view);
        filterOptionTitleTextView = (TextView) findViewById(R.id.filter_options_title_text_view);
        expandableFlowLayout = (ExpandableFlowLayout) findViewById(R.id.options_layout);

        filterOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the flow layout's own expanded flag rather than the stored state, so
                // a tap always flips what is actually shown.
                if (expandableFlowLayout.isExpanded()) {
                    setState(ViewState.COLLAPSED, true);
                } else {
                    setState(ViewState.EXPANDED, true);
                }
            }
        });

        expandableFlowLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When all content fits, the more/less row is hidden; the change is posted so it
                // runs after the current layout pass instead of during it.
                if (!expandableFlowLayout.canBeExpanded()) {
                    filterOptionLayout.post(new Runnable() {
                        @Override
                        public void run() {
                        	filterOptionLayout.setVisibility(View.GONE);   
                        }
                    });
                } 
            }
        });
    }

    public void setListener(FilterCategoryViewListener listener) {
        this.listener = listener;
    }

    public void setFilterGroup(FinderFilterFragment.FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
    }

    /**
     * filterGroup must already be set, because refreshSubgroupTitle reads its category legend.
     */
    public void setItems(List<FinderFacetItem> list) {
        checkableButtonList.clear();
        for (FinderFacetItem item : list) {
            checkableButtonList.add(createFilterItemView(item));
        }
        buttonManager.init();
        refreshSubgroupTitle();
    }

    public void setItemsByGroup(Map<String, List<FinderFacetItem>> map) {
        checkableButtonList.clear();
        // Subgroups follow the map's iteration order; one named like the category legend gets no
        // header. For example, {legend: [a, b], "X": [c]} gives buttons a and b, then header "X"
        // (the first collapsible view), then button c.
        for (String subgroup : map.keySet()) {
            if (!subgroup.equals(filterGroup.getCategoryWrapper().getCategoryLegend())) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_facet_subcategory, expandableFlowLayout, false);
                textView.setText(subgroup);
                expandableFlowLayout.addView(textView);
                if (!expandableFlowLayout.isCollapsibleByView()) {
                    expandableFlowLayout.setFirstCollapsibleView(textView);
                }
            }
            for (final FinderFacetItem item : map.get(subgroup)) {
                checkableButtonList.add(createFilterItemView(item));
            }
        }
        buttonManager.init();
        refreshSubgroupTitle();
    }

    private CheckableButton createFilterItemView(final FinderFacetItem filterItem) {
        CheckableButton filterItemView = (CheckableButton) inflater.inflate(R.layout.item_filter_facet_button, expandableFlowLayout, false);
        filterItemView.setText(filterItem.getValue());
        // Preselection uses List.contains, so it depends on FinderFacetItem equality.
        filterItemView.setChecked(selectedFilters != null && selectedFilters.contains(filterItem));
        filterItemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubgroupTitle();
                if (listener != null) {
                    listener.onItemChecked(filterItem, isChecked);
                }
            }
        });
        expandableFlowLayout.addView(filterItemView);
        return filterItemView;
    }

    /**
     * Counts checked buttons; with 2 of 5 checked the header shows the finder_filter_group_counter
     * string built from the legend and 2, and with none it shows the bare legend.
     */
    private void refreshSubgroupTitle() {
        int checked = 0;
        for (CheckableButton itemView : checkableButtonList) {
            if (itemView.isChecked()) {
                checked++;
            }
        }
        if (checked > 0) {
            String groupHeaderText = filterGroup.getCategoryWrapper().getCategoryLegend();
            groupNameTextView.setText(getContext().getString(R.string.finder_filter_group_counter, groupHeaderText, checked));
        } else {
            groupNameTextView.setText(filterGroup.getCategoryWrapper().getCategoryLegend());
        }
    }

    public ViewState getState() {
        return state;
    }

    public void setState(ViewState state) {
        setState(state, false);
    }

    /**
     * The one-argument overload passes animated as false; toggle is only called when the layout
     * differs from the requested state, so repeating EXPANDED never collapses it.
     */
    public void setState(ViewState state, boolean animated) {
        this.state = state;

        switch (this.state) {
        case EXPANDED:
            filterOptionIconTextView.setText(R.string.icon_menus_button);
            filterOptionTitleTextView.setText(R.string.finder_filter_less_options);
            if (!expandableFlowLayout.isExpanded()) {
                expandableFlowLayout.toggle(animated);
            }
            break;
        case COLLAPSED:
            filterOptionIconTextView.setText(R.string.icon_add_button);
            filterOptionTitleTextView.setText(R.string.finder_filter_more_options);
            if (expandableFlowLayout.isExpanded()) {
                expandableFlowLayout.toggle(animated);
            }
            break;
        default:
            // NOT_EXPANDABLE only hides the title text and leaves the flow layout as it is.
            filterOptionTitleTextView.setVisibility(View.GONE);
            break;
        }

        if (listener != null) {
            listener.onChangeState(state);
        }
    }

    public void setSelectedFilters(List<FinderFacetItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        // Re-wires click handlers on buttons already built, so the mode can be set before or after
        // the items.
        buttonManager.init();
    }

    public void clearSelection() {
        buttonManager.clearSelection();
    }

    private final class CheckableButtonManager {

        private OnClickListener onClickListener;

        public CheckableButtonManager() {
            this.onClickListener = fetchOnClickListener();
        }

        /**
         * Listeners are cleared first, so switching from SINGLE back to MULTIPLE drops the
         * exclusive handler.
         */
        public void init() {
            for (CheckableButton button : checkableButtonList) {
                button.setOnClickListener(null);
            }
            if (selectionMode == SelectionMode.SINGLE) {
                for (CheckableButton button : checkableButtonList) {
                    if (button == null) {
                        continue;
                    }
                    button.setOnClickListener(onClickListener);
                }
            }
        }

        public void clearSelection() {
            for (CheckableButton button : checkableButtonList) {
                button.setChecked(false);
            }
        }

        private OnClickListener fetchOnClickListener() {
            return new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecks every other button in the list, so the clicked button is the only
                    // one that can remain checked.
                    CheckableButton checkedButton = (CheckableButton) view;
                    for (CheckableButton button : checkableButtonList) {
                        if (button != checkedButton) {
                            button.setChecked(false);
                        }
                    }
                }
            };
        }
    }
}
