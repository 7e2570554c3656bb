/*
 * Displays a two-choice row: a title announced as a heading, an optional description and two radio
 * buttons whose labels come from a RadioButtonViewType's string resource ids. Binding checks the
 * button matching the item's selected option and applies its fade state. When the group's checked
 * button changes, the holder posts a callback that reports the holder's current item and the
 * chosen option to the OptionSelectedListener. The adapter never writes selectedOption itself, so
 * the listener has to call setSelectedOption for the choice to survive a rebind.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.AccessibilityRadioButton;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * This class is responsable to display a header text, a description and two options text. The viewType must change the texts
 */
public class RadioButtonAdapter<VH extends RadioButtonAdapter.RadioButtonHolder, T extends RadioButtonAdapter.RadioButtonViewType> implements DelegateAdapter<VH, T> {


    /**
     * May be null, in which case option changes are not reported.
     */
    public final OptionSelectedListener optionSelectedListener;

    public RadioButtonAdapter(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // Always inflates item_two_options_generic; the unchecked cast means a subclass with a
        // narrower VH must override this.
        return (VH) new RadioButtonHolder(parent, R.layout.item_two_options_generic);
    }

    @Override
    public void onBindViewHolder(VH holder, T item) {
        Context context = holder.optionsTitle.getContext();
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder( context );
        builder.append(item.title);
        builder.append(R.string.accessibility_heading_suffix);
        // Stored before the radio buttons are checked below, so callbacks caused by these checks
        // see this item.
        holder.item = item;
        holder.optionsTitle.setText(item.title);
        holder.optionsTitle.setContentDescription(builder.build());
        holder.checkBoxFirstOption.setText(item.firstOptionText);
        holder.checkBoxSecondOption.setText(item.secondOptionText);

        // -1 marks no description; any other value is used as a string resource id.
        if(item.descriptionText != -1) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(item.descriptionText);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
        // Any option other than FIRST_OPTION, including null, checks the second button.
        if(OptionSelectedListener.SelectedOption.FIRST_OPTION == item.getSelectedOption()) {
            holder.checkBoxFirstOption.setChecked(true);
        } else {
            holder.checkBoxSecondOption.setChecked(true);
        }
        holder.changeFade(item.shouldFade());
    }

    public static class RadioButtonViewType implements FadeRecyclerViewType {

        /**
         * All four ints are string resource ids; title is used both as the visible text and as the
         * start of the heading description.
         */
        protected final int title;
        protected final int descriptionText;
        protected final int firstOptionText;
        protected final int secondOptionText;
        /**
         * Starts as FIRST_OPTION, so a new item binds with the first button checked.
         */
        OptionSelectedListener.SelectedOption selectedOption = OptionSelectedListener.SelectedOption.FIRST_OPTION;
        protected boolean fade;

        public RadioButtonViewType(int title, int descriptionText, int firstOptionText, int secondOptionText) {
            this.title = title;
            this.descriptionText = descriptionText;
            this.firstOptionText = firstOptionText;
            this.secondOptionText = secondOptionText;
        }

        public OptionSelectedListener.SelectedOption getSelectedOption() {
            return selectedOption;
        }

        public void setSelectedOption(OptionSelectedListener.SelectedOption selectedOption) {
            this.selectedOption = selectedOption;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(boolean shouldFade) {
            this.fade = shouldFade;
            return shouldFade;
        }

        @Override
        public int getViewType() {
            return 5013;
        }
    }

    public class RadioButtonHolder extends FadeViewHolder {

        /**
         * Reassigned on every bind; the posted callback reads it when it runs, not when the check
         * changed.
         */
        protected T item;
        protected final TextView optionsTitle;
        protected final TextView descriptionText;
        protected final RadioGroup optionsGroup;
        protected final AccessibilityRadioButton checkBoxFirstOption;
        protected final AccessibilityRadioButton checkBoxSecondOption;

        public RadioButtonHolder(ViewGroup parent, int viewId) {
            super(LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false));

            optionsTitle = (TextView) itemView.findViewById(R.id.label_options);
            descriptionText = (TextView) itemView.findViewById(R.id.options_description);
            optionsGroup = (RadioGroup) itemView.findViewById(R.id.options_radio_group);
            checkBoxFirstOption = (AccessibilityRadioButton) itemView.findViewById(R.id.chk_box_first_option);
            checkBoxSecondOption = (AccessibilityRadioButton) itemView.findViewById(R.id.chk_box_second_option);

            optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, final int checkedId) {
                    // Posting defers the listener call to a later pass of the main thread's
                    // message queue.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(optionSelectedListener != null) {
                                // Only the second button's id maps to SECOND_OPTION; any other id,
                                // such as -1 when the group is cleared, reports FIRST_OPTION.
                                optionSelectedListener.onCheckedOptionSelected(item, (checkedId == R.id.chk_box_second_option) ? OptionSelectedListener.SelectedOption.SECOND_OPTION : OptionSelectedListener.SelectedOption.FIRST_OPTION);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * The type parameter is the item type passed back; the adapter calls the listener raw with its
     * RadioButtonViewType items.
     */
    public interface OptionSelectedListener<T> {
        void onCheckedOptionSelected(T item, SelectedOption selectedOption);
        enum SelectedOption {
            FIRST_OPTION, SECOND_OPTION
        }
    }

}
