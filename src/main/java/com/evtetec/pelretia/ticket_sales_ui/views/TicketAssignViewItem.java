/*
 * A row view for assigning one ticket to a person. The constructor inflates the row layout, keeps
 * the model, products, analytics helper and callbacks, and then builds the row at once. The
 * age-group label comes from display names and falls back to formatted strings built from the day
 * count and the age bounds. For the DLR_MOBILE and SHDR_MOBILE web store ids, the row offers an
 * editable name field; its filtered, trimmed text goes into the model's guest name and is reported
 * through TicketAssignViewItemActions. For any other id, the row shows the assigned person's
 * avatar and name or an assign prompt, and a tap sends an analytics action and asks the callbacks
 * to start friend assignment.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class TicketAssignViewItem extends LinearLayout {
    private TicketAssignModel ticketAssignModel;
    private TicketSalesAnalyticsHelper analyticsHelper;
    private TicketAssignViewItemActions ticketAssignViewItemActions;
    private Context context;
    private SelectedTicketProducts selectedTicketProducts;

    private EditText ticketAssignFriendLabelName;
    private TextView ticketAssignTitle;
    private TextView ticketAssignTextItem;
    private ImageView ticketAssignFriendImage;
    private TextView ticketAssignFriendName;
    private TextView ticketNumberDaysTextItem;
    private ViewGroup ticketAlreadyAssign;

    /**
     * The fields are assigned before populateTicketAssign runs, because that method and the
     * listeners it installs read them.
     */
    public TicketAssignViewItem(Context context, AttributeSet attrs, TicketAssignModel ticketAssignModel,
                                TicketSalesConfigManager ticketSalesConfigManager, SelectedTicketProducts selectedTicketProducts,
                                TicketSalesAnalyticsHelper analyticsHelper, TicketAssignViewItemActions ticketAssignViewItemActions) {
        super(context, attrs);

        // With attachToRoot true, the layout becomes this LinearLayout's children and the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_assign_item_view, this, true);
        this.ticketNumberDaysTextItem = (TextView) view.findViewById(R.id.ticket_number_of_days_text_item);
        this.ticketAssignTextItem = (TextView) view.findViewById(R.id.ticket_assign_text_item);
        this.ticketAssignFriendName = (TextView) view.findViewById(R.id.ticket_assign_friend_name);
        this.ticketAssignTitle = (TextView) view.findViewById(R.id.ticket_assign_title_item);
        this.ticketAssignFriendLabelName = (EditText) view.findViewById(R.id.ticket_assign_friend_label_name);
        // Sets up a person-name keyboard with word capitalisation and no suggestions.
        this.ticketAssignFriendLabelName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.ticketAssignFriendImage = (ImageView) view.findViewById(R.id.ticket_assign_friend_image);
        this.ticketAlreadyAssign = (ViewGroup) view.findViewById(R.id.ticket_already_assign);
        this.ticketAssignModel = ticketAssignModel;
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.ticketAssignViewItemActions = ticketAssignViewItemActions;
        this.selectedTicketProducts = selectedTicketProducts;

        populateTicketAssign(ticketSalesConfigManager);
    }

    private void populateTicketAssign(final TicketSalesConfigManager ticketSalesConfigManager) {
        final AgeGroup ageGroup = ticketAssignModel.getAgeGroup();
        // The label is parsed from HTML. When no labels exist, or the label comes out empty, the
        // fallback below sets the text instead.
        DisplayNames displayNames = selectedTicketProducts.getTicketDisplayNames().get();
        if (displayNames.getAssignTicketAgeGroupLabels().isPresent()) {
            ticketNumberDaysTextItem.setText(Html.fromHtml(displayNames.getAssignTicketAgeGroupLabels().get().getAgeLabel(ageGroup, DisplayNameMap.Type.HTML)));
        }

        // Fallback text when no age group label is available from the display names
        if (Strings.isNullOrEmpty(ticketNumberDaysTextItem.getText().toString())) {
            // The adult and senior formats get the day count and a lower age bound; the child
            // format gets the day count plus the lower and upper bounds.
            switch (ageGroup) {
                case ADULT:
                    ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_adult_number_days,
                            ticketAssignModel.getNumberOfSelectedDays(),
                            ticketSalesConfigManager.getLowerBoundForAdultAge()));
                    break;
                case CHILD:
                    ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_child_number_days,
                            ticketAssignModel.getNumberOfSelectedDays(),
                            ticketSalesConfigManager.getLowerBoundForChildAge(),
                            ticketSalesConfigManager.getUpperBoundForChildAge()));
                    break;
                case SENIOR:
                    ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_senior_number_days,
                            ticketAssignModel.getNumberOfSelectedDays(),
                            ticketSalesConfigManager.getLowerBoundForSeniorAge()));
                    break;
            }
        }

        // Editable-name mode: the already-assigned group is hidden and the guest name is typed in
        // directly.
        if (selectedTicketProducts.getWebStoreId() == WebStoreId.DLR_MOBILE || selectedTicketProducts.getWebStoreId() == WebStoreId.SHDR_MOBILE) {
            ticketAlreadyAssign.setVisibility(View.GONE);
            // Caps input at 56 characters, then strips every character that isCharacterAllowed
            // rejects.
            ticketAssignFriendLabelName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(56), new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                           int dend) {
                    // An editable source is changed in place. The loop walks from end - 1 down to
                    // start, so each delete does not shift indexes that are still to be checked;
                    // for example, "Ann3e" loses the '3' and becomes "Anne".
                    if (source instanceof SpannableStringBuilder) {
                        SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                        for (int i = end - 1; i >= start; i--) {
                            if (!isCharacterAllowed(source.charAt(i))) {
                                sourceAsSpannableBuilder.delete(i, i + 1);
                            }
                        }
                        return source;
                    } else {
                        // Any other source gets a new string holding only the allowed characters;
                        // for example, "O'Neil 2" becomes "O'Neil ".
                        StringBuilder filteredStringBuilder = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            Character currentChar = source.charAt(i);
                            if (isCharacterAllowed(source.charAt(i))) {
                                filteredStringBuilder.append(currentChar);
                            }
                        }
                        return filteredStringBuilder.toString();
                    }
                }
            }});
            ticketAssignFriendLabelName.addTextChangedListener(new TextWatcher() {
                private int textLengthBeforeChange;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The untrimmed length before the edit, used below to tell whether a name was
                    // just removed.
                    textLengthBeforeChange = s.toString().length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trimName = s.toString().trim();
                    ticketAssignTitle.setTextColor(trimName.length() >= 2 ?
                            context.getResources().getColor(R.color.disney_blue) : context.getResources().getColor(R.color.orange));
                    // The guest name is stored on every edit, including an empty string.
                    ticketAssignModel.getUserDataContainer().getPersonName().setGuestName(trimName);
                    // onNameAdded fires on every edit that leaves at least 2 trimmed characters,
                    // not only when the text first crosses that threshold. onNameRemoved fires
                    // only when the text had at least 2 characters before and falls under 2, for
                    // example going from "Al" to "A".
                    if (trimName.length() >= 2) {
                        ticketAssignViewItemActions.onNameAdded(ticketAssignModel);
                    } else if (textLengthBeforeChange >= 2 && trimName.length() < 2) {
                        ticketAssignViewItemActions.onNameRemoved(ticketAssignModel);
                    }

                    // Uses the assigned wording once the name reaches 2 characters and the assign
                    // wording before that, both wrapped around the age-group label.
                    String s1 = trimName.length() >= 2 ?
                            getContext().getString(R.string.ticket_sales_cd_ticket_assigned_ticket_to, ticketNumberDaysTextItem.getText()) :
                            getContext().getString(R.string.ticket_sales_cd_assign_ticket_to, ticketNumberDaysTextItem.getText());
                    String ticketNumberDaysContentDescription = getUpdatedContentDescriptionString(ticketSalesConfigManager,
                            ageGroup, s1);

                    ticketNumberDaysTextItem.setContentDescription(ticketNumberDaysContentDescription);
                }
            });

            // The text is set after the filters and watcher are attached, so the initial value is
            // filtered and runs through afterTextChanged. As a result, the guest name is stored
            // and onNameAdded fires when the value has 2 or more characters. A known first name
            // with no guest name prefills the formatted full name; otherwise the field shows the
            // saved guest name, or stays empty.
            if (ticketAssignModel.getUserDataContainer().getPersonName().getFirstName().isPresent() &&
                    !ticketAssignModel.getUserDataContainer().getPersonName().getGuestName().isPresent()) {
                ticketAssignFriendLabelName.setText(getName(ticketAssignModel.getUserDataContainer()));
            } else {
                ticketAssignFriendLabelName.setText(ticketAssignModel.getUserDataContainer().getPersonName().getGuestName().isPresent() ?
                        ticketAssignModel.getUserDataContainer().getPersonName().getGuestName().get() : "");
            }
        } else {
            // Read-only mode: the name is picked on another screen, so the title and the edit
            // field are hidden.
            ticketAssignTitle.setVisibility(View.GONE);
            ticketAssignFriendLabelName.setVisibility(View.GONE);

            String ticketNumberDaysContentDescription;
            // No first name means nobody is assigned yet, so the avatar and name are hidden and
            // the assign prompt is shown.
            if (!ticketAssignModel.getUserDataContainer().getPersonName().getFirstName().isPresent()) {
                ticketAssignFriendImage.setVisibility(View.GONE);
                ticketAssignFriendName.setVisibility(View.GONE);
                ticketNumberDaysContentDescription = getContext().getString(R.string.ticket_sales_cd_assign_ticket_mdx, ticketNumberDaysTextItem.getText());
                ticketAssignTextItem.setText(getContext().getString(R.string.ticket_sales_assign_text));
                ticketAssignTextItem.setVisibility(View.VISIBLE);
            } else {
                ticketAssignTextItem.setVisibility(View.GONE);
                Avatar avatar = ticketAssignModel.getAvatar();

                // An absent avatar passes an empty URL, which renderImage turns into the default
                // drawable.
                renderImage(ticketAssignFriendImage, avatar != null ? avatar.getImageAvatar() : "");
                this.ticketAssignFriendName.setText(getName(ticketAssignModel.getUserDataContainer()));
                ticketAssignFriendImage.setVisibility(View.VISIBLE);
                ticketAssignFriendName.setVisibility(View.VISIBLE);
                ticketNumberDaysContentDescription = getContext()
                        .getString(R.string.ticket_sales_cd_ticket_assigned_ticket_to_mdx,
                                ticketNumberDaysTextItem.getText(), getName(ticketAssignModel.getUserDataContainer()));
            }

            // The child age-range rewrite applies to either description chosen above.
            ticketNumberDaysContentDescription = getUpdatedContentDescriptionString(ticketSalesConfigManager,
                    ageGroup, ticketNumberDaysContentDescription);
            ticketNumberDaysTextItem.setContentDescription(ticketNumberDaysContentDescription);

            // Only this mode makes the whole row clickable.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchAssignFriendScreen(ticketAssignModel);
                }
            });
        }
    }

    /**
     * For CHILD only, replaces each run of single digit, hyphen, single digit, such as "3-9", with
     * the through phrase built from the configured child bounds. Other age groups get the text
     * back unchanged.
     */
    private String getUpdatedContentDescriptionString(TicketSalesConfigManager ticketSalesConfigManager, AgeGroup ageGroup, String ticketNumberDaysContentDescription) {
        if (ageGroup.equals(AgeGroup.CHILD)) {
            String ageThrough = getContext()
                    .getString(R.string.ticket_sales_cd_child_party_mix_through,
                            ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge());
            ticketNumberDaysContentDescription = ticketNumberDaysContentDescription.replaceAll("\\d-\\d", ageThrough);
        }
        return ticketNumberDaysContentDescription;
    }

    private void renderImage(final ImageView imageView, String avatarUrl) {
        // TextUtils.isEmpty treats null as empty. A non-empty URL is loaded by Picasso
        // asynchronously into the view; otherwise the default avatar drawable is shown.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context)
                    .load(avatarUrl)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_avatar);
        }
    }

    private void launchAssignFriendScreen(TicketAssignModel ticketAssignModel) {
        // Analytics are sent before the callback starts the assignment flow.
        sendAssignTicketAnalytics();
        ticketAssignViewItemActions.assignFriends(ticketAssignModel);
    }

    private void sendAssignTicketAnalytics() {
        // Adds the product string and the category to the helper's default context map, then
        // tracks the assign action with it.
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        analyticsHelper.trackAction("ticketsales.assign", context);
    }

    private String getName(UserDataContainer userDataContainer) {
        SettablePersonName personName = userDataContainer.getPersonName();
        // A missing person name gives an empty string. Absent first or last names become empty
        // arguments, and trim drops the whitespace the format leaves around them.
        if (personName == null) {
            return "";
        }
        Optional<String> firstName = personName.getFirstName();
        Optional<String> lastName = personName.getLastName();
        return getContext().getString(R.string.ticket_sales_guest_name_format, firstName.or(""), lastName.or("")).trim();
    }

    private static boolean isCharacterAllowed(char aChar) {
        // Accepts letters, Unicode space characters, the apostrophe and the hyphen, and rejects
        // digits and other punctuation.
        return Character.isLetter(aChar) || Character.isSpaceChar(aChar) || '\'' == aChar || '-' == aChar;
    }

    /**
     * Callbacks from the row: assignFriends on a tap in read-only mode, and onNameAdded and
     * onNameRemoved from the name field's watcher.
     */
    public interface TicketAssignViewItemActions {

        void assignFriends(TicketAssignModel ticketAssignModel);

        void onNameRemoved(TicketAssignModel ticketAssignModel);

        void onNameAdded(TicketAssignModel ticketAssignModel);

    }
}
