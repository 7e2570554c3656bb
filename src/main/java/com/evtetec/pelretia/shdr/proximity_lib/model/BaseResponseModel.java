/*
 * Holds one success flag, readable only through isSuccess(); it defaults to false.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

public class BaseResponseModel {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
