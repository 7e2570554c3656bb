/*
 * Response whose data holds one photo comparison: a pass flag, the compared photo type and the
 * data of both compared sides.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class OneOneCheckResponse extends BaseResponse {

    PhotoCompareResponse data;

    public PhotoCompareResponse getData() {
        return data;
    }


    /**
     * As a non-static inner class, each instance is tied to an enclosing OneOneCheckResponse.
     */
    public class PhotoCompareResponse {
        String comparePhoto;
        boolean compareResult;
        String firstCompareData;
        String secondCompareData;

        public String getComparePhotoType() {
            return comparePhoto;
        }

        public boolean isCheckPassed() {
            return compareResult;
        }

        public String getFirstCompareData(){
            return firstCompareData;
        }

        public String getSecondCompareData() {
            return secondCompareData;
        }
    }
}
