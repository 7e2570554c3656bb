/*
 * Checks SimplifiedChineseSorter: detecting a leading Chinese character, stripping punctuation and
 * spaces before comparing, sorting objects by a named field, and comparing Chinese strings in
 * pinyin order. Offer only inherits the private field from Named, so the sorter must find the
 * field on the superclass.
 */
package com.evtetec.shdr.support_lib.sorter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SimplifiedChineseSorterTest {

    /**
     * sortByFieldName reads the private name field by its name. The test reads it back directly,
     * which a nested class allows.
     */
    static class Named {
        private final String name;

        Named(String name) {
            this.name = name;
        }
    }

    static class Offer extends Named {
        Offer(String name) {
            super(name);
        }
    }

    @Test
    public void chineseStartIsDecidedByTheFirstCharacter() {
        assertTrue(SimplifiedChineseSorter.isChineseCharStart("迪士尼"));
        assertFalse(SimplifiedChineseSorter.isChineseCharStart("Disney 迪士尼"));
        // A full-width opening quote before the Chinese text is not a Chinese character, so the
        // check fails.
        assertFalse(SimplifiedChineseSorter.isChineseCharStart("“迪士尼”"));
        assertFalse(SimplifiedChineseSorter.isChineseCharStart(""));
        assertFalse(SimplifiedChineseSorter.isChineseCharStart(null));
    }

    @Test
    public void formatDropsPunctuationAndSpacesAndFoldsCaseOnlyWhenAsked() {
        assertEquals("tronlightcycle", SimplifiedChineseSorter.formatIgnoreCase("TRON: Lightcycle!"));
        assertEquals("TRONLightcycle", SimplifiedChineseSorter.format("TRON: Lightcycle!", false));
        // Full-width quotes and the full-width comma are removed as punctuation too.
        assertEquals("创极速光轮", SimplifiedChineseSorter.format("“创极速光轮”，", true));
        assertNull(SimplifiedChineseSorter.format(null, true));
    }

    @Test
    public void sortByFieldNamePutsChineseFirstInPinyinOrderAndLeavesTheInputAlone() {
        // The input is unmodifiable, so any in-place sort would throw; the sorter must return a
        // new list.
        List<Offer> offers = Collections.unmodifiableList(Arrays.asList(
                new Offer("Zootopia"), new Offer("小熊维尼"), new Offer(null),
                new Offer("alice"), new Offer("创极速光轮"), new Offer("Buzz")));

        List<Offer> sorted = SimplifiedChineseSorter.sortByFieldName(offers, "name", true);

        List<String> names = new ArrayList<>();
        for (Offer offer : sorted) {
            names.add(((Named) offer).name);
        }
        // 创 (chuang) before 小 (xiao); Latin names case-insensitively; no value last.
        assertEquals(Arrays.asList("创极速光轮", "小熊维尼", "alice", "Buzz", "Zootopia", null), names);
        // The input keeps its original first element.
        assertEquals("Zootopia", ((Named) offers.get(0)).name);
    }

    @Test
    public void sortByFieldNameWithAnUnknownFieldKeepsTheOrder() {
        List<Named> items = Arrays.asList(new Named("b"), new Named("a"));

        // There is no field named "missing", so the result equals the input.
        List<Named> sorted = SimplifiedChineseSorter.sortByFieldName(items, "missing", true);

        assertEquals(items, sorted);
    }

    @Test
    public void chineseComparatorUsesPinyinOrder() {
        // 北京 (bei) sorts before 上海 (shang), and reversing the arguments reverses the sign.
        assertTrue(SimplifiedChineseSorter.getChineseStringComparator().compare("北京", "上海") < 0);
        assertTrue(SimplifiedChineseSorter.getChineseStringComparator().compare("上海", "北京") > 0);
    }
}
