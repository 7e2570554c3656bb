/*
 * Supplies the domain and ACP URL for the current environment.
 */
package com.evtetec.shdr.support_lib.dataservice;

public interface ACPEnvironment {

    public String getDomain();

    public String getACPUrl();
}
