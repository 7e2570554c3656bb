/*
 * Lays out a horizontal row of overlapping circular facility icons inside a RelativeLayout,
 * placing each one by its left margin. Callers pass the list, DAO and type container through
 * setFacilities, then call refreshView after the view has been measured, because icon size and
 * spacing come from getHeight() and getWidth(). For each facility, an id is built from the raw id
 * and type and looked up in the DAO. The match is turned into a finder item, and Picasso loads its
 * small image into the circle. Lists longer than eight show seven icons followed by a "more"
 * circle.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.PremiumFacility;
import com.evtetec.pelretia.support.views.FontTextView;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RowCircleIconView extends RelativeLayout {

    /**
     * Stays null until setFacilities is called; while null, refreshView only clears the row.
     */
    private List<PremiumFacility> facilities;
    private FacilityDAO facilityDAO;
    private FacilityTypeContainer facilityTypeContainer;
    private Context context;
    /**
     * Only changes the text size of the "more" circle, so it must be set before refreshView to
     * take effect.
     */
    private boolean isBigIcon;

    public RowCircleIconView(Context context) {
        super(context);
        this.context = context;
    }

    public RowCircleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RowCircleIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public RowCircleIconView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void setFacilities(List<PremiumFacility> facilities, FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer) {
        this.facilities = facilities;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
    }

    public void refreshView () {
        // Clears earlier icons so repeated refreshes do not stack duplicate children.
        this.removeAllViews();

        if (facilities != null) {
            int leftOffset = 0;
            // Exactly eight facilities take the else branch, and all eight are drawn with the
            // fixed 0.75 step.
            if (facilities.size() > 8) {
                // Shrink the overlap until seven icons plus the "more" icon fit the width
                float escala = 0.75f;
                // The width must hold one full icon (the height) plus seven steps. With height 40
                // and width 220: at 0.75 the need is 250, at 0.70 it is 236, at 0.65 it is 222,
                // and at 0.60 it is 208, so the loop stops at 0.60.
                while (this.getWidth() < this.getHeight() + this.getHeight() * escala * 7) {
                    escala -= 0.05f;
                }

                // Only the first seven facilities get icons; the offset left after the loop
                // becomes the slot for the "more" circle.
                for (int i = 0; i < 7; i++) {
                    drawIcon(leftOffset, facilities.get(i));
                    leftOffset += (int) (this.getHeight() * escala);
                }

                drawMoreIcon(leftOffset);

            } else {

                for (int i = 0; i < facilities.size(); i++) {
                    drawIcon(leftOffset, facilities.get(i));

                    // Each icon starts three quarters of the height after the previous one, so
                    // neighbours overlap by a quarter; nothing checks that the row fits the width.
                    leftOffset += (int) (this.getHeight() * 0.75f);
                }

            }
        }
    }

    private void drawIcon(int leftOffset, PremiumFacility premiumFacility) {
        CircleImageView icon = new CircleImageView(context);

        int borderWidth = (int) context.getResources().getDimension(R.dimen.circle_imageview_border_width);

        // Each side is the view height minus the border on both sides; for example, height 48 with
        // border 2 gives a 44 by 44 circle.
        LayoutParams params = new LayoutParams(this.getHeight() - borderWidth * 2, this.getHeight() - borderWidth * 2);
        params.leftMargin = leftOffset;
        icon.setLayoutParams(params);
        setCircleImage(premiumFacility, icon);
        icon.setHasBorder(true);
        icon.setBorderColor(Color.WHITE);
        icon.setBorderWidth(borderWidth);

        addView(icon);
    }

    private void drawMoreIcon(int leftOffset) {
        int borderWidth = (int) context.getResources().getDimension(R.dimen.circle_imageview_border_width);

        FontTextView moreIcon = new FontTextView(context);

        LayoutParams params = new LayoutParams(this.getHeight() - borderWidth * 2, this.getHeight() - borderWidth * 2);
        params.leftMargin = leftOffset;
        moreIcon.setLayoutParams(params);
        moreIcon.setBackground(context.getResources().getDrawable(R.drawable.circular_more_background));
        moreIcon.setTextAppearance(context, R.style.Peptasia);
        moreIcon.setTextColor(context.getResources().getColor(R.color.disney_blue));
        moreIcon.setText(context.getResources().getString(R.string.icon_more));
        moreIcon.setGravity(Gravity.CENTER);
        // Uses the full font_size_8 dimension for big icons and 90% of it otherwise, set in raw
        // pixels.
        moreIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, isBigIcon ? context.getResources().getDimension(R.dimen.font_size_8) :
                context.getResources().getDimension(R.dimen.font_size_8) * 0.9f);
        addView(moreIcon);
    }

    private void setCircleImage (PremiumFacility premiumFacility, CircleImageView icon) {

        String facilityId = getFullFacilityId(premiumFacility.getId(), premiumFacility.getType());
        // The lookup uses the composed id, not the raw id from the PremiumFacility.
        Facility facility = facilityDAO.findWithId(facilityId);
        // When no facility or no type is found, Picasso is never called, so the circle gets
        // neither image nor placeholder and only shows its white border.
        if (facility != null) {
            FinderItem facilityItem = transformFacility(facility);

            int defaultImageRes;
            // The type comparison ignores case and picks the placeholder shown while the image
            // loads.
            if ("entertainment".equalsIgnoreCase(premiumFacility.getType())) {
                defaultImageRes = R.drawable.icon_entertainment_blue_bg;
            } else {
                defaultImageRes = R.drawable.mickeydefault;
            }

            if (facilityItem != null) {
                Picasso.get()
                        .load(facilityItem.getSmallImageUrl())
                        .placeholder(defaultImageRes)
                        .config(Bitmap.Config.RGB_565)
                        .into(icon);
            }
        }
    }

    private String getFullFacilityId(String rawFacilityId, String facilityType) {
        String facilityId = rawFacilityId;
        // Everything from the first colon on is dropped, so "123:abc" becomes "123" before the
        // type and the two string resources are appended.
        if (facilityId != null && facilityId.contains(":")) {
            facilityId = facilityId.substring(0, facilityId.indexOf(":"));
        }

        StringBuilder builder = new StringBuilder();
        builder.append(facilityId);
        builder.append(context.getResources().getString(R.string.dpa_up_sell_promotion_list_facility_id_type));
        builder.append(facilityType);
        builder.append(context.getResources().getString(R.string.dpa_up_sell_promotion_list_facility_id_end));

        return builder.toString();
    }

    private FinderItem transformFacility(Facility facility) {
        if (facility == null) {
            return null;
        }

        // Returns null when the container has no type for this facility, and no image is then
        // loaded.
        FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
        if (facilityType == null) {
            return null;
        }


       return new FacilityFinderItem(facility, facilityType);
    }

    public void setBigIcon(boolean bigIcon) {
        isBigIcon = bigIcon;
    }
}
