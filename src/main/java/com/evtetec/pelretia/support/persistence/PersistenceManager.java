/*
 * Contract for writing a model of type T to disk under a string key, and reading it back.
 */
package com.evtetec.pelretia.support.persistence;

public interface PersistenceManager<T> {
	
	public void writeModelToDisk(final String storageKey, final T modelObject);
	
	public T retrieveModelFromDiskWithoutSwid(final String storageKey);
	
	public void writeModelToDiskWithoutSwid(final String storageKey, final T modelObject);
}
