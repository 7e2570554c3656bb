package com.evtetec.pelretia.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.support.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Implementation that allows to show an static image, an animation (Gif or Lottie) or call the {@link android.media.MediaPlayer} for video.
 *
 */
public class AnimatedImageView extends FrameLayout {

    /**
     * Shared by every instance and created by the first one that runs init(). Later instances
     * reuse its timeouts and its 5 MB cache in the app cache directory.
     */
    private static HttpApiClient httpApiClient;

    private ImageView staticImageView;
    private ImageView gifImageView;
    private LottieAnimationView lottieAnimationView;
    private CroppableVideoView videoView;
    private final Handler gifEndHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unused")
    public AnimatedImageView(@NonNull Context context) {
        super(context);

        init();
    }

    @SuppressWarnings("unused")
    public AnimatedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        // In edit mode, such as a layout preview, nothing is inflated and the child views stay
        // null, so none of the setters can be used there.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.animated_view_layout, this, true);

            staticImageView = findViewById(R.id.animated_view_static_image_view);
            gifImageView = findViewById(R.id.animated_view_gif_image_view);
            lottieAnimationView = findViewById(R.id.animated_view_lottie_view);
            videoView = findViewById(R.id.animated_view_video_view);

            initOkHttp();
        }
    }

    /**
     * Only the first call builds the client. Later calls keep the existing one, even if this
     * instance has a different context.
     */
    private void initOkHttp(){
        // Shared http client with a response cache, used to load "lottie" animations.
        if (httpApiClient == null) {
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(getContext().getCacheDir(), 5 * 1024 * 1024)) // 5 MB
                    .build();

            httpApiClient = new HttpApiClient(new HttpUrlAnimateConnectionClientAdapter(okHttpClient));
        }
    }

    public ImageView getStaticImageView() {
        return staticImageView;
    }

    /**
     * Shows an static image, supports file, URL and http
     * @param imageLocation Location of the image, loaded with Glide.
     */
    @SuppressWarnings("unused")
    public void setImage(String imageLocation){
        setImage(imageLocation, new Options());
    }

    /**
     * Shows an static image, supports file, URL and http
     * @param imageLocation Location of the image, loaded with Glide.
     * @param options Image Options to apply while loading the image.
     */
    public void setImage(String imageLocation, Options options){
        // Loads into the static view only. The visibility of the gif, lottie and video views is
        // left as it is.
        Glide
                .with(getContext())
                .load(imageLocation)
                .apply(createGlideRequestOptions(options))
                .into(staticImageView);
    }

    /**
     * Shows an static image
     * @param drawableRes Drawable resource
     */
    @SuppressWarnings("unused")
    public void setImage(@DrawableRes int drawableRes){
        setImage(drawableRes, new Options());
    }

    /**
     * Shows an static image
     * @param drawableRes Drawable resource
     * @param options Image Options to apply while loading the image.
     */
    public void setImage(@DrawableRes int drawableRes, Options options){
        Glide
                .with(getContext())
                .asDrawable()
                .load(drawableRes)
                .apply(createGlideRequestOptions(options))
                .into(staticImageView);
    }

    /**
     * Shows an animation from a gif file
     * @param gif Drawable or a raw resource
     */
    @SuppressWarnings("unused")
    public void setAnimationGif(@DrawableRes @RawRes int gif){
        setAnimationGif(gif, new Options());
    }

    /**
     * Shows an animation from a gif file
     * @param gif Drawable or a raw resource
     * @param options Image Options to apply while loading the image.
     */
    public void setAnimationGif(@DrawableRes @RawRes int gif, Options options){
        // Cancels any earlier gif request and drops its drawable, so a slow earlier load cannot
        // land over this one.
        Glide.with(getContext()).clear(gifImageView);
        gifEndHandler.removeCallbacksAndMessages(null);
        gifImageView.setImageDrawable(null);

        videoView.setVisibility(GONE);
        lottieAnimationView.setVisibility(GONE);

        gifImageView.setVisibility(VISIBLE);
        Glide.with(getContext())
                .asGif()
                .apply(createGlideRequestOptions(options))
                .load(gif)
                .listener(new GifRequest(options))
                .into(gifImageView);
    }

    /**
     * Shows an animation from a video file
     * @param video Drawable or a raw resource
     */
    @SuppressWarnings("unused")
    public void setAnimationVideo(@DrawableRes @RawRes int video){
        setAnimationVideo(video, new Options());
    }

    /**
     * Shows an animation from a video file
     * @param video Drawable or a raw resource
     * @param options Image Options to apply while loading the image.
     */
    public void setAnimationVideo(@DrawableRes @RawRes int video, Options options) {
        lottieAnimationView.setVisibility(GONE);
        gifImageView.setVisibility(GONE);

        // Resource location ex: android.resource://<package name>/<resource id>
        String videoUrl = String.format(Locale.US, "android.resource://%s/%d", getContext().getPackageName(), video);
        setVideoAnimation(videoUrl, options);
    }

    /**
     * Shows an animation from a video file
     * @param video Local Video url
     * @param options Image Options to apply while loading the image.
     */
    public void setAnimationVideo(String video, Options options) {
        lottieAnimationView.setVisibility(GONE);
        gifImageView.setVisibility(GONE);

        setVideoAnimation(video, options);
    }

    /**
     * Shows an animation from a resource that can be a gif, lottie file or a video.
     * @param animationUrl Animation url to a gif or lottie file. Supports video also, raw resource file and local urls
     */
    @SuppressWarnings("unused")
    public void setAnimationUrl(String animationUrl) {
        setAnimationUrl(animationUrl, new Options());
    }

    /**
     * Shows an animation from a gif or lottie file or a video, picked by the file extension of the url.
     * @param animationUrl Animation url to a gif or lottie file. Supports video also, raw resource file and local urls
     * @param options Image Options to apply while loading the image.
     */
    public void setAnimationUrl(String animationUrl, Options options) {
        // All animation views are hidden before dispatch, so an UNKNOWN url leaves none of them
        // visible. The static image is not touched.
        lottieAnimationView.setVisibility(GONE);
        gifImageView.setVisibility(GONE);
        videoView.setVisibility(GONE);

        // The type comes only from the file extension in the url, never from the response content.
        AnimationType animationType = AnimationType.getFromUrl(animationUrl);
        switch (animationType) {
            case UNKNOWN:
                DLog.i("Unknown animation, no-op");
                break;

            case GIF:
                setGifAnimation(animationUrl, options);
                break;

            case LOTTIE:
                setLottieAnimation(animationUrl, options);
                break;

            case VIDEO:
                setVideoAnimation(animationUrl, options);
                break;
        }
    }

    /**
     * Shows a gif animation
     * @param gifUrl Url to the gif file
     */
    private void setGifAnimation(String gifUrl, Options options) {
        Glide.with(getContext()).clear(gifImageView);
        gifEndHandler.removeCallbacksAndMessages(null);
        gifImageView.setImageDrawable(null);

        gifImageView.setVisibility(VISIBLE);
        Glide.with(getContext())
                .asGif()
                .apply(createGlideRequestOptions(options))
                .load(gifUrl)
                .listener(new GifRequest(options))
                .into(gifImageView);
    }

    /**
     * Shows a lottie animation, it is based a json file.
     * @param lottieAnimation Url to load a lottie animation.
     */
    private void setLottieAnimation(final String lottieAnimation, final Options options) {
        // The json file is downloaded on a background thread, the animation is started on the main thread.
        Runnable lottie = new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<JSONObject> response = httpApiClient.get(lottieAnimation, JSONObject.class)
                            .withResponseDecoder(new Decoder.JSONObjectDecoder())
                            .execute();

                    // View calls must run on the main thread, so the parsed json is handed over
                    // through the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            lottieAnimationView.setAnimationFromJson(response.getPayload().toString());

                            final AnimatedImageViewListener listener = options.getAnimatedImageViewListener();
                            // Returning false from onBeforeStartAnimation vetoes playback, and the
                            // lottie view stays hidden.
                            if (listener == null || listener.onBeforeStartAnimation(lottieAnimationView.getDuration())) {
                                lottieAnimationView.setVisibility(VISIBLE);
                                lottieAnimationView.loop(options.isLooping());
                                lottieAnimationView.playAnimation();

                                // With looping on, onAnimationEnd is not reached until the
                                // animation is stopped, so the view is not hidden.
                                lottieAnimationView.removeAllAnimatorListeners();
                                lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        animationStarted(options.getAnimatedImageViewListener(), lottieAnimationView.getDuration());
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        lottieAnimationView.setVisibility(GONE);
                                        animationEnded(options.getAnimatedImageViewListener());
                                    }
                                });
                            }
                        }
                    });
                } catch (IOException e) {
                    // Runs on the download thread, so onException is delivered off the main thread
                    // here. Only IOException is caught.
                    exception(options.getAnimatedImageViewListener());
                    DLog.d("Exception when loading lottie animation", e.getMessage());
                }
            }
        };
        // Each call starts its own thread and earlier downloads are not cancelled. Whichever
        // download posts last sets the animation shown.
        new Thread(lottie).start();
    }

    private void setVideoAnimation(String videoUrl, final Options options) {
        // Shown before the source is set. Every failure path below hides it again.
        videoView.setVisibility(VISIBLE);
        try {
            videoView.setDataSource(getContext(),
                    Uri.parse(videoUrl));

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Hides and reports the end only when the player has really stopped.
                    if (!mp.isPlaying()) {
                        videoView.setVisibility(GONE);
                        animationEnded(options.getAnimatedImageViewListener());
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.setVisibility(GONE);
                    exception(options.getAnimatedImageViewListener());
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });

            videoView.setCenterCrop(options.isCenterCrop());
            // onPrepared arrives later as a callback. If the listener vetoes the start, the video
            // view stays visible without playback.
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    final AnimatedImageViewListener listener = options.getAnimatedImageViewListener();
                    if (listener == null || listener.onBeforeStartAnimation(mediaPlayer.getDuration())) {
                        mediaPlayer.setLooping(options.isLooping());
                        mediaPlayer.start();

                        // MediaPlayer reports the duration in milliseconds, the same unit the
                        // listener receives.
                        animationStarted(options.getAnimatedImageViewListener(), mediaPlayer.getDuration());
                    }
                }
            });
        } catch (Exception e) {
            // Catches IOException from setDataSource as well as IllegalStateException from the
            // player.
            videoView.setVisibility(GONE);
            exception(options.getAnimatedImageViewListener());
        }
    }

    private RequestOptions createGlideRequestOptions(final Options options) {
        final RequestOptions requestOptions = new RequestOptions();

        // 0 means no placeholder, because Android resource ids are never 0.
        if (options.getPlaceholderImage() != 0) {
            requestOptions.placeholder(options.getPlaceholderImage());
        }

        if (options.isCenterCrop()) {
            requestOptions.centerCrop();
        }

        return requestOptions;
    }

    private void animationStarted(AnimatedImageViewListener listener, long animationDuration){
        if (listener != null) {
            listener.onAnimationStarted(animationDuration);
        }
    }

    private void animationEnded(AnimatedImageViewListener listener){
        if (listener != null) {
            listener.onAnimationEnded();
        }
    }

    private void exception(AnimatedImageViewListener listener){
        if (listener != null) {
            listener.onException();
        }
    }

    /**
     * Maps a url to the view used to play it. Anything not listed is UNKNOWN and nothing is shown.
     */
    private enum AnimationType {
        LOTTIE, GIF, VIDEO, UNKNOWN;

        private static final Pattern extensionPattern = Pattern.compile("\\.(\\w{3,4})($|\\?)", Pattern.CASE_INSENSITIVE);
        private static final Map<String, AnimationType> fileTypes = new HashMap<>();

        static {
            fileTypes.put("gif", GIF);
            fileTypes.put("json", LOTTIE);
            fileTypes.put("mp4", VIDEO);
        }

        public static AnimationType getFromUrl(final String animationUrl) {

            if (!TextUtils.isEmpty(animationUrl)) {
                final Matcher matcher = extensionPattern.matcher(animationUrl);
                if (matcher.find() && matcher.groupCount() >= 1) {
                    // Lowercased so the lookup matches the lowercase keys above.
                    final String extension = matcher.group(1).toLowerCase();
                    if (fileTypes.containsKey(extension)) {
                        return fileTypes.get(extension);
                    }
                }
            }

            return AnimationType.UNKNOWN;
        }
    }

    /**
     * Applies the looping option and reports start and end for gifs loaded by Glide.
     */
    private class GifRequest implements RequestListener<GifDrawable> {
        private final Options options;

        private GifRequest(Options options) {
            this.options = options;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            exception(options.getAnimatedImageViewListener());
            // Returning false lets Glide continue to the target's own failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            AnimatedImageViewListener listener = options.getAnimatedImageViewListener();
            // The gif's real length is not read. A fixed 5000 ms is passed everywhere as its
            // duration. Returning true keeps Glide from setting the drawable on the view, so a
            // vetoed gif is never displayed.
            if (listener != null && !listener.onBeforeStartAnimation(5000)) {
                return true;
            }

            if (options.isLooping()) {
                // A loop count of 1 plays the gif once.
                resource.setLoopCount(GifDrawable.LOOP_FOREVER);
            } else {
                resource.setLoopCount(1);
            }

            animationStarted(options.getAnimatedImageViewListener(), 5000);
            // For a non-looping gif the view is hidden and the end is reported 5000 ms after
            // start, whatever the gif's actual length.
            gifEndHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!options.isLooping()) {
                        gifImageView.setVisibility(GONE);
                        animationEnded(options.getAnimatedImageViewListener());
                    }
                }
            }, 5000);

            return false;
        }
    }

    /**
     * Options to use
     */
    @SuppressWarnings("unused")
    public static class Options {
        /**
         * Defaults are no crop, no placeholder (0), no looping and no listener.
         */
        private boolean centerCrop;
        private int placeholderImage;
        private boolean looping;
        private AnimatedImageViewListener animatedImageViewListener;

        public Options centerCrop(){
            this.centerCrop = true;
            return this;
        }

        public Options withLooping(boolean loop) {
            this.looping = loop;
            return this;
        }

        public Options withListener(AnimatedImageViewListener animatedImageViewListener) {
            this.animatedImageViewListener = animatedImageViewListener;
            return this;
        }

        public boolean isCenterCrop() {
            return centerCrop;
        }

        public int getPlaceholderImage() {
            return placeholderImage;
        }

        public boolean isLooping() {
            return looping;
        }

        public AnimatedImageViewListener getAnimatedImageViewListener() {
            return animatedImageViewListener;
        }
    }

    /**
     * Durations are in milliseconds. onBeforeStartAnimation returning false cancels the start, and
     * then no started or ended callback follows.
     */
    public static abstract class AnimatedImageViewListener {
        public abstract boolean onBeforeStartAnimation(long animationDuration);
        public void onAnimationStarted(long animationDuration){}
        public void onAnimationEnded(){}
        public void onException() {}
    }
}
