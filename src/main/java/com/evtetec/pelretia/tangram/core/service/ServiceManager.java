/*
 * A registry that maps interface classes to implementations, with results typed by the class key.
 */
package com.evtetec.pelretia.tangram.core.service;

public interface ServiceManager {
    <T> void register(Class<T> interfaceClass, T serviceImpl);

    <T> T getService(Class<T> interfaceClass);
}
