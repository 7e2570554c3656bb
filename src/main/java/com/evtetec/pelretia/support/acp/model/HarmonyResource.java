/*
 * Groups resource vocabulary: KeyType maps each resource kind to a string key, ResourceModel is a
 * mutable record tying a key to a value, local path and file name, and LanguageType maps two
 * languages to their codes.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public final class HarmonyResource implements Serializable {
    public enum KeyType {
        LOADING_ANIMATION("loading_animation"),
        RESULT_ANIMATION("result_animation"),
        RESULT_HEADER_IMAGE("result_header"),
        RESULT_BACKGROUND_IMAGE("result_background"),
        SHARE_IMAGE("share_image"),
        WALLPAPER_BG_IMAGE("wallpaper_bg_image");

        private final String keyName;

        /**
         * getKeyName differs from name(): SHARE_IMAGE returns "share_image", and
         * RESULT_HEADER_IMAGE returns "result_header" without the image suffix; no lookup from key
         * string back to constant exists here.
         */
        public final String getKeyName() {
            return this.keyName;
        }

        KeyType(String keyName) {
            this.keyName = keyName;
        }
    }

    /**
     * Static nested, so it can be created without a HarmonyResource; all four fields start null
     * and change only through the setters.
     */
    public final static class ResourceModel implements Serializable {
        private KeyType key;
        private String value;
        private String localPath;
        private String fileName;

        public final KeyType getKey() {
            return this.key;
        }

        public final void setKey(KeyType key) {
            this.key = key;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String value) {
            this.value = value;
        }

        public final String getLocalPath() {
            return this.localPath;
        }

        public final void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final void setFileName(String fileName) {
            this.fileName = fileName;
        }

    }

    public enum LanguageType {
        ZH("zh"),
        EN("en");

        private final String language;

        public final String getLanguage() {
            return this.language;
        }

        LanguageType(String language) {
            this.language = language;
        }
    }

}
