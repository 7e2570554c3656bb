/*
 * Drives a VideoView under Robolectric, where ShadowMediaPlayer stands in for the platform media
 * player. setUp registers one playable and one failing URL, sets a Wi-Fi network and records each
 * play state the view reports. Most tests call start, then prepare, which advances the main looper
 * so the shadow player finishes preparing, and then check the play states, position or saved
 * progress. Tests that install a VideoViewManager agency through the static setAgency call rely on
 * tearDown clearing it, so it does not reach the next test.
 */
package com.evtetec.pelretia.media_player_lib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.media_player_lib.controller.StandardVideoController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

    private static final String URL = "https://media.example/banner.mp4";
    private static final String BROKEN_URL = "https://media.example/broken.mp4";

    private Context context;
    private VideoView<AbstractPlayer> videoView;
    /**
     * Play states in the order the listener receives them. JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<Integer> playStates = new ArrayList<>();

    /**
     * ProgressManager backed by a map, so tests can seed and read the saved progress by key. An
     * unknown key reads as 0.
     */
    private static class MapProgressManager extends ProgressManager {
        final Map<String, Long> saved = new HashMap<>();

        @Override
        public void saveProgress(String url, long progress) {
            saved.put(url, progress);
        }

        @Override
        public long getSavedProgress(String url) {
            Long value = saved.get(url);
            return value == null ? 0 : value;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The shadow player gives URL a 60,000 ms duration and a 200 ms preparation delay.
        // BROKEN_URL throws an IOException when it is set as the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL),
                new ShadowMediaPlayer.MediaInfo(60_000, 200));
        ShadowMediaPlayer.addException(DataSource.toDataSource(BROKEN_URL),
                new java.io.IOException("unreadable"));
        // Wi-Fi by default, so start is not held back by the mobile-network check. The mobile
        // tests switch the network themselves.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        videoView = new VideoView<>(context);
        videoView.setUrl(URL);
        videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                playStates.add(playState);
            }
        });
    }

    @After
    public void tearDown() {
        // Clears any agency a test installed, so VideoViewManager.instance() stops returning it in
        // later tests.
        VideoViewManager.setAgency(null);
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void prepare() {
        // Runs the main-looper tasks due within 300 ms. That is past the 200 ms preparation delay,
        // so the shadow player reports prepared and the view goes on to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void startPreparesThenPlays() {
        videoView.start();
        // start only begins preparing, and nothing plays until the looper is advanced.
        assertEquals(VideoView.STATE_PREPARING, videoView.getCurrentPlayState());

        prepare();

        // Exactly these three states, in this order, with nothing between them.
        assertEquals(List.of(VideoView.STATE_PREPARING, VideoView.STATE_PREPARED,
                VideoView.STATE_PLAYING), playStates);
        assertTrue(videoView.isPlaying());

        videoView.pause();
        assertEquals(VideoView.STATE_PAUSED, videoView.getCurrentPlayState());
        assertFalse(videoView.isPlaying());
        // From paused, start resumes at once without preparing again.
        videoView.start();
        assertEquals(VideoView.STATE_PLAYING, videoView.getCurrentPlayState());
    }

    @Test
    public void pauseImmediatelyWhilePreparingKeepsThePreparedVideoPaused() {
        videoView.start();
        // The pause comes before preparation ends, and it must win over the automatic start that
        // would otherwise follow prepared.
        videoView.pauseImmediately();

        prepare();

        assertEquals(VideoView.STATE_PAUSED, videoView.getCurrentPlayState());
        assertFalse(videoView.isPlaying());
        videoView.start();
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void releaseSavesProgressUnderTheUuidAndTheNextStartResumesThere() {
        MapProgressManager progressManager = new MapProgressManager();
        videoView.setProgressManager(progressManager);
        // With a uuid set, progress is saved under it instead of under the URL, and getProcessKey
        // reports the key in use.
        videoView.setUuid("banner-1");
        videoView.start();
        prepare();
        videoView.seekTo(12_000);
        // Idles the looper so the seek has taken effect before release saves the position.
        shadowOf(Looper.getMainLooper()).idle();

        videoView.release();

        assertEquals(VideoView.STATE_IDLE, videoView.getCurrentPlayState());
        assertEquals(Long.valueOf(12_000), progressManager.saved.get("banner-1"));
        assertEquals("banner-1", videoView.getProcessKey());

        // The second start prepares again and resumes from the saved 12,000 ms. The check below
        // allows up to one second of playback past that point.
        videoView.start();
        prepare();
        long position = videoView.getCurrentPosition();
        assertTrue(position >= 12_000 && position < 13_000);
    }

    @Test
    public void completionResetsTheSavedProgress() {
        MapProgressManager progressManager = new MapProgressManager();
        progressManager.saved.put(URL, 30_000L);
        videoView.setProgressManager(progressManager);

        // onCompletion is called directly, with no prepare. This checks that completion writes 0
        // under the URL key, over the seeded 30,000.
        videoView.onCompletion();

        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, videoView.getCurrentPlayState());
        assertEquals(Long.valueOf(0), progressManager.saved.get(URL));
    }

    @Test
    public void unreadableUrlEndsInError() {
        videoView.setUrl(BROKEN_URL);
        videoView.start();
        prepare();

        assertEquals(VideoView.STATE_ERROR, videoView.getCurrentPlayState());
        // The failure shows only as the error state, and PLAYING must never have been reported.
        assertFalse(playStates.contains(VideoView.STATE_PLAYING));
    }

    @Test
    public void controlledVideoOnMobileNetworkWaitsUntilMobilePlayIsAllowed() {
        VideoViewManager manager = VideoViewManager.createNewInstance();
        manager.setPlayOnMobileNetwork(false);
        VideoViewManager.setAgency(manager);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // With a controller attached, mobile play switched off and a mobile network, start stops
        // at START_ABORT instead of preparing.
        videoView.setVideoController(new StandardVideoController(context));

        videoView.start();
        assertEquals(VideoView.STATE_START_ABORT, videoView.getCurrentPlayState());

        // Once the agency allows mobile play, the same start call goes on to preparing.
        manager.setPlayOnMobileNetwork(true);
        videoView.start();
        assertEquals(VideoView.STATE_PREPARING, videoView.getCurrentPlayState());
    }

    @Test
    public void videoWithoutControllerPlaysOnMobileNetwork() {
        VideoViewManager manager = VideoViewManager.createNewInstance();
        manager.setPlayOnMobileNetwork(false);
        VideoViewManager.setAgency(manager);
        setNetwork(ConnectivityManager.TYPE_MOBILE);

        // Without a controller, the mobile check does not stop start, even with mobile play
        // switched off.
        videoView.start();

        assertEquals(VideoView.STATE_PREPARING, videoView.getCurrentPlayState());
    }

    @Test
    public void removeAllReleasesTheAgencysVideos() {
        VideoViewManager manager = VideoViewManager.createNewInstance();
        VideoViewManager.setAgency(manager);
        // setAgency makes the given manager the one that instance() returns.
        assertEquals(manager, VideoViewManager.instance());
        videoView.start();
        prepare();

        // The test never registers the view with the manager itself, yet removeAll brings the
        // playing view back to IDLE.
        manager.removeAll();

        assertEquals(VideoView.STATE_IDLE, videoView.getCurrentPlayState());
        VideoViewManager.setAgency(null);
        // Once the agency is cleared, instance() returns some manager other than the cleared one.
        assertFalse(manager == VideoViewManager.instance());
    }

    @Test
    public void replayAfterCompletionPlaysFromTheStart() {
        videoView.start();
        prepare();
        videoView.seekTo(50_000);
        // Completion follows a seek to 50,000 ms. replay(true) must start over, so the position
        // after preparing is under one second.
        videoView.onCompletion();

        videoView.replay(true);
        prepare();

        assertEquals(VideoView.STATE_PLAYING, videoView.getCurrentPlayState());
        assertTrue(videoView.getCurrentPosition() < 1_000);
    }
}
