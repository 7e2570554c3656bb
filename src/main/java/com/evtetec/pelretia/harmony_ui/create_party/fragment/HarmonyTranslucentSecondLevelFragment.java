package com.evtetec.pelretia.harmony_ui.create_party.fragment;

/**
 * Base of the party screens shown over the translucent second-level activity: the terms and
 * conditions, the party choice and the conflict resolution screens.
 */
public abstract class HarmonyTranslucentSecondLevelFragment extends HarmonyChoosePartyBaseFragment {
}
