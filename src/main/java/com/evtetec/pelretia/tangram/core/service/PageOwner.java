/*
 * Reports a page's theme id and information about its most recent interaction.
 */
package com.evtetec.pelretia.tangram.core.service;

public interface PageOwner {
    /**
     * 查询当前Page的唯一ID
     *
     * @return
     */
    String getThemeId();

    /**
     * Page最近一次交互的信息
     *
     * @return
     */
    SimplePageInfo getCurrentPageInfo();
}
