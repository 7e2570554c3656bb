/*
 * A conflict section that passes its arguments to ConflictSection and also keeps the context and
 * member conflict in protected fields, so subclasses can read them directly.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

import java.util.Comparator;

public class SHDRConflictSection<T extends RecyclerViewType> extends ConflictSection{

    protected Context context;
    protected MemberConflict memberConflict;

    public SHDRConflictSection(final Context context, MemberConflict memberConflict, final SectionUpdateListener listener, final Comparator comparator){
        super(context, memberConflict, listener, comparator);
        this.context = context;
        this.memberConflict = memberConflict;
    }

}
