/*
 * Checks StandardVideoController with a recording component. Added components become child views,
 * get a ControlWrapper, can be found by their class, and receive every play state. An error state
 * hides shown controls, and shown controls hide after a timeout on the main looper. With the
 * banner-tracking constructor, play states update a BannerDataBean and the view model's live data.
 * JobRun.closeScreens runs after every test.
 */
package com.evtetec.pelretia.media_player_lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel;
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean;
import com.evtetec.pelretia.media_player_lib.controller.base.ControlWrapper;
import com.evtetec.pelretia.media_player_lib.controller.base.IControlComponent;
import com.evtetec.pelretia.media_player_lib.player.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandardVideoControllerTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Application context shared by the views built in each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A View so the controller can hold it as a child. It records each play state and visibility
     * change, and it fails the test inside the callback if a visibility change comes without an
     * animation.
     */
    private static class RecordingComponent extends View implements IControlComponent {
        final List<Integer> playStates = new ArrayList<>();
        final List<Boolean> visibility = new ArrayList<>();
        /**
         * Set by attach; checked only after the controller is placed on a VideoView.
         */
        ControlWrapper wrapper;

        RecordingComponent(Context context) {
            super(context);
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
            wrapper = controlWrapper;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            visibility.add(isVisible);
            assertTrue(anim != null);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            playStates.add(playState);
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }

    @Test
    public void componentsAreAttachedAddedAndToldEachPlayState() {
        StandardVideoController controller = new StandardVideoController(context);
        RecordingComponent component = new RecordingComponent(context);
        controller.addControlComponent(component);
        VideoView<?> videoView = new VideoView<>(context);
        videoView.setVideoController(controller);

        // The component's parent is the controller itself, so adding a component also adds it to
        // the controller's view tree.
        assertSame(controller, component.getParent());
        assertTrue(component.wrapper != null);
        assertSame(component, controller.getController(RecordingComponent.class));
        // OtherComponent is never added, so looking it up by class gives null.
        assertNull(controller.getController(OtherComponent.class));

        controller.setPlayState(VideoView.STATE_PLAYING);
        controller.show();
        assertTrue(controller.isShowing());
        // STATE_ERROR hides the controls, but the visibility list below stays at a single true, so
        // this hide does not call onVisibilityChanged.
        controller.setPlayState(VideoView.STATE_ERROR);

        assertEquals(List.of(VideoView.STATE_PLAYING, VideoView.STATE_ERROR), component.playStates);
        assertFalse(controller.isShowing());
        assertEquals(List.of(true), component.visibility);
    }

    @Test
    public void shownControlsHideAfterTheTimeout() {
        StandardVideoController controller = new StandardVideoController(context);
        RecordingComponent component = new RecordingComponent(context);
        controller.addControlComponent(component);
        // The controller is made an activity's content, so it is attached to a window while the
        // test moves time forward.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(controller);

        controller.show();
        // Five seconds of looper time pass the hide timeout: the controls hide and the component
        // gets a false after the earlier true.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        assertFalse(controller.isShowing());
        assertEquals(List.of(true, false), component.visibility);
    }

    @Test
    public void bannerItemIsTrackedFromStartToCompletion() {
        BannerViewModel viewModel = new BannerViewModel();
        BannerDataBean bean = new BannerDataBean();
        StandardVideoController controller = new StandardVideoController(context, viewModel, bean);
        controller.setMediaPlayer(new VideoView<>(context));

        // Preparing marks the start-play track as TRUE and sets completion to 0.
        controller.setPlayState(VideoView.STATE_PREPARING);
        assertEquals(Boolean.TRUE, bean.isVideoStartPlayTrack());
        assertEquals(0, bean.getVideoCompletePercentage());

        controller.setPlayState(VideoView.STATE_PLAYBACK_COMPLETED);
        // The looper is idled before the checks, so work posted during the state change has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, bean.isVideoStartPlayTrack());
        assertEquals(100, bean.getVideoCompletePercentage());
        // The view model's live data holds this same bean instance, not a copy.
        assertSame(bean, viewModel.getVideoPlayProgressTrackMode().getValue());
    }

    /**
     * Never added or instantiated; used only as a class key for a lookup that finds nothing.
     */
    private abstract static class OtherComponent implements IControlComponent {
    }
}
