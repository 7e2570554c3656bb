/*
 * Checks the size TextureRenderView.measure returns, as a width and height pair, for each
 * VideoView scale type, given the box size and the video size.
 */
package com.evtetec.pelretia.media_player_lib.player;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TextureRenderViewTest {

    // a 1920x1080 video in a 1080x1080 box
    private int[] measure(int scaleType) {
        return TextureRenderView.measure(scaleType, 1080, 1080, 1920, 1080);
    }

    @Test
    public void scaleTypesSizeTheVideo() {
        // Default and 16:9 both fit the 1080 width, and 1080 × 1080 / 1920 and 1080 × 9 / 16 are
        // each 607.5, so the expected 607 has the half dropped.
        assertArrayEquals(new int[]{1080, 607}, measure(VideoView.SCREEN_SCALE_DEFAULT));
        assertArrayEquals(new int[]{1920, 1080}, measure(VideoView.SCREEN_SCALE_CENTER_CROP));
        assertArrayEquals(new int[]{1080, 1080}, measure(VideoView.SCREEN_SCALE_MATCH_PARENT));
        assertArrayEquals(new int[]{1920, 1080}, measure(VideoView.SCREEN_SCALE_ORIGINAL));
        assertArrayEquals(new int[]{1080, 607}, measure(VideoView.SCREEN_SCALE_16_9));
    }

    @Test
    public void unknownVideoSizeFillsTheBox() {
        // A zero video size gives the box size back unchanged, even for center crop.
        assertArrayEquals(new int[]{300, 200},
                TextureRenderView.measure(VideoView.SCREEN_SCALE_CENTER_CROP, 300, 200, 0, 0));
    }
}
