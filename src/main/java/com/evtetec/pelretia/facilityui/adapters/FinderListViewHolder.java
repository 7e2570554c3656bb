/*
 * Holds the views of one finder row, each looked up by id once at construction so binding code can
 * set them directly instead of searching the view tree on every bind. The adapter also stores the
 * bound FinderItem here and reads the LIST or MAP type to choose how images are requested.
 * Extending the expandable item holder lets the same row serve in expandable lists.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class FinderListViewHolder extends AbstractExpandableItemViewHolder {
    public ImageView image;
    public TextView defaultImage;
    public TextView title;
    public TextView location;
    public TextView waitTime;
    /**
     * Set by the adapter on every bind, so it always names the item the row currently shows,
     * changing as the holder is recycled.
     */
    public FinderItem finderItem;

    public LinearLayout describeContainer;
    public TextView describeFacilityType;
    public TextView describeLabel;

    /**
     * Not every layout has a divider; the adapter checks for null before changing it.
     */
    public View divider;

    public Button getDirectionsButton;
    public Button orderFoodButton;

    public ImageView defaultImageView;
    public LinearLayout middleContent;
    public LinearLayout showTimesLayout;
    public TextView status;
    public View statusLayout;
    public LinearLayout waitTimeLayout;
    public TextView statusString;
    public TextView timeSlot;
    public View dpaLayout;
    public View couponLayout;
    public TextView navigationLocation;
    public TextView navigationDistance;
    public View navigationDividerView;
    public TextView navigationTxt;
    public View collectView;

    /**
     * LIST is the default; MAP makes the adapter flag items as loading so each image is requested
     * once at a time.
     */
    public enum ViewHolderType {LIST, MAP};
    private ViewHolderType viewHolderType = ViewHolderType.LIST;

    public FinderListViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for ids missing from the inflated layout, and casting null
        // succeeds, so fields for views a layout lacks simply stay null.
        image = (ImageView) itemView.findViewById(R.id.image);
        defaultImage = (TextView) itemView.findViewById(R.id.default_image);
        title = (TextView) itemView.findViewById(R.id.txt_title);
        location = (TextView) itemView.findViewById(R.id.txt_location);
        waitTime = (TextView) itemView.findViewById(R.id.txt_wait_time);
        describeContainer = (LinearLayout) itemView.findViewById(R.id.describe_container);
        describeFacilityType = (TextView) itemView.findViewById(R.id.pin_img_facility_type);
        describeLabel = (TextView) itemView.findViewById(R.id.txt_describe_label);
        divider = itemView.findViewById(R.id.list_divider);
        getDirectionsButton = (Button) itemView.findViewById(R.id.btn_get_directions);
        orderFoodButton = (Button) itemView.findViewById(R.id.btn_order_food);
        defaultImageView = (ImageView) itemView.findViewById(R.id.defaultImageView);
        middleContent = (LinearLayout) itemView.findViewById(R.id.middleContent);
        showTimesLayout = (LinearLayout) itemView.findViewById(R.id.showTimeLayout);
        status = (TextView) itemView.findViewById(R.id.showTimeTextView);
        statusLayout = itemView.findViewById(R.id.statusLayout);
        waitTimeLayout = (LinearLayout) itemView.findViewById(R.id.waitTimeLayout);
        statusString = (TextView) itemView.findViewById(R.id.statusTextView);
        timeSlot = (TextView) itemView.findViewById(R.id.timeSlotText);
        dpaLayout = itemView.findViewById(R.id.dpaLayout);
        couponLayout = itemView.findViewById(R.id.couponLayout);
        navigationLocation = (TextView) itemView.findViewById(R.id.navigation_location);
        navigationDistance = (TextView) itemView.findViewById(R.id.navigation_distance);
        navigationDividerView = itemView.findViewById(R.id.navigation_divider_view);
        navigationTxt = (TextView) itemView.findViewById(R.id.navigation_txt);
        collectView = itemView.findViewById(R.id.collect_view);
    }

    public ViewHolderType getViewHolderType(){
        return viewHolderType;
    }

    /**
     * Must be set before the holder is first bound, since onBindViewHolder reads it to decide
     * whether to flag the item as loading.
     */
    public void setViewHolderType(ViewHolderType viewHolderType){
        this.viewHolderType = viewHolderType;
    }
}
