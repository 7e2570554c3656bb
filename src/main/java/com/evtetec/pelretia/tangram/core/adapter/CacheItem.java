package com.evtetec.pelretia.tangram.core.adapter;

/**
 * 根据业务需求，在cell等对象实现此接口来控住是否缓存当前cell的view
 */
public interface CacheItem {
    /**
     * view 是否可以cache
     * @return
     */
    boolean isStableCache();
}
