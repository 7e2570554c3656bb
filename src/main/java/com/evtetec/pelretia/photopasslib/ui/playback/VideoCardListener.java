package com.evtetec.pelretia.photopasslib.ui.playback;

/**
 * Told of the playback events of a VideoCardView.
 */
public interface VideoCardListener {

    void onVideoPreparing();

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError(int what, int extra);

    void onCardTapped();
}
