/*
 * Service response carrying a FacialConfigsData payload beside the base success flag and error.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class FacialConfigsResponse extends BaseResponse {

    FacialConfigsData data;
    public FacialConfigsData getData() {
        return data;
    }
}
