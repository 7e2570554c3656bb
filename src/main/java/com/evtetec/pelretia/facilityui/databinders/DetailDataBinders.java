/*
 * Fills the views of a facility detail screen with data taken from facility model objects, such as
 * wait times, opening hours, facets, prices, appearances, duration and event dates. Each public
 * bind method finds child views by resource id in the container it is given and sets their text,
 * content description or visibility. Facet ids are resolved to display strings through the shared
 * FacetCategoryConfig, and times are formatted through DateTimeUtil with the shared Time. Lists of
 * strings are joined by the private separator helpers, which drop null entries. Expandable
 * sections are handed to an ExpandableViewAssistant that is built fresh on each call. Beyond
 * construction, the methods need no call order and keep no state between calls.
 */
package com.evtetec.pelretia.facilityui.databinders;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.AccessibilityUtil;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.facilityui.util.FinderDetailContentDescriptionBinder;
import com.evtetec.pelretia.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helper class with methods to databind info to module facets in the views
 */

public class DetailDataBinders {

    /**
     * Dependencies are stored by the constructor and only read afterwards. The inflater builds
     * extra appearance rows and goes to each ExpandableViewAssistant, and the context and
     * resources supply strings and formats. The facet config maps facet ids to categories and
     * display strings, and time supplies the service date and time formatters.
     */
    LayoutInflater inflater;
    Resources resources;
    Context context;
    FacetCategoryConfig facetCategoryConfig;
    Time time;

    /**
     * The arguments are stored as given, without null checks, so a null dependency fails only when
     * a bind method uses it.
     */
    public DetailDataBinders(LayoutInflater inflater, Resources resources, Context context, FacetCategoryConfig facetCategoryConfig, Time time) {
        this.inflater = inflater;
        this.resources = resources;
        this.context = context;
        this.facetCategoryConfig = facetCategoryConfig;
        this.time = time;
    }

    /**
     * Does nothing unless wait time info is non-null and has a wait time, so in that case the
     * layout keeps whatever visibility it already had. With the FastPass flag, the value goes into
     * its own text view. Without it, the formatted sentence goes into the ending view. In both
     * modes the content description is set on the ending view.
     */
    public void bindWaitTimes(WaitTimeInfo waitTimeInfo, View container, boolean showFastPassWaitTimesBlock) {
        Preconditions.checkNotNull(container);

        TextView waitTimeEnding = (TextView) container.findViewById(R.id.detail_module_info_wait_time_ending);
        View waitTimeLayout = container.findViewById(R.id.wait_time_info);

        if (waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent()) {
            waitTimeLayout.setVisibility(View.VISIBLE);

            // The same formatted string serves both outputs: the accessibility helper receives it
            // unparsed, while the ending text parses it as HTML so any markup in the string
            // resource is rendered.
            String waitTimeContent = context.getString(R.string.finder_detail_wait_time_ending, waitTimeInfo.getDisplayableWaitTime());
            AccessibilityUtil.setTextViewContentDescription(waitTimeEnding, waitTimeContent);

            if (showFastPassWaitTimesBlock) {
                TextView waitTimeValue = (TextView) container.findViewById(R.id.finder_detail_wait_time);
                waitTimeValue.setText(waitTimeInfo.getDisplayableWaitTime());
            } else {
                waitTimeEnding.setText(Html.fromHtml(waitTimeContent));
            }
        }
    }

    /**
     * Fills a three-line block: the heading is always the hours label, the middle holds one line
     * per schedule, and the footer names the first meal period. For example, schedules 17:00–21:00
     * and 11:00–14:00 are sorted and shown as two lines, 11:00 first. The footer is only touched
     * when there are hours and at least one meal facet. Otherwise it keeps its current text.
     */
    public void bindRestaurantHours(List<Schedule> todayList, List<FacilityFacet> mealPeriod, LinearLayout container) {
        Preconditions.checkNotNull(container);

        TextView heading = (TextView) container.findViewById(R.id.finder_detail_three_line_heading);
        TextView main = (TextView) container.findViewById(R.id.finder_detail_three_line_middle);
        TextView footer = (TextView) container.findViewById(R.id.finder_detail_three_line_sub_heading);
        heading.setText(resources.getString(R.string.finder_detail_hours));

        // The list is sorted in place, so the caller's list order changes. Equal start times
        // compare as equal.
        if (todayList != null && !todayList.isEmpty()) {
            // Sort the schedules by start time
            Collections.sort(todayList, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule schedule, Schedule schedule2) {
                    return Long.compare(schedule.getStartDate(), schedule2.getStartDate());
                }
            });
            // Two lists are built side by side: visible lines joined by newlines, and spoken
            // "opens … closes …" phrases joined by commas for the content description.
            ArrayList<String> operatingHours = new ArrayList<>();
            ArrayList<String> accessibilityOperatingHours = new ArrayList<>();

