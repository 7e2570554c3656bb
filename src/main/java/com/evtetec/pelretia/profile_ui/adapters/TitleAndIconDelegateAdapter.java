/*
 * Binds ProfileLandingRowItem values into RecyclerView rows that show a title, an optional icon
 * and a spoken description, and passes row taps to the listener given at construction.
 * onCreateViewHolder inflates the row layout into a new holder. onBindViewHolder fills that holder
 * and stores the item on it. The holder's click handler reads the stored item when the row is
 * tapped, so a tap reports the item from the latest bind.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.ProfileLandingRowItem;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

public class TitleAndIconDelegateAdapter implements DelegateAdapter<TitleAndIconDelegateAdapter
        .TitleAndIconViewHolder, ProfileLandingRowItem> {

    /**
     * May be null; the click handler checks it before every call, so with a null listener rows
     * simply ignore taps.
     */
    private OnProfileLandingTextRowClickListener onClickListener;

    public TitleAndIconDelegateAdapter(OnProfileLandingTextRowClickListener onProfileLandingTextRowListener) {
        this.onClickListener = onProfileLandingTextRowListener;

    }

    @Override
    public TitleAndIconViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleAndIconViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TitleAndIconViewHolder viewHolder, ProfileLandingRowItem item) {
        TitleAndIconViewHolder holder = viewHolder;

        Context context = holder.itemView.getContext();
        // The click handler reads this field at tap time, so it must hold the item now shown
        // rather than one left from an earlier bind of a recycled holder.
        holder.profileLandingRowItem = item;

        String titleString = context.getString(item.getTitleResourceId());

        holder.rowHeaderTextView.setText(item.getTitleResourceId());
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        holder.rowIcon.setVisibility(item.isShowIcon()? View.VISIBLE: View.GONE);

        ContentDescriptionBuilder cdb = new ContentDescriptionBuilder(context);

        // An action type of exactly 6 selects the open prefix; every other value selects the edit
        // prefix. The description is then the prefix, the title text and the button suffix after a
        // separator, and it replaces whatever the title view would otherwise read out.
        if (item.getActionType() == 6) {
            cdb.append(R.string.profile_accessibility_landing_item_open_prefix);
        } else {
            cdb.append(R.string.profile_accessibility_landing_item_edit_prefix);
        }
        cdb.append(titleString);
        cdb.appendWithSeparator(R.string.accessibility_button_suffix);
        holder.rowHeaderTextView.setContentDescription(cdb.build());
    }

    public interface OnProfileLandingTextRowClickListener {
        void onRowClicked(ProfileLandingRowItem item);
    }

    /**
     * Non-static, so its click handler can read the adapter's onClickListener; each holder
     * therefore keeps a reference to the adapter that created it.
     */
    public class TitleAndIconViewHolder extends RecyclerView.ViewHolder {
        private TextView rowHeaderTextView;
        private ImageView rowIcon;
        private ProfileLandingRowItem profileLandingRowItem;

        public TitleAndIconViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_text_and_icon, parent,
                    false));
            rowHeaderTextView = (TextView) itemView.findViewById(R.id.tv_profile_landing_row_header);
            rowIcon = (ImageView) itemView.findViewById(R.id.iv_profile_landing_row_pencil_icon);

            // Registered once per holder. Recycled holders keep this handler, which is why it
            // reads profileLandingRowItem when clicked instead of capturing an item here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onRowClicked(profileLandingRowItem);
                    }
                }
            });
        }
    }

}
