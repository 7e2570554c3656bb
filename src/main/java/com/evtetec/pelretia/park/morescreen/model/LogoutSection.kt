/*
 * Supplies the More screen's logout row: one row of the LOGOUT view type while the user is
 * authenticated, and no rows otherwise.
 */
package com.evtetec.pelretia.park.morescreen.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes
import com.evtetec.pelretia.park.morescreen.interfaces.MoreSection

import java.util.Arrays

import javax.inject.Inject

class LogoutSection @Inject constructor(
        val authenticationManager: AuthenticationManager
) : MoreSection {
    override fun getRows(): List<RecyclerViewType>
        = if (authenticationManager.isUserAuthenticated)
            /**
             * The lambda implements getViewType, so this row carries nothing but its type.
             */
            Arrays.asList(RecyclerViewType { MoreScreenViewTypes.LOGOUT }) else
            emptyList()
}
