package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * model class for the scheduled push message request body
 */
public class PushOnScheduleModel {

    @SerializedName("requestBody")
    private RequestBodyModel requestBody;

    public void setRequestBody(RequestBodyModel requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Same fields as PushRequestBody.RequestBodyModel, plus the time the push is scheduled for.
     */
    public static class RequestBodyModel {

        private String language;

        private String platform;

        private List<String> registerIds;

        private String time;

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRegisterIds(List<String> registerIds) {
            this.registerIds = registerIds;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
