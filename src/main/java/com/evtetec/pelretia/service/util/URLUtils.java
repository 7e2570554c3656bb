package com.evtetec.pelretia.service.util;

import com.evtetec.pelretia.service.dto.LinkDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL helpers for the service clients.
 */
public final class URLUtils {

    private URLUtils() {
    }

    /**
     * The href of the link under key; null when the map, the link or its href is missing.
     */
    public static String getUrlFromMap(Map<String, LinkDTO> links, String key) {
        if (links == null) {
            return null;
        }
        LinkDTO link = links.get(key);
        return link != null ? link.getHref() : null;
    }

    /**
     * UTF-8 form encoding of a value, such as "a b;c" to "a+b%3Bc"; null stays null.
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
