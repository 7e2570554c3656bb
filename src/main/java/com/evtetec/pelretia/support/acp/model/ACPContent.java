/*
 * Holds one content list per language, read from the "zh" and "en" keys, and picks one by the
 * default locale.
 */
package com.evtetec.pelretia.support.acp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ACPContent<T> implements Serializable {

    @SerializedName("_multilingual")
    private boolean _multilingual;

    @SerializedName("zh")
    private List<T> zh;

    @SerializedName("en")
    private List<T> en;

    public boolean is_multilingual() {
        return _multilingual;
    }

    public List<T> getEn() {
        return en;
    }

    public List<T> getZh() {
        return zh;
    }

    public List<T> getACPContent() {
        Locale locale = Locale.getDefault();
        // Example: zh_CN and zh_TW both return the zh list, while fr falls back to en.
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            return this.getZh();
        }
        return this.getEn();
    }
}
