/*
 * Models the JSON sent for immediate pushes: a single requestBody key wrapping the language, the
 * platform and a list of device register ids.
 */
package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * model class for retrieving push message request body
 */
public class PushRequestBody {

    @SerializedName("requestBody")
    private RequestBodyModel requestBody;

    public void setRequestBody(RequestBodyModel requestBody) {
        this.requestBody = requestBody;
    }

   /**
    * Offers setters only, because Gson reads the fields reflectively when serializing and each
    * Java name is used as the JSON key.
    */
   public static class RequestBodyModel {

        private String language;

        private String platform;

        private List<String> registerIds;

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRegisterIds(List<String> registerIds) {
            this.registerIds = registerIds;
        }
    }
}
