/*
 * Plays a lucky-draw screen's video animations on one AnimatedImageView taken from the activity's
 * layout, and reports progress through an optional listener. The Builder collects the activity,
 * the ACPUtils source and the listener. Callers must call getHarmonyLuckyDrawAnimation() before
 * startLuckyDrawAnimation(), because the latter reads the cached config and reports an error if it
 * is still null. LOADING fades the view in over 800 ms and starts a looping loading video as the
 * fade begins. DONE plays the result video once and signals the listener 1500 ms after playback
 * starts. Each video comes from a downloaded file when one exists on disk, otherwise from a
 * bundled raw resource.
 */
package com.evtetec.pelretia.harmony_ui.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.HarmonyLuckyDrawAnimation;
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource;
import com.evtetec.shdr.support_lib.utils.FileDownloadUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawAnimActivity;
import com.evtetec.pelretia.support.views.AnimatedImageView;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

public class LuckyDrawAnimMediator {
    private static final String TAG = LuckyDrawAnimMediator.class.getSimpleName();

    /**
     * Looked up once in the constructor; both the loading and the result videos play on this same
     * view.
     */
    private AnimatedImageView animatedImageView;
    private LuckyDrawAnimMediatorListener luckyDrawAnimMediatorListener;
    private ACPUtils acpUtils;
    private Context context;

    /**
     * Cached, normalised config; it stays null until getHarmonyLuckyDrawAnimation() runs, and
     * startLuckyDrawAnimation() treats null as an error.
     */
    private HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation;

    /**
     * Callbacks run when the loading video starts, 1500 ms after the result video starts, and on
     * any playback exception from either video.
     */
    public interface LuckyDrawAnimMediatorListener {
        void onLoadingAnimationStart();

        void onResultAnimationEnd();

        void onAnimationError();
    }

    public enum AnimType {
        LOADING, DONE
    }

    /**
     * The activity must still be reachable here, since get() on a cleared weak reference returns
     * null; after this the mediator holds the view and the activity (as context) directly.
     */
    private LuckyDrawAnimMediator(Builder builder) {
        animatedImageView = builder.weakReference.get().findViewById(R.id.lucky_draw_animated_image_view);
        luckyDrawAnimMediatorListener = builder.luckyDrawAnimMediatorListener;
        acpUtils = builder.acpUtils;
        context = builder.weakReference.get();
    }

    /**
     * Reads the config from ACPUtils on every call, normalises it and stores it in the field. The
     * result is never null, because a missing config is replaced with defaults.
     */
    public HarmonyLuckyDrawAnimation getHarmonyLuckyDrawAnimation() {

        harmonyLuckyDrawAnimation = acpUtils.getHarmonyLuckyDrawAnimation();
        harmonyLuckyDrawAnimation = parseHarmonyLuckyDrawAnimation(harmonyLuckyDrawAnimation);

        return harmonyLuckyDrawAnimation;
    }

    /**
     * A null animType matches neither branch, so nothing happens and no callback fires.
     */
    public void startLuckyDrawAnimation(AnimType animType) {
        if (harmonyLuckyDrawAnimation == null) {
            if (luckyDrawAnimMediatorListener != null) {
                luckyDrawAnimMediatorListener.onAnimationError();
            }
            return;
        }

        if (animType == AnimType.LOADING) {
            startLoadingAnimationFadeIn();
        } else if (animType == AnimType.DONE) {
            startResultAnimation(harmonyLuckyDrawAnimation);
        }
    }

