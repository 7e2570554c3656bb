/*
 * Generic contract for storing and loading a model of type T under a token string, in plain and
 * WithoutSwid variants.
 */
package com.evtetec.shdr.support_lib.persistence;

public interface PersistenceManager<T> {

    void writeModelToDisk(String token, T model);

    T retrieveModelFromDisk(String token);

    T retrieveModelFromDiskWithoutSwid(String token);

    void writeModelToDiskWithoutSwid(String token, T model);

}
