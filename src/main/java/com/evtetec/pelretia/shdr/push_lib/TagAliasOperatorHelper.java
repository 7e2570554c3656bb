package com.evtetec.pelretia.shdr.push_lib;

import android.content.Context;

import com.evtetec.pelretia.commons.LanguageChangeManager;
import com.evtetec.pelretia.shdr.push_services.JPushConstant;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps the device's push tags in line with where the guest is, so pushes can target guests on
 * property and by language.
 */
public final class TagAliasOperatorHelper {

    private static int sequence = 0;

    private TagAliasOperatorHelper() {
    }

    /**
     * Replaces the device's tags: always the language tag, plus the on-property tag while the
     * guest is on property.
     */
    public static void updateJPushTag(Context context, boolean onProperty) {
        JPushInterface.setTags(context, nextSequence(), getTags(context, onProperty));
    }

    static Set<String> getTags(Context context, boolean onProperty) {
        Set<String> tags = new LinkedHashSet<>();
        String language = LanguageChangeManager.INSTANCE.getAppLanguage(context);
        tags.add(JPushConstant.ZH_CN.equals(language) ? JPushConstant.TAG_ZH : JPushConstant.TAG_EN);
        if (onProperty) {
            tags.add(JPushConstant.TAG_ON_PROPERTY);
        }
        return tags;
    }

    private static synchronized int nextSequence() {
        return ++sequence;
    }
}