    private void startLoadingAnimationFadeIn() {
        Log.e(TAG, "startLoadingAnimationFadeIn");

        // The fade takes the view from fully transparent to opaque over 800 ms.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animatedImageView, View.ALPHA, 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.play(alphaAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The video starts when the fade starts, not when it ends, so the loading video is
                // already playing while the view becomes visible.
                startLoadingAnimation(harmonyLuckyDrawAnimation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * The parameter shadows the field of the same name, but both hold the same object, because the
     * caller passes the field.
     */
    private void startLoadingAnimation(HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation) {
        Log.e(TAG, "startLoadingAnimation");

        AnimatedImageView.AnimatedImageViewListener animatedImageViewListener = new AnimatedImageView.AnimatedImageViewListener() {
            @Override
            public boolean onBeforeStartAnimation(long animationDuration) {
                Log.e(TAG, "Loading  onBeforeStartAnimation  duration = " + animationDuration);
                return true;
            }

            @Override
            public void onAnimationStarted(long animationDurationMillis) {
                Log.e(TAG, "Loading  onAnimationStarted  duration = " + animationDurationMillis);
                super.onAnimationStarted(animationDurationMillis);
                // The listener is optional on the builder, so it is checked before use.
                if (luckyDrawAnimMediatorListener != null) {
                    luckyDrawAnimMediatorListener.onLoadingAnimationStart();
                }
            }

            @Override
            public void onException() {
                Log.e(TAG, "Loading  onException");
                super.onException();
                if (luckyDrawAnimMediatorListener != null) {
                    luckyDrawAnimMediatorListener.onAnimationError();
                }
            }
        };

        // A null disk path means parsing found no usable downloaded file, so the bundled raw video
        // plays instead; looping keeps it running with no set end.
        if (harmonyLuckyDrawAnimation.getLoadingAnimationLocalInDisk() == null) {
            animatedImageView.setAnimationVideo(harmonyLuckyDrawAnimation.getLoadingAnimationLocalInRaw(), new AnimatedImageView.Options()
                    .centerCrop()
                    .withListener(animatedImageViewListener)
                    .withLooping(true)
            );
        } else {
            animatedImageView.setAnimationVideo(harmonyLuckyDrawAnimation.getLoadingAnimationLocalInDisk(), new AnimatedImageView.Options()
                    .centerCrop()
                    .withListener(animatedImageViewListener)
                    .withLooping(true)
            );
        }
    }

    /**
     * Plays the result video once, with no looping, from the disk file when present, else the raw
     * resource.
     */
    private void startResultAnimation(HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation) {
        Log.e(TAG, "startResultAnimation");

        AnimatedImageView.AnimatedImageViewListener animatedImageViewListener = new AnimatedImageView.AnimatedImageViewListener() {
            @Override
            public boolean onBeforeStartAnimation(long animationDuration) {
                return true;
            }

            @Override
            public void onAnimationStarted(long animationDurationMillis) {
                super.onAnimationStarted(animationDurationMillis);
                Log.e(TAG, "result  onAnimationStarted  duration " + animationDurationMillis);

                // The end callback is timed from playback start, not from onAnimationEnded. It
                // fires 1500 ms in whatever the video length, and this class does not read the
                // configured result duration.
                animatedImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (luckyDrawAnimMediatorListener != null) {
                            luckyDrawAnimMediatorListener.onResultAnimationEnd();
                        }
                    }
                }, 1500L);
            }

            @Override
            public void onAnimationEnded() {
                Log.e(TAG, "result  onAnimationEnded");
                super.onAnimationEnded();
                // When the video ends, the view is kept visible, so it is not hidden after
                // playback.
                animatedImageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onException() {
                Log.e(TAG, "result  onException");
                super.onException();
                if (luckyDrawAnimMediatorListener != null) {
                    luckyDrawAnimMediatorListener.onAnimationError();
                }
            }
        };

        if (harmonyLuckyDrawAnimation.getResultAnimationLocalInDisk() == null) {
            animatedImageView.setAnimationVideo(harmonyLuckyDrawAnimation.getResultAnimationLocalInRaw(), new AnimatedImageView.Options()
                    .centerCrop()
                    .withListener(animatedImageViewListener));
        } else {
            animatedImageView.setAnimationVideo(harmonyLuckyDrawAnimation.getResultAnimationLocalInDisk(), new AnimatedImageView.Options()
                    .centerCrop()
                    .withListener(animatedImageViewListener));
        }
    }

    /**
     * On null input, builds a default object with no disk paths, the bundled raw videos, 10000 ms
     * loading and 2000 ms result. Otherwise it changes the given object in place and returns it.
     */
    private HarmonyLuckyDrawAnimation parseHarmonyLuckyDrawAnimation(HarmonyLuckyDrawAnimation harmonyLuckyDrawAnimation) {
        if (harmonyLuckyDrawAnimation == null) {
            harmonyLuckyDrawAnimation = new HarmonyLuckyDrawAnimation();
            harmonyLuckyDrawAnimation.setLoadingAnimationLocalInDisk(null);
            harmonyLuckyDrawAnimation.setResultAnimationLocalInDisk(null);
            harmonyLuckyDrawAnimation.setLoadingAnimationLocalInRaw(R.raw.loading_animation_wip);
            harmonyLuckyDrawAnimation.setResultAnimationLocalInRaw(R.raw.result_animation_wip);
            harmonyLuckyDrawAnimation.setLoadingAnimationDuration(10000L);
            harmonyLuckyDrawAnimation.setResultAnimationDuration(2000L);
            return harmonyLuckyDrawAnimation;
        }

        // set loadingAnimationLocalInDisk
        HarmonyResource.ResourceModel harmonyResFromDiskLoading = acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.LOADING_ANIMATION.getKeyName());

