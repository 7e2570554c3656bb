package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

/**
 * A party member row that can be swiped open to show buttons behind it. The adapter tells it
 * which member it shows, so those buttons act on that member.
 */
public interface SwipeViewHolder {

    void setId(String memberId);
}
