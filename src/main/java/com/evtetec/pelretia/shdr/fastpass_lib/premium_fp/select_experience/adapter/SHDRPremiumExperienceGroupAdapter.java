/*
 * Binds a group header row in the premium experience list. When a group's number equals
 * FIRST_GROUP, which is zero, the title is hidden and that group appears without a header. Any
 * other group shows a title taken from the unavailable-group string resource.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;

class SHDRPremiumExperienceGroupAdapter implements DelegateAdapter<SHDRPremiumExperienceGroupAdapter.ExperienceGroupViewHolder, SHDRPremiumOfferByGroup> {

    private final int FIRST_GROUP = 0;

    SHDRPremiumExperienceGroupAdapter() {}

    @Override public ExperienceGroupViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceGroupViewHolder(parent);
    }

    @Override public void onBindViewHolder(ExperienceGroupViewHolder viewHolder, SHDRPremiumOfferByGroup group) {
        Resources resources = viewHolder.itemView.getResources();
        // Visibility is set in both branches because a recycled holder may still carry the other
        // state.
        if (group.getGroupNumber() == FIRST_GROUP) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(resources.getString(R.string.premium_fp_experience_unavailable_group_title));
        }

    }

    /**
     * A static holder that inflates premium_select_experience_group and caches its title view.
     */
    public static class ExperienceGroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public ExperienceGroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_select_experience_group, parent, false));
            title = itemView.findViewById(R.id.premium_gropu_title);
        }

    }
}
