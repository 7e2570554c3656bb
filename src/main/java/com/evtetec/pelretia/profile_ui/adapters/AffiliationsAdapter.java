/*
 * Binds affiliation wrappers to list rows that show an avatar, a contact name, a pass-type label
 * and an expiry line. For each row, getView reuses or inflates the row view and resets the per-row
 * image state kept in adapter fields. validatePassName then fills in the name and type text and
 * chooses an avatar string, a drawable, or neither, and getView loads the chosen image with
 * Picasso. For passholder rows, validateExpirationDate turns the validity end date into a
 * countdown, an "expires today" text or a "valid through" text. The reset in getView must run
 * before every validatePassName call, because these fields are shared across rows.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.AffiliationWrapper;
import com.evtetec.pelretia.service.model.Affiliations.Affiliation;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.Profile;
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AffiliationsAdapter extends ArrayAdapter<AffiliationWrapper> {

    private static final int BEFORE_FOURTY_DAYS = -40;
    /**
     * Upper bound of the countdown window, in days: an end date 40 days out shows "expires in 40
     * days", while 41 days out shows the formatted date.
     */
    public static final int AFTER_FOURTY_DAYS = 40;

    /**
     * Per-row scratch state: getView resets it, validatePassName fills it, and getView reads it to
     * choose the image, so it has no meaning between rows.
     */
    private int avatarDrawableImage;
    private boolean avatarImageIsADrawable;
    /**
     * Searched by id in findAvatar to find the image for a guest's avatar.
     */
    private List<Avatar> avatars;
    private ManagedGuestAffiliation.ManagedGuestProfile guestProfile;
    /**
     * The profile owner's avatar value, which is passed to Picasso as-is for a passholder row
     * without a guest profile; it is not looked up in avatars.
     */
    private String avatarId;
    private String avatarImage = null;
    private Profile profile;
    private Context context;
    /**
     * Supplies the service date formatter, the ticket target formatter and the day count that the
     * expiry text uses.
     */
    private Time time;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public AffiliationsAdapter(Context context, Time time, Profile profile, String avatarId,List<AffiliationWrapper> affiliations, List<Avatar> avatars) {
        super(context,R.layout.view_affiliations_items, affiliations);
        this.context = context;
        this.avatars = avatars;
        this.time = time;
        this.profile = profile;
        this.avatarId = avatarId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AffiliationWrapper affiliationWrapper = getItem(position);
        final AffiliationViewHolder holder;
        // A null convertView means a new row, so views are looked up once and cached on the row's
        // tag; recycled rows read them back from that tag.
        if (convertView == null) {
            final LayoutInflater inflater = (((Activity) context).getLayoutInflater());
            convertView = inflater.inflate(R.layout.view_affiliations_items, parent, false);
            holder = new AffiliationViewHolder();

            holder.affiliationImage = (ImageView) convertView.findViewById(R.id.img_avatar_item_affiliation);
            holder.affiliationName = (TextView) convertView.findViewById(R.id.txt_affiliation_contact_name);
            holder.affiliationType = (TextView) convertView.findViewById(R.id.txt_affiliation_type);
            holder.affiliationExpiry = (TextView) convertView.findViewById(R.id.txt_affiliation_valid_date);

            convertView.setTag(holder);
        } else {
            holder = (AffiliationViewHolder) convertView.getTag();
        }

        guestProfile = affiliationWrapper.getGuestProfile();
        // Reset before each bind; without it, a recycled row would keep the previous row's avatar
        // choice.
        avatarDrawableImage = R.drawable.annual_pass;
        avatarImageIsADrawable = false;
        avatarImage = null;
        // A guest profile supplies the name and avatar of a passholder row, and it stops the
        // type-specific icons from replacing annual_pass.
        if (guestProfile != null) {
            validatePassName(affiliationWrapper.getAffiliation(), holder, true);
        } else {
            validatePassName(affiliationWrapper.getAffiliation(), holder, false);
        }

        // Precedence runs avatar string first, then drawable, then default avatar; for example, a
        // guest whose avatar id is not in avatars gets null from findAvatar and shows
        // default_avatar.
        if (avatarImage != null) {
            holder.affiliationImage.requestLayout();
            RequestCreator creator = Picasso.get().load(avatarImage);
            // Shown while the remote image loads.
            creator.placeholder(R.drawable.default_avatar);
            creator.into(holder.affiliationImage);
        } else if (avatarImageIsADrawable) {
            // Only the drawable branch sizes the image view to the avatar_aff dimensions before
            // loading.
            holder.affiliationImage.getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_aff_imageview_height);
            holder.affiliationImage.getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_aff_imageview_width);
            holder.affiliationImage.requestLayout();
            Picasso.get().load(avatarDrawableImage).into(holder.affiliationImage);
        } else {
            Picasso.get().load(R.drawable.default_avatar).into(holder.affiliationImage);
        }

        return convertView;
    }

    /**
     * Linear scan that returns the image of the first avatar whose id matches, or null when none
     * matches or the list is empty.
     */
    private String findAvatar(String avatarId) {
        for (Avatar avatar : avatars) {
            if (avatar.getId().equals(avatarId)) {
                return avatar.getImageAvatar();
            }
        }
        return null;
    }

    /**
     * Passholder rows get a name, an avatar and an expiry line; every other type clears the name
     * and expiry text and is marked to show a drawable icon.
     */
    private void validatePassName(Affiliation affiliation, AffiliationViewHolder holder, boolean hasGuestProfile) {
        String passName = affiliation.getPassName();
        String nameProfile = "";

        // With the constant on the left, a null affiliation type compares false instead of
        // throwing, and case is ignored.
        if (Affiliation.AffiliationType.PASSHOLDER.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
            if(hasGuestProfile) {
                holder.affiliationName.setText(guestProfile.getFullName());
                avatarImage = findAvatar(guestProfile.getAvatarId());
            } else {
                PersonName name = profile.getName();
                if(name != null) {
                    // Null name parts are skipped, so first "Ann", no middle name and last "Lee"
                    // give "Ann Lee"; a null PersonName leaves the name empty.
                    nameProfile = Joiner.on(" ").skipNulls().join(name.getFirstName().orNull(), name.getMiddleName().orNull(), name.getLastName().orNull());
                }
                holder.affiliationName.setText(nameProfile);
                avatarImage = avatarId;
            }
            validateExpirationDate(affiliation, holder);

            holder.affiliationName.setVisibility(View.VISIBLE);
        }else {
            holder.affiliationName.setText("");
            holder.affiliationExpiry.setText("");

            // Only the Florida branch hides the expiry view; the other types keep its visibility
            // but with empty text.
            if(Affiliation.AffiliationType.FL_RESIDENT.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
                passName = context.getString(R.string.profile_affiliation_type_florida_resident);
                holder.affiliationExpiry.setVisibility(View.GONE);
            }else if(Affiliation.AffiliationType.CAL_RESIDENT.getValue().equalsIgnoreCase(affiliation.getAffiliationType()) || Affiliation.AffiliationType.NOCAL_RESIDENT.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
                // With a guest profile, the icon stays annual_pass.
                if (!hasGuestProfile) {
                    avatarDrawableImage = R.drawable.californiares_icon;
                }
                passName = context.getString(R.string.profile_affiliation_type_california_resident);
            }else if(Affiliation.AffiliationType.SOCAL_RESIDENT.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
                if (!hasGuestProfile) {
                    avatarDrawableImage = R.drawable.californiares_icon;
                }
                passName = context.getString(R.string.profile_affiliation_type_southern_california_resident);
            }else if(Affiliation.AffiliationType.MAIN_ENTRANCE_PASS.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
                passName = context.getString(R.string.profile_affiliation_type_main_entrance);
            }else if (Affiliation.AffiliationType.DVC.getValue().equalsIgnoreCase(affiliation.getAffiliationType())) {
                if (!hasGuestProfile) {
                    avatarDrawableImage = R.drawable.clubmember_icon;
                }
                passName = context.getString(R.string.profile_affiliation_type_dvc);
            }

            // Set after the type mapping, so every non-passholder row takes the drawable branch in
            // getView, and unmatched types keep the affiliation's own pass name.
            avatarImageIsADrawable = true;
        }
        holder.affiliationType.setText(passName);
    }

    /**
     * A null end date hides the expiry view. If the date fails to parse, the method hides the
     * expiry view and returns.
     */
    private void validateExpirationDate(Affiliation affiliation, AffiliationViewHolder holder) {
        if (affiliation.getValidityEndDate() != null) {
            String validityString;
            // The same formatter parses the end date here and is the source format when the date
            // is reformatted below.
            SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();
            Date endDate;

            try {
                endDate = serviceDateFormatter.parse(affiliation.getValidityEndDate());
            } catch (ParseException ignored) {
                holder.affiliationExpiry.setText("");
                holder.affiliationExpiry.setVisibility(View.GONE);
                return;
            }

            Calendar beforeFortyDate = Calendar.getInstance();
            beforeFortyDate.setTime(endDate);
            beforeFortyDate.add(Calendar.DATE, BEFORE_FOURTY_DAYS);

            Calendar afterFortyDate = Calendar.getInstance();
            afterFortyDate.setTime(endDate);
            afterFortyDate.add(Calendar.DATE, AFTER_FOURTY_DAYS);

            // Values from 1 to 40 give a countdown and 0 gives "expires today"; anything else,
            // including negative values or 41 and above, shows the end date reformatted into the
            // ticket target format.
            int daysBetween = time.daysBetween(new Date(), endDate);
            if (daysBetween > 0 && daysBetween <= AFTER_FOURTY_DAYS) {
                // The localized pattern receives the day count; for example, 15 yields the
                // "expires in" text with 15.
                validityString = String.format(context.getString(R.string.expires_in_x_days), daysBetween);
            } else if (daysBetween == 0) {
                validityString = context.getString(R.string.expires_today);
            } else {
                String endDateFormatted = Time.formatDate(affiliation.getValidityEndDate(), serviceDateFormatter,
                        time.getTicketTargetFormatter());
                validityString = String.format(context.getString(R.string.valid_through_x), endDateFormatted);
            }
            holder.affiliationExpiry.setText(validityString);
            // Made visible explicitly, since a recycled row may have hidden this view.
            holder.affiliationExpiry.setVisibility(View.VISIBLE);
        }else {
            holder.affiliationExpiry.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views on the row tag, so recycled rows skip findViewById.
     */
    private static class AffiliationViewHolder {
        ImageView affiliationImage;
        TextView affiliationName;
        TextView affiliationType;
        TextView affiliationExpiry;
    }
}
