package com.evtetec.pelretia.shdr.push_lib.service.model;

public interface PushEnvironment {

    /**
     * Gets the push environment data
     *
     * @return a PushEnvironmentModel with the push service environment data
     */
    PushEnvironmentModel getPushEnvironmentModel();

    /**
     * pushServiceUrl is the base URL that PushApiClientImpl appends each jpush path to. A null
     * value fails its null check.
     */
    class PushEnvironmentModel {

        /**
         * The url of the push message service environment
         */
        public String  pushServiceUrl;
    }
}
