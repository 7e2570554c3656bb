package com.evtetec.pelretia.media_player_lib.controller.base;

import android.view.View;
import android.view.animation.Animation;

/**
 * A piece of a video controller's UI, told of every play and player state.
 */
public interface IControlComponent {

    void attach(ControlWrapper controlWrapper);

    /**
     * The view the controller adds; a component that is a View adds itself.
     */
    default View getView() {
        return this instanceof View ? (View) this : null;
    }

    /**
     * anim is never null.
     */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
