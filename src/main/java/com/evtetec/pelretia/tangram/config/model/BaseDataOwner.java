/*
 * Declares a read-write BaseData property for implementing types.
 */
package com.evtetec.pelretia.tangram.config.model;

public interface BaseDataOwner {
  BaseData getData();
  void setData(BaseData data);
}
