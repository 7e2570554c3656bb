/*
 * Provides a play/pause button, a seek bar and time labels that drive a VideoCardView and follow
 * it by registering as one of its listeners. setVideoCardView must be called before the button or
 * the seek bar is used, because their handlers call the card directly. While the card plays, a
 * handler re-posts a message every second to refresh the bar and labels. The bar works in percent
 * of the duration. Dragging the thumb pauses playback and sets the card's resume position, and
 * releasing it resumes playback only if the drag caused the pause.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.evtetec.pelretia.photopasslib.R;
import com.evtetec.pelretia.photopasslib.ui.playback.VideoCardListener;
import com.evtetec.pelretia.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

/**
 * The has the player controls that allow the user to play, pause, and move through the video. This
 * is synced with the {@link VideoCardView} it controls.
 */
public class VideoControlsView extends LinearLayout implements OnSeekBarChangeListener,
        VideoCardListener {

    /**
     * Package-visible so the static update handler can read it; null until setVideoCardView is
     * called.
     */
    VideoCardView videoCardView;

    private Context context;
    private ImageButton playPause;

    private TextView currentTime;
    private TextView duration;

    private SeekBar seekBar;
    /**
     * While seekBarDragging is true, the periodic refresh does not move the thumb under the user's
     * finger. pausedForSeek records that this view, not the user, paused playback.
     */
    private boolean seekBarDragging;
    private boolean pausedForSeek;

    /**
     * Holds the view only weakly, so queued update messages do not keep a detached view alive.
     */
    private final UpdateHandler updateHandler = new UpdateHandler(this);

    public VideoControlsView(Context context) {
        super(context);
        init(context);
    }

    public VideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.video_controls_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundResource(R.color.pp_white);

        playPause = (ImageButton) findViewById(R.id.play_pause);
        playPause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts on the card's current state; videoCardView must already be set.
                if (videoCardView.isPlaying()) {
                    videoCardView.pause(true);
                } else {
                    videoCardView.play();
                }
            }
        });

        currentTime = (TextView) findViewById(R.id.current_time);
        duration = (TextView) findViewById(R.id.duration);

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        //The seekbar always updates in 100 increments
        seekBar.setMax(100);
    }

    /**
     * Registers as a listener and syncs the controls at once. A prepared card shows its position
     * and duration. An unprepared card shows zeros, with the bar disabled until onVideoPrepared.
     */
    public void setVideoCardView(VideoCardView videoCardView) {
        this.videoCardView = videoCardView;
        this.videoCardView.addListener(this);
        playPause.setEnabled(true);
        if (videoCardView.isPrepared()) {
            seekBar.setEnabled(true);
            updateProgressControls();
        } else {
            seekBar.setEnabled(false);
            resetProgressControls();
        }
    }

    public VideoCardView getVideoCardView() {
        return videoCardView;
    }

    /**
     * Shared by pause, stop, completion and error: it shows the play icon and refreshes the bar
     * once. The refresh loop then ends because the card is no longer playing.
     */
    private void setUIToPausedPlayback() {
        playPause.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play));
        playPause.setEnabled(true);
        updateProgressControls();
    }

    private void resetProgressControls() {
        seekBar.setProgress(0);
        currentTime.setText(DateTimeFormatUtils.formatTime(context, 0));
        duration.setText(DateTimeFormatUtils.formatTime(context, 0));
    }

    private void updateProgressControls() {
        final int currentPos = videoCardView.getCurrentPosition();
        final int videoDuration = videoCardView.getDuration();
        // Buffer progress is fixed at 0, so the secondary progress is always cleared.
        final int bufferPercent = 0;
        updateProgressViews(currentPos, videoDuration, bufferPercent);
    }

    private void updateProgressViews(final int currentPos, final int videoDuration, final int bufferPercent) {
        // With a zero duration, the bar and labels keep their values and no division happens.
        // Example: 45000 ms of 180000 ms gives 25.0, so the bar shows 25. The cast truncates, so
        // 44999 ms gives 24.
        if (videoDuration > 0) {

            float currentPosFloat = currentPos * 1f;
            float videoDurationFloat = videoDuration * 1f;
            float percent = 100f * (currentPosFloat / videoDurationFloat);
            seekBar.setProgress((int) percent);

            currentTime.setText(DateTimeFormatUtils.formatTime(context, currentPos));
            duration.setText(DateTimeFormatUtils.formatTime(context, videoDuration));
        }
        if (bufferPercent >= 0) {
            seekBar.setSecondaryProgress(bufferPercent);
        }
    }

    /**
     * allows meta data to be toggled by external source
     *
     * @param metaDataViz 0 == Visible 4 == invisible
     */
    public void setMetaDataViewViz(int metaDataViz) {

        // Same check as the card, so a bad value fails here even when no card is attached; without
        // a card the call does nothing else.
        Preconditions.checkArgument(metaDataViz == View.VISIBLE || metaDataViz == View.INVISIBLE,
                "Visibility must be either VISIBLE or INVISIBLE");

        if (videoCardView != null) {
            videoCardView.setMetaDataViewViz(metaDataViz);
        }
    }

    @Override
    public void onVideoStart() {
        // Starts the refresh loop, which UpdateHandler keeps going only while the card plays.
        updateHandler.sendMessage(updateHandler.obtainMessage(1));
        playPause.setImageDrawable(playPause.getContext().getResources()
                .getDrawable(R.drawable.icon_pause));
    }

    @Override
    public void onVideoPause() {
        setUIToPausedPlayback();
    }

    @Override
    public void onVideoStop() {
        setUIToPausedPlayback();
    }

    @Override
    public void onVideoComplete() {
        setUIToPausedPlayback();
    }

    @Override
    public void onVideoError(int what, int extra) {
        setUIToPausedPlayback();
    }

    @Override
    public void onVideoPreparing() {
        // The button stays disabled until onVideoPrepared re-enables it.
        playPause.setEnabled(false);
    }

    @Override
    public void onVideoPrepared() {
        playPause.setEnabled(true);
        // Shows the play icon. If the card then starts on its own, onVideoStart swaps in the pause
        // icon right after.
        playPause.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play));
        seekBar.setEnabled(true);
        updateProgressControls();
    }

    @Override
    public void onCardTapped() { }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act here, so the refresh loop's own setProgress calls do not trigger
        // seeks.
        if (fromUser) {
            float videoDuration = videoCardView.getDuration() * 1.0f;
            float currentPercentage = progress / 100f;
            // Converts percent to milliseconds. For example, progress 25 on a 180000 ms video
            // gives 45000, which seeks at once. A 12345 ms video at 33 gives 4073, which is only
            // stored as the resume position.
            final int currentPos = (int) (currentPercentage * videoDuration);
            //only change the media playback position right away when the position is a
            //multiple of 10.
            if (currentPos % 10 == 0) {
                videoCardView.seekTo(currentPos);
            }
            // This runs after seekTo, which clears the stored value, so the next play seeks to
            // this position again.
            videoCardView.setSeekToPositionOnPlay(currentPos);
        }
    }

    /**
     * While the user is dragging the thumb on the seek bar, we should pause playback.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarDragging = true;
        // Only a playing card is paused, with no badge shown, and the flag remembers this for
        // onStopTrackingTouch.
        if (videoCardView.isPlaying()) {
            videoCardView.pause(false);
            pausedForSeek = true;
        }
    }

    /**
     * When the user is done dragging the thumb, we should seek to that position and start playing
     * again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBarDragging = false;
        // Restarts the refresh loop that stopped during the drag. The message is handled after
        // this method returns, by which time play may already have restarted the card.
        updateHandler.sendMessage(updateHandler.obtainMessage(1));
        if (pausedForSeek) {
            videoCardView.play();
            pausedForSeek = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending refresh messages, so the loop stops with the view.
        updateHandler.removeMessages(1);
    }

    /**
     * Handler to update the UI and remove obsolete messages.
     */
    private static class UpdateHandler extends Handler {
        /* Weak reference to avoid handler leak */
        private final WeakReference<VideoControlsView> videoControlsViewWeakReference;

        private UpdateHandler(VideoControlsView videoControlsView) {
            videoControlsViewWeakReference = new WeakReference<VideoControlsView>(videoControlsView);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the message is dropped.
            VideoControlsView videoControlsView = videoControlsViewWeakReference.get();
            if (videoControlsView != null) {
                switch (msg.what) {
                    case 1:
                        // The loop re-posts itself every 1000 ms only while a card is attached,
                        // playing and not being dragged. Once any of these fails, it stops until
                        // onVideoStart or onStopTrackingTouch sends a new message.
                        if (videoControlsView.videoCardView != null
                                && videoControlsView.videoCardView.isPlaying()
                                && !videoControlsView.seekBarDragging) {
                            videoControlsView.updateProgressControls();
                            sendMessageDelayed(obtainMessage(1), 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
