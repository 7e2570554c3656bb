/*
 * Adds a wrong-park-entry accessibility announcement to a conflict list section.
 * createAccessibilityText first lets the base section build its text. For a WRONG_PARK_ENTRY
 * conflict, it then replaces that text with a title string joined to a description string through
 * setAccessibilityText. Every other conflict keeps the base text.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.adapter.Section;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.ConflictSection;

import java.util.Comparator;
import java.util.List;

public class DLRConflictSection<T extends RecyclerViewType> extends ConflictSection {

    /**
     * Kept in this class so the overrides below can resolve string resources and switch on the
     * conflict.
     */
    protected Context context;
    protected MemberConflict memberConflict;

    public DLRConflictSection(final Context context,
                              final MemberConflict memberConflict,
                              final Section.SectionUpdateListener sectionUpdateListener,
                              final Comparator modelComparator) {
        super(context, memberConflict, sectionUpdateListener, modelComparator);

        this.context = context;
        this.memberConflict = memberConflict;
    }

    @Override
    public void setAccessibilityText(int titleConflictContentDescription, String normalTitleContentDescription, String contentDescriptionText) {
        // The title string and the description are joined with no separator. When the description
        // is null or empty, nothing is built and accessibilityText keeps its previous value.
        final StringBuilder stringBuilder = new StringBuilder();

            // concatenate conflict title text with conflict item content description
            if (!TextUtils.isEmpty(contentDescriptionText)) {
                stringBuilder.append(context.getString(titleConflictContentDescription));
                stringBuilder.append(contentDescriptionText);
                accessibilityText = stringBuilder.toString();
            }
    }

    @Override
    public void createAccessibilityText(List viewModels) {
        super.createAccessibilityText(viewModels);

        switch (memberConflict) {

            case WRONG_PARK_ENTRY:
                String conflictWrongParkEntryContentDescription = context.getString(R.string.fp_conflicts_wrong_park_entry_content_description);
                // The description resolved just above is passed as the third argument, so the
                // replacement happens only when that resource string is non-empty.
                setAccessibilityText(R.string.fp_conflicts_wrong_park_entry_title_content_description, null, conflictWrongParkEntryContentDescription);
                break;

        }
    }


}
