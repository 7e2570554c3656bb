/*
 * Checks three banner rules. ModelHalfAdapter adds looping pages around its list,
 * BannerVideoProgressManager stores a playback position with an offset, and
 * formatVideoCompletePercentage reports completion in quarter steps.
 */
package com.evtetec.pelretia.media_player_lib.banner;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.media_player_lib.banner.adapter.imp.ModelHalfAdapter;
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean;
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType;
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerVideoProgressManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.evtetec.pelretia.media_player_lib.banner.analytics.MedeiaPlayerAnalyticsConstantsKt.formatVideoCompletePercentage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerRulesTest {

    /**
     * The url is passed as both the first and the sixth constructor argument; getUrl is what the
     * tests read back, and the other fields are empty, with the media type set to IMAGE.
     */
    private static BannerDataBean bean(String url) {
        return new BannerDataBean(url, null, null, null, null, url, "", BannerMediaType.IMAGE, false);
    }

    @Test
    public void loopAddsOnePageAtEachEndMappedToTheOtherEnd() {
        ModelHalfAdapter adapter = new ModelHalfAdapter(
                List.of(bean("a"), bean("b"), bean("c")), new BannerVideoProgressManager());
        assertEquals(3, adapter.getItemCount());

        // With an increase count of 2 the three items become five pages. Page 0 shows the last
        // item "c", pages 1 to 3 show a, b and c, and page 4 shows the first item "a" again.
        adapter.setIncreaseCount(2);
        assertEquals(5, adapter.getItemCount());
        assertEquals("c", adapter.getItem(0).getUrl());
        assertEquals("a", adapter.getItem(1).getUrl());
        assertEquals("a", adapter.getItem(4).getUrl());

        // A single item is not looped: the count stays 1 even with the increase set.
        ModelHalfAdapter single = new ModelHalfAdapter(List.of(bean("a")), new BannerVideoProgressManager());
        single.setIncreaseCount(2);
        assertEquals(1, single.getItemCount());
    }

    @Test
    public void bannerProgressIsSavedSlightlyAhead() {
        BannerVideoProgressManager manager = new BannerVideoProgressManager();
        // A key that was never saved reads as 0.
        assertEquals(0, manager.getSavedProgress("x"));
        manager.saveProgress("x", 10_000);
        // Saving 10,000 reads back as 10,400, so 400 is added on save or on read.
        assertEquals(10_400, manager.getSavedProgress("x"));
    }

    @Test
    public void completionIsReportedInQuarterSteps() {
        // A negative value gives 0%. 74 drops to 50% and 98 to 75%, so values below 99 are rounded
        // down to a quarter step, while 99 already reports 100%.
        assertEquals("0%", formatVideoCompletePercentage(-3));
        assertEquals("50%", formatVideoCompletePercentage(74));
        assertEquals("75%", formatVideoCompletePercentage(98));
        assertEquals("100%", formatVideoCompletePercentage(99));
    }
}
