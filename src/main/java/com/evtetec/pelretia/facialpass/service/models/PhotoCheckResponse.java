/*
 * Response wrapper whose data payload is returned unchanged by getData.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class PhotoCheckResponse extends BaseResponse {

    QulityBlacklistResponse data;

    public QulityBlacklistResponse getData(){
        return data;
    }
}