            for (Schedule schedule : todayList) {
                String startTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
                String endTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());
                operatingHours.add(startTime + DateTimeUtil.getTimeSeparator(context) + endTime);
                accessibilityOperatingHours.add(String.format(context.getString(R.string.hours_opens_closes), startTime, endTime));
            }

            // If joining or binding throws, the middle line is cleared instead of the exception
            // reaching the caller.
            try {
                main.setText(newLineSeparatedStringFromList(operatingHours));
                AccessibilityUtil.setTextViewContentDescription(main, commaSeparatedStringFromList(accessibilityOperatingHours));
            } catch (Exception e) {
                main.setText("");
            }

            //Only show the first restaurant type facet. e.g. "Lunch"
            if (mealPeriod != null && !mealPeriod.isEmpty()) {
                // Only the first meal facet is used. Its id is mapped to a display string through
                // the facet config, and the footer is set or hidden through
                // FinderAdapterUtils.setTextOrHide.
                FacilityFacet mealFacet = mealPeriod.get(0);
                String displayString = facetCategoryConfig.getFacetDisplayStringFromId(mealFacet.getId());
                FinderAdapterUtils.setTextOrHide(footer, displayString);
            }
        } else {
            // Without schedules, only the middle line changes, to the "no hours" text. The heading
            // has already been set above.
            main.setText(resources.getString(R.string.finder_detail_no_hours));
        }
    }

    /**
     * @param view - Guest Policies section to be used for holding the info
     * @param accessibility - Lists of accessibility facets
     * @param interests     - Interests facets list
     * @param facilityPolicies   - Facility policy facet objects
     */
    public void bindGuestPoliciesData(ExpandableView view, List<FacilityFacet> accessibility,
                                      List<FacilityFacet> interests, List<FacilityPolicy> facilityPolicies) {
        // A null or empty accessibility list turns into a null category list, not an empty one, so
        // the assistant receives null for "no accessibility data".
        final List<AccessibilityCategory> accessibilityCategoryList;
        ExpandableViewAssistant viewAssistant = new ExpandableViewAssistant(this.inflater, this.resources, this.context);

        if (accessibility != null && !accessibility.isEmpty()) {
            accessibilityCategoryList = getAccessibilityCategoryFacetsList(accessibility);
        } else {
            accessibilityCategoryList = null;
        }

        viewAssistant.setGuestPoliciesView(view, accessibilityCategoryList, interests, facilityPolicies);

    }

    /**
     * Each facet id is looked up in the facet config. Ids with no match (null) are skipped, so the
     * result can be shorter than the input. The cast requires every matched id to map to an
     * AccessibilityCategory. Any other category type throws ClassCastException.
     */
    private ArrayList<AccessibilityCategory> getAccessibilityCategoryFacetsList(List<FacilityFacet> facetList) {
        ArrayList<AccessibilityCategory> result = new ArrayList<>();
        for (FacilityFacet facet : facetList) {
            AccessibilityCategory accessibilityCategory = (AccessibilityCategory) facetCategoryConfig.getFacetFromId(facet.getId());
            if (accessibilityCategory != null) {
                result.add(accessibilityCategory);
            }
        }
        return result;
    }

    /**
     * Binds the FP info links section into the given view.
     */
    public void bindFPInfoSection(ExpandableView view) {
        // A new assistant is created on each call, so nothing is cached between bindings.
        ExpandableViewAssistant viewAssistant = new ExpandableViewAssistant(this.inflater, this.resources, this.context);
        viewAssistant.setFPInfoView(view);
    }

    /**
     * Binds the height requirement from the first height facet; hides the section when there is none.
     */
    public void bindHeightFields(View view, List<FacilityFacet> heights, LinearLayout detailSection) {
        // The heights list must be non-null, because isEmpty is called on it directly. Only the
        // first height facet is shown. When the list is empty, the whole detail section is hidden
        // instead of the individual text views.
        if (!heights.isEmpty()) {
            TextView guestsMustBeInches = (TextView) view.findViewById(R.id.finder_detail_guests_must_be_inches);
            TextView guestsMustBeCm = (TextView) view.findViewById(R.id.finder_detail_guests_must_be_cm);
            TextView guestsMustBeHeader = (TextView) view.findViewById(R.id.finder_detail_guests_height_header);

            String heightString = heights.get(0).getValue();
            String heightStringId = heights.get(0).getId();

            //If the ID is the any-height facet, then display different heading and only display the inches.
            if (facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT).equals(heightStringId)) {
                guestsMustBeInches.setText(heightString);
                guestsMustBeCm.setText("");
                guestsMustBeCm.setVisibility(View.GONE);
                guestsMustBeHeader.setText(resources.getString(R.string.finder_detail_guests_can_be));
            } else {

                //Split the inches part (up to the closing quote) from the metric part
                String[] parts = heightString.split("\"");
                // For a value like 48" (122 cm), split on the quote gives "48" and " (122 cm)":
                // the inches view shows 48" with the quote restored, and the metric view gets the
                // rest. A value ending in the quote, such as 48", splits into one part because
                // Java drops trailing empty strings, so it is shown whole.
                if (parts.length > 1) {
                    guestsMustBeInches.setText(parts[0] + "\"");
                    guestsMustBeCm.setText(parts[1]);
                    guestsMustBeCm.setVisibility(View.VISIBLE);
                } else {
                    //just set text for what we have
                    guestsMustBeInches.setText(heightString);
                    guestsMustBeCm.setText("");
                    guestsMustBeCm.setVisibility(View.GONE);
                }
            }
        } else {
            // Empty list: the section passed in is hidden. The text views inside the view are not
            // touched.
            detailSection.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the public bindFacet, this shows display strings from the facet config rather than
     * raw facet values. Ids the config does not know are dropped, and if none are left the
     * container is hidden instead of showing an empty body.
     */
    public void bindFacetCategory(String title, List<FacilityFacet> facets, LinearLayout container) {
        Preconditions.checkNotNull(container);
        if (facets != null && !facets.isEmpty()) {
            ArrayList<String> facetList = getFacetDisplayStringsList(facets);

            if (facetList.isEmpty()) {
                container.setVisibility(View.GONE);
            } else {
                bindFacet(container, title, commaSeparatedStringFromList(facetList));
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The result keeps input order and only holds facets whose id resolves to a category. Each one
     * is converted with getFacetDisplayString.
     */
    private ArrayList<String> getFacetDisplayStringsList(List<FacilityFacet> facets) {
        ArrayList<String> displayStringsList = new ArrayList<>();

        for (FacilityFacet facet : facets) {
            FacetCategory facetCategory = facetCategoryConfig.getFacetFromId(facet.getId());
            if (facetCategory != null) {
                displayStringsList.add(facetCategoryConfig.getFacetDisplayString(facetCategory));
            }
        }
        return displayStringsList;
    }

    /**
     * With two or more price facets, their ids, not their values, are joined with " - ". For
     * example, ids "<$30" and "$30-60" give "<$30 - $30-60", and the footer is hidden. With one
     * facet, its value is split on parentheses. "$15 to $29.99 (per adult)" gives the main line
     * "$15 to $29.99" and the footer "per adult". A value with no parentheses fills only the main
     * line and hides the footer.
     */
    public void bindPriceRange(View view, List<FacilityFacet> priceRangeList, LinearLayout container) {
        Preconditions.checkNotNull(container);
        TextView heading = (TextView) container.findViewById(R.id.finder_detail_three_line_heading);
        TextView main = (TextView) container.findViewById(R.id.finder_detail_three_line_middle);
        TextView footer = (TextView) container.findViewById(R.id.finder_detail_three_line_sub_heading);

        //If this facet is null or empty, then we should not display anything at all
        if (priceRangeList != null && !priceRangeList.isEmpty()) {

            //With several price range facets, join their ids into one range
            // like '<$30 - $30-60 - $60-90' and set that as the main field
            if (priceRangeList.size() > 1) {

                String priceRange = Joiner.on(" - ")
                        .join(Iterables.transform(priceRangeList, new Function<FacilityFacet, String>() {
                            @Override
                            public String apply(FacilityFacet facilityFacet) {
                                return facilityFacet.getId();
                            }
                        }));

                if (!TextUtils.isEmpty(priceRange)) {
                    heading.setText(R.string.facet_category_price_range_type);
                    main.setText(priceRange);
                    footer.setVisibility(View.GONE);
                }

            } else {
                //With a single facet, split the value on parentheses: the text before them is the range,
                //the first text inside them goes to the footer
                String[] parts = priceRangeList.get(0).getValue().split("\\(|\\)");

                if (parts.length > 1) {
                    heading.setText(R.string.facet_category_price_range_type);
                    main.setText(parts[0].trim());
                    footer.setText(parts[1]);
                } else if (parts.length > 0) {
                    heading.setText(R.string.facet_category_price_range_type);
                    main.setText(parts[0].trim());
                    footer.setVisibility(View.GONE);
                }
            }
        } else {
            // Besides the container, the dining price range layout inside view is also hidden, so
            // view must contain that id whenever the list is null or empty.
            container.setVisibility(View.GONE);
            view.findViewById(R.id.finder_detail_dining_price_range_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the type's default icon as the placeholder first. When a large image URL exists,
     * Picasso loads it into the image view. Otherwise a "no image" text is set. The context
     * parameter, not the stored field, is used for Picasso and for the placeholder text. The
     * themeParks list must be non-null when there are no related facilities, because its size is
     * read.
     */
    public void bindHeader(LinearLayout infoContainer, Context context, FinderItem facility, List<Property> themeParks, boolean hasRelatedFacilities) {
        ImageView imagePlaceholder = (ImageView) infoContainer.findViewById(R.id.finder_detail_image_placeholder);
        imagePlaceholder.setImageResource(facility.getFacilityType().getFinderDetailDefaultIcon());

        ImageView image = (ImageView) infoContainer.findViewById(R.id.finder_detail_image);

        if (!TextUtils.isEmpty(facility.getLargeImageUrl())) {
            Picasso.with(context)
                    .load(facility.getLargeImageUrl())
                    .into(image);
        } else {
            TextView placeholderText = (TextView) infoContainer.findViewById(R.id.finder_detail_image_placeholder_text);
            placeholderText.setText(context.getText(R.string.finder_no_image_available));
        }

        TextView name = (TextView) infoContainer.findViewById(R.id.finder_detail_name);
        name.setText(facility.getName());

        FacilityType.FacilityTypes facilityType = facility.getFacilityType()
                .getType();

        TextView zone = (TextView) infoContainer.findViewById(R.id.finder_detail_location);
        String location;
        if (hasRelatedFacilities) {
            // With related facilities, the location comes from the ancestor theme park, water
            // park, resort or entertainment venue, through FinderAdapterUtils.either, with an
            // empty string as the last candidate. Otherwise FinderAdapterUtils.getLocation
            // decides, told whether exactly one theme park exists.
            location = FinderAdapterUtils.either(new String[]{facility.getAncestorThemePark(),
                    facility.getAncestorWaterPark(), facility.getAncestorResort(),
                    facility.getAncestorEntertainmentVenue(), ""});
        } else {
            location = FinderAdapterUtils.getLocation(facility, themeParks.size() == 1);
        }

        // For character items with a character spot, the spot is appended after a comma, e.g.
        // "Park, Spot".
        if(facility instanceof CharacterFinderItem){
            CharacterFinderItem characterFinderItem = (CharacterFinderItem)facility;
            if(!TextUtils.isEmpty(characterFinderItem.getCharacterSpot())){
                location += ", " + characterFinderItem.getCharacterSpot();
            }
        }

        // Hotels and guest services never show a location
        if (TextUtils.isEmpty(location) || facilityType == FacilityType.FacilityTypes.HOTELS ||
                facilityType == FacilityType.FacilityTypes.GUEST_SERVICES) {
            zone.setVisibility(View.GONE);
        } else {
            zone.setText(location);
        }
    }

    /**
     * The appearances list must be non-null. An empty list hides the container. The first
     * appearance fills the "next appearance" row as "start - end" and hides the "additional"
     * label. Each later one inflates a new row and adds it to the container, and the label is
     * shown again. For example, three appearances give one next-appearance line plus two appended
     * rows.
     */
    public void bindAppearances(List<Appearance> appearances, LinearLayout container) {

        TextView nextAppearanceTv = (TextView) container.findViewById(R.id.finder_detail_next_appearance);
        TextView additionalAppearances = (TextView) container.findViewById(R.id.finder_detail_additional_appearance);

        int size = appearances.size();
        if (size == 0) {
            container.setVisibility(View.GONE);
        } else {
            // Both formatters are fetched once before the loop. Each time string is parsed with
            // the service formatter and rewritten in the device's 12- or 24-hour format by
            // Time.formatDate.
            SimpleDateFormat serviceTimeFormatter = time.getServiceTimeFormatter();
            SimpleDateFormat outTimeFormatter = DateTimeUtil.get12or24HourDateFormat(context, time);

            for (int i = 0; i < size; i++) {

                Appearance appearance = appearances.get(i);
                if (i == 0) {
                    additionalAppearances.setVisibility(View.GONE);

                    String formattedStartTime = Time.formatDate(appearances.get(0).getStartTime(),
                            serviceTimeFormatter, outTimeFormatter);
                    String formattedEndTime = Time.formatDate(appearances.get(0).getEndTime(), serviceTimeFormatter,
                            outTimeFormatter);
                    nextAppearanceTv.setText(formattedStartTime + " - " + formattedEndTime);

                } else {

                    additionalAppearances.setVisibility(View.VISIBLE);

                    // The row is inflated with no parent, so its text view can be added to the
                    // container below.
                    TextView appearanceView = (TextView) inflater.inflate(R.layout.finder_detail_appearance,
                            null);

                    TextView additionalAppearanceTV =
                            (TextView) appearanceView.findViewById(R.id.finder_detail_next_appearance);

                    String formattedStartTime2 = Time.formatDate(appearance.getStartTime(), serviceTimeFormatter,
                            outTimeFormatter);
                    String formattedEndTime2 = Time.formatDate(appearance.getEndTime(),
                            serviceTimeFormatter, outTimeFormatter);

                    additionalAppearanceTV.setText(formattedStartTime2 + " - " + formattedEndTime2);

                    container.addView(additionalAppearanceTV);
                }
            }
        }

    }

    /**
     * Schedules are shown in the order given, not sorted. When start equals end, a single time is
     * shown instead of a range. For accessibility, a single time is prefixed with the "opens"
     * phrase only if it is the first entry, and ranges always use the "opens … closes" phrase. For
     * example, a list of [9:00=9:00, 10:00–18:00] gives "opens 9:00" followed by "opens 10:00
     * closes 18:00".
     */
    public void bindHours(List<Schedule> schedules, LinearLayout container) {
        TextView heading = (TextView) container.findViewById(R.id.finder_detail_facet_heading);
        TextView body = (TextView) container.findViewById(R.id.finder_detail_facet_text);

        //If this facet is null or empty, then we should display a default message
        if (schedules != null && !schedules.isEmpty()) {
            heading.setText(resources.getString(R.string.finder_detail_hours));

            try {

                ArrayList<String> results = new ArrayList<>();
                ArrayList<String> resultsForAccessibility = new ArrayList<>();
                for (Schedule schedule : schedules) {
                    long startDate = schedule.getStartDate();
                    long endDate = schedule.getEndDate();

                    if( startDate == endDate){
                        String start =
                                DateTimeUtil.formatDate12or24Hour(context, time, startDate);

                        results.add(start);

                        if (resultsForAccessibility.size() == 0) {
                            resultsForAccessibility.add(String.format(context.getString(R.string.hours_opens), start));
                        } else {
                            resultsForAccessibility.add(start);
                        }
                        continue;
                    }

                    String start =
                            DateTimeUtil.formatDate12or24Hour(context, time, startDate);
                    String end =
                            DateTimeUtil.formatDate12or24Hour(context, time, endDate);
                    results.add(start + DateTimeUtil.getTimeSeparator(context) + end);
                    resultsForAccessibility.add(String.format(context.getString(R.string.hours_opens_closes), start, end));
                }

                // The content description is bound before the body text. If anything in the try
                // block throws, the body is cleared and the description may be left unset.
                FinderDetailContentDescriptionBinder
                        .bindHours(container, commaSeparatedStringFromList(resultsForAccessibility));

                body.setText(commaSeparatedStringFromList(results));
            } catch (Exception e) {
                body.setText("");
            }
        } else {//Display default
            // The default path sets the same hours heading plus a "no hours" body, so the section
            // stays visible.
            heading.setText(R.string.finder_detail_hours);
            body.setText(R.string.finder_detail_no_hours);
        }
    }

    /**
     * Builds a fresh assistant and hands it the discounts, the policies and the expandable
     * container.
     */
    public void bindFacilityDiscounts(List<FacilityDiscount> discounts, List<FacilityPolicy> facilityPolicies, ExpandableView container) {
        ExpandableViewAssistant viewAssistant = new ExpandableViewAssistant(this.inflater, this.resources, this.context);

        viewAssistant.setFacilityDiscountsView(container, discounts, facilityPolicies);
    }

    /**
     * Get joined comma separated facet values and set them in container
     */
    public void bindFacet(String title, List<FacilityFacet> facets, LinearLayout container) {
        if (facets != null && !facets.isEmpty()) {
            ArrayList<String> values = getValuesFromFacets(facets);
            String textValue = commaSeparatedStringFromList(values);

            bindFacet(container, title, textValue);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The container must hold the facet heading and text ids. This overload never changes
     * visibility, so a container hidden earlier stays hidden after binding.
     */
    private void bindFacet(View container, String title, String value) {
        TextView heading = (TextView) container.findViewById(R.id.finder_detail_facet_heading);
        heading.setText(title);
        TextView body = (TextView) container.findViewById(R.id.finder_detail_facet_text);
        body.setText(value);
    }

    /**
     * Only facets with id "adult" or "group" count, and the first one with a non-empty value
     * decides the price. The loop stops there even if parsing that value fails. If that facet has
     * a subcategory, it replaces the default "per adult" disclaimer.
     */
    public void bindPrice(List<FacilityFacet> facets, LinearLayout container) {
        if (facets != null && !facets.isEmpty()) {
            //get the first adult or group facet that has a value.
            String priceToDisplay = "";
            String priceDisclaimer = resources.getString(R.string.finder_detail_per_adult);
            for (FacilityFacet facet : facets) {

                if (!facet.getId().equals("adult") && !facet.getId().equals("group")) {
                    continue;
                }

                if (!TextUtils.isEmpty(facet.getValue())) {
                    // The disclaimer comes from the subcategory of the facet whose price is shown.
                    // If it has none, it stays "per adult".
                    if (!TextUtils.isEmpty(facet.getSubCategory())) {
                        priceDisclaimer = facet.getSubCategory();
                    }
                    try {
                        //Strip a currency code followed by whitespace before parsing the number
                        float price = Float.parseFloat(facet.getValue().replaceAll("[A-Z]{0,3}\\s", ""));
                        DecimalFormat myFormatter = new DecimalFormat(this.context.getString(R.string.price_display_format));
                        priceToDisplay = myFormatter.format(price);
                    }catch(NullPointerException | IllegalArgumentException npe){
                        //If the value can't be parsed, nothing is displayed
                    }
                    break;
                }
            }

            // With no parsed price, nothing is bound and the container is not hidden. It keeps its
            // previous content and visibility.
            if (!priceToDisplay.isEmpty()){
                bindTripleLineFacet(container, resources.getString(R.string.finder_detail_price), priceToDisplay, priceDisclaimer);
            }


        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Each schedule adds one entry, shown as a single time when the formatted start and end
     * strings are equal. Because the comparison is on formatted text, distinct timestamps that
     * format the same also collapse. The list is joined and bound after every schedule, so the
     * last pass shows all entries gathered so far. A schedule whose formatting throws is skipped.
     */
    public void bindTourTimes(LinearLayout container, List<Schedule> data) {

        if (data != null && !data.isEmpty()) {
            String scheduleStr = "";

            List<String> performances = new ArrayList<>();

            for (Schedule schedule : data) {
                try {
                    String startTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
                    String endTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

                    String schedValue;
                    if (startTime.equals(endTime))
                        schedValue = startTime;
                    else
                        schedValue = startTime + DateTimeUtil.getTimeSeparator(context) + endTime;

                    performances.add(schedValue);
                } catch (Exception e) {
                    scheduleStr = "";
                }

                if (performances.size() > 0)
                    scheduleStr = Joiner.on(", ").join(performances);

                bindFacet(container, resources.getString(R.string.finder_detail_tour_times), scheduleStr);
            }
        } else {
            //Display default
            TextView heading = (TextView) container.findViewById(R.id.finder_detail_facet_heading);
            TextView body = (TextView) container.findViewById(R.id.finder_detail_facet_text);
            heading.setText(R.string.finder_detail_tour_times);
            body.setText(R.string.finder_detail_no_hours);
        }

    }

    /**
     * A body is always bound: formatted times joined by commas, or a "no events today" message for
     * a null or empty list. Unlike bindTourTimes, single times are picked by comparing the raw
     * start and end values, and there is no exception handling.
     */
    public void bindShowTimes(LinearLayout container, List<Schedule> data) {
        String displayValue;

        if (data != null && !data.isEmpty()) {
            ArrayList<String> results = new ArrayList<>();
            for (Schedule schedule : data) {
                long startDate = schedule.getStartDate();
                long endDate = schedule.getEndDate();

                if( startDate == endDate){
                    results.add(DateTimeUtil.formatDate12or24Hour(context, time, startDate));
                    continue;
                }
                results.add(DateTimeUtil.formatDate12or24Hour(context, time, startDate)
                        + DateTimeUtil.getTimeSeparator(context) + DateTimeUtil.formatDate12or24Hour(context, time, endDate));
            }
            displayValue = commaSeparatedStringFromList(results);
        } else {
            displayValue = resources.getString(R.string.finder_detail_entertainment_no_events_for_today);
        }
        bindFacet(container, resources.getString(R.string.finder_detail_show_times), displayValue);
    }

    public void bindDuration(LinearLayout container, String duration) {
        if (TextUtils.isEmpty(duration)) {
            container.setVisibility(View.GONE);
        } else {

            // The duration is parsed as h:mm:ss, and then hours (0–23) and minutes are read back
            // out, all in the default time zone, so they match the input. Seconds are ignored, so
            // "0:00:30" counts as zero and hides the container.
            SimpleDateFormat format = new SimpleDateFormat("h:mm:ss");
            SimpleDateFormat hourFormat = new SimpleDateFormat("H");
            SimpleDateFormat minFormat = new SimpleDateFormat("m");

            try {
                Date date = format.parse(duration);
                String hours = hourFormat.format(date);
                String minutes = minFormat.format(date);

                if ("0".equals(hours) && "0".equals(minutes)) {
                    container.setVisibility(View.GONE);
                    return;
                }

                StringBuilder stringBuilder = new StringBuilder();
                if (!"0".equals(hours)) {
                    int hour = Integer.parseInt(hours);
                    // Minutes become a fraction of an hour, rounded to two decimal places, so the
                    // whole duration shows in hours.
                    // For example, 30 minutes gives 30 / 60f = 0.5, so "1:30:00" shows "1.5"
                    // followed by the hours string. 15 minutes gives "0.25", shown as "1.25".
                    String min = String.valueOf(Math.round(Integer.parseInt(minutes) / 60f * 100) / 100f);

                    // Zero minutes gives 0 / 100f, which String.valueOf prints as "0.0". In that
                    // case, whole hours go through the plural resource instead, so "2:00:00" shows
                    // the plural for 2 hours.
                    if (!TextUtils.equals(min, "0.0")) {
                        stringBuilder.append(hours)
                                .append(min.substring(min.indexOf(".")))
                                .append(" ")
                                .append(container.getResources().getString(R.string.hours));
                    } else {
                        stringBuilder.append(context.getResources()
                                .getQuantityString(R.plurals.hours, hour, hour));
                    }
                } else {
                    // With zero hours, only minutes are shown through the plural resource. For
                    // example, "0:45:00" gives the plural for 45 minutes.
                    stringBuilder.append(context.getResources()
                            .getQuantityString(R.plurals.minutes, Integer.parseInt(minutes),
                                    Integer.parseInt(minutes)));
                }

                container.setVisibility(View.VISIBLE);
                bindFacet(container, context.getString(R.string.duration), stringBuilder.toString());
            } catch (ParseException e) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the start and end dates, or a "dates not available" message whenever the helper
     * returns an empty string.
     */
    public void bindDates(LinearLayout container, FacilityFinderItem facilityFinderItem) {
        String eventDatesDisplayString = getEventDatesDisplayString(facilityFinderItem);
        String s = !TextUtils.isEmpty(eventDatesDisplayString) ? eventDatesDisplayString :
              context.getString(R.string.finder_detail_events_dates_not_available);
        bindFacet(container, context.getString(R.string.finder_detail_events_dates_header),
              s);
    }

    /**
     * Builds the event start and end dates string, or an empty string if they are unavailable
     */
    private String getEventDatesDisplayString(FacilityFinderItem facilityFinderItem) {
        //Get the date formatter to read in data
        DateFormat dateFormatter = time.getServiceDateFormatter();

        // The empty string is the failure result. It is returned for a null item, for a missing
        // start or end date, or when either date fails to parse with the service date formatter.
        String eventDatesDisplayString = "";

        //Return an empty string if there has been a problem
        if (facilityFinderItem == null || facilityFinderItem.getStartDate() == null || facilityFinderItem.getEndDate() == null) {
            return eventDatesDisplayString;
        }

        try {
            Date startDate = dateFormatter.parse(facilityFinderItem.getStartDate());
            Date endDate = dateFormatter.parse(facilityFinderItem.getEndDate());

            // Both dates are reformatted with the events_date_format pattern and inserted in
            // order, start then end, into the dates display format string.
            String dateFormat = context.getString(R.string.events_date_format);
            eventDatesDisplayString = context.getString(R.string.events_dates_subtext_display_format,
                    time.formatDate(startDate, dateFormat),
                    time.formatDate(endDate, dateFormat));
        } catch (ParseException e) {
            //Return the empty string
        }

        return eventDatesDisplayString;
    }

    /**
     * A null or empty middle line hides the container. A null or empty sub-text leaves the third
     * line unchanged, neither cleared nor hidden, so it keeps any earlier text.
     */
    public void bindTripleLineFacet(LinearLayout container, String heading, String middle, String subText) {
        if (middle == null || middle.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            TextView headT = (TextView) container.findViewById(R.id.finder_detail_three_line_heading);
            TextView middleT = (TextView) container.findViewById(R.id.finder_detail_three_line_middle);
            TextView endT = (TextView) container.findViewById(R.id.finder_detail_three_line_sub_heading);

            headT.setText(heading);
            middleT.setText(middle);
            if (subText != null && !subText.isEmpty()) {
                endT.setText(subText);
            }
        }
    }

    /**
     * Get field value from facets of current facility
     */

    private ArrayList<String> getValuesFromFacets(List<FacilityFacet> facets) {

        // Null throws NullPointerException here. The public callers check for null before calling.
        Preconditions.checkNotNull(facets);

        ArrayList<String> results = new ArrayList<>();

        for (int i = 0; i < facets.size(); i++) {
            FacilityFacet facet = facets.get(i);

            // Values are copied in order, nulls included. Nulls are only dropped later by the
            // joiner.
            results.add(facet.getValue());
        }
        return results;
    }

    private String commaSeparatedStringFromList(ArrayList<String> values) {
        return characterSeparatedStringFromList(values, ", ");
    }

    private String newLineSeparatedStringFromList(ArrayList<String> values) {
        return characterSeparatedStringFromList(values, "\n");
    }

    /**
     * skipNulls drops null entries but keeps empty strings. For example, ["a", null, "", "b"]
     * joined with ", " gives "a, , b", and an empty list gives "".
     */
    private String characterSeparatedStringFromList(ArrayList<String> values, String separator) {
        Joiner joiner = Joiner.on(separator).skipNulls();
        String textValue = joiner.join(values);

        return textValue;
    }
}
