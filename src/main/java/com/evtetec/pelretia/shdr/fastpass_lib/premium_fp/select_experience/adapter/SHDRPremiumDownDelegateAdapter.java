/*
 * Builds the list row shown when the premium feature is down, on top of the DLR empty-list
 * delegate. The holder reuses the base empty-list layout, hides its link-ticket view and appends
 * an inflated update-app button. On bind, the base class fills the row first. Then the icon is
 * moved down and given its glyph, and the button is shown only if setIsShowButton was last given
 * true. Tapping the button asks the SHDRPremiumSelectExperienceActions callback to forward to the
 * app upgrade.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassEmptyListDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Helper class to build the view that will be shown when the Premium feature is down.
 */
public class SHDRPremiumDownDelegateAdapter extends DLRFastPassEmptyListDelegateAdapter {

    private SHDRPremiumSelectExperienceActions actions;
    /**
     * Read only at bind time, so a change made through setIsShowButton appears once the row is
     * rebound. Defaults to false, which hides the button.
     */
    private boolean isShowButton;

    public SHDRPremiumDownDelegateAdapter(SHDRPremiumSelectExperienceActions actions) {
        this.actions = actions;
    }

    @Override
    public EmptyListDelegateAdapter.EmptyListViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SHDRPremiumDownListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(EmptyListDelegateAdapter.EmptyListViewHolder holder, EmptyListDelegateAdapter.EmptyListViewType viewType) {
        // The base binding runs first, so the icon margin and text set below override whatever it
        // applied.
        super.onBindViewHolder(holder, viewType);
        // The cast holds because onCreateViewHolder in this class always creates this holder
        // subclass.
        SHDRPremiumDownListViewHolder downHolder = (SHDRPremiumDownListViewHolder) holder;
        Resources resources = downHolder.itemView.getResources();
        ViewGroup.MarginLayoutParams fastpassIconLP = (ViewGroup.MarginLayoutParams) downHolder.premiumIcon.getLayoutParams();
        // getDimension returns pixels as a float, and the cast drops the fraction. Only the top
        // margin changes; the left, right and bottom margins are copied from the current params.
        int marginTopDP = (int) resources.getDimension(R.dimen.margin_normal);
        fastpassIconLP.setMargins(fastpassIconLP.leftMargin, marginTopDP, fastpassIconLP.rightMargin, fastpassIconLP.bottomMargin);
        // Setting the params back makes the view request a new layout with the changed margin.
        downHolder.premiumIcon.setLayoutParams(fastpassIconLP);
        downHolder.premiumIcon.setText(R.string.icon_shdr_disney_premium_access);
        downHolder.premiumUpdateAppButton.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        downHolder.premiumUpdateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The callback may be null; in that case the tap is only tracked.
                if(actions!=null) {
                    actions.forwardToAppUpgrade();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.setAnimate(true);
    }

    public void setIsShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    class SHDRPremiumDownListViewHolder extends DLRFastPassEmptyListDelegateAdapter.DLRFastPassEmptyListViewHolder {
        private final TextView premiumIcon;
        private final Button premiumUpdateAppButton;

        SHDRPremiumDownListViewHolder(ViewGroup parent) {
            super(parent);
            premiumIcon = itemView.findViewById(R.id.imageViewFastpassIcon);
            itemView.findViewById(R.id.dlr_fp_link_ticket).setVisibility(View.GONE);
            // The button layout is inflated with attachToRoot false and then added by hand, so it
            // becomes the last child of the root view. That root must be a LinearLayout, or the
            // cast on the next line fails.
            View downDelegateBtn = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.premium_select_experience_down_delegate, parent, false);
            premiumUpdateAppButton = downDelegateBtn.findViewById(R.id.premium_experience_down_button);
            ((LinearLayout)itemView).addView(downDelegateBtn);
        }

    }
}
