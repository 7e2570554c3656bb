package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * The app language as the page expects it: "zh" or "en".
 */
public class LanguageResponse extends HybridResponse {

    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
