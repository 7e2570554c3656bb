package com.evtetec.pelretia.park.morescreen.interfaces;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

import java.util.List;

/**
 * One block of the More screen, exposed only through its row list.
 */
public interface MoreSection {
    /**
     * @return ordered list of rows in this section
     */
    List<RecyclerViewType> getRows();
}
