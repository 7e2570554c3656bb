/*
 * Wraps a response whose data payload holds country entries of type CountryList.CountryBean.
 * Callers read them through getData().getCountryList(), which yields null if the payload was
 * absent.
 */
package com.evtetec.pelretia.facialpass.service.models;

import com.evtetec.pelretia.service.model.country.CountryList;

import java.util.List;

public class PassportCountryResponse extends BaseResponse{
    CountryListResponse data;

    public CountryListResponse getData() {
        return data;
    }

    public class CountryListResponse {
        List<CountryList.CountryBean> countries;
        public List<CountryList.CountryBean> getCountryList(){
            return countries;
        }
    }

}
