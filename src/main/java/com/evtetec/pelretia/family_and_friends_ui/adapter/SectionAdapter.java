/*
 * Generic sticky-header delegate for section rows. The holder is inflated from the layout chosen
 * at construction, which defaults to item_section. Binding gets the title from getText, which
 * subclasses can override, and sets it on the header. It then gives the whole row a content
 * description of that text plus a heading suffix, toggles the bottom line and applies fade. Sticky
 * header binding follows exactly the same path as a list row.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.Section;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * Delegate class for item_section.xml
 */
public class SectionAdapter<T extends Section> implements StickyHeaderDelegateAdapter<SectionAdapter<T>.SectionViewHolder, T> {

    /**
     * Any layout given here must contain header_title and header_bottom_line, because the holder
     * looks both up and binding dereferences them.
     */
    private final int layoutResId;

    public SectionAdapter() {
        this(R.layout.item_section);
    }

    public SectionAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SectionViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, T item) {
        String sectionText = getText(item, holder.headerTitle.getContext().getResources());
        holder.headerTitle.setText(sectionText);

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(holder.headerTitle.getContext());
        contentDescriptionBuilder.append(sectionText);
        contentDescriptionBuilder.append(R.string.accessibility_heading_suffix);
        holder.itemView.setContentDescription(contentDescriptionBuilder.build());

        holder.bottomLine.setVisibility(item.shouldShowBottomLine() ? View.VISIBLE : View.GONE);
        holder.changeFade(item.shouldFade());
    }

    /**
     * With the count visible and size 3, this calls getQuantityString(res, 3, 3): the first 3
     * selects the plural form and the second fills the format argument; with the count hidden, the
     * resource is read without any count.
     */
    protected String getText(T item, Resources resources) {
        int count = item.size();
        return item.isCountVisible() ? resources.getQuantityString(item.getTextResId(), count, count) :
                resources.getString(item.getTextResId());
    }

    @Override
    public void onBindStickyHeaderViewHolder(SectionViewHolder holder, T item) {
        // A sticky header is bound exactly like an ordinary section row, so its text, description,
        // line and fade match.
        onBindViewHolder(holder, item);
    }

    public class SectionViewHolder extends FadeViewHolder {

        /**
         * Field initializers run after the FadeViewHolder constructor, so itemView is already
         * inflated when these lookups run.
         */
        private final TextView headerTitle = (TextView) itemView.findViewById(R.id.header_title);
        private final View bottomLine = itemView.findViewById(R.id.header_bottom_line);

        public SectionViewHolder(ViewGroup parent, int layoutResId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }
    }
}