        // A disk path is kept only if a resource record exists, its path is non-empty and the file
        // exists. Otherwise it is set to null, so playback falls back to the raw video.
        if (harmonyResFromDiskLoading == null || TextUtils.isEmpty(harmonyResFromDiskLoading.getLocalPath()) || !FileDownloadUtils.isLocalFileExist(harmonyResFromDiskLoading.getLocalPath())) {
            harmonyLuckyDrawAnimation.setLoadingAnimationLocalInDisk(null);
        } else {
            harmonyLuckyDrawAnimation.setLoadingAnimationLocalInDisk(harmonyResFromDiskLoading.getLocalPath());
        }

        // set ResultAnimationLocalInDisk
        HarmonyResource.ResourceModel harmonyResFromDiskResult = acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_ANIMATION.getKeyName());

        // Same three checks as for the loading video, applied to the result video's resource
        // record.
        if (harmonyResFromDiskResult == null || TextUtils.isEmpty(harmonyResFromDiskResult.getLocalPath()) || !FileDownloadUtils.isLocalFileExist(harmonyResFromDiskResult.getLocalPath())) {
            harmonyLuckyDrawAnimation.setResultAnimationLocalInDisk(null);
        } else {
            harmonyLuckyDrawAnimation.setResultAnimationLocalInDisk(harmonyResFromDiskResult.getLocalPath());
        }

        // configured durations are in seconds; convert to milliseconds, falling back to defaults
        long loadingAnimationDuration = harmonyLuckyDrawAnimation.getLoadingAnimationDuration() == 0 ? 10000L : harmonyLuckyDrawAnimation.getLoadingAnimationDuration() * 1000;
        // Example: a configured result duration of 3 becomes 3000 ms, while 0 becomes the 2000 ms
        // default; the loading value is handled the same way with a 10000 ms default.
        long resultAnimationDuration = harmonyLuckyDrawAnimation.getResultAnimationDuration() == 0 ? 2000L : harmonyLuckyDrawAnimation.getResultAnimationDuration() * 1000;

        harmonyLuckyDrawAnimation.setLoadingAnimationDuration(loadingAnimationDuration);
        harmonyLuckyDrawAnimation.setResultAnimationDuration(resultAnimationDuration);

        // The raw fallbacks are set in both paths, so either branch of the start methods always
        // has a video to play.
        harmonyLuckyDrawAnimation.setLoadingAnimationLocalInRaw(R.raw.loading_animation_wip);
        harmonyLuckyDrawAnimation.setResultAnimationLocalInRaw(R.raw.result_animation_wip);
        Log.e(TAG, "parseHarmonyLuckyDrawAnimation = " + harmonyLuckyDrawAnimation.toString());
        return harmonyLuckyDrawAnimation;
    }


    /**
     * Keeps only a weak reference to the activity until build() creates the mediator.
     */
    public static class Builder {
        private WeakReference<LuckyDrawAnimActivity> weakReference;
        private LuckyDrawAnimMediatorListener luckyDrawAnimMediatorListener;
        private ACPUtils acpUtils;

        public Builder(LuckyDrawAnimActivity luckyDrawAnimActivity) {
            this.weakReference = new WeakReference<LuckyDrawAnimActivity>(luckyDrawAnimActivity);
        }

        public Builder withLuckyDrawAnimMediatorListener(LuckyDrawAnimMediatorListener luckyDrawAnimMediatorListener) {
            this.luckyDrawAnimMediatorListener = luckyDrawAnimMediatorListener;
            return this;
        }

        public Builder withACPUtils(ACPUtils acpUtils) {
            this.acpUtils = acpUtils;
            return this;
        }

        public LuckyDrawAnimMediator build() {
            // The constructor always creates the weak reference, so in practice only a missing
            // ACPUtils makes build() throw; the listener may be left unset.
            Preconditions.checkNotNull(weakReference, "luckyDrawAnimActivity can not be null");
            Preconditions.checkNotNull(acpUtils, "acpUtils can not be null");
            return new LuckyDrawAnimMediator(this);
        }
    }

}
