package com.evtetec.shdr.support_lib.sorter;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorting helpers for lists that mix Simplified Chinese and Latin names: names that start with a
 * Chinese character come first, in Simplified Chinese (pinyin) collation order.
 */
public class SimplifiedChineseSorter {

    private static final Collator CHINESE_COLLATOR = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    /**
     * Gives the string a list item is sorted by.
     */
    public interface SortStringProvider<T> {
        String getSortString(T item);
    }

    /**
     * True when the first character is a Chinese (Han) ideograph. Null or empty gives false.
     */
    public static boolean isChineseCharStart(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        return Character.UnicodeScript.of(value.codePointAt(0)) == Character.UnicodeScript.HAN;
    }

    /**
     * The string as compared when sorting: punctuation and spaces removed (ASCII and full-width
     * alike), lower-cased when ignoreCase is set. Null stays null.
     */
    public static String format(String value, boolean ignoreCase) {
        if (value == null) {
            return null;
        }
        String formatted = value.replaceAll("[\\p{P}\\p{S}\\s\\u3000]", "");
        return ignoreCase ? formatted.toLowerCase(Locale.ROOT) : formatted;
    }

    public static String formatIgnoreCase(String value) {
        return format(value, true);
    }

    /**
     * Compares in Simplified Chinese collation order.
     */
    public static Comparator<String> getChineseStringComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return CHINESE_COLLATOR.compare(first, second);
            }
        };
    }

    /**
     * Returns a sorted copy of list, ordered by the String value of the field fieldName (declared
     * on the item's class or a superclass): Chinese names first, then collation order of the
     * formatted names; items without a value go last. The list passed in is not changed.
     */
    public static <T> List<T> sortByFieldName(List<T> list, final String fieldName, final boolean ignoreCase) {
        List<T> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        sorted.addAll(list);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T first, T second) {
                String firstValue = format(getFieldValue(first, fieldName), ignoreCase);
                String secondValue = format(getFieldValue(second, fieldName), ignoreCase);
                return ComparisonChain.start()
                        .compareTrueFirst(isChineseCharStart(firstValue), isChineseCharStart(secondValue))
                        .compare(firstValue, secondValue,
                                Ordering.from(getChineseStringComparator()).nullsLast())
                        .result();
            }
        });
        return sorted;
    }

    private static String getFieldValue(Object item, String fieldName) {
        if (item == null) {
            return null;
        }
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(item);
                return value == null ? null : value.toString();
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                ExceptionHandler.illegalAccess(e).handleException();
                return null;
            }
        }
        return null;
    }
}
