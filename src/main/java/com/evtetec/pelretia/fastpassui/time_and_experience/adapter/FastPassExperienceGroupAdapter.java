/*
 * Binds one experience-group row. It picks the title by tier from string resource ids that the
 * subclass supplies, and shows the description only for the tier-one group. When the group has
 * conflicts, it shows a conflict box whose button hides the box and passes the group to the
 * listener.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.time_and_experience.ExperienceTierType;

public abstract class FastPassExperienceGroupAdapter
    implements DelegateAdapter<FastPassExperienceGroupAdapter.ExperienceGroupViewHolder, FastPassOfferByGroup> {

    private final Context context;
    private final FastPassExperienceGroupAdapterActions listener;

    public interface FastPassExperienceGroupAdapterActions {
        void selectDifferentExperience(FastPassOfferByGroup group);
    }

    public FastPassExperienceGroupAdapter(Context context, FastPassExperienceGroupAdapterActions listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override public ExperienceGroupViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceGroupViewHolder(parent);
    }

    @Override public void onBindViewHolder(ExperienceGroupViewHolder holder, final FastPassOfferByGroup item) {
        final FastPassExperienceGroupAdapter.ExperienceGroupViewHolder finalHolder = holder;
        Resources resources = context.getResources();
        // The getters return string resource ids. A group number equal to the tier-one type picks
        // title A, and any other number picks title B.
        holder.title.setText(resources.getString((item
                .getGroupNumber() == ExperienceTierType.TIER_ONE_AVAILABLE.getType() ? getGroupATitle()
                : getGroupBTitle())));
        holder.description.setVisibility(
                item.getGroupNumber() == ExperienceTierType.TIER_ONE_AVAILABLE.getType() ? View.VISIBLE
                        : View.GONE);

        if (item.hasConflicts()) {
            holder.conflictContainer.setVisibility(View.VISIBLE);
            holder.conflictText.setText(resources.getString(R.string.fp_tier_experience_conflict_text));
            holder.btnSelectDifferentExperience.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The box is hidden at once on tap, before the listener reacts.
                    finalHolder.conflictContainer.setVisibility(View.GONE);
                    listener.selectDifferentExperience(item);
                }
            });
            // The group number is the quantity, so it chooses which plural form of the description
            // is used.
            holder.btnSelectDifferentExperience.setContentDescription(resources
                    .getQuantityString(R.plurals.fp_accessibility_time_and_experience_select_different_experience_btn,
                            item.getGroupNumber()));
        } else {
            // Needed because holders are recycled, and an earlier bind may have left the conflict
            // box visible.
            holder.conflictContainer.setVisibility(View.GONE);
        }
    }

    public abstract int getGroupATitle();
    public abstract int getGroupBTitle();

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values.
     */
    public static class ExperienceGroupViewHolder extends RecyclerView.ViewHolder {

        protected final TextView title;
        protected final TextView description;
        protected final LinearLayout conflictContainer;
        protected final TextView conflictText;
        protected final Button btnSelectDifferentExperience;

        public ExperienceGroupViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.fp_experience_group, viewGroup, false));
            title = itemView.findViewById(R.id.fp_experience_group_title);
            description = itemView.findViewById(R.id.fp_experience_group_description);
            conflictContainer = itemView.findViewById(R.id.fp_tier_experience_container);
            conflictText = itemView.findViewById(R.id.fp_tier_experience_text_conflict);
            btnSelectDifferentExperience = itemView.findViewById(R.id.fp_tier_experience_button);
        }
    }
}
