package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.pelretia.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;

/**
 * Delegate adapter for the Link MEP item as part of the display of the mutable items representation.
 */
public class LinkMEPDelegateAdapter implements DelegateAdapter<LinkMEPDelegateAdapter.LinkMEPViewHolder, LinkMEPItem> {

    /**
     * May be null. Clicks are then ignored.
     */
    private OnLinkMEPClickListener onLinkMEPClickListener;

    /**
     * Constructor
     * @param onLinkMEPClickListener Callback that will be used when the link to MEP
     *                               functionality is modified from the button
     */
    public LinkMEPDelegateAdapter(final OnLinkMEPClickListener onLinkMEPClickListener) {
        this.onLinkMEPClickListener = onLinkMEPClickListener;
    }

    @Override
    public LinkMEPViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new LinkMEPViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final LinkMEPViewHolder holder, final LinkMEPItem item) {
        // Kept so the click listener, set once in the constructor, checks the item bound now.
        holder.item = item;
        // The link stays active only while MEP is not linked. A linked item gets the disabled
        // state and the L text style, an unlinked one the N style.
        final boolean isEnabled = !item.isMepLinked();
        //That is needed to disable a text view.
        holder.linkMepText.setEnabled(isEnabled);
        if (isEnabled) {
            ProfileUIViewUtils.setTextAppearance(holder.linkMepText.getView(), R.style.Avenir_Heavy_C1_N);
        } else {
            ProfileUIViewUtils.setTextAppearance(holder.linkMepText.getView(), R.style.Avenir_Heavy_C1_L);
        }
    }

    public class LinkMEPViewHolder extends RecyclerView.ViewHolder {
        private AccessibilityStatefulBehavior linkMepText;
        private LinkMEPItem item;

        public LinkMEPViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link_mep, parent, false));

            final Context context = itemView.getContext();

            // Wraps the text view with a spoken description, an empty second string and a button
            // suffix.
            linkMepText = new AccessibilityStatefulBehavior(
                    itemView.findViewById(R.id.link_mep_text),
                    context.getString(R.string.profile_accessibility_link_mep_desc), context.getString(
                    R.string.empty_string), context.getString(R.string.accessibility_button_suffix));
            linkMepText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clicks are checked again here, so a linked item never fires the callback
                    // even if the view still takes the tap.
                    if (onLinkMEPClickListener != null && !item.isMepLinked()) {
                        onLinkMEPClickListener.onLinkMEPClick();
                    }
                }
            });
        }
    }

    /**
     * Callback interface that needs to be implemented to receive the updates when the link mep is modified
     */
    public interface OnLinkMEPClickListener {

        /**
         * when the Link to MEP functionality has been clicked
         */
        void onLinkMEPClick();

    }
}
