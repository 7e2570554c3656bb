package com.evtetec.pelretia.support.dataservice;

/**
 * This interface will provide the Environment required for ACP
 */
public interface ACPEnvironment {
    /**
     * @return Base URL of ACP
     */
    public String getACPUrl();

    /**
     * @return Domain of ACP
     */
    public String getDomain();
}
