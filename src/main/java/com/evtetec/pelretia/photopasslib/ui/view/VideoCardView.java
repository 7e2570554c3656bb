/*
 * Plays one video from a URI inside a card, owning a MediaPlayer that draws onto the inflated
 * texture view and keeping the play badge, pause badge, cover image and spinner in step with
 * playback. Control goes from prepare (asynchronous) to onPrepared, which calls play unless a
 * pause or stop arrived during preparation. Playback events are relayed to every registered
 * VideoCardListener. The prepared flag and a saved resume position are the state that play, pause,
 * seek and the position queries share. Losing window focus or the screen turning off pauses
 * playback, and detaching from the window stops and releases the player.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.photopasslib.R;
import com.evtetec.pelretia.photopasslib.host.Navigation;
import com.evtetec.pelretia.photopasslib.ui.ErrorBanner;
import com.evtetec.pelretia.photopasslib.ui.ErrorBannerDelegate;
import com.evtetec.pelretia.photopasslib.ui.playback.VideoCardListener;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Video card component that is configured to work with the Video Playback
 * Activity. Supports Playback listeners.
 */
public class VideoCardView extends RelativeLayout implements OnCompletionListener, OnErrorListener, OnPreparedListener, OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    private Context context;
    private Uri videoURI;
    private MediaPlayer mediaPlayer;

    /**
     * Position in milliseconds to resume from on the next play. Play seeks only when it is above
     * zero, so both 0 and the -1 set by seekTo mean no seek. Before preparation,
     * getCurrentPosition reports this value.
     */
    private int seekToPositionOnPlay;

    private VideoTextureView videoView;
    private Surface videoSurface;
    private ImageView playButton;
    private ImageView pauseButton;

    private ImageView artCard;
    private View progressSpinner;
    private String playbackNetworkErrorMessage;
    private ErrorBannerDelegate errorBannerDelegate;

    // VideoCardListener will be notified of playback events
    private List<VideoCardListener> registeredListeners = new ArrayList<VideoCardListener>();

    /**
     * Set only in onPrepared and cleared by stop, reset and stopReleaseMedia. isPlaying, seekTo
     * and getCurrentPosition check it before touching the player.
     */
    private boolean prepared = false;
    /**
     * When true, onPrepared does not start playback. It is set by pause or stop called before
     * preparation finishes, and cleared by play and at the end of each onPrepared.
     */
    private boolean skipPlayOnPrepared = false;
    /**
     * Read from the player in onPrepared. It is 0 until the first preparation and is never cleared
     * afterwards.
     */
    private int duration;


    /**
     * Visibility given to the pause badge when playback starts; setMetaDataViewViz limits it to
     * VISIBLE or INVISIBLE.
     */
    private int metaDataState = View.VISIBLE;

    /**
     * A tap anywhere on the card only notifies listeners; it does not start or pause playback.
     */
    private OnClickListener metaDataChange = new OnClickListener() {

        @Override
        public void onClick(View v) {
            for (VideoCardListener card : registeredListeners) {
                card.onCardTapped();
            }
        }
    };

    /**
     * Class Constructor
     */
    public VideoCardView(Context context) {
        super(context);
        init(context, null, 0);
    }
    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VideoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The player is created here, so onSurfaceTextureAvailable can attach a surface to it even
     * before prepare is called.
     */
    private void init(Context context, AttributeSet attrs, int defStyles)
    {
        this.context = context;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);

        mediaPlayer.setOnErrorListener(this);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.video_card_view, this);

        playbackNetworkErrorMessage = context.getString(R.string.video_playback_network_error);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(metaDataChange);

        // Video Preview View
        videoView = (VideoTextureView) findViewById(R.id.texture_view);
        videoView.setSurfaceTextureListener(this);
        // The video stays hidden until play starts, so the cover image is what shows first.
        videoView.setVisibility(View.INVISIBLE);
        // Play/Pause Badge
        playButton = (ImageView) findViewById(R.id.video_badge_play_item);
        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isPlaying()) {
                    play();
                }
            }
        });

        pauseButton = (ImageView) findViewById(R.id.video_badge_pause_item);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause(true);
                }
            }
        });

        artCard = (ImageView) findViewById(R.id.art_card);

        progressSpinner = findViewById(R.id.progress_spinner);
    }


    public void setVideoURI(Uri uri) {
        videoURI = uri;
    }

    public void setErrorBannerDelegate(ErrorBannerDelegate errorBannerDelegate) {
        this.errorBannerDelegate = errorBannerDelegate;
    }

    public ImageView getArtCardView() {
        return artCard;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The new surface is attached before the old wrapper is released, so the player does not
        // keep a released surface. When nothing is playing, the cover image is shown again over
        // the video.
        if (!mediaPlayer.isPlaying()) {
            artCard.setVisibility(VISIBLE);
            videoView.setVisibility(INVISIBLE);
        }
        Surface previousSurface = videoSurface;
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        if (previousSurface != null) {
            previousSurface.release();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself; the Surface wrapper
     * here is released only when a replacement arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Call when you're ready to view a new video.
     */
    public void prepare() {
        try {
            playButton.setEnabled(false);
            // Requires videoURI to be set and the player to be idle, as it is after creation or
            // after the reset done by stop or reset.
            mediaPlayer.setDataSource(context, videoURI);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnPreparedListener(this);

            // Setting on completion listener
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            // Returns at once; onPrepared or onError continues the flow, and the play badge stays
            // disabled until then.
            mediaPlayer.prepareAsync();

            //show spinner
            progressSpinner.setVisibility(View.VISIBLE);

            for (VideoCardListener card : registeredListeners) {
                card.onVideoPreparing();
            }
        } catch (IOException ex) {
            DLog.e("prepare: %s", ex.toString());
            // A data-source failure goes through the same path as player errors, and the fixed
            // codes -501 and -5001 are passed to listeners as what and extra.
            handleError(mediaPlayer, -501, -5001);
        }
    }

    /**
     * Starts playback.
     */
    public void play() {
        // Does nothing when an offline banner was shown. If the player is not prepared, play
        // starts preparation and relies on onPrepared calling play again. If it is prepared and
        // idle, play applies any resume position, starts the player and swaps the cover image for
        // the video.
        if (!showAlertIfOffline()) {
            skipPlayOnPrepared = false;
            if (!isPrepared()) {
                prepare();
            }
            else if (!isPlaying()) {
                // Example: pausing at 12000 ms stores 12000, so resuming seeks there. After seekTo
                // the value is -1, so no extra seek happens.
                if (seekToPositionOnPlay > 0) {
                    mediaPlayer.seekTo(seekToPositionOnPlay);
                }
                DLog.v("Playback play");
                mediaPlayer.start();
                playButton.setVisibility(INVISIBLE);
                // Uses the stored metadata visibility, so a hidden overlay stays hidden when
                // playback starts.
                pauseButton.setVisibility(metaDataState);
                artCard.setVisibility(GONE);
                videoView.setVisibility(VISIBLE);

                for (VideoCardListener card : registeredListeners) {
                    card.onVideoStart();
                }
            }
        }
    }

    /**
     * Pause playback
     *
     * @param showPlayBadge show the play badge.
     */
    public void pause(boolean showPlayBadge) {
        // Before preparation there is nothing to pause, so the flag cancels the automatic start. A
        // prepared player that is not playing is left alone.
        if (!isPrepared()) {
            skipPlayOnPrepared = true;
        } else if (isPlaying()) {
            DLog.v( "Playback pause");
            mediaPlayer.pause();
            // Saved so the next play resumes here, including after a reset followed by a new
            // preparation.
            seekToPositionOnPlay = mediaPlayer.getCurrentPosition();
            // The controls pass false while the seek bar is being dragged, so no play badge
            // appears during the drag.
            playButton.setVisibility(showPlayBadge ? View.VISIBLE : INVISIBLE);
            pauseButton.setVisibility(INVISIBLE);

            for (VideoCardListener card : registeredListeners) {
                card.onVideoPause();
            }
        }
    }

    /**
     * Stops video playback
     */
    public void stop() {
        // Only a playing player is stopped; a prepared but paused player is left as it is.
        if (!isPrepared()) {
            skipPlayOnPrepared = true;
        } else if (isPlaying()) {
            DLog.v( "Playback stop");
            mediaPlayer.stop();
            // Reset returns the player to idle so a later prepare can set the data source again.
            // Clearing the resume position makes the next play start from the beginning.
            mediaPlayer.reset();
            prepared = false;
            seekToPositionOnPlay = 0;
            for (VideoCardListener card : registeredListeners) {
                card.onVideoStop();
            }
        }
    }

    /**
     * Resets the MediaPlayer and UI Components.
     */
    private void reset() {
        // The player position is captured as the resume point before the reset. The badges then
        // return to their ready-to-play state.
        seekToPositionOnPlay = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
        playButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(true);
        pauseButton.setVisibility(INVISIBLE);
        progressSpinner.setVisibility(View.GONE);
        prepared = false;
    }

    /**
     * Seeks to specified time offset
     *
     * @param position
     *            the offset in milliseconds
     */
    public void seekTo(int position) {
        if (isPrepared()) {
            DLog.v( "Seeking to %s now", position );
            // Setting -1 drops any pending resume position, so the next play does not jump back.
            // Seeks before preparation are ignored.
            seekToPositionOnPlay = -1;
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Sets video's current position on resume
     *
     * @param position
     *            the offset in milliseconds
     */
    public void setSeekToPositionOnPlay(int position) {
        DLog.v( "Seeking to %s on play", position );
        seekToPositionOnPlay = position;
    }

    /**
     * Gets video's duration.
     *
     * @return video's duration in milliseconds
     */
    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : seekToPositionOnPlay;
    }

    /**
     * @return true if video is playing, false otherwise.
     */
    public boolean isPlaying() {
        return isPrepared() ? mediaPlayer.isPlaying() : false;
    }

    /**
     * @return true if video is prepared, false otherwise.
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Adds VideoCardListener to the registeredListeners
     *
     * @param listener
     *            which listens to VideoCard events.
     */
    public void addListener(VideoCardListener listener) {
        registeredListeners.add(listener);
    }

    /**
     * Stops the video if it is playing, then releases the player's native resources and marks the
     * card unprepared.
     */
    public void stopReleaseMedia() {

        stop();

        mediaPlayer.release();
        DLog.d( "MediaPlayer released");

        // Put the state back to where it was before the media player was used.
        prepared = false;
    }

    /**
     * toggle the state of meta data
     */
    public void setMetaDataViewViz(int metaDataViz) {

        // Any other value, such as GONE, throws IllegalArgumentException.
        Preconditions.checkArgument(metaDataViz == View.VISIBLE || metaDataViz == View.INVISIBLE,
                "Visibility must be either VISIBLE or INVISIBLE");

        metaDataState = metaDataViz;

        // Only the pause badge of a playing video changes now; otherwise the value is applied at
        // the next play.
        if (isPlaying()) {
            pauseButton.setVisibility(metaDataViz);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        DLog.d( "Video size: %s x %s", width, height );
        // Passes width over height; for example, 1920 x 1080 gives about 1.78.
        videoView.setAspectRatio((double)width / (double)height);
    }

    @Override
    protected void onDetachedFromWindow() {
        DLog.d( "DettachedFromWindow");
        super.onDetachedFromWindow();
        stopReleaseMedia();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DLog.v( "Video prepared");
        prepared = true;
        // Duration is read here, so getDuration returns 0 until the first preparation completes.
        duration = mp.getDuration();

        // Hide spinner when initial frame is loaded.
        progressSpinner.setVisibility(View.GONE);

        for (VideoCardListener card : registeredListeners) {
            card.onVideoPrepared();
        }

        // Re-enables the badge that prepare disabled.
        playButton.setEnabled(true);

        // Starts playback unless a pause or stop came in during preparation. The flag is then
        // cleared, so the next preparation starts playback again.
        if (!skipPlayOnPrepared) {
            play();
        }

        skipPlayOnPrepared = false;
    }

    /**
     * Returns true only when the context is a Navigation host, a banner delegate is set and the
     * network is unreachable. In every other case, including when the host cannot report
     * connectivity, playback goes ahead.
     */
    private boolean showAlertIfOffline() {
        if (context instanceof Navigation) {
            Navigation navigation = (Navigation) context;

            if (errorBannerDelegate != null && !navigation.isNetworkReachable()) {
                ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder("pp_video_playback_network_error", playbackNetworkErrorMessage);
                errorBannerDelegate.showBanner(errorBannerBuilder, null);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        DLog.v( "Video playback Complete");

        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(INVISIBLE);
        artCard.setVisibility(View.VISIBLE);
        // Brings the cover image back and hides the video. Seeking to 0 and clearing the resume
        // position make the next play start over.
        videoView.setVisibility(GONE);

        seekToPositionOnPlay = 0;
        mediaPlayer.seekTo(0);

        for (VideoCardListener card : registeredListeners) {
            card.onVideoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DLog.e( "Video playback error: %s %s", what, extra );
        handleError(mp, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void handleError(MediaPlayer mp, int what, int extra) {
        DLog.e( "handleError: [%d] [%d]", what, extra);
        // Resets the player and badges first, then gives listeners the raw error codes.
        reset();

        for (VideoCardListener card : registeredListeners) {
            card.onVideoError(what, extra);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Pausing here and on screen-off leaves the play badge visible, so the user can resume.
        if (!hasWindowFocus) {
            pause(true);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        if (screenState == View.SCREEN_STATE_OFF) {
            pause(true);
        }
    }
}
