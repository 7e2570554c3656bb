/*
 * Declares two String accessors, one for a base URL and one for an index URL.
 */
package com.evtetec.pelretia.tangram.config.api;

public interface TangramEnvironment {

  String getAppRevampBaseUrl();

  String getAppRevampIndexUrl();

}
