/*
 * Checks the order that DefaultAvatarSorter and SimplifiedChineseAvatarSorter give a list of
 * UiAvatars, comparing only the display names that names() pulls out.
 */
package com.evtetec.pelretia.profile_ui.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarSorterTest {

    private static UiAvatar avatar(String id, String name) {
        // The image URL is derived from the id only to fill the constructor; no assertion reads
        // it.
        return new UiAvatar(id, name, "http://img/" + id);
    }

    private static List<String> names(List<UiAvatar> avatars) {
        List<String> names = new ArrayList<>();
        for (UiAvatar avatar : avatars) {
            names.add(avatar.getName());
        }
        return names;
    }

    @Test
    public void defaultSorterPutsTheFirstDefaultFirstAndDropsOtherDefaults() {
        List<UiAvatar> avatars = Arrays.asList(avatar("1", "Zed"), avatar("2", "B Default"), avatar("3", "ann"),
                avatar("4", "C Default"), avatar("5", "Bob"));
        // Five avatars go in and four come out. "B Default", the first of the two Default-named
        // avatars, leads; "C Default" is dropped; the rest follow as ann, Bob, Zed.
        assertEquals(Arrays.asList("B Default", "ann", "Bob", "Zed"), names(new DefaultAvatarSorter().sort(avatars)));
        // Without any Default avatar, the list is only sorted.
        assertEquals(Arrays.asList("Bob", "Zed"),
                names(new DefaultAvatarSorter().sort(Arrays.asList(avatar("1", "Zed"), avatar("2", "Bob")))));
    }

    @Test
    public void chineseSorterListsChineseNamesBeforeLatinOnesAndMatchesDefaultById() {
        // Here the default is picked by its id "Default_1", not by its name.
        List<UiAvatar> avatars = Arrays.asList(avatar("a", "Zed"), avatar("Default_1", "米奇"), avatar("b", "唐老鸭"),
                avatar("c", "apple"), avatar("d", "高飞"), avatar("e", "Bob"));
        List<String> sorted = names(new SimplifiedChineseAvatarSorter().sort(avatars));
        assertEquals("米奇", sorted.get(0));
        // The three Latin names fill places 3 to 5, after the three Chinese names, in code-point
        // order with capitals first, and none is dropped.
        assertEquals(Arrays.asList("Bob", "Zed", "apple"), sorted.subList(3, 6));
        assertEquals(6, sorted.size());
    }
}
