/*
 * Small string helpers: capitalizing a word, building a two-part heading and body text with its
 * own typeface and style for each part, and an exact null-or-empty check.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.evtetec.pelretia.support.font.DisneyFonts;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static String capitalizeFirstLetter (String input){


        // handle null values & empty String
        if(input == null || input.isEmpty()){
            return input;
        }
        //method to change first letter to uppercase & rest to lowercase
        return input.substring(0, 1).toUpperCase()+input.substring(1).toLowerCase() ;
    }

    /**
     * heading and body are string resource ids. The heading is paired with the heavy typeface and
     * B1 style, the body with the roman typeface and B2 style, and the two parts are combined in
     * that order.
     */
    public static SpannableStringBuilder getFormattedText(Context mContext, int heading, int body) {
        Typeface typeface = DisneyFonts.getAvenirHeavyTypeface(mContext);
        Typeface typeface2 = DisneyFonts.getAvenirRomanTypeface(mContext);
        String headerText = mContext.getString(heading);
        String bodyText = mContext.getString(body);
        com.evtetec.pelretia.support.font.DisneyFontCustomString disneyFontCustomString = new com.evtetec.pelretia.support.font.DisneyFontCustomString(headerText,
                com.evtetec.pelretia.profile_ui.R.style.Avenir_Heavy_B1_D, typeface);
        com.evtetec.pelretia.support.font.DisneyFontCustomString disneyFontCustomString2 = new com.evtetec.pelretia.support.font.DisneyFontCustomString(bodyText,
                com.evtetec.pelretia.profile_ui.R.style.Avenir_Roman_B2_D, typeface2);
        List<com.evtetec.pelretia.support.font.DisneyFontCustomString> disneyFontCustomStringList = new ArrayList<>();
        disneyFontCustomStringList.add(disneyFontCustomString);
        disneyFontCustomStringList.add(disneyFontCustomString2);
        return DisneyFonts.createSpannableStringBuilder(mContext, disneyFontCustomStringList);
    }

    public static boolean nullOrEmpty(String input) {
        // Only null and "" count, so a string of spaces is not empty.
        return input == null || "".equals(input);
    }

}
