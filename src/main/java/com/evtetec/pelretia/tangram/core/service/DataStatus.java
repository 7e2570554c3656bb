package com.evtetec.pelretia.tangram.core.service;

/**
 * States of fetched data, from initial through updating to failed or ready.
 */
public enum DataStatus {
    // 初始
    INITIAL,
    // 更新中
    UPDATING,
    // 拉取数据失败
    FAILED,
    // 数据准备完毕
    READY;
}
