package com.evtetec.shdr.support_lib.dataservice;

/**
 * Supplies the base URL that each upload path is appended to.
 */
public interface KuangServiceEnvironment {

    /**
     * @return The endPointUrl of the Kuang service
     */
    public String getKuangServiceUrl();

}
