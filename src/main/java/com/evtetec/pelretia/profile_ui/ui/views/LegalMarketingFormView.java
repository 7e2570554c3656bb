/*
 * Builds a legal-and-marketing consent form whose body comes from a per-country template. At
 * construction a string array is parsed into templates, and renderForm picks one and rebuilds the
 * form. Rebuilding swaps out the previous optional age checkbox and template layout, fills the
 * marketing container with checkbox rows, collects legal checkboxes found by content description,
 * and unchecks them. The show-only and age flags and both listeners are read only while rendering,
 * so they must be set before renderForm to take effect; isAllLegalChecked and the marketing
 * getters read what rendering left.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegalMarketingFormView extends LinearLayout {

    private LinearLayout blocLayout;
    private LinearLayout marketingContainer;
    private Map<String, CountryTemplate> countryTemplateMap;
    private LayoutInflater inflater;

    private List<CheckBox> legalCheckBoxListToValidate;
    private DisneyCheckbox ageCheckBox;

    private LegalCheckBoxListener legalCheckBoxListener;
    /**
     * Keyed by the resolved summary string of each marketing entry. It is cleared and refilled
     * only when marketing rows are built, so with showOnlyLegal it keeps whatever it held before.
     */
    Map<String, CheckBox> marketingCheckboxes = new HashMap<>();
    private boolean showOnlyMarketing;
    private boolean showOnlyLegal;
    private boolean showAgeLegal;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Stays false until the first renderForm, which makes isAllLegalChecked return false before
     * any form exists.
     */
    private boolean isRendered;

    public LegalMarketingFormView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LegalMarketingFormView(final Context context) {
        this(context, null);
    }

    public LegalMarketingFormView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflater = ((LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflater.inflate(R.layout.form_legal_marketing, this, true);
        loadCountryTemplateMap();
    }

    private void configureLayout(CountryTemplate template, Map<String, Boolean> marketingCheckings) {
        // A fresh list for each render keeps checkboxes from a removed layout out of validation.
        legalCheckBoxListToValidate = new ArrayList<>();


        // Removing the old row first stops repeated renders from stacking age checkboxes. It is
        // re-added before the template, so it sits above it.
        if (ageCheckBox!=null){
            removeView(ageCheckBox);
        }
        if (showAgeLegal){
            ageCheckBox = new DisneyCheckbox(getContext());
            ageCheckBox.setText(getResources().getString(R.string.reg_china_bloc_chk_age_check));
            // Attached only if legalCheckBoxListener was already set.
            if (legalCheckBoxListener != null) {
                ageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            legalCheckBoxListener.onLegalCheckBoxChanged();
                    }
                });
            }
            legalCheckBoxListToValidate.add(ageCheckBox.getCheckBox());
            addView(ageCheckBox);
        }

        if (blocLayout != null) {
            removeView(blocLayout);
        }

        final int formResourceId = template.formResourceId;
        // Inflated without attaching so the cast receives the template root, which must be a
        // LinearLayout; it is then added explicitly.
        blocLayout = (LinearLayout) inflater.inflate(formResourceId,
            this, false);
        addView(blocLayout);

        if (!showOnlyLegal) {
            setMarketingLayout(template, marketingCheckings);

        }
        // Collects legal boxes once the template and marketing rows are in place;
        // clearAllCheckBoxes then unchecks those same boxes.
        setCountryLayout("bloc_text", "bloc_legal_checkbox");

        clearAllCheckBoxes();
        LinearLayout sentenceContainer = (LinearLayout) blocLayout.findViewWithTag("sentence_container");
        LinearLayout legalContainer = (LinearLayout) blocLayout.findViewById(R.id.legal_container);
        // The sentence container is looked up by tag and may be absent. Every template must have
        // R.id.legal_container, since it is hidden without a null check.
        if (showOnlyMarketing) {
           if(sentenceContainer != null) sentenceContainer.setVisibility(GONE);
            legalContainer.setVisibility(GONE);
        }

    }

    private void setMarketingLayout(CountryTemplate template, Map<String, Boolean> marketingCheckings) {
        marketingContainer = (LinearLayout) blocLayout.findViewById(R.id.marketing_container);
        final int marketingResourceId = template.marketingResourceId;
        final String[] marketingArray = getResources().getStringArray(marketingResourceId);


        marketingCheckboxes.clear();

        int order = 1;
        // Each entry is "summaryName|textName", split with an escaped pipe because split takes a
        // regex. The first part names a string whose value becomes the map key; the second names
        // the HTML text of the row.
        for (final String marketingEntry : marketingArray) {
            final String[] fields = marketingEntry.split("\\|");

            final int marketingSummaryResourceId = ProfileUtils.getResourceIdentifier(fields[0], "string", getContext());
            final int marketingTextResourceId = ProfileUtils.getResourceIdentifier(fields[1], "string", getContext());
            DisneyCheckbox checkbox = new DisneyCheckbox(getContext());
            checkbox.setSpannedText(Html.fromHtml(getResources().getString(marketingTextResourceId)));

            if (checkedChangeListener != null) {
                checkbox.setOnCheckedChangeListener(checkedChangeListener);
            }
            final String marketingKey = getResources().getString(marketingSummaryResourceId);
            // Positions start at 1, so an array of three entries gives rows 1 of 3, 2 of 3 and 3
            // of 3 for accessibility.
            checkbox.setPosition(order);
            checkbox.setTotalItems(marketingArray.length);
            // Only keys present in the caller's map are applied, through setChecked, which also
            // announces the state. Absent keys keep the layout's default.
            if (marketingCheckings.containsKey(marketingKey)) {
                checkbox.setChecked(marketingCheckings.get(marketingKey));
            }
            marketingContainer.addView(checkbox);
            // If two entries resolve to the same key, the later checkbox replaces the earlier one
            // in the map while both rows stay on screen.
            marketingCheckboxes.put(marketingKey, checkbox.getCheckBox());
            order++;
        }
    }

    /**
     * Starts from the default-country template and switches to the R.string.profile_country_canada
     * template only on a case-insensitive match; null or any other code keeps the default. Both
     * keys must be in bloc_template, since the chosen template is used without a null check.
     */
    public void renderForm(final String currentCountryCode, Map<String, Boolean> marketingCheckings) {
        CountryTemplate template = countryTemplateMap.get(getResources().getString(R.string.profile_default_country));

        final String countryCanada = getResources().getString(R.string.profile_country_canada);

        if (countryCanada.equalsIgnoreCase(currentCountryCode)) {
            template = countryTemplateMap.get(countryCanada);
        }
        configureLayout(template, marketingCheckings);
        isRendered = true;
    }

    public void setLegalCheckBoxListener(LegalCheckBoxListener legalCheckBoxListener) {
        this.legalCheckBoxListener = legalCheckBoxListener;
    }

    public interface LegalCheckBoxListener {
        void onLegalCheckBoxChanged();
    }

    /**
     * Each bloc_template entry is "country|layoutName|arrayName", resolved to a layout id and an
     * array id. A repeated country keeps its last entry.
     */
    private void loadCountryTemplateMap() {
        countryTemplateMap = new HashMap<>();
        CharSequence[] templates = getContext().getResources().getTextArray(R.array.bloc_template);

        for (int idx = 0; idx < templates.length; idx++) {
            final String[] template = templates[idx].toString().split("\\|");
            final String country = template[0];
            final int formResourceId = ProfileUtils.getResourceIdentifier(template[1], "layout", getContext());
            final int marketingResourceId = ProfileUtils.getResourceIdentifier(template[2], "array", getContext());
            CountryTemplate countryTemplate = new CountryTemplate(formResourceId, marketingResourceId);
            countryTemplateMap.put(country, countryTemplate);
        }
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views anywhere under this
     * view whose content description contains the label, ignoring case. Sentences get
     * LinkMovementMethod so their links are tappable. Legal boxes join validation unless
     * showOnlyMarketing is set, in which case only the age checkbox, if any, is validated.
     */
    private void setCountryLayout(String sentenceLabel, String legalCheckBoxLabel) {
        ArrayList<View> firstSentence = new ArrayList<>();
        findViewsWithText(firstSentence, sentenceLabel, FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View sentence : firstSentence) {
            ((TextView) sentence).setMovementMethod(LinkMovementMethod.getInstance());
            ProfileUtils.removeUnderlines((TextView) sentence);
        }

        ArrayList<View> legalCheckBoxes = new ArrayList<>();
        findViewsWithText(legalCheckBoxes, legalCheckBoxLabel, FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View legalCheckBox : legalCheckBoxes) {
            if (!showOnlyMarketing) {
                this.legalCheckBoxListToValidate.add((CheckBox) legalCheckBox);
                if (legalCheckBoxListener != null) {
                    ((CheckBox) legalCheckBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            legalCheckBoxListener.onLegalCheckBoxChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Unchecking may fire each box's own listener. The listener is then notified once more, so the
     * owner sees the cleared state even when no box changed.
     */
    private void clearAllCheckBoxes() {
        clearCheckBoxesWithLabel("bloc_legal_checkbox");
        if (legalCheckBoxListener != null) {
            legalCheckBoxListener.onLegalCheckBoxChanged();
        }
    }

    private void clearCheckBoxesWithLabel(String checkBoxLabel) {
        ArrayList<View> legalCheckBoxes = new ArrayList<>();
        findViewsWithText(legalCheckBoxes, checkBoxLabel, FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View legalCheckBox : legalCheckBoxes) {
            ((CheckBox) legalCheckBox).setChecked(false);
        }
    }

    /**
     * Builds a new snapshot of the current states, so changing it does not touch the checkboxes.
     */
    public Map<String, Boolean> getMarketingCheckings() {
        Map<String, Boolean> checkings = new HashMap<>();
        for (Map.Entry<String, CheckBox> entry : marketingCheckboxes.entrySet()) {
            checkings.put(entry.getKey(), entry.getValue().isChecked());
        }
        return checkings;
    }

    /**
     * HashMap iteration does not follow row order, so this returns whichever entry the map yields
     * first; it returns false when there are no marketing rows.
     */
    public boolean getFirstMarketingChecking() {
        Map<String, Boolean> marketingCheckings = getMarketingCheckings();
        return !marketingCheckings.isEmpty() ? marketingCheckings.entrySet().iterator().next().getValue() : false;
    }

    private class CountryTemplate {
        private final int formResourceId;
        private final int marketingResourceId;

        CountryTemplate(final int formResourceId, final int marketingResourceId) {
            this.formResourceId = formResourceId;
            this.marketingResourceId = marketingResourceId;
        }
    }

    /**
     * Once rendered, an empty validation list counts as all checked.
     */
    public boolean isAllLegalChecked() {
        if(!isRendered){
            return false;
        }
        for (CheckBox legalCheckbox : legalCheckBoxListToValidate) {
            if (!legalCheckbox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * These flags can only be turned on and are read only by the next renderForm.
     */
    public final void showOnlyMarketing() {
        showOnlyMarketing = true;
    }

    public void showOnlyLegal() {
        showOnlyLegal = true;
    }

    public void showAgeLegal() {
        showAgeLegal = true;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }


    /**
     * Returns the live map, not a copy, so callers see it refilled on the next render.
     */
    public Map<String, CheckBox> getMarketingCheckboxes() {
        return marketingCheckboxes;
    }
}
