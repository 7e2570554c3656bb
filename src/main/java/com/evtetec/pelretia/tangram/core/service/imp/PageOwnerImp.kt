/*
 * Gives page info for one category, built once from DefaultPageManager's PageBean, or from an
 * empty PageBean if none is found.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import com.evtetec.pelretia.tangram.config.model.PageBean
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.core.service.SimplePageInfo

internal class PageOwnerImp(category: String) : PageOwner {

    private val currentPageInfo: SimplePageInfo =
            SimplePageInfo.initByPageBean(DefaultPageManager.getPageBean(category) ?: PageBean())

    override fun getCurrentPageInfo(): SimplePageInfo {
        return currentPageInfo
    }


    override fun getThemeId(): String? = getCurrentPageInfo().themeId

}
