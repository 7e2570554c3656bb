/*
 * Declares a single call, fetchFavoriteList, whose result comes back as a FavoriteListEvent
 * carrying a FavoriteListModel payload.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.park.model.FavoriteListModel;

public interface MyFavoriteManager {
    @UIEvent
    FavoriteListEvent fetchFavoriteList();

    final class FavoriteListEvent extends ResponseEvent<FavoriteListModel> {
    }

}
