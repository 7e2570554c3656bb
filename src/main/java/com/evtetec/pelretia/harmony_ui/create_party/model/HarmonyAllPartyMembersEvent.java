/*
 * Response event whose payload is a HarmonyAllPartyMembers.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;

public class HarmonyAllPartyMembersEvent extends ResponseEvent<HarmonyAllPartyMembers> {
}
