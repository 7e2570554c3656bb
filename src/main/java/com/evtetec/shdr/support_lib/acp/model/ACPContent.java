/*
 * Gson-mapped holder of one list in English and one in Chinese, plus a multilingual flag.
 * getACPContent picks one of the lists by the device's default locale.
 */
package com.evtetec.shdr.support_lib.acp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ACPContent<T> implements Serializable {

    @SerializedName("_multilingual")
    private boolean _multilingual;

    @SerializedName("en")
    private List<T> en;

    @SerializedName("zh")
    private List<T> zh;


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
        Locale current = Locale.getDefault();
        // Any language other than zh, for example a default locale of fr, yields the English list;
        // a list absent from the JSON comes back null.
        return current.getLanguage().equalsIgnoreCase("zh")?getZh():getEn();
    }
}
