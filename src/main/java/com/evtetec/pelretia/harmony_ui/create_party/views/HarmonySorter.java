package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;

import java.util.Comparator;

/**
 * Supplies {@link Comparator} objects for sorting party members.<p/>
 * Implementations can provide their own sorting logic.
 */
public interface HarmonySorter {

    Comparator<HarmonyBasePartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources);

    Comparator<HarmonyBasePartyMemberModel> getNoConflictsComparator(Context context);

    Comparator<HarmonyConflictPartyMemberModel> getConflictsComparator(Context context);
}
